/*
 * Debounced click handler that calls OrderDetailActivity.pay. Taps arriving before the ButterKnife
 * listener re-enables itself are dropped, so a quick double tap starts one payment flow.
 */
package com.velrara.coolfood.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OrderDetailPayClickListener extends DebouncingOnClickListener {
    private final OrderDetailActivity$$ViewBinder binder;
    private final OrderDetailActivity activity;

    OrderDetailPayClickListener(OrderDetailActivity$$ViewBinder binder, OrderDetailActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.pay();
    }
}
