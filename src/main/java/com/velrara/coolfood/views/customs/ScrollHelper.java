/*
 * Answers whether the view supplied by a ScrollableViewProvider is scrolled to its top, and
 * forwards fling gestures to it. The view is fetched from the provider on every call, so the
 * provider may hand back a different view over time. isAtTop dispatches on the view's type to one
 * check per kind of view; fling does the same for AbsListView, ScrollView, RecyclerView and
 * WebView.
 */
package com.velrara.coolfood.views.customs;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

public class ScrollHelper {
    private ScrollableViewProvider provider;


    public static interface ScrollableViewProvider {
        View getScrollableView();
    }

    /**
     * Supports only a LinearLayoutManager; any other gives false. An empty list counts as at top;
     * otherwise the first visible position must be 0 with its top edge at 0, so a list scrolled by
     * 5 px (top -5) is not at top.
     */
    private static boolean isRecyclerViewAtTop(RecyclerView rv) {
        if (rv == null) {
            return false;
        }
        RecyclerView.LayoutManager lm = rv.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager)) {
            return false;
        }
        int pos = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        View firstItemView = rv.getChildAt(0);
        if (firstItemView == null) {
            return true;
        }
        if (pos == 0 && firstItemView.getTop() == 0) {
            return true;
        }
        return false;
    }

    /**
     * A scroll offset of 0 or below counts as the top; a null view gives false.
     */
    private static boolean isWebViewAtTop(WebView wv) {
        return wv != null && wv.getScrollY() <= 0;
    }


    /**
     * Same rule as the RecyclerView check, using the adapter view's own first visible position.
     */
    private static boolean isAdapterViewAtTop(AdapterView adapterView) {
        if (adapterView == null) {
            return false;
        }
        int pos = adapterView.getFirstVisiblePosition();
        View firstItemView = adapterView.getChildAt(0);
        if (firstItemView == null) {
            return true;
        }
        if (pos == 0 && firstItemView.getTop() == 0) {
            return true;
        }
        return false;
    }

    private static boolean isScrollViewAtTop(ScrollView scrollView) {
        if (scrollView == null) {
            return false;
        }
        return scrollView.getScrollY() <= 0;
    }

    public boolean isAtTop() {
        View scrollableView = getScrollableView();
        // With no provider or no view there is nothing scrolled, so it reports true; a view of any
        // type not listed below throws.
        if (scrollableView == null) {
            return true;
        } else if (scrollableView instanceof AdapterView) {
            AdapterView adapterView = (AdapterView) scrollableView;
            return isAdapterViewAtTop(adapterView);
        } else if (scrollableView instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) scrollableView;
            return isScrollViewAtTop(scrollView);
        } else if (scrollableView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            return isRecyclerViewAtTop(recyclerView);
        } else if (scrollableView instanceof WebView) {
            WebView webView = (WebView) scrollableView;
            return isWebViewAtTop(webView);
        } else {
            throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
        }
    }

    private View getScrollableView() {
        return provider == null ? null : provider.getScrollableView();
    }

    /**
     * vY is the fling velocity. distance and duration are used only for AbsListView below API 21.
     * Other view types, or a null view, are ignored.
     */
    @SuppressLint("NewApi")
    public void fling(int vY, int distance, int duration) {
        View scrollableView = getScrollableView();
        // AbsListView.fling exists only from API 21, which the SDK check guards and the annotation
        // silences for lint.
        if (scrollableView instanceof AbsListView) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ((AbsListView) scrollableView).fling(vY);
            } else {
                ((AbsListView) scrollableView).smoothScrollBy(distance, duration);
            }
        } else if (scrollableView instanceof ScrollView) {
            ((ScrollView) scrollableView).fling(vY);
        } else if (scrollableView instanceof RecyclerView) {
            ((RecyclerView) scrollableView).fling(0, vY);
        } else if (scrollableView instanceof WebView) {
            ((WebView) scrollableView).flingScroll(0, vY);
        }
    }

    /**
     * A null provider makes isAtTop return true and fling do nothing.
     */
    public void setProvider(ScrollableViewProvider provider) {
        this.provider = provider;
    }
}
