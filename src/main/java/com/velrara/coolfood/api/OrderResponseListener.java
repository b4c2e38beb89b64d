/*
 * Success listener with no checks of its own: whatever Order Volley delivers, null included,
 * reaches the callback unchanged.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.velrara.coolfood.entities.Order;

/**
 * The Order is already decoded and goes straight to the callback's onSuccess.
 */
final class OrderResponseListener implements Response.Listener<Order> {
    final ApiCallback callback;

    OrderResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Order response) {
        callback.onSuccess(response);
    }
}
