// Stand-in for ShareSDK's ShareSDK entry class (2.x API: initSDK/stopSDK); not the real SDK.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Knows whether the SDK is initialised and which platforms exist. What a share ends in is
 * {@link #OUTCOME_COMPLETE} unless a test's own call to {@link #setShareOutcome(int)} says otherwise.
 */
public class ShareSDK {

    public static final int OUTCOME_COMPLETE = 0;
    public static final int OUTCOME_CANCEL = 1;
    public static final int OUTCOME_ERROR = 2;

    private static boolean initialized;
    private static int shareOutcome = OUTCOME_COMPLETE;

    public static synchronized void initSDK(Context context) {
        // Only this flag changes, and the context is ignored; the real initSDK also sets up the
        // SDK and its platforms for that context.
        initialized = true;
    }

    public static synchronized void stopSDK(Context context) {
        initialized = false;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /** The platform of that name, or null when there is none. */
    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (QZone.NAME.equals(name)) {
            return new QZone();
        }
        return null;
    }

    /** For tests: what the following shares end in (one of the OUTCOME_ constants). */
    public static synchronized void setShareOutcome(int outcome) {
        shareOutcome = outcome;
    }

    public static synchronized int getShareOutcome() {
        return shareOutcome;
    }
}
