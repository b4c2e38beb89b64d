/*
 * Adds a ProgressBar as a child of the WebView and keeps it pinned to the top of the visible page.
 * The bar is laid out with AbsoluteLayout params at x 0, y 0, 3 dp high. onScrollChanged rewrites
 * that position to the current scroll offsets, and setProgressBar shows the bar, updates it, or
 * hides it at 100.
 */
package com.velrara.coolfood.views.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.velrara.coolfood.util.DensityUtils;

/**
 * A WebView with a thin horizontal progress bar along its top edge, shown while a page loads.
 */
public class ProgressWebView extends WebView {
    private ProgressBar progressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The horizontal style attribute makes the bar a flat line rather than a spinner; max 100
        // matches the 0 to 100 scale setProgressBar takes.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 3.0F), 0, 0));
        addView(progressBar);
    }

    /**
     * Shows the load progress (0 to 100); the bar hides at 100.
     */
    public void setProgressBar(int progress) {
        // Any value of 100 or more hides the bar without updating it; the next value below 100
        // shows it again.
        if (progress >= 100) {
            progressBar.setVisibility(GONE);
        } else {
            if (progressBar.getVisibility() == GONE) {
                progressBar.setVisibility(VISIBLE);
            }
            progressBar.setProgress(progress);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Keeps the bar at the top of the visible area while the page scrolls.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // l and t are the new scroll offsets, so the bar's absolute position always equals the
        // top-left corner of the visible area.
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
