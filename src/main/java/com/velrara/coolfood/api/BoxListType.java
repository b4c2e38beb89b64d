/*
 * Records List<Box> in a TypeToken subclass so BoxesResponseListener can ask Gson for a typed
 * list.
 */
package com.velrara.coolfood.api;

import com.google.gson.reflect.TypeToken;
import com.velrara.coolfood.entities.Box;

import java.util.List;

/**
 * Captures the generic type List<Box> so Gson can decode a JSON array into it.
 */
class BoxListType extends TypeToken<List<Box>> {
    final BoxesResponseListener owner;

    BoxListType(BoxesResponseListener owner) {
        this.owner = owner;
    }
}
