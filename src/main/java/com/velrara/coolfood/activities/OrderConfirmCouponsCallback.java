/*
 * Updates the coupon label on the order page once the coupon summary arrives. A positive usable
 * count is shown as text in yellow.
 */
package com.velrara.coolfood.activities;

import com.velrara.coolfood.R;
import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Coupons;
import com.velrara.coolfood.entities.Error;

class OrderConfirmCouponsCallback extends ApiCallback<Coupons> {
  final OrderConfirmActivity activity;
  OrderConfirmCouponsCallback(OrderConfirmActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(int errorCode, Error error) {

  }

  @Override
  public void onSuccess(Coupons coupons) {
    if (coupons == null) {
      return;
    }

    // A zero count keeps the label's existing text and colour, as do a failed request and a null
    // response.
    if (coupons.getUsableNum() > 0) {
      activity.mTvCoupon.setText(String.format("%d张可用", coupons.getUsableNum()));
      activity.mTvCoupon.setTextColor(activity.getResources().getColor(R.color.yellow));
    }
  }
}
