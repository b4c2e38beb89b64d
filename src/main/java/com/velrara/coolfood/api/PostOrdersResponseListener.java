/*
 * Success listener that decodes the reply with a new Gson and passes the resulting Order on.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.velrara.coolfood.entities.Order;

/**
 * postOrder sets no class, so the body arrives as a raw string and is decoded into the created
 * Order here.
 */
final class PostOrdersResponseListener implements Response.Listener<String> {
    final ApiCallback callback;

    PostOrdersResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        // An empty body makes fromJson return null, which then reaches onSuccess; malformed JSON
        // throws before the callback is called.
        Order order = new Gson().fromJson(response, Order.class);
        callback.onSuccess(order);
    }
}
