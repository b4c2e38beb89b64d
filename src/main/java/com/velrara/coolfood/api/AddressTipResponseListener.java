/*
 * Expects a request whose class is AddressTip. The decoded object is passed to the raw-typed
 * ApiCallback without any check or copy.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.velrara.coolfood.entities.AddressTip;

/**
 * The AddressTip is already decoded and goes straight to the callback's onSuccess.
 */
final class AddressTipResponseListener implements Response.Listener<AddressTip> {
    final ApiCallback callback;

    AddressTipResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(AddressTip response) {
        callback.onSuccess(response);
    }
}
