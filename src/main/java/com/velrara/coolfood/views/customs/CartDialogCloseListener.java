/*
 * Dismisses the cart dialog, then finishes its host; the dialog's context must be an Activity or
 * the cast throws.
 */
package com.velrara.coolfood.views.customs;

import android.app.Activity;
import android.view.View;

class CartDialogCloseListener implements View.OnClickListener {
  final CartDialog dialog;

  CartDialogCloseListener(CartDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View view) {
    dialog.dismiss();
    ((Activity) dialog.context).finish();
  }
}
