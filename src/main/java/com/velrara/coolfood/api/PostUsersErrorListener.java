package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrara.coolfood.entities.ReportError;

/**
 * Tags the report with POST /users before the shared handler takes over.
 */
final class PostUsersErrorListener implements Response.ErrorListener {
    final ApiCallback callback;

    PostUsersErrorListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ReportError report = new ReportError();
        report.setUri(UrlBuilder.buildUrl("/users"));
        report.setMethod("POST");
        CoolfoodApi.handleVolleyError(error, report, this.callback);
    }
}
