/*
 * Handles the reply to submitting an order from OrderConfirmActivity. Success locks the
 * selections, stores the order and routes it either to payment or straight to the order detail,
 * then clears the shopping cart and broadcasts a cart refresh. Failure releases the progress
 * dialog and shows a toast.
 */
package com.velrara.coolfood.activities;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.cache.ShoppingCartDao;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.entities.Order;
import com.velrara.coolfood.views.DialogManager;
import com.velrara.coolfood.views.ToastUtils;

class OrderSubmitCallback extends ApiCallback<Order> {
    private final OrderConfirmActivity activity;

    OrderSubmitCallback(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, Error error) {
        DialogManager.getInstance(activity).release();
        // Code 471 shows the sold-out toast and disables the pay button, so the same selection
        // cannot be submitted again. Any other code shows a generic submit-failure toast and
        // leaves the button enabled.
        if (code == 471) {
            ToastUtils.show("餐品已售罄，请重新选餐");
            activity.mTvPay.setEnabled(false);
        } else {
            ToastUtils.show("提交订单失败");
        }
    }

    @Override
    public void onSuccess(Order order) {
        activity.lockSelections();
        activity.order = order;
        // A zero actual price skips payment and opens the order detail by id.
        if (activity.order.getActualPrice() == 0) {
            activity.openOrderDetail(activity.order.getId());
        } else {
            activity.payOrder(activity.order);
        }
        // The cart is cleared and the refresh broadcast sent in both routing branches, since the
        // order has been created either way.
        ShoppingCartDao.clearCart();
        activity.sendCartRefreshBroadcast();
    }
}
