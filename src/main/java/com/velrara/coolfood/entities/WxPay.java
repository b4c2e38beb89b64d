/*
 * Read-only carrier of the seven values a WeChat payment request needs; nothing here sets them, so
 * they arrive only from outside, and every value, timeStamp included, is kept as a String.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

/**
 * 微信支付参数 for the WeChat PayReq.
 */
public class WxPay implements Serializable {

    private static final long serialVersionUID = 245530893972024975L;

    private String appId;
    private String partnerId;
    private String prepayId;
    /**
     * Named pkg, not package, because package is a Java keyword.
     */
    private String pkg;
    private String nonceStr;
    private String timeStamp;
    private String paySign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getPkg() {
        return pkg;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }

}
