/*
 * Handles the remain check done before checkout. An empty remains list opens OrderConfirmActivity
 * with the activity's scheduledDate and productType. Failure codes 471 and 472 disable the order
 * button and show the server's error message when it has one.
 */
package com.velrara.coolfood.activities;

import android.text.TextUtils;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.entities.Remain;
import com.velrara.coolfood.views.ToastUtils;

import java.util.List;

class ShoppingCartRemainCallback extends ApiCallback<List<Remain>> {
    private final ShoppingCartActivity activity;

    ShoppingCartRemainCallback(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, Error error) {
        // Any other failure code changes nothing on screen and shows no message.
        if (code == 471 || code == 472) {
            activity.mTvOrder.setEnabled(false);
            if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                ToastUtils.show(error.getMessage());
            }
        }
    }

    @Override
    public void onSuccess(List<Remain> remains) {
        // A null or non-empty list keeps the user on the cart without any message.
        if (remains != null && remains.size() == 0)
            OrderConfirmActivity.start(activity, activity.scheduledDate, activity.productType);
    }
}
