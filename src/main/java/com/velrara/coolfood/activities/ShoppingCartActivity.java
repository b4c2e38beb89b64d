/*
 * Shows the stored shopping cart and sends its contents for a stock check before ordering.
 * ShoppingCartDao holds the cart. Each add or remove writes to it, then refreshCart reads the
 * whole cart back, and that redraws the list, the totals and the header. refreshCart also takes
 * the date and type of the first product, and onOrderClick uses those as the order's date. A
 * refresh broadcast only sets a flag, and the reload waits for onResume.
 */
package com.velrara.coolfood.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrara.coolfood.R;
import com.velrara.coolfood.api.CoolfoodApi;
import com.velrara.coolfood.cache.LocationStore;
import com.velrara.coolfood.cache.ShoppingCartDao;
import com.velrara.coolfood.entities.Meal;
import com.velrara.coolfood.entities.MultiMeals;
import com.velrara.coolfood.entities.ShoppingCartProduct;
import com.velrara.coolfood.receivers.BroadcastRegistrar;
import com.velrara.coolfood.util.PriceFormatter;
import com.velrara.coolfood.util.ViewUtils;
import com.velrara.coolfood.views.ToastUtils;
import com.velrara.coolfood.views.adapters.ShoppingCartAdapter;
import com.velrara.coolfood.views.customs.DividerItemDecoration;
import com.velrara.coolfood.views.customs.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ShoppingCartActivity.class));
    }

    @Bind(R.id.ll_shopping_cart)
    LinearLayout mLlShoppingCart;
    @Bind(R.id.tv_total_price)
    TextView mTvTotalPrice;
    @Bind(R.id.wrv_products)
    WrapRecyclerView mWrvProducts;
    @Bind(R.id.tv_order)
    TextView mTvOrder;
    @Bind(R.id.rl_no_data)
    RelativeLayout mRlNoData;
    @Bind(R.id.tv_no_data)
    TextView mTvNoData;

    private List<ShoppingCartProduct> products;

    private ShoppingCartAdapter adapter;

    /**
     * These come from the first cart product in refreshCart, and onOrderClick will not send
     * without both.
     */
    String scheduledDate, productType;
    /**
     * These views live in the list header that initViews inflates, not in the bound layout.
     */
    TextView typeText, totalNumberText;

    /**
     * A quota of 0 means no limit. With quota 3 and 3 already in the cart, a toast shows the limit
     * and nothing is written.
     */
    void addProduct(ShoppingCartProduct shoppingCartProduct) {
        mTvOrder.setEnabled(true);
        int quota = shoppingCartProduct.getQuota();
        if (quota != 0 && shoppingCartProduct.getNumber() >= quota) {
            ToastUtils.show(String.format("最多可订%d份哦", quota));
        } else {
            ShoppingCartDao.addProduct(shoppingCartProduct);
            refreshCart();
        }
    }

    /**
     * The count is lowered first, and then empty products are removed, so a line at 1 drops out of
     * the cart. The check reads the count on the passed object, which is the count from before the
     * decrease.
     */
    void removeProduct(ShoppingCartProduct shoppingCartProduct) {
        mTvOrder.setEnabled(true);
        ShoppingCartDao.decreaseNumber(shoppingCartProduct.getId());
        if (shoppingCartProduct.getNumber() == 1) {
            ShoppingCartDao.deleteEmptyProducts();
        }
        refreshCart();
    }

    private void initViews() {
        mWrvProducts = (WrapRecyclerView) findViewById(R.id.wrv_products);
        mWrvProducts.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mWrvProducts.setLayoutManager(new LinearLayoutManager(this));
        products = new ArrayList<>();
        adapter = new ShoppingCartAdapter(products);
        adapter.setActionListener(new ShoppingCartProductListener(this));

        // The header is added before the adapter is set, and refreshCart later fills its type and
        // count text.
        View headerView = LayoutInflater.from(ShoppingCartActivity.this).inflate(R.layout.layout_shopping_cart_header, null);
        mWrvProducts.addHeaderView(headerView);
        typeText = (TextView) headerView.findViewById(R.id.tv_type);
        totalNumberText = (TextView) headerView.findViewById(R.id.tv_total_number);

        mWrvProducts.setAdapter(adapter);
        mWrvProducts.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());

        mTvNoData.setText("唯美食与爱不可辜负\n快去首页选购吧~");
    }

    private void refreshCart() {
        // The list is read again from the DAO each time, so the adapter always shows what was
        // written last.
        products = ShoppingCartDao.queryAll();
        adapter.setData(products);
        mWrvProducts.getAdapter().notifyDataSetChanged();
        if (products.size() > 0) {
            ShoppingCartProduct firstProduct = products.get(0);
            this.scheduledDate = firstProduct.getDate();
            this.productType = firstProduct.getType();

            mRlNoData.setVisibility(View.GONE);
            mLlShoppingCart.setVisibility(View.VISIBLE);
            // The totals are summed over every line. For example, 2 × 12.5 plus 1 × 8.0 gives a
            // count of 3 and a price of 33.0.
            int totalNum = 0;
            float totalPrice = 0;
            for (ShoppingCartProduct product : products) {
                totalNum += product.getNumber();
                float price = product.getPrice();
                int number = product.getNumber();
                totalPrice += price * number;
            }
            totalNumberText.setText(totalNum + "");

            String priceText = String.format("总计 %s元", PriceFormatter.format2(totalPrice));
            // Size 16 is given to everything before the last character, and size 12 to the last
            // character alone.
            ViewUtils.setSizeSpans(mTvTotalPrice, priceText, 16, 12,
                    0, priceText.length() - 1,
                    priceText.length() - 1, priceText.length());

            ViewUtils.setText(typeText, ShoppingCartDao.getFirstProductTitle());
        } else {
            mRlNoData.setVisibility(View.VISIBLE);
            mLlShoppingCart.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSetupActionBar() {
        super.onSetupActionBar();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitleText(getString(R.string.shopping_cart_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        ButterKnife.bind(this);

        // initViews must come first, because refreshCart uses the adapter and the header views
        // it creates.
        initViews();
        refreshCart();

        // The receiver stays registered for the life of the activity and is unregistered in
        // onDestroy.
        refreshReceiver = new BroadcastRegistrar();
        refreshReceiver.register("com.velrara.coolfood.REFRESH_BROADCAST", new RefreshReceiverListener());
    }

    private class RefreshReceiverListener implements BroadcastRegistrar.BroadcastCallback {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Only a broadcast whose refresh_object extra is "shopping_cart" marks the cart as
                // stale; other broadcasts are ignored.
                if (!TextUtils.isEmpty(intent.getStringExtra("refresh_object")) && intent.getStringExtra("refresh_object").equals("shopping_cart")) {
                    // Only a flag is set here. The reload runs in onResume, when the screen comes
                    // back to the front.
                    needRefresh = true;
                }
            }
        }
    }

    private BroadcastRegistrar refreshReceiver;
    private boolean needRefresh;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        refreshReceiver.unregister();
    }

    @OnClick(R.id.tv_order)
    void onOrderClick() {
        // This returns silently when there is no box location or when no cart date or type has
        // been read yet.
        if (!LocationStore.getInstance().hasLocation()
                || TextUtils.isEmpty(scheduledDate) || TextUtils.isEmpty(productType)) {
            return;
        }

        String boxId = LocationStore.getInstance().get().getId();

        MultiMeals multiMeals = new MultiMeals();
        multiMeals.setBoxId(boxId);
        multiMeals.setScheduledDate(scheduledDate);

        List<Meal> meals = new ArrayList<>();
        for (ShoppingCartProduct shoppingCartProduct : products) {
            // Lines with a count of zero are left out. Each product id string is parsed as an int
            // meal id.
            if (shoppingCartProduct.getNumber() > 0) {
                Meal meal = new Meal();
                meal.setId(Integer.valueOf(shoppingCartProduct.getId()));
                meal.setQuantity(shoppingCartProduct.getNumber());
                meals.add(meal);
            }
        }
        multiMeals.setMeals(meals);

        // The result of the stock check is handled in ShoppingCartRemainCallback.
        CoolfoodApi.fetchRemains(multiMeals, new ShoppingCartRemainCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // The flag is cleared before the reload, so one broadcast causes only one refresh.
            needRefresh = false;
            refreshCart();
        }
    }
}
