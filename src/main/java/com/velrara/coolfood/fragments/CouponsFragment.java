/*
 * Lists the user's coupons and lets the user redeem a coupon code. onCreateView binds the views
 * and builds the recycler view, using a header inflated from a separate layout for code entry. It
 * then starts loading through CoolfoodApi.fetchUserCoupons with a CouponsListCallback that holds
 * this fragment. The header moves through three states: an add button, an input row with submit
 * and clear buttons, and a result row. showResult displays the result row, and a posted
 * HideResultRunnable ends it after 1.5 seconds. Submitting posts an Invitation with the typed code
 * while a progress dialog shows, and InvitationCallback receives the reply.
 */
package com.velrara.coolfood.fragments;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velrara.coolfood.R;
import com.velrara.coolfood.api.CoolfoodApi;
import com.velrara.coolfood.entities.Coupon;
import com.velrara.coolfood.entities.Invitation;
import com.velrara.coolfood.views.DialogManager;
import com.velrara.coolfood.views.ToastUtils;
import com.velrara.coolfood.views.adapters.CouponAdapter;
import com.velrara.coolfood.views.customs.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠卷Fragment.
 */
public class CouponsFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * These header views are found with findViewById in setupCouponCodeView rather than by Butter
     * Knife, because they live in the separately inflated header layout, not the fragment layout.
     */
    LinearLayout couponCodeLayout;
    TextView     submitButton;
    ImageView    clearButton;
    RelativeLayout resultLayout;
    ImageView      resultIcon;

    /**
     * Starts empty and is handed to the adapter in setupRecyclerView.
     */
    List<Coupon>   coupons;
    CouponAdapter  couponAdapter;
    @Bind(R.id.rl_load_failure)
    RelativeLayout mRlLoadFailure;
    @Bind(R.id.tv_no_data)
    TextView       mTvNoData;
    @Bind(R.id.wrv_coupons)
    WrapRecyclerView mWrvCoupons;
    @Bind(R.id.rl_loading)
    RelativeLayout   mRlLoading;
    @Bind(R.id.rl_no_data)
    RelativeLayout mRlNoData;

    private TextView addCouponButton;
    private EditText couponCodeInput;
    private TextView resultText;

    private void setupViews() {
        setupRecyclerView();
    }

    private void setupCouponCodeView() {
        // Inflated with a null parent, so layout params declared on the header's root in XML are
        // not applied.
        View couponCodeView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_coupon_code, null);
        addCouponButton = (TextView) couponCodeView.findViewById(R.id.tv_add_coupon_code);
        addCouponButton.setOnClickListener(this);
        couponCodeLayout = (LinearLayout) couponCodeView.findViewById(R.id.ll_coupon_code);
        couponCodeInput = (EditText) couponCodeView.findViewById(R.id.et_coupon_code);
        submitButton = (TextView) couponCodeView.findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);
        clearButton = (ImageView) couponCodeView.findViewById(R.id.iv_empty);
        clearButton.setOnClickListener(this);
        resultLayout = (RelativeLayout) couponCodeView.findViewById(R.id.rl_result);
        resultIcon = (ImageView) couponCodeView.findViewById(R.id.iv_result);
        resultText = (TextView) couponCodeView.findViewById(R.id.tv_result);

        // Initial header state: only the add button shows, and the input, result and clear views
        // are hidden.
        addCouponButton.setVisibility(View.VISIBLE);
        couponCodeLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);

        // The watcher gets this fragment so it can react to typing in the code field.
        couponCodeInput.addTextChangedListener(new CouponCodeWatcher(this));

        mWrvCoupons.addHeaderView(couponCodeView);
    }

    private void setupRecyclerView() {
        mTvNoData.setText("无可用优惠券");
        mRlLoadFailure.setVisibility(View.GONE);
        mRlNoData.setVisibility(View.GONE);

        mWrvCoupons.setLayoutManager(new LinearLayoutManager(getActivity()));
        coupons = new ArrayList<Coupon>();
        couponAdapter = new CouponAdapter(getActivity(), coupons);
        // Runs before setAdapter, so the header is already added when the adapter is attached.
        setupCouponCodeView();
        mWrvCoupons.setAdapter(couponAdapter);
        mWrvCoupons.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 加载数据.
     */
    final void loadCoupons() {
        // Shows the loading panel and hides the no-data and failure panels before the request, so
        // each fetch starts from a clean state.
        mRlLoading.setVisibility(View.VISIBLE);
        mRlNoData.setVisibility(View.GONE);
        mRlLoadFailure.setVisibility(View.GONE);

        CoolfoodApi.fetchUserCoupons(new CouponsListCallback(this));
    }

    /**
     * 显示优惠卷码输入框.
     */
    private void showCouponCodeInput() {
        // Swaps the add button for the input row; the result row stays as it was.
        addCouponButton.setVisibility(View.GONE);
        couponCodeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 提交优惠卷码.
     */
    private void submitCouponCode() {
        // Only the emptiness check trims. A code of "  " is rejected, but " ABC " is posted with
        // its spaces.
        String code = couponCodeInput.getText().toString();
        if (TextUtils.isEmpty(code.trim())) {
            ToastUtils.show("请输入优惠码");
        } else {
            Invitation invite = new Invitation();
            invite.setCode(code);
            // The progress dialog opens here, and closing it is left to the reply path.
            DialogManager.getInstance(getActivity()).show("正在提交...");
            CoolfoodApi.postInvitation(invite, new InvitationCallback(this));
        }
    }

    /**
     * 清空优惠卷码框.
     */
    private void clearCouponCodeInput() {
        // Returns early when the input is not built yet or is already empty, so no needless text
        // change reaches the watcher.
        if (couponCodeInput == null || TextUtils.isEmpty(couponCodeInput.getText().toString())) {
            return;
        }
        couponCodeInput.setText("");
    }

    /**
     * 显示结果.
     */
    void showResult(String couponCode) {
        // Puts the given text in the result row in place of the input row; 1500 ms later
        // HideResultRunnable runs on the result layout's message queue.
        couponCodeLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        resultText.setText(couponCode);

        resultLayout.postDelayed(new HideResultRunnable(this), 1500);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupons, container, false);
        ButterKnife.bind(this, view);

        setupViews();

        // Loading starts as soon as the view exists, so every new view triggers a fresh fetch.
        loadCoupons();

        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the add, clear and submit header controls are registered with this listener; any
        // other id does nothing.
        switch (v.getId()) {
            case R.id.tv_add_coupon_code: // 新增一条优惠卷码记录
                showCouponCodeInput();
                break;
            case R.id.iv_empty:
                clearCouponCodeInput();
                break;
            case R.id.tv_submit:
                submitCouponCode();
                break;
        }
    }


}
