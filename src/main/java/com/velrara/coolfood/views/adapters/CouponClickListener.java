/*
 * Forwards a coupon row click to the coupon adapter's listener, when one is set, with the holder's
 * position at click time and the adapter's id for it.
 */
package com.velrara.coolfood.views.adapters;

import android.view.View;

class CouponClickListener implements View.OnClickListener {
    final CouponAdapter.CouponViewHolder holder;
    final CouponAdapter adapter;

    CouponClickListener(CouponAdapter adapter, CouponAdapter.CouponViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(v, holder.getLayoutPosition(), adapter.getItemId(holder.getLayoutPosition()));
        }
    }
}
