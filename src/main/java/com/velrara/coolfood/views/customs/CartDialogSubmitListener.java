/*
 * Submit handler that hands the dialog's current product list to its listener; it does nothing
 * while either of them is still null.
 */
package com.velrara.coolfood.views.customs;

import android.view.View;

class CartDialogSubmitListener implements View.OnClickListener {
  final CartDialog dialog;

  CartDialogSubmitListener(CartDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onClick(View view) {
    if (dialog.listener != null && dialog.products != null) {
      dialog.listener.onProductsChanged(dialog.products);
    }
  }
}
