/*
 * Subclasses TypeToken so that List<Meal> survives erasure for Gson; MealsResponseListener passes
 * itself as owner.
 */
package com.velrara.coolfood.api;

import com.google.gson.reflect.TypeToken;
import com.velrara.coolfood.entities.Meal;

import java.util.List;

class MealListType extends TypeToken<List<Meal>> {
    final MealsResponseListener owner;

    MealListType(MealsResponseListener owner) {
        super();
        this.owner = owner;
    }
}
