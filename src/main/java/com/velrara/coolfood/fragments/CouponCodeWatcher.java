/*
 * Only afterTextChanged acts; the other two callbacks are empty because the button depends only on
 * the final text.
 */
package com.velrara.coolfood.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear icon of the coupon code field in CouponsFragment while it holds text.
 */
class CouponCodeWatcher implements TextWatcher {
    final CouponsFragment fragment;

    CouponCodeWatcher(CouponsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads clearButton straight from the fragment, so that view must be bound before any
        // edit; empty text gives GONE, and "A1" gives VISIBLE.
        fragment.clearButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
