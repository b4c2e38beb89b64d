/*
 * Runs HomeFragment's pull-to-refresh. Each refresh reloads the adverts. Then it either locates
 * the user, when LocationStore has no saved location, or refreshes meals for the saved one.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import com.velrara.coolfood.cache.LocationStore;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * The PtrHandler use in the HomeFragment
 */
class HomeRefreshHandler implements PtrHandler {
    final HomeFragment fragment;

    HomeRefreshHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        fragment.loadAdverts();
        if (!LocationStore.getInstance().hasLocation()) {
            fragment.locateUser();
        } else {
            fragment.refreshMeals();
        }
    }

    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        // A pull starts a refresh only when the scroll view's child is at its top; otherwise the
        // pull scrolls the content.
        return fragment.mSlHome.isChildAtTop();
    }
}
