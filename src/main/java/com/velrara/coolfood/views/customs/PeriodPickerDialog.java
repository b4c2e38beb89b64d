/*
 * Bottom dialog with two wheels, one listing dates and one listing periods, each starting at the
 * index passed to the constructor. Each wheel gets a change listener and a scroll listener that
 * copy the wheel's current item into dateIndex or periodIndex and re-run highlightSelected, so
 * these fields track the visible selection. The OK button hands both indices to
 * OnPeriodSelectedListener and closes the dialog; Cancel closes it without a callback. The indices
 * are positions in the lists given to the constructor, not the strings themselves.
 */
package com.velrara.coolfood.views.customs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velrara.coolfood.R;
import com.velrara.coolfood.views.wheel.adapters.AbstractWheelAdapter;
import com.velrara.coolfood.views.wheel.views.WheelView;

import java.util.ArrayList;
import java.util.List;

public class PeriodPickerDialog extends Dialog {

    private WheelView dateWheel;
    private WheelView periodWheel;
    private TextView okButton;
    private TextView cancelButton;

    private Context context;
    OnPeriodSelectedListener listener;

    private List<String> dates;
    private List<String> periods;
    PeriodAdapter dateAdapter;
    PeriodAdapter periodAdapter;

    /**
     * Package-visible so the wheel listeners and OkClickListener can read and write them; each
     * must be a valid position in its list.
     */
    int dateIndex;
    int periodIndex;

    public PeriodPickerDialog(Context context, List<String> dates, List<String> periods, int dateIdx, int periodIdx) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_sel_period);

        this.context = context;
        this.dates = dates;
        this.periods = periods;
        this.dateIndex = dateIdx;
        this.periodIndex = periodIdx;

        initViews();
    }

    private void initViews() {
        setupWindow();

        dateWheel = (WheelView) findViewById(R.id.wv_dates);
        // The last two arguments, 18 and 14, are passed as currentItemSize and otherItemSize, the
        // same sizes highlightSelected applies later.
        dateAdapter = new PeriodAdapter(context, dates, dateIndex, 18, 14);
        dateWheel.setVisibleItems(3);
        dateWheel.setViewAdapter(dateAdapter);
        dateWheel.setCurrentItem(dateIndex);
        dateWheel.addChangingListener(new DateWheelChangedListener(this));
        dateWheel.addScrollingListener(new DateWheelScrollListener(this));

        periodWheel = (WheelView) findViewById(R.id.wv_periods);
        periodAdapter = new PeriodAdapter(context, periods, periodIndex, 18, 14);
        periodWheel.setVisibleItems(3);
        periodWheel.setViewAdapter(periodAdapter);
        periodWheel.setCurrentItem(periodIndex);
        periodWheel.addChangingListener(new PeriodWheelChangedListener(this));
        periodWheel.addScrollingListener(new PeriodWheelScrollListener(this));

        okButton = (TextView) findViewById(R.id.tv_ok);
        okButton.setOnClickListener(new OkClickListener(this));

        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Compares each item view the adapter has built with the selected label: matches get size 18,
     * the rest 14. Every item whose text equals the label is enlarged, so duplicate labels all
     * grow.
     */
    final void highlightSelected(String selectedItemText, PeriodAdapter adapter) {
        ArrayList<View> itemViews = adapter.getItemViews();
        int size = itemViews.size();
        for (int i = 0; i < size; i++) {
            TextView itemView = (TextView) itemViews.get(i);
            if (selectedItemText.equals(itemView.getText().toString())) {
                itemView.setTextSize(18);
            } else {
                itemView.setTextSize(14);
            }
        }
    }

    public void setupWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.BottomInBottomOutAnimation);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Wheel adapter over a list of strings, using item_wv_period rows whose tv_period text view
     * shows each entry.
     */
    class PeriodAdapter extends AbstractWheelAdapter {

        List<String> items;

        protected PeriodAdapter(Context context, List<String> items, int current, int currentItemSize, int otherItemSize) {
            super(context, R.layout.item_wv_period, 0, current, currentItemSize, otherItemSize);
            this.items = items;
            setItemTextResource(R.id.tv_period);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        public View getItemView(int index, View cachedView, ViewGroup parent) {
            return super.getItemView(index, cachedView, parent);
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Concatenation turns a null entry into the text "null" instead of throwing.
            return "" + items.get(index);
        }
    }

    /**
     * Sets the select listener
     *
     * @param onPeriodSelectedListener
     */
    public void setOnPeriodSelectedListener(OnPeriodSelectedListener onPeriodSelectedListener) {
        this.listener = onPeriodSelectedListener;
    }

    /**
     * The interface that is used to callback when period selected
     */
    public interface OnPeriodSelectedListener {
        void onPeriodSelected(int selectedDateIdx, int selectedPeriodIdx);
    }
}
