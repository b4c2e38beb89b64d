/*
 * Callback given to a GuideOverlay that passes the guide on to the next step by reaching into
 * HomeFragment's mealsFragments and defaultTabIndex directly; both must be set before the overlay
 * finishes.
 */
package com.velrara.coolfood.fragments;

import com.velrara.coolfood.views.GuideOverlay;

/**
 * The GuideListener use in the HomeFragment
 */
class MealsGuideListener implements GuideOverlay.GuideListener {
    final HomeFragment fragment;

    MealsGuideListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        // When the overlay finishes, the guide continues in the default tab's meals fragment, but
        // only if that fragment exists.
        if (fragment.mealsFragments.get(fragment.defaultTabIndex) != null) {
            fragment.mealsFragments.get(fragment.defaultTabIndex).showGuide();
        }
    }
}
