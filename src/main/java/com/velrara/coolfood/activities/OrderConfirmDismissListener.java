/*
 * Dialog button handler for OrderConfirmActivity that only dismisses its ChoiceDialog and leaves
 * the order unsubmitted. This is unlike OrderConfirmDismissRefreshListener, which goes on to
 * submit.
 */
package com.velrara.coolfood.activities;

import android.view.View;

import com.velrara.coolfood.views.customs.ChoiceDialog;

class OrderConfirmDismissListener implements View.OnClickListener {
    private final OrderConfirmActivity activity;
    private final ChoiceDialog dialog;

    OrderConfirmDismissListener(OrderConfirmActivity activity, ChoiceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
