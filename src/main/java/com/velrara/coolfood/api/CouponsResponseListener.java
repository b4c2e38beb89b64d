/*
 * Passes the Coupons object already parsed by the request, via its configured class, straight to
 * the callback's onSuccess with no checks.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.velrara.coolfood.entities.Coupons;

final class CouponsResponseListener implements Response.Listener<Coupons> {
    final ApiCallback callback;

    CouponsResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Coupons response) {
        callback.onSuccess(response);
    }
}
