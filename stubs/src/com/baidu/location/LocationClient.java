// Stand-in for the Baidu location SDK's LocationClient; not the real SDK.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates once per start() (the real SDK's default, without a scan span): it takes the device's newest last known location from Android's
 * LocationManager and delivers it to the registered listeners on the main thread, as a GPS fix (61)
 * when it came from the GPS provider, else as a network fix (161). With no last known location the
 * result is TypeCriteriaException (62); without location permission, TypeServerError (167).
 * A client stopped before the delivery delivers nothing.
 */
public class LocationClient {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        // The lookup runs here, on the thread that calls start, before start returns, and only the
        // delivery is posted; the real client locates in its own service and reports later.
        final BDLocation result = locate();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(result);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Every provider counts, whatever the option says: the device's newest known fix wins.
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
                LocationManager.FUSED_PROVIDER, LocationManager.PASSIVE_PROVIDER};
        Location newest = null;
        try {
            for (String provider : providers) {
                Location location = null;
                try {
                    location = manager == null ? null : manager.getLastKnownLocation(provider);
                } catch (IllegalArgumentException e) {
                    // a provider this device lacks
                }
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException e) {
            result.setLocType(BDLocation.TypeServerError);
            return result;
        }
        if (newest == null) {
            result.setLocType(BDLocation.TypeCriteriaException);
        } else {
            result.setLocType(LocationManager.GPS_PROVIDER.equals(newest.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
            result.setLatitude(newest.getLatitude());
            result.setLongitude(newest.getLongitude());
        }
        return result;
    }
}
