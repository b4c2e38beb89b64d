/*
 * Forwards each debounced click to order2 on the given MealDetailActivity; the
 * DebouncingOnClickListener base drops rapid repeat taps, so one burst does not order twice.
 */
package com.velrara.coolfood.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MealDetailOrder2Listener extends DebouncingOnClickListener {
  final MealDetailActivity$$ViewBinder binder;
  final MealDetailActivity activity;
  MealDetailOrder2Listener(MealDetailActivity$$ViewBinder binder, MealDetailActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.order2();
  }
}
