/*
 * Click handler that asks AddressActivity to locate the device via location(). Extending
 * ButterKnife's DebouncingOnClickListener drops taps that arrive before it re-enables itself, so a
 * burst of taps triggers one location request.
 */
package com.velrara.coolfood.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddressLocationClickListener extends DebouncingOnClickListener {
    private final AddressActivity$$ViewBinder binder;
    private final AddressActivity activity;

    AddressLocationClickListener(AddressActivity$$ViewBinder binder, AddressActivity activity) {
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.location();
    }
}
