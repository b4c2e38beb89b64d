/*
 * Debounced click handler that calls UpdatePromptActivity.confirm. As a ButterKnife
 * DebouncingOnClickListener it drops taps until it re-enables itself, so repeated quick taps
 * confirm only once.
 */
package com.velrara.coolfood.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UpdatePromptConfirmClickListener extends DebouncingOnClickListener {
    private final UpdatePromptActivity$$ViewBinder binder;
    private final UpdatePromptActivity activity;

    UpdatePromptConfirmClickListener(UpdatePromptActivity$$ViewBinder binder, UpdatePromptActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.confirm();
    }
}
