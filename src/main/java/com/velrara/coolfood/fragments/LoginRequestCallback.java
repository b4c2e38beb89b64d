/*
 * Handles the response to a login request made with a phone number and verification code, passing
 * a built User on to the fragment or reporting the failure.
 */
package com.velrara.coolfood.fragments;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.entities.User;
import com.velrara.coolfood.views.DialogManager;
import com.velrara.coolfood.views.ToastUtils;

class LoginRequestCallback extends ApiCallback<String> {

    final String authCode;
    final String phone;
    final LoginFragment loginFragment;

    LoginRequestCallback(LoginFragment loginFragment, String phone, String authCode) {
        this.loginFragment = loginFragment;
        this.phone = phone;
        this.authCode = authCode;
    }

    @Override
    public void onSuccess(String s) {
        // The response string is not read; the User is built only from the phone and code given at
        // construction, then handed to submitUser.
        User user = new User();
        user.setPhone(phone);
        user.setAuthCode(authCode);
        loginFragment.submitUser(user);
    }

    @Override
    public void onFailure(int errorCode, Error error) {
        // The activity's dialog is released before the toast, whatever the error code.
        DialogManager.getInstance(loginFragment.getActivity()).release();
        // Code 401 gets its own message; every other code gets the generic failure toast.
        if (errorCode == 401) {
            ToastUtils.show("验证码有误，请重新输入");
        } else {
            ToastUtils.show("登录失败");
        }
    }
}
