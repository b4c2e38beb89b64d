/*
 * Confirms payment in OrderDetailActivity. After dismissing the dialog, the checked row of the
 * pay-way list picks the channel: position 1 pays with the stored aliPay data and position 0 with
 * wxPay. If no row is checked, or another row is, no payment starts.
 */
package com.velrara.coolfood.activities;

import android.view.View;

import com.velrara.coolfood.views.customs.ChoiceDialog;

class OrderDetailPayConfirmListener implements View.OnClickListener {
    private final OrderDetailActivity activity;
    private final ChoiceDialog dialog;

    OrderDetailPayConfirmListener(OrderDetailActivity activity, ChoiceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (activity.mLvPayWay.getCheckedItemPosition() == 1) {
            activity.payWithAliPay(activity.aliPay);
        } else if (activity.mLvPayWay.getCheckedItemPosition() == 0) {
            activity.payWithWx(activity.wxPay);
        }
    }
}
