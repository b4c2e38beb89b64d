/*
 * Drives the order-confirmation screen: it shows the cart's meals, the delivery box, the time, the
 * coupon and the payment choice, prices the order, then creates and pays for it. onCreate reads
 * the date and meal type from the intent, and initViews loads the cart, computes the total and
 * asks the server for meal periods and usable coupons. Pressing pay with no order asks for
 * confirmation tips, submitOrder builds and posts the order, and once an order is held later
 * presses go straight to payment by WeChat or Alipay. Payment results arrive through onNewIntent
 * for WeChat and handleAliPayResult for Alipay and lead to the order detail screen or an
 * abandon-payment dialog, depending on the result. The order is kept in the saved instance state
 * across recreation.
 */
package com.velrara.coolfood.activities;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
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
import com.velrara.coolfood.cache.LocationStore;
import com.velrara.coolfood.cache.PreferenceStore;
import com.velrara.coolfood.cache.ShoppingCartDao;
import com.velrara.coolfood.api.CoolfoodApi;
import com.velrara.coolfood.entities.AliPay;
import com.velrara.coolfood.entities.AliPayResult;
import com.velrara.coolfood.entities.Box;
import com.velrara.coolfood.entities.ConfirmTip;
import com.velrara.coolfood.entities.Coupon;
import com.velrara.coolfood.entities.Meal;
import com.velrara.coolfood.entities.MealPeriod;
import com.velrara.coolfood.entities.MultiMeals;
import com.velrara.coolfood.entities.Order;
import com.velrara.coolfood.entities.Pay;
import com.velrara.coolfood.entities.ShoppingCartProduct;
import com.velrara.coolfood.entities.WxPay;
import com.velrara.coolfood.thirdparty.WeChatPay;
import com.velrara.coolfood.util.DateUtils;
import com.velrara.coolfood.util.PriceFormatter;
import com.velrara.coolfood.util.ViewUtils;
import com.velrara.coolfood.views.DebouncedClickListener;
import com.velrara.coolfood.views.DialogManager;
import com.velrara.coolfood.views.ToastUtils;
import com.velrara.coolfood.views.adapters.ImageTextAdapter;
import com.velrara.coolfood.views.adapters.ImageTextItem;
import com.velrara.coolfood.views.customs.ChoiceDialog;
import com.velrara.coolfood.views.customs.PeriodPickerDialog;
import com.velrara.coolfood.views.customs.GlideRoundTransform;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class OrderConfirmActivity extends BaseActivity {

    @Bind(R.id.sl_order_confirm)
    ScrollView mSlOrderConfirm;
    @Bind(R.id.ll_order_meals_container)
    LinearLayout mLlOrderMealsContainer;
    @Bind(R.id.tv_order_meals_control)
    TextView mTvOrderMealsControl;
    @Bind(R.id.ll_address)
    LinearLayout mLlAddress;
    @Bind(R.id.tv_box_name)
    TextView mTvBoxName;
    @Bind(R.id.tv_box_address)
    TextView mTvBoxAddress;
    @Bind(R.id.ll_time)
    LinearLayout mLlTime;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.tv_real_payment)
    TextView mTvRealPayment;
    @Bind(R.id.lv_pay_way)
    ListView mLvPayWay;
    @Bind(R.id.tv_pay)
    TextView mTvPay;
    @Bind(R.id.ll_coupon)
    LinearLayout mLlCoupon;
    @Bind(R.id.tv_coupon)
    TextView mTvCoupon;
    @Bind(R.id.tv_coupon_price_info)
    TextView mTvCouponPriceInfo;
    @Bind(R.id.tv_total_price_info)
    TextView mTvTotalPriceInfo;
    @Bind(R.id.tv_real_payment_info)
    TextView mTvRealPaymentInfo;

    AliPay aliPay;
    WxPay wxPay;
    /**
     * Date the order is priced and scheduled for; taken from the "date" extra, or today's date
     * formatted by DateUtils when that extra is empty.
     */
    String scheduledDate;
    List<MealPeriod> mealPeriods;
    /**
     * Meal period id sent with the order by submitOrder.
     */
    int mealPeriodId;
    /**
     * Indices the period picker opens on in selectTime.
     */
    int selectedDateIndex;
    int selectedPeriodIndex;
    /**
     * Order to pay for: while null the pay button starts a new order, otherwise it pays this one.
     */
    Order order;
    // 页面状态
    boolean mealsExpanded;
    /**
     * Filled from ShoppingCartDao the first time updateOrderMeals runs and reused afterwards.
     */
    private List<ShoppingCartProduct> cartProducts;
    /**
     * Box read from LocationStore in initViews; it is assigned only there and is written back to
     * the store in onDestroy.
     */
    private Box currentBox;
    private ImageTextAdapter payWayAdapter;
    private String mealType;
    /**
     * Coupon applied to the price; reset to an empty Coupon by requestPriceCalculation and
     * replaced by the coupon screen's result.
     */
    private Coupon coupon;
    /**
     * Sum of number × price over the cart, built once in initViews. For example, 2 × 12.5 + 1
     * × 8 = 33.
     */
    private float totalPrice;
    /**
     * totalPrice after applyCoupon, recomputed in updatePriceDisplay.
     */
    private float realPayment;
    /**
     * When set, its popup flag and its type are sent with the order by submitOrder.
     */
    ConfirmTip confirmTip;

    Handler handler = new AliPayHandler(this);

    /**
     * Returns the price after the coupon, chosen by coupon type, or the price unchanged when the
     * coupon is null or its type is empty or unknown. DE subtracts denom, floored at 0: 33 with
     * denom 5 gives 28, and with denom 40 gives 0. FI caps the price at denom: 33 with denom 20
     * gives 20, while 15 stays 15. DI takes a discount of (1 − denom / 10) of the price, rounded
     * half-up to two places and limited to maxDiscount: a rounded discount of 6.6 against a
     * maximum of 5 leaves 33 − 5 = 28.
     */
    private float applyCoupon(float price, Coupon coupon) {
        if (coupon != null && !TextUtils.isEmpty(coupon.getType())) {
            switch (coupon.getType()) {
                case "DE":
                    price = Math.max(0, price - coupon.getDenom());
                    break;
                case "FI":
                    if (price > coupon.getDenom()) {
                        price = coupon.getDenom();
                    }
                    break;
                case "DI":
                    float discountPrice = (1 - coupon.getDenom() / 10) * price;
                    // Building the BigDecimal from the float's printed digits rather than from its
                    // binary value keeps the two-place rounding free of float noise.
                    BigDecimal decimal = new BigDecimal(String.valueOf(discountPrice));
                    discountPrice = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
                    // 折扣金额不超过最高优惠
                    if (discountPrice > coupon.getMaxDiscount()) {
                        price = price - coupon.getMaxDiscount();
                    } else {
                        price = price - discountPrice;
                    }
                    break;
                default:
                    break;
            }
        }
        return price;
    }

    /**
     * Opens the screen with the meal date and meal type in the "date" and "mealType" extras that
     * onCreate reads.
     */
    public static void start(Context context, String mealDate, String mealType) {
        Intent starter = new Intent(context, OrderConfirmActivity.class);
        starter.putExtra("date", mealDate);
        starter.putExtra("mealType", mealType);
        context.startActivity(starter);
    }

    /**
     * Maps a WeChat payment result code. ERR_OK shows success and opens the order detail. Codes
     * -1, -3, -4 and -5 show a failure toast, with the code added outside release mode, and also
     * open the detail. ERR_USER_CANCEL offers the abandon dialog, and any other code does nothing.
     * The detail screen opens only while an order is held.
     */
    private void handlePayResultCode(int errorCode) {
        switch (errorCode) {
            case BaseResp.ErrCode.ERR_OK:
                ToastUtils.show("支付成功");

                if (order != null) {
                    openOrderDetail(order.getId());
                }
                break;
            case -1:
            case -3:
            case -4:
            case -5:
                if (!AppConfig.isReleaseMode()) {
                    ToastUtils.show(String.format("支付失败(%d)", errorCode));
                } else {
                    ToastUtils.show(String.format("支付失败"));
                }

                if (order != null) {
                    openOrderDetail(order.getId());
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                showAbandonPaymentDialog();
                break;
        }
    }

    /**
     * Does nothing without order info; otherwise runs AliPayRunnable on a new thread, keeping its
     * work off the main thread.
     */
    void startAliPay(final AliPay aliPay) {
        if (aliPay == null || TextUtils.isEmpty(aliPay.getOrderInfo())) {
            return;
        }
        final String orderInfo = aliPay.getOrderInfo();
        Runnable payRunnable = new AliPayRunnable(this, orderInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Branches on the Alipay status string. "9000" is handled as success, "6001" opens the abandon
     * dialog, and "8000", "4000" and "6002" show a failure toast and still open the order detail.
     * Any other status is ignored.
     */
    void handleAliPayResult(AliPayResult payResult) {
        String resultStatus = payResult.getResultStatus();

        if (resultStatus.equals("9000")) {
            ToastUtils.show("支付成功");
            openOrderDetail(order.getId());
        } else if (resultStatus.equals("6001")) {
            showAbandonPaymentDialog();
        } else if (resultStatus.equals("8000") || resultStatus.equals("4000")
                || resultStatus.equals("6002")) {
            if (!AppConfig.isReleaseMode()) {
                ToastUtils.show(String.format("支付失败(%s)", resultStatus));
            } else {
                ToastUtils.show(String.format("支付失败", resultStatus));
            }
            openOrderDetail(order.getId());
        }
    }

    /**
     * Shows the confirmation tip in a two-button dialog. Type "com" uses the tip's own content,
     * "addr" shows the displayed box name and address on two lines, and any other type leaves the
     * content empty. Both buttons get listeners that hold this activity and the dialog.
     */
    void showConfirmTip(ConfirmTip confirmTip) {
        if (confirmTip == null) {
            return;
        }
        final ChoiceDialog choiceDialog = new ChoiceDialog(this);
        choiceDialog.setTitleText(confirmTip.getTitle());

        String content = "";
        switch (confirmTip.getType()) {
            case "com":
                content = confirmTip.getContent();
                break;
            case "addr":
                if (mTvBoxName != null) {
                    content = mTvBoxName.getText().toString() + "\n";
                }
                if (mTvBoxAddress != null) {
                    content += mTvBoxAddress.getText().toString();
                }
                break;
            default:
                break;
        }
        choiceDialog.setContent(content);
        choiceDialog.setLeftButton("取消", new OrderConfirmDismissListener(this, choiceDialog));
        choiceDialog.setRightButton("确定", new OrderConfirmDismissRefreshListener(this, choiceDialog));
        choiceDialog.show();
    }

    /**
     * Nothing happens for a null payment; otherwise this screen's name is stored in
     * PreferenceStore as the WeChat payment response page before WeChatPay is handed the payment.
     */
    void startWxPay(final WxPay wxPay) {
        if (wxPay != null) {
            PreferenceStore.getInstance().saveWxPayRespPage("OrderConfirmActivity");
            WeChatPay.getInstance().pay(wxPay);
        }
    }

    /**
     * Broadcasts an order-list refresh, then opens a two-screen stack: MainActivity with
     * CLEAR_TOP, and above it OrderDetailActivity for this order with needShare set.
     */
    void openOrderDetail(String orderId) {
        sendOrdersRefreshBroadcast();
        Intent homeIntent = new Intent(this, MainActivity.class);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent orderDetailIntent = new Intent(this, OrderDetailActivity.class);
        orderDetailIntent.putExtra("orderId", orderId);
        orderDetailIntent.putExtra("needShare", true);

        Intent[] intents = new Intent[]{homeIntent, orderDetailIntent};

        // Above API 22 the stack is started directly; on older versions it goes through a one-shot
        // PendingIntent with request code 100, and a cancelled intent is only logged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            startActivities(intents);
        } else {
            PendingIntent pendingIntent = PendingIntent.getActivities(
                    this, 100, intents, PendingIntent.FLAG_ONE_SHOT);
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the meal list. With more than two products the toggle reads "查看所有" (show all) with
     * a down arrow, or "收起" (collapse) with an up arrow, and the collapsed list shows only the
     * first two. With two or fewer products the toggle is hidden and all of them are listed.
     */
    void updateOrderMeals(boolean expanded) {
        if (cartProducts == null) {
            cartProducts = ShoppingCartDao.queryAll();
        }

        int count = cartProducts.size();
        // 控制按钮
        if (count <= 2) {
            mTvOrderMealsControl.setVisibility(View.GONE);
        } else {
            String controlCtx = "查看所有";
            if (expanded) {
                controlCtx = "收起";
                // 设置展开图标
                Drawable drawable = getResources().getDrawable(R.drawable.ic_up_arrow);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                mTvOrderMealsControl.setCompoundDrawables(null, null, drawable, null);
            } else {
                // 设置收起图标
                Drawable drawable = getResources().getDrawable(R.drawable.ic_down_arrow);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                mTvOrderMealsControl.setCompoundDrawables(null, null, drawable, null);
            }
            mTvOrderMealsControl.setText(controlCtx);
            mTvOrderMealsControl.setVisibility(View.VISIBLE);
            // A new listener is set on each rebuild and replaces the previous one.
            mTvOrderMealsControl.setOnClickListener(new ToggleCheckClickListener(this));
        }

        // 餐品列表
        mLlOrderMealsContainer.removeAllViews();
        for (int i = 0; i < count; i++) {
            if (!expanded && i > 1) {
                break;
            }
            ShoppingCartProduct product = cartProducts.get(i);
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_order_meal, null);

            ImageView ivPicture = (ImageView) itemView.findViewById(R.id.iv_picture);
            TextView tvName = (TextView) itemView.findViewById(R.id.tv_meal_name);
            TextView tvPrice = (TextView) itemView.findViewById(R.id.tv_meal_price);
            TextView tvCopies = (TextView) itemView.findViewById(R.id.tv_copies);

            Glide.with(this).load(product.getImageUrl())
                    .transform(new GlideRoundTransform(this, 5))
                    .placeholder(R.drawable.bg_loading_default_small)
                    .error(R.drawable.bg_loading_default_small)
                    .dontAnimate().into(ivPicture);
            ViewUtils.setText(tvName, product.getName());
            tvCopies.setText("× " + product.getNumber());
            // The price and the three-character unit 元/份 are passed as separate ranges, the unit
            // starting at length − 3; if the price formats as 12.50, the text "12.50元/份" has
            // length 8, giving ranges 0–5 and 5–8.
            String priceCtx = String.format("%s元/份", PriceFormatter.format2(product.getPrice()));
            ViewUtils.setSizeSpans(tvPrice, priceCtx, 15, 9,
                    0, priceCtx.length() - 3, priceCtx.length() - 3, priceCtx.length());
            mLlOrderMealsContainer.addView(itemView);

            // 最后一行不显示分割线
            if (count > 2 || i != count - 1) {
                View lineV = LayoutInflater.from(this)
                        .inflate(R.layout.layout_line_horizontal, null);
                mLlOrderMealsContainer.addView(lineV);
            }
        }
    }

    private void initViews() {
        // Must come first: it loads cartProducts, which the total loop below reads.
        updateOrderMeals(false);
        // Adds onto the field, so this must run only once per activity.
        for (ShoppingCartProduct cartProduct : cartProducts) {
            totalPrice += cartProduct.getNumber() * cartProduct.getPrice();
        }
        // Same split as the meal prices, but with the one-character unit: "33.00元" gives ranges
        // 0–5 and 5–6.
        String priceCtx = String.format("%s元", PriceFormatter.format2(totalPrice));
        ViewUtils.setSizeSpans(mTvTotalPriceInfo, priceCtx, 15, 9, 0,
                priceCtx.length() - 1, priceCtx.length() - 1, priceCtx.length());
        setupPayWays();

        // Without a stored location the box labels stay empty and currentBox stays null, so
        // onDestroy saves nothing.
        if (LocationStore.getInstance().hasLocation()) {
            currentBox = LocationStore.getInstance().get();
            ViewUtils.setText(mTvBoxName, currentBox.getName());
            ViewUtils.setText(mTvBoxAddress, currentBox.getAddress());
        }

        if (TextUtils.isEmpty(scheduledDate)) {
            scheduledDate = DateUtils.formatDate(Calendar.getInstance().getTime());
        }
        mTvTime.setText(scheduledDate);
        mTvPay.setOnClickListener(new PayClickListener());
        // Posted so it runs after the current layout pass.
        mSlOrderConfirm.post(new ScrollToTopRunnable(this));

        loadMealPeriods();
        requestPriceCalculation();
    }

    /**
     * Item order matters: payOrder maps checked position 0 to wxpay and 1 to alipay. WeChat is
     * checked by default.
     */
    private void setupPayWays() {
        List<ImageTextItem> payWays = new ArrayList<>();

        ImageTextItem wechat = new ImageTextItem();
        wechat.setImage(R.drawable.ic_pay_wechat);
        wechat.setText("微信支付");
        payWays.add(wechat);

        ImageTextItem ali = new ImageTextItem();
        ali.setImage(R.drawable.ic_pay_ali);
        ali.setText("支付宝支付");
        payWays.add(ali);

        payWayAdapter = new ImageTextAdapter(this, payWays);
        mLvPayWay.setAdapter(payWayAdapter);
        mLvPayWay.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        mLvPayWay.setItemChecked(0, true);
        ViewUtils.setListViewHeight(mLvPayWay);
    }

    private void loadMealPeriods() {
        CoolfoodApi.fetchMealPeriods(mealType, new MealPeriodCallback(this));
    }

    /**
     * Drops any chosen coupon, shows "无可用券" (no usable coupon) in grey and reprices without it. It
     * then sends the stored box, the date and each cart meal with a positive quantity to
     * fetchPayCoupons. It needs a stored location, and after an address change the new box starts
     * without a coupon.
     */
    private void requestPriceCalculation() {
        coupon = new Coupon();
        mTvCoupon.setText("无可用券");
        mTvCoupon.setTextColor(getResources().getColor(R.color.gray_light));
        updatePriceDisplay();

        MultiMeals multiMeals = new MultiMeals();
        multiMeals.setBoxId(LocationStore.getInstance().get().getId());
        multiMeals.setScheduledDate(scheduledDate);
        List<Meal> meals = new ArrayList<>();

        for (ShoppingCartProduct cartProduct : cartProducts) {
            if (cartProduct.getNumber() > 0) {
                Meal meal = new Meal();
                meal.setId(Integer.valueOf(cartProduct.getId()));
                meal.setQuantity(cartProduct.getNumber());
                meals.add(meal);
            }
        }
        multiMeals.setMeals(meals);
        CoolfoodApi.fetchPayCoupons(multiMeals, new OrderConfirmCouponsCallback(this));
    }

    /**
     * Pay-button path for a new order: asks the server for confirmation tips and hands the reply
     * to OrderConfirmTipCallback.
     */
    private void createOrder() {
        CoolfoodApi.fetchConfirmationTips(new OrderConfirmTipCallback(this));
    }

    /**
     * Shows a progress dialog and posts the order. It sends every cart product with its quantity,
     * zero quantities included unlike the pricing request, plus the stored box, the date and the
     * period. The coupon id goes only when one is set, and the tip's flag and type only when a tip
     * is held.
     */
    final void submitOrder() {
        DialogManager.getInstance(this).show("正在提交订单...");
        Order order = new Order();

        List<Meal> meals = new ArrayList<>();
        for (ShoppingCartProduct cartProduct : cartProducts) {
            Meal meal = new Meal();
            meal.setId(Integer.valueOf(cartProduct.getId()));
            meal.setQuantity(cartProduct.getNumber());
            meals.add(meal);
        }
        order.setMeals(meals);
        order.setBoxId(LocationStore.getInstance().get().getId());
        order.setScheduledDate(scheduledDate);
        order.setMealPeriodId(mealPeriodId);
        if (coupon != null && !TextUtils.isEmpty(coupon.getId())) {
            order.setCouponId(coupon.getId());
        }
        if (confirmTip != null) {
            order.setConfirm(confirmTip.isPopup());
            order.setConfirmType(confirmTip.getType());
        }
        CoolfoodApi.postOrder(order, new OrderSubmitCallback(this));
    }

    /**
     * Disabled rows stop reacting to taps, so the address, time and coupon can no longer change.
     */
    final void lockSelections() {
        mLlAddress.setEnabled(false);
        mLlAddress.setBackgroundColor(getResources().getColor(R.color.white));
        mLlTime.setEnabled(false);
        mLlTime.setBackgroundColor(getResources().getColor(R.color.white));
        mLlCoupon.setEnabled(false);
        mLlCoupon.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Recomputes realPayment from totalPrice and the coupon, then writes three labels: the payment
     * amount, the "实付" (paid) footer, and the saving totalPrice − realPayment. With a total of 33
     * and a DE coupon of 5, payment is 28 and the saving line shows minus 5.
     */
    private void updatePriceDisplay() {
        realPayment = applyCoupon(totalPrice, coupon);
        String priceCtx = String.format("%s元", PriceFormatter.format2(realPayment));
        ViewUtils.setSizeSpans(mTvRealPaymentInfo, priceCtx, 15, 9, 0,
                priceCtx.length() - 1, priceCtx.length() - 1, priceCtx.length());

        priceCtx = String.format("实付 %s元", PriceFormatter.format2(realPayment));
        ViewUtils.setSizeSpans(mTvRealPayment, priceCtx, 16, 12, 0,
                priceCtx.length() - 1, priceCtx.length() - 1, priceCtx.length());

        priceCtx = String.format("-%s元", PriceFormatter.format2(totalPrice - realPayment));
        ViewUtils.setSizeSpans(mTvCouponPriceInfo, priceCtx, 15, 9, 0,
                priceCtx.length() - 1, priceCtx.length() - 1, priceCtx.length());
    }

    private void showAbandonPaymentDialog() {


        // Skipped while the activity is finishing. Touches outside do not dismiss the dialog, so
        // the user must pick cancel or "重试" (retry).
        if (!isFinishing()) {
            final ChoiceDialog dialog = new ChoiceDialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("确定放弃支付？");
            dialog.setLeftButton("取消", new OrderCancelClickListener(this, dialog));
            dialog.setRightButton("重试", new PayMethodConfirmListener(this, dialog));
            dialog.show();
        }
    }

    /**
     * Local broadcast on the app's refresh action with refresh_object "orders"; only receivers
     * inside this app get it.
     */
    private void sendOrdersRefreshBroadcast() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(MyApplication.getAppContext());
        Intent intent = new Intent("com.velrara.coolfood.REFRESH_BROADCAST");
        intent.putExtra("refresh_object", "orders");
        manager.sendBroadcast(intent);
    }

    /**
     * Same action, with refresh_object "shopping_cart".
     */
    final void sendCartRefreshBroadcast() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(MyApplication.getAppContext());
        Intent intent = new Intent("com.velrara.coolfood.REFRESH_BROADCAST");
        intent.putExtra("refresh_object", "shopping_cart");
        manager.sendBroadcast(intent);
    }

    /**
     * Posts a payment for the order id with the type from the pay-way list, position 0 as wxpay
     * and 1 as alipay; the reply goes to PaymentCallback.
     */
    void payOrder(Order order) {
        DialogManager.getInstance(this).show("正在加载支付页面...");
        Pay pay = new Pay();
        if (mLvPayWay.getCheckedItemPosition() == 0) {
            pay.setPaymentType("wxpay");
        } else if (mLvPayWay.getCheckedItemPosition() == 1) {
            pay.setPaymentType("alipay");
        }
        pay.setTradeNo(order.getId());
        CoolfoodApi.postPayment(pay, new PaymentCallback(this));
    }

    @Override
    protected void onSetupActionBar() {
        super.onSetupActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitleText(getString(R.string.order_confirm_title));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 11 comes from selectAddress and 12 from selectCoupon; results other than
        // RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                if (LocationStore.getInstance().hasLocation()) {
                    Box box = LocationStore.getInstance().get();
                    ViewUtils.setText(mTvBoxName, box.getName());
                    ViewUtils.setText(mTvBoxAddress, box.getAddress());
                    // Repricing resets the coupon because coupons are fetched again for the new
                    // box.
                    requestPriceCalculation();
                }
            } else if (requestCode == 12) {
                if (data != null) {
                    // isUse is true when the extra is absent, and the coupon extra replaces the
                    // current coupon before either branch runs.
                    boolean isUse = data.getBooleanExtra("isUse", true);
                    coupon = (Coupon) data.getSerializableExtra("coupon");
                    if (!isUse) {
                        // When no coupon is used, the label shows how many are usable: 0 gives
                        // "无可用券" in grey, and 3 gives "3张可用" (3 usable) in yellow.
                        int usableNum = data.getIntExtra("couponUsableNum", 0);
                        String couponCtx;
                        if (usableNum == 0) {
                            couponCtx = "无可用券";
                            mTvCoupon.setTextColor(getResources().getColor(R.color.gray_light));
                        } else {
                            couponCtx = String.format("%d张可用", usableNum);
                            mTvCoupon.setTextColor(getResources().getColor(R.color.yellow));
                        }
                        mTvCoupon.setText(couponCtx);
                    } else if (isUse && coupon != null) {
                        mTvCoupon.setText(coupon.getName());
                    }
                    updatePriceDisplay();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and binding must come before initViews, which writes to the bound views.
        setContentView(R.layout.activity_order_confirm);
        ButterKnife.bind(this);

        scheduledDate = getIntent().getStringExtra("date");
        mealType = getIntent().getStringExtra("mealType");

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // currentBox is the box read at start and is not updated by address changes made on this
        // screen.
        if (currentBox != null) {
            LocationStore.getInstance().save(currentBox);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int errorCode = intent.getExtras().getInt("wx_pay_error_code", -9999);
        // -9999 marks an absent wx_pay_error_code extra, so only intents that carry a code are
        // handled.
        if (errorCode != -9999) {
            handlePayResultCode(errorCode);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restoring the order lets the pay button pay the existing order after recreation instead
        // of starting another.
        order = (Order) savedInstanceState.getSerializable("order");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Order must be Serializable for putSerializable.
        outState.putSerializable("order", order);
        super.onSaveInstanceState(outState);
    }

    /**
     * Opens the address picker for the current box's kitchen with request code 11; this needs a
     * stored location.
     */
    @OnClick(R.id.ll_address)
    void selectAddress() {
        Intent intent = new Intent(this, AddressActivity.class);
        intent.putExtra("kitchenId", LocationStore.getInstance().get().getKitchenId());
        startActivityForResult(intent, 11);
    }

    /**
     * Does nothing until a date is set and mealPeriods holds at least one period. The picker
     * offers only the single scheduled date and every period label, starting at the saved indices.
     */
    @OnClick(R.id.ll_time)
    void selectTime() {
        if (!TextUtils.isEmpty(scheduledDate) && mealPeriods != null && mealPeriods.size() != 0) {
            List<String> dates = new ArrayList<>();
            dates.add(scheduledDate);
            List<String> rangeItems = new ArrayList<>();
            for (MealPeriod period : mealPeriods) {
                rangeItems.add(period.getPeriod());
            }
            PeriodPickerDialog timeDialog = new PeriodPickerDialog(this, dates, rangeItems, selectedDateIndex, selectedPeriodIndex);
            timeDialog.setOnPeriodSelectedListener(new MealPeriodPickListener(this));
            timeDialog.show();
        }
    }

    /**
     * Opens the coupon list in selection mode for the scheduled date with request code 12.
     */
    @OnClick(R.id.ll_coupon)
    void selectCoupon() {
        Intent intent = new Intent(this, CouponsActivity.class);
        intent.putExtra("isSelect", true);
        intent.putExtra("date", scheduledDate);
        startActivityForResult(intent, 12);
    }

    /**
     * Checks run in order: a stored location, then a non-empty cart, then whether an order exists;
     * the first successful press starts an order and later presses pay it.
     */
    private class PayClickListener extends DebouncedClickListener {

        @Override
        public void onSingleClick(View v) {
            if (!LocationStore.getInstance().hasLocation()) {
                ToastUtils.show("提交订单失败,请返回重试");
            } else if (cartProducts == null || cartProducts.size() == 0) {
                ToastUtils.show("购物篮中没有餐品,请返回添加餐品");
            } else if (order == null) {
                createOrder();
            } else {
                payOrder(order);
            }
        }
    }

}
