/*
 * Shows the account screen: whether a user is logged in, the app version with an environment
 * letter, and rows that open login, coupons, environment switching, feedback, terms, sharing,
 * update checks, about and the hotline. ButterKnife fills the views in onCreateView.
 * updateLoginState reruns on every onResume and whenever the fragment becomes visible, so the
 * screen follows login or logout done elsewhere. Logout and the update check pass their outcome to
 * listener and callback objects constructed with this fragment.
 */
package com.velrara.coolfood.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVAnalytics;
import com.velrara.coolfood.AppConfig;
import com.velrara.coolfood.MyApplication;
import com.velrara.coolfood.R;
import com.velrara.coolfood.activities.CouponsActivity;
import com.velrara.coolfood.activities.EnvironmentActivity;
import com.velrara.coolfood.activities.FeedbackActivity;
import com.velrara.coolfood.activities.HtmlActivity;
import com.velrara.coolfood.activities.LoginActivity;
import com.velrara.coolfood.api.CoolfoodApi;
import com.velrara.coolfood.cache.UserStore;
import com.velrara.coolfood.entities.HtmlParam;
import com.velrara.coolfood.entities.Share;
import com.velrara.coolfood.entities.User;
import com.velrara.coolfood.thirdparty.ShareHelper;
import com.velrara.coolfood.util.AppUtils;
import com.velrara.coolfood.util.ViewUtils;
import com.velrara.coolfood.views.DialogManager;
import com.velrara.coolfood.views.customs.ChoiceDialog;
import com.velrara.coolfood.views.customs.ShareDialog;

public class MeFragment extends BaseFragment {

    @Bind(R.id.ll_user)
    LinearLayout mLlUser;

    @Bind(R.id.tv_user)
    TextView mTvUser;

    @Bind(R.id.tv_version)
    TextView mTvVersion;

    @Bind(R.id.tv_logout)
    TextView mTvLogout;

    @Bind(R.id.ll_environment)
    LinearLayout mLlEnvironment;

