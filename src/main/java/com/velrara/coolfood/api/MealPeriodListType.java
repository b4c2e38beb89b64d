/*
 * A Gson type token for List<MealPeriod> that keeps the generic list type at runtime and holds a
 * reference to the listener passed in.
 */
package com.velrara.coolfood.api;

import com.google.gson.reflect.TypeToken;
import com.velrara.coolfood.entities.MealPeriod;

import java.util.List;

class MealPeriodListType extends TypeToken<List<MealPeriod>> {
    final MealPeriodsResponseListener owner;

    MealPeriodListType(MealPeriodsResponseListener owner) {
        this.owner = owner;
    }
}
