/*
 * Bridges the cart adapter's per-product add and remove actions to the cart dialog, which
 * increments that product's entry or removes it. Each listener call passes the product straight
 * through.
 */
package com.velrara.coolfood.views.customs;

import com.velrara.coolfood.entities.ShoppingCartProduct;
import com.velrara.coolfood.views.adapters.ShoppingCartAdapter;

class CartDialogItemListener implements ShoppingCartAdapter.ProductActionListener {
  final CartDialog dialog;

  CartDialogItemListener(CartDialog dialog) {
    this.dialog = dialog;
  }

  @Override public void onAdd(ShoppingCartProduct product) {
    dialog.incrementProduct(product);
  }

  @Override public void onRemove(ShoppingCartProduct product) {
    dialog.removeProduct(product);
  }
}
