/*
 * Forwards each debounced click to order1 on the given MealDetailActivity; the
 * DebouncingOnClickListener base drops rapid repeat taps, so one burst does not order twice.
 */
package com.velrara.coolfood.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MealDetailOrder1Listener extends DebouncingOnClickListener {
  final MealDetailActivity$$ViewBinder binder;
  final MealDetailActivity activity;
  MealDetailOrder1Listener(MealDetailActivity$$ViewBinder binder, MealDetailActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.order1();
  }
}
