/*
 * Debounced ButterKnife click listener that forwards a click to
 * PopupActivityShareFragment.close(), holding the view binder and fragment passed in at
 * construction.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PopupCloseClickListener extends DebouncingOnClickListener {
    final PopupActivityShareFragment$$ViewBinder viewBinder;
    final PopupActivityShareFragment popupFragment;

    PopupCloseClickListener(PopupActivityShareFragment$$ViewBinder viewBinder, PopupActivityShareFragment popupFragment) {
        this.viewBinder = viewBinder;
        this.popupFragment = popupFragment;
    }

    @Override
    public void doClick(View view) {
        popupFragment.close();
    }
}
