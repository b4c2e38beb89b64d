/*
 * Click handler for a cart row's add button: it keeps the product captured when the row was bound
 * and, if the adapter has an action listener at tap time, passes that product to onAdd.
 */
package com.velrara.coolfood.views.adapters;

import android.view.View;

import com.velrara.coolfood.entities.ShoppingCartProduct;

class AddClickListener implements View.OnClickListener {
    final ShoppingCartProduct product;
    final ShoppingCartAdapter adapter;

    AddClickListener(ShoppingCartAdapter adapter, ShoppingCartProduct product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onAdd(product);
        }
    }
}
