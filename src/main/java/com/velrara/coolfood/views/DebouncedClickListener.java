/*
 * Drops clicks that arrive within one second of the last accepted click and passes the rest to
 * onSingleClick.
 */
package com.velrara.coolfood.views;

import android.view.View;

import java.util.Calendar;

/**
 * 去除按钮连续快速点击的监听器
 *
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
	private long lastClickTime = 0;
	
	@Override
	public void onClick(View v) {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// A rejected click leaves lastClickTime unchanged, so the window runs from the last
		// accepted click. If a click is accepted at 5000 ms, a click at 5800 is dropped and one at
		// 6001 passes.
		if(currentTime - lastClickTime > 1000) {
			lastClickTime = currentTime;
			onSingleClick(v);
		}
	}
	
	public abstract void onSingleClick(View v);
}
