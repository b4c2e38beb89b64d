/*
 * Expects a request whose class is DynamicConfig. The decoded object goes unchanged to the
 * raw-typed ApiCallback.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.velrara.coolfood.entities.DynamicConfig;

/**
 * The DynamicConfig is already decoded and goes straight to the callback's onSuccess.
 */
final class DynamicConfigResponseListener implements Response.Listener<DynamicConfig> {
    final ApiCallback callback;

    DynamicConfigResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(DynamicConfig response) {
        callback.onSuccess(response);
    }
}
