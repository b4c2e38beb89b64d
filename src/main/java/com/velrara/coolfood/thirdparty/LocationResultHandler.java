/*
 * Turns one location result from the location SDK into a single call on the caller's
 * LocationCallback, stopping the client that produced it first. LocationHelper.requestLocation
 * creates one handler per request, passing the client it started, the callback and the application
 * context used to load the message strings.
 */
package com.velrara.coolfood.thirdparty;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.velrara.coolfood.R;

class LocationResultHandler implements BDLocationListener {

    final LocationHelper owner;
    final LocationClient client;
    final LocationHelper.LocationCallback callback;
    final Context context;

    LocationResultHandler(final LocationHelper owner, final LocationClient client, final LocationHelper.LocationCallback   callback, final Context context) {
        this.owner = owner;
        this.client = client;
        this.callback = callback;
        this.context = context;
    }

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Called before any branch, so every result reaches stop() on the client, a null location
		// included.
		client.stop();
		// Exactly one branch runs: a null result, or any type not matched below, ends in
		// onLocationFailed, with failure5 as the catch-all; the three success types pass latitude
		// and longitude in the bd09ll coordinates LocationHelper asks for.
		if (location == null) {
       	    callback.onLocationFailed(context.getString(R.string.location_service_failure1));
        } else if (location.getLocType() == BDLocation.TypeGpsLocation) {
			// Each success type carries its own message string, so callers can tell the three
			// apart only by that message.
			callback.onLocationFound(location.getLatitude(), location.getLongitude(), context.getString(R.string.location_service_success1));
        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
            callback.onLocationFound(location.getLatitude(), location.getLongitude(), context.getString(R.string.location_service_success2));
        } else if (location.getLocType() == 66) {
        	callback.onLocationFound(location.getLatitude(), location.getLongitude(), context.getString(R.string.location_service_success3));
        } else if (location.getLocType() == BDLocation.TypeServerError) {
        	callback.onLocationFailed(context.getString(R.string.location_service_failure2));
        } else if (location.getLocType() == 63) {
            callback.onLocationFailed(context.getString(R.string.location_service_failure3));
        } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            callback.onLocationFailed(context.getString(R.string.location_service_failure4));
        } else {
            callback.onLocationFailed(context.getString(R.string.location_service_failure5));
        }
	}
	
}
