/*
 * Wraps another adapter and shows header views before its rows and footer views after them within
 * one position range: headers take 0 to h-1, wrapped rows the next n positions, and footers the
 * rest. Positions are mapped to the wrapped adapter by subtracting the header count. Headers and
 * footers get view types -1 and -2 and become fixed holders that are never bound. With a null
 * wrapped adapter only headers and footers are counted.
 */
package com.velrara.coolfood.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class HeaderFooterAdapter extends RecyclerView.Adapter {
    private RecyclerView.Adapter wrappedAdapter;
    private ArrayList<View> headers;
    private ArrayList<View> footers;
    /**
     * Shared by every instance given null headers or footers; this class never adds to it, so it
     * stays empty.
     */
    private static final ArrayList<View> EMPTY_VIEWS = new ArrayList<>();
    public HeaderFooterAdapter(ArrayList<View> headers, ArrayList<View> footers, RecyclerView.Adapter adapter) {
        this.wrappedAdapter = adapter;
        if (headers == null) {
            this.headers = EMPTY_VIEWS;
        } else {
            this.headers = headers;
        }

        if (footers == null) {
            this.footers = EMPTY_VIEWS;
        } else {
            this.footers = footers;
        }
    }

    @Override
    public int getItemCount() {
        int wrappedCount = 0;
        if (wrappedAdapter != null) {
            wrappedCount = wrappedAdapter.getItemCount();
            // With 2 headers, 5 wrapped rows and 1 footer the count is 8.
            return wrappedCount + getHeaderCount() + getFooterCount();
        } else {
            return getHeaderCount() + getFooterCount();
        }
    }

    @Override
    public long getItemId(int position) {
        int numHeader = getHeaderCount();
        // Header positions, footer positions and anything past the wrapped rows get NO_ID.
        if (wrappedAdapter != null && position >= numHeader) {
            int adjPosition = position - numHeader;
            int adapterCount = wrappedAdapter.getItemCount();
            if (adjPosition < adapterCount) {
                return wrappedAdapter.getItemId(adjPosition);
            }
        }

        return RecyclerView.NO_ID;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int numHeader = getHeaderCount();
        // Header and footer positions are skipped, since their holders wrap fixed views that take
        // no data.
        if (position >= numHeader && wrappedAdapter != null) {
            int adjPosition = position - numHeader;
            int adapterCount = wrappedAdapter.getItemCount();
            if (adjPosition < adapterCount) {
                wrappedAdapter.onBindViewHolder(holder, adjPosition);
            }
        }
    }

    public int getHeaderCount() {
        return headers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int offset = 0;
        int numItems = getHeaderCount();
        if (position < numItems) {
            // Every header position reports -1, and -1 is returned only when the header list is
            // non-empty.
            return -1;
        }

        if (wrappedAdapter != null) {
            offset = numItems;
            numItems = wrappedAdapter.getItemCount();
            if (position < offset + numItems) {
                // With 2 headers and 5 rows, position 2 asks the wrapped adapter for its position
                // 0 and position 7 falls through to -2; wrapped types must not be -1 or -2, or
                // they would be taken for a header or footer.
                return wrappedAdapter.getItemViewType(position - offset);
            }
        }

        return -2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            // getItemViewType returns -1 only when headers exist and -2 only for positions after
            // the wrapped rows, so the list read here is non-empty for any position within
            // getItemCount.
            return new FixedViewHolder(headers.get(0));
        } else if (viewType == -2) {
            return new FixedViewHolder(footers.get(0));
        }

        // Any other type belongs to the wrapped adapter, which builds the holder.
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    public int getFooterCount() {
        return footers.size();
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        public FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
