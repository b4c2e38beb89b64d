/*
 * Receives the raw body as a string, parses it into List<Meal> using the type captured by
 * MealListType, and hands the list to onSuccess; an empty body gives null.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.velrara.coolfood.entities.Meal;

import java.util.List;

final class MealsResponseListener implements Response.Listener<String> {
    final ApiCallback callback;

    MealsResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        Gson gson = new Gson();
        List<Meal> meals = gson.fromJson(response, new MealListType(this).getType());
        callback.onSuccess(meals);
    }
}
