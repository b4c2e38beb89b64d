/*
 * Debounced click handler that calls EnvironmentActivity.onReset. As a ButterKnife
 * DebouncingOnClickListener it ignores taps until it re-enables itself, so a burst of taps
 * produces a single reset.
 */
package com.velrara.coolfood.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EnvironmentResetClickListener extends DebouncingOnClickListener {
    private final EnvironmentActivity$$ViewBinder binder;
    private final EnvironmentActivity activity;

    EnvironmentResetClickListener(EnvironmentActivity$$ViewBinder binder, EnvironmentActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onReset();
    }
}
