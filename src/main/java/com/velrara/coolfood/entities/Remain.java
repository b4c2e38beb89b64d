/*
 * Serializable record of whether one meal can be bought, together with the meal id, a date string
 * and a literal text. Fields are only set and read through accessors, with no checks and no
 * defaults beyond Java's false, null and zero.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

/**
 * 是否可购买.
 */
public class Remain implements Serializable {

    private static final long serialVersionUID = 2066283883475977718L;

    private boolean canBuy;
    private String  date;
    private String  literal;
    private int     mealId;

    public String getDate() {
        return date;
    }

    public String getLiteral() {
        return literal;
    }

    public int getMealId() {
        return mealId;
    }

    public boolean isCanBuy() {
        return canBuy;
    }

    public void setCanBuy(boolean canBuy) {
        this.canBuy = canBuy;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLiteral(String literal) {
        this.literal = literal;
    }

    public void setMealId(int mealId) {
        this.mealId = mealId;
    }

}
