/*
 * Shows one meal: it loads the meal for the saved delivery box, then shows the meal's info page in
 * an embedded BrowserFragment. Below the page are order buttons, one for each date the meal can be
 * bought on. The meal id comes in as an intent extra, and loadMeal starts the fetch through
 * CoolfoodApi with a callback that holds this activity. The meal field is what showMeal, the
 * buttons and the share menu all read, and each of them needs it loaded first. Ordering passes
 * through a login check and then a CartDialog. A stock check through fetchRemains comes after
 * that.
 */
package com.velrara.coolfood.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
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
import com.velrara.coolfood.cache.UserStore;
import com.velrara.coolfood.entities.BrowserParam;
import com.velrara.coolfood.entities.Meal;
import com.velrara.coolfood.entities.MultiMeals;
import com.velrara.coolfood.entities.Remain;
import com.velrara.coolfood.entities.Share;
import com.velrara.coolfood.entities.ShoppingCartProduct;
import com.velrara.coolfood.fragments.BrowserFragment;
import com.velrara.coolfood.thirdparty.ShareHelper;
import com.velrara.coolfood.views.DialogManager;
import com.velrara.coolfood.views.customs.CartDialog;
import com.velrara.coolfood.views.customs.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class MealDetailActivity extends BaseActivity {

    /**
     * This tag is given when the fragment is added, and onBackPressed looks the fragment up by it,
     * so both places must use the same value.
     */
    private static final String MEAL_DETAIL_FRAGMENT_TAG = "BrowserFragment";

    private static final String PARAM_MEAL_ID = "mealId";

    /**
     * The id travels as an int extra; onCreate reads it with 0 as the default.
     */
    public static void start(Context context, int mealId) {
        Intent intent = new Intent(context, MealDetailActivity.class);
        intent.putExtra(PARAM_MEAL_ID, mealId);
        context.startActivity(intent);
    }

    @Bind(R.id.ll_meal_detail)
    LinearLayout mLlMealDetail;
    @Bind(R.id.ll_can_buy)
    LinearLayout mLlCanBuy;
    @Bind(R.id.v_line)
    View mVLine;
    @Bind(R.id.tv_order1)
    TextView mTvOrder1;
    @Bind(R.id.tv_order2)
    TextView mTvOrder2;
    @Bind(R.id.tv_can_not_buy)
    TextView mTvCanNotBuy;
    @Bind(R.id.rl_load_failure)
    RelativeLayout mRlLoadFailure;

    private int mealId;

    Meal meal;

    @Override
    protected void onSetupActionBar() {
        super.onSetupActionBar();

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitleText(getString(R.string.meal_detail_title));
    }

    @Override
    public void onBackPressed() {
        // 先交给 BrowserFragment 处理返回键，未处理时才关闭页面
        boolean shouldContinue = true;
        // No fragment is found before loadBrowserFragment has run, and then the back key closes
        // the page directly.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MEAL_DETAIL_FRAGMENT_TAG);
        if (fragment instanceof BrowserFragment) {
            if (((BrowserFragment) fragment).handleBackPress()) {
                shouldContinue = false;
            }
        }
        if (shouldContinue) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meal_detail);
        ButterKnife.bind(this);

        // An intent without the extra gives id 0, and 0 is still sent to the server as the meal
        // id.
        mealId = getIntent().getIntExtra(PARAM_MEAL_ID, 0);

        // 初始化时，全隐藏
        mRlLoadFailure.setVisibility(View.GONE);
        mLlMealDetail.setVisibility(View.GONE);

        // Both panels start hidden. Only showMeal or loadMeal makes one of them visible.
        loadMeal();
    }

    /**
     * A guest is sent to login, and nothing is ordered. A logged-in user's date is stored on the
     * meal and turned into the cart's product date, together with the meal type string, before the
     * dialog opens.
     */
    private void selectDate(String date) {
        if (!UserStore.getInstance().hasUser()) {
            LoginActivity.start(this);
        } else {
            meal.setChooseDate(date);
            String productDate = ShoppingCartDao.formatProductDate(date, meal.getTypeStr());
            showOrderDialog(date, meal, productDate);
        }
    }

    /**
     * The callback gets this activity, the chosen date and the dialog. These are the same three
     * inputs that submitOrder takes.
     */
    private void showOrderDialog(final String date, Meal meal, String productDate) {
        CartDialog orderDialog = new CartDialog(MealDetailActivity.this, meal, productDate);
        orderDialog.setOnCartChangedListener(new ShoppingCartCallback(this, date, orderDialog));
        orderDialog.show();
    }

    /**
     * This returns silently, with no request, when there is no saved location, no product list or
     * no loaded meal.
     */
    void submitOrder(final String date, List<ShoppingCartProduct> shoppingCartProducts, final CartDialog orderDialog) {
        if (!LocationStore.getInstance().hasLocation() || shoppingCartProducts == null || meal == null) {
            return;
        }
        String boxId = LocationStore.getInstance().get().getId();

        MultiMeals multiMeals = new MultiMeals();
        multiMeals.setBoxId(boxId);
        multiMeals.setScheduledDate(date);

        List<Meal> meals = new ArrayList<>();
        for (ShoppingCartProduct shoppingCartProduct : shoppingCartProducts) {
            // Only lines with a positive count are sent. For example, counts 2, 0 and 1 give two
            // Meal entries with quantities 2 and 1. The product id string is parsed as an int, so
            // a non-numeric id throws here.
            if (shoppingCartProduct.getNumber() > 0) {
                Meal meal = new Meal();
                meal.setId(Integer.valueOf(shoppingCartProduct.getId()));
                meal.setQuantity(shoppingCartProduct.getNumber());
                meals.add(meal);
            }
        }
        multiMeals.setMeals(meals);

        // The stock check for the chosen date goes on in RemainCheckCallback, which holds the
        // dialog that started it.
        CoolfoodApi.fetchRemains(multiMeals, new RemainCheckCallback(this, orderDialog, date));
    }

    final void showMeal() {
        if (meal == null) {
            mRlLoadFailure.setVisibility(View.VISIBLE);
            mLlMealDetail.setVisibility(View.GONE);
        } else {
            mLlMealDetail.setVisibility(View.VISIBLE);
            // The title changes only when the name has visible characters. A name of only spaces
            // keeps the default title from onSetupActionBar.
            if (!TextUtils.isEmpty(meal.getName().trim())) {
                setTitleText(meal.getName());
            }

            loadBrowserFragment();

            updateOrderButtons();
        }
    }

    private void updateOrderButtons() {
        // The remains list is read by index. Entry 0 feeds the right button (tv_order2 /
        // tv_can_not_buy) and entry 1 feeds the left button (tv_order1). So a meal that cannot be
        // bought still needs at least one entry here.
        if (!meal.canBuy()) {
            mLlCanBuy.setVisibility(View.GONE);
            mTvCanNotBuy.setVisibility(View.VISIBLE);

            String btnText = meal.getRemains().get(0).getLiteral();
            // An empty literal keeps whatever text the layout gave the view.
            if (!TextUtils.isEmpty(btnText)) {
                mTvCanNotBuy.setText(btnText);
            }

        } else {
            mTvCanNotBuy.setVisibility(View.GONE);

            // With one buyable date, the left button and the divider are hidden, and entry 0's
            // text goes on the remaining button.
            if (meal.canBuyOneDate()) {
                mTvOrder1.setVisibility(View.GONE);
                mVLine.setVisibility(View.GONE);

                String btnText = meal.getRemains().get(0).getLiteral();
                if (!TextUtils.isEmpty(btnText)) {
                    mTvOrder2.setText(btnText);
                }
            } else if (meal.canBuyTwoDate()) {
                String btn1Text = meal.getRemains().get(1).getLiteral();
                if (!TextUtils.isEmpty(btn1Text)) {
                    mTvOrder1.setText(btn1Text);
                }
                String btn2Text = meal.getRemains().get(0).getLiteral();
                if (!TextUtils.isEmpty(btn2Text)) {
                    mTvOrder2.setText(btn2Text);
                }
            } else {
                mLlCanBuy.setVisibility(View.GONE);
            }
        }
    }

    private void loadBrowserFragment() {
        // Nothing is added once the activity is finishing, for example when the user left while
        // the meal was still loading.
        if (isFinishing()) {
            return;
        }

        BrowserParam browserParam = new BrowserParam();
        browserParam.setUrl(meal.getInfoUrl());
        // The page is loaded from the meal's info URL with caching turned on.
        browserParam.setNeedCache(true);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // replace swaps out any earlier browser fragment, so a second call leaves only one
        // fragment under the tag.
        ft.replace(R.id.fl_browser_container, BrowserFragment.newInstance(browserParam), MEAL_DETAIL_FRAGMENT_TAG);

        ft.commit();
    }

    private void loadMeal() {
        // Without a saved box location there is nothing to ask for, so the failure panel is shown
        // and no loading dialog opens.
        if (!LocationStore.getInstance().hasLocation()) {
            mRlLoadFailure.setVisibility(View.VISIBLE);
            return;
        }

        String boxId = LocationStore.getInstance().get().getId();

        // The loading dialog is opened through DialogManager for this activity just before the
        // request.
        DialogManager.getInstance(this).show("正在加载餐品详情...");
        CoolfoodApi.fetchMeal(mealId, boxId, new MealDetailCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The share helper's SDK is stopped when this screen is destroyed.
        ShareHelper.getInstance().stopSdk();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_share: {
                // Before the meal loads, the share item does nothing. It still returns true, so
                // the press counts as handled.
                if (meal != null) {
                    Share share = new Share();
                    share.setId(String.valueOf(meal.getId()));
                    share.setType("meal");
                    share.setTitle(meal.getShareTitle());
                    // The share info URL is used for both the title link and the shared link.
                    share.setTitleUrl(meal.getShareInfoUrl());
                    share.setBrief(meal.getShareBrief());
                    share.setImageUrl(meal.getShareCoverUrl());
                    share.setUrl(meal.getShareInfoUrl());
                    ShareDialog shareDialog = new ShareDialog(this, share);
                    shareDialog.show();
                }
                break;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @OnClick(R.id.tv_order1)
    void order1() {
        // The left button maps to remains entry 1. An entry that is not buyable makes the click do
        // nothing.
        Remain remain = meal.getRemains().get(1);
        if (remain.isCanBuy()) {
            selectDate(remain.getDate());
        }
    }

    @OnClick(R.id.tv_order2)
    void order2() {
        // The right button maps to remains entry 0, the same entry updateOrderButtons used for its
        // text.
        Remain remain = meal.getRemains().get(0);
        if (remain.isCanBuy()) {
            selectDate(remain.getDate());
        }
    }
}
