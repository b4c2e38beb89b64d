/*
 * Mixes inputs and outputs: phone, authCode and expresslyPhone have setters, id and token have
 * only getters, and authCode has no getter at all.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

/**
 * 用户. The token goes into the "token" header of every request.
 */
public class User implements Serializable {

    private static final long serialVersionUID = 803709996165496027L;

    private String id;
    /**
     * Read-only in this class, so a token only arrives through deserialization or reflection.
     */
    private String token;
    private String phone;
    private String authCode;
    private String expresslyPhone;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getExpresslyPhone() {
        return expresslyPhone;
    }

    public void setExpresslyPhone(String expresslyPhone) {
        this.expresslyPhone = expresslyPhone;
    }

}
