/*
 * Success listener that forwards the reply text untouched; parsing, if any, is left to the
 * callback.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;

/**
 * No class is set on the request, so the reply body reaches the callback as a plain String.
 */
final class PostPaymentsResponseListener implements Response.Listener<String> {
    final ApiCallback callback;

    PostPaymentsResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        callback.onSuccess(response);
    }
}
