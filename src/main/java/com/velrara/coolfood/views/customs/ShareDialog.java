/*
 * Bottom share sheet with four buttons, one each for WeChat chat, WeChat Moments, QQ and QZone.
 * The dialog itself is the click listener for all four; onClick maps the clicked view's id to the
 * matching ShareSDK platform name, hands it with the Share item to the ShareHelper singleton, and
 * then dismisses. The Share item given to the constructor is reused for every click.
 */
package com.velrara.coolfood.views.customs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.velrara.coolfood.R;
import com.velrara.coolfood.entities.Share;
import com.velrara.coolfood.thirdparty.ShareHelper;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private TextView wechatButton;
    private TextView wechatMomentsButton;
    private TextView qqButton;
    private TextView qzoneButton;

    /**
     * Read on every click; the constructor sets it before any button can be pressed.
     */
    private Share share;

    public ShareDialog(Context context, Share shareItem) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_share);

        this.share = shareItem;
        initViews();
    }

    private void initViews() {
        setupWindow();

        wechatButton = (TextView) findViewById(R.id.tv_share_wechat);
        wechatButton.setOnClickListener(this);

        wechatMomentsButton = (TextView) findViewById(R.id.tv_share_wechat_moments);
        wechatMomentsButton.setOnClickListener(this);

        qqButton = (TextView) findViewById(R.id.tv_share_qq);
        qqButton.setOnClickListener(this);

        qzoneButton = (TextView) findViewById(R.id.tv_share_qzone);
        qzoneButton.setOnClickListener(this);
    }

    /**
     * Same bottom-anchored, full-width, content-height window setup as the other dialogs in this
     * package, with decor padding cleared.
     */
    public void setupWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.BottomInBottomOutAnimation);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed fall through without sharing or closing.
        switch (v.getId()) {
            case R.id.tv_share_wechat:
                ShareHelper.getInstance().share(Wechat.NAME, share);
                // Each case closes the dialog right after ShareHelper.share returns.
                dismiss();
                break;
            case R.id.tv_share_wechat_moments:
                ShareHelper.getInstance().share(WechatMoments.NAME, share);
                dismiss();
                break;
            case R.id.tv_share_qq:
                ShareHelper.getInstance().share(QQ.NAME, share);
                dismiss();
                break;
            case R.id.tv_share_qzone:
                ShareHelper.getInstance().share(QZone.NAME, share);
                dismiss();
                break;
        }
    }
}
