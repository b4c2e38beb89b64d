/*
 * Value object in which only the coordinates can change after the object is built; the other
 * fields have getters only.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

/**
 * 自提柜 (pickup box). Kept in the disk cache by LocationStore.
 */
public class Box implements Serializable {

    /**
     * A fixed serialVersionUID keeps cached copies readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 655698264288875196L;

    private String id;
    private String name;
    private String address;
    private String kitchenId;
    /**
     * Coordinates are kept as strings, so callers must parse them before using them as numbers.
     */
    private String latitude;
    private String longitude;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getKitchenId() {
        return kitchenId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

}
