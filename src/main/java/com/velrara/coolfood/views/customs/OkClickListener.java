/*
 * Confirms a PeriodPickerDialog: reports its current date and period indices to the registered
 * listener, if any, then dismisses the dialog either way.
 */
package com.velrara.coolfood.views.customs;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final PeriodPickerDialog dialog;

    OkClickListener(PeriodPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onPeriodSelected(dialog.dateIndex, dialog.periodIndex);
        }
        dialog.dismiss();
    }
}
