/*
 * Only fixes the address: the built /users url goes to PostUriErrorListener, which does the rest.
 */
package com.velrara.coolfood.api;

/**
 * Tags the report with POST /users before the shared handler takes over.
 */
final class PostUsersErrorListener extends PostUriErrorListener {

    PostUsersErrorListener(ApiCallback callback) {
        super(UrlBuilder.buildUrl("/users"), callback);
    }
}
