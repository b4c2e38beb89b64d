/*
 * Reuses one application-context toast, so a new message replaces the text of the current toast
 * instead of queuing another.
 */
package com.velrara.coolfood.views;

import android.widget.Toast;

import com.velrara.coolfood.MyApplication;

public class ToastUtils {
	private static Toast toast;
	
	public static void show(final CharSequence str) {
		if (toast == null) {
			toast = Toast.makeText(MyApplication.getAppContext(), str, Toast.LENGTH_SHORT);
		} else {
			toast.setText(str);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}
}
