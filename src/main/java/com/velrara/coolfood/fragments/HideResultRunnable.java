/*
 * Written as a Runnable so it can be posted, for example with a delay, to a Handler or view; it
 * touches views, so it must run on the UI thread.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

/**
 * Shows the coupon code layout again and hides the result
 */
class HideResultRunnable implements Runnable {
    final CouponsFragment fragment;

    HideResultRunnable(CouponsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Swaps back to the code input; the result layout is hidden, not removed, so it can be shown
     * again.
     */
    @Override
    public void run() {
        fragment.couponCodeLayout.setVisibility(View.VISIBLE);
        fragment.resultLayout.setVisibility(View.GONE);
    }
}
