package com.velrara.coolfood.views.customs;

import com.velrara.coolfood.views.wheel.views.OnWheelChangedListener;
import com.velrara.coolfood.views.wheel.views.WheelView;

/**
 * Keeps PeriodPickerDialog.periodIndex in step with the period wheel on each value change and
 * re-highlights the label at the new position.
 */
class PeriodWheelChangedListener implements OnWheelChangedListener {
    final PeriodPickerDialog dialog;

    PeriodWheelChangedListener(PeriodPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        dialog.periodIndex = wheel.getCurrentItem();
        // Highlighting matches by text, so duplicate labels in the period list would all be
        // enlarged.
        String selectedItemText = (String) dialog.periodAdapter.getItemText(dialog.periodIndex);
        dialog.highlightSelected(selectedItemText, dialog.periodAdapter);
    }
}
