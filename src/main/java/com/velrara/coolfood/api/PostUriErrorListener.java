/*
 * Base of the POST error listeners: subclasses only choose the url, and onErrorResponse here
 * builds a fresh report per failure and forwards it to CoolfoodApi.handleVolleyError.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrara.coolfood.entities.ReportError;

/**
 * Tags the report with the given URI and with POST before the shared handler takes over.
 */
class PostUriErrorListener implements Response.ErrorListener {
    /**
     * Final, so the url chosen in a subclass constructor cannot change later.
     */
    final String uri;
    final ApiCallback callback;

    PostUriErrorListener(String uri, ApiCallback callback) {
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ReportError report = new ReportError();
        report.setUri(uri);
        report.setMethod("POST");
        CoolfoodApi.handleVolleyError(error, report, this.callback);
    }
}
