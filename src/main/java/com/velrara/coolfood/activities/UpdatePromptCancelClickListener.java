/*
 * Debounced click handler that calls UpdatePromptActivity.cancel. As a ButterKnife
 * DebouncingOnClickListener it drops taps until it re-enables itself, so repeated quick taps
 * cancel only once.
 */
package com.velrara.coolfood.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UpdatePromptCancelClickListener extends DebouncingOnClickListener {
    private final UpdatePromptActivity$$ViewBinder binder;
    private final UpdatePromptActivity activity;

    UpdatePromptCancelClickListener(UpdatePromptActivity$$ViewBinder binder, UpdatePromptActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.cancel();
    }
}
