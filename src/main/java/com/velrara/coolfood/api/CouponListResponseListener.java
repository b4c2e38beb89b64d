/*
 * Pairs with a request that sets no class and decodes the String body itself through
 * CouponListType, because a List type cannot be given as a Class.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.velrara.coolfood.entities.Coupon;

import java.util.List;

/**
 * Decodes the body as a JSON array of Coupon and passes the list to the callback. An empty body
 * yields null.
 */
final class CouponListResponseListener implements Response.Listener<String> {
    final ApiCallback callback;

    CouponListResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        Gson gson = new Gson();
        // A malformed body throws JsonSyntaxException during delivery, and onFailure is not
        // called.
        List<Coupon> data = gson.fromJson(response, new CouponListType(this).getType());
        callback.onSuccess(data);
    }
}
