/*
 * A Gson type token for List<MealType> that keeps the generic list type at runtime and holds a
 * reference to the listener passed in.
 */
package com.velrara.coolfood.api;

import com.google.gson.reflect.TypeToken;
import com.velrara.coolfood.entities.MealType;

import java.util.List;

class MealTypeListType extends TypeToken<List<MealType>> {
    final MealTypesResponseListener owner;

    MealTypeListType(MealTypesResponseListener owner) {
        this.owner = owner;
    }
}
