/*
 * Scroll listener for a list with a LinearLayoutManager that calls onLoadMore when scrolling stops
 * with the last item fully in view. It switches itself off before the call, so the subclass must
 * call setLoadingEnabled(true) after a page arrives or no later load fires.
 */
package com.velrara.coolfood.views.customs;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private boolean loadingEnabled = true;
    private LinearLayoutManager layoutManager;

    public LoadMoreScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // While disabled no positions are checked, so one scroll stop cannot start a second load
        // while one is running.
        if (loadingEnabled) {
            int lastCompletelyVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            // Requires the idle state, a nonzero visibleItemCount, and the last completely visible
            // index at or past the last index. E.g. totalItemCount 20 needs index 19.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && visibleItemCount > 0 && lastCompletelyVisibleItem >= totalItemCount - 1) {
                // Turned off before the callback, so a subclass that re-enables synchronously
                // inside onLoadMore stays enabled.
                setLoadingEnabled(false);
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
    }
}
