/*
 * Butter Knife view binder for CouponsFragment. bind pulls five views out of the source by
 * resource id: the coupon list, the loading, no-data and load-failure containers, and the no-data
 * text. It casts each one into the matching fragment field, and unbind sets those same five fields
 * to null.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.velrara.coolfood.R;

public class CouponsFragment$$ViewBinder<T extends CouponsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a missing id stops binding with an error that names the field.
    view = finder.findRequiredView(source, R.id.wrv_coupons, "field 'mWrvCoupons'");
    target.mWrvCoupons = finder.castView(view, R.id.wrv_coupons, "field 'mWrvCoupons'");
    view = finder.findRequiredView(source, R.id.rl_loading, "field 'mRlLoading'");
    target.mRlLoading = finder.castView(view, R.id.rl_loading, "field 'mRlLoading'");
    view = finder.findRequiredView(source, R.id.rl_no_data, "field 'mRlNoData'");
    target.mRlNoData = finder.castView(view, R.id.rl_no_data, "field 'mRlNoData'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    target.mTvNoData = finder.castView(view, R.id.tv_no_data, "field 'mTvNoData'");
    view = finder.findRequiredView(source, R.id.rl_load_failure, "field 'mRlLoadFailure'");
    target.mRlLoadFailure = finder.castView(view, R.id.rl_load_failure, "field 'mRlLoadFailure'");
  }

  @Override public void unbind(T target) {
    target.mWrvCoupons = null;
    target.mRlLoading = null;
    target.mRlNoData = null;
    target.mTvNoData = null;
    target.mRlLoadFailure = null;
  }
}
