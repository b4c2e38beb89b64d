/*
 * Hosts a web view configured from a BrowserParam passed in the arguments. newInstance stores the
 * param under "browserParam", and onCreateView binds the views, reads the param back and sets up
 * the web view. The view loads the URL, or else the HTML, or else hides itself and shows the
 * failure panel. The JsBridge must be given through setJsBridge before onCreateView, because setup
 * registers it under the name "coolfood". handleBackPress lets the host step back through web
 * history, and onDestroy destroys the web view.
 */
package com.velrara.coolfood.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velrara.coolfood.R;
import com.velrara.coolfood.entities.BrowserParam;
import com.velrara.coolfood.thirdparty.JsBridge;
import com.velrara.coolfood.util.AppUtils;
import com.velrara.coolfood.views.customs.ProgressWebView;

/**
 * 基于WebView的Fragment.
 */
public class BrowserFragment extends BaseFragment {

    @Bind(R.id.pwv_browser)
    ProgressWebView mPwvBrowser;
    @Bind(R.id.rl_load_failure)
    RelativeLayout  mRlLoadFailure;
    @Bind(R.id.tv_load_failure)
    TextView        mTvLoadFailure;


    private JsBridge jsBridge;
    private BrowserParam params;
    /**
     * Checked by handleBackPress; while false, back presses are never consumed by web history.
     */
    private boolean backEnabled = true;

    /**
     * Both clients are built with this fragment at construction, before any view exists, and are
     * installed in setupWebView.
     */
    private final WebViewClient  webViewClient   = new BrowserWebViewClient(this);
    private final WebChromeClient webChromeClient = new BrowserChromeClient(this);

    private void setupViews() {
        setupWebView();
    }

    private void setupWebView() {
        mPwvBrowser.setWebChromeClient(webChromeClient);
        mPwvBrowser.setWebViewClient(webViewClient);

        mPwvBrowser.getSettings().setJavaScriptEnabled(true);
        mPwvBrowser.getSettings().setUseWideViewPort(true);
        mPwvBrowser.getSettings().setLoadWithOverviewMode(true);
        mPwvBrowser.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        mPwvBrowser.getSettings().setAllowContentAccess(true);
        mPwvBrowser.getSettings().setAllowFileAccess(true);

        CookieManager.getInstance().setAcceptCookie(true);
        // Without caching, the cache is bypassed and app cache, DOM storage and the database are
        // all off. With caching, the default mode is used, switched to cache-first when the
        // network is unavailable, and the app cache (5 * 1024 * 1024 = 5 MB) and database are kept
        // in the app's cache directory.
        if (!params.isNeedCache()) {
            mPwvBrowser.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mPwvBrowser.getSettings().setAppCacheEnabled(false);
            mPwvBrowser.getSettings().setDomStorageEnabled(false);
            mPwvBrowser.getSettings().setDatabaseEnabled(false);
        } else {
            mPwvBrowser.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            if (AppUtils.isNetworkAvailable() ==
                    false) {
                mPwvBrowser.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            mPwvBrowser.getSettings().setAppCacheEnabled(true);
            mPwvBrowser.getSettings().setAppCacheMaxSize(5 * 1024 * 1024);
            // getActivity() is used here, so setup must run while the fragment is attached.
            mPwvBrowser.getSettings().setAppCachePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
            mPwvBrowser.getSettings().setDomStorageEnabled(true);
            mPwvBrowser.getSettings().setDatabaseEnabled(true);
            mPwvBrowser.getSettings().setDatabasePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
        }

        mPwvBrowser.setDownloadListener(new BrowserDownloadListener(this));
        registerForContextMenu(mPwvBrowser);

        // Registers whatever setJsBridge stored before this point; a later setJsBridge call only
        // changes the field and does not register again.
        mPwvBrowser.addJavascriptInterface(jsBridge, "coolfood");

        // Loading failure view.
        mTvLoadFailure.setText("加载失败");

        if (!TextUtils.isEmpty(params.getUrl())) {
            mPwvBrowser.loadUrl(params.getUrl());
            mRlLoadFailure.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(params.getHtml())) {
            // Inline HTML is loaded with empty base and history URLs and UTF-8 encoding.
            mPwvBrowser.loadDataWithBaseURL("", params.getHtml(), "text/html", "UTF-8", "");
            mRlLoadFailure.setVisibility(View.GONE);
        } else {
            mPwvBrowser.setVisibility(View.GONE);
            mRlLoadFailure.setVisibility(View.VISIBLE);
        }
    }

    public static BrowserFragment newInstance(BrowserParam params) {
        BrowserFragment fragment = new BrowserFragment();
        Bundle args = new Bundle();
        args.putSerializable("browserParam", params);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns true when it consumed the press by going back one page; false tells the caller to
     * handle back itself.
     */
    public boolean handleBackPress() {
        if (mPwvBrowser.canGoBack() && backEnabled) { // WebView回退
            mPwvBrowser.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browser, container, false);
        ButterKnife.bind(this, view);

        // Arguments are required: a fragment not created through newInstance has null arguments,
        // and this line then throws.
        params = (BrowserParam) getArguments().getSerializable("browserParam");
        setupViews();

        return view;
    }

    public void setJsBridge(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    /**
     * Ignores null or empty URLs. It uses mPwvBrowser directly, so it only works after
     * onCreateView.
     */
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            mPwvBrowser.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against the field having been cleared or never bound.
        if (mPwvBrowser != null) {
            mPwvBrowser.destroy();
        }
    }

}
