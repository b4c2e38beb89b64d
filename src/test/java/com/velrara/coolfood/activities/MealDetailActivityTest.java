/*
 * Tests the meal detail screen and the cart dialog that its order buttons open. It covers the web
 * page and date buttons, sold-out and missing meals, login on order, the per-meal quota, the
 * cart's one-date and one-meal-type rule, stock errors from the server, and sharing. The static
 * helpers at the end are also used by ShoppingCartActivityTest. They drive the app as a user
 * would, from Home through a meal row to its detail and then to the cart dialog. home() must be
 * called first, because it consumes the popup advert's start, which would otherwise be taken for
 * the next screen.
 */
package com.velrara.coolfood.activities;

import static com.velrara.coolfood.TestSupport.logIn;
import static com.velrara.coolfood.TestSupport.row;
import static com.velrara.coolfood.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.avos.avoscloud.AVAnalytics;
import com.velrara.coolfood.R;
import com.velrara.coolfood.TestSupport;
import com.velrara.coolfood.cache.PreferenceStore;
import com.velrara.coolfood.cache.ShoppingCartDao;
import com.velrara.coolfood.entities.DynamicConfig;
import com.velrara.coolfood.entities.ShoppingCartProduct;
import com.velrara.coolfood.fragments.BrowserFragment;
import com.velrara.coolfood.receivers.LeanCloudPushReceiver;
import com.velrara.coolfood.views.customs.CartDialog;
import com.velrara.coolfood.views.customs.ShareDialog;

import java.time.LocalDate;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubhost.AppStart;

@RunWith(RobolectricTestRunner.class)
public class MealDetailActivityTest {

    /**
     * Both dates are ISO yyyy-MM-dd strings, worked out once when the class loads, in the same
     * form the cart stores and the order intent carries.
     */
    static final String TODAY = LocalDate.now().toString(), TOMORROW = LocalDate.now().plusDays(1).toString();

    @Rule
    public final TestSupport testSupport = new TestSupport();

    @Test
    public void mealTapShowsItsPageAndOneButtonPerDate() throws Exception {
        MealDetailActivity detail = openMeal(home(), "红烧牛肉饭");
        assertTrue(AppStart.texts(detail).contains("红烧牛肉饭"));
        BrowserFragment page = (BrowserFragment) detail.getSupportFragmentManager().findFragmentById(R.id.fl_browser_container);
        // The page comes from the stub server's path for meal id 1, which is loaded into the
        // browser fragment's WebView.
        assertEquals(AppStart.server().url() + "/pages/meal-1",
                shadowOf((WebView) page.getView().findViewById(R.id.pwv_browser)).getLastLoadedUrl());
        // A meal that can be bought on both days shows two buttons, today's first.
        assertEquals("订今天", text(detail, R.id.tv_order1));
        assertEquals("订明天", text(detail, R.id.tv_order2));
        assertFalse(detail.findViewById(R.id.tv_can_not_buy).isShown());
        assertFalse(detail.findViewById(R.id.rl_load_failure).isShown());
    }

    @Test
    public void oneBuyableDateOrNoneShowsOneButtonOrTheServersText() throws Exception {
        MainActivity main = home();
        MealDetailActivity oneDate = openMeal(main, "番茄牛腩面");
        assertEquals("订明天", text(oneDate, R.id.tv_order2));
        // With only tomorrow buyable, the today button and the divider beside it are hidden and
        // tomorrow's button remains.
        assertFalse(oneDate.findViewById(R.id.tv_order1).isShown() || oneDate.findViewById(R.id.v_line).isShown());
        MealDetailActivity soldOut = openMeal(main, "清蒸鲈鱼套餐");
        assertFalse(soldOut.findViewById(R.id.ll_can_buy).isShown());
        // With no date buyable, the button row is hidden and the text the server sent for the meal
        // is shown instead.
        assertEquals("已售罄", text(soldOut, R.id.tv_can_not_buy));
        assertTrue(soldOut.findViewById(R.id.tv_can_not_buy).isShown());
    }

