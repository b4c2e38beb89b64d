/*
 * Loads an order into OrderDetailActivity. The progress dialog is released on either outcome. A
 * failure shows an order-load-failure toast; a success stores the order, renders it and then
 * queries its status.
 */
package com.velrara.coolfood.activities;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.entities.Order;
import com.velrara.coolfood.views.DialogManager;
import com.velrara.coolfood.views.ToastUtils;

class OrderDetailLoadCallback extends ApiCallback<Order> {
    private final OrderDetailActivity activity;

    OrderDetailLoadCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, Error error) {
        DialogManager.getInstance(activity).release();
        ToastUtils.show("订单加载失败");
    }

    @Override
    public void onSuccess(Order order) {
        DialogManager.getInstance(activity).release();
        activity.order = order;
        // showOrderDetail and queryOrderStatus both read the order field, which is why they run
        // only after it has been assigned.
        activity.showOrderDetail();
        activity.queryOrderStatus();
    }
}
