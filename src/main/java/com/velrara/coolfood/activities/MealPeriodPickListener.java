/*
 * Applies a choice from the period picker: it saves both indexes, shows the chosen period after
 * the scheduled date and records its id.
 */
package com.velrara.coolfood.activities;

import com.velrara.coolfood.entities.MealPeriod;
import com.velrara.coolfood.views.customs.PeriodPickerDialog;

class MealPeriodPickListener implements PeriodPickerDialog.OnPeriodSelectedListener {
  final OrderConfirmActivity activity;
  MealPeriodPickListener(OrderConfirmActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPeriodSelected(int dayIndex, int periodIndex) {
    activity.selectedDateIndex = dayIndex;
    activity.selectedPeriodIndex = periodIndex;
    // Only the period index picks the entry. mealPeriods, set by MealPeriodCallback, must hold
    // more than periodIndex items, or get throws.
    MealPeriod period = activity.mealPeriods.get(activity.selectedPeriodIndex);
    activity.mTvTime.setText(activity.scheduledDate + " " + period.getPeriod());
    activity.mealPeriodId = period.getId();
  }
}
