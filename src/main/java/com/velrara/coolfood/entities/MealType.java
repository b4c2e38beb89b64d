/*
 * Read-only; all three values come from outside, since the class has no setters, and the flag is
 * read through isDefault(), not getIsDefault().
 */
package com.velrara.coolfood.entities;

import java.io.Serializable;

/**
 * 餐别 (meal type): name is the tab title, type the code sent to /meals.
 */
public class MealType implements Serializable {

    private static final long serialVersionUID = 169168922884607300L;

    private String name;
    private String type;
    private boolean isDefault;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isDefault() {
        return isDefault;
    }

}
