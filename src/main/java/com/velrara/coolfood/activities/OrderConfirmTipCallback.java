/*
 * Decides whether a confirmation tip must appear before an order is placed. A tip flagged for
 * popup is stored on the activity and shown; a null tip, a tip not flagged for popup, or a failed
 * request goes straight to submitOrder.
 */
package com.velrara.coolfood.activities;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.ConfirmTip;
import com.velrara.coolfood.entities.Error;

class OrderConfirmTipCallback extends ApiCallback<ConfirmTip> {
    private final OrderConfirmActivity activity;

    OrderConfirmTipCallback(OrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, Error error) {
        activity.submitOrder();
    }

    @Override
    public void onSuccess(ConfirmTip confirmTip) {
        if (confirmTip != null && confirmTip.isPopup()) {
            activity.confirmTip = confirmTip;
            activity.showConfirmTip(activity.confirmTip);
        } else {
            activity.submitOrder();
        }
    }
}
