/*
 * Binds AddressActivity's view fields to the views found under their resource ids and attaches
 * click handlers to three of them, and unbind clears the same eleven fields again. bind looks each
 * view up in the source and casts it into the matching field on the target. For the search button,
 * the clear icon and the address text, it also attaches a listener that calls the activity method
 * named in the description string. bind must run before any activity code reads these fields.
 */
package com.velrara.coolfood.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.velrara.coolfood.R;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the description string names
    // the field in that error, so a renamed or removed id fails at bind time rather than later as
    // a null field.
    view = finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'");
    target.mEtSearch = finder.castView(view, R.id.et_search, "field 'mEtSearch'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'searchOnClick'");
    target.mTvSearch = finder.castView(view, R.id.tv_search, "field 'mTvSearch'");
    // The debouncing listener drops rapid repeated clicks, so a double tap does not start two
    // searches.
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.searchOnClick();
          }
        });
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'mIvEmpty' and method 'emptySearchContentOnClick'");
    target.mIvEmpty = finder.castView(view, R.id.iv_empty, "field 'mIvEmpty'");
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.emptySearchContentOnClick();
          }
        });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress' and method 'location'");
    target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
    view.setOnClickListener(
        new butterknife.internal.DebouncingOnClickListener() {
          @Override public void doClick(
            android.view.View p0
          ) {
            target.location();
          }
        });
    view = finder.findRequiredView(source, R.id.ll_nearby_favorite, "field 'mLlNearbyFavorite'");
    target.mLlNearbyFavorite = finder.castView(view, R.id.ll_nearby_favorite, "field 'mLlNearbyFavorite'");
    view = finder.findRequiredView(source, R.id.psts_tab, "field 'mPstsTab'");
    target.mPstsTab = finder.castView(view, R.id.psts_tab, "field 'mPstsTab'");
    view = finder.findRequiredView(source, R.id.vp_boxes, "field 'mVpBoxes'");
    target.mVpBoxes = finder.castView(view, R.id.vp_boxes, "field 'mVpBoxes'");
    view = finder.findRequiredView(source, R.id.rl_search_boxes, "field 'mRlSearchBoxes'");
    target.mRlSearchBoxes = finder.castView(view, R.id.rl_search_boxes, "field 'mRlSearchBoxes'");
    view = finder.findRequiredView(source, R.id.wrv_search_boxes, "field 'mWrvSearchBoxes'");
    target.mWrvSearchBoxes = finder.castView(view, R.id.wrv_search_boxes, "field 'mWrvSearchBoxes'");
    view = finder.findRequiredView(source, R.id.rl_no_data, "field 'mRlNoData'");
    target.mRlNoData = finder.castView(view, R.id.rl_no_data, "field 'mRlNoData'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'mTvNoData'");
    target.mTvNoData = finder.castView(view, R.id.tv_no_data, "field 'mTvNoData'");
  }

  /**
   * Only the fields are cleared here. The click listeners stay on the views and still hold the
   * target.
   */
  @Override public void unbind(T target) {
    target.mEtSearch = null;
    target.mTvSearch = null;
    target.mIvEmpty = null;
    target.mTvAddress = null;
    target.mLlNearbyFavorite = null;
    target.mPstsTab = null;
    target.mVpBoxes = null;
    target.mRlSearchBoxes = null;
    target.mWrvSearchBoxes = null;
    target.mRlNoData = null;
    target.mTvNoData = null;
  }
}
