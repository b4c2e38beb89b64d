/*
 * Lists the meals of one meal type for the box stored in LocationStore. onCreateView binds the
 * views, reads the type from the arguments, sets up an empty list and adapter, starts a fetch, and
 * registers a receiver that refetches on refresh broadcasts. onDestroyView unregisters that
 * receiver. The fetch result goes to a MealsRequestCallback built with this fragment.
 * updateMealList pushes whatever mMeals holds to the adapter and toggles the empty panel.
 */
package com.velrara.coolfood.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velrara.coolfood.R;
import com.velrara.coolfood.api.CoolfoodApi;
import com.velrara.coolfood.cache.LocationStore;
import com.velrara.coolfood.entities.Box;
import com.velrara.coolfood.entities.Meal;
import com.velrara.coolfood.receivers.BroadcastRegistrar;
import com.velrara.coolfood.views.GuideOverlay;
import com.velrara.coolfood.views.adapters.MealAdapter;
import com.velrara.coolfood.views.customs.ScrollHelper;
import com.velrara.coolfood.views.customs.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MealsFragment extends BaseFragment implements ScrollHelper.ScrollableViewProvider {

    @Bind(R.id.wrv_meals)
    WrapRecyclerView mWrvMeals;

    @Bind(R.id.rl_loading)
    RelativeLayout mRlLoading;

    @Bind(R.id.rl_no_data)
    RelativeLayout mRlNoData;

    /**
     * This list is package-visible, and initRecyclerView hands the same instance to MealAdapter.
     */
    List<Meal> mMeals;

    /**
     * Set through setListener. Nothing in this class calls its success or failure methods.
     */
    MealsListener mListener;

    private MealAdapter mAdapter;

    private String mMealType;

    /**
     * The box last read from LocationStore by loadMeals. Its id goes into the meals request.
     */
    private Box mBox;

    private BroadcastRegistrar mReceiver;

    /**
     * Pairs with the registration made at the end of onCreateView().
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mReceiver is created only at the end of onCreateView, so this relies on onCreateView
        // having completed for this view.
        mReceiver.unregister();
    }

    private void initRecyclerView() {
        mWrvMeals.setLayoutManager(new LinearLayoutManager(getActivity()));

        mMeals = new ArrayList<>();

        mAdapter = new MealAdapter(mMeals);
        mAdapter.setOnItemClickListener(new MealItemClickListener(this));
        mWrvMeals.setAdapter(mAdapter);

        mWrvMeals.setItemAnimator(new DefaultItemAnimator());

        // Both panels start hidden. loadMeals shows the loading panel only when a location is
        // stored.
        mRlNoData.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.GONE);
    }

    private void loadMeals() {
        // With no stored location, nothing is requested and the loading panel stays hidden. The
        // list then shows empty, and the empty-state panel stays hidden too.
        if (LocationStore.getInstance().hasLocation()) {
            mBox = LocationStore.getInstance().get();
            showLoading();
            CoolfoodApi.fetchMeals(mMealType, mBox.getId(), new MealsRequestCallback(this));
        }
    }

    /**
     * The type is stored under "mealType". onCreateView() reads it back and falls back to "L" when it is
     * absent.
     */
    public static MealsFragment newInstance(String mealType) {
        MealsFragment fragment = new MealsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mealType", mealType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void updateMealList() {
        // A null mMeals is replaced by an empty list. Example: zero meals makes rl_no_data
        // VISIBLE, and three meals hide it.
        if (mMeals == null) {
            mMeals = new ArrayList<>();
        }
        mAdapter.setData(mMeals);
        mWrvMeals.getAdapter().notifyDataSetChanged();
        if (mMeals.size() == 0) {
            mRlNoData.setVisibility(View.VISIBLE);
        } else {
            mRlNoData.setVisibility(View.GONE);
        }
    }

    public void showGuide() {
        // The guide highlights the recycler's first child view, so it is shown only when at least
        // one meal is listed.
        if (mMeals != null && mMeals.size() > 0) {
            GuideOverlay guideOverlay = new GuideOverlay(getActivity());
            GuideOverlay.Highlight highlight = new GuideOverlay.Highlight(R.drawable.pic_course_meals,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL, mWrvMeals.getChildAt(0));
            highlight.setBackgroundColor(R.color.white);
            guideOverlay.addHighlights(highlight);
            guideOverlay.show();
        }
    }

    public void showLoading() {
        // The null checks let these methods run while views are unbound, such as before
        // onCreateView or after the binder's unbind clears the fields.
        if (mRlLoading != null) {
            mRlLoading.setVisibility(View.VISIBLE);
        }
        // Showing loading hides the list, and hideLoading reverses this. The visibility checks
        // make repeated calls change nothing.
        if (mWrvMeals != null && mWrvMeals.getVisibility() == View.VISIBLE) {
            mWrvMeals.setVisibility(View.GONE);
        }
    }

    public void hideLoading() {
        if (mRlLoading != null) {
            mRlLoading.setVisibility(View.GONE);
        }
        if (mWrvMeals != null && mWrvMeals.getVisibility() == View.GONE) {
            mWrvMeals.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getScrollableView() {
        return mWrvMeals;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_meals, container, false);
        ButterKnife.bind(this, v);
        // Expects arguments to have been set, as newInstance does, because getArguments() is used
        // without a null check.
        mMealType = getArguments().getString("mealType", "L");
        initRecyclerView();
        loadMeals();
        mReceiver = new BroadcastRegistrar();
        // The receiver is registered after the first load starts, so broadcasts can only trigger
        // later reloads.
        mReceiver.register("com.velrara.coolfood.REFRESH_BROADCAST", new RefreshReceiver());
        return v;
    }

    public void setListener(MealsListener listener) {
        mListener = listener;
    }

    private class RefreshReceiver implements BroadcastRegistrar.BroadcastCallback {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A reload happens only when the "refresh_object" extra is exactly "meals". A null
            // intent, a missing extra and other values such as "orders" are ignored.
            if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("refresh_object"))
                    && intent.getStringExtra("refresh_object").equals("meals")) {
                loadMeals();
            }
        }
    }

    public interface MealsListener {
        void onLoadSucceeded();

        void onLoadFailed();
    }
}
