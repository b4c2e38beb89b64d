/*
 * Read-only pair of a numeric id and a period text; both come from outside, since there are no
 * setters.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

/**
 * 取餐时段.
 */
public class MealPeriod implements Serializable {

    private static final long serialVersionUID = 617858476843245731L;

    private int id;
    private String period;

    public int getId() {
        return id;
    }

    public String getPeriod() {
        return period;
    }

}
