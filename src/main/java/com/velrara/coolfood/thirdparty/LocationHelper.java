package com.velrara.coolfood.thirdparty;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.velrara.coolfood.MyApplication;

/**
 * Lazily created singleton that runs one location request per call.
 */
public class LocationHelper {

    private static LocationHelper instance;

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds its own client from the application context. The handler calls stop() on that
     * client when a result arrives.
     */
    public void requestLocation(LocationCallback callback) {
        Context context = MyApplication.getAppContext();
        LocationClient locationClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(false);
        option.setOpenGps(false);

        locationClient.setLocOption(option);
        // The handler receives this client so it can call stop() on it when the result comes in.
        locationClient.registerLocationListener(new LocationResultHandler(this, locationClient, callback, context));
        locationClient.start();
    }

    /**
     * Exactly one of these methods is called per result delivered to the handler.
     */
    public interface LocationCallback {
        void onLocationFound(double latitude, double longitude, String message);

        void onLocationFailed(String message);
    }
}
