/*
 * Shows a list of boxes in a recycler view, with dividers and a linear layout, plus an empty-state
 * panel when there is nothing to show. onCreateView inflates the layout, binds the views with
 * Butter Knife and builds an adapter over an empty list. Callers then push data through
 * updateBoxes, which swaps the list in and toggles the panel. Item clicks go to an
 * AddressItemClickListener built with this fragment, while the listener field holds whatever
 * setOnBoxClickListener stored.
 */
package com.velrara.coolfood.fragments;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velrara.coolfood.R;
import com.velrara.coolfood.entities.Box;
import com.velrara.coolfood.views.adapters.BoxAdapter;
import com.velrara.coolfood.views.customs.DividerItemDecoration;
import com.velrara.coolfood.views.customs.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示地址Fragment.
 */
public class AddressFragment extends BaseFragment {

    @Bind(R.id.wrv_boxes)
    WrapRecyclerView mWrvBoxes;
    @Bind(R.id.tv_no_data)
    TextView mTvNoData;

    @Bind(R.id.rl_no_data)
    RelativeLayout mRlNoData;

    private BoxAdapter         adapter;
    private List<Box>          boxes;
    /**
     * Package-visible, and null until setOnBoxClickListener is called.
     */
    OnBoxClickListener listener;

    /**
     * Must run after ButterKnife.bind because it uses the bound views; it starts from an empty
     * list with the no-data panel hidden.
     */
    private void initViews() {
        mWrvBoxes.addItemDecoration(new DividerItemDecoration(
                getActivity(), LinearLayoutManager.VERTICAL));
        mWrvBoxes.setLayoutManager(new LinearLayoutManager(getActivity()));

        boxes = new ArrayList<>();
        adapter = new BoxAdapter(boxes);
        adapter.setOnItemClickListener(new AddressItemClickListener(this));
        mWrvBoxes.setAdapter(adapter);
        mWrvBoxes.setItemAnimator(new DefaultItemAnimator());

        mTvNoData.setText("暂无相关数据");
        mRlNoData.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_address, container, false);
        ButterKnife.bind(this, view);

        initViews();

        return view;
    }

    public void setOnBoxClickListener(OnBoxClickListener l) {
        this.listener = l;
    }

    /**
     * A null list shows the no-data panel and leaves the adapter alone. If the view has not been
     * created yet (adapter or panel is null), the call is dropped, so data sent before
     * onCreateView is lost. For example, an empty list refreshes the adapter and then shows the
     * panel.
     */
    public void updateBoxes(List<Box> boxes) {
        if (boxes == null) {
            if (mRlNoData != null) {
                mRlNoData.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (adapter == null || mRlNoData == null) {
            return;
        }
        this.boxes = boxes;
        adapter.setData(this.boxes);
        // The recycler view's adapter is the same one set in initViews, so this refreshes the list
        // just handed to setData.
        mWrvBoxes.getAdapter().notifyDataSetChanged();

        if (boxes.size() == 0) {
            mRlNoData.setVisibility(View.VISIBLE);
        } else {
            mRlNoData.setVisibility(View.GONE);
        }
    }

    public interface OnBoxClickListener {
        void onBoxClick(int position);
    }

}
