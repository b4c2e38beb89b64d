/*
 * Computes the /user/coupons uri once, at construction; the GET reporting is inherited.
 */
package com.velrara.coolfood.api;

/**
 * Tags the report with GET /user/coupons before the shared handler takes over.
 */
final class GetUserCouponsErrorListener extends GetUriErrorListener {

    GetUserCouponsErrorListener(ApiCallback callback) {
        super(UrlBuilder.buildUrl("/user/coupons"), callback);
    }
}
