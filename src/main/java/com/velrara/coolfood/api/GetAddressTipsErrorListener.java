/*
 * Fixes the report uri once, at construction, and inherits the GET labelling from
 * GetUriErrorListener.
 */
package com.velrara.coolfood.api;

/**
 * Tags the report with GET /box/address/tips before the shared handler takes over.
 */
final class GetAddressTipsErrorListener extends GetUriErrorListener {

    GetAddressTipsErrorListener(ApiCallback callback) {
        super(UrlBuilder.buildUrl("/box/address/tips"), callback);
    }
}
