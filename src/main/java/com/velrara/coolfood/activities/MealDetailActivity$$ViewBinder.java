/*
 * Binds the meal detail screen's views to the fields of a MealDetailActivity, and wires the two
 * order buttons to its order1 and order2 methods. bind fills the fields from the layout, and
 * unbind clears them again.
 */
package com.velrara.coolfood.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velrara.coolfood.R;

public class MealDetailActivity$$ViewBinder<T extends com.velrara.coolfood.activities.MealDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once when the id is missing from the layout, and the description
    // string names the field in that error.
    view = finder.findRequiredView(source, R.id.ll_meal_detail, "field 'mLlMealDetail'");
    target.mLlMealDetail = finder.castView(view, R.id.ll_meal_detail, "field 'mLlMealDetail'");
    view = finder.findRequiredView(source, R.id.ll_can_buy, "field 'mLlCanBuy'");
    target.mLlCanBuy = finder.castView(view, R.id.ll_can_buy, "field 'mLlCanBuy'");
    view = finder.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    // The divider stays a plain View, so no cast is needed.
    target.mVLine = view;
    view = finder.findRequiredView(source, R.id.tv_order1, "field 'mTvOrder1' and method 'order1'");
    target.mTvOrder1 = finder.castView(view, R.id.tv_order1, "field 'mTvOrder1'");
    // ButterKnife's debouncing listener drops a click that follows another too quickly, so a fast
    // double tap starts order1 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.order1(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order2, "field 'mTvOrder2' and method 'order2'");
    target.mTvOrder2 = finder.castView(view, R.id.tv_order2, "field 'mTvOrder2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.order2(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.tv_can_not_buy, "field 'mTvCanNotBuy'");
    target.mTvCanNotBuy = finder.castView(view, R.id.tv_can_not_buy, "field 'mTvCanNotBuy'");
    view = finder.findRequiredView(source, R.id.rl_load_failure, "field 'mRlLoadFailure'");
    target.mRlLoadFailure = finder.castView(view, R.id.rl_load_failure, "field 'mRlLoadFailure'");
  }

  /**
   * Clearing each field stops the activity from holding views after unbinding; only the fields are
   * cleared, not the click listeners.
   */
  @Override public void unbind(T target) {
    target.mLlMealDetail = null;
    target.mLlCanBuy = null;
    target.mVLine = null;
    target.mTvOrder1 = null;
    target.mTvOrder2 = null;
    target.mTvCanNotBuy = null;
    target.mRlLoadFailure = null;
  }
}
