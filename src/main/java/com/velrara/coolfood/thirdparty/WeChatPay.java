/*
 * Singleton wrapper around the WeChat SDK's IWXAPI for starting app payments. The API object is
 * created and registered with the app id from AppConfig once, when getInstance() first builds the
 * instance; pay() then checks that WeChat is present and hands a PayReq built from a WxPay to the
 * WeChat app.
 */
package com.velrara.coolfood.thirdparty;

import com.velrara.coolfood.AppConfig;
import com.velrara.coolfood.MyApplication;
import com.velrara.coolfood.entities.WxPay;
import com.velrara.coolfood.views.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeChatPay {

    private IWXAPI api;
    private static WeChatPay instance;

    private WeChatPay() {
        api = WXAPIFactory.createWXAPI(MyApplication.getAppContext(), AppConfig.getWeixinAppId());
        api.registerApp(AppConfig.getWeixinAppId());
    }

    public static WeChatPay getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new WeChatPay();
                }
            }
        }
        return instance;
    }

    private boolean isWeChatReady() {
        return (api.isWXAppInstalled() && api.isWXAppSupportAPI());
    }

    public void pay(WxPay payInfo) {

        if (!isWeChatReady()) {
            ToastUtils.show("未安装微信");
        } else {
            PayReq req = new PayReq();
            // Every request field, app id included, comes from the WxPay object rather than
            // AppConfig; sendReq only hands the request over, and the payment result is not
            // handled here.
            req.appId = payInfo.getAppId();
            req.partnerId = payInfo.getPartnerId();
            req.prepayId = payInfo.getPrepayId();
            req.packageValue = payInfo.getPkg();
            req.nonceStr = payInfo.getNonceStr();
            req.timeStamp = payInfo.getTimeStamp();
            req.sign = payInfo.getPaySign();

            api.sendReq(req);
        }
    }
}
