/*
 * Butter Knife view binder for BrowserFragment. bind finds the progress web view, the load-failure
 * container and its text by id in the source and casts them into the fragment's fields; unbind
 * resets those fields to null.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.velrara.coolfood.R;

public class BrowserFragment$$ViewBinder<T extends BrowserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pwv_browser, "field 'mPwvBrowser'");
    target.mPwvBrowser = finder.castView(view, R.id.pwv_browser, "field 'mPwvBrowser'");
    view = finder.findRequiredView(source, R.id.rl_load_failure, "field 'mRlLoadFailure'");
    target.mRlLoadFailure = finder.castView(view, R.id.rl_load_failure, "field 'mRlLoadFailure'");
    view = finder.findRequiredView(source, R.id.tv_load_failure, "field 'mTvLoadFailure'");
    target.mTvLoadFailure = finder.castView(view, R.id.tv_load_failure, "field 'mTvLoadFailure'");
  }

  /**
   * Only clears the fields; it does not release the web view itself.
   */
  @Override public void unbind(T target) {
    target.mPwvBrowser = null;
    target.mRlLoadFailure = null;
    target.mTvLoadFailure = null;
  }
}
