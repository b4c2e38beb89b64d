/*
 * Loads the coupons that can be chosen in CouponsSelFragment. They are listed as the usable
 * coupons, then, if any unusable coupons exist, a blank Coupon followed by the unusable ones. The
 * usable count is stored in the fragment and passed to the adapter with the list. On failure the
 * list is emptied, -1 is passed instead of a count, and the load-failure layout appears.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Coupon;
import com.velrara.coolfood.entities.Coupons;
import com.velrara.coolfood.entities.Error;

/**
 * The ApiCallback for the usable coupons in CouponsSelFragment
 */
class UsableCouponsCallback extends ApiCallback<Coupons> {
    final CouponsSelFragment fragment;

    UsableCouponsCallback(CouponsSelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(final int code, final Error error) {
        fragment.mRlLoading.setVisibility(View.GONE);
        fragment.coupons.clear();
        fragment.couponAdapter.setCouponsWithSelection(fragment.coupons, -1);
        fragment.mWrvCoupons.getAdapter().notifyDataSetChanged();
        fragment.mRlLoadFailure.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(final Coupons coupons) {
        fragment.mRlLoading.setVisibility(View.GONE);
        fragment.couponUsableNum = coupons.getUsableNum();

        // Example: 2 usable and 3 unusable coupons give usable1, usable2, blank, unusable1,
        // unusable2, unusable3, which is 6 entries, with 2 passed as the usable count.
        fragment.coupons = coupons.getUsable();
        if (!coupons.getUseless().isEmpty()) {
            // The blank Coupon marks where the usable entries end and the unusable ones begin. It
            // is added only when unusable coupons exist.
            final Coupon coupon = new Coupon();
            fragment.coupons.add(coupon);
            fragment.coupons.addAll(coupons.getUseless());
        }
        fragment.couponAdapter.setCouponsWithSelection(fragment.coupons, coupons.getUsableNum());
        fragment.mWrvCoupons.getAdapter().notifyDataSetChanged();
        // The no-data view appears only when both response lists are empty.
        if (coupons.getUsable().isEmpty() && coupons.getUseless().isEmpty()) {
            fragment.mRlNoData.setVisibility(View.VISIBLE);
        } else {
            fragment.mRlNoData.setVisibility(View.GONE);
        }
    }
}
