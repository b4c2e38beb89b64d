/*
 * Closes the given ChoiceDialog when the bound view is tapped. It does not call into HomeFragment.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import com.velrara.coolfood.views.customs.ChoiceDialog;

/**
 * The OnClick for Dismiss
 */
class DismissClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final ChoiceDialog dialog;

    DismissClickListener(HomeFragment fragment, ChoiceDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
