/*
 * Returns the tapped coupon to the activity that opened the selection screen, as the "coupon"
 * extra with RESULT_OK, and then finishes the host activity.
 */
package com.velrara.coolfood.fragments;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velrara.coolfood.views.adapters.CouponAdapter;

/**
 * The listener for select the coupon use in CouponsSelFragment
 */
class CouponSelectListener implements CouponAdapter.CouponItemClickListener {
    final CouponsSelFragment fragment;

    CouponSelectListener(CouponsSelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final View v, final int position, final long id) {
        final Intent intent = new Intent();
        // position indexes fragment.coupons directly. This is the same list the adapter was given,
        // so the positions line up.
        intent.putExtra("coupon", fragment.coupons.get(position));
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        fragment.getActivity().finish();
    }
}
