/*
 * Holds one Dialog and dismisses it when the view it listens to is clicked. FeedbackActivity sets
 * it on the full-screen attachment preview.
 */
package com.velrara.coolfood.activities;

import android.app.Dialog;
import android.view.View;

class FeedbackImageDismissListener implements View.OnClickListener {
    private final Dialog dialog;

    FeedbackImageDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A tap on the shown attachment closes its dialog.
        dialog.dismiss();
    }
}
