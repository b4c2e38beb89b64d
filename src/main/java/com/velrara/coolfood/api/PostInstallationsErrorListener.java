/*
 * Only fixes the address: the built /installations url goes to PostUriErrorListener, which does
 * all the work.
 */
package com.velrara.coolfood.api;

/**
 * Tags the report with POST /installations before the shared handler takes over.
 */
final class PostInstallationsErrorListener extends PostUriErrorListener {

    PostInstallationsErrorListener(ApiCallback callback) {
        super(UrlBuilder.buildUrl("/installations"), callback);
    }
}
