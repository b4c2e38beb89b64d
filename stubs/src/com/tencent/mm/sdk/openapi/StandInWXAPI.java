// Stand-in for the WeChat SDK's IWXAPI implementation; not the real SDK. No money moves.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Plays WeChat's part: a pay request is answered, as WeChat answers it, by starting the app's
 * "&lt;package&gt;.wxapi.WXPayEntryActivity" with the response in the intent's extras; that activity
 * hands the intent to {@link #handleIntent}, which rebuilds the response for its handler.
 */
class StandInWXAPI implements IWXAPI {

    private static final String TAG = "WXAPI";
    static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";
    static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";

    private final Context context;
    private String appId;

    StandInWXAPI(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    /** The stand-in is the WeChat app, so it is always there and new enough. */
    @Override
    public boolean isWXAppInstalled() {
        // Always true, unlike the real SDK, which checks whether WeChat is installed.
        return true;
    }

    @Override
    public boolean isWXAppSupportAPI() {
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        // Only pay requests get through; the real SDK also sends other request types.
        if (!(req instanceof PayReq) || !req.checkArgs()) {
            Log.e(TAG, "sendReq: not a complete pay request, nothing sent");
            return false;
        }
        PayReq payReq = (PayReq) req;
        // No WeChat app opens: the payment ends in the code last given to
        // WXAPIFactory.setPayErrCode, and the entry activity starts at once.
        int errCode = WXAPIFactory.getPayErrCode();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context.getPackageName(),
                context.getPackageName() + ".wxapi.WXPayEntryActivity"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_COMMAND_TYPE, payReq.getType());
        intent.putExtra(EXTRA_ERR_CODE, errCode);
        intent.putExtra(EXTRA_ERR_STR, errCode == BaseResp.ErrCode.ERR_OK ? null : "errCode " + errCode);
        intent.putExtra(EXTRA_TRANSACTION, payReq.transaction);
        intent.putExtra(EXTRA_PREPAY_ID, payReq.prepayId);
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || extras.getInt(EXTRA_COMMAND_TYPE) != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = extras.getInt(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
        resp.errStr = extras.getString(EXTRA_ERR_STR);
        resp.transaction = extras.getString(EXTRA_TRANSACTION);
        resp.prepayId = extras.getString(EXTRA_PREPAY_ID);
        handler.onResp(resp);
        return true;
    }
}
