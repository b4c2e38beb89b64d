/*
 * Callback for the verification code request. On either outcome it first releases the
 * DialogManager dialog for the fragment's activity. Failure shows a toast. Success starts the
 * fragment's countdown and disables the get-code view so no new request is sent meanwhile.
 */
package com.velrara.coolfood.fragments;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.views.DialogManager;
import com.velrara.coolfood.views.ToastUtils;

class VerificationCodeCallback extends ApiCallback<String> {
    final LoginFragment fragment;
    VerificationCodeCallback(LoginFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onFailure(int statusCode, Error error) {
        DialogManager.getInstance(fragment.getActivity()).release();
        ToastUtils.show("验证码获取失败");
    }
    @Override
    public void onSuccess(String string) {
        DialogManager.getInstance(fragment.getActivity()).release();
        fragment.startCountdown();
        fragment.mTvGetVerificationCode.setEnabled(false);
    }
}
