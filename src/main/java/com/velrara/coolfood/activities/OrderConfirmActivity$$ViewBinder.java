/*
 * Connects each view in the order-confirmation layout to the matching field of an
 * OrderConfirmActivity, and attaches click listeners to the address, time and coupon rows. bind
 * needs the layout already present in the source, because every lookup goes through
 * findRequiredView and binding stops at the first id that cannot be found. unbind clears the same
 * fields so the activity no longer holds the views.
 */
package com.velrara.coolfood.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrara.coolfood.R;

/**
 * Generic over T so any subclass of the activity can use this binder; the fields it writes must be
 * visible from this package.
 */
public class OrderConfirmActivity$$ViewBinder<T extends OrderConfirmActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view takes two steps: findRequiredView fails with the quoted description if the id is
    // absent, then castView fails with it if the view is not the field's type. A layout change
    // therefore shows up as an error at bind time instead of a null field later.
    view = finder.findRequiredView(source, R.id.sl_order_confirm, "field 'mSlOrderConfirm'");
    target.mSlOrderConfirm = finder.castView(view, R.id.sl_order_confirm, "field 'mSlOrderConfirm'");
    view = finder.findRequiredView(source, R.id.ll_order_meals_container, "field 'mLlOrderMealsContainer'");
    target.mLlOrderMealsContainer = finder.castView(view, R.id.ll_order_meals_container, "field 'mLlOrderMealsContainer'");
    view = finder.findRequiredView(source, R.id.tv_order_meals_control, "field 'mTvOrderMealsControl'");
    target.mTvOrderMealsControl = finder.castView(view, R.id.tv_order_meals_control, "field 'mTvOrderMealsControl'");
    // For the three clickable rows the same view also gets a listener, and the description names
    // both the field and the method so an error message points to both.
    view = finder.findRequiredView(source, R.id.ll_address, "field 'mLlAddress' and method 'selectAddress'");
    target.mLlAddress = finder.castView(view, R.id.ll_address, "field 'mLlAddress'");
    // The listener is built from this binder and the target, so the row keeps a reference to the
    // activity for as long as it holds the listener.
    view.setOnClickListener(
      new OrderConfirmSelectAddressListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_box_name, "field 'mTvBoxName'");
    target.mTvBoxName = finder.castView(view, R.id.tv_box_name, "field 'mTvBoxName'");
    view = finder.findRequiredView(source, R.id.tv_box_address, "field 'mTvBoxAddress'");
    target.mTvBoxAddress = finder.castView(view, R.id.tv_box_address, "field 'mTvBoxAddress'");
    view = finder.findRequiredView(source, R.id.ll_time, "field 'mLlTime' and method 'selectTime'");
    target.mLlTime = finder.castView(view, R.id.ll_time, "field 'mLlTime'");
    view.setOnClickListener(
      new OrderConfirmSelectTimeListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_real_payment, "field 'mTvRealPayment'");
    target.mTvRealPayment = finder.castView(view, R.id.tv_real_payment, "field 'mTvRealPayment'");
    view = finder.findRequiredView(source, R.id.lv_pay_way, "field 'mLvPayWay'");
    target.mLvPayWay = finder.castView(view, R.id.lv_pay_way, "field 'mLvPayWay'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay'");
    target.mTvPay = finder.castView(view, R.id.tv_pay, "field 'mTvPay'");
    view = finder.findRequiredView(source, R.id.ll_coupon, "field 'mLlCoupon' and method 'selectCoupon'");
    target.mLlCoupon = finder.castView(view, R.id.ll_coupon, "field 'mLlCoupon'");
    view.setOnClickListener(
      new OrderConfirmSelectCouponListener(this, target));
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'mTvCoupon'");
    target.mTvCoupon = finder.castView(view, R.id.tv_coupon, "field 'mTvCoupon'");
    view = finder.findRequiredView(source, R.id.tv_coupon_price_info, "field 'mTvCouponPriceInfo'");
    target.mTvCouponPriceInfo = finder.castView(view, R.id.tv_coupon_price_info, "field 'mTvCouponPriceInfo'");
    view = finder.findRequiredView(source, R.id.tv_total_price_info, "field 'mTvTotalPriceInfo'");
    target.mTvTotalPriceInfo = finder.castView(view, R.id.tv_total_price_info, "field 'mTvTotalPriceInfo'");
    view = finder.findRequiredView(source, R.id.tv_real_payment_info, "field 'mTvRealPaymentInfo'");
    target.mTvRealPaymentInfo = finder.castView(view, R.id.tv_real_payment_info, "field 'mTvRealPaymentInfo'");
  }
  /**
   * Nulls the same sixteen fields that bind sets, in the same order.
   */
  @Override public void unbind(T target) {
    target.mSlOrderConfirm = null;
    target.mLlOrderMealsContainer = null;
    target.mTvOrderMealsControl = null;
    target.mLlAddress = null;
    target.mTvBoxName = null;
    target.mTvBoxAddress = null;
    target.mLlTime = null;
    target.mTvTime = null;
    target.mTvRealPayment = null;
    target.mLvPayWay = null;
    target.mTvPay = null;
    target.mLlCoupon = null;
    target.mTvCoupon = null;
    target.mTvCouponPriceInfo = null;
    target.mTvTotalPriceInfo = null;
    target.mTvRealPaymentInfo = null;
  }
}
