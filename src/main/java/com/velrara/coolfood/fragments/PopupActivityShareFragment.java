/*
 * The CfActivity arrives as a Serializable argument from newInstance() and is read back in
 * onCreateView(). That must happen before loadImage() or share(), which both dereference it.
 * share() builds a Share from the activity's share fields, appends a query to the info URL, passes
 * it to ShareHelper and closes the host. onActivityCreated() stretches the host window, and
 * onDestroy() stops the share SDK.
 */
package com.velrara.coolfood.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.velrara.coolfood.R;
import com.velrara.coolfood.cache.UserStore;
import com.velrara.coolfood.entities.CfActivity;
import com.velrara.coolfood.entities.Share;
import com.velrara.coolfood.thirdparty.ShareHelper;
import com.velrara.coolfood.views.customs.GlideRoundTransform;

/**
 * Share popup for the CfActivity passed in the arguments. Each platform button shares the activity
 * link and then calls finish() on getActivity().
 */
public class PopupActivityShareFragment extends BaseFragment {

    private CfActivity activity;

    @Bind(R.id.iv_picture) ImageView mIvPicture;

    private void loadImage() {
        // Rounded corners use radius 15. The placeholder and error image are the same default
        // picture, and dontAnimate swaps in the loaded image without a crossfade.
        Glide.with(this).load(activity.getPopImgUrl())
                .transform(new GlideRoundTransform(getActivity(), 15))
                .placeholder(R.drawable.pic_dialog_share_default)
                .error(R.drawable.pic_dialog_share_default)
                .dontAnimate()
                .into(mIvPicture);
    }

    public static PopupActivityShareFragment newInstance(CfActivity cfActivity) {
        PopupActivityShareFragment fragment = new PopupActivityShareFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cfActivity", cfActivity);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The separator is "&" when the URL already contains "?", otherwise "?". Example: a URL ending
     * in "?b=1", signed-in user id u7 and activity 42 give "&inviter=u7&activityId=42". A
     * signed-out user with a URL without "?" gets "?activityId=42".
     */
    private String buildShareQuery(String shareInfoUrl) {
        String characterLink = "?";
        String query;
        if (shareInfoUrl.contains(characterLink)) characterLink = "&";
        if (UserStore.getInstance().hasUser()) {
            query = String.format("%sinviter=%s&activityId=%d", characterLink,
                    UserStore.getInstance().get().getId(), activity.getId());
        } else {
            query = String.format("%sactivityId=%d", characterLink, activity.getId());
        }
        return query;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_popup_share, container, false);
        ButterKnife.bind(this, view);
        // Relies on newInstance() having set the arguments. Without them getArguments() is null.
        activity = (CfActivity) getArguments().getSerializable("cfActivity");
        loadImage();
        return view;
    }

    void share(String platformName) {
        Share share = new Share();
        String query = buildShareQuery(activity.getShareInfoUrl());
        share.setId(String.valueOf(activity.getId()));
        share.setType("activity");
        share.setTitle(activity.getShareTitle());
        share.setBrief(activity.getShareBrief());
        share.setImageUrl(activity.getShareCoverUrl());
        // The title link and content link both get the same query-extended URL.
        share.setTitleUrl(activity.getShareInfoUrl() + query);
        share.setUrl(activity.getShareInfoUrl() + query);
        ShareHelper.getInstance().share(platformName, share);
        // The host activity is closed right after ShareHelper is called, whatever the outcome of
        // the share.
        getActivity().finish();
    }

    @OnClick(R.id.iv_close)
    void close() {
        getActivity().finish();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Done here because the host activity's window exists by this point. MATCH_PARENT on both
        // axes makes the popup fill it.
        getActivity().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tied to onDestroy so the SDK is stopped once per fragment, not on each view teardown.
        ShareHelper.getInstance().stopSdk();
    }

    @OnClick(R.id.tv_share_wechat)
    void shareWechat() {
        share(Wechat.NAME);
    }

    @OnClick(R.id.tv_share_wechat_moments)
    void shareWechatMoments() {
        share(WechatMoments.NAME);
    }

    @OnClick(R.id.tv_share_qq)
    void shareQQ() {
        share(QQ.NAME);
    }

    @OnClick(R.id.tv_share_qzone)
    void shareQzone() {
        share(QZone.NAME);
    }
}
