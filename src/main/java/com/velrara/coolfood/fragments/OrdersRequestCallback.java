package com.velrara.coolfood.fragments;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.entities.Orders;

class OrdersRequestCallback extends ApiCallback<Orders> {
    final OrderFragment orderFragment;

    OrdersRequestCallback(OrderFragment orderFragment) {
        this.orderFragment = orderFragment;
    }

    /**
     * Both paths re-enable scroll loading and run the same isRefreshing()/refreshComplete() check first.
     */
    @Override
    public void onSuccess(Orders orders) {
        orderFragment.scrollListener.setLoadingEnabled(true);
        if (orderFragment.mPcflOrders.isRefreshing()) orderFragment.mPcflOrders.refreshComplete();
        // Overwritten with the total page count on every successful page.
        orderFragment.totalPage = orders.getTotalPage();
        orderFragment.showOrders(orders.getList());
    }

    @Override
    public void onFailure(int errorCode, Error error) {
        orderFragment.scrollListener.setLoadingEnabled(true);
        if (orderFragment.mPcflOrders.isRefreshing()) orderFragment.mPcflOrders.refreshComplete();
        // Only a failure on the first page clears the list and shows the failure view.
        if (orderFragment.currentPage == 1) {
            orderFragment.resetOrders();
            orderFragment.showOnly(orderFragment.mRlLoadFailure, orderFragment.mPcflOrders);
        }
        // Decremented after a failed later page: a failed page 2 leaves 1. A failed page 1 was reset to 0 above.
        if (orderFragment.currentPage > 0) --orderFragment.currentPage;
    }
}
