/*
 * Receives the nearby-box list for AddressActivity and releases the progress dialog on either
 * outcome. On success it stores the list in the activity's nearbyBoxes field, then hands that same
 * list to the fragment at index 0.
 */
package com.velrara.coolfood.activities;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Box;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.fragments.AddressFragment;
import com.velrara.coolfood.views.DialogManager;

import java.util.List;

class AddressFirstFragmentCallback extends ApiCallback<List<Box>> {
    private final AddressActivity activity;

    AddressFirstFragmentCallback(AddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, Error error) {
        DialogManager.getInstance(activity).release();
    }

    @Override
    public void onSuccess(List<Box> boxes) {
        DialogManager.getInstance(activity).release();
        // The list is kept on the activity before the fragment update. The cast requires
        // fragments.get(0) to be an AddressFragment, or a ClassCastException is thrown.
        activity.nearbyBoxes = boxes;
        ((AddressFragment) activity.fragments.get(0)).updateBoxes(activity.nearbyBoxes);
    }
}
