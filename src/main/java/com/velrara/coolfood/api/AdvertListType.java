/*
 * Subclassing TypeToken records List<Advert> in the superclass signature, where getType reads it
 * at runtime. The owner field only keeps the listener that created it.
 */
package com.velrara.coolfood.api;

import com.google.gson.reflect.TypeToken;
import com.velrara.coolfood.entities.Advert;

import java.util.List;

/**
 * Captures the generic type List<Advert> so Gson can decode a JSON array into it.
 */
class AdvertListType extends TypeToken<List<Advert>> {
    final AdvertListResponseListener owner;

    AdvertListType(AdvertListResponseListener owner) {
        this.owner = owner;
    }
}
