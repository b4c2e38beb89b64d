/*
 * Volley passes the raw body text here on success, and the decoded list goes on to the callback
 * given at construction.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.velrara.coolfood.entities.MealType;

import java.util.List;

/**
 * Decodes the body as a JSON array of MealType and passes the list to the callback. An empty body
 * yields null.
 */
final class MealTypesResponseListener implements Response.Listener<String> {
    final ApiCallback callback;

    MealTypesResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        Gson gson = new Gson();
        // getType() yields the full List<MealType> type so Gson builds MealType objects; malformed
        // JSON makes fromJson throw before the callback runs.
        List<MealType> data = gson.fromJson(response, new MealTypeListType(this).getType());
        callback.onSuccess(data);
    }
}
