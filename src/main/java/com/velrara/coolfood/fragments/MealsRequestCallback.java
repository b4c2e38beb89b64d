/*
 * Delivers the result of a meal list request to MealsFragment; both outcomes hide the loading
 * indicator before anything else.
 */
package com.velrara.coolfood.fragments;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.entities.Meal;

import java.util.List;

class MealsRequestCallback extends ApiCallback<List<Meal>> {
    final MealsFragment mealsFragment;

    MealsRequestCallback(MealsFragment mealsFragment) {
        this.mealsFragment = mealsFragment;
    }

    @Override
    public void onSuccess(List<Meal> meals) {
        mealsFragment.hideLoading();
        // The new list replaces mMeals before updateMealList redraws from it.
        mealsFragment.mMeals = meals;
        mealsFragment.updateMealList();
        // mListener may be absent, so each notification is guarded by a null check.
        if (mealsFragment.mListener != null) {
            mealsFragment.mListener.onLoadSucceeded();
        }
    }

    @Override
    public void onFailure(int errorCode, Error error) {
        mealsFragment.hideLoading();
        if (mealsFragment.mListener != null) {
            mealsFragment.mListener.onLoadFailed();
        }
    }
}
