/*
 * Handles page events for BrowserFragment's WebView. Calling the default shouldOverrideUrlLoading
 * returns false, so links open inside the same view. Any reported loading error hides the progress
 * web view and shows the fragment's load-failure layout.
 */
package com.velrara.coolfood.fragments;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebViewClient for webView of BrowserFragment
 */
class BrowserWebViewClient extends WebViewClient {
    final BrowserFragment fragment;

    BrowserWebViewClient(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        // Every error code follows this path, whatever the description or failing URL.
        super.onReceivedError(view, errorCode, description, failingUrl);
        fragment.mPwvBrowser.setVisibility(View.GONE);
        fragment.mRlLoadFailure.setVisibility(View.VISIBLE);
    }
}
