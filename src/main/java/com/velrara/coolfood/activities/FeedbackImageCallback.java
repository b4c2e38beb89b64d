/*
 * Receives the bytes of a feedback comment's attachment and shows them in the row's image view
 * with the given click listener attached. The bitmap comes from FeedbackActivity's shared image
 * cache, which is passed the attachment URL along with the bytes.
 */
package com.velrara.coolfood.activities;

import android.graphics.Bitmap;
import android.view.View;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.GetDataCallback;
import com.avos.avoscloud.feedback.Comment;

class FeedbackImageCallback extends GetDataCallback {
  final FeedbackActivity.CommentAdapter adapter;
  final Comment comment;
  final FeedbackActivity.ViewHolder viewHolder;
  final View.OnClickListener clickListener;
  FeedbackImageCallback(FeedbackActivity.CommentAdapter adapter, Comment comment, FeedbackActivity.ViewHolder viewHolder, View.OnClickListener clickListener) {
    this.adapter = adapter;
    this.comment = comment;
    this.viewHolder = viewHolder;
    this.clickListener = clickListener;
  }

  @Override
  public void done(byte[] bytes, AVException e) {
    // On an error the row keeps whatever image it had and gets no click listener.
    if (e == null) {
      Bitmap bitmap = FeedbackActivity.imageCache.getBitmap(comment.getAttachment().getUrl(), bytes);
      viewHolder.imageView.setImageBitmap(bitmap);
      viewHolder.imageView.setOnClickListener(clickListener);
    }
  }
}
