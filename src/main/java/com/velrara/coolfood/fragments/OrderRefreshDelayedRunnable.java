/*
 * Runnable posted by OrderRefreshListener; it calls resetOrders, then fetchOrders, on that
 * listener's OrderFragment.
 */
package com.velrara.coolfood.fragments;

class OrderRefreshDelayedRunnable implements Runnable {
    final OrderRefreshListener listener;

    OrderRefreshDelayedRunnable(OrderRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.orderFragment.resetOrders();
        listener.orderFragment.fetchOrders();
    }
}
