/*
 * Sends a tap on the bound view to HomeFragment.onShoppingCartClick. The ButterKnife base class
 * drops clicks that arrive before it re-enables itself on the main thread, so a double tap gives
 * one call.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The OnClickListener for the ShoppingCart
 */
class ShoppingCartClickListener extends DebouncingOnClickListener {
    final HomeFragment fragment;
    final HomeFragment$$ViewBinder binder;

    ShoppingCartClickListener(HomeFragment$$ViewBinder binder, HomeFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View v) {
        fragment.onShoppingCartClick();
    }
}
