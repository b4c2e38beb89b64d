/*
 * Shows one promotional advert passed in through the launching intent and lets the user share it.
 * start puts the Serializable advert into an intent extra named "advert", and onCreate reads it
 * back. It then sets the title and, through createAdvertFragment, places a coupon fragment or a
 * generic advert fragment in the container, chosen by the advert type. The share menu item builds
 * a Share from the advert's share fields plus the query from buildShareQuery and opens a
 * ShareDialog. Back presses go first to a fragment tagged "BrowserFragment" when one is present.
 */
package com.velrara.coolfood.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.velrara.coolfood.R;
import com.velrara.coolfood.cache.UserStore;
import com.velrara.coolfood.entities.Advert;
import com.velrara.coolfood.entities.Share;
import com.velrara.coolfood.entities.User;
import com.velrara.coolfood.fragments.AdvertCouponFragment;
import com.velrara.coolfood.fragments.AdvertFragment;
import com.velrara.coolfood.fragments.BaseFragment;
import com.velrara.coolfood.fragments.BrowserFragment;
import com.velrara.coolfood.thirdparty.ShareHelper;
import com.velrara.coolfood.views.customs.ShareDialog;

/**
 * 优惠活动
 */
public class AdvertActivity extends BaseActivity {
    /**
     * Read from the intent in onCreate. It is null when the extra is missing, and then showAdvert
     * does nothing and the share item does nothing.
     */
    private Advert advert;

    // Coupon adverts carry the inviter (when logged in) and the activity id in the shared link
    private String buildShareQuery(String url) {
        // Types other than "cou" get an empty query, so their share URL is used unchanged.
        String query = "";
        // Calling equals on the literal means a null type simply fails the test.
        if ("cou".equals(advert.getType())) {
            String linkStr = "?";
            // The separator extends an existing query string: a url containing "?a=1" gets "&...",
            // a url without "?" gets "?...".
            if (url.contains("?")) linkStr = "&";
            if (UserStore.getInstance().hasUser()) {
                // %d needs an integral activity id. Example: user id 7, activity id 42 and a url
                // without "?" give "?inviter=7&activityId=42".
                query = String.format("%sinviter=%s&activityId=%d", linkStr, UserStore.getInstance().get().getId(), advert.getActivityId());
            } else {
                query = String.format("%sactivityId=%d", linkStr, advert.getActivityId());
            }
        }
        return query;
    }

    /**
     * 启动活动
     *
     * @param context 应用程序上下文环境
     * @param advert  优惠活动
     */
    public static void start(Context context, Advert advert) {
        Intent intent = new Intent(context, AdvertActivity.class);
        // The key and the Serializable type must match the getSerializableExtra call in onCreate.
        intent.putExtra("advert", advert);
        context.startActivity(intent);
    }

    private void showAdvert() {
        if (advert != null) {
            setTitleText(advert.getTitle());
            addContentFragment();
        }
    }

    private void addContentFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace leaves exactly one advert fragment in the container.
        transaction.replace(R.id.layout_fragment_container, createAdvertFragment());
        transaction.commit();
    }

    private Fragment createAdvertFragment() {
        BaseFragment baseFragment = null;
        // A switch on a null String throws NullPointerException, so a null type becomes "", which
        // falls to the default branch.
        if (advert.getType() == null) {
            advert.setType("");
        }
        switch (advert.getType()) {
            case "cou":
                StringBuilder sb = new StringBuilder("?isApp=true");
                if (UserStore.getInstance().hasUser()) {
                    User user = UserStore.getInstance().get();
                    // Uses the expressly phone when it is non-empty, otherwise the account phone.
                    sb.append(String.format("&phone=%s", !TextUtils.isEmpty(user.getExpresslyPhone()) ? user.getExpresslyPhone() : user.getPhone()));
                }
                // This changes the advert's infoUrl in place by appending "?isApp=true" and, when
                // logged in, "&phone=...", so the coupon fragment receives the extended URL.
                advert.setInfoUrl(advert.getInfoUrl() + sb.toString());
                baseFragment = AdvertCouponFragment.newInstance(advert);
                break;
            // "com" and every unknown type share the generic advert fragment.
            case "com":
            default:
                baseFragment = AdvertFragment.newInstance(advert);
                break;
        }
        return baseFragment;
    }

    @Override
    protected void onSetupActionBar() {
        super.onSetupActionBar();
        // The up arrow goes through BaseActivity's home handling to onBackPressed below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onBackPressed() {
        Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag("BrowserFragment");
        // The press is consumed only when the tagged fragment is a BrowserFragment and its
        // handleBackPress returns true; otherwise default back handling runs.
        if (!(fragmentByTag instanceof BrowserFragment) || !((BrowserFragment) fragmentByTag).handleBackPress())
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        // Read after setContentView, because setTitleText in showAdvert needs the title view
        // created there.
        advert = (Advert) getIntent().getSerializableExtra("advert");
        showAdvert();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareHelper.getInstance().stopSdk();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.action_share:
                if (advert != null) {
                    Share share = new Share();
                    // The query is computed once from the share info URL and appended to both
                    // titleUrl and url, so both links carry the same parameters.
                    String query = buildShareQuery(advert.getShareInfoUrl());
                    share.setId(String.valueOf(advert.getId()));
                    share.setType("advert");
                    share.setTitle(advert.getShareTitle());
                    share.setTitleUrl(advert.getShareInfoUrl() + query);
                    share.setBrief(advert.getShareBrief());
                    share.setImageUrl(advert.getShareCoverUrl());
                    share.setUrl(advert.getShareInfoUrl() + query);
                    new ShareDialog(this, share).show();
                }
                // The click counts as handled even when advert is null.
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
