/*
 * Forwards each click that DebouncingOnClickListener lets through to emptySearchContentOnClick on
 * the given AddressActivity; the debouncing base class drops taps that arrive in quick succession,
 * so one burst fires the handler once.
 */
package com.velrara.coolfood.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AddressEmptySearchClickListener extends DebouncingOnClickListener {
  final AddressActivity$$ViewBinder binder;
  final AddressActivity activity;
  AddressEmptySearchClickListener(AddressActivity$$ViewBinder binder, AddressActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.emptySearchContentOnClick();
  }
}
