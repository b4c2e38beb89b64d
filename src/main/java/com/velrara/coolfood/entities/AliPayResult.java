/*
 * Only resultStatus is extracted from the raw reply; the memo and result parts are skipped.
 */
package com.velrara.coolfood.entities;

import android.text.TextUtils;

/**
 * 支付宝支付结果, parsed from the string PayTask.pay returns:
 * "resultStatus={9000};memo={...};result={...}". 9000 is success, 6001 cancelled by the user.
 */
public class AliPayResult {

    private static final String STATUS_PREFIX = "resultStatus={";

    private String resultStatus;

    public AliPayResult(String rawResult) {
        // Null or empty input leaves resultStatus null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith(STATUS_PREFIX) && resultParam.endsWith("}")) {
                // Strips the prefix and the closing brace, so "resultStatus={9000}" gives "9000";
                // a later matching part would overwrite an earlier one.
                resultStatus = resultParam.substring(STATUS_PREFIX.length(), resultParam.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
