/*
 * One object carries both directions: code has only a setter and is sent, message has only a
 * getter and is read back.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

/**
 * 邀请码: code is sent, message is the server's answer.
 */
public class Invitation implements Serializable {

    private static final long serialVersionUID = 726011383254957628L;

    private String code;
    private String message;

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

}
