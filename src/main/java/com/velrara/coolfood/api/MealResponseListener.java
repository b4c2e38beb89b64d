/*
 * Passes the Meal already parsed by the request, via its configured class, straight to the
 * callback's onSuccess with no checks.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.velrara.coolfood.entities.Meal;

final class MealResponseListener implements Response.Listener<Meal> {
    final ApiCallback callback;

    MealResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Meal response) {
        callback.onSuccess(response);
    }
}
