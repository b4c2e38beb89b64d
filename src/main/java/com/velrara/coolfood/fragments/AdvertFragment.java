/*
 * Shows one advert by embedding a BrowserFragment that loads the advert's info URL with caching
 * turned on. newInstance puts the advert into the fragment arguments under the key "advert", and
 * onCreateView reads it back, so the fragment has to be created through newInstance. When the
 * stored advert is null, only the empty layout is shown.
 */
package com.velrara.coolfood.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrara.coolfood.R;
import com.velrara.coolfood.entities.Advert;
import com.velrara.coolfood.entities.BrowserParam;

public class AdvertFragment extends BaseFragment {

    private Advert advert;

    public static AdvertFragment newInstance(final Advert advert) {
        final AdvertFragment fragment = new AdvertFragment();
        final Bundle args = new Bundle();
        args.putSerializable("advert", advert);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_advert, container, false); 
        // Reading the advert from the arguments, not from a field, lets it survive when the system
        // recreates the fragment.
        advert = (Advert) getArguments().getSerializable("advert");
        showAdvertIfAvailable();

        return rootView;
    }

    /**
     * 如果广告存在则显示广告
     */
    private void showAdvertIfAvailable() {
        if (advert != null) {
            showBrowser();
        }
    }

    /**
     * 显示广告对应的网页
     */
    private void showBrowser() {
        final BrowserParam param = new BrowserParam();
        param.setUrl(advert.getInfoUrl());
        param.setNeedCache(true);

        // The replace goes through the activity's support fragment manager. It tags the browser
        // fragment "BrowserFragment" so it can be looked up later.
        final FragmentManager fm = getActivity().getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_advert,
                BrowserFragment.newInstance(param),
                "BrowserFragment");
        // commit is asynchronous: the replacement runs on a later pass of the main thread, not
        // within this call.
        transaction.commit();
    }
}
