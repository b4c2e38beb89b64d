/*
 * Binds the shopping cart screen's views to the fields of a ShoppingCartActivity and wires the
 * order button to onOrderClick. The list field is cast to WrapRecyclerView, so the layout must
 * hold that view type under wrv_products. unbind sets each bound field back to null.
 */
package com.velrara.coolfood.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velrara.coolfood.R;

public class ShoppingCartActivity$$ViewBinder<T extends com.velrara.coolfood.activities.ShoppingCartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_shopping_cart, "field 'mLlShoppingCart'");
    target.mLlShoppingCart = finder.castView(view, R.id.ll_shopping_cart, "field 'mLlShoppingCart'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'mTvTotalPrice'");
    target.mTvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'mTvTotalPrice'");
    view = finder.findRequiredView(source, R.id.wrv_products, "field 'mWrvProducts'");
    target.mWrvProducts = finder.castView(view, R.id.wrv_products, "field 'mWrvProducts'");
    // The description names both the field and the click method, so a missing tv_order is reported
    // against both.
    view = finder.findRequiredView(source, R.id.tv_order, "field 'mTvOrder' and method 'onOrderClick'");
    target.mTvOrder = finder.castView(view, R.id.tv_order, "field 'mTvOrder'");
    // The debouncing listener drops a click that follows another too quickly, so one fast double
    // tap sends one stock request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onOrderClick(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.rl_no_data, "field 'mRlNoData'");
    target.mRlNoData = finder.castView(view, R.id.rl_no_data, "field 'mRlNoData'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    target.mTvNoData = finder.castView(view, R.id.tv_no_data, "field 'mTvNoData'");
  }

  /**
   * After this, any code that reaches these fields gets null.
   */
  @Override public void unbind(T target) {
    target.mLlShoppingCart = null;
    target.mTvTotalPrice = null;
    target.mWrvProducts = null;
    target.mTvOrder = null;
    target.mRlNoData = null;
    target.mTvNoData = null;
  }
}
