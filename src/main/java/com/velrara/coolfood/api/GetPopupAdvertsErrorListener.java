/*
 * Computes the /popup/adverts uri once, at construction; the GET reporting is inherited.
 */
package com.velrara.coolfood.api;

/**
 * Tags the report with GET /popup/adverts before the shared handler takes over.
 */
final class GetPopupAdvertsErrorListener extends GetUriErrorListener {

    GetPopupAdvertsErrorListener(ApiCallback callback) {
        super(UrlBuilder.buildUrl("/popup/adverts"), callback);
    }
}
