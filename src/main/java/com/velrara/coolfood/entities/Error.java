/*
 * Shares its simple name with java.lang.Error, so code in other packages must import it or use the
 * full name to reach this class.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

/**
 * 接口错误信息: the JSON body {"message": "..."} of a failed request. Not java.lang.Error.
 */
public class Error implements Serializable {

    private static final long serialVersionUID = 4327365210867763912L;

    private String message;

    public String getMessage() {
        return message;
    }

}
