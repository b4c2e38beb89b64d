/*
 * Butter Knife view binder for AddressFragment. bind looks up the box list, the no-data container
 * and its text view in the source by resource id and assigns them to the fragment's fields; unbind
 * clears them.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.velrara.coolfood.R;

public class AddressFragment$$ViewBinder<T extends AddressFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.wrv_boxes, "field 'mWrvBoxes'");
    target.mWrvBoxes = finder.castView(view, R.id.wrv_boxes, "field 'mWrvBoxes'");
    view = finder.findRequiredView(source, R.id.rl_no_data, "field 'mRlNoData'");
    target.mRlNoData = finder.castView(view, R.id.rl_no_data, "field 'mRlNoData'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    target.mTvNoData = finder.castView(view, R.id.tv_no_data, "field 'mTvNoData'");
  }

  @Override public void unbind(T target) {
    target.mWrvBoxes = null;
    target.mRlNoData = null;
    target.mTvNoData = null;
  }
}
