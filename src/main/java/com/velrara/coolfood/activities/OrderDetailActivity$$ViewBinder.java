/*
 * Connects the views of an inflated order-detail layout to the fields of an OrderDetailActivity or
 * a subclass, and wires the pay button. bind looks up each view by resource id in the given
 * source, casts it to the field's declared type and stores it on the target. unbind later clears
 * the same fields. bind must run after the layout has been inflated into the source, and every
 * field read after unbind is null.
 */
package com.velrara.coolfood.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrara.coolfood.R;

/**
 * Implements ButterKnife's ViewBinder contract, so ButterKnife.bind and unbind on the activity
 * reach these methods. The bound T lets subclasses reuse the same bindings. The activity's fields
 * are assigned directly, which works because they are package-private and this class is in the
 * same package.
 */
public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted text names the
    // field in that error. A layout without sl_order_detail therefore stops binding here instead
    // of leaving a null field.
    view = finder.findRequiredView(source, R.id.sl_order_detail, "field 'mSlOrderDetail'");
    // castView checks the found view against the field's type, here ScrollView. A view of another
    // class fails at this point, with the same field name in the message.
    target.mSlOrderDetail = finder.castView(view, R.id.sl_order_detail, "field 'mSlOrderDetail'");
    view = finder.findRequiredView(source, R.id.tv_order_id, "field 'mTvOrderId'");
    target.mTvOrderId = finder.castView(view, R.id.tv_order_id, "field 'mTvOrderId'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tv_status, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.ll_order_meals_container, "field 'mLlOrderMealsContainer'");
    target.mLlOrderMealsContainer = finder.castView(view, R.id.ll_order_meals_container, "field 'mLlOrderMealsContainer'");
    view = finder.findRequiredView(source, R.id.tv_order_meals_control, "field 'mTvOrderMealsControl'");
    target.mTvOrderMealsControl = finder.castView(view, R.id.tv_order_meals_control, "field 'mTvOrderMealsControl'");
    view = finder.findRequiredView(source, R.id.ll_voucher, "field 'mLlVoucher'");
    target.mLlVoucher = finder.castView(view, R.id.ll_voucher, "field 'mLlVoucher'");
    view = finder.findRequiredView(source, R.id.iv_qr_code, "field 'mIvQrCode'");
    target.mIvQrCode = finder.castView(view, R.id.iv_qr_code, "field 'mIvQrCode'");
    view = finder.findRequiredView(source, R.id.tv_digit_code, "field 'mTvDigitCode'");
    target.mTvDigitCode = finder.castView(view, R.id.tv_digit_code, "field 'mTvDigitCode'");
    view = finder.findRequiredView(source, R.id.tv_box_name, "field 'mTvBoxName'");
    target.mTvBoxName = finder.castView(view, R.id.tv_box_name, "field 'mTvBoxName'");
    view = finder.findRequiredView(source, R.id.tv_box_address, "field 'mTvBoxAddress'");
    target.mTvBoxAddress = finder.castView(view, R.id.tv_box_address, "field 'mTvBoxAddress'");
    view = finder.findRequiredView(source, R.id.tv_fetch_time, "field 'mTvFetchTime'");
    target.mTvFetchTime = finder.castView(view, R.id.tv_fetch_time, "field 'mTvFetchTime'");
    view = finder.findRequiredView(source, R.id.ll_coupon_module, "field 'mLlCouponModule'");
    target.mLlCouponModule = finder.castView(view, R.id.ll_coupon_module, "field 'mLlCouponModule'");
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'mTvCoupon'");
    target.mTvCoupon = finder.castView(view, R.id.tv_coupon, "field 'mTvCoupon'");
    view = finder.findRequiredView(source, R.id.tv_total_price_info, "field 'mTvTotalPriceInfo'");
    target.mTvTotalPriceInfo = finder.castView(view, R.id.tv_total_price_info, "field 'mTvTotalPriceInfo'");
    view = finder.findRequiredView(source, R.id.tv_coupon_price_info, "field 'mTvCouponPriceInfo'");
    target.mTvCouponPriceInfo = finder.castView(view, R.id.tv_coupon_price_info, "field 'mTvCouponPriceInfo'");
    view = finder.findRequiredView(source, R.id.tv_real_payment_info, "field 'mTvRealPaymentInfo'");
    target.mTvRealPaymentInfo = finder.castView(view, R.id.tv_real_payment_info, "field 'mTvRealPaymentInfo'");
    view = finder.findRequiredView(source, R.id.ll_pay_way, "field 'mLlPayWay'");
    target.mLlPayWay = finder.castView(view, R.id.ll_pay_way, "field 'mLlPayWay'");
    view = finder.findRequiredView(source, R.id.lv_pay_way, "field 'mLvPayWay'");
    target.mLvPayWay = finder.castView(view, R.id.lv_pay_way, "field 'mLvPayWay'");
    view = finder.findRequiredView(source, R.id.ll_order_result, "field 'mLlOrderResult'");
    target.mLlOrderResult = finder.castView(view, R.id.ll_order_result, "field 'mLlOrderResult'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'mTvTotalPrice'");
    target.mTvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'mTvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_coupon_price, "field 'mTvCouponPrice'");
    target.mTvCouponPrice = finder.castView(view, R.id.tv_coupon_price, "field 'mTvCouponPrice'");
    view = finder.findRequiredView(source, R.id.tv_actual_price, "field 'mTvActualPrice'");
    target.mTvActualPrice = finder.castView(view, R.id.tv_actual_price, "field 'mTvActualPrice'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'mTvOrderTime'");
    target.mTvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'mTvOrderTime'");
    view = finder.findRequiredView(source, R.id.ll_pay_bar, "field 'mLlPayBar'");
    target.mLlPayBar = finder.castView(view, R.id.ll_pay_bar, "field 'mLlPayBar'");
    view = finder.findRequiredView(source, R.id.tv_real_payment, "field 'mTvRealPayment'");
    target.mTvRealPayment = finder.castView(view, R.id.tv_real_payment, "field 'mTvRealPayment'");
    // The pay button is looked up only to attach a listener and is never stored in a field. The
    // description names the method pay instead of a field.
    view = finder.findRequiredView(source, R.id.tv_pay, "method 'pay'");
    // The listener is built from this binder and the target. It stays on the view after unbind,
    // since unbind touches only fields.
    view.setOnClickListener(new OrderDetailPayClickListener(this,target));
  }

  /**
   * Clears exactly the 25 fields set in bind, in the same order. A field added to bind needs a
   * matching line here.
   */
  @Override public void unbind(T target) {
    target.mSlOrderDetail = null;
    target.mTvOrderId = null;
    target.mTvStatus = null;
    target.mLlOrderMealsContainer = null;
    target.mTvOrderMealsControl = null;
    target.mLlVoucher = null;
    target.mIvQrCode = null;
    target.mTvDigitCode = null;
    target.mTvBoxName = null;
    target.mTvBoxAddress = null;
    target.mTvFetchTime = null;
    target.mLlCouponModule = null;
    target.mTvCoupon = null;
    target.mTvTotalPriceInfo = null;
    target.mTvCouponPriceInfo = null;
    target.mTvRealPaymentInfo = null;
    target.mLlPayWay = null;
    target.mLvPayWay = null;
    target.mLlOrderResult = null;
    target.mTvTotalPrice = null;
    target.mTvCouponPrice = null;
    target.mTvActualPrice = null;
    target.mTvOrderTime = null;
    target.mLlPayBar = null;
    target.mTvRealPayment = null;
  }
}
