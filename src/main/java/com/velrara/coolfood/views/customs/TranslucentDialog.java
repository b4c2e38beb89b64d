/*
 * Dialog that, on KitKat and later, requests a translucent status bar for its window. It registers
 * itself as its own dismiss listener and keeps the caller's listener apart, forwarding each
 * dismiss to it when one is set.
 */
package com.velrara.coolfood.views.customs;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.WindowManager;

import com.velrara.coolfood.R;

public class TranslucentDialog extends Dialog implements DialogInterface.OnDismissListener {
  private DialogInterface.OnDismissListener userDismissListener;

  public TranslucentDialog(Context context) {
    this(context, R.style.BaseDialog);
  }

  @TargetApi(Build.VERSION_CODES.KITKAT) public TranslucentDialog(Context context, int theme) {
    super(context, theme);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      lp.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
    }
    // super is needed here, because this class's setOnDismissListener only stores the caller's
    // listener and would never register this one.
    super.setOnDismissListener(this);
  }

  @Override public void onDismiss(DialogInterface dialog) {
    if (userDismissListener != null) {
      userDismissListener.onDismiss(dialog);
    }
  }

  @Override public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
    userDismissListener = listener;
  }
}
