/*
 * Expects a request whose class is Invitation. The decoded object goes unchanged to the raw-typed
 * ApiCallback.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.velrara.coolfood.entities.Invitation;

/**
 * The Invitation is already decoded and goes straight to the callback's onSuccess.
 */
final class InvitationResponseListener implements Response.Listener<Invitation> {
    final ApiCallback callback;

    InvitationResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Invitation response) {
        callback.onSuccess(response);
    }
}
