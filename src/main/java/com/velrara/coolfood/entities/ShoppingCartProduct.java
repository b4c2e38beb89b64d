/*
 * Mutable record with a getter and setter for each field; nothing checks the values, so number may
 * go negative or past quota unless callers prevent it.
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

/**
 * 购物车里的一件商品 (one row of the shopping_cart table).
 */
public class ShoppingCartProduct implements Serializable {

    private static final long serialVersionUID = 897827619290898716L;

    private String id;
    private String name;
    private String imageUrl;
    /**
     * A float, so totals built from it may show rounding error; for example, 0.1f added ten times
     * is not exactly 1.
     */
    private float price;
    private int number;
    private String type;
    /**
     * Kept as a String; its format is whatever the writer stores.
     */
    private String date;
    /**
     * Stored beside number but never compared with it in this class.
     */
    private int quota;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

}
