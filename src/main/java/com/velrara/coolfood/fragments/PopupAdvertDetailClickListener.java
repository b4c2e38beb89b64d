/*
 * Debounced ButterKnife click listener that forwards a click to
 * PopupAdvertFragment.seeAdvertDetail(), holding the view binder and fragment passed in at
 * construction.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PopupAdvertDetailClickListener extends DebouncingOnClickListener {
    final PopupAdvertFragment$$ViewBinder viewBinder;
    final PopupAdvertFragment popupFragment;

    PopupAdvertDetailClickListener(PopupAdvertFragment$$ViewBinder viewBinder, PopupAdvertFragment popupFragment) {
        this.viewBinder = viewBinder;
        this.popupFragment = popupFragment;
    }

    @Override
    public void doClick(View view) {
        popupFragment.seeAdvertDetail();
    }
}
