/*
 * Success listener with no checks of its own: whatever Update Volley delivers, null included,
 * reaches the callback unchanged.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.velrara.coolfood.entities.Update;

/**
 * The Update is already decoded and goes straight to the callback's onSuccess.
 */
final class UpdateResponseListener implements Response.Listener<Update> {
    final ApiCallback callback;

    UpdateResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Update response) {
        callback.onSuccess(response);
    }
}
