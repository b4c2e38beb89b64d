/*
 * Tests the order confirm screen from a filled cart to a placed order. It covers the pick-up box,
 * the meal period picker, coupons and how they change the price, collapsing long meal lists,
 * payment by WeChat or Alipay, free orders, and errors such as a sold-out meal or an empty cart.
 * Most tests fill the cart straight through ShoppingCartDao, then start the screen with
 * OrderConfirmActivity.start from the main screen and build it from the intent that was started.
 * Payment goes through confirmTipAndSubmit, which confirms the pick-up tip, and then through
 * detailOpenedBy, which checks that the order detail opened. The static main field holds the last
 * main screen the helpers launched.
 */
package com.velrara.coolfood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.velrara.coolfood.TestSupport.logIn;
import static com.velrara.coolfood.TestSupport.newUser;
import static com.velrara.coolfood.TestSupport.returnTo;
import static com.velrara.coolfood.TestSupport.row;
import static com.velrara.coolfood.TestSupport.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velrara.coolfood.R;
import com.velrara.coolfood.TestSupport;
import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.api.CoolfoodApi;
import com.velrara.coolfood.cache.LocationStore;
import com.velrara.coolfood.cache.ShoppingCartDao;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.entities.Invitation;
import com.velrara.coolfood.entities.ShoppingCartProduct;
import com.velrara.coolfood.views.wheel.views.WheelView;
import com.velrara.coolfood.wxapi.WXPayEntryActivity;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubhost.AppStart;

