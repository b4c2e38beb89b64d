/*
 * Favorites counterpart of the nearby-box callback. It releases the progress dialog on either
 * outcome and, on success, stores the boxes in favoriteBoxes and hands them to the fragment at
 * index 1.
 */
package com.velrara.coolfood.activities;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Box;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.fragments.AddressFragment;
import com.velrara.coolfood.views.DialogManager;

import java.util.List;

class AddressSecondFragmentCallback extends ApiCallback<List<Box>> {
    private final AddressActivity activity;

    AddressSecondFragmentCallback(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, Error error) {
        DialogManager.getInstance(activity).release();
    }

    @Override
    public void onSuccess(List<Box> boxes) {
        DialogManager.getInstance(activity).release();
        // The cast requires fragments.get(1) to be an AddressFragment. A list with fewer than two
        // fragments throws IndexOutOfBoundsException.
        activity.favoriteBoxes = boxes;
        ((AddressFragment) activity.fragments.get(1)).updateBoxes(activity.favoriteBoxes);
    }
}
