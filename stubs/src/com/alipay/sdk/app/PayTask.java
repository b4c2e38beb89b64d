// Stand-in for the Alipay SDK's PayTask; not the real SDK. No money moves.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * pay() answers in the Alipay result format "resultStatus={..};memo={..};result={..}". The status is
 * 6001 (the user cancelled) unless a test's own call to {@link #setResultStatus(String)} sets another.
 */
public class PayTask {

    private static volatile String resultStatus = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests: the status the following payments end in, e.g. "9000" paid, "6001" cancelled. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /** Blocks like the real call, so callers run it off the main thread. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // The answer comes at once from the status set for tests, with no payment page, and the
        // activity and isShowPayLoading go unused; the real call waits while the user pays in
        // Alipay's page.
        String status = resultStatus;
        String memo;
        String result = "";
        if ("9000".equals(status)) {
            memo = "";
            result = orderInfo + "&success=\"true\"";
        } else if ("8000".equals(status)) {
            memo = "正在处理中";
        } else if ("6001".equals(status)) {
            memo = "用户中途取消";
        } else if ("6002".equals(status)) {
            memo = "网络连接出错";
        } else {
            memo = "订单支付失败";
        }
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