    @Test
    public void pushedMealThatTheServerLacksShowsTheLoadFailure() throws Exception {
        home();
        Context app = RuntimeEnvironment.getApplication();
        // A push for meal 999, an id the stub server has no meal for, is handed to the receiver,
        // which posts a notification.
        new LeanCloudPushReceiver().onReceive(app, new Intent("com.velrara.coolfood.push").putExtra("com.avos.avoscloud.Data",
                "{title:'新品', alert:'快来尝尝', type:'mealDetail', params:'{\"id\":999}'}"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The user taps the notification: its last intent is the meal's page.
        Intent[] stack = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntents();
        // Only the last intent of the notification's stack is built, which is the screen a tap on
        // the notification lands on.
        MealDetailActivity detail = Robolectric.buildActivity(MealDetailActivity.class, stack[stack.length - 1]).setup().get();
        assertTrue(AppStart.waitFor(() -> detail.findViewById(R.id.rl_load_failure).isShown(), 5000));
        // When the meal fails to load, the failure view is shown and the detail body stays hidden.
        assertFalse(detail.findViewById(R.id.ll_meal_detail).isShown());
    }

    @Test
    public void loggedOutOrderTapOpensLogin() throws Exception {
        MealDetailActivity detail = openMeal(home(), "红烧牛肉饭");
        detail.findViewById(R.id.tv_order2).performClick();
        AppStart.next(detail, LoginActivity.class);
        // A logged-out tap opens login without adding anything to the cart.
        assertTrue(ShoppingCartDao.queryAll().isEmpty());
    }

    @Test
    public void cartDialogCountsWithinTheQuotaAndOrdersThroughTheRemainCheck() throws Exception {
        logIn();
        MealDetailActivity detail = openMeal(home(), "红烧牛肉饭");
        detail.findViewById(R.id.tv_order2).performClick();
        Dialog dialog = cartDialog();
        // The dialog names the date and meal type of the cart, tomorrow's lunch here, and starts
        // with one portion at 23.00.
        assertEquals("明天午餐", text(dialog, R.id.tv_type));
        assertEquals("1", text(dialog, R.id.tv_total_number));
        assertEquals("23.00", text(dialog, R.id.tv_total_price));
        clickRow(dialog, "红烧牛肉饭", R.id.ibtn_add);
        clickRow(dialog, "红烧牛肉饭", R.id.ibtn_add);
        // Three portions at tomorrow's price of 23 make 69.00.
        assertEquals("69.00", text(dialog, R.id.tv_total_price));
        clickRow(dialog, "红烧牛肉饭", R.id.ibtn_add);
        // A fourth add is refused with a toast, and the count stays at 3, the quota.
        assertEquals("最多可订3份哦", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(dialog, R.id.tv_total_number));
        clickRow(dialog, "红烧牛肉饭", R.id.ibtn_delete);
        assertEquals("2", text(dialog, R.id.tv_total_number));
        // The count in the dialog and the number stored in the cart database move together.
        assertEquals(2, ShoppingCartDao.queryProduct("1").getNumber());

        dialog.findViewById(R.id.tv_order).performClick();
        // Ordering first checks the remaining stock on the server, so the confirm screen starts
        // only after that check, and the test polls for it.
        assertTrue(AppStart.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000));
        Intent confirm = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals(TOMORROW, confirm.getStringExtra("date"));
        // The confirm screen gets the cart's date and the meal type "L", and the dialog closes.
        assertEquals("L", confirm.getStringExtra("mealType"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cartHoldsOneDateAndMealTypeAndOneItemWhenTheConfigSaysSo() throws Exception {
        logIn();
        MainActivity main = home();
        // The server's config limits the cart to one item: a second meal replaces the first.
        orderFromDetail(main, "红烧牛肉饭", R.id.tv_order2);
        // With the one-item limit from the server's config, the second meal replaces the first,
        // leaving only id 2.
        orderFromDetail(main, "宫保鸡丁饭", R.id.tv_order2);
        assertEquals("[2]", ids());

        DynamicConfig config = new DynamicConfig();
        config.setLimitOneInCart(false);
        // Saving a config without the limit lets both meals stay in the cart: 23 + 20 = 43.00 for
        // two items.
        PreferenceStore.getInstance().saveDynamicConfig(config);
        orderFromDetail(main, "红烧牛肉饭", R.id.tv_order2);
        Dialog dialog = orderFromDetail(main, "宫保鸡丁饭", R.id.tv_order2);
        assertEquals("[1, 2]", ids());
        assertEquals("2", text(dialog, R.id.tv_total_number));
        assertEquals("43.00", text(dialog, R.id.tv_total_price));
        // Another date empties the cart.
        orderFromDetail(main, "宫保鸡丁饭", R.id.tv_order1);
        // Ordering for today empties tomorrow's cart first, so only meal 2 is left, now dated
        // today.
        assertEquals("[2]", ids());
        assertEquals(TODAY, ShoppingCartDao.queryProduct("2").getDate());
        // Another meal type too.
        dialog = orderFromDetail(main, "鲜虾云吞", R.id.tv_order1);
        // Meal 5 is of another meal type, so it empties the cart as well, and the dialog then
        // names today's dinner.
        assertEquals("[5]", ids());
        assertEquals("今天晚餐", text(dialog, R.id.tv_type));
    }

    @Test
    public void continueClosesTheMealAndTakingTheLastOneOutClosesTheDialog() throws Exception {
        logIn();
        MainActivity main = home();
        MealDetailActivity detail = openMeal(main, "红烧牛肉饭");
        detail.findViewById(R.id.tv_order2).performClick();
        Dialog dialog = cartDialog();
        // Continue closes the dialog and the meal screen but keeps the item in the cart.
        dialog.findViewById(R.id.tv_continue).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(detail.isFinishing());
        assertEquals("[1]", ids());

        dialog = orderFromDetail(main, "红烧牛肉饭", R.id.tv_order2);
        // Tapping order on a meal that is already in the cart shows the count still at 1.
        assertEquals("1", text(dialog, R.id.tv_total_number));
        clickRow(dialog, "红烧牛肉饭", R.id.ibtn_delete);
        // Deleting the last portion empties the cart and closes the dialog by itself.
        assertFalse(dialog.isShowing());
        assertEquals("[]", ids());
    }

    @Test
    public void stockShortDisablesOrderingWithTheServersMessageUntilTheCartChanges() throws Exception {
        logIn();
        Dialog dialog = orderFromDetail(home(), "宫保鸡丁饭", R.id.tv_order2);
        for (int i = 0; i < 15; i++) {
            clickRow(dialog, "宫保鸡丁饭", R.id.ibtn_add);
        }
        // One portion plus 15 adds makes 16, a quantity the stub server refuses for lack of stock.
        assertEquals("16", text(dialog, R.id.tv_total_number));
        dialog.findViewById(R.id.tv_order).performClick();
        assertTrue(AppStart.waitFor(() -> !dialog.findViewById(R.id.tv_order).isEnabled(), 5000));
        // The stock error disables the order button and shows the server's message, while the
        // dialog stays open.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("「宫保鸡丁饭」仅剩"));
        assertTrue(dialog.isShowing());
        clickRow(dialog, "宫保鸡丁饭", R.id.ibtn_delete);
        // Any change to the cart enables ordering again without another check.
        assertTrue(dialog.findViewById(R.id.tv_order).isEnabled());
    }

    @Test
    public void shareMenuSharesTheMealToThePickedPlatform() throws Exception {
        MealDetailActivity detail = openMeal(home(), "红烧牛肉饭");
        // Only the analytics events logged after this point are compared, so events from earlier
        // start-up work do not count.
        int before = AVAnalytics.getEvents().size();
        share(detail, R.id.tv_share_wechat);
        assertTrue(AppStart.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 2000));
        // A successful share logs a click event and a success event, both keyed by the meal id and
        // the platform.
        assertEquals("[share-meal:1-wechat-click, share-meal:1-wechat-succ]", events(before));

        ShareSDK.setShareOutcome(ShareSDK.OUTCOME_CANCEL);
        before = AVAnalytics.getEvents().size();
        share(detail, R.id.tv_share_qzone);
        assertTrue(AppStart.waitFor(() -> "分享取消".equals(ShadowToast.getTextOfLatestToast()), 2000));
        // A cancelled share logs only the click event.
        assertEquals("[share-meal:1-qzone-click]", events(before));
        ShareSDK.setShareOutcome(ShareSDK.OUTCOME_ERROR);
        share(detail, R.id.tv_share_qq);
        assertTrue(AppStart.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()), 2000));
    }

    private static void share(MealDetailActivity detail, int platform) {
        // The share menu item opens a ShareDialog, and picking a platform closes the dialog.
        shadowOf(detail).clickMenuItem(R.id.action_share);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog && dialog.isShowing());
        dialog.findViewById(platform).performClick();
        assertFalse(dialog.isShowing());
    }

