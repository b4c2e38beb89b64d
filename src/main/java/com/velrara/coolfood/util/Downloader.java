/*
 * Hands a URL to the system DownloadManager with a fixed title and description and saves the
 * returned download id in PreferenceStore; a null or empty URL does nothing.
 */
package com.velrara.coolfood.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.velrara.coolfood.cache.PreferenceStore;

public class Downloader {

    public static void download(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle("酷爱生活").setDescription("正在下载,请耐心等待~");
        // enqueue returns the id the DownloadManager assigns to this request.
        long id = downloadManager.enqueue(request);

        PreferenceStore.getInstance().saveDownloadId(id);
    }

}
