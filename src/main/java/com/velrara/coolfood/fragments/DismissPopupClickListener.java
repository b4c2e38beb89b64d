/*
 * Click handler that dismisses the PopupWindow it was built with, so any click on the view it is
 * attached to closes that popup.
 */
package com.velrara.coolfood.fragments;

import android.view.View;
import android.widget.PopupWindow;

class DismissPopupClickListener implements View.OnClickListener {
    final AddressTipCallback owner;
    final PopupWindow popupWindow;
    DismissPopupClickListener(AddressTipCallback owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }
    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
