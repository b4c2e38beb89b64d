/*
 * Looks up the meals list, the loading panel and the empty panel by id in source and casts each
 * into MealsFragment's fields. unbind nulls the same three fields. findRequiredView fails if any
 * of the three ids is missing, so the layout must contain all of them.
 */
package com.velrara.coolfood.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.velrara.coolfood.R;
import com.velrara.coolfood.views.customs.WrapRecyclerView;

public class MealsFragment$$ViewBinder<T extends MealsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mWrvMeals = finder.castView(finder.findRequiredView(source, R.id.wrv_meals, "field 'mWrvMeals'"),
                R.id.wrv_meals, "field 'mWrvMeals'");
        target.mRlLoading = finder.castView(finder.findRequiredView(source, R.id.rl_loading, "field 'mRlLoading'"),
                R.id.rl_loading, "field 'mRlLoading'");
        target.mRlNoData = finder.castView(finder.findRequiredView(source, R.id.rl_no_data, "field 'mRlNoData'"),
                R.id.rl_no_data, "field 'mRlNoData'");
    }

    @Override
    public void unbind(T target) {
        target.mWrvMeals = null;
        target.mRlLoading = null;
        target.mRlNoData = null;
    }
}
