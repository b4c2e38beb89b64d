/*
 * Only fixes the address: the built /payments url goes to PostUriErrorListener, which does the
 * rest.
 */
package com.velrara.coolfood.api;

/**
 * Tags the report with POST /payments before the shared handler takes over.
 */
final class PostPaymentsErrorListener extends PostUriErrorListener {

    PostPaymentsErrorListener(ApiCallback callback) {
        super(UrlBuilder.buildUrl("/payments"), callback);
    }
}
