/*
 * Robolectric tests of the order detail screen, run against the stub server that AppStart
 * provides. The first test opens three known orders through tapOrder and checks how each status
 * shapes the screen: the pay bar only while unpaid, the voucher with its digit code and QR image
 * while awaiting pickup, and the summary once taken. The second test places an order with the
 * confirm screen's helpers and abandons the Alipay payment. It then follows the unpaid detail
 * through a failed Alipay retry and a WeChat payment that the server marks paid. Loading and
 * paying finish asynchronously, so every check on their outcome polls with AppStart.waitFor.
 */
package com.velrara.coolfood.activities;

import static com.velrara.coolfood.activities.OrderConfirmActivityTest.TOMORROW;
import static com.velrara.coolfood.activities.OrderConfirmActivityTest.assertShows;
import static com.velrara.coolfood.activities.OrderConfirmActivityTest.mealRows;
import static com.velrara.coolfood.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velrara.coolfood.R;
import com.velrara.coolfood.TestSupport;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubhost.AppStart;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Rule
    public final TestSupport testSupport = new TestSupport();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void orderTapShowsUnpaidPickupAndOtherStates() throws Exception {
        TestSupport.logIn();
        MainActivity main = AppStart.launch(MainActivity.class);

        OrderDetailActivity unpaid = tapOrder(main, "1608000001");
        assertTrue(AppStart.waitFor(() -> "待付款".equals(text(unpaid, R.id.tv_status)), 5000));
        assertShows(unpaid, Arrays.asList("订单号：1608000001", "宫保鸡丁饭", "× 1", "科技园A栋自提柜", "未使用",
                "20.00元", "-0.00元", "微信支付", "支付宝支付", "实付 20.00元"));
        assertTrue(text(unpaid, R.id.tv_fetch_time).endsWith("11:30-12:30"));
        assertTrue(unpaid.mLlPayBar.isShown());
        // The order result panel stays hidden while unpaid; the second test sees it appear once
        // the order is paid.
        assertEquals(View.GONE, unpaid.mLlOrderResult.getVisibility());

        OrderDetailActivity pickup = tapOrder(main, "1608000002");
        assertTrue(AppStart.waitFor(() -> "待取餐".equals(text(pickup, R.id.tv_status)), 5000));
        assertTrue(pickup.mLlVoucher.isShown());
        assertEquals("482913", text(pickup, R.id.tv_digit_code));
        // The QR code shows: Glide delivers the image of the code's file, with black modules on it.
        assertTrue(AppStart.waitFor(() -> pickup.mIvQrCode.getDrawable().getCurrent() instanceof GlideBitmapDrawable, 10000));
        Bitmap qr = ((GlideBitmapDrawable) pickup.mIvQrCode.getDrawable().getCurrent()).getBitmap();
        // 25 modules a side: the finder pattern's black ring is module 2, its white ring module 3.
        int black = qr.getWidth() * 5 / 50, white = qr.getWidth() * 7 / 50;
        // Only the red channel is compared, with wide margins, so smoothing from scaling still
        // passes; sampling on the diagonal lands on each square ring.
        assertTrue(Color.red(qr.getPixel(black, black)) < 64 && Color.red(qr.getPixel(white, white)) > 192);
        assertEquals(View.GONE, pickup.mLlPayBar.getVisibility());
        assertEquals(2, mealRows(pickup));

        OrderDetailActivity taken = tapOrder(main, "1608000003");
        assertTrue(AppStart.waitFor(() -> "已取餐".equals(text(taken, R.id.tv_status)), 5000));
        assertShows(taken, Arrays.asList("鲜虾云吞", "科技园C栋自提柜", "订单合计：16.00元", "优惠减免：0.00元",
                "实际付款：16.00元"));
        assertTrue(text(taken, R.id.tv_order_time).startsWith("下单时间："));
        assertEquals(View.GONE, taken.mLlVoucher.getVisibility());
        assertEquals(View.GONE, taken.mLlPayBar.getVisibility());
    }

    @Test
    public void abandonedPaymentLeadsToTheUnpaidDetailWhichPaysAgain() throws Exception {
        TestSupport.newUser("13900000804", 0);
        OrderConfirmActivity confirm = OrderConfirmActivityTest.openConfirm(TOMORROW, "L", 1, 2, 4);
        OrderConfirmActivityTest.payWay(confirm, 1);
        OrderConfirmActivityTest.confirmTipAndSubmit(confirm);
        // Alipay cancelled: give up? retry pays again, cancel opens the order.
        Dialog abandon = abandonDialog(null);
        abandon.findViewById(R.id.tv_right).performClick();
        // The first dialog is passed so the wait returns the new prompt shown after the retry is
        // cancelled again, not the one just dismissed.
        abandon = abandonDialog(abandon);
        abandon.findViewById(R.id.tv_left).performClick();
        // The controller is kept because the WeChat result is later delivered to this activity
        // through it.
        ActivityController<OrderDetailActivity> controller = OrderConfirmActivityTest.detailOpenedBy(confirm);
        OrderDetailActivity detail = controller.get();
        assertTrue(AppStart.waitFor(() -> "待付款".equals(text(detail, R.id.tv_status)), 5000));
        assertShows(detail, Arrays.asList("订单号：" + confirm.order.getId(), "61.00元", "实付 61.00元"));
        assertEquals(2, mealRows(detail));
        // Two meal rows show until the toggle expands the list to all three meals; the toggle then
        // reads as collapse.
        detail.mTvOrderMealsControl.performClick();
        assertEquals(3, mealRows(detail));
        assertEquals("收起", detail.mTvOrderMealsControl.getText().toString());
        // Paying again: an Alipay failure shows its status.
        View pay = detail.mLlPayBar.findViewById(R.id.tv_pay);
        // Way 1 selects Alipay here, as the PayTask status set next shows; way 0 below selects
        // WeChat.
        OrderConfirmActivityTest.payWay(detail, 1);
        // The status is set before the tap so the stubbed Alipay answer fails, and the toast then
        // carries that status in parentheses.
        PayTask.setResultStatus("4000");
        pay.performClick();
        assertTrue(AppStart.waitFor(() -> "支付失败(4000)".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // WeChat paid: the order reloads as paid.
        TestSupport.idle();
        // Idling first lets the failure's pending work finish before another way is chosen.
        OrderConfirmActivityTest.payWay(detail, 0);
        WXAPIFactory.setPayErrCode(0);
        pay.performClick();
        // Waits until the detail screen has built its WeChat request, so there is a payment for
        // the result to answer.
        assertTrue(AppStart.waitFor(() -> detail.wxPay != null, 5000));
        // The server marks the order paid before the WeChat result arrives, so the reload it
        // triggers finds the paid status.
        AppStart.server().markPaid(confirm.order.getId());
        OrderConfirmActivityTest.wxResult(controller);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppStart.waitFor(() -> "已付款".equals(text(detail, R.id.tv_status)), 5000));
        assertTrue(detail.mLlOrderResult.isShown());
    }

    private static Dialog abandonDialog(Dialog before) {
        // Accepts only a showing dialog that has a message view and differs from before; the
        // give-up text is then checked on it.
        assertTrue(AppStart.waitFor(() -> ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_message) != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定放弃支付？", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        return dialog;
    }

    /** Opens the order as a tap on its row in the Orders tab does (OrderItemClickListener). */
    private static OrderDetailActivity tapOrder(MainActivity main, String id) {
        // Under Robolectric, start only records the intent. The loop drains every started intent
        // and keeps the last one aimed at the detail screen, passing over any others that main
        // started.
        OrderDetailActivity.start(main, id);
        Intent[] detail = new Intent[1];
        assertTrue(AppStart.waitFor(() -> {
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
                detail[0] = i.getComponent().getClassName().equals(OrderDetailActivity.class.getName()) ? i : detail[0];
            }
            return detail[0] != null;
        }, 5000));
        // Builds the detail activity from the captured intent; setup runs it through to resumed,
        // as the system would.
        return Robolectric.buildActivity(OrderDetailActivity.class, detail[0]).setup().get();
    }
}
