/*
 * Serializable holder for a payment's type and trade number, filled and read through plain
 * accessors. The two constants supply the type strings, but setPaymentType stores any value
 * without checking it against them.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

/**
 * 支付信息.
 */
public class Pay implements Serializable {

    private static final long serialVersionUID = 8034502419065598662L;

    public static final String TYPE_ALI = "alipay";
    public static final String TYPE_WX  = "wxpay";

    private String paymentType;
    private String tradeNo;

    public String getPaymentType() {
        return paymentType;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

}
