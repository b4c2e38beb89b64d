/*
 * Handles the reply to an address-box search for AddressActivity. Either outcome releases the
 * shared progress dialog, and only a successful reply passes the returned boxes to the activity's
 * search-results display.
 */
package com.velrara.coolfood.activities;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Box;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.views.DialogManager;

import java.util.List;

class AddressBoxListCallback extends ApiCallback<List<Box>> {
    private final AddressActivity activity;

    AddressBoxListCallback(AddressActivity activity) {
        this.activity = activity;
    }

    /**
     * A failure only dismisses the dialog. The error code and body are ignored and no message is
     * shown.
     */
    @Override
    public void onFailure(int code, Error error) {
        DialogManager.getInstance(activity).release();
    }

    @Override
    public void onSuccess(List<Box> boxes) {
        DialogManager.getInstance(activity).release();
        activity.showSearchResults(boxes);
    }
}
