/*
 * Computes the /configs uri once, at construction; the GET reporting is inherited.
 */
package com.velrara.coolfood.api;

/**
 * Tags the report with GET /configs before the shared handler takes over.
 */
final class GetConfigsErrorListener extends GetUriErrorListener {

    GetConfigsErrorListener(ApiCallback callback) {
        super(UrlBuilder.buildUrl("/configs"), callback);
    }
}
