/*
 * Connects the shopping-cart adapter's add and remove actions to ShoppingCartActivity. The
 * affected ShoppingCartProduct is passed straight to addProduct or removeProduct, so every
 * quantity change goes through the activity.
 */
package com.velrara.coolfood.activities;

import com.velrara.coolfood.entities.ShoppingCartProduct;
import com.velrara.coolfood.views.adapters.ShoppingCartAdapter;

class ShoppingCartProductListener implements ShoppingCartAdapter.ProductActionListener {
    private final ShoppingCartActivity activity;

    ShoppingCartProductListener(ShoppingCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdd(ShoppingCartProduct shoppingCartProduct) {
        activity.addProduct(shoppingCartProduct);
    }

    @Override
    public void onRemove(ShoppingCartProduct shoppingCartProduct) {
        activity.removeProduct(shoppingCartProduct);
    }
}
