/*
 * Computes the /upgrades uri once, at construction; the GET reporting is inherited.
 */
package com.velrara.coolfood.api;

/**
 * Tags the report with GET /upgrades before the shared handler takes over.
 */
final class GetUpgradesErrorListener extends GetUriErrorListener {

    GetUpgradesErrorListener(ApiCallback callback) {
        super(UrlBuilder.buildUrl("/upgrades"), callback);
    }
}
