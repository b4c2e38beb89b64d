package com.velrara.coolfood.views.customs;

import com.velrara.coolfood.views.wheel.views.OnWheelScrollListener;
import com.velrara.coolfood.views.wheel.views.WheelView;

/**
 * Repeats the period-wheel sync once scrolling stops: periodIndex takes the item the wheel rests
 * on and that label is enlarged while the others shrink. Nothing happens when scrolling starts.
 */
class PeriodWheelScrollListener implements OnWheelScrollListener {
    final PeriodPickerDialog dialog;

    PeriodWheelScrollListener(PeriodPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        dialog.periodIndex = wheel.getCurrentItem();
        String selectedItemText = (String) dialog.periodAdapter.getItemText(dialog.periodIndex);
        dialog.highlightSelected(selectedItemText, dialog.periodAdapter);
    }
}
