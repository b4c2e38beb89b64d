/*
 * Stores the meal types for HomeFragment and builds its meal tabs from them. On failure it ends
 * any running pull-to-refresh and shows a toast.
 */
package com.velrara.coolfood.fragments;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.entities.MealType;
import com.velrara.coolfood.views.ToastUtils;

import java.util.List;

/**
 * The ApiCallback for the meal types in HomeFragment
 */
class MealTypesCallback extends ApiCallback<List<MealType>> {
    final HomeFragment fragment;

    MealTypesCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(final int code, final Error error) {
        // On failure mealTypes keeps its old value. If that value is null, GeocodeCallback asks
        // for the meal types again on its next success.
        if (fragment.mPcflHome != null && fragment.mPcflHome.isRefreshing()) {
            fragment.mPcflHome.refreshComplete();
        }
        ToastUtils.show("加载失败");
    }

    @Override
    public void onSuccess(final List<MealType> mealTypes) {
        fragment.mealTypes = mealTypes;
        fragment.setupMealTabs();
    }
}
