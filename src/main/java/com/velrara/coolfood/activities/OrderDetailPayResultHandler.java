/*
 * Receives the Alipay result posted by AliPayTaskRunnable, wraps the raw string in AliPayResult
 * and passes it to OrderDetailActivity.handleAliPayResult. Messages with any other what code are
 * ignored.
 */
package com.velrara.coolfood.activities;

import android.os.Handler;
import android.os.Message;

import com.velrara.coolfood.entities.AliPayResult;

class OrderDetailPayResultHandler extends Handler {
    private final OrderDetailActivity activity;

    OrderDetailPayResultHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // 100: result of the Alipay SDK pay task
        if (msg.what == 100) {
            AliPayResult aliPayResult = new AliPayResult((String) msg.obj);
            activity.handleAliPayResult(aliPayResult);
        }
    }
}
