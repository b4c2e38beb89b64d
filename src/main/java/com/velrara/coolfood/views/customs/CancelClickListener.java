/*
 * Click handler that closes a PeriodPickerDialog without calling its selection listener.
 */
package com.velrara.coolfood.views.customs;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PeriodPickerDialog dialog;

    CancelClickListener(PeriodPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
