package com.velrara.coolfood.activities;

import android.view.View;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.entities.Meal;
import com.velrara.coolfood.views.DialogManager;

/**
 * Releases the loading dialog on both outcomes. Failure shows the load-failure layout; success
 * stores the meal before showMeal runs.
 */
class MealDetailCallback extends ApiCallback<Meal> {
  final MealDetailActivity activity;
  MealDetailCallback(MealDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(int errorCode, Error error) {
    DialogManager.getInstance(activity).release();
    activity.mRlLoadFailure.setVisibility(View.VISIBLE);
  }

  @Override
  public void onSuccess(Meal meal) {
    DialogManager.getInstance(activity).release();
    activity.meal = meal;
    activity.showMeal();
  }
}
