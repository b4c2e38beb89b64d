// Stand-in for the LeanCloud SDK's AVFile (a file kept in memory, as a feedback attachment); not the real SDK.
package com.avos.avoscloud;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * A file held in memory. Its url is made up once and identifies it (callers key caches by it).
 */
public class AVFile {

    private final String name;
    private final byte[] data;
    private final String url;

    public AVFile(String name, byte[] data) {
        this.name = name;
        this.data = data;
        // This url exists from construction; a real AVFile made from bytes has no url until it has
        // been saved.
        this.url = "avfile://" + UUID.randomUUID() + "/" + name;
    }

    public String getUrl() {
        return url;
    }

    /** Hands the bytes to the callback on the main thread, as the real SDK does after a download. */
    public void getDataInBackground(final GetDataCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    callback.done(null, new AVException("no data for " + name));
                } else {
                    callback.done(data, null);
                }
            }
        });
    }
}
