/*
 * Builds the row views that WheelView draws. Subclasses give the row count and each row's text,
 * and getItemView inflates or reuses a row and styles its text view. Every text view styled this
 * way is remembered in itemViews, so a caller can reach all the rows made so far.
 */
package com.velrara.coolfood.views.wheel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Text rows for a WheelView: each row is inflated from itemResource and its text view
 * (itemTextResource, or the row itself when that is 0) shows getItemText(index), at
 * currentTextSize for the current index and otherTextSize for the others (sp).
 */
public abstract class AbstractWheelAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;

    /**
     * Set only by the constructor; the row at this index is sized with currentTextSize and every
     * other row with otherTextSize.
     */
    private int currentIndex;
    private int currentTextSize;
    private int otherTextSize;
    /**
     * Each view is kept once, because getItemView checks for it before adding; the check is a list
     * search.
     */
    private ArrayList<View> itemViews = new ArrayList<>();

    protected AbstractWheelAdapter(Context context, int itemResource, int itemTextResource, int currentIndex,
                                   int currentTextSize, int otherTextSize) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.currentIndex = currentIndex;
        this.currentTextSize = currentTextSize;
        this.otherTextSize = otherTextSize;
    }

    /**
     * Affects only rows made after the call.
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItemView(int index, View cachedView, ViewGroup parent) {
        // An index out of range gives null; WheelView.setViewAdapter skips null rows.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (cachedView == null) {
            // Inflated with parent so the row gets that parent's layout params, but it is not
            // attached to it.
            cachedView = inflater.inflate(itemResourceId, parent, false);
        }
        // With itemTextResourceId 0 the row itself must be a TextView or the cast throws;
        // otherwise a row lacking that id gets no text and is returned as it is.
        TextView textView = itemTextResourceId == 0 ? (TextView) cachedView
                : (TextView) cachedView.findViewById(itemTextResourceId);
        if (textView != null) {
            textView.setText(getItemText(index));
            // The one-argument TextView.setTextSize reads sp, so both sizes are sp values.
            textView.setTextSize(index == currentIndex ? currentTextSize : otherTextSize);
            if (!itemViews.contains(textView)) {
                itemViews.add(textView);
            }
        }
        return cachedView;
    }

    /**
     * The text views of the rows made so far.
     */
    public ArrayList<View> getItemViews() {
        return itemViews;
    }
}
