/*
 * Opens PopupActivity for the CfActivity returned to OrderDetailActivity. This happens only when
 * the activity is resumed and the result is non-null with a non-zero id. Failures and other
 * results are ignored silently.
 */
package com.velrara.coolfood.activities;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.CfActivity;
import com.velrara.coolfood.entities.Error;

class OrderDetailPopupCallback extends ApiCallback<CfActivity> {
    private final OrderDetailActivity activity;

    OrderDetailPopupCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, Error error) {
        //no-op
    }

    @Override
    public void onSuccess(CfActivity cfActivity) {
        // The isResumed check keeps a late reply from starting PopupActivity over a screen that is
        // no longer in front.
        if (activity.isResumed && cfActivity != null && cfActivity.getId() != 0) {
            PopupActivity.startCfActivity(activity, cfActivity);
        }
    }
}
