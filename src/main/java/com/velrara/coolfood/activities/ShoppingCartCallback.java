package com.velrara.coolfood.activities;

import com.velrara.coolfood.entities.ShoppingCartProduct;
import com.velrara.coolfood.views.customs.CartDialog;

import java.util.List;

/**
 * Every cart change in the dialog submits the order with the current products, for the date
 * captured at creation.
 */
class ShoppingCartCallback implements CartDialog.OnCartChangedListener {
  final MealDetailActivity activity;
  final String date;
  final CartDialog dialog;
  ShoppingCartCallback(MealDetailActivity activity, String date, CartDialog dialog) {
    this.activity = activity;
    this.date = date;
    this.dialog = dialog;
  }

  @Override
  public void onProductsChanged(List<ShoppingCartProduct> products) {
    activity.submitOrder(date, products, dialog);
  }
}
