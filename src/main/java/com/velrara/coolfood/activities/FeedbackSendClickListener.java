/*
 * Sends a feedback comment from FeedbackActivity. The text is read and the field cleared.
 * Non-blank text is then appended to the thread as a Comment, shown at the bottom of the list and
 * synced using the activity's syncCallback.
 */
package com.velrara.coolfood.activities;

import android.view.View;

import com.avos.avoscloud.AVUtils;
import com.avos.avoscloud.feedback.Comment;

class FeedbackSendClickListener implements View.OnClickListener {
    private final FeedbackActivity activity;

    FeedbackSendClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button's listener is removed while this runs and restored at the end, so a tap
        // during the handler cannot re-enter it. Blank input still clears the field but sends
        // nothing.
        activity.sendButton.setOnClickListener(null);
        String content = activity.inputText.getText().toString();
        activity.inputText.setText("");
        if (!AVUtils.isBlankString(content)) {
            activity.thread.add(new Comment(content));
            activity.adapter.notifyDataSetChanged();
            activity.listView.setSelection(activity.listView.getAdapter().getCount());
            activity.scrollToBottom();
            activity.thread.sync(activity.syncCallback);
        }
        activity.sendButton.setOnClickListener(this);
    }
}
