/*
 * Parses the raw response string into a list of Remain with Gson and the type captured by
 * RemainListType, then hands the list to the callback; an empty body gives null.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.velrara.coolfood.entities.Remain;

import java.util.List;

final class RemainsResponseListener implements Response.Listener<String> {
    final ApiCallback callback;

    RemainsResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        Gson gson = new Gson();
        List<Remain> remains = gson.fromJson(response, new RemainListType(this).getType());
        callback.onSuccess(remains);
    }
}
