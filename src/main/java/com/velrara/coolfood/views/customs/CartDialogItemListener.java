package com.velrara.coolfood.views.customs;

import com.velrara.coolfood.entities.ShoppingCartProduct;
import com.velrara.coolfood.views.adapters.ShoppingCartDialogAdapter;

/**
 * Routes row add and delete clicks to the owning dialog's incrementProduct and removeProduct.
 */
class CartDialogItemListener implements ShoppingCartDialogAdapter.OnCartActionListener {
  final CartDialog dialog;

  CartDialogItemListener(CartDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onAddClicked(ShoppingCartProduct product) {
    dialog.incrementProduct(product);
  }

  @Override public void onDeleteClicked(ShoppingCartProduct product) {
    dialog.removeProduct(product);
  }
}
