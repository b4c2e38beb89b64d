/*
 * Success listener that relays the reply text to the callback untouched; any parsing of it is left
 * to the callback.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;

/**
 * No class is set on the request, so the reply body reaches the callback as a plain String.
 */
final class PostAuthCodesResponseListener implements Response.Listener<String> {
    final ApiCallback callback;

    PostAuthCodesResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        callback.onSuccess(response);
    }
}
