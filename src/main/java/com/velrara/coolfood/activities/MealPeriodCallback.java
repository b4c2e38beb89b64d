/*
 * Stores the meal periods on the order activity and preselects the first one, showing it after the
 * scheduled date and recording its id. A failed request is ignored.
 */
package com.velrara.coolfood.activities;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.entities.MealPeriod;

import java.util.List;

class MealPeriodCallback extends ApiCallback<List<MealPeriod>> {
  final OrderConfirmActivity activity;
  MealPeriodCallback(OrderConfirmActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(int errorCode, Error error) {

  }

  @Override
  public void onSuccess(List<MealPeriod> mealPeriods) {
    activity.mealPeriods = mealPeriods;
    // A null or empty list still replaces the stored list, but leaves the time text and period id
    // unchanged.
    if (mealPeriods != null && mealPeriods.size() > 0) {
      MealPeriod period = mealPeriods.get(0);
      activity.mTvTime.setText(activity.scheduledDate + " " + period.getPeriod());
      activity.mealPeriodId = period.getId();
    }
  }
}
