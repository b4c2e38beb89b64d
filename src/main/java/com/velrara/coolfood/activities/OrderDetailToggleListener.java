/*
 * Flips mealsExpanded on OrderDetailActivity and redraws the meals with the new value, so each tap
 * alternates between the expanded and collapsed views.
 */
package com.velrara.coolfood.activities;

import android.view.View;

class OrderDetailToggleListener implements View.OnClickListener {
    private final OrderDetailActivity activity;

    OrderDetailToggleListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mealsExpanded = !activity.mealsExpanded;
        activity.showMeals(activity.mealsExpanded);
    }
}
