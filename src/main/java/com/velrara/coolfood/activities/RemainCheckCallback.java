/*
 * Checks remaining stock before ordering for the date captured at creation. An empty remains list
 * closes the cart dialog and opens order confirmation with that date and the meal's type.
 */
package com.velrara.coolfood.activities;

import android.text.TextUtils;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.entities.Remain;
import com.velrara.coolfood.views.ToastUtils;
import com.velrara.coolfood.views.customs.CartDialog;

import java.util.List;

class RemainCheckCallback extends ApiCallback<List<Remain>> {
  final MealDetailActivity activity;
  final CartDialog dialog;
  final String date;
  RemainCheckCallback(MealDetailActivity activity, CartDialog dialog, String date) {
    this.activity = activity;
    this.dialog = dialog;
    this.date = date;
  }

  @Override
  public void onFailure(int errorCode, Error error) {
    // Only codes 471 and 472 disable the order button and toast a non-empty server message; other
    // failures are silent. The dialog may be null.
    if (errorCode == 471 || errorCode == 472) {
      if (dialog != null) {
        dialog.setOrderButtonEnabled(false);
      }
      if (error != null && !TextUtils.isEmpty(error.getMessage())) {
        ToastUtils.show(error.getMessage());
      }
    }
  }

  @Override
  public void onSuccess(List<Remain> remains) {
    // A null or non-empty list leaves the dialog open and does nothing.
    if (remains != null && remains.size() == 0) {
      if (dialog != null) {
        dialog.dismiss();
      }
      OrderConfirmActivity.start(activity, date, activity.meal.getType());
    }
  }
}
