/*
 * Only fixes the address: the built /user/invitations url goes to PostUriErrorListener, which does
 * the rest.
 */
package com.velrara.coolfood.api;

/**
 * Tags the report with POST /user/invitations before the shared handler takes over.
 */
final class PostInvitationsErrorListener extends PostUriErrorListener {

    PostInvitationsErrorListener(ApiCallback callback) {
        super(UrlBuilder.buildUrl("/user/invitations"), callback);
    }
}
