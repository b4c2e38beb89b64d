/*
 * Robolectric tests of the shopping cart screen, driven from Home against the stub server.
 * addAndContinue puts items in the cart through each meal's page and the cart dialog helpers of
 * MealDetailActivityTest, and openCart launches the cart from Home's icon. Each test checks ids()
 * alongside what the screen shows. The tests cover the header, count, total and per-item limit,
 * the empty panel and the logged-out redirect, a stock shortage reported on ordering, and a placed
 * order that empties the cart while the cart screen is stopped.
 */
package com.velrara.coolfood.activities;

import static com.velrara.coolfood.TestSupport.logIn;
import static com.velrara.coolfood.TestSupport.text;
import static com.velrara.coolfood.activities.MealDetailActivityTest.TOMORROW;
import static com.velrara.coolfood.activities.MealDetailActivityTest.cartDialog;
import static com.velrara.coolfood.activities.MealDetailActivityTest.clickRow;
import static com.velrara.coolfood.activities.MealDetailActivityTest.home;
import static com.velrara.coolfood.activities.MealDetailActivityTest.ids;
import static com.velrara.coolfood.activities.MealDetailActivityTest.openMeal;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.velrara.coolfood.R;
import com.velrara.coolfood.TestSupport;
import com.velrara.coolfood.cache.PreferenceStore;
import com.velrara.coolfood.entities.DynamicConfig;
import com.velrara.coolfood.views.customs.ChoiceDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubhost.AppStart;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {

    @Rule
    public final TestSupport testSupport = new TestSupport();

    @Test
    public void cartIconListsTheCartWithHeaderAndTotalAndOrdersIt() throws Exception {
        logIn();
        MainActivity main = home();
        // This test holds two different meals, so the one-item cart limit is turned off before
        // anything is added.
        allowSeveralItems();
        addAndContinue(main, "红烧牛肉饭", 2);
        addAndContinue(main, "宫保鸡丁饭", 1);
        ShoppingCartActivity cart = openCart(main).get();
        assertEquals("明天午餐", text(cart, R.id.tv_type));
        assertEquals("3", text(cart, R.id.tv_total_number));
        // 66.00 is 2 × 23.00 for the beef plus 20.00 for the other meal.
        assertEquals("总计 66.00元", text(cart, R.id.tv_total_price));
        assertTrue(AppStart.texts(cart).containsAll(java.util.Arrays.asList("红烧牛肉饭", "23.00元 / 份", "2", "宫保鸡丁饭")));

        clickRow(cart.getWindow().getDecorView(), "红烧牛肉饭", R.id.ibtn_add);
        // The first add takes the beef to 3; this second add is refused with the limit toast and
        // leaves it at 3.
        clickRow(cart.getWindow().getDecorView(), "红烧牛肉饭", R.id.ibtn_add);
        assertEquals("最多可订3份哦", ShadowToast.getTextOfLatestToast());
        clickRow(cart.getWindow().getDecorView(), "宫保鸡丁饭", R.id.ibtn_delete);
        assertEquals("[1]", ids());
        assertEquals("3", text(cart, R.id.tv_total_number));
        // With the other meal deleted, the count stays 3 and the total becomes 3 × 23.00 = 69.00.
        assertEquals("总计 69.00元", text(cart, R.id.tv_total_price));

        // Ordering starts the confirm screen for the cart's date and meal type.
        cart.findViewById(R.id.tv_order).performClick();
        assertTrue(AppStart.waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null, 5000));
        Intent confirm = shadowOf(cart).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(TOMORROW, confirm.getStringExtra("date"));
        assertEquals("L", confirm.getStringExtra("mealType"));
    }

    @Test
    public void emptyCartShowsItsPanelAndALoggedOutTapOpensLogin() throws Exception {
        MainActivity main = home();
        // While logged out, the cart icon leads to login instead of the cart.
        main.findViewById(R.id.iv_shopping_cart).performClick();
        AppStart.next(main, LoginActivity.class);
        TestSupport.idle();

        logIn();
        // Once logged in, the same icon opens the cart, which shows the empty panel because
        // nothing was added.
        ShoppingCartActivity cart = openCart(main).get();
        assertTrue(cart.findViewById(R.id.rl_no_data).isShown());
        assertFalse(cart.findViewById(R.id.ll_shopping_cart).isShown());
        assertEquals("唯美食与爱不可辜负\n快去首页选购吧~", text(cart, R.id.tv_no_data));

        addAndContinue(main, "红烧牛肉饭", 1);
        cart = openCart(main).get();
        assertTrue(cart.findViewById(R.id.ll_shopping_cart).isShown());
        clickRow(cart.getWindow().getDecorView(), "红烧牛肉饭", R.id.ibtn_delete);
        // Deleting the last item empties the cart, and the empty panel returns without reopening
        // the screen.
        assertEquals("[]", ids());
        assertTrue(cart.findViewById(R.id.rl_no_data).isShown());
    }

    @Test
    public void stockShortDisablesOrderingWithTheServersMessage() throws Exception {
        logIn();
        MainActivity main = home();
        // Sixteen portions is a quantity the server answers with a stock shortage when ordering.
        addAndContinue(main, "宫保鸡丁饭", 16);
        ShoppingCartActivity cart = openCart(main).get();
        cart.findViewById(R.id.tv_order).performClick();
        // The stock check answers asynchronously, so the test waits for the order button to be
        // disabled.
        assertTrue(AppStart.waitFor(() -> !cart.findViewById(R.id.tv_order).isEnabled(), 5000));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("「宫保鸡丁饭」仅剩"));
        assertTrue(shadowOf(cart).peekNextStartedActivity() == null);
        // Changing the quantity re-enables the order button straight away, without another server
        // check.
        clickRow(cart.getWindow().getDecorView(), "宫保鸡丁饭", R.id.ibtn_add);
        assertTrue(cart.findViewById(R.id.tv_order).isEnabled());
    }

    @Test
    public void aPlacedOrderEmptiesTheCartThroughTheRefreshBroadcast() throws Exception {
        // A user of its own, so that the known user's orders stay as they are.
        TestSupport.newUser("13900000701", 0);
        MainActivity main = home();
        addAndContinue(main, "红烧牛肉饭", 1);

        ActivityController<ShoppingCartActivity> cart = openCart(main);
        cart.get().findViewById(R.id.tv_order).performClick();
        OrderConfirmActivity confirm = AppStart.next(cart.get(), OrderConfirmActivity.class);
        // The cart is paused and stopped so that it is in the background when the order's refresh
        // broadcast arrives.
        cart.pause().stop();
        // The pay-method rows also hold views with the id tv_pay: tap the bound button.
        confirm.mTvPay.performClick();
        // The app asks to confirm the pickup box first.
        assertTrue(AppStart.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChoiceDialog, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        assertTrue(AppStart.waitFor(() -> ids().equals("[]"), 5000));
        // The stopped screen still shows its list after the stored cart empties; it redraws only
        // once it comes back.
        assertTrue(cart.get().findViewById(R.id.ll_shopping_cart).getVisibility() == View.VISIBLE);
        cart.restart().start().resume();
        assertTrue(cart.get().findViewById(R.id.rl_no_data).isShown());
        // The payment goes on to WeChat: let its answer arrive before the test ends.
        assertTrue(AppStart.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null, 5000));
    }

    private static void allowSeveralItems() {
        // Saves a config with limitOneInCart off to the preference store that the cart rules are
        // read from.
        DynamicConfig config = new DynamicConfig();
        config.setLimitOneInCart(false);
        PreferenceStore.getInstance().saveDynamicConfig(config);
    }

    /** Puts the meal for tomorrow into the cart through its page and the cart dialog, then goes back to Home. */
    private static void addAndContinue(MainActivity main, String name, int count) {
        // Opening the meal's page and idling lets it load before its order button is tapped.
        MealDetailActivity detail = openMeal(main, name);
        TestSupport.idle();
        detail.findViewById(R.id.tv_order2).performClick();
        Dialog dialog = cartDialog();
        // The loop starts at 1 because the dialog already holds one portion: a count of 2 taps add
        // once.
        for (int i = 1; i < count; i++) {
            clickRow(dialog, name, R.id.ibtn_add);
        }
        // Continue closes the dialog with the item kept, and idling lets Home come back before the
        // next step.
        dialog.findViewById(R.id.tv_continue).performClick();
        TestSupport.idle();
    }

    /** Taps Home's cart icon and starts the cart screen, as the system would. */
    private static ActivityController<ShoppingCartActivity> openCart(Activity main) {
        // The tap only records the intent; the check ensures it targets the cart before the screen
        // is built from it.
        main.findViewById(R.id.iv_shopping_cart).performClick();
        TestSupport.idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ShoppingCartActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ShoppingCartActivity> cart = Robolectric.buildActivity(ShoppingCartActivity.class, intent).setup();
        // The condition is always false, so this simply waits 200 ms for the cart's loading to
        // finish; the result is ignored.
        AppStart.waitFor(() -> false, 200);
        return cart;
    }
}
