/*
 * Stores the adverts loaded for HomeFragment and passes them to the advert view. needsRefresh
 * records whether the load still has to be repeated.
 */
package com.velrara.coolfood.fragments;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Advert;
import com.velrara.coolfood.entities.Error;

import java.util.List;

/**
 * The ApiCallback for the adverts in HomeFragment
 */
class AdvertCallback extends ApiCallback<List<Advert>> {
    final HomeFragment fragment;

    AdvertCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(final int code, final Error error) {
        // Code 555 leaves needsRefresh as it is. Any other failure code marks the adverts for
        // reload.
        if (555 != code) {
            fragment.needsRefresh = true;
        }
    }

    @Override
    public void onSuccess(final List<Advert> adverts) {
        fragment.needsRefresh = false;
        fragment.adverts = adverts;
        fragment.mCvAdvert.setAdverts(fragment.adverts);
    }
}
