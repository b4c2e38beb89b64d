/*
 * Refreshes the feedback list after the thread syncs. Both the fetch and the send result log a
 * debug line and notify the adapter, so the list redraws from the thread's comments.
 */
package com.velrara.coolfood.activities;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.LogUtil;
import com.avos.avoscloud.feedback.Comment;
import com.avos.avoscloud.feedback.FeedbackThread;

import java.util.List;

class FeedbackSyncCallback implements FeedbackThread.SyncCallback {
    private final FeedbackActivity activity;

    FeedbackSyncCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentsFetch(List<Comment> comments, AVException e) {
        // The AVException argument is not checked, so a failed sync refreshes the list exactly as
        // a successful one does.
        LogUtil.avlog.d("fetch new comments");
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentsSend(List<Comment> comments, AVException e) {
        LogUtil.avlog.d("send new comments");
        activity.adapter.notifyDataSetChanged();
    }
}
