/*
 * Shows one order, fetched by its id, and lets the user pay for it while it is unpaid. loadOrder
 * calls CoolfoodApi.fetchOrder with a callback object. showOrderDetail fills the header and meals,
 * then switches to one of three module sets by order status: payment, pickup voucher or result.
 * Paying runs pay, then requestPayment, then postPayment; payWithAliPay works on a background
 * thread and payWithWx goes through WeChatPay. Outcomes arrive in handleAliPayResult or, for
 * WeChat, through onNewIntent into handlePayCode. Package-private fields such as order, aliPay,
 * wxPay, isResumed and handler are reachable from the helper classes constructed with this
 * activity.
 */
package com.velrara.coolfood.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.velrara.coolfood.AppConfig;
import com.velrara.coolfood.MyApplication;
import com.velrara.coolfood.R;
import com.velrara.coolfood.api.CoolfoodApi;
import com.velrara.coolfood.cache.LocationStore;
import com.velrara.coolfood.cache.PreferenceStore;
import com.velrara.coolfood.entities.AliPay;
import com.velrara.coolfood.entities.AliPayResult;
import com.velrara.coolfood.entities.Box;
import com.velrara.coolfood.entities.Meal;
import com.velrara.coolfood.entities.Order;
import com.velrara.coolfood.entities.Pay;
import com.velrara.coolfood.entities.WxPay;
import com.velrara.coolfood.thirdparty.WeChatPay;
import com.velrara.coolfood.util.PriceFormatter;
import com.velrara.coolfood.util.QrCodeUtils;
import com.velrara.coolfood.util.ViewUtils;
import com.velrara.coolfood.views.DialogManager;
import com.velrara.coolfood.views.ToastUtils;
import com.velrara.coolfood.views.adapters.ImageTextAdapter;
import com.velrara.coolfood.views.adapters.ImageTextItem;
import com.velrara.coolfood.views.customs.ChoiceDialog;
import com.velrara.coolfood.views.customs.GlideRoundTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {
    @Bind(R.id.sl_order_detail) ScrollView mSlOrderDetail;
    // 订单头部
    @Bind(R.id.tv_order_id) TextView mTvOrderId;
    @Bind(R.id.tv_status) TextView mTvStatus;
    // 订单详情，预览、查看所有
    @Bind(R.id.ll_order_meals_container) LinearLayout mLlOrderMealsContainer;
    @Bind(R.id.tv_order_meals_control) TextView mTvOrderMealsControl;
    // 提货码（单独模块）
    @Bind(R.id.ll_voucher) LinearLayout mLlVoucher;
    @Bind(R.id.iv_qr_code) ImageView mIvQrCode;
    @Bind(R.id.tv_digit_code) TextView mTvDigitCode;
    // 提货地点模块
    @Bind(R.id.tv_box_name) TextView mTvBoxName;
    @Bind(R.id.tv_box_address) TextView mTvBoxAddress;
    @Bind(R.id.tv_fetch_time) TextView mTvFetchTime;
    // 优惠券模块（待支付模块）
    @Bind(R.id.ll_coupon_module) LinearLayout mLlCouponModule;
    @Bind(R.id.tv_coupon) TextView mTvCoupon;
    @Bind(R.id.tv_total_price_info) TextView mTvTotalPriceInfo;
    @Bind(R.id.tv_coupon_price_info) TextView mTvCouponPriceInfo;
    @Bind(R.id.tv_real_payment_info) TextView mTvRealPaymentInfo;
    // 支付方式（待支付模块）
    @Bind(R.id.ll_pay_way) LinearLayout mLlPayWay;
    @Bind(R.id.lv_pay_way) ListView mLvPayWay;
    // 支付结果（非待支付状态）
    @Bind(R.id.ll_order_result) LinearLayout mLlOrderResult;
    @Bind(R.id.tv_total_price) TextView mTvTotalPrice;
    @Bind(R.id.tv_coupon_price) TextView mTvCouponPrice;
    @Bind(R.id.tv_actual_price) TextView mTvActualPrice;
    @Bind(R.id.tv_order_time) TextView mTvOrderTime;
    // 底部支付Bar（待支付）
    @Bind(R.id.ll_pay_bar) LinearLayout mLlPayBar;
    @Bind(R.id.tv_real_payment) TextView mTvRealPayment;

    /**
     * Rebuilt by showPayWays on every payment render. Its item order fixes which list position
     * means which payment type in requestPayment.
     */
    private ImageTextAdapter payWayAdapter;

    /**
     * Read once from the launch intent in onCreate. Every loadOrder call fetches this same id, and
     * onNewIntent does not change it.
     */
    private String orderId;
    /**
     * While this is null, showOrderDetail draws nothing and queryOrderStatus does nothing. pay
     * passes it to requestPayment as it is.
     */
    Order order;
    AliPay aliPay;
    WxPay wxPay;
    /**
     * Copied from order only the first time showMeals runs. Later calls, including those after a
     * reload, reuse this list.
     */
    private List<Meal> meals;
    private boolean needShare; // 刚支付完成时为true，用于决定是否弹出分享弹窗
    /**
     * True between onResume and onPause.
     */
    boolean isResumed;
    boolean mealsExpanded;
    Handler handler = new OrderDetailPayResultHandler(this);

    /**
     * Turns a WeChat payment result code into UI actions. On success it shows a toast, sets
     * needShare, reloads the order and broadcasts a refresh for orders. needShare is set before
     * loadOrder starts the reload, so it is already in place for queryOrderStatus. Codes -1, -3,
     * -4 and -5 show a failure toast that includes the code only outside production.
     * ERR_USER_CANCEL opens the cancel dialog, and any other code is ignored.
     */
    private void handlePayCode(int errorCode) {
        switch (errorCode) {
            case BaseResp.ErrCode.ERR_OK:
                ToastUtils.show("支付成功");
                needShare = true;
                loadOrder();
                sendRefreshBroadcast();
                break;
            case -1:
            case -3:
            case -4:
            case -5:
                if (!AppConfig.isProductionEnv()) {
                    ToastUtils.show(String.format("支付失败(%d)", errorCode));
                } else {
                    ToastUtils.show(String.format("支付失败", errorCode));
                }

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                showCancelPayDialog();
                break;
        }
    }

    /**
     * Only orderId is put in the intent, and onCreate reads it back under the same key.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding must follow setContentView, because the binder looks up every @Bind id in the
        // inflated layout and throws on a missing one.
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("orderId");
        // A caller that has just finished a payment can pass needShare to allow the share popup.
        // start never sets it, so it defaults to false.
        needShare = getIntent().getBooleanExtra("needShare", false);
        // Fetching starts as soon as the views are bound. Nothing order-specific is drawn until
        // showOrderDetail runs.
        loadOrder();
    }

    @Override
    protected void onSetupActionBar() {
        super.onSetupActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitleText(getString(R.string.order_detail_title));
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // -9999 is the default for an absent extra, so only intents carrying wx_pay_error_code
        // reach handlePayCode. Other intents delivered to this activity are ignored here.
        int wxPayResult = intent.getExtras().getInt("wx_pay_error_code", -9999);
        if (wxPayResult != -9999) {
            handlePayCode(wxPayResult);
        }
    }

    /**
     * Does nothing unless aliPay has non-empty order info. The payment runs in AliPayTaskRunnable
     * on a new thread, so its result must come back to the main thread before handleAliPayResult
     * touches views.
     */
    void payWithAliPay(AliPay aliPay) {
        if (aliPay != null && !TextUtils.isEmpty(aliPay.getOrderInfo())) {
            final String alipayOrderInfo = aliPay.getOrderInfo();
            Runnable payRunnable = new AliPayTaskRunnable(this, alipayOrderInfo);
            // 在子线程中发起支付
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    /**
     * Maps the result status string to the same three outcomes as handlePayCode. "9000" runs the
     * success steps and "6001" opens the cancel dialog. "8000", "4000" and "6002" show the failure
     * toast, with the status only outside production, and any other status does nothing. equals is
     * called on getResultStatus, so it must not be null.
     */
    void handleAliPayResult(AliPayResult aliPayResult) {
        String status = aliPayResult.getResultStatus();
        if (status.equals("9000")) {
            // 订单支付成功
            ToastUtils.show("支付成功");
            needShare = true;
            loadOrder();
            sendRefreshBroadcast();
        } else if (status.equals("6001")) {
            showCancelPayDialog();
        } else if (status.equals("8000") || status.equals("4000") || status.equals("6002")) {
            if (!AppConfig.isProductionEnv()) {
                ToastUtils.show(String.format("支付失败(%s)", status));
            } else {
                ToastUtils.show(String.format("支付失败", status));
            }
        }
    }

    /**
     * A null wxPay is ignored. The page name is stored in preferences before the pay call is
     * issued.
     */
    void payWithWx(WxPay wxPay) {
        if (wxPay != null) {
            PreferenceStore.getInstance().saveWxPayRespPage("OrderDetailActivity");
            WeChatPay.getInstance().pay(wxPay);
        }
    }

    /**
     * Draws the order's meals into the container, rebuilding it on each call. With more than two
     * meals, the control shows 查看所有 with a down arrow or 收起 with an up arrow and gets
     * OrderDetailToggleListener; otherwise the control is hidden. Example: five meals collapsed
     * draw rows 0 and 1, each followed by a divider, while expanded draws all five with a divider
     * after each. Two meals draw both rows with a divider only after the first, and one meal draws
     * no divider.
     */
    @SuppressWarnings("deprecation")
    void showMeals(boolean isExpand) {
        if (meals == null) {
            meals = order.getMeals();
        }
        int mealsCount = meals.size();
        if (mealsCount <= 2) {
            // 至多只有两个菜品，不需要“查看所有”或“收起”按钮
            mTvOrderMealsControl.setVisibility(View.GONE);
        } else {
            String controlButtonText;
            if (isExpand) {
                // 当前处于展开状态，用户可以收起
                controlButtonText = "收起";
                // setCompoundDrawables only shows a drawable that has bounds, so the arrow first
                // gets its minimum size.
                Drawable up = getResources().getDrawable(R.drawable.ic_up_arrow);
                up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
                mTvOrderMealsControl.setCompoundDrawables(null, null, up, null);
            } else {
                // 当前处于收起状态，用户可以展开
                controlButtonText = "查看所有";
                Drawable down = getResources().getDrawable(R.drawable.ic_down_arrow);
                down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
                mTvOrderMealsControl.setCompoundDrawables(null, null, down, null);
            }

            mTvOrderMealsControl.setText(controlButtonText);
            mTvOrderMealsControl.setVisibility(View.VISIBLE);
            mTvOrderMealsControl.setOnClickListener(new OrderDetailToggleListener(this));
        }

        // Clearing first stops a toggle from appending a second copy of the rows.
        mLlOrderMealsContainer.removeAllViews();

        for (int i = 0; i < mealsCount; i++) {
            if (!isExpand && i > 1) {
                // 未展开时只显示前两个菜品
                break;
            }

            Meal meal = meals.get(i);
            // Inflate
            View contentView = LayoutInflater.from(this).inflate(R.layout.item_order_meal, null);
            // Init object
            ImageView ivPicture = (ImageView) contentView.findViewById(R.id.iv_picture);
            TextView tvMealName = (TextView) contentView.findViewById(R.id.tv_meal_name);
            TextView tvMealPrice = (TextView) contentView.findViewById(R.id.tv_meal_price);
            TextView tvMealQuantity = (TextView) contentView.findViewById(R.id.tv_copies);

            // Set views
            Glide.with(this).load(meal.getImgUrl()).transform(new GlideRoundTransform(this, 5)).placeholder(R.drawable.bg_loading_default_small).error(R.drawable.bg_loading_default_small).dontAnimate().into(ivPicture);
            ViewUtils.setText(tvMealName, meal.getName());

            tvMealQuantity.setText("× " + meal.getQuantity());

            String price = PriceFormatter.format2(meal.getPrice());
            StringBuilder priceStringBuilder = new StringBuilder();
            priceStringBuilder.append(price);
            priceStringBuilder.append("元/份");
            price = priceStringBuilder.toString();

            // The last three characters, the 元/份 suffix, get the second size and everything before
            // them the first. For a five-character formatted price the text has eight characters:
            // indices 0 to 5 hold the number and 5 to 8 the suffix.
            ViewUtils.setSizeSpans(tvMealPrice, price, 15, 12, 0, price.length() - 3, price.length() - 3, price.length());

            mLlOrderMealsContainer.addView(contentView);
            // The divider is skipped only for the last row when there are one or two meals. With
            // three or more, every drawn row, the last included, gets one.
            if (mealsCount <= 2 && i == mealsCount - 1) {
                // 如果菜品只有一两道，那么在最后一个视图的下面就不会有分割线
            } else {
                View line = LayoutInflater.from(this).inflate(R.layout.layout_line_horizontal, null);
                mLlOrderMealsContainer.addView(line);
            }
        }
    }

    /**
     * Called from onCreate and after each successful payment. Each call shows the loading dialog
     * and fetches the order for orderId again.
     */
    private void loadOrder() {
        DialogManager.getInstance(this).show("正在加载订单...");
        CoolfoodApi.fetchOrder(orderId, new OrderDetailLoadCallback(this));
    }

    /**
     * Fills the parts common to all states, starting with the collapsed meals list, then chooses
     * the module set by status. UNPAID shows the payment modules, ARRIVED shows the pickup
     * voucher, and every other status shows the result module.
     */
    final void showOrderDetail() {
        if (order != null) {
            showMeals(false);
            // Show view module status
            ViewUtils.setText(mTvOrderId, "订单号：" + order.getId());
            ViewUtils.setText(mTvStatus, order.getStatusName());
            ViewUtils.setText(mTvBoxName, order.getBoxName());
            ViewUtils.setText(mTvBoxAddress, order.getBoxAddr());
            ViewUtils.setText(mTvFetchTime, order.getScheduledStr());

            if (order.getStatus() == Order.UNPAID) {
                showPaymentView();
                // Posted to the scroll view so it runs on a later turn of the main thread, after
                // the payment modules above are visible and the pay-way list has been sized.
                mSlOrderDetail.post(new OrderDetailScrollToTopTask(this));
            } else if (order.getStatus() == Order.ARRIVED) {
                showVoucherView();
            } else {
                // 如果当前订单状态不是待支付或提货码状态，则显示“支付结果”模块
                showResultView();
            }
        }
    }

    /**
     * Payment layout: voucher and result are hidden, while coupon, pay-way list and pay bar are
     * shown. Every amount string ends with the single character 元, so each span splits at length -
     * 1. If format2 returns a four-character amount, the coupon text "-" + amount + "元" has six
     * characters, split at index 5.
     */
    private void showPaymentView() {
        showPayWays();

        mLlVoucher.setVisibility(View.GONE);
        mLlCouponModule.setVisibility(View.VISIBLE);
        mLlPayWay.setVisibility(View.VISIBLE);
        mLlPayBar.setVisibility(View.VISIBLE);
        mLlOrderResult.setVisibility(View.GONE);

        // Only the 未使用 label switches to the light gray color. This method does not set the color
        // back for other labels.
        if (!TextUtils.isEmpty(order.getCouponName()) && order.getCouponName().equals("未使用")) {
            mTvCoupon.setTextColor(getResources().getColor(R.color.gray_light));
        }
        ViewUtils.setText(mTvCoupon, order.getCouponName());

        String payment = String.format("%s元", PriceFormatter.format2(order.getTotalPrice()));
        ViewUtils.setSizeSpans(mTvTotalPriceInfo, payment, 15, 9, 0, payment.length() - 1, payment.length() - 1, payment.length());

        payment = String.format("%s元", PriceFormatter.format2(order.getActualPrice()));
        ViewUtils.setSizeSpans(mTvRealPaymentInfo, payment, 15, 9, 0, payment.length() - 1, payment.length() - 1, payment.length());

        payment = String.format("-%s元", PriceFormatter.format2(order.getCouponPrice()));
        ViewUtils.setSizeSpans(mTvCouponPriceInfo, payment, 15, 9, 0, payment.length() - 1, payment.length() - 1, payment.length());

        payment = String.format("实付 %s元", PriceFormatter.format2(order.getActualPrice()));
        ViewUtils.setSizeSpans(mTvRealPayment, payment, 16, 12, 0, payment.length() - 1, payment.length() - 1, payment.length());
    }

    /**
     * ARRIVED layout: voucher and result modules are shown and the payment modules hidden. The QR
     * image is regenerated from the digit code on every render, and the code also appears as text
     * through string concatenation.
     */
    private void showVoucherView() {
        mLlVoucher.setVisibility(View.VISIBLE);
        mLlCouponModule.setVisibility(View.GONE);
        mLlPayWay.setVisibility(View.GONE);
        mLlPayBar.setVisibility(View.GONE);
        mLlOrderResult.setVisibility(View.VISIBLE);

        showQrCode();
        ViewUtils.setText(mTvDigitCode, "" + order.getDigitCode());
        showPriceInfo();
    }

    /**
     * Used for every status other than UNPAID and ARRIVED. Only the result module and its price
     * lines are shown.
     */
    private void showResultView() {
        mLlVoucher.setVisibility(View.GONE);
        mLlCouponModule.setVisibility(View.GONE);
        mLlPayWay.setVisibility(View.GONE);
        mLlPayBar.setVisibility(View.GONE);
        mLlOrderResult.setVisibility(View.VISIBLE);

        showPriceInfo();
    }

    /**
     * Each line ends with 元, so each split is at length - 1. The label and amount get the first
     * size and the unit the second.
     */
    private void showPriceInfo() {
        String price = String.format("订单合计：%s元", PriceFormatter.format2(order.getTotalPrice()));
        ViewUtils.setSizeSpans(mTvTotalPrice, price, 12, 9, 0, price.length() - 1, price.length() - 1, price.length());

        price = String.format("优惠减免：%s元", PriceFormatter.format2(order.getCouponPrice()));
        ViewUtils.setSizeSpans(mTvCouponPrice, price, 12, 9, 0, price.length() - 1, price.length() - 1, price.length());

        price = String.format("实际付款：%s元", PriceFormatter.format2(order.getActualPrice()));
        ViewUtils.setSizeSpans(mTvActualPrice, price, 12, 9, 0, price.length() - 1, price.length() - 1, price.length());

        ViewUtils.setText(mTvOrderTime, "下单时间：" + order.getBookAt());
    }

    /**
     * Builds the two choices in a fixed order, WeChat at position 0 and Alipay at 1, which
     * requestPayment relies on. Position 0 is checked on every render, so reloading an unpaid
     * order resets the choice.
     */
    private void showPayWays() {
        List<ImageTextItem> payWays = new ArrayList<>();

        ImageTextItem wx = new ImageTextItem();
        wx.setImage(R.drawable.ic_pay_wechat);
        wx.setText("微信支付");
        payWays.add(wx);

        ImageTextItem ali = new ImageTextItem();
        ali.setImage(R.drawable.ic_pay_ali);
        ali.setText("支付宝支付");
        payWays.add(ali);

        payWayAdapter = new ImageTextAdapter(this, payWays);
        mLvPayWay.setAdapter(payWayAdapter);
        mLvPayWay.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mLvPayWay.setItemChecked(0, true);

        // Sized after the adapter is attached, once both rows exist.
        ViewUtils.setListViewHeight(mLvPayWay);
    }

    /**
     * Every file directly in the external cache directory is deleted, not only earlier QR images.
     * Then a 200x200 image of the digit code is written under a timestamped name, giving each
     * render its own path. If creation fails, or there is no external storage, the ImageView keeps
     * whatever it showed before.
     */
    private void showQrCode() {
        // clear QrCodes
        File cacheDir = getExternalCacheDir();
        if (cacheDir == null) {
            return;
        }
        if (cacheDir.exists() && cacheDir.isDirectory()) {
            File[] files = cacheDir.listFiles();
            for (File file : files) {
                file.delete();
            }
        }

        // create QrCode
        String targetPath = new File(getExternalCacheDir(), "qr_code" + System.currentTimeMillis() + ".jpg").getPath();
        boolean isCreated = QrCodeUtils.createQrCode(order.getDigitCode(), 200, 200, null, targetPath);

        if (isCreated) {
            Glide.with(this).load(targetPath).placeholder(R.drawable.bg_loading_default_square).error(R.drawable.bg_loading_default_square).dontAnimate().into(mIvQrCode);
        }
    }

    /**
     * Builds a Pay request from the checked pay-way row: position 1 gives alipay and 0 gives
     * wxpay. With no row checked, the payment type stays unset. The order id is sent as the trade
     * number, so order must be non-null, and the response goes to OrderDetailPayInfoCallback.
     */
    void requestPayment(Order order) {
        DialogManager.getInstance(this).show("正在加载支付页面...");
        Pay pay = new Pay();
        if (mLvPayWay.getCheckedItemPosition() == 1) {
            pay.setPaymentType("alipay");
        } else if (mLvPayWay.getCheckedItemPosition() == 0) {
            pay.setPaymentType("wxpay");
        }
        pay.setTradeNo(order.getId());
        CoolfoodApi.postPayment(pay, new OrderDetailPayInfoCallback(this));
    }

    /**
     * Bound by the generated binder to the tv_pay view. It passes the order as last loaded.
     */
    @OnClick(R.id.tv_pay) void pay() {
        requestPayment(order);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only RESULT_OK for request code 11. The box name and address are replaced from
        // LocationStore's current box, not from the order, and only when a location is stored.
        if (resultCode == RESULT_OK && requestCode == 11) {
            if (LocationStore.getInstance().hasLocation()) {
                Box box = LocationStore.getInstance().get();
                ViewUtils.setText(mTvBoxName, box.getName());
                ViewUtils.setText(mTvBoxAddress, box.getAddress());
            }
        }
    }

    /**
     * Sent through LocalBroadcastManager with the application context, so only receivers
     * registered in this process for this exact action see it. The refresh_object extra is
     * "orders".
     */
    private void sendRefreshBroadcast() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(MyApplication.getAppContext());
        Intent intent = new Intent("com.velrara.coolfood.REFRESH_BROADCAST");
        intent.putExtra("refresh_object", "orders");
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Skipped when the activity is finishing, since showing a dialog on a finishing window can
     * fail. The 取消 button and the 重试 button each get a listener that is handed the dialog.
     */
    private void showCancelPayDialog() {
        if (!isFinishing()) {
            ChoiceDialog choiceDialog = new ChoiceDialog(this);
            choiceDialog.setMessage("确定放弃支付？");
            choiceDialog.setLeftButton("取消", new OrderDetailDismissListener(this, choiceDialog));
            choiceDialog.setRightButton("重试", new OrderDetailPayConfirmListener(this, choiceDialog));
            choiceDialog.show();
        }

    }

    /**
     * The popup request is made only when needShare is set and the reloaded order has status PAID.
     * Opening the page normally never triggers it.
     */
    final void queryOrderStatus() {
        // 只有刚支付完成时才去询问是否分享
        if (getIntent() != null && order != null && needShare) {
            if (order.getStatus() == Order.PAID) {
                CoolfoodApi.fetchPopupActivities(new OrderDetailPopupCallback(this));
            }
        }
    }
}
