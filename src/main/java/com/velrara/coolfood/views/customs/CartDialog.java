/*
 * Shows the shopping cart stored by ShoppingCartDao in a dialog anchored to the bottom of the
 * screen. The constructor writes the given meal into that storage, wires the views, then calls
 * refreshCart, which reloads every stored product into the adapter and recomputes the totals.
 * removeProduct and incrementProduct change stored quantities and then refresh, so the list is
 * redrawn from storage after each change. The continue button and the fl_free container close the
 * dialog.
 */
package com.velrara.coolfood.views.customs;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrara.coolfood.R;
import com.velrara.coolfood.cache.PreferenceStore;
import com.velrara.coolfood.cache.ShoppingCartDao;
import com.velrara.coolfood.entities.Meal;
import com.velrara.coolfood.entities.ShoppingCartProduct;
import com.velrara.coolfood.util.PriceFormatter;
import com.velrara.coolfood.util.ViewUtils;
import com.velrara.coolfood.views.ToastUtils;
import com.velrara.coolfood.views.adapters.ShoppingCartAdapter;

import java.util.ArrayList;
import java.util.List;

public class CartDialog extends Dialog {

    private FrameLayout freeContainer;
    private WrapRecyclerView productList;
    private TextView totalNumberText;
    private TextView totalPriceText;
    private TextView continueButton;
    private TextView orderButton;
    private TextView typeText;

    private ShoppingCartAdapter adapter;

    Context context;
    OnCartChangedListener listener;
    List<ShoppingCartProduct> products;

    public CartDialog(Context context, Meal meal, String type) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.dialog_shopping_cart);
        this.context = context;

        // Order matters: the cart is written before refreshCart reads it, and refreshCart needs
        // the adapter and text views that initViews creates.
        addMealToCart(meal, type);
        initViews();
        refreshCart();
    }

    private void addMealToCart(Meal meal, String type) {
        boolean limitOne = PreferenceStore.getInstance().getDynamicConfig().isLimitOneInCart();

        // The cart is emptied when the dynamic config allows only one product or when type differs
        // from the first stored product's title, so one cart never mixes types. A null type throws
        // here because equals is called on it.
        if (limitOne || !type.equals(ShoppingCartDao.getFirstProductTitle())) {
            ShoppingCartDao.clearAll();
        }
        // Adds the meal only when no product with its id, as a string, is stored yet, so opening
        // the dialog again for the same meal keeps its current quantity.
        ShoppingCartProduct product = ShoppingCartDao.queryProduct(String.valueOf(meal.getId()));
        if (product == null) {
            ShoppingCartDao.addMeal(meal);
        }
    }

    private void initViews() {
        setupWindow();

        freeContainer = (FrameLayout) findViewById(R.id.fl_free);
        freeContainer.setOnClickListener(new FreeClickListener(this));

        typeText = (TextView) findViewById(R.id.tv_type);
        totalNumberText = (TextView) findViewById(R.id.tv_total_number);
        totalPriceText = (TextView) findViewById(R.id.tv_total_price);
        continueButton = (TextView) findViewById(R.id.tv_continue);
        orderButton = (TextView) findViewById(R.id.tv_order);
        initRecyclerView();

        continueButton.setOnClickListener(new CartDialogCloseListener(this));
        orderButton.setOnClickListener(new CartDialogSubmitListener(this));
    }

    private void initRecyclerView() {
        productList = (WrapRecyclerView) findViewById(R.id.wrv_products);
        productList.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        productList.setLayoutManager(new LinearLayoutManager(context));
        products = new ArrayList<>();
        adapter = new ShoppingCartAdapter(products);
        adapter.setActionListener(new CartDialogItemListener(this));
        productList.setAdapter(adapter);
        productList.setItemAnimator(new DefaultItemAnimator());
    }

    private void refreshCart() {
        products = ShoppingCartDao.queryAll();
        adapter.setData(products);
        productList.getAdapter().notifyDataSetChanged();

        // Totals come from the fresh list: e.g. 2 × 12.5 and 1 × 8 give a count of 3 and a price
        // of 33.0, summed as float.
        int totalNumber = 0;
        float totalPrice = 0;
        for (ShoppingCartProduct product : products) {
            totalNumber += product.getNumber();
            float productPrice = product.getPrice() * product.getNumber();
            totalPrice += productPrice;
        }
        // Made into a String because TextView.setText(int) would treat the number as a resource
        // id.
        totalNumberText.setText("" + totalNumber);
        totalPriceText.setText(PriceFormatter.format2(totalPrice));
        ViewUtils.setText(typeText, ShoppingCartDao.getFirstProductTitle());
    }

    /**
     * The product still carries its count from before decreaseNumber, so a count of 1 means it has
     * just reached zero and the empty row is deleted. After the refresh, an empty cart closes the
     * dialog.
     */
    final void removeProduct(ShoppingCartProduct product) {
        orderButton.setEnabled(true);
        ShoppingCartDao.decreaseNumber(product.getId());
        if (product.getNumber() == 1) {
            ShoppingCartDao.deleteEmptyProducts();
        }

        refreshCart();
        int size = ShoppingCartDao.queryAll().size();
        if (size == 0) {
            dismiss();
        }
    }

    void incrementProduct(ShoppingCartProduct product) {
        orderButton.setEnabled(true);
        // A quota of 0 means no limit; otherwise, e.g. quota 3 with 3 already in the cart, a toast
        // names the limit and nothing is stored.
        int quota = product.getQuota();
        if (quota != 0 && product.getNumber() >= quota) {
            ToastUtils.show(String.format("最多可订%d份哦", quota));
            return;
        }
        ShoppingCartDao.addProduct(product);
        refreshCart();
    }

    public void setupWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.BottomInBottomOutAnimation);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void setOnCartChangedListener(OnCartChangedListener listener) {
        this.listener = listener;
    }

    public void setOrderButtonEnabled(boolean enabled){
        orderButton.setEnabled(enabled);
    }

    public interface OnCartChangedListener {
        void onProductsChanged(List<ShoppingCartProduct> products);
    }
}
