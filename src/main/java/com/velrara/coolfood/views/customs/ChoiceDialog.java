/*
 * Two-button choice dialog built from dialog_choice with the BaseDialog style. The title with its
 * divider line, the content and the message all start hidden, and each setter shows its view only
 * for non-empty text. The button setters change label and click listener independently, so null or
 * empty arguments keep what is already there.
 */
package com.velrara.coolfood.views.customs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velrara.coolfood.R;

public class ChoiceDialog extends Dialog {

  private TextView leftButton;
  private TextView rightButton;
  private TextView content;
  private TextView message;
  private TextView title;
  private View titleLine;

  public ChoiceDialog(Context context) {
    super(context, R.style.BaseDialog);
    setContentView(R.layout.dialog_choice);
    initViews();
  }

  /**
   * Runs after setContentView in the constructor, since each findViewById here searches the
   * dialog_choice layout.
   */
  private void initViews() {
    title = (TextView) findViewById(R.id.tv_title);
    titleLine = findViewById(R.id.v_title_line);
    title.setVisibility(View.GONE);
    titleLine.setVisibility(View.GONE);
    content = (TextView) findViewById(R.id.tv_content);
    content.setVisibility(View.GONE);
    message = (TextView) findViewById(R.id.tv_message);
    message.setVisibility(View.GONE);
    leftButton = (TextView) findViewById(R.id.tv_left);
    rightButton = (TextView) findViewById(R.id.tv_right);
  }

  /**
   * Title and its line appear together; empty or null text leaves them as they are, so a title
   * once shown cannot be hidden through this.
   */
  public void setTitleText(CharSequence title) {
    if (!TextUtils.isEmpty(title)) {
      this.title.setText(title);
      this.title.setVisibility(View.VISIBLE);
      this.titleLine.setVisibility(View.VISIBLE);
    }
  }

  public void setLeftButton(CharSequence text, View.OnClickListener clickListener) {
    if (!TextUtils.isEmpty(text)) {
      leftButton.setText(text);
    }
    // A null listener keeps the earlier one, so a call can relabel a button without touching its
    // action.
    if (clickListener != null) {
      leftButton.setOnClickListener(clickListener);
    }
  }

  public void setContent(CharSequence content) {
    if (!TextUtils.isEmpty(content)) {
      this.content.setText(content);
      this.content.setVisibility(View.VISIBLE);
    }
  }

  public void setRightButton(CharSequence text, View.OnClickListener clickListener) {
    if (!TextUtils.isEmpty(text)) {
      rightButton.setText(text);
    }
    if (clickListener != null) {
      rightButton.setOnClickListener(clickListener);
    }
  }

  public void setMessage(CharSequence text) {
    if (!TextUtils.isEmpty(text)) {
      this.message.setText(text);
      this.message.setVisibility(View.VISIBLE);
    }
  }
}
