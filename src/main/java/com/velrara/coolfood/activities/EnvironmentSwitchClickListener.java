/*
 * Debounced click handler that calls EnvironmentActivity.onSwitch. As a ButterKnife
 * DebouncingOnClickListener it ignores taps until it re-enables itself, so rapid repeated taps
 * switch only once.
 */
package com.velrara.coolfood.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EnvironmentSwitchClickListener extends DebouncingOnClickListener {
    private final EnvironmentActivity$$ViewBinder binder;
    private final EnvironmentActivity activity;

    EnvironmentSwitchClickListener(EnvironmentActivity$$ViewBinder binder, EnvironmentActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onSwitch();
    }
}
