/*
 * Wires the views of a HomeFragment's inflated layout into its fields and attaches two click
 * handlers, then clears those fields again on unbind. bind looks up each view by resource id in
 * the source through the finder and casts it to the field's type. For the location text and the
 * shopping cart icon it also sets a click listener built from this binder and the target. unbind
 * nulls the same ten fields that bind filled, dropping the fragment's references to the old view
 * hierarchy.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.velrara.coolfood.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // findRequiredView uses the description string in the message it reports when the id is
        // absent from the layout, so a missing view fails here instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.pcfl_home, "field 'mPcflHome'");
        target.mPcflHome = finder.castView(view, R.id.pcfl_home, "field 'mPcflHome'");
        view = finder.findRequiredView(source, R.id.sl_home, "field 'mSlHome'");
        target.mSlHome = finder.castView(view, R.id.sl_home, "field 'mSlHome'");
        view = finder.findRequiredView(source, R.id.rl_location, "field 'mRlLocation'");
        target.mRlLocation = finder.castView(view, R.id.rl_location, "field 'mRlLocation'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'selectAddress'");
        target.mTvLocation = finder.castView(view, R.id.tv_location, "field 'mTvLocation'");
        // The description string names selectAddress as the method served by this view's clicks;
        // the listener holds the target so a tap can reach it.
        view.setOnClickListener(new AddressClickListener(this, target));
        view = finder.findRequiredView(source, R.id.cv_advert, "field 'mCvAdvert'");
        target.mCvAdvert = finder.castView(view, R.id.cv_advert, "field 'mCvAdvert'");
        view = finder.findRequiredView(source, R.id.psts_tab, "field 'mPstsTab'");
        target.mPstsTab = finder.castView(view, R.id.psts_tab, "field 'mPstsTab'");
        view = finder.findRequiredView(source, R.id.vp_meals, "field 'mVpMeals'");
        target.mVpMeals = finder.castView(view, R.id.vp_meals, "field 'mVpMeals'");
        view = finder.findRequiredView(source, R.id.rl_single_tab, "field 'mRlSingleTab'");
        target.mRlSingleTab = finder.castView(view, R.id.rl_single_tab, "field 'mRlSingleTab'");
        view = finder.findRequiredView(source, R.id.tv_single_tab, "field 'mTvSingleTab'");
        target.mTvSingleTab = finder.castView(view, R.id.tv_single_tab, "field 'mTvSingleTab'");
        view = finder.findRequiredView(source, R.id.iv_shopping_cart, "field 'mIvShoppingCart' and method 'onShoppingCartClick'");
        target.mIvShoppingCart = finder.castView(view, R.id.iv_shopping_cart, "field 'mIvShoppingCart'");
        view.setOnClickListener(new ShoppingCartClickListener(this, target));
    }
    
    @Override
    public void unbind(T target)
    {
        target.mPcflHome = null;
        target.mSlHome = null;
        target.mRlLocation = null;
        target.mTvLocation = null;
        target.mCvAdvert = null;
        target.mPstsTab = null;
        target.mVpMeals = null;
        target.mRlSingleTab = null;
        target.mTvSingleTab = null;
        target.mIvShoppingCart = null;
    }
}
