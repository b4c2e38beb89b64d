/*
 * Computes the /adverts uri once, at construction; the GET reporting is inherited.
 */
package com.velrara.coolfood.api;

/**
 * Tags the report with GET /adverts before the shared handler takes over.
 */
final class GetAdvertsErrorListener extends GetUriErrorListener {

    GetAdvertsErrorListener(ApiCallback callback) {
        super(UrlBuilder.buildUrl("/adverts"), callback);
    }
}
