/*
 * Expects a request whose class is Advert. The decoded object goes unchanged to the raw-typed
 * ApiCallback.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.velrara.coolfood.entities.Advert;

/**
 * The Advert is already decoded and goes straight to the callback's onSuccess.
 */
final class AdvertResponseListener implements Response.Listener<Advert> {
    final ApiCallback callback;

    AdvertResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Advert response) {
        callback.onSuccess(response);
    }
}