    private static String events(int from) {
        List<String> events = AVAnalytics.getEvents();
        // The events come back as a list's text form, so tests compare them against a literal such
        // as "[a, b]".
        return events.subList(from, events.size()).toString();
    }

    // ---- shared with ShoppingCartActivityTest ----

    /** Starts the app to Home and closes the advert popup that it opens once its image has loaded. */
    static MainActivity home() throws Exception {
        MainActivity main = AppStart.launch(MainActivity.class);
        // The popup advert starts only after its image has loaded, so the test polls for it.
        assertTrue(AppStart.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 5000));
        // Taking the popup's intent here removes it from the queue, so the next started activity
        // that tests look for is the one they cause.
        assertEquals(PopupActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        return main;
    }

    /** Taps the meal on Home, as a user would, and opens its detail once it has loaded. */
    static MealDetailActivity openMeal(MainActivity main, String name) {
        // The rows appear only after the meals load, so the test polls before tapping.
        assertTrue(AppStart.waitFor(() -> row(main.getWindow().getDecorView(), name, true) != null, 5000));
        row(main.getWindow().getDecorView(), name, true).performClick();
        MealDetailActivity detail = AppStart.next(main, MealDetailActivity.class);
        // The detail counts as open only when its body view is shown, which means the meal has
        // loaded.
        assertTrue(AppStart.waitFor(() -> detail.findViewById(R.id.ll_meal_detail).isShown(), 5000));
        return detail;
    }

