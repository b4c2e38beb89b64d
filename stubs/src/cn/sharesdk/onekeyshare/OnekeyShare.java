// Stand-in for ShareSDK's OnekeyShare (the one-key share module); not the real SDK.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Collects the share's content and, on show, shares it to the platform set and reports the result
 * to the callback on the main thread. There is no picker: without a platform the share is cancelled.
 */
public class OnekeyShare {

    private final HashMap<String, Object> params = new HashMap<>();
    private String platform;
    private boolean silent;
    private boolean disableSSO;
    private PlatformActionListener callback;

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Nothing is shown or sent, and the context and the silent and disableSSO settings are
     * ignored, whereas the real module opens its share page or the platform's client. The init
     * flag and the outcome are read here, at the call, so changing them after show does not change
     * this share's result.
     */
    public void show(Context context) {
        final Platform target = ShareSDK.getPlatform(platform);
        final boolean initialized = ShareSDK.isInitialized();
        final int outcome = ShareSDK.getShareOutcome();
        final HashMap<String, Object> shared = new HashMap<>(params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (!initialized) {
                    callback.onError(target, Platform.ACTION_SHARE, new IllegalStateException("ShareSDK is not initialised"));
                } else if (target == null || outcome == ShareSDK.OUTCOME_CANCEL) {
                    callback.onCancel(target, Platform.ACTION_SHARE);
                } else if (outcome == ShareSDK.OUTCOME_ERROR) {
                    callback.onError(target, Platform.ACTION_SHARE, new RuntimeException("share to " + target.getName() + " failed"));
                } else {
                    callback.onComplete(target, Platform.ACTION_SHARE, shared);
                }
            }
        });
    }
}
