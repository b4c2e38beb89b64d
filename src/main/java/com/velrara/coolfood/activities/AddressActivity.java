/*
 * Lets the user choose a pickup point (Box) from nearby or recently used tabs, or from a keyword
 * search, then stores it in LocationStore and finishes with RESULT_OK. onCreate binds the views,
 * reads kitchenId and calls initViews, which builds the search list and the tabs. It then either
 * loads nearby boxes for the stored location or requests a fresh location. listMode is shared
 * state: tab changes, location() and searchOnClick set it, and selectBox uses it to choose which
 * list a tapped position indexes. Network results come back through callback objects constructed
 * with this activity.
 */
package com.velrara.coolfood.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrara.coolfood.R;
import com.velrara.coolfood.api.CoolfoodApi;
import com.velrara.coolfood.cache.LocationStore;
import com.velrara.coolfood.cache.UserStore;
import com.velrara.coolfood.entities.Box;
import com.velrara.coolfood.fragments.AddressFragment;
import com.velrara.coolfood.thirdparty.LocationHelper;
import com.velrara.coolfood.util.DensityUtils;
import com.velrara.coolfood.util.ViewUtils;
import com.velrara.coolfood.views.DialogManager;
import com.velrara.coolfood.views.ToastUtils;
import com.velrara.coolfood.views.adapters.BoxAdapter;
import com.velrara.coolfood.views.customs.DividerItemDecoration;
import com.velrara.coolfood.views.customs.PagerSlidingTabStrip;
import com.velrara.coolfood.views.customs.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity {

    //=========视图成员变量=========

    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.tv_search)
    TextView mTvSearch;
    @Bind(R.id.iv_empty)
    ImageView mIvEmpty;
    @Bind(R.id.tv_address)
    TextView mTvAddress;
    @Bind(R.id.ll_nearby_favorite)
    LinearLayout mLlNearbyFavorite;
    @Bind(R.id.psts_tab)
    PagerSlidingTabStrip mPstsTab;
    @Bind(R.id.vp_boxes)
    ViewPager mVpBoxes;
    @Bind(R.id.rl_search_boxes)
    RelativeLayout mRlSearchBoxes;
    @Bind(R.id.wrv_search_boxes)
    WrapRecyclerView mWrvSearchBoxes;
    @Bind(R.id.rl_no_data)
    RelativeLayout mRlNoData;
    @Bind(R.id.tv_no_data)
    TextView mTvNoData;

    //=========成员变量=========

    /**搜索到的取餐点的配送范围列表*/
    private List<Box> searchResults;
    /**
     * Backs the search-result list and is handed the same list object that searchResults refers
     * to, so positions in the adapter match positions in searchResults.
     */
    private BoxAdapter boxAdapter;
    /**当前的位置*/
    Box currentBox;

    /**附近的取餐点*/
    List<Box> nearbyBoxes;
    /**最近使用过的取餐点*/
    List<Box> favoriteBoxes;
    /**每个选项卡的取餐点列表*/
    ArrayList<AddressFragment> fragments;
    /**当前所在的选项卡的索引*/
    int currentTab;
    /**是否返回结果*/
    boolean returnsResult;
    /**当前的列表模式，0代表附近的配送范围，1代表最近,2代表搜索的列表*/
    int listMode = 0;

    /**
     * Sent with every API request. It is "" when the extras lack the key, and stays null when the
     * intent carries no extras at all.
     */
    private String kitchenId;

    //=========事件=========

    /**
     * 地址栏的搜索框清空按钮
     */
    @OnClick(R.id.iv_empty)
    void emptySearchContentOnClick() {
        // Clears only when there is text, so an already empty field does not fire another change
        // event to the text watcher.
        if (mEtSearch != null && !TextUtils.isEmpty(mEtSearch.getText().toString())) {
            mEtSearch.setText("");
        }
    }

    /**
     * 地址栏的搜索按钮
     */
    @OnClick(R.id.tv_search)
    void searchOnClick() {
        ViewUtils.hideKeyboard(this);
        String word = mEtSearch.getText().toString();
        // Whitespace-only input is rejected with a toast, but a valid word is sent untrimmed.
        if (TextUtils.isEmpty(word.trim())) {
            ToastUtils.show(getString(R.string.address_search));
        } else {
            DialogManager.getInstance(this).show("正在搜索...");
            // The search panel is shown and listMode is set to 2 before the request, so a tap on a
            // result is looked up in searchResults.
            showOnly(mRlSearchBoxes, mWrvSearchBoxes);
            listMode = 2;
            CoolfoodApi.searchBoxes(word, kitchenId, new AddressBoxListCallback(AddressActivity.this));
        }
    }

    //=========回调=========

    void selectBox(int position) {
        // Picks the tapped Box from the list that matches listMode. A null list or a position past
        // its end leaves box null and the screen stays open. For example, with listMode 1 and two
        // favorites, position 2 selects nothing.
        Box box = null;
        switch (listMode) {
            case 0:
                if (nearbyBoxes != null && position < nearbyBoxes.size()) {
                    box = nearbyBoxes.get(position);
                }
                break;
            case 1:
                if (favoriteBoxes != null && position < favoriteBoxes.size()) {
                    box = favoriteBoxes.get(position);
                }
                break;
            case 2:
                if (searchResults != null && position < searchResults.size()) {
                    box = searchResults.get(position);
                }
                break;
            default:
                break;
        }
        if (box != null) {
            // When a location is stored, its coordinates replace the chosen box's own, so the
            // saved entry keeps the user's located position with the box's other details.
            if (LocationStore.getInstance().hasLocation()) {
                box.setLatitude(LocationStore.getInstance().get().getLatitude());
                box.setLongitude(LocationStore.getInstance().get().getLongitude());
            }
            LocationStore.getInstance().save(box);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Maps tab 0 to the nearby list and tab 1 to the favorites list. The list is loaded if it is
     * still null, otherwise it is pushed into that tab's fragment.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            currentTab = position;
            switch (currentTab) {
                case 0:
                    listMode = 0;
                    //获取用户点击的选项卡的数据
                    showBoxes(listMode, nearbyBoxes);
                    break;
                case 1:
                    listMode = 1;
                    //获取用户点击的选项卡的数据
                    showBoxes(listMode, favoriteBoxes);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    //=========代码=========

    @Override
    protected void onSetupActionBar() {
        super.onSetupActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitleText(getString(R.string.address_title));
    }

    /**
     * 初始化搜索框
     */
    private void initViews() {
        //初始化actionbar
        mEtSearch.setHint(getString(R.string.address_search));
        // The clear icon starts hidden.
        mIvEmpty.setVisibility(View.GONE);
        //监听搜索框的文字变化
        mEtSearch.addTextChangedListener(new AddressSearchTextWatcher(this));
        //初始化搜索结果列表
        setupSearchList();
        //初始化定位、选项卡和定位数据
        setupLocation();
    }

    private void setupSearchList() {
        mWrvSearchBoxes.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mWrvSearchBoxes.setLayoutManager(new LinearLayoutManager(this));
        searchResults = new ArrayList<>();
        boxAdapter = new BoxAdapter(searchResults);
        boxAdapter.setOnItemClickListener(new AddressItemClickListener(this));
        mWrvSearchBoxes.setAdapter(boxAdapter);
        mWrvSearchBoxes.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
        // The "no results" panel stays hidden until showSearchResults receives an empty list.
        mTvNoData.setText("暂无搜索结果");
        mRlNoData.setVisibility(View.GONE);
    }

    private void setupLocation() {
        //初始化选项卡
        setupTabs();
        //初始化位置信息
        if (LocationStore.getInstance().hasLocation()) {
            mLlNearbyFavorite.setVisibility(View.VISIBLE);
            currentBox = LocationStore.getInstance().get();
            ViewUtils.setText(mTvAddress, currentBox.getAddress());
            loadBoxesByLocation(currentBox.getLatitude(), currentBox.getLongitude());
        } else {
            //没有存储的位置数据就定位
            mLlNearbyFavorite.setVisibility(View.GONE);
            location();
        }
    }

    /**
     * 初始化选项卡
     */
    private void setupTabs() {
        //选项卡名称及fragment
        fragments = new ArrayList<>();
        //如果没有登录，就只显示附近的取餐点
        int count = 2;
        // A logged-out user gets one fragment and one title. A logged-in user gets two of each, so
        // titles always has as many entries as fragments.
        if (!UserStore.getInstance().hasUser()) {
            count = 1;
        }
        for (int i = 0; i < count; i++) {
            AddressFragment fragment = new AddressFragment();
            //设置了取餐点监听接口，如果点击了取餐点就设置地址信息，保存并退出
            fragment.setOnBoxClickListener(new AddressFragmentSelectionListener(this));
            fragments.add(fragment);
        }
        //选项卡标题
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.address_tab1));
        if (UserStore.getInstance().hasUser()) {
            titles.add(getString(R.string.address_tab2));
        }
        mVpBoxes.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // Keeping every tab's fragment alive lets showBoxes call updateBoxes on
        // fragments.get(currentTab) without the fragment's view having been destroyed.
        mVpBoxes.setOffscreenPageLimit(fragments.size());
        mPstsTab.setViewPager(mVpBoxes);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each tab is half the screen width, even when only one tab exists.
        mPstsTab.setTabWidth(dm.widthPixels / 2);
        mPstsTab.setIndicatorPadding(DensityUtils.dp2px(this, 48.0F));
        mPstsTab.setTextSize(DensityUtils.dp2px(this, 16.0F));
        mPstsTab.setTextColor(getResources().getColor(R.color.gray_light));
        mPstsTab.setTextSelColor(getResources().getColor(R.color.yellow));
        mPstsTab.setOnPageChangeListener(new PageChangeListener());
        //默认显示第一个选项卡
        mVpBoxes.setCurrentItem(0);
    }

    /**
     * 定位事件
     */
    @OnClick(R.id.tv_address)
    void location() {
        // Returning from search shows the tab panel again and resets listMode from the current
        // tab, so a listMode of 2 does not outlive the search view.
        showOnly(mLlNearbyFavorite);
        if (currentTab == 0) {
            listMode = 0;
        } else if (currentTab == 1) {
            listMode = 1;
        }
        // The address text shows a "locating" message until the location callback replaces it.
        mTvAddress.setText(getString(R.string.home_locating));
        LocationHelper.getInstance().requestLocation(new AddressLocationCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);

        // Views must be bound before initViews, which uses them.
        ButterKnife.bind(this);

        // getString with a default returns "" only when the extras bundle exists but lacks the
        // key.
        if (getIntent() != null && getIntent().getExtras() != null) {
            kitchenId = getIntent().getExtras().getString("kitchenId", "");
        }

        initViews();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is reported on back only when returnsResult has been set to true. Otherwise
        // the caller gets the default result.
        if (returnsResult) {
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    private class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
        private List<AddressFragment> fragments;
        private List<String> titles;

        public TabPagerAdapter(FragmentManager fm, List<AddressFragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getItemPosition(Object object) {
            // Delegates unchanged, so existing pages keep their positions and notifyDataSetChanged
            // does not recreate fragments.
            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }

    /**
     * 显示取餐点
     */
    private void showBoxes(int type, List<Box> data) {
        // A null list means it has not been loaded yet. Nearby boxes reload only when a stored
        // location exists, and use currentBox's coordinates. Favorites always trigger a request.
        if (data == null) {
            if (type == 0) {
                //附近取餐点,如果有缓存的位置数据,就加载附近的取餐点
                if (LocationStore.getInstance().hasLocation()) {
                    loadBoxesByLocation(currentBox.getLatitude(), currentBox.getLongitude());
                }
            } else if (type == 1) {
                //最近使用过的取餐点
                loadKitchenBoxes();
            }
        } else {
            // Relies on currentTab having been updated first, as onPageSelected does, so the data
            // goes to the fragment for the tab just selected.
            fragments.get(currentTab).updateBoxes(data);
        }
    }

    /**
     * 按定位得到的位置查询取餐点
     *
     * @param lat 位置的纬度
     * @param lng 位置的经度
     */
    void loadAddressByLocation(String lat, String lng) {
        // The coordinates are also given to the callback so it can use them with the response.
        CoolfoodApi.fetchBoxesByKitchen(1, lat, lng, kitchenId, new AddressGeocodeCallback(this, lat, lng));
    }

    /**
     * 显示搜索结果
     *
     * @param data 搜索结果
     */
    void showSearchResults(List<Box> data) {
        // A null result is ignored. An empty one shows the "no results" panel over the list. Both
        // searchResults and the adapter get the new list, which keeps selectBox indexing the rows
        // actually shown.
        if (data != null) {
            if (data.size() == 0) {
                mRlNoData.setVisibility(View.VISIBLE);
            } else {
                mRlNoData.setVisibility(View.GONE);
            }
            searchResults = data;
            boxAdapter.setData(searchResults);
            mWrvSearchBoxes.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 加载附近的取餐点
     *
     * @param lat 位置的纬度
     * @param lng 位置的经度
     */
    final void loadBoxesByLocation(String lat, String lng) {
        // Forces the tab panel visible and opens a loading dialog before the nearby request goes
        // out.
        showOnly(mLlNearbyFavorite);
        DialogManager.getInstance(this).show("正在加载...");
        //加载附近的取餐点
        CoolfoodApi.fetchBoxesByKitchen(6, lat, lng, kitchenId,
                new AddressFirstFragmentCallback(this));
    }

    /**
     * 加载最近使用过的外卖柜
     */
    private void loadKitchenBoxes() {
        showOnly(mLlNearbyFavorite);
        DialogManager.getInstance(this).show("正在加载...");
        CoolfoodApi.fetchFavoriteBoxes(5,
                kitchenId, new AddressSecondFragmentCallback(this));
    }

    /**
     * Hides both panels first, then shows only the given views. For example,
     * showOnly(mRlSearchBoxes, mWrvSearchBoxes) leaves the search list visible and the tab panel
     * hidden.
     */
    void showOnly(View... views) {
        mLlNearbyFavorite.setVisibility(View.GONE);
        mRlSearchBoxes.setVisibility(View.GONE);
        for (View v : views) {
            v.setVisibility(View.VISIBLE);
        }
    }
}
