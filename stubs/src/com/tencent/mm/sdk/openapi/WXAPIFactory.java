// Stand-in for the WeChat SDK's WXAPIFactory; not the real SDK.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Makes the stand-in API. A payment ends in errCode -2 (the user cancelled) unless a test's own call
 * to {@link #setPayErrCode(int)} sets another.
 */
public class WXAPIFactory {

    private static volatile int payErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    /**
     * The real factory's API talks to the WeChat app; this one answers payments itself.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInWXAPI(context, appId);
    }

    /** For tests: the errCode the following payments end in (0 paid, -2 cancelled, ...). */
    public static void setPayErrCode(int errCode) {
        payErrCode = errCode;
    }

    static int getPayErrCode() {
        return payErrCode;
    }
}
