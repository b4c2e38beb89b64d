// Stand-in for the Baidu location SDK's LocationClientOption; not the real SDK.
package com.baidu.location;

/**
 * Holds the options given. The stand-in client reads none of them: it always reports the device's
 * newest last known location, in the coordinates the device gives, without an address.
 */
public class LocationClientOption {

    public enum LocationMode {
        /**
         * Only this mode exists here; the real enum also has Battery_Saving and Device_Sensors.
         */
        Hight_Accuracy
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private boolean isNeedAddress;
    private boolean openGps;

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
