/*
 * Opens the meal detail screen for a tapped list item. It looks the meal up by position in
 * MealsFragment.mMeals and logs a "meal" analytics event with its id first.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import com.avos.avoscloud.AVAnalytics;
import com.velrara.coolfood.MyApplication;
import com.velrara.coolfood.activities.MealDetailActivity;
import com.velrara.coolfood.views.adapters.BaseRecyclerAdapter;

class MealItemClickListener implements BaseRecyclerAdapter.ItemClickListener {
    final MealsFragment mealsFragment;

    MealItemClickListener(MealsFragment mealsFragment) {
        this.mealsFragment = mealsFragment;
    }

    @Override
    public void onItemClick(View v, int position, long id) {
        // Concatenating with an empty string gives the id's text form, so an id of 42 is logged as
        // "42".
        AVAnalytics.onEvent(MyApplication.getAppContext(),"meal", "" + mealsFragment.mMeals.get(position).getId());
        MealDetailActivity.start(mealsFragment.getActivity(), mealsFragment.mMeals.get(position).getId());
    }
}
