/*
 * Logs the user out when the ChoiceDialog is confirmed. It resets MeFragment's user row to the
 * login prompt, hides the logout entry, shows a toast and broadcasts a refresh.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import com.velrara.coolfood.R;
import com.velrara.coolfood.api.CoolfoodApi;
import com.velrara.coolfood.cache.UserStore;
import com.velrara.coolfood.views.ToastUtils;
import com.velrara.coolfood.views.customs.ChoiceDialog;

class MeLogoutConfirmClickListener implements View.OnClickListener {

    final MeFragment meFragment;
    final ChoiceDialog dialog;

    MeLogoutConfirmClickListener(MeFragment meFragment, ChoiceDialog dialog) {
        this.meFragment = meFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The server request is only sent here; its LogoutCallback ignores the outcome.
        CoolfoodApi.deleteUser(new LogoutCallback(this));
        // The stored user is cleared at once, so the local logout holds even if the request fails.
        UserStore.getInstance().clear();
        meFragment.mLlUser.setEnabled(true);
        meFragment.mTvUser.setText(meFragment.getString(R.string.me_login));
        meFragment.mTvUser.setTextColor(meFragment.getResources().getColor(R.color.yellow));
        meFragment.mTvLogout.setVisibility(View.GONE);
        ToastUtils.show("退出登录成功");
        meFragment.sendRefreshBroadcast();
    }
}
