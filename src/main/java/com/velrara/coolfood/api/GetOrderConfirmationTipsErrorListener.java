/*
 * Computes the /order/confirmation/tips uri once, at construction; the GET reporting is inherited.
 */
package com.velrara.coolfood.api;

/**
 * Tags the report with GET /order/confirmation/tips before the shared handler takes over.
 */
final class GetOrderConfirmationTipsErrorListener extends GetUriErrorListener {

    GetOrderConfirmationTipsErrorListener(ApiCallback callback) {
        super(UrlBuilder.buildUrl("/order/confirmation/tips"), callback);
    }
}
