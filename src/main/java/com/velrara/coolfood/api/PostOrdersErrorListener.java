/*
 * Only fixes the address: the built /orders url goes to PostUriErrorListener, which does the rest.
 */
package com.velrara.coolfood.api;

/**
 * Tags the report with POST /orders before the shared handler takes over.
 */
final class PostOrdersErrorListener extends PostUriErrorListener {

    PostOrdersErrorListener(ApiCallback callback) {
        super(UrlBuilder.buildUrl("/orders"), callback);
    }
}
