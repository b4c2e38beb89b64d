/*
 * When run, smoothly scrolls the feedback activity's list toward the position given by its
 * adapter's item count.
 */
package com.velrara.coolfood.activities;

class ScrollToBottomRunnable implements Runnable {

    final FeedbackActivity activity;

    ScrollToBottomRunnable(final FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.smoothScrollToPosition(activity.listView.getAdapter().getCount());
    }

}
