/*
 * Receives the payment parameters as a JSON string and parses them into the type that matches the
 * checked pay-way row. The parsed object is stored on the activity, then that payment is launched.
 * The loading dialog is released on every path.
 */
package com.velrara.coolfood.activities;

import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.AliPay;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.entities.WxPay;
import com.velrara.coolfood.views.DialogManager;
import com.velrara.coolfood.views.ToastUtils;

class PaymentCallback extends ApiCallback<String> {
  final OrderConfirmActivity activity;
  PaymentCallback(OrderConfirmActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(int errorCode, Error error) {
    DialogManager.getInstance(activity).release();
    // Error code 470 gets the timeout toast; every other failure gets the generic load-failure
    // toast.
    if (errorCode == 470) {
      ToastUtils.show("支付超时");
    } else {
      ToastUtils.show("支付页面加载失败");
    }
  }

  @Override
  public void onSuccess(String data) {
    DialogManager.getInstance(activity).release();
    try {
      // Row 1 (INVALID_POSITION + 2) parses AliPay and row 0 parses WxPay. Storing the object lets
      // PayMethodConfirmListener reuse it. Malformed JSON falls to the catch and shows the
      // load-failure toast.
      if (activity.mLvPayWay.getCheckedItemPosition() == AdapterView.INVALID_POSITION + 2) {
        activity.aliPay = new Gson().fromJson(data, AliPay.class);
        activity.startAliPay(activity.aliPay);
      } else if (activity.mLvPayWay.getCheckedItemPosition() == AdapterView.INVALID_POSITION + 1) {
        activity.wxPay = new Gson().fromJson(data, WxPay.class);
        activity.startWxPay(activity.wxPay);
      }
    } catch (JsonSyntaxException e) {
      DialogManager.getInstance(activity).release();
      ToastUtils.show("支付页面加载失败");
    }
  }
}
