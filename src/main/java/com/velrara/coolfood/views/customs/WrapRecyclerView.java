/*
 * RecyclerView that can show one header view and one footer view around its items by wrapping the
 * given adapter in a HeaderFooterAdapter. Wrapping happens in setAdapter when a header or footer
 * is already set, or in addHeaderView and addFooterView when an adapter is already set, so either
 * order ends with the wrapper. hideFooterViews and showFooterViews only change the footer views'
 * visibility.
 */
package com.velrara.coolfood.views.customs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.velrara.coolfood.views.adapters.HeaderFooterAdapter;

import java.util.ArrayList;

public class WrapRecyclerView extends RecyclerView {

    private Adapter adapter;
    /**
     * Each list holds at most one view, since the add methods clear it first.
     */
    private ArrayList<View> headerViews = new ArrayList<>();
    private ArrayList<View> footerViews = new ArrayList<>();

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (headerViews.isEmpty() && footerViews.isEmpty()) {
            super.setAdapter(adapter);
        } else {
            adapter = new HeaderFooterAdapter(headerViews, footerViews, adapter);
            super.setAdapter(adapter);
        }
        // Keeps the wrapper when one was made, so getWrapAdapter and the add methods see what the
        // list shows.
        this.adapter = adapter;
    }

    /**
     * The adapter the list shows: the one given, or its HeaderFooterAdapter wrapper.
     */
    public Adapter getWrapAdapter() {
        return adapter;
    }

    public void addHeaderView(View headerView) {
        headerViews.clear();
        headerViews.add(headerView);
        // Skipped when the adapter is already wrapped, so a second add neither wraps the wrapper
        // nor calls setAdapter.
        if (adapter != null && !(adapter instanceof HeaderFooterAdapter)) {
            adapter = new HeaderFooterAdapter(headerViews, footerViews, adapter);
            super.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public void addFooterView(View footerView) {
        footerViews.clear();
        footerViews.add(footerView);
        if (adapter != null && !(adapter instanceof HeaderFooterAdapter)) {
            adapter = new HeaderFooterAdapter(headerViews, footerViews, adapter);
            // super: this class's setAdapter would wrap the wrapper again.
            super.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * GONE footers take no space; this call changes no adapter and no item count.
     */
    public void hideFooterViews() {
        if(footerViews != null) {
            for(View f : footerViews) {
                f.setVisibility(GONE);
            }
        }
    }

    public void showFooterViews() {
        if(footerViews != null) {
            for(View f : footerViews) {
                f.setVisibility(VISIBLE);
            }
        }
    }
}
