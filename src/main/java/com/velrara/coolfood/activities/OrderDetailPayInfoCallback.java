/*
 * Turns the server's payment-info reply into a payment call. The pay-way list's checked position
 * decides which Gson type the JSON string is parsed into: position 1 gives AliPay and position 0
 * gives WxPay. The parsed object is stored on the activity before the matching pay method runs
 * with it.
 */
package com.velrara.coolfood.activities;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.AliPay;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.entities.WxPay;
import com.velrara.coolfood.views.DialogManager;
import com.velrara.coolfood.views.ToastUtils;

class OrderDetailPayInfoCallback extends ApiCallback<String> {
    private final OrderDetailActivity activity;

    OrderDetailPayInfoCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, Error error) {
        DialogManager.getInstance(activity).release();
        // Only 470 gets its own message; every other failure code shows the generic payment-page
        // load failure.
        if (code ==470) {//支付超时
           ToastUtils.show("支付超时");
        } else {
            ToastUtils.show("支付页面加载失败");
        }
    }

    @Override
    public void onSuccess(String response) {
        DialogManager.getInstance(activity).release();
        try {
            // With no checked row, or a row other than 0 or 1, the response is parsed into nothing
            // and no payment starts.
            if (activity.mLvPayWay.getCheckedItemPosition() == 1) {
                activity.aliPay = new Gson().fromJson(response, AliPay.class);
                activity.payWithAliPay(activity.aliPay);
            } else if (activity.mLvPayWay.getCheckedItemPosition() == 0) {
                activity.wxPay = new Gson().fromJson(response, WxPay.class);
                activity.payWithWx(activity.wxPay);
            }
        } catch (JsonSyntaxException e) {
            DialogManager.getInstance(activity).release();
            ToastUtils.show("支付页面加载失败");
        }
    }
}
