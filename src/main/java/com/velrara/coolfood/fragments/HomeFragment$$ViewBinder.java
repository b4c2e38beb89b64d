package com.velrara.coolfood.fragments;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.velrara.coolfood.R;
import com.velrara.coolfood.views.customs.CarouselView;
import com.velrara.coolfood.views.customs.PagerSlidingTabStrip;
import com.velrara.coolfood.views.customs.ScrollableLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds each view of the home layout to its field by id. Every view is required, so a layout
 * lacking one of these ids fails at bind time.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = (View) finder.findRequiredView(source, R.id.pcfl_home, "field 'mPcflHome'");
        target.mPcflHome = (PtrClassicFrameLayout) finder.castView(view, R.id.pcfl_home, "field 'mPcflHome'");
        view = (View) finder.findRequiredView(source, R.id.sl_home, "field 'mSlHome'");
        target.mSlHome = (ScrollableLayout) finder.castView(view, R.id.sl_home, "field 'mSlHome'");
        view = (View) finder.findRequiredView(source, R.id.rl_location, "field 'mRlLocation'");
        target.mRlLocation = (RelativeLayout) finder.castView(view, R.id.rl_location, "field 'mRlLocation'");
        // The location text is both a field and the click target for selectAddress. Its listener
        // goes on the view just found.
        view = (View) finder.findRequiredView(source, R.id.tv_location, "field 'mTvLocation' and method 'selectAddress'");
        target.mTvLocation = (TextView) finder.castView(view, R.id.tv_location, "field 'mTvLocation'");
        view.setOnClickListener(new AddressClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.cv_advert, "field 'mCvAdvert'");
        target.mCvAdvert = (CarouselView) finder.castView(view, R.id.cv_advert, "field 'mCvAdvert'");
        view = (View) finder.findRequiredView(source, R.id.psts_tab, "field 'mPstsTab'");
        target.mPstsTab = (PagerSlidingTabStrip) finder.castView(view, R.id.psts_tab, "field 'mPstsTab'");
        view = (View) finder.findRequiredView(source, R.id.vp_meals, "field 'mVpMeals'");
        target.mVpMeals = (ViewPager) finder.castView(view, R.id.vp_meals, "field 'mVpMeals'");
        view = (View) finder.findRequiredView(source, R.id.rl_single_tab, "field 'mRlSingleTab'");
        target.mRlSingleTab = (RelativeLayout) finder.castView(view, R.id.rl_single_tab, "field 'mRlSingleTab'");
        view = (View) finder.findRequiredView(source, R.id.tv_single_tab, "field 'mTvSingleTab'");
        target.mTvSingleTab = (TextView) finder.castView(view, R.id.tv_single_tab, "field 'mTvSingleTab'");
        // Likewise, the cart icon is both a field and the trigger for onShoppingCartClick.
        view = (View) finder.findRequiredView(source, R.id.iv_shopping_cart, "field 'mIvShoppingCart' and method 'onShoppingCartClick'");
        target.mIvShoppingCart = (ImageView) finder.castView(view, R.id.iv_shopping_cart, "field 'mIvShoppingCart'");
        view.setOnClickListener(new ShoppingCartClickListener(this, target));
    }
    
    /**
     * Nulls every bound field so the fragment drops the destroyed views. Code running after this
     * sees null, which MealsRefreshCallback checks for.
     */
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
