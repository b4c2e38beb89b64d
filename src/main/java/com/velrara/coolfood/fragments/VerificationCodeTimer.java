/*
 * Counts down on LoginFragment's get-code button. Each tick writes the remaining whole seconds,
 * and the original label and enabled state come back when the time runs out.
 */
package com.velrara.coolfood.fragments;

import android.os.CountDownTimer;

import com.velrara.coolfood.R;

class VerificationCodeTimer extends CountDownTimer {

    final LoginFragment loginFragment;

    VerificationCodeTimer(LoginFragment loginFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.loginFragment = loginFragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder, so 59400 ms left shows 59 before the suffix.
        loginFragment.mTvGetVerificationCode.setText((millisUntilFinished / 1000) + "秒");
    }

    @Override
    public void onFinish() {
        // Text and enabled state are restored only when isAdded() holds.
        if (loginFragment.isAdded()) {
            loginFragment.mTvGetVerificationCode.setText(loginFragment.getString(R.string.login_get_verification_code));
            loginFragment.mTvGetVerificationCode.setEnabled(true);
        }
    }
}
