/*
 * Loading dialog built from dialog_loading with the BaseDialog style: a ProgressWheel bound to a
 * ProgressWheelController, plus a message line. setMessage ignores null or empty text, so the
 * current message stays.
 */
package com.velrara.coolfood.views.customs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.velrara.coolfood.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class LoadingDialog extends Dialog {
  private com.pnikosis.materialishprogress.ProgressWheel progressWheel;
  private ProgressWheelController progressHelper;
  private TextView messageView;

  public LoadingDialog(Context context) {
    super(context, R.style.BaseDialog);
    setContentView(R.layout.dialog_loading);
    initView();
  }

  private void initView() {
    // The wheel lookup needs the content view set in the constructor first.
    progressHelper = new ProgressWheelController(getContext());
    progressWheel = (ProgressWheel) findViewById(R.id.pw_loading);
    progressHelper.setWheel(progressWheel);
    messageView = (TextView) findViewById(R.id.tv_loading);
  }

  public void setMessage(CharSequence message) {
    if (!TextUtils.isEmpty(message)) {
      messageView.setText(message);
    }
  }
}
