/*
 * Callback for the logout request that ignores both outcomes; MeLogoutConfirmClickListener clears
 * local login state without waiting for it.
 */
package com.velrara.coolfood.fragments;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Error;

class LogoutCallback extends ApiCallback<String> {

    final MeLogoutConfirmClickListener confirmListener;

    LogoutCallback(MeLogoutConfirmClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onSuccess(String s) {
    }

    @Override
    public void onFailure(int errorCode, Error error) {
    }
}
