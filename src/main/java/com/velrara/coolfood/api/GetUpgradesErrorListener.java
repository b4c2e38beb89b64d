package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrara.coolfood.entities.ReportError;

/**
 * Tags the report with GET /upgrades before the shared handler takes over.
 */
final class GetUpgradesErrorListener implements Response.ErrorListener {
    final ApiCallback callback;

    GetUpgradesErrorListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ReportError report = new ReportError();
        report.setUri(UrlBuilder.buildUrl("/upgrades"));
        report.setMethod("GET");
        CoolfoodApi.handleVolleyError(error, report, this.callback);
    }
}
