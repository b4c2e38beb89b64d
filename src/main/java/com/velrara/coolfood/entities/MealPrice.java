/*
 * Read-only pair; the date stays a String and the price is a float, so sums of many prices can
 * pick up rounding error.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

/**
 * 某一天的价格.
 */
public class MealPrice implements Serializable {

    private static final long serialVersionUID = 287702876410241647L;

    private String date;
    private float price;

    public String getDate() {
        return date;
    }

    public float getPrice() {
        return price;
    }

}
