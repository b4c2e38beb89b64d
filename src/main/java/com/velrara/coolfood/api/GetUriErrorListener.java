/*
 * Acts as the base class for the fixed-path GET error listeners, which pass their uri to the
 * constructor. The uri is stored as given and is not rebuilt when an error occurs.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrara.coolfood.entities.ReportError;

/**
 * Tags the report with the given URI and with GET before the shared handler takes over.
 */
class GetUriErrorListener implements Response.ErrorListener {
    final String uri;
    final ApiCallback callback;

    GetUriErrorListener(String uri, ApiCallback callback) {
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Each error gets a new ReportError, so reports from repeated failures share no state.
        ReportError report = new ReportError();
        report.setUri(uri);
        report.setMethod("GET");
        CoolfoodApi.handleVolleyError(error, report, this.callback);
    }
}
