/*
 * Turns a geocode reply for one coordinate pair into AddressActivity's current location. On
 * success the first returned box supplies the address label, gets the queried latitude and
 * longitude written onto it, is saved to LocationStore and sets returnsResult. It then loads
 * nearby boxes for that point when listMode is 0. On failure the address label shows the
 * location-failure text and a tip toast appears.
 */
package com.velrara.coolfood.activities;

import com.velrara.coolfood.R;
import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.cache.LocationStore;
import com.velrara.coolfood.entities.Box;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.util.ViewUtils;
import com.velrara.coolfood.views.ToastUtils;

import java.util.List;

class AddressGeocodeCallback extends ApiCallback<List<Box>> {
    private final AddressActivity activity;
    /**
     * The coordinates are the strings that were sent for geocoding, so the saved box carries
     * exactly the queried point, overwriting any coordinates on the reply's box.
     */
    private final String latitude;
    private final String longitude;

    AddressGeocodeCallback(AddressActivity activity, String latitude, String longitude) {
        this.activity = activity;
        this.latitude = latitude;
        this.longitude = longitude;
    }


    @Override
    public void onFailure(int code, Error error) {
        activity.mTvAddress.setText(activity.getString(R.string.address_location_failure));
        ToastUtils.show(activity.getString(R.string.address_location_tip));
    }

    @Override
    public void onSuccess(List<Box> boxes) {
        // An empty list leaves the label, currentBox and returnsResult unchanged, and only index 0
        // is used when several boxes come back.
        if (boxes.size() > 0) {
            Box box = boxes.get(0);
            ViewUtils.setText(activity.mTvAddress, box.getAddress());
            activity.currentBox = box;
            activity.currentBox.setLatitude(latitude);
            activity.currentBox.setLongitude(longitude);
            LocationStore.getInstance().save(activity.currentBox);
            activity.returnsResult = true;
            // Only mode 0 triggers a nearby reload. Any other listMode keeps the list it already
            // shows.
            if (activity.listMode == 0) {
                activity.loadBoxesByLocation(activity.currentBox.getLatitude(),
                        activity.currentBox.getLongitude());
            }
        }
    }
}
