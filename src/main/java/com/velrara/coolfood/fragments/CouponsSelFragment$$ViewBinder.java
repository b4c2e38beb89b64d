/*
 * Binds the eight views of the coupon selection screen onto the fragment's fields by resource id,
 * and clears those fields again on unbind. For each field, bind looks the id up through the Finder
 * and then casts the view to the field's type. findRequiredView fails when the view is absent, and
 * the quoted string names the field in that error. unbind sets every bound field back to null, so
 * the fragment keeps no view references once its view is gone.
 */
package com.velrara.coolfood.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrara.coolfood.R;
import com.velrara.coolfood.views.customs.WrapRecyclerView;

public class CouponsSelFragment$$ViewBinder<T extends CouponsSelFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wrv_coupons, "field 'mWrvCoupons'");
    target.mWrvCoupons = finder.castView(view, R.id.wrv_coupons, "field 'mWrvCoupons'");
    view = finder.findRequiredView(source, R.id.iv_action_bar_back, "field 'mIvActionBarBack'");
    target.mIvActionBarBack = finder.castView(view, R.id.iv_action_bar_back, "field 'mIvActionBarBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // The generic right-hand action slot of the action bar (tv_right_action1) is bound to
    // mTvNoUse, which the fragment uses as its "do not use" button.
    view = finder.findRequiredView(source, R.id.tv_right_action1, "field 'mTvNoUse'");
    target.mTvNoUse = finder.castView(view, R.id.tv_right_action1, "field 'mTvNoUse'");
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
    target.mIvActionBarBack = null;
    target.mTvTitle = null;
    target.mTvNoUse = null;
    target.mRlLoading = null;
    target.mRlNoData = null;
    target.mTvNoData = null;
    target.mRlLoadFailure = null;
  }
}
