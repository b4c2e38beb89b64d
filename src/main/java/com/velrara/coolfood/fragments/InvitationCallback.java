/*
 * Handles the result of redeeming a coupon code in CouponsFragment. Both outcomes first release
 * the progress dialog held by DialogManager. On success it shows the returned message with the
 * completed style and reloads the coupon list. On failure, only codes 405 and 406 show the
 * server's error message with the failure style.
 */
package com.velrara.coolfood.fragments;

import com.velrara.coolfood.R;
import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.entities.Invitation;
import com.velrara.coolfood.views.DialogManager;

/**
 * The ApiCallback for redeeming a coupon code in CouponsFragment
 * */
class InvitationCallback extends ApiCallback<Invitation> {
    final CouponsFragment fragment;

    InvitationCallback(CouponsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(final int code, final Error error) {
        // 关闭Dialog
        DialogManager.getInstance(fragment.getActivity()).release();
        // Any other failure code closes the dialog but shows no result.
        if (405 == code || 406 == code) {
            fragment.resultLayout.setBackgroundResource(R.drawable.shape_solid_white_stroke_gray);
            fragment.resultIcon.setImageResource(R.drawable.ic_coupon_code_failure);
            fragment.showResult(error.getMessage());
        }
    }

    @Override
    public void onSuccess(final Invitation invitation) {
        // 关闭Dialog
        DialogManager.getInstance(
                fragment.getActivity()).release();
        // 提示成功
        fragment.resultLayout
                .setBackgroundResource(R.drawable.shape_solid_white_stroke_yellow);
        fragment.resultIcon
                .setImageResource(R.drawable.ic_coupon_code_completed);
        // The list is reloaded after the message is shown, so the coupons match the server after a
        // successful redemption.
        fragment.showResult(invitation.getMessage());
        // 重新获取优惠券列表
        fragment.loadCoupons();
    }
}
