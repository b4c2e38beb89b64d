/*
 * Keeps PeriodPickerDialog.dateIndex in step with the date wheel on each value change and
 * re-highlights the label at the new position.
 */
package com.velrara.coolfood.views.customs;

import com.velrara.coolfood.views.wheel.views.OnWheelChangedListener;
import com.velrara.coolfood.views.wheel.views.WheelView;

class DateWheelChangedListener implements OnWheelChangedListener {
    final PeriodPickerDialog dialog;

    DateWheelChangedListener(PeriodPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        dialog.dateIndex = wheel.getCurrentItem();
        // Highlighting matches by text, so duplicate labels in the date list would all be
        // enlarged.
        String selectedItemText = (String) dialog.dateAdapter.getItemText(dialog.dateIndex);
        dialog.highlightSelected(selectedItemText, dialog.dateAdapter);
    }
}
