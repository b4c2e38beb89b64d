/*
 * Shows an advert's page inside a BrowserFragment and lets that page's JavaScript ask for a login
 * or close the screen. newInstance stores the Advert in the arguments. onCreateView reads it back
 * and, when it is present, puts a BrowserFragment wired to a CouponJsBridge into the
 * fl_advert_coupon container. When the page calls login, LoginActivity starts with request code
 * 11. A successful result with a stored user then sends that user's phone back into the page
 * through a javascript: URL.
 */
package com.velrara.coolfood.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.velrara.coolfood.R;
import com.velrara.coolfood.activities.LoginActivity;
import com.velrara.coolfood.cache.UserStore;
import com.velrara.coolfood.entities.Advert;
import com.velrara.coolfood.entities.BrowserParam;
import com.velrara.coolfood.thirdparty.JsBridge;

public class AdvertCouponFragment extends BaseFragment {

    /**
     * Read from the arguments in onCreateView; null leaves the screen without a browser page.
     */
    private Advert advert;
    /**
     * Set only once the advert page has been opened, and used later by onActivityResult to run
     * script in that page.
     */
    private BrowserFragment browserFragment;

    public static AdvertCouponFragment newInstance(Advert advert) {
        AdvertCouponFragment fragment = new AdvertCouponFragment();
        Bundle args = new Bundle();
        args.putSerializable("advert", advert);
        fragment.setArguments(args);
        return fragment;
    }

    private void showCouponAdvert() {
        if (advert != null) {
            openAdvertBrowser();
        }
    }

    private void openAdvertBrowser() {
        BrowserParam param = new BrowserParam();
        param.setUrl(advert.getInfoUrl());
        param.setNeedCache(true);
        // Uses the activity's fragment manager, and commit() schedules the replace to run later
        // instead of running it at once.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        browserFragment = BrowserFragment.newInstance(param);
        browserFragment.setJsBridge(new CouponJsBridge());
        transaction.replace(R.id.fl_advert_coupon, browserFragment, "BrowserFragment");
        transaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_advert_coupon, container, false);
        advert = (Advert) getArguments().getSerializable("advert");
        showCouponAdvert();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 11 is the request code used when the page asks for a login
            if (requestCode == 11 && UserStore.getInstance().hasUser()) {
                String expresslyPhone = UserStore.getInstance().get().getExpresslyPhone();
                // For a phone of 123 the loaded URL is javascript:coupon.push('123'), which runs
                // inside the page already shown.
                browserFragment.loadUrl(String.format("javascript:coupon.push('%s')", expresslyPhone));
            }
        }
    }

    private class CouponJsBridge extends JsBridge {
        @JavascriptInterface
        public void login() {
            Intent intent = new Intent(AdvertCouponFragment.this.getActivity(), LoginActivity.class);
            // Started through the fragment rather than the activity, so the result comes back to
            // this fragment's onActivityResult.
            AdvertCouponFragment.this.startActivityForResult(intent, 11);
        }
        @JavascriptInterface
        public void useCoupon() {
            // Finishes the whole host activity, not only this fragment.
            AdvertCouponFragment.this.getActivity().finish();
        }
    }

}
