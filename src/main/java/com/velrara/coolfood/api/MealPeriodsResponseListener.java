/*
 * Volley hands the raw body text here on success, and the decoded list goes to the callback given
 * at construction.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.velrara.coolfood.entities.MealPeriod;

import java.util.List;

/**
 * Decodes the body as a JSON array of MealPeriod and passes the list to the callback. An empty
 * body yields null.
 */
final class MealPeriodsResponseListener implements Response.Listener<String> {
    final ApiCallback callback;

    MealPeriodsResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        Gson gson = new Gson();
        // getType() yields the full List<MealPeriod> type so Gson builds MealPeriod objects;
        // malformed JSON makes fromJson throw before the callback runs.
        List<MealPeriod> data = gson.fromJson(response, new MealPeriodListType(this).getType());
        callback.onSuccess(data);
    }
}
