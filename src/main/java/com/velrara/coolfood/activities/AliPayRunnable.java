/*
 * Runs the Alipay payment for the given order string and posts the SDK's result string to the
 * activity's handler as message 100.
 */
package com.velrara.coolfood.activities;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AliPayRunnable implements Runnable {
  final OrderConfirmActivity activity;
  final String orderInfo;
  AliPayRunnable(OrderConfirmActivity activity, String orderInfo) {
    this.activity = activity;
    this.orderInfo = orderInfo;
  }

  @Override
  public void run() {
    PayTask task = new PayTask(activity);
    // pay blocks until the payment flow ends, so this runnable must run off the main thread.
    String result = task.pay(orderInfo, true);
    Message msg = new Message();
    msg.what = 100;
    msg.obj = result;
    activity.handler.sendMessage(msg);
  }
}
