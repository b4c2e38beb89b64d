/*
 * Receives a pay result through the WeChat SDK and routes its error code back into the app.
 * onCreate and onNewIntent give each incoming intent to IWXAPI.handleIntent, which calls onResp;
 * an intent it does not handle closes the screen at once. onResp reads which screen to return to
 * from PreferenceStore, starts that screen with the code, and then finishes in every case.
 */
package com.velrara.coolfood.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velrara.coolfood.AppConfig;
import com.velrara.coolfood.activities.OrderConfirmActivity;
import com.velrara.coolfood.activities.OrderDetailActivity;
import com.velrara.coolfood.cache.PreferenceStore;

/**
 * WeChat opens this screen with the pay result. It hands the result code, as "wx_pay_error_code",
 * to the screen that started the payment (saved as the wxPayRespPage before paying) and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppConfig.getWeixinAppId());
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the latest result rather than the intent the screen was
        // created with.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    /**
     * Requests are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses other than pay are dropped, but the screen still finishes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String page = PreferenceStore.getInstance().getWxPayRespPage();
            Class<?> target = null;
            // Only these two names are recognised; any other saved value, or none, means no screen
            // gets the code.
            if ("OrderConfirmActivity".equals(page)) {
                target = OrderConfirmActivity.class;
            } else if ("OrderDetailActivity".equals(page)) {
                target = OrderDetailActivity.class;
            }
            if (target != null) {
                // The waiting screen is brought back to the top and gets the code in onNewIntent.
                Intent intent = new Intent(this, target);
                // If no instance of the target is in the task, a new one is created and the code
                // arrives in its starting intent instead.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // errCode is passed on unchanged; the receiving screen interprets it.
                intent.putExtra("wx_pay_error_code", resp.errCode);
                startActivity(intent);
            }
        }
        finish();
    }
}
