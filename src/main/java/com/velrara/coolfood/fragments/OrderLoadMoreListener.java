/*
 * Drives paging of the order list as the user scrolls near its end, choosing between fetching the
 * next page and showing a no-more footer.
 */
package com.velrara.coolfood.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.velrara.coolfood.views.customs.LoadMoreScrollListener;

class OrderLoadMoreListener extends LoadMoreScrollListener {
    final OrderFragment orderFragment;

    OrderLoadMoreListener(OrderFragment orderFragment, LinearLayoutManager layoutManager) {
        // The layout manager is handed to LoadMoreScrollListener.
        super(layoutManager);
        this.orderFragment = orderFragment;
    }

    /**
     * totalPage holds the total page count from the last response, so more loads only below it.
     */
    @Override
    public void onLoadMore() {
        // With currentPage 2 and totalPage 3 a fetch starts; at 3 of 3 the footer switches to the
        // no-more text and hides the wheel.
        if (orderFragment.currentPage < orderFragment.totalPage) {
            orderFragment.footerLoadingText.setText("正在加载更多订单...");
            orderFragment.footerProgressWheel.setVisibility(View.VISIBLE);
            orderFragment.fetchOrders();
            orderFragment.mWrvOrders.showFooterViews();
        } else {
            orderFragment.footerLoadingText.setText("暂无更多订单");
            orderFragment.footerProgressWheel.setVisibility(View.GONE);
        }
    }
}
