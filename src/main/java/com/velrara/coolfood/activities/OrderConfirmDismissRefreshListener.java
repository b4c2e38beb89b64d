/*
 * Dialog button handler that dismisses its ChoiceDialog and then calls submitOrder on
 * OrderConfirmActivity, so accepting the confirmation tip continues to order placement.
 */
package com.velrara.coolfood.activities;

import android.view.View;

import com.velrara.coolfood.views.customs.ChoiceDialog;

class OrderConfirmDismissRefreshListener implements View.OnClickListener {
    private final OrderConfirmActivity activity;
    private final ChoiceDialog dialog;

    OrderConfirmDismissRefreshListener(OrderConfirmActivity activity, ChoiceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.submitOrder();
    }
}
