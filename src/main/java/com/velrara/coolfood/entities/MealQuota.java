/*
 * Serializable pair of a date string and a quota count for one day. It uses plain getters and
 * setters, does not parse the date, and puts no bounds on the quota value.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

public class MealQuota implements Serializable{
    private static final long serialVersionUID = -1952697944671885873L;
    private String date;
    private int quota;

    public String getDate()
    {
        return date;
    }

    public int getQuota()
    {
        return quota;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public void setQuota(int quota)
    {
        this.quota = quota;
    }
}
