/*
 * Binds the guide ViewPager and the indicator RadioGroup onto GuideFragment's fields by id,
 * failing through the Finder when either view is missing. unbind nulls both fields so no view
 * references outlive the fragment's view.
 */
package com.velrara.coolfood.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.velrara.coolfood.R;

public class GuideFragment$$ViewBinder<T extends GuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_guide, "field 'mVpGuide'");
    target.mVpGuide = finder.castView(view, R.id.vp_guide, "field 'mVpGuide'");
    view = finder.findRequiredView(source, R.id.rg_indicator, "field 'mRgIndicator'");
    target.mRgIndicator = finder.castView(view, R.id.rg_indicator, "field 'mRgIndicator'");
  }

  @Override public void unbind(T target) {
    target.mVpGuide = null;
    target.mRgIndicator = null;
  }
}
