/*
 * Forwards each debounced click to selectCoupon on the given OrderConfirmActivity; the
 * DebouncingOnClickListener base drops rapid repeat taps so one burst opens one picker.
 */
package com.velrara.coolfood.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OrderConfirmSelectCouponListener extends DebouncingOnClickListener {
  final OrderConfirmActivity$$ViewBinder binder;
  final OrderConfirmActivity activity;
  OrderConfirmSelectCouponListener(OrderConfirmActivity$$ViewBinder binder, OrderConfirmActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.selectCoupon();
  }
}
