/*
 * Holder for one payment string, read only: no code in the class sets orderInfo, it only returns
 * it.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

/**
 * 支付宝支付参数: the signed order string for the Alipay SDK.
 */
public class AliPay implements Serializable {

    private static final long serialVersionUID = 505268249845614329L;

    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

}