@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {

    static final String TODAY = LocalDate.now().toString();
    static final String TOMORROW = LocalDate.now().plusDays(1).toString();
    static MainActivity main;

    @Rule
    public final TestSupport testSupport = new TestSupport();

    @Test
    public void confirmationShowsCartBoxPeriodCouponsAndPayWays() throws Exception {
        OrderConfirmActivity confirm = confirmFromMeal("宫保鸡丁饭");
        String date = confirm.scheduledDate;
        // The time row shows the scheduled date with the first period, and the coupon row shows
        // how many coupons can be used, three here.
        assertTrue(AppStart.waitFor(() -> text(confirm, R.id.tv_time).equals(date + " 11:30-12:30")
                && "3张可用".equals(text(confirm, R.id.tv_coupon)), 5000));
        assertShows(confirm, Arrays.asList("科技园A栋自提柜", "科技园路1号A栋一楼大堂",
                "宫保鸡丁饭", "20.00元/份", "× 1", "微信支付", "支付宝支付", "20.00元", "-0.00元", "实付 20.00元"));
        // The first way to pay, position 0, is checked by default.
        assertEquals(0, ((ListView) confirm.findViewById(R.id.lv_pay_way)).getCheckedItemPosition());
        // The period row: one date wheel (the scheduled date) and the type's periods; OK sets the period.
        confirm.findViewById(R.id.ll_time).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView periods = picker.findViewById(R.id.wv_periods);
        // The date wheel starts on the scheduled date, which is the only date offered.
        assertEquals(0, ((WheelView) picker.findViewById(R.id.wv_dates)).getCurrentItem());
        periods.setCurrentItem(1);
        picker.findViewById(R.id.tv_ok).performClick();
        assertFalse(picker.isShowing());
        assertEquals(date + " 12:30-13:30", text(confirm, R.id.tv_time));
        // OK copies the chosen period into the time row and into mealPeriodId.
        assertEquals(22, confirm.mealPeriodId);
        // A discount coupon under its cap: 15% of 20 off.
        pickCoupon(confirm, "85折券");
        // 15% off 20 is 3.00, which is under the coupon's cap, so the price to pay is 17.00.
        assertShows(confirm, Arrays.asList("85折券", "-3.00元", "实付 17.00元"));
    }

    @Test
    public void moreThanTwoMealsCollapseAndCouponsRecomputeByType() throws Exception {
        // Three meals for tomorrow's lunch: 23 + 20 + 18 = 61.
        OrderConfirmActivity confirm = openConfirm(TOMORROW, "L", 1, 2, 4);
        TextView control = confirm.findViewById(R.id.tv_order_meals_control);
        assertEquals("查看所有", control.getText().toString());
        // Only two rows show until "查看所有" is tapped, and the button's text switches with each tap.
        assertEquals(2, mealRows(confirm));
        control.performClick();
        assertEquals("收起", control.getText().toString());
        assertEquals(3, mealRows(confirm));
        control.performClick();
        assertEquals(2, mealRows(confirm));
        assertTrue(AppStart.texts(confirm).contains("61.00元"));
        pickCoupon(confirm, "新人红包");
        // A 5 off coupon leaves 56.00 to pay.
        assertShows(confirm, Arrays.asList("-5.00元", "实付 56.00元"));
        pickCoupon(confirm, "10元吃饭券");
        // The 10-yuan meal coupon sets the price to 10, so the discount shown is 61 - 10 = 51.
        assertShows(confirm, Arrays.asList("-51.00元", "实付 10.00元"));
        // 15% of 61 is 9.15, more than the coupon's maxDiscount of 6.
        pickCoupon(confirm, "85折券");
        assertShows(confirm, Arrays.asList("-6.00元", "实付 55.00元"));
    }

    @Test
    public void uselessCouponsFollowASeparatorAndNoCouponGoesBackToTheCount() throws Exception {
        // 8 yuan of breakfast: the 10-yuan meal coupon is usable, the others need more.
        OrderConfirmActivity confirm = openConfirm(TODAY, "B", 7);
        // The coupon row shows a one-digit count once the coupons load, and that count is parsed
        // below.
        assertTrue(AppStart.waitFor(() -> text(confirm, R.id.tv_coupon).matches("\\d张可用"), 5000));
        String usable = text(confirm, R.id.tv_coupon);
        confirm.findViewById(R.id.ll_coupon).performClick();
        CouponsActivity coupons = AppStart.next(confirm, CouponsActivity.class);
        RecyclerView list = coupons.findViewById(R.id.wrv_coupons);
        assertTrue(AppStart.waitFor(() -> list.getAdapter().getItemCount() > 2, 5000));
        // Usable coupons come first, so the separator sits at the index equal to their count. For
        // example, "1张可用" puts the usable coupon at 0 and the separator at 1.
        int separator = Integer.parseInt(usable.substring(0, 1));
        assertNotNull(row(list, "10元吃饭券", true));
        // The separator row has no name view.
        assertEquals(null, list.getLayoutManager().findViewByPosition(separator).findViewById(R.id.tv_name));
        int grey = coupons.getResources().getColor(R.color.gray_light);
        for (String name : new String[] {"新人红包", "85折券"}) {
            View row = row(list, name, true);
            // Coupons that cannot be used come after the separator and are drawn in the light gray
            // colour.
            assertTrue(list.getChildAdapterPosition(row) > separator);
            assertEquals(grey, ((TextView) row.findViewById(R.id.tv_name)).getCurrentTextColor());
        }
        row(list, "10元吃饭券", true).performClick();
        returnTo(confirm, coupons);
        // A fixed-price coupon above the price leaves it.
        assertShows(confirm, Arrays.asList("10元吃饭券", "-0.00元", "实付 8.00元"));
        TestSupport.idle();
        confirm.findViewById(R.id.ll_coupon).performClick();
        CouponsActivity again = AppStart.next(confirm, CouponsActivity.class);
        assertTrue(AppStart.waitFor(() -> ((RecyclerView) again.findViewById(R.id.wrv_coupons))
                .getAdapter().getItemCount() > 2, 5000));
        TextView noUse = again.findViewById(R.id.tv_right_action1);
        assertEquals("不使用", noUse.getText().toString());
        noUse.performClick();
        returnTo(confirm, again);
        // "不使用" clears the coupon, so the row shows the usable count again and the full price
        // returns.
        assertEquals(usable, text(confirm, R.id.tv_coupon));
        assertTrue(AppStart.texts(confirm).contains("实付 8.00元"));
    }

    @Test
    public void tipThenOrderThenAlipayPaidOpensDetailAndShare() throws Exception {
        newUser("13900000801", 0);
        OrderConfirmActivity confirm = openConfirm(TODAY, "L", 2);
        // Position 1 picks Alipay, and the stub's result status is set before the order is
        // submitted.
        payWay(confirm, 1);
        PayTask.setResultStatus("9000");
        confirmTipAndSubmit(confirm);
        assertTrue(AppStart.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // A paid order empties the cart.
        assertTrue(ShoppingCartDao.queryAll().isEmpty());
        // The stub server is marked paid for this order, so the detail screen shows it as paid.
        AppStart.server().markPaid(confirm.order.getId());
        OrderDetailActivity detail = detailOpenedBy(confirm).get();
        assertTrue(AppStart.waitFor(() -> "已付款".equals(text(detail, R.id.tv_status)), 5000));
        assertEquals("订单号：" + confirm.order.getId(), text(detail, R.id.tv_order_id));
        // Just paid: the share activity pops up; a share button shares through ShareHelper and closes it.
        Intent share = null;
        // Started activities are drained until the one whose type extra is 2, which is the share
        // popup, so any other start is skipped.
        while (share == null && AppStart.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null, 5000)) {
            Intent i = shadowOf(detail).getNextStartedActivity();
            share = i.getIntExtra("type", 0) == 2 ? i : null;
        }
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class, share).setup().get();
        assertTrue(AppStart.waitFor(() -> popup.findViewById(R.id.tv_share_wechat_moments) != null, 3000));
        popup.findViewById(R.id.tv_share_wechat_moments).performClick();
        // A share button closes the popup at once, and success shows as a toast afterwards.
        assertTrue(popup.isFinishing());
        assertTrue(AppStart.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 3000));
    }

    @Test
    public void wechatCancelOffersRetryAndAFailureOpensTheDetail() throws Exception {
        newUser("13900000802", 0);
        ActivityController<OrderConfirmActivity> controller = openConfirmController(TODAY, "L", 2);
        OrderConfirmActivity confirm = controller.get();
        confirmTipAndSubmit(confirm);
        // The first WeChat answer carries the stub's default code, and it brings up the dialog
        // that asks whether to give up the payment.
        wxResult(controller);
        Dialog abandon = ShadowDialog.getLatestDialog();
        assertEquals("确定放弃支付？", ((TextView) abandon.findViewById(R.id.tv_message)).getText().toString());
        WXAPIFactory.setPayErrCode(-1);
        // The right-hand button pays again, and this time the stub answers with error -1.
        abandon.findViewById(R.id.tv_right).performClick();
        wxResult(controller);
        assertEquals("支付失败(-1)", ShadowToast.getTextOfLatestToast());
        OrderDetailActivity detail = detailOpenedBy(confirm).get();
        // A failed payment opens the order detail, still waiting for payment.
        assertTrue(AppStart.waitFor(() -> "待付款".equals(text(detail, R.id.tv_status)), 5000));
        // A recreated screen keeps its order, so it would pay it rather than create another.
        String orderId = confirm.order.getId();
        controller.recreate();
        // The order survives recreation, so a retry would pay the same order.
        assertEquals(orderId, controller.get().order.getId());
    }

    @Test
    public void soldOutOrderTurnsThePayButtonOff() throws Exception {
        OrderConfirmActivity confirm = openConfirm(TODAY, "L", 3);
        confirmTipAndSubmit(confirm);
        // The server refuses sold-out meal 3: the pay button turns off, a toast is shown, and the
        // cart keeps its one item.
        assertTrue(AppStart.waitFor(() -> !confirm.mTvPay.isEnabled(), 5000));
        assertEquals("餐品已售罄，请重新选餐", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShoppingCartDao.queryAll().size());
    }

    @Test
    public void freeOrderOpensItsDetailWithoutPaying() throws Exception {
        newUser("13900000803", 0);
        String[] heard = new String[1];
        // The free-meal code gives the user a coupon worth 50.
        Invitation code = new Invitation();
        code.setCode("FREEMEAL");
        // Posting the code through the real API client waits for the stub server's answer, and a
        // failure records its code and message so the assertion shows them.
        CoolfoodApi.postInvitation(code, new ApiCallback<Invitation>() {
            @Override
            public void onSuccess(Invitation invitation) {
                heard[0] = "ok";
            }

            @Override
            public void onFailure(int code, Error error) {
                heard[0] = code + " " + error.getMessage();
            }
        });
        assertTrue(AppStart.waitFor(() -> heard[0] != null, 5000));
        assertEquals("ok", heard[0]);
        OrderConfirmActivity confirm = openConfirm(TODAY, "L", 2);
        pickCoupon(confirm, "免单券");
        // The coupon covers the whole 20, so 0.00 is to pay.
        assertTrue(AppStart.texts(confirm).contains("实付 0.00元"));
        confirmTipAndSubmit(confirm);
        OrderDetailActivity detail = detailOpenedBy(confirm).get();
        assertTrue(AppStart.waitFor(() -> "已付款".equals(text(detail, R.id.tv_status)), 5000));
        // A free order opens its detail as paid without starting WeChat, so wxPay stays null, and
        // the cart is emptied.
        assertEquals(null, confirm.wxPay);
        assertTrue(ShoppingCartDao.queryAll().isEmpty());
    }

    @Test
    public void emptyCartAndMissingBoxStopThePayment() throws Exception {
        OrderConfirmActivity confirm = openConfirm(TODAY, "L");
        // With an empty cart, the pay button only shows a toast.
        confirm.mTvPay.performClick();
        assertEquals("购物篮中没有餐品,请返回添加餐品", ShadowToast.getTextOfLatestToast());
        // Clearing the stored location leaves no pick-up box for the order.
        LocationStore.getInstance().clear();
        // The pay button takes one tap a second.
        AppStart.waitFor(() -> false, 1100);
        confirm.mTvPay.performClick();
        assertEquals("提交订单失败,请返回重试", ShadowToast.getTextOfLatestToast());
        // Without a box the order is never created, and only the failure toast is shown.
        assertEquals(null, confirm.order);
    }

    // ---- the ways in, as users take them ----

    /** Logged in, Home → the meal → its order button → the cart dialog's order button. */
    static OrderConfirmActivity confirmFromMeal(String meal) throws Exception {
        logIn();
        main = AppStart.launch(MainActivity.class);
        // Launching the main screen directly skips home(), so the popup advert's start may still
        // be queued on main, and only the meal detail start is taken from it.
        assertTrue(AppStart.waitFor(() -> row(main.getWindow().getDecorView(), meal, false) != null, 5000));
        row(main.getWindow().getDecorView(), meal, false).performClick();
        MealDetailActivity detail = AppStart.next(main, MealDetailActivity.class);
        assertTrue(AppStart.waitFor(() -> detail.findViewById(R.id.tv_order2).isShown(), 5000));
        detail.findViewById(R.id.tv_order2).performClick();
        // The cart dialog's order button goes through the stock check before the confirm screen
        // starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_order).performClick();
        return AppStart.next(detail, OrderConfirmActivity.class);
    }

    static OrderConfirmActivity openConfirm(String date, String type, int... mealIds) throws Exception {
        return openConfirmController(date, type, mealIds).get();
    }

    /** Logged in, the meals in the cart as the cart dialog puts them, then the order flow as the cart starts it. */
    static ActivityController<OrderConfirmActivity> openConfirmController(String date, String type, int... mealIds)
            throws Exception {
        logIn();
        main = AppStart.launch(MainActivity.class);
        // The pick-up box comes from the stored location, so the screen is started only after one
        // has been saved.
        assertTrue(AppStart.waitFor(() -> LocationStore.getInstance().hasLocation(), 5000));
        // The rows are indexed by meal id and hold a name, today's price and other days' price.
        // Only ids 1 to 4 and 7 have rows; any other id fails on the array access.
        String[][] meals = {{}, {"红烧牛肉饭", "25", "23"}, {"宫保鸡丁饭", "20", "20"}, {"清蒸鲈鱼套餐", "32", "32"},
                {"番茄牛腩面", "18", "18"}, {}, {}, {"豆浆油条套餐", "8", "8"}};
        for (int id : mealIds) {
            ShoppingCartProduct product = new ShoppingCartProduct();
            product.setId(String.valueOf(id));
            product.setName(meals[id][0]);
            // Column 1 is used for today and column 2 for any other date. For example, meal 1
            // costs 25 today and 23 tomorrow.
            product.setPrice(Float.parseFloat(meals[id][date.equals(TODAY) ? 1 : 2]));
            product.setType(type);
            product.setDate(date);
            ShoppingCartDao.addProduct(product);
        }
        OrderConfirmActivity.start(main, date, type);
        // start only records an intent on main, so the screen itself is built from that intent.
        ActivityController<OrderConfirmActivity> controller = start(main, OrderConfirmActivity.class);
        OrderConfirmActivity confirm = controller.get();
        // A non-zero mealPeriodId means the periods have loaded, which the period and price checks
        // rely on.
        assertTrue(AppStart.waitFor(() -> confirm.mealPeriodId != 0, 5000));
        return controller;
    }

    /** Pay → the confirmation tip (title and the box) → OK: POST /orders. */
    static void confirmTipAndSubmit(OrderConfirmActivity confirm) {
        confirm.mTvPay.performClick();
        assertTrue(AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog tip = ShadowDialog.getLatestDialog();
        TextView title = tip.findViewById(R.id.tv_title);
        // The tip shows a title with the box's name and address before the order is posted.
        assertTrue(title.isShown());
        assertEquals("请确认取餐地址", title.getText().toString());
        assertEquals("科技园A栋自提柜\n科技园路1号A栋一楼大堂",
                ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());
        tip.findViewById(R.id.tv_right).performClick();
        // The wait ends when an order exists or the pay button has turned off, which covers both
        // success and a refused order.
        assertTrue(AppStart.waitFor(() -> confirm.order != null
                || !confirm.mTvPay.isEnabled(), 5000));
    }

    static void payWay(Activity activity, int position) {
        ListView ways = activity.findViewById(R.id.lv_pay_way);
        // The view passed is a fresh row from the adapter, which is enough for the list to record
        // the click as its checked position.
        ways.performItemClick(ways.getAdapter().getView(position, null, ways), position, position);
        assertEquals(position, ways.getCheckedItemPosition());
    }

    static void pickCoupon(OrderConfirmActivity confirm, String name) {
        TestSupport.idle();
        confirm.findViewById(R.id.ll_coupon).performClick();
        CouponsActivity coupons = AppStart.next(confirm, CouponsActivity.class);
        RecyclerView list = coupons.findViewById(R.id.wrv_coupons);
        // The coupon list loads asynchronously, so the row is polled for before it is tapped.
        assertTrue(AppStart.waitFor(() -> row(list, name, true) != null, 5000));
        row(list, name, true).performClick();
        returnTo(confirm, coupons);
        // Returning from the coupon list puts the coupon's name in the coupon row.
        assertEquals(name, text(confirm, R.id.tv_coupon));
    }

    /** WeChat answers through WXPayEntryActivity, which hands the code back to the paying screen. */
    static <T extends Activity> void wxResult(ActivityController<T> payer) {
        Intent[] started = new Intent[1];
        assertTrue(AppStart.waitFor(() -> {
            // Every start queued on the application is drained, and the last one for
            // WXPayEntryActivity is kept.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started[0] = i.getComponent().getClassName().equals(WXPayEntryActivity.class.getName()) ? i : started[0];
            }
            return started[0] != null;
        }, 5000));
        Intent fromWeChat = started[0];
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
        // The entry screen finishes straight away after passing the result on.
        assertTrue(entry.isFinishing());
        Intent back = shadowOf(entry).getNextStartedActivity();
        // The start-up's popup advert, which the main screen opens once its image has loaded, may come first.
        while (back != null && back.getComponent().getClassName().equals(PopupActivity.class.getName())) {
            back = shadowOf(entry).getNextStartedActivity();
        }
        // The result must go back to the screen that paid, and newIntent delivers it there.
        assertEquals(payer.get().getClass().getName(), back.getComponent().getClassName());
        payer.newIntent(back);
        // Idling lets the paying screen act on the result before the caller checks it.
        TestSupport.idle();
    }

    /** openOrderDetail starts MainActivity (brought back, CLEAR_TOP) with the order detail on top. */
    static ActivityController<OrderDetailActivity> detailOpenedBy(Activity confirm) {
        Intent[] started = new Intent[2];
        assertTrue(AppStart.waitFor(() -> {
            // Drains the confirm screen's started activities and keeps the last MainActivity start
            // and the last OrderDetailActivity start. The CLEAR_TOP check below needs a
            // MainActivity start, or started[0] is null.
            for (Intent i; (i = shadowOf(confirm).getNextStartedActivity()) != null; ) {
                boolean home = i.getComponent().getClassName().equals(MainActivity.class.getName());
                boolean detail = i.getComponent().getClassName().equals(OrderDetailActivity.class.getName());
                started[0] = home ? i : started[0];
                started[1] = detail ? i : started[1];
            }
            return started[1] != null;
        }, 5000));
        assertTrue((started[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // needShare tells the detail screen to offer sharing after the order.
        assertTrue(started[1].getBooleanExtra("needShare", false));
        return Robolectric.buildActivity(OrderDetailActivity.class, started[1]).setup();
    }

    static <T extends Activity> ActivityController<T> start(Activity from, Class<T> expected) {
        // Polls for the start, takes it off the queue, and checks its class before building the
        // screen from it.
        assertTrue(AppStart.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 5000));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    static void assertShows(Activity activity, List<String> texts) {
        // The message lists every text on screen, so a failure shows what was shown instead.
        assertTrue(AppStart.texts(activity).toString(), AppStart.texts(activity).containsAll(texts));
    }

    static int mealRows(Activity activity) {
        LinearLayout meals = activity.findViewById(R.id.ll_order_meals_container);
        int rows = 0;
        for (int i = 0; i < meals.getChildCount(); i++) {
            // Only children holding a meal name view count as rows, so any other child of the
            // container is not counted.
            rows += meals.getChildAt(i).findViewById(R.id.tv_meal_name) != null ? 1 : 0;
        }
        return rows;
    }
}
