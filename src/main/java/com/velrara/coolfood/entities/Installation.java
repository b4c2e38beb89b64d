/*
 * Write-only payload: deviceId has a setter and no getter, so code in this class fills the object
 * but never reads it.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

/**
 * 设备安装信息; deviceId is the push installation id.
 */
public class Installation implements Serializable {

    private static final long serialVersionUID = 493522718465399892L;

    private String deviceId;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

}
