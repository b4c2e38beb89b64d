/*
 * Runnable that calls autoRefresh on OrderFragment's pull-to-refresh frame, starting a refresh as
 * if the user had pulled.
 */
package com.velrara.coolfood.fragments;

class OrderRefreshRunnable implements Runnable {
    final OrderFragment orderFragment;

    OrderRefreshRunnable(OrderFragment orderFragment) {
        this.orderFragment = orderFragment;
    }

    @Override
    public void run() {
        orderFragment.mPcflOrders.autoRefresh();
    }
}
