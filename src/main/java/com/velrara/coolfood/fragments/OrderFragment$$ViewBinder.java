/*
 * Binds OrderFragment's layout views to its fields and wires its login button, following the
 * ButterKnife ViewBinder contract. bind() looks up each id with findRequiredView, which throws
 * using the quoted description when the view is missing, then castView assigns it to the matching
 * field. The description strings only appear in those error messages. unbind() nulls the same nine
 * fields so the fragment stops holding views after its view is gone.
 */
package com.velrara.coolfood.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrara.coolfood.R;
import com.velrara.coolfood.views.customs.WrapRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class OrderFragment$$ViewBinder<T extends OrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Order matters only for error reporting; each required lookup fails fast on the first missing
    // id.
    view = finder.findRequiredView(source, R.id.pcfl_orders, "field 'mPcflOrders'");
    target.mPcflOrders = finder.castView(view, R.id.pcfl_orders, "field 'mPcflOrders'");
    view = finder.findRequiredView(source, R.id.wrv_orders, "field 'mWrvOrders'");
    target.mWrvOrders = finder.castView(view, R.id.wrv_orders, "field 'mWrvOrders'");
    view = finder.findRequiredView(source, R.id.rl_login, "field 'mRlLogin'");
    target.mRlLogin = finder.castView(view, R.id.rl_login, "field 'mRlLogin'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'mTvLogin'");
    target.mTvLogin = finder.castView(view, R.id.tv_login, "field 'mTvLogin'");
    view = finder.findRequiredView(source, R.id.rl_no_data, "field 'mRlNoData'");
    target.mRlNoData = finder.castView(view, R.id.rl_no_data, "field 'mRlNoData'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    target.mTvNoData = finder.castView(view, R.id.tv_no_data, "field 'mTvNoData'");
    view = finder.findRequiredView(source, R.id.rl_load_failure, "field 'mRlLoadFailure'");
    target.mRlLoadFailure = finder.castView(view, R.id.rl_load_failure, "field 'mRlLoadFailure'");
    view = finder.findRequiredView(source, R.id.tv_load_failure, "field 'mTvLoadFailure'");
    target.mTvLoadFailure = finder.castView(view, R.id.tv_load_failure, "field 'mTvLoadFailure'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    // btn_login gets no field, only a click listener holding this binder and the target, described
    // as the method 'login'.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'login'");
    view.setOnClickListener(new OrderLoginClickListener(this, target));
  }

  /**
   * The listener set on btn_login is not cleared here; only the fields are nulled.
   */
  @Override public void unbind(T target) {
    target.mPcflOrders = null;
    target.mWrvOrders = null;
    target.mRlLogin = null;
    target.mTvLogin = null;
    target.mRlNoData = null;
    target.mTvNoData = null;
    target.mRlLoadFailure = null;
    target.mTvLoadFailure = null;
    target.mTvTitle = null;
  }
}
