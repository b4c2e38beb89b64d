/*
 * Default dismiss listener for the guide dialog; it drops any pending page step so nothing is
 * drawn after the dialog closes.
 */
package com.velrara.coolfood.views;

import android.content.DialogInterface;

class GuideDismissListener implements DialogInterface.OnDismissListener {
    final GuideOverlay guide;

    GuideDismissListener(GuideOverlay guide) {
        this.guide = guide;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        guide.handler.removeCallbacksAndMessages(null);
    }
}
