/*
 * Loads CouponsFragment's coupon list from the server and switches between the loading, failure
 * and empty-state views. On failure it empties the list and shows the failure layout. On success
 * it replaces the list and shows the no-data layout only when the list is empty.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Coupon;
import com.velrara.coolfood.entities.Error;

import java.util.List;

/**
 * The ApiCallback for the coupon list in CouponsFragment
 */
class CouponsListCallback extends ApiCallback<List<Coupon>> {
    final CouponsFragment fragment;

    CouponsListCallback(CouponsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(final int code, final Error error) {
        fragment.mRlLoading.setVisibility(View.GONE);
        // The list is cleared in place and handed back to the adapter. notifyDataSetChanged then
        // redraws it with no rows.
        fragment.coupons.clear();
        fragment.couponAdapter.setCoupons(fragment.coupons);
        fragment.mWrvCoupons.getAdapter().notifyDataSetChanged();
        fragment.mRlLoadFailure.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(final List<Coupon> coupons) {
        fragment.mRlLoading.setVisibility(View.GONE);
        // The fragment's list reference is replaced by the response list, so the adapter has to be
        // given the new list through setCoupons.
        fragment.coupons = coupons;
        fragment.couponAdapter.setCoupons(fragment.coupons);
        fragment.mWrvCoupons.getAdapter().notifyDataSetChanged();
        if (coupons.isEmpty()) {
            fragment.mRlNoData.setVisibility(View.VISIBLE);
        } else {
            fragment.mRlNoData.setVisibility(View.GONE);
        }
    }
}
