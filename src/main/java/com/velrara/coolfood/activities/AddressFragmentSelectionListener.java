/*
 * Forwards a box tap from an AddressFragment to AddressActivity.selectBox with the tapped position
 * unchanged, so fragment taps and list-item taps share one selection path.
 */
package com.velrara.coolfood.activities;

import com.velrara.coolfood.fragments.AddressFragment;

class AddressFragmentSelectionListener implements AddressFragment.OnBoxClickListener {
    private final AddressActivity activity;

    AddressFragmentSelectionListener(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBoxClick(int position) {
        activity.selectBox(position);
    }
}
