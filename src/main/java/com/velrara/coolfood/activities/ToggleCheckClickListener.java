/*
 * Flips the activity's expanded flag, then redraws the order's meal list in the new state.
 */
package com.velrara.coolfood.activities;

import android.view.View;

class ToggleCheckClickListener implements View.OnClickListener {
  final OrderConfirmActivity activity;
  ToggleCheckClickListener(OrderConfirmActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.mealsExpanded = !activity.mealsExpanded;
    activity.updateOrderMeals(activity.mealsExpanded);
  }
}
