/*
 * Sends a tap on the bound view to GuideFragment.enterMainActivity.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

class GuideClickListener implements View.OnClickListener {
    final GuideFragment fragment;

    GuideClickListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.enterMainActivity();
    }
}
