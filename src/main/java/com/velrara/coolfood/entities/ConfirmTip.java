/*
 * Read-only data object: none of its four fields has a setter, so they are only read through the
 * getters.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

/**
 * 下单确认提示: shown before the order is submitted when isPopup is true.
 */
public class ConfirmTip implements Serializable {

    private static final long serialVersionUID = 832123079590268165L;

    private boolean isPopup;
    private String type;
    private String title;
    private String content;

    public boolean isPopup() {
        return isPopup;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

}
