/*
 * Debounced ButterKnife click listener that forwards a click to MeFragment.environment(), holding
 * the view binder and fragment passed in at construction.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MeEnvironmentClickListener extends DebouncingOnClickListener {
    final MeFragment$$ViewBinder viewBinder;
    final MeFragment meFragment;

    MeEnvironmentClickListener(MeFragment$$ViewBinder viewBinder, MeFragment meFragment) {
        this.viewBinder = viewBinder;
        this.meFragment = meFragment;
    }

    @Override
    public void doClick(View view) {
        meFragment.environment();
    }
}
