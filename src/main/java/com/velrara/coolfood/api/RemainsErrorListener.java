/*
 * Turns a failed GET into an error report holding the URI captured when the listener was made and
 * the method GET, then passes report and callback to CoolfoodApi.handleVolleyError.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrara.coolfood.entities.ReportError;

final class RemainsErrorListener implements Response.ErrorListener {
    final String uri;
    final ApiCallback callback;

    RemainsErrorListener(String uri, ApiCallback callback) {
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ReportError report = new ReportError();
        report.setUri(uri);
        report.setMethod("GET");
        CoolfoodApi.handleVolleyError(error, report, this.callback);
    }
}