    /** Opens the meal and taps one of its order buttons; returns the cart dialog. */
    static Dialog orderFromDetail(MainActivity main, String name, int button) {
        MealDetailActivity detail = openMeal(main, name);
        // Idling lets the loaded meal's work finish before the order button is tapped.
        TestSupport.idle();
        detail.findViewById(button).performClick();
        return cartDialog();
    }

    static Dialog cartDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CartDialog && dialog.isShowing());
        // Idling lets the dialog fill its rows before the caller reads them.
        TestSupport.idle();
        return dialog;
    }

    static String ids() {
        List<String> ids = new java.util.ArrayList<>();
        for (ShoppingCartProduct product : ShoppingCartDao.queryAll()) {
            ids.add(product.getId());
        }
        // The ids are sorted as strings, so the order does not depend on the database, but "10"
        // would sort before "2".
        java.util.Collections.sort(ids);
        return ids.toString();
    }

    static void clickRow(Dialog dialog, String name, int button) {
        clickRow(dialog.getWindow().getDecorView(), name, button);
    }

    static void clickRow(View root, String name, int button) {
        // The result of the wait is not asserted, so if the row never appears the next line fails
        // with a NullPointerException instead.
        AppStart.waitFor(() -> row(root, name, false) != null, 2000);
        row(root, name, false).findViewById(button).performClick();
        // Idling after each tap lets the totals and the database update before the next assertion.
        TestSupport.idle();
    }
}
