/*
 * Computes the /popup/activities uri once, at construction; the GET reporting is inherited.
 */
package com.velrara.coolfood.api;

/**
 * Tags the report with GET /popup/activities before the shared handler takes over.
 */
final class GetPopupActivitiesErrorListener extends GetUriErrorListener {

    GetPopupActivitiesErrorListener(ApiCallback callback) {
        super(UrlBuilder.buildUrl("/popup/activities"), callback);
    }
}
