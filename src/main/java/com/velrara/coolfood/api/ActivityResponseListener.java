/*
 * Volley calls onResponse with the object the request decoded. That requires the request's class
 * to be CfActivity, because this listener's type forces a cast at delivery. The raw ApiCallback
 * receives it without any type check.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.velrara.coolfood.entities.CfActivity;

/**
 * The CfActivity is already decoded and goes straight to the callback's onSuccess.
 */
final class ActivityResponseListener implements Response.Listener<CfActivity> {
    final ApiCallback callback;

    ActivityResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(CfActivity response) {
        callback.onSuccess(response);
    }
}
