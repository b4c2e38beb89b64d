/*
 * Singleton that shares a Share entity through ShareSDK's one-key share and logs share events to
 * AVAnalytics. share() initialises the SDK, fills an OnekeyShare from the entity, shows it and
 * logs a click event; the inner ShareCallback logs a success event on completion and shows a toast
 * for cancel, success or error. stopSdk() stops the SDK that share() initialises.
 */
package com.velrara.coolfood.thirdparty;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.avos.avoscloud.AVAnalytics;
import com.velrara.coolfood.MyApplication;
import com.velrara.coolfood.entities.Share;
import com.velrara.coolfood.views.ToastUtils;

import java.util.HashMap;

public class ShareHelper {

	private static ShareHelper instance;

	private ShareHelper() {
	}

	/**
	 * Lazily creates the single instance with a double null check, so the lock is only taken while
	 * the instance is still unset.
	 */
	public static ShareHelper getInstance() {
		if (instance == null) {
			synchronized (LocationHelper.class) {
				if (instance == null) {
					instance = new ShareHelper();
				}
			}
		}
		return instance;
	}

    /**
     * Event id comes from the share type, label from id, platform and status: a meal share with id
     * 42 sent to Wechat with status click logs share-meal with 42-wechat-click; an unknown type or
     * platform leaves that part an empty string.
     */
    private void recordShareEvent(String platformName, Share share, String status) {
        String type = "";
        String info = "";

        if ("meal".equals(share.getType())) {
            type = "share-meal";
        } else if ("advert".equals(share.getType())) {
            type = "share-advert";
        } else if ("activity".equals(share.getType())) {
            type = "share-activity";
        }
        if (!TextUtils.isEmpty(status)) {
            status = "-" + status;
        }
        if (Wechat.NAME.equals(platformName)) {
            info = share.getId() + "-wechat" + status;
        } else if (WechatMoments.NAME.equals(platformName)) {
            info = share.getId() + "-moments" + status;
        } else if (QQ.NAME.equals(platformName)) {
            info = share.getId() + "-qq" + status;
        } else if (QZone.NAME.equals(platformName)) {
            info = share.getId() + "-qzone" + status;
        }

        AVAnalytics.onEvent(MyApplication.getAppContext(), type, info);
    }

	public void share(String platformName, Share shareInfo) {
        ShareSDK.initSDK(MyApplication.getAppContext());
 		OnekeyShare oks = new OnekeyShare();
		oks.setSilent(true);

		oks.setTitle(shareInfo.getTitle());
        oks.setText(shareInfo.getBrief());
        oks.setTitleUrl(shareInfo.getTitleUrl());
        oks.setImageUrl(shareInfo.getImageUrl());
        oks.setUrl(shareInfo.getUrl());

        oks.disableSSOWhenAuthorize();

		// With no platform name the target platform stays unset on OnekeyShare, and the logged
		// label stays empty because no platform branch matches.
		if (platformName != null) {
			oks.setPlatform(platformName);
		}

        oks.setCallback(new ShareCallback(platformName, shareInfo));

		// 显示分享窗口
		oks.show(MyApplication.getAppContext());
        // Logged right after the share window is shown, before any outcome is known; success is
        // logged separately from ShareCallback.
        recordShareEvent(platformName, shareInfo, "click");
	}

    public void stopSdk() {


        ShareSDK.stopSDK(MyApplication.getAppContext());
    }

    /**
     * Inner (non-static) class so it can call the outer recordShareEvent; only onComplete logs,
     * while cancel and error just show a toast.
     */
    private class ShareCallback implements PlatformActionListener {

        private String platformName;
        private Share shareInfo;

        public ShareCallback(String platformName, Share shareInfo) {
            this.platformName = platformName;
            this.shareInfo = shareInfo;
        }

        @Override
        public void onCancel(Platform platform, int action) {
            ToastUtils.show("分享取消");
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            recordShareEvent(platformName, shareInfo, "succ");
            ToastUtils.show("分享成功");
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            ToastUtils.show("分享失败");
        }
    }
}
