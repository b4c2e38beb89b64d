/*
 * Sends the WebView's loading progress to BrowserFragment's progress view. When a page reports the
 * title "Error 404 Not Found", it switches to the fragment's load-failure layout.
 */
package com.velrara.coolfood.fragments;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The WebChromeClient for webView of the BrowserFragment
 */
class BrowserChromeClient extends WebChromeClient {
    final BrowserFragment fragment;

    BrowserChromeClient(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        fragment.mPwvBrowser.setProgressBar(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Only this exact title string triggers the switch; any other title leaves the page on
        // screen. TextUtils.isEmpty also protects against a null title.
        if (!TextUtils.isEmpty(title) && title.equals("Error 404 Not Found")) {
            //页面返回404时停止加载，显示自定义的加载失败界面
            view.stopLoading();
            fragment.mPwvBrowser.setVisibility(View.GONE);
            fragment.mRlLoadFailure.setVisibility(View.VISIBLE);
        }
    }
}
