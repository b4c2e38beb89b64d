// Stand-in for the LeanCloud SDK's LogUtil (its internal logger); not the real SDK.
package com.avos.avoscloud;

import android.util.Log;

public class LogUtil {

    public static class avlog {
        private static final String TAG = "AVOS Cloud";

        public static void d(String msg) {
            Log.d(TAG, msg);
        }
    }
}
