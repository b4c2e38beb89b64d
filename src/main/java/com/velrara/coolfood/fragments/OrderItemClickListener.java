/*
 * Opens OrderDetailActivity for a tapped order, reading its id from OrderFragment.orders at the
 * clicked position, so that list must line up with the adapter's rows.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import com.velrara.coolfood.activities.OrderDetailActivity;
import com.velrara.coolfood.views.adapters.BaseRecyclerAdapter;

class OrderItemClickListener implements BaseRecyclerAdapter.ItemClickListener {
    final OrderFragment orderFragment;

    OrderItemClickListener(OrderFragment orderFragment) {
        this.orderFragment = orderFragment;
    }

    @Override
    public void onItemClick(View v, int position, long id) {
        OrderDetailActivity.start(orderFragment.getActivity(), orderFragment.orders.get(position).getId());
    }
}
