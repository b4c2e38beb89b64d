/*
 * Completes a login once the server returns the User. It releases the activity's dialog and stores
 * the user. It then asks the fragment to refresh orders and register the installation, and
 * finishes the activity with RESULT_OK. A failure only releases the dialog and shows a toast.
 */
package com.velrara.coolfood.fragments;

import android.app.Activity;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.cache.UserStore;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.entities.User;
import com.velrara.coolfood.views.DialogManager;
import com.velrara.coolfood.views.ToastUtils;

class LoginSuccessCallback extends ApiCallback<User> {

    final LoginFragment loginFragment;

    LoginSuccessCallback(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onSuccess(User user) {
        DialogManager.getInstance(loginFragment.getActivity()).release();
        // The phone is read from the edit text at the time the response arrives, not taken from
        // the request.
        user.setExpresslyPhone(loginFragment.mEtPhone.getText().toString());
        UserStore.getInstance().save(user);
        loginFragment.sendOrdersRefresh();
        loginFragment.registerInstallation();
        ToastUtils.show("登录成功");
        // Set before finish so that a caller which started this activity for a result receives
        // RESULT_OK.
        loginFragment.getActivity().setResult(Activity.RESULT_OK);
        loginFragment.getActivity().finish();
    }

    @Override
    public void onFailure(int errorCode, Error error) {
        DialogManager.getInstance(loginFragment.getActivity()).release();
        ToastUtils.show("登录失败");
    }
}
