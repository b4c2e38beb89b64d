/*
 * Debounced ButterKnife click listener that forwards a click to OrderFragment.login(), holding the
 * view binder and fragment passed in at construction.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OrderLoginClickListener extends DebouncingOnClickListener {
    final OrderFragment$$ViewBinder viewBinder;
    final OrderFragment orderFragment;

    OrderLoginClickListener(OrderFragment$$ViewBinder viewBinder, OrderFragment orderFragment) {
        this.viewBinder = viewBinder;
        this.orderFragment = orderFragment;
    }

    @Override
    public void doClick(View view) {
        orderFragment.login();
    }
}
