/*
 * A Volley success listener that passes each parsed Orders response, unchanged, to the ApiCallback
 * given at construction.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.velrara.coolfood.entities.Orders;

final class OrdersResponseListener implements Response.Listener<Orders> {
    final ApiCallback callback;

    OrdersResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Orders response) {
        callback.onSuccess(response);
    }
}
