/*
 * Pairs with a request that sets no class, so it receives the body String and decodes it itself. A
 * generic List type cannot be passed to GsonRequest as a Class.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.velrara.coolfood.entities.Box;

import java.util.List;

/**
 * Decodes the body as a JSON array of Box and passes the list to the callback. An empty body
 * yields null.
 */
final class BoxesResponseListener implements Response.Listener<String> {
    final ApiCallback callback;

    BoxesResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        Gson gson = new Gson();
        // A malformed body throws JsonSyntaxException during delivery, and onFailure is not
        // called.
        List<Box> data = gson.fromJson(response, new BoxListType(this).getType());
        callback.onSuccess(data);
    }
}
