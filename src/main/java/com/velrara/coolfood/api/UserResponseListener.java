/*
 * Success listener without checks: whatever User Volley delivers, null included, reaches the
 * callback unchanged.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.velrara.coolfood.entities.User;

/**
 * The User is already decoded and goes straight to the callback's onSuccess.
 */
final class UserResponseListener implements Response.Listener<User> {
    final ApiCallback callback;

    UserResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(User response) {
        callback.onSuccess(response);
    }
}
