/*
 * When the feedback input gains focus, selects the position equal to the adapter count, just past
 * the last item, and asks FeedbackActivity to scroll to the bottom. Losing focus does nothing.
 */
package com.velrara.coolfood.activities;

import android.view.View;

class FeedbackFocusListener implements View.OnFocusChangeListener {
    private final FeedbackActivity activity;

    FeedbackFocusListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.listView.setSelection(activity.listView.getAdapter().getCount());
            activity.scrollToBottom();
        }
    }
}
