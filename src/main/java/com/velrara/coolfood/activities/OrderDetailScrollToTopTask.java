/*
 * Scrolls the order-detail ScrollView to its top, but only when it is scrolled down (scrollY above
 * 0), so a view already at the top is left alone.
 */
package com.velrara.coolfood.activities;

import android.widget.ScrollView;

class OrderDetailScrollToTopTask implements Runnable {
    private final OrderDetailActivity activity;

    OrderDetailScrollToTopTask(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mSlOrderDetail.getScrollY() > 0) {
            activity.mSlOrderDetail.fullScroll(ScrollView.FOCUS_UP);
        }
    }
}
