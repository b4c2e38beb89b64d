/*
 * Pairs with a request that sets no class, so GsonRequest delivers the raw body String. The
 * listener decodes it itself because a generic List type cannot be given as a Class.
 */
package com.velrara.coolfood.api;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.velrara.coolfood.entities.Advert;

import java.util.List;

/**
 * Decodes the body as a JSON array of Advert and passes the list to the callback. An empty body
 * yields null.
 */
final class AdvertListResponseListener implements Response.Listener<String> {
    final ApiCallback callback;

    AdvertListResponseListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        Gson gson = new Gson();
        // A malformed body makes fromJson throw JsonSyntaxException here during delivery. In that
        // case the callback's onFailure is not called.
        List<Advert> data = gson.fromJson(response, new AdvertListType(this).getType());
        callback.onSuccess(data);
    }
}
