package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velrara.coolfood.entities.ReportError;

/**
 * Tags the report with GET /popup/activities before the shared handler takes over.
 */
final class GetPopupActivitiesErrorListener implements Response.ErrorListener {
    final ApiCallback callback;

    GetPopupActivitiesErrorListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ReportError report = new ReportError();
        report.setUri(UrlBuilder.buildUrl("/popup/activities"));
        report.setMethod("GET");
        CoolfoodApi.handleVolleyError(error, report, this.callback);
    }
}
