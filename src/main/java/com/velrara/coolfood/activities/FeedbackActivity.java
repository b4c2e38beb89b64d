/*
 * Shows the default LeanCloud feedback thread as a chat list and lets the user add to it. onCreate
 * fetches the thread and hands this activity to the watcher, focus, send and sync classes, which
 * use its package-private fields directly. CommentAdapter reads thread.getCommentsList() on every
 * call, so the list shows whatever the thread holds at its next refresh. Attachments load in the
 * background into the static ImageCache, and the tap-to-enlarge dialog later reads them from
 * there.
 */
package com.velrara.coolfood.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.avos.avoscloud.feedback.Comment;
import com.avos.avoscloud.feedback.FeedbackAgent;
import com.avos.avoscloud.feedback.FeedbackThread;
import com.velrara.coolfood.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The feedback conversation with the developers (LeanCloud feedback): the thread's comments, the
 * user's and the replies, and an input whose send button shows while it holds text.
 */
public class FeedbackActivity extends BaseActivity {

    /** Attachment images by url, decoded once. */
    static final ImageCache imageCache = new ImageCache();

    /**
     * These fields are package-private so the helper listener classes, which are given this
     * activity, can reach them.
     */
    ListView listView;
    EditText inputText;
    View sendButton;
    /** Shown while the input is blank. */
    View hintView;
    /** Holds the send button; shown while the input holds text. */
    View contentView;
    /** Set while the hint or the content runs its exit animation. */
    final AtomicBoolean animating = new AtomicBoolean(false);

    /**
     * The adapter dereferences this field in every method, so it must be set before the adapter is
     * attached.
     */
    FeedbackThread thread;
    FeedbackThread.SyncCallback syncCallback;
    CommentAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onSetupActionBar() {
        super.onSetupActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitleText("意见反馈");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        listView = (ListView) findViewById(R.id.lv_feedback);
        inputText = (EditText) findViewById(R.id.et_feedback);
        sendButton = findViewById(R.id.tv_feedback_send);
        hintView = findViewById(R.id.tv_feedback_hint);
        contentView = findViewById(R.id.ll_feedback_content);

        // This must run before setAdapter two lines below, because the ListView can call getCount,
        // which reads thread, as soon as it has an adapter.
        thread = new FeedbackAgent(this).getDefaultThread();
        adapter = new CommentAdapter();
        listView.setAdapter(adapter);
        syncCallback = new FeedbackSyncCallback(this);

        // This is the state for an empty input: the hint shows and the send area is hidden.
        hintView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        inputText.addTextChangedListener(new FeedbackTextWatcher(this));
        inputText.setOnFocusChangeListener(new FeedbackFocusListener(this));
        sendButton.setOnClickListener(new FeedbackSendClickListener(this));

        // Fetches the replies and sends what is still unsent.
        thread.sync(syncCallback);
    }

    /**
     * The scroll is posted to the list's message queue instead of run at once. It therefore
     * happens after work that is already queued, such as the layout for rows that a data change
     * has just added.
     */
    void scrollToBottom() {
        listView.post(new ScrollToBottomRunnable(this));
    }

    /**
     * Decodes an attachment once and keeps the bitmap under its url.
     */
    static class ImageCache {
        private final Map<String, Bitmap> bitmaps = new HashMap<>();

        /**
         * A cached url returns its bitmap whatever data is passed. An uncached url with null data
         * returns null and stores nothing. A failed decode also returns null and stores nothing,
         * so a later call tries again. Example: ("u", bytes) decodes and stores the bitmap, and a
         * later ("u", null) returns that same bitmap. The method is synchronized, so concurrent
         * calls never touch the HashMap at the same time.
         */
        synchronized Bitmap getBitmap(String url, byte[] data) {
            Bitmap bitmap = bitmaps.get(url);
            if (bitmap == null && data != null) {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap != null) {
                    bitmaps.put(url, bitmap);
                }
            }
            return bitmap;
        }
    }

    /**
     * Keeps a row's two child views on the row's tag, so a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView textView;
        ImageView imageView;
    }

    /**
     * The thread's comments, oldest first; the user's on the right, the replies on the left.
     */
    class CommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The adapter keeps no copy of the comments; the count follows the thread's list at
            // each call.
            return thread.getCommentsList().size();
        }

        @Override
        public Object getItem(int position) {
            return thread.getCommentsList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids are not stable when comments are inserted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(FeedbackActivity.this).inflate(R.layout.item_feedback, parent, false);
                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.tv_content);
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Comment comment = thread.getCommentsList().get(position);
            // Any type other than DEV counts as the user's, so such a comment is aligned to the
            // right.
            boolean fromUser = comment.getCommentType() != Comment.CommentType.DEV;
            ((LinearLayout) convertView).setGravity(fromUser ? Gravity.RIGHT : Gravity.LEFT);
            holder.textView.setText(comment.getContent());
            // A null content hides the text view, so a comment with only an image shows no empty
            // text.
            holder.textView.setVisibility(comment.getContent() == null ? View.GONE : View.VISIBLE);

            // Rows are recycled, so the previous comment's bitmap and click listener are cleared
            // first. Without this, a reused row could show the old image, or open it on a tap,
            // until the new data arrives.
            holder.imageView.setImageBitmap(null);
            holder.imageView.setOnClickListener(null);
            if (comment.getAttachment() == null) {
                holder.imageView.setVisibility(View.GONE);
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
                // The load is asynchronous. FeedbackImageCallback gets the adapter, the comment,
                // the holder and a click listener for this attachment's url to use when the data
                // arrives.
                comment.getAttachment().getDataInBackground(new FeedbackImageCallback(this, comment, holder,
                        new ImageClickListener(comment.getAttachment().getUrl())));
            }
            return convertView;
        }
    }

    /**
     * Shows a loaded attachment in a dialog; a tap on it closes it.
     */
    class ImageClickListener implements View.OnClickListener {
        private final String url;

        ImageClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            // The dialog is full-screen and black and holds a single ImageView.
            Dialog dialog = new Dialog(FeedbackActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            ImageView imageView = new ImageView(FeedbackActivity.this);
            // No data is passed, so nothing is decoded here. An attachment that is not yet cached
            // shows an empty image.
            imageView.setImageBitmap(imageCache.getBitmap(url, null));
            imageView.setOnClickListener(new FeedbackImageDismissListener(dialog));
            dialog.setContentView(imageView);
            dialog.show();
        }
    }
}
