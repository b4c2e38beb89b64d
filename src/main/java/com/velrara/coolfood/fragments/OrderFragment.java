/*
 * Shows the signed-in user's orders in a pull-to-refresh list with paged loading, or a login,
 * empty or failure panel in its place. fetchOrders() requests page currentPage+1 in pages of 10
 * through CoolfoodApi, and OrdersRequestCallback hands results to showOrders(), which appends them
 * to the shared orders list. resetOrders() returns paging to its start state. The paging fields
 * are package-visible so the refresh, load-more and callback helper classes can share them. A
 * refresh broadcast only sets needRefresh, and the reload happens on the next onResume() or when
 * the fragment is unhidden.
 */
package com.velrara.coolfood.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVAnalytics;
import com.velrara.coolfood.R;
import com.velrara.coolfood.activities.LoginActivity;
import com.velrara.coolfood.api.CoolfoodApi;
import com.velrara.coolfood.cache.UserStore;
import com.velrara.coolfood.entities.Order;
import com.velrara.coolfood.receivers.BroadcastRegistrar;
import com.velrara.coolfood.views.adapters.OrderAdapter;
import com.velrara.coolfood.views.customs.DividerItemDecoration;
import com.velrara.coolfood.views.customs.LoadMoreScrollListener;
import com.velrara.coolfood.views.customs.WrapRecyclerView;
import com.pnikosis.materialishprogress.ProgressWheel;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {

    @Bind(R.id.pcfl_orders) PtrClassicFrameLayout mPcflOrders;
    @Bind(R.id.wrv_orders) WrapRecyclerView mWrvOrders;

    /**
     * showOnly() hides these three panels and the list container before showing the chosen ones.
     */
    @Bind(R.id.rl_login) RelativeLayout mRlLogin;
    @Bind(R.id.tv_login) TextView mTvLogin;
    @Bind(R.id.rl_no_data) RelativeLayout mRlNoData;
    @Bind(R.id.tv_no_data) TextView mTvNoData;
    @Bind(R.id.rl_load_failure) RelativeLayout mRlLoadFailure;
    @Bind(R.id.tv_load_failure) TextView mTvLoadFailure;
    @Bind(R.id.tv_title) TextView mTvTitle;

    /**
     * The same list object is given to orderAdapter, so clear() or addAll() followed by a notify
     * updates the list.
     */
    List<Order> orders;
    TextView footerLoadingText;
    ProgressWheel footerProgressWheel;
    LoadMoreScrollListener scrollListener;
    /**
     * currentPage is 0 before any request and is incremented before each one, so the first request
     * asks for page 1. resetOrders puts totalPage back to 1.
     */
    int currentPage;
    int totalPage = 1;

    private OrderAdapter orderAdapter;
    /**
     * Set by the refresh broadcast and cleared when consumed in onResume() or
     * onHiddenChanged(false).
     */
    private boolean needRefresh;
    private BroadcastRegistrar refreshReceiver;

    /**
     * Non-static so it can set the fragment's needRefresh. Only an intent whose refresh_object
     * extra equals "orders" marks a refresh.
     */
    private class RefreshBroadcastListener implements BroadcastRegistrar.BroadcastCallback {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The isEmpty test keeps equals from running on a missing extra, which getStringExtra
            // returns as null.
            if (intent != null
                    && !TextUtils.isEmpty(intent.getStringExtra("refresh_object"))
                    && intent.getStringExtra("refresh_object").equals("orders")) {
                needRefresh = true;
            }
        }
    }

    private void initViews() {

        mTvTitle.setText(getString(R.string.order_title));

        mTvNoData.setText("唯美食与爱不可辜负\n快去首页选购吧~");
        mTvLogin.setText("您还没有登录哦\n登录查看订单吧");
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum width and height before being placed above the text.
        Drawable loginDrawable = getResources().getDrawable(R.drawable.bg_order_login);
        loginDrawable.setBounds(0, 0, loginDrawable.getMinimumWidth(), loginDrawable.getMinimumHeight());
        mTvLogin.setCompoundDrawables(null, loginDrawable, null, null);
        mTvLoadFailure.setText("请检查网络设置");

        initRecyclerView();
        initRefresh();

        // For a signed-in user, a refresh is posted on the pull-to-refresh view with a 100 ms
        // delay instead of running inline.
        if (UserStore.getInstance().hasUser()) {
            showOnly(mPcflOrders);
            mPcflOrders.postDelayed(new OrderRefreshRunnable(this), 100L);
        } else {
            showOnly(mRlLogin);
        }
    }

    private void initRecyclerView() {
        mWrvOrders.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, getResources().getDrawable(R.drawable.shape_list_divider_broad)));
        mWrvOrders.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list must exist before the adapter and before any callback that appends to it.
        orders = new ArrayList<Order>();
        orderAdapter = new OrderAdapter(orders);
        orderAdapter.setOnItemClickListener(new OrderItemClickListener(this));
        // initFooter() sets a second LinearLayoutManager that replaces the one set just above.
        // That instance is passed to OrderLoadMoreListener, so the listener reads positions from
        // the manager the list uses.
        initFooter();
        mWrvOrders.setAdapter(orderAdapter);
        mWrvOrders.setItemAnimator(new DefaultItemAnimator());
    }

    private void initRefresh() {
        mPcflOrders.setLastUpdateTimeRelateObject(this);
        mPcflOrders.setPtrHandler(new OrderRefreshListener(this));
    }

    private void initFooter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mWrvOrders.setLayoutManager(layoutManager);
        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.layout_list_footer, null);
        footerLoadingText = (TextView) footer.findViewById(R.id.tv_loading);
        footerLoadingText.setText("正在加载更多订单...");
        footerProgressWheel = (ProgressWheel) footer.findViewById(R.id.pw_loading);
        mWrvOrders.addFooterView(footer);
        scrollListener = new OrderLoadMoreListener(this, layoutManager);
        mWrvOrders.addOnScrollListener(scrollListener);
        // The footer starts hidden, and resetOrders hides it again.
        mWrvOrders.hideFooterViews();
    }

    /**
     * Requests the next page of 10 orders. Without a user it clears all state and shows the login
     * prompt. A request is sent only when mPcflOrders.isRefreshing() is true or a page was already requested;
     * otherwise mPcflOrders.autoRefresh() is called and nothing is fetched.
     */
    final void fetchOrders() {
        if (!UserStore.getInstance().hasUser()) {
            resetOrders();
            showOnly(mRlLogin);
        } else {
            showOnly(mPcflOrders);
            // Trace: with currentPage 0 and no refresh running, only autoRefresh() is called. Once
            // refreshing, currentPage goes from 0 to 1 and page 1 is requested, and the next call
            // asks for page 2.
            if (mPcflOrders.isRefreshing() || currentPage != 0) {
                ++currentPage;
                CoolfoodApi.fetchOrders(currentPage, 10, new OrdersRequestCallback(this));
            } else {
                mPcflOrders.autoRefresh();
            }
        }
    }

    /**
     * Returns paging to page 0 of 1, re-enables load-more, empties the shared list and notifies
     * through the wrap adapter. It also ends a pull-to-refresh in progress so the header stops.
     */
    final void resetOrders() {
        currentPage = 0;
        totalPage = 1;
        mWrvOrders.hideFooterViews();
        scrollListener.setLoadingEnabled(true);
        orders.clear();
        orderAdapter.setData(orders);
        mWrvOrders.getWrapAdapter().notifyDataSetChanged();
        if (mPcflOrders.isRefreshing()) {
            mPcflOrders.refreshComplete();
        }
    }

    /**
     * An empty page 1 means no orders: state is reset and the empty panel is shown together with
     * the list container. An empty later page leaves visibility as it is. Example: page 1 returns
     * nothing, resetOrders sets currentPage back to 0, so the next fetchOrders without a refresh
     * calls autoRefresh again.
     */
    void showOrders(List<Order> data) {
        if (data.size() == 0) {
            if (currentPage == 1) {
                resetOrders();
                showOnly(mRlNoData, mPcflOrders);
            }
        } else{
            showOnly(mPcflOrders);
        }
        if (orders != null) {
            orders.addAll(data);
            orderAdapter.setData(orders);
            mWrvOrders.getWrapAdapter().notifyDataSetChanged();
        }
    }

    /**
     * With no arguments all four containers end up hidden.
     */
    void showOnly(View... views) {
        mRlLogin.setVisibility(View.GONE);
        mRlNoData.setVisibility(View.GONE);
        mRlLoadFailure.setVisibility(View.GONE);
        mPcflOrders.setVisibility(View.GONE);

        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // Binding must come before initViews(), which uses every bound field.
        ButterKnife.bind(this, view);
        initViews();

        // A new receiver is registered on each view creation and unregistered in onDestroyView().
        refreshReceiver = new BroadcastRegistrar();
        refreshReceiver.register("com.velrara.coolfood.REFRESH_BROADCAST", new RefreshBroadcastListener());
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A pending refresh is applied here only when hidden is false.
        if (!hidden) {
            if (needRefresh) {
                needRefresh = false;
                resetOrders();
                fetchOrders();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking uses the same "home-order" tag as onFragmentEnd in onPause, so start and end
        // pair up.
        AVAnalytics.onFragmentStart("home-order");
        if (UserStore.getInstance().hasUser()) {
            // A signed-in user with no loaded orders sees the empty panel together with the list
            // container, so pull-to-refresh stays reachable.
            if (orders == null || orders.size() == 0) {
                showOnly(mRlNoData, mPcflOrders);
            } else {
                showOnly(mPcflOrders);
            }
        } else {
            resetOrders();
            showOnly(mRlLogin);
        }
        // The pending reload runs after the panels are chosen. resetOrders sets currentPage to 0
        // first, so fetchOrders calls autoRefresh unless a refresh is already running.
        if (needRefresh) {
            needRefresh = false;
            resetOrders();
            fetchOrders();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AVAnalytics.onFragmentEnd("home-order");
    }

    @OnClick(R.id.btn_login) void login() {
        LoginActivity.start(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        refreshReceiver.unregister();
    }

}
