/*
 * Write-only report filled in stages: the error listeners set uri and method, errCode and message
 * have their own setters, and nothing in the class reads the fields back.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

/**
 * 接口错误报告, posted to /apierror/collections.
 */
public class ReportError implements Serializable {

    private static final long serialVersionUID = 863979203792769397L;

    private String uri;
    private String method;
    private String errCode;
    private String message;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
