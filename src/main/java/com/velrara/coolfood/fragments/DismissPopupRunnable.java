/*
 * Runnable that dismisses the PopupWindow it was built with when run, so a dismissal can be posted
 * to run later.
 */
package com.velrara.coolfood.fragments;

import android.widget.PopupWindow;

class DismissPopupRunnable implements Runnable {
    final AddressTipCallback owner;
    final PopupWindow popupWindow;
    DismissPopupRunnable(AddressTipCallback owner, PopupWindow popupWindow) {
        this.owner = owner;
        this.popupWindow = popupWindow;
    }
    @Override
    public void run() {
        popupWindow.dismiss();
    }
}