    @Bind(R.id.v_environment)
    View mVEnvironment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            updateLoginState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateLoginState();
    }

    /**
     * Reads UserStore on every call instead of caching it, so the screen matches the store at the
     * moment of the call.
     */
    private void updateLoginState() {
        if (UserStore.getInstance().hasUser()) {
            User user = UserStore.getInstance().get();
            ViewUtils.setText(mTvUser, user.getPhone());
            // Once a user exists, disabling the row keeps login() from being reached through it,
            // and the logout text becomes visible instead.
            mLlUser.setEnabled(false);
            mTvLogout.setVisibility(View.VISIBLE);
        } else {
            mLlUser.setEnabled(true);
            mTvUser.setText(getString(R.string.me_login));
            mTvLogout.setVisibility(View.GONE);
        }

        // The suffix letter marks the environment this build talks to
        String version = String.format(getString(R.string.me_version), AppUtils.getVersionName());
        // The checks run in order and only the first match adds a letter, so production wins over
        // the two named server values. A build matching none of the four gets no suffix. Example:
        // a non-production build whose server is "preview_https" shows the formatted version
        // followed by "T".
        if (AppConfig.isProductionEnv()) {
            version += "R";
        } else if (AppConfig.getServer().equals("preview_http")) {
            version += "U";
        } else if (AppConfig.getServer().equals("preview_https")) {
            version += "T";
        } else if (AppConfig.isTestEnv()) {
            version += "A";
        }
        mTvVersion.setText(version);

        updateEnvironmentVisibility();
    }

    private void updateEnvironmentVisibility() {
        // The environment row and the v_environment view are shown or hidden together, so only
        // builds outside production and preview can reach EnvironmentActivity from here.
        if (AppConfig.isProductionEnv() || AppConfig.isPreviewEnv()) {
            mLlEnvironment.setVisibility(View.GONE);
            mVEnvironment.setVisibility(View.GONE);
        } else {
            mLlEnvironment.setVisibility(View.VISIBLE);
            mVEnvironment.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.ll_user)
    void login() {
        LoginActivity.start(getActivity());
    }

    @OnClick(R.id.ll_coupon_code)
    void coupon() {
        // Coupons need an account. Without a stored user, the tap opens the login screen instead.
        if (UserStore.getInstance().hasUser()) {
            CouponsActivity.start(getActivity());
        } else {
            //user has not logged in
            LoginActivity.start(getActivity());
        }
    }

    @OnClick(R.id.ll_environment)
    void environment() {
        EnvironmentActivity.start(getActivity());
    }

    @OnClick(R.id.ll_feedback)
    void feedback() {
        FeedbackActivity.start(getActivity());
    }

    @OnClick(R.id.ll_term)
    void term() {
        // Opens a fixed page in HtmlActivity with a fixed title. about() below builds the same
        // kind of HtmlParam for its own page.
        HtmlParam htmlParam = new HtmlParam();
        htmlParam.setTitle("服务条款");
        htmlParam.setUrl("http://static.vendor.example/html/clause.html");
        HtmlActivity.start(getActivity(), htmlParam);

    }

    @OnClick(R.id.ll_share)
    void share() {
        // The share content is fixed. The same download address serves as both the title link and
        // the target link, and ShareDialog shows it from the host activity.
        Share share = new Share();
        share.setTitle("酷爱生活-吃饭不仅仅是为了生存");
        share.setTitleUrl("https://www.vendor.example/4app/app-download");
        share.setBrief("一个通过中央厨房为都市白领提供营养健康美食的便当平台");
        share.setImageUrl("http://static.vendor.example/share/shareapp.png");
        share.setUrl("https://www.vendor.example/4app/app-download");
        new ShareDialog(getActivity(), share).show();
    }

    @OnClick(R.id.ll_update)
    void update() {
        checkForUpdate();
    }

    @OnClick(R.id.ll_about)
    void about() {
        HtmlParam htmlParam = new HtmlParam();
        htmlParam.setTitle("关于我们");
        htmlParam.setUrl("http://static.vendor.example/html/about.html");
        HtmlActivity.start(getActivity(), htmlParam);
    }

    @OnClick(R.id.ll_hotline)
    void hotline() {
        AppUtils.dial(getString(R.string.app_hotline));
    }

    @OnClick(R.id.tv_logout)
    void logout() {
        // The analytics event is recorded when the dialog opens, before the user confirms or
        // cancels.
        AVAnalytics.onEvent(MyApplication.getAppContext(), "me-logout");
        final ChoiceDialog dialog = new ChoiceDialog(getActivity());
        dialog.setMessage("确认退出？");
        // Each button gets a listener object that holds this fragment and the dialog it belongs
        // to. What confirming does is decided in the confirm listener class.
        dialog.setLeftButton("取消", new MeDialogCancelClickListener(this, dialog));
        dialog.setRightButton("确定", new MeLogoutConfirmClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the share helper's SDK when the fragment is destroyed.
        ShareHelper.getInstance().stopSdk();
    }

    // Asks the orders list to reload
    final void sendRefreshBroadcast() {
        // The broadcast stays inside this app process and carries "orders" under "refresh_object".
        // MealsFragment listens on the same action but reloads only for "meals".
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(MyApplication.getAppContext());
        Intent intent = new Intent("com.velrara.coolfood.REFRESH_BROADCAST");
        intent.putExtra("refresh_object", "orders");
        manager.sendBroadcast(intent);
    }


    private void checkForUpdate() {
        // The progress dialog appears before the request starts. UpdateCheckCallback is given this
        // fragment to handle the result.
        DialogManager.getInstance(getActivity()).show("正在检查版本更新...");
        CoolfoodApi.fetchUpgrade(new UpdateCheckCallback(this));
    }
}
