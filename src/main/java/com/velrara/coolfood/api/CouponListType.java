/*
 * Subclasses TypeToken so that List<Coupon> is kept at runtime for Gson; the owning listener is
 * stored as owner.
 */
package com.velrara.coolfood.api;

import com.google.gson.reflect.TypeToken;
import com.velrara.coolfood.entities.Coupon;

import java.util.List;

class CouponListType extends TypeToken<List<Coupon>> {
    final CouponListResponseListener owner;

    CouponListType(CouponListResponseListener owner) {
        super();
        this.owner = owner;
    }
}
