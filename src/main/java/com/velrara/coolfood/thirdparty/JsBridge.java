/*
 * Exposes init() to page JavaScript through @JavascriptInterface; calling it shows a greeting
 * toast.
 */
package com.velrara.coolfood.thirdparty;

import android.webkit.JavascriptInterface;

import com.velrara.coolfood.views.ToastUtils;

public class JsBridge {

    @JavascriptInterface
    public void init() {
        ToastUtils.show("Hello CoolFood.");
    }
}
