/*
 * Handles a ChoiceDialog button: it closes the dialog first and then opens address selection
 * through HomeFragment.selectAddress.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import com.velrara.coolfood.views.customs.ChoiceDialog;

/**
 * The listener for select address
 */
class SelectAddressClickListener implements View.OnClickListener {
    final HomeFragment fragment;
    final ChoiceDialog dialog;

    SelectAddressClickListener(HomeFragment fragment, ChoiceDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        fragment.selectAddress();
    }
}
