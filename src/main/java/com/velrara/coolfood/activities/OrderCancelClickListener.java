/*
 * Closes the choice dialog, then opens the detail page for the activity's current order.
 * activity.order must be set by then, since its id is read after dismissal.
 */
package com.velrara.coolfood.activities;

import android.view.View;

import com.velrara.coolfood.views.customs.ChoiceDialog;

class OrderCancelClickListener implements View.OnClickListener {
  final OrderConfirmActivity activity;
  final ChoiceDialog dialog;
  OrderCancelClickListener(OrderConfirmActivity activity, ChoiceDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
    activity.openOrderDetail(activity.order.getId());
  }
}
