// Stand-in for the LeanCloud feedback module's FeedbackThread; not the real SDK.
package com.avos.avoscloud.feedback;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.AVException;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the comments of one feedback conversation in memory. A sync "sends" the comments added since
 * the last sync and hands back the whole thread as fetched, both on the main thread.
 */
public class FeedbackThread {

    public interface SyncCallback {
        void onCommentsFetch(List<Comment> comments, AVException e);

        void onCommentsSend(List<Comment> comments, AVException e);
    }

    private final List<Comment> comments = new ArrayList<>();
    private final List<Comment> unsent = new ArrayList<>();

    FeedbackThread() {
    }

    public void add(Comment comment) {
        comments.add(comment);
        unsent.add(comment);
    }

    /** The thread's comments, oldest first; the list is live, so an adapter can show it directly. */
    public List<Comment> getCommentsList() {
        return comments;
    }

    public void sync(final SyncCallback callback) {
        // The fetch hands back only comments given to add, so DEV replies never appear unless a
        // caller adds them; the real sync also brings the developers' replies from the server.
        final List<Comment> sent = new ArrayList<>(unsent);
        unsent.clear();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCommentsSend(sent, null);
                    callback.onCommentsFetch(new ArrayList<>(comments), null);
                }
            }
        });
    }
}
