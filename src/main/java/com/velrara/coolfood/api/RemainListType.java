/*
 * A Gson type token for List<Remain> that keeps the element type at runtime and holds a reference
 * to the listener passed in.
 */
package com.velrara.coolfood.api;

import com.google.gson.reflect.TypeToken;
import com.velrara.coolfood.entities.Remain;

import java.util.List;

class RemainListType extends TypeToken<List<Remain>> {
    final RemainsResponseListener owner;

    RemainListType(RemainsResponseListener owner) {
        this.owner = owner;
    }
}
