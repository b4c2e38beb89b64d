/*
 * Binds UpdatePromptActivity's four views from its layout. The confirm and cancel views are wired
 * to their methods through debounced click listeners, and unbind clears the fields again.
 * findRequiredView fails the bind if an id is missing from the layout.
 */
package com.velrara.coolfood.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.velrara.coolfood.R;

public class UpdatePromptActivity$$ViewBinder<T extends UpdatePromptActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup, so each listener is attached right after its own
    // findRequiredView call.
    View view;
    view = finder.findRequiredView(source, R.id.activity_update_prompt_msg_tv, "field 'mTvMsg'");
    target.mTvMsg = finder.castView(view, R.id.activity_update_prompt_msg_tv, "field 'mTvMsg'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'confirm'");
    target.mTvConfirm = finder.castView(view, R.id.tv_confirm, "field 'mTvConfirm'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.confirm();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'cancel'");
    target.mTvCancel = finder.castView(view, R.id.tv_cancel, "field 'mTvCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.cancel();
        }
      });
    // The divider is bound to a plain View field, so no cast is needed.
    view = finder.findRequiredView(source, R.id.v_line, "field 'mVLine'");
    target.mVLine = view;
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views and still reference the
   * target.
   */
  @Override public void unbind(T target) {
    target.mTvMsg = null;
    target.mTvConfirm = null;
    target.mTvCancel = null;
    target.mVLine = null;
  }
}
