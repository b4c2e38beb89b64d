/*
 * Dialog button handler for OrderDetailActivity that dismisses its ChoiceDialog and nothing else,
 * unlike the pay-confirm listener, which also starts payment.
 */
package com.velrara.coolfood.activities;

import android.view.View;

import com.velrara.coolfood.views.customs.ChoiceDialog;

class OrderDetailDismissListener implements View.OnClickListener {
    private final OrderDetailActivity activity;
    private final ChoiceDialog dialog;

    OrderDetailDismissListener(OrderDetailActivity activity, ChoiceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
