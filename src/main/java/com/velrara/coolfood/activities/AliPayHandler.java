/*
 * Turns message 100, whose obj holds the raw string AliPayRunnable got back from PayTask, into an
 * AliPayResult for the order activity; other message codes are ignored.
 */
package com.velrara.coolfood.activities;

import android.os.Handler;
import android.os.Message;

import com.velrara.coolfood.entities.AliPayResult;

class AliPayHandler extends Handler {
  final OrderConfirmActivity activity;
  AliPayHandler(OrderConfirmActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(final Message msg) {
    if (msg.what == 100) {
      AliPayResult payResult = new AliPayResult((String) msg.obj);
      activity.handleAliPayResult(payResult);
    }
  }
}
