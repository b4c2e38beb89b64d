/*
 * ButterKnife binder for MainActivity. It looks up five views by id, casts them to the types of
 * the target's package-visible fields and assigns them. unbind nulls those fields again.
 */
package com.velrara.coolfood.activities;

import butterknife.ButterKnife;

import com.velrara.coolfood.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is absent from the layout, and the quoted field name is
    // the description it reports.
    target.mLlTab = finder.castView(finder.findRequiredView(source, R.id.ll_tab, "field 'mLlTab'"), R.id.ll_tab, "field 'mLlTab'");
    target.mRgTab = finder.castView(finder.findRequiredView(source, R.id.rg_tab, "field 'mRgTab'"), R.id.rg_tab, "field 'mRgTab'");
    target.mFlHome = finder.castView(finder.findRequiredView(source, R.id.fl_home, "field 'mFlHome'"), R.id.fl_home, "field 'mFlHome'");
    target.mFlContainer = finder.castView(finder.findRequiredView(source, R.id.fl_container, "field 'mFlContainer'"), R.id.fl_container, "field 'mFlContainer'");
    target.mFlLock = finder.castView(finder.findRequiredView(source, R.id.fl_lock, "field 'mFlLock'"), R.id.fl_lock, "field 'mFlLock'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields means the activity no longer holds references to its views after
    // unbinding.
    target.mLlTab = null;
    target.mRgTab = null;
    target.mFlHome = null;
    target.mFlContainer = null;
    target.mFlLock = null;
  }
}
