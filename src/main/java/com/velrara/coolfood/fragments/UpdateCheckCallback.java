/*
 * Handles the result of an update check for MeFragment. Both outcomes release the activity's
 * DialogManager first. Success opens UpdatePromptActivity only when the response names a target
 * version; otherwise it shows a toast.
 */
package com.velrara.coolfood.fragments;

import android.text.TextUtils;

import com.velrara.coolfood.activities.UpdatePromptActivity;
import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.entities.Update;
import com.velrara.coolfood.views.DialogManager;
import com.velrara.coolfood.views.ToastUtils;

class UpdateCheckCallback extends ApiCallback<Update> {
    final MeFragment meFragment;

    UpdateCheckCallback(MeFragment meFragment) {
        this.meFragment = meFragment;
    }

    @Override
    public void onSuccess(Update update) {

        DialogManager.getInstance(meFragment.getActivity()).release();
        // A null Update, or a target version that is null or empty, is treated as no update
        // available.
        if (update != null && !TextUtils.isEmpty(update.getTargetVersion())) {
            UpdatePromptActivity.start(meFragment.getActivity(), update);
        } else {
            ToastUtils.show("当前已是最新版本");
        }
    }

    @Override
    public void onFailure(int errorCode, Error error) {
        DialogManager.getInstance(meFragment.getActivity()).release();
        ToastUtils.show("检查失败");
    }

}
