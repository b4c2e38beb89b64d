/*
 * Closes the pay-method dialog, then restarts payment with the parameters PaymentCallback already
 * stored on the activity.
 */
package com.velrara.coolfood.activities;

import android.view.View;
import android.widget.AdapterView;

import com.velrara.coolfood.views.customs.ChoiceDialog;

class PayMethodConfirmListener implements View.OnClickListener {
  final OrderConfirmActivity activity;
  final ChoiceDialog dialog;
  PayMethodConfirmListener(OrderConfirmActivity activity, ChoiceDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.dismiss();
    // INVALID_POSITION is -1, so checked row 1 launches startAliPay and row 0 launches startWxPay;
    // any other row does nothing.
    if (activity.mLvPayWay.getCheckedItemPosition() == AdapterView.INVALID_POSITION + 2) {
      activity.startAliPay(activity.aliPay);
    } else if (activity.mLvPayWay.getCheckedItemPosition() == AdapterView.INVALID_POSITION + 1) {
      activity.startWxPay(activity.wxPay);
    }
  }
}
