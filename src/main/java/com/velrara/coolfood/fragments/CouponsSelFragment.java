/*
 * Shows the coupons that can be applied to the current shopping cart and lets the user pick one or
 * decline. onCreateView binds the views and reads the scheduled date stored by newInstance. It
 * then sets up the action bar and an empty coupon list before sending one request. That request
 * packs the cart lines with a positive quantity, the stored location's box id and the date into a
 * MultiMeals, and passes it to CoolfoodApi.fetchPayCoupons with a UsableCouponsCallback built on
 * this fragment. The coupons list and adapter are fields shared with that callback and with
 * CouponSelectListener. Declining returns RESULT_OK with isUse false to the host activity.
 */
package com.velrara.coolfood.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velrara.coolfood.R;
import com.velrara.coolfood.api.CoolfoodApi;
import com.velrara.coolfood.cache.LocationStore;
import com.velrara.coolfood.cache.ShoppingCartDao;
import com.velrara.coolfood.entities.Coupon;
import com.velrara.coolfood.entities.Meal;
import com.velrara.coolfood.entities.MultiMeals;
import com.velrara.coolfood.entities.ShoppingCartProduct;
import com.velrara.coolfood.views.adapters.CouponAdapter;
import com.velrara.coolfood.views.customs.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 优惠券选择fragment
 */
public class CouponsSelFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.wrv_coupons)
    WrapRecyclerView mWrvCoupons;
    @Bind(R.id.iv_action_bar_back)
    ImageView mIvActionBarBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right_action1)
    TextView mTvNoUse;

    @Bind(R.id.rl_loading)
    RelativeLayout mRlLoading;
    @Bind(R.id.rl_no_data)
    RelativeLayout mRlNoData;
    @Bind(R.id.tv_no_data)
    TextView mTvNoData;
    @Bind(R.id.rl_load_failure)
    RelativeLayout mRlLoadFailure;

    // 选择时间
    private String scheduledDate;
    // 可用优惠券个数
    int couponUsableNum;

    /**
     * The list handed to CouponAdapter; it is created empty in initCouponList before any request
     * is sent.
     */
    List<Coupon> coupons;
    CouponAdapter couponAdapter;

    /**
     * Must run after ButterKnife.bind, because both helpers dereference the bound view fields.
     */
    private void initViews() {
        initActionBar();
        initCouponList();
    }

    private void initActionBar() {
        mTvTitle.setText(getString(R.string.coupons_sel_title));
        mIvActionBarBack.setVisibility(View.VISIBLE);
        mIvActionBarBack.setOnClickListener(this);

        // Turns the right action text into the "不使用" (do not use) button; its click goes through
        // onClick to finishWithoutCoupon.
        mTvNoUse.setVisibility(View.VISIBLE);
        mTvNoUse.setText("不使用");
        mTvNoUse.setOnClickListener(this);
    }

    /**
     * 优惠券列表初始化
     */
    private void initCouponList() {
        mTvNoData.setText("无可用优惠券");
        // Both the empty and the failure layers start hidden; the loading layer is left alone here
        // and is shown only when a request actually goes out.
        mRlNoData.setVisibility(View.GONE);
        mRlLoadFailure.setVisibility(View.GONE);
        mWrvCoupons.setLayoutManager(new LinearLayoutManager(getActivity()));
        coupons = new ArrayList<>();
        couponAdapter = new CouponAdapter(getActivity(), coupons);
        couponAdapter.setOnItemClickListener(new CouponSelectListener(this));
        mWrvCoupons.setAdapter(couponAdapter);
        mWrvCoupons.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
    }

    /**
     * 从购物车获取数据，获取可用的优惠券
     */
    private void loadAvailableCoupons() {
        List<ShoppingCartProduct> products = ShoppingCartDao.queryAll();
        // With no stored location, or a null cart result, no request is made and the loading layer
        // keeps whatever state the layout gives it.
        if (!LocationStore.getInstance().hasLocation() || products == null) {
            mRlNoData.setVisibility(View.GONE);
            return;
        }
        mRlLoading.setVisibility(View.VISIBLE);
        mRlNoData.setVisibility(View.GONE);
        mRlLoadFailure.setVisibility(View.GONE);

        MultiMeals multiMeals = new MultiMeals();
        multiMeals.setBoxId(LocationStore.getInstance().get().getId());
        multiMeals.setScheduledDate(scheduledDate);
        Meal meal;
        List<Meal> meals = new ArrayList<>();
        for (ShoppingCartProduct product : products) {
            // Lines with a quantity of zero or less are skipped. For example, quantities 2, 0 and
            // 1 give two Meal entries. If every quantity is zero, meals is empty but the request
            // is still sent.
            if (product.getNumber() > 0) {
                meal = new Meal();
                meal.setId(Integer.valueOf(product.getId()));
                meal.setQuantity(product.getNumber());
                meals.add(meal);
            }
        }
        multiMeals.setMeals(meals);

        CoolfoodApi.fetchPayCoupons(multiMeals, new UsableCouponsCallback(this));
    }

    /**
     * 不使用优惠券，返回结果并关闭界面
     */
    private void finishWithoutCoupon() {
        Intent intent = new Intent();
        intent.putExtra("isUse", false);
        // The usable-coupon count goes back even when no coupon is chosen; it keeps its default of
        // 0 unless it was assigned before this runs.
        intent.putExtra("couponUsableNum", couponUsableNum);
        // The result is set before finish so that it is delivered to whoever started the activity.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Stores the date under "date", the key onCreateView reads back.
     */
    public static CouponsSelFragment newInstance(String date) {
        CouponsSelFragment fragment = new CouponsSelFragment();
        Bundle args = new Bundle();
        args.putString("date", date);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupons_sel, container, false);
        ButterKnife.bind(this, view);
        Bundle argv = getArguments();
        if (argv != null) {
            // A missing key yields "", so scheduledDate stays null only when the fragment has no
            // arguments at all.
            scheduledDate = argv.getString("date", "");
        }

        // Views must be initialised first, because loading toggles the bound layers and the
        // callback works with the list the adapter was built on.
        initViews();
        loadAvailableCoupons();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_action_bar_back:
                // The back arrow defers to the activity's own back handling, so no result is set
                // on this path.
                getActivity().onBackPressed();
                break;
            case R.id.tv_right_action1:
                finishWithoutCoupon();
                break;
        }
    }
}
