/*
 * Receives device location results for HomeFragment. When a location is found, it clears the saved
 * location and loads meals for the new coordinates, passed on as strings. When locating fails, it
 * ends any pull-to-refresh, shows the failure text if the fragment is attached, and opens the
 * location failure dialog.
 */
package com.velrara.coolfood.fragments;

import com.velrara.coolfood.R;
import com.velrara.coolfood.cache.LocationStore;
import com.velrara.coolfood.thirdparty.LocationHelper;

/**
 * The LocationCallback use in the HomeFragment
 */
class HomeLocationCallback implements LocationHelper.LocationCallback {
    final HomeFragment fragment;

    HomeLocationCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationFound(double latitude, double longitude, String address) {
        LocationStore.getInstance().clear();
        // String.valueOf on a double gives its decimal text; for example, 31.23 becomes "31.23".
        fragment.loadMealsByLocation(String.valueOf(latitude), String.valueOf(longitude));
    }

    @Override
    public void onLocationFailed(String error) {
        if (fragment.mPcflHome.isRefreshing()) {
            fragment.mPcflHome.refreshComplete();
        }
        if (fragment.isAdded()) {
            fragment.mTvLocation.setText(fragment.getString(R.string.home_location_failure));
        }
        fragment.showLocationFailureDialog();
    }
}
