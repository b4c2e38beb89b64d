/*
 * Runs when the request fails. The listener keeps only the uri and callback fixed at construction,
 * and every failure builds its own report.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrara.coolfood.entities.ReportError;

/**
 * Error handler for one GET request. It records the request uri and method in a ReportError and
 * leaves reporting and callback notification to CoolfoodApi.handleVolleyError.
 */
final class MealTypesErrorListener implements Response.ErrorListener {
    final String uri;
    final ApiCallback callback;

    MealTypesErrorListener(String uri, ApiCallback callback) {
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A fresh ReportError each time, so two failures never share or overwrite one report.
        ReportError reportError = new ReportError();
        reportError.setUri(uri);
        reportError.setMethod("GET");
        CoolfoodApi.handleVolleyError(error, reportError, callback);
    }
}
