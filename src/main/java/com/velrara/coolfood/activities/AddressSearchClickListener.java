/*
 * Forwards each debounced click to searchOnClick on the given AddressActivity; the
 * DebouncingOnClickListener base swallows rapid repeat taps, so a quick double tap starts one
 * search.
 */
package com.velrara.coolfood.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddressSearchClickListener extends DebouncingOnClickListener {
  final AddressActivity$$ViewBinder binder;
  final AddressActivity activity;
  AddressSearchClickListener(AddressActivity$$ViewBinder binder, AddressActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.searchOnClick();
  }
}
