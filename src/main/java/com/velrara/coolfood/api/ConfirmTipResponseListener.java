/*
 * Expects a request whose class is ConfirmTip. The decoded object goes unchanged to the raw-typed
 * ApiCallback.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.velrara.coolfood.entities.ConfirmTip;

/**
 * The ConfirmTip is already decoded and goes straight to the callback's onSuccess.
 */
final class ConfirmTipResponseListener implements Response.Listener<ConfirmTip> {
    final ApiCallback callback;

    ConfirmTipResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(ConfirmTip response) {
        callback.onSuccess(response);
    }
}
