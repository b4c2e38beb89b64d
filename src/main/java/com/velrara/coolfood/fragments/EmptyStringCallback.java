/*
 * An ApiCallback for string responses that ignores both success and failure; it only holds the
 * LoginFragment it was built with.
 */
package com.velrara.coolfood.fragments;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Error;

class EmptyStringCallback extends ApiCallback<String> {
    final LoginFragment loginFragment;

    EmptyStringCallback(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void onFailure(int errorCode, Error error) {

    }
}
