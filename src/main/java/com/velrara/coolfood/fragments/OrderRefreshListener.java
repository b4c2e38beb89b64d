/*
 * Pull-to-refresh handler for the order list. A refresh posts OrderRefreshDelayedRunnable on
 * mPcflOrders to run after 100 ms. Pulling is allowed only when the library's default check finds
 * the content can be pulled down.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class OrderRefreshListener implements PtrHandler {
    final OrderFragment orderFragment;

    OrderRefreshListener(OrderFragment orderFragment) {
        this.orderFragment = orderFragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        orderFragment.mPcflOrders.postDelayed(new OrderRefreshDelayedRunnable(this), 100);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
