/*
 * Reacts to a device location result for AddressActivity. A found location clears the stored
 * location and asks the activity to geocode the new coordinates, while a failure shows the
 * location-failure text and a tip toast.
 */
package com.velrara.coolfood.activities;

import com.velrara.coolfood.R;
import com.velrara.coolfood.cache.LocationStore;
import com.velrara.coolfood.thirdparty.LocationHelper;
import com.velrara.coolfood.views.ToastUtils;

class AddressLocationCallback implements LocationHelper.LocationCallback {
    private final AddressActivity activity;

    AddressLocationCallback(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationFound(double latitude, double longitude, String address) {
        // The old location is cleared before the lookup, and only a successful geocode saves a new
        // one, so a failed geocode leaves nothing stale in LocationStore.
        LocationStore.getInstance().clear();
        // The provider's address argument is ignored. The doubles become strings via
        // String.valueOf, for example 31.2 becomes "31.2".
        activity.loadAddressByLocation(String.valueOf(latitude), String.valueOf(longitude));
    }

    @Override
    public void onLocationFailed(String reason) {
        activity.mTvAddress.setText(activity.getString(R.string.address_location_failure));
        ToastUtils.show(activity.getString(R.string.address_location_tip));
    }
}
