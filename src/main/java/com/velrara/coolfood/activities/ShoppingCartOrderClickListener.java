package com.velrara.coolfood.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler that calls ShoppingCartActivity.onOrderClick. Extending ButterKnife's
 * DebouncingOnClickListener drops taps that arrive before it re-enables itself, so a burst of taps
 * orders once.
 */
class ShoppingCartOrderClickListener extends DebouncingOnClickListener {
    private final ShoppingCartActivity$$ViewBinder binder;
    private final ShoppingCartActivity activity;

    ShoppingCartOrderClickListener(ShoppingCartActivity$$ViewBinder binder, ShoppingCartActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onOrderClick();
    }
}
