/*
 * Shows one coupon passed in through the launching intent: its name becomes the title and its info
 * URL loads in a cached browser fragment. The coupon travels under the "coupon" extra, so start
 * and onCreate must use the same key and Coupon must be serializable. The back key is sent to the
 * browser fragment first, found by the tag that showBrowser gives it. The share menu item builds a
 * share from the coupon's share fields, and the share SDK is stopped in onDestroy.
 */
package com.velrara.coolfood.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.velrara.coolfood.R;
import com.velrara.coolfood.entities.BrowserParam;
import com.velrara.coolfood.entities.Coupon;
import com.velrara.coolfood.entities.Share;
import com.velrara.coolfood.fragments.BrowserFragment;
import com.velrara.coolfood.thirdparty.ShareHelper;
import com.velrara.coolfood.views.customs.ShareDialog;

public class CouponActivity extends BaseActivity {
    /**
     * Read from the intent in onCreate; it stays null when the extra is missing, and then no page,
     * title or share is shown.
     */
    private Coupon coupon;

    public static void start(Context context, Coupon coupon) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("coupon", coupon);
        context.startActivity(intent);
    }

    private void showCoupon() {
        if (coupon != null) {
            // Nothing is shown for a null coupon: the title stays as it was and the container
            // stays empty.
            this.setTitleText(coupon.getName());

            showBrowser();
        }
    }

    private void showBrowser() {
        BrowserParam param = new BrowserParam();
        param.setUrl(coupon.getInfoUrl());
        // Caching is turned on for this page because it is static coupon information.
        param.setNeedCache(true);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BrowserFragment browserFragment = BrowserFragment.newInstance(param);
        // The tag must match the lookup in onBackPressed. Replacing rather than adding means a
        // second onCreate, for example after rotation, swaps in a fresh fragment instead of
        // stacking one.
        transaction.replace(R.id.layout_fragment_container, browserFragment, "BrowserFragment");
        transaction.commit();
    }

    @Override
    protected void onSetupActionBar() {
        super.onSetupActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // True here means "let the activity handle it", which closes the screen; it is set only
        // when the browser fragment is absent or its handleBackPress returns false.
        boolean handled = false;

        // Let the browser page go back first; only leave when it could not
        Fragment givenFrag = getSupportFragmentManager().findFragmentByTag("BrowserFragment");
        if (givenFrag instanceof BrowserFragment) {
            if (!((BrowserFragment) givenFrag).handleBackPress()) {
                handled = true;
            }
        } else {
            handled = true;
        }

        if (handled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);

        coupon = (Coupon) getIntent().getSerializableExtra("coupon");
        showCoupon();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_share, menu);
        // Returning the superclass result, rather than plain true, lets the base class decide
        // whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The share SDK is stopped whenever this screen is destroyed.
        ShareHelper.getInstance().stopSdk();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_share:
                // With a null coupon the tap does nothing, but it still counts as handled and
                // returns true.
                if (coupon != null) {
                    Share share = new Share();
                    share.setTitle(coupon.getShareTitle());
                    // The title link and the main link both use the share info URL.
                    share.setTitleUrl(coupon.getShareInfoUrl());
                    share.setBrief(coupon.getShareBrief());
                    share.setImageUrl(coupon.getShareCoverUrl());
                    share.setUrl(coupon.getShareInfoUrl());
                    new ShareDialog(this, share).show();
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }
}
