/*
 * Sends a tap on the bound view to HomeFragment.selectAddress. The ButterKnife base class drops
 * repeat clicks that arrive before it re-enables itself on the main thread, so a quick double tap
 * gives one call.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The OnClickListener for selecting the address
 */
class AddressClickListener extends DebouncingOnClickListener {
    final HomeFragment fragment;
    final HomeFragment$$ViewBinder binder;

    AddressClickListener(HomeFragment$$ViewBinder binder, HomeFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.selectAddress();
    }
}
