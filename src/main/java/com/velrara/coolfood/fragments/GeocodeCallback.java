/*
 * Turns the boxes returned for a coordinate pair into the home screen's current address. The first
 * box gets the coordinates that were sent, is shown in the location label and is saved to
 * LocationStore. Meals then load: meal types first if none are loaded yet, otherwise a meal
 * refresh. A failure and an empty result are handled the same way: any pull-to-refresh ends, the
 * location-failure text appears, and the location failure dialog opens.
 */
package com.velrara.coolfood.fragments;

import com.velrara.coolfood.R;
import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.cache.LocationStore;
import com.velrara.coolfood.entities.Box;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.util.ViewUtils;

import java.util.List;

/**
 * The ApiCallback for the box at the located position in HomeFragment
 */
class GeocodeCallback extends ApiCallback<List<Box>> {
    final HomeFragment fragment;
    final String latitude;
    final String longitude;

    /**
     * The coordinates are kept as the strings sent with the request so they can be written onto
     * the returned box.
     */
    GeocodeCallback(HomeFragment fragment, String latitude, String longitude) {
        this.fragment = fragment;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onFailure(final int code, final Error error) {
        if (fragment.mPcflHome.isRefreshing()) {
            fragment.mPcflHome.refreshComplete();
        }
        // isAdded guards the getString call, because getString needs the fragment to be attached
        // to an activity.
        if (fragment.isAdded()) {
            fragment.mTvLocation.setText(fragment.getString(R.string.home_location_failure));
        }
        fragment.showLocationFailureDialog();
    }

    @Override
    public void onSuccess(final List<Box> boxes) {
        if (boxes.size() > 0) {
            fragment.addressBox = boxes.get(0);
            ViewUtils.setText(fragment.mTvLocation, fragment.addressBox.getAddress());
            // The coordinates are set on the box before it is saved, so the saved box holds the
            // position that was located.
            fragment.addressBox.setLatitude(latitude);
            fragment.addressBox.setLongitude(longitude);
            LocationStore.getInstance().save(fragment.addressBox);
            // A null mealTypes means the tabs have not been built yet. loadMealTypes leads to
            // MealTypesCallback, which builds them through setupMealTabs.
            if (fragment.mealTypes == null) {
                fragment.loadMealTypes();
            } else {
                fragment.refreshMeals();
            }
        } else {
            if (fragment.mPcflHome.isRefreshing()) {
                fragment.mPcflHome.refreshComplete();
            }
            if (fragment.isAdded()) {
                fragment.mTvLocation.setText(fragment.getString(R.string.home_location_failure));
            }
            fragment.showLocationFailureDialog();
        }
    }
}
