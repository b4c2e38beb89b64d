/*
 * Only the url is used; user agent, content disposition, mime type and length are ignored, and the
 * fragment is held only to start the activity.
 */
package com.velrara.coolfood.fragments;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * The DownloadListener for webView of the BrowserFragment: a download link is handed to the system,
 * which opens it in the app that handles the url.
 */
class BrowserDownloadListener implements DownloadListener {
    final BrowserFragment fragment;

    BrowserDownloadListener(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                long contentLength) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // If no installed app handles the url, startActivity throws ActivityNotFoundException,
        // which is not caught here.
        fragment.startActivity(intent);
    }
}
