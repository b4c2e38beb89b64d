/*
 * Runs the Alipay SDK PayTask for OrderDetailActivity and posts the raw result string to the
 * activity's handler as message 100, where OrderDetailPayResultHandler parses it.
 */
package com.velrara.coolfood.activities;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AliPayTaskRunnable implements Runnable {
    private final OrderDetailActivity activity;
    private final String payInfo;

    AliPayTaskRunnable(OrderDetailActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask payTask = new PayTask(activity);
        String result = payTask.pay(payInfo, true);
        Message msg = new Message();
        // This what code must match the check in OrderDetailPayResultHandler; changing one without
        // the other means the result is never handled.
        msg.what = 100;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
