/*
 * Runs the home screen: a pull-to-refresh page with the user's location, an advert carousel, a tab
 * strip of meal categories over a pager of MealsFragment pages, and a shopping cart button.
 * onCreateView binds the views, sets up pull refresh, registers a tip receiver, starts locating
 * the user and requests the adverts, each request getting a callback object created with this
 * fragment. setupMealTabs builds the tabs and pages from mealTypes. Returning from AddressActivity
 * goes through onActivityResult, which either loads the meal categories or sends a meals refresh
 * broadcast. Tip broadcasts can show a guide overlay or fetch address tips until onDestroyView
 * unregisters the receiver.
 */
package com.velrara.coolfood.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrara.coolfood.MyApplication;
import com.velrara.coolfood.R;
import com.velrara.coolfood.activities.AddressActivity;
import com.velrara.coolfood.activities.LoginActivity;
import com.velrara.coolfood.activities.MainActivity;
import com.velrara.coolfood.activities.ShoppingCartActivity;
import com.velrara.coolfood.api.CoolfoodApi;
import com.velrara.coolfood.cache.LocationStore;
import com.velrara.coolfood.cache.PreferenceStore;
import com.velrara.coolfood.cache.UserStore;
import com.velrara.coolfood.entities.Advert;
import com.velrara.coolfood.entities.Box;
import com.velrara.coolfood.entities.MealType;
import com.velrara.coolfood.receivers.BroadcastRegistrar;
import com.velrara.coolfood.thirdparty.LocationHelper;
import com.velrara.coolfood.util.DensityUtils;
import com.velrara.coolfood.util.ViewUtils;
import com.velrara.coolfood.views.GuideOverlay;
import com.velrara.coolfood.views.customs.CarouselView;
import com.velrara.coolfood.views.customs.ChoiceDialog;
import com.velrara.coolfood.views.customs.PagerSlidingTabStrip;
import com.velrara.coolfood.views.customs.ScrollableLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment
{
    @Bind(R.id.pcfl_home)
    PtrClassicFrameLayout     mPcflHome;

    @Bind(R.id.sl_home)
    ScrollableLayout          mSlHome;

    @Bind(R.id.rl_location)
    RelativeLayout            mRlLocation;

    @Bind(R.id.tv_location)
    TextView                  mTvLocation;

    @Bind(R.id.cv_advert)
    CarouselView              mCvAdvert;

    @Bind(R.id.psts_tab)
    PagerSlidingTabStrip      mPstsTab;

    @Bind(R.id.vp_meals)
    ViewPager                 mVpMeals;

    @Bind(R.id.rl_single_tab)
    RelativeLayout            mRlSingleTab;

    @Bind(R.id.tv_single_tab)
    TextView                  mTvSingleTab;

    @Bind(R.id.iv_shopping_cart)
    ImageView                 mIvShoppingCart;

    /**
     * Listens for TIP_BROADCAST intents from onCreateView until onDestroyView.
     */
    private BroadcastRegistrar tipReceiver;

    /**
     * Set from LocationStore in onActivityResult; its address text is what mTvLocation shows.
     */
    Box                       addressBox;
    List<MealType>            mealTypes;
    List<Advert>              adverts;
    /**
     * Holds one page per entry of mealTypes, in the same order, so a pager position also indexes
     * mealTypes.
     */
    ArrayList<MealsFragment>  mealsFragments;
    /**
     * Index of the tab shown first. setupMealTabs sets it to the last meal type marked default,
     * and onPageSelected overwrites it with the selected page. It starts at 0, so with no default
     * the first tab is shown.
     */
    int                       defaultTabIndex;

    /**
     * When true, both onResume and becoming visible again reload the adverts.
     */
    boolean                   needsRefresh;

    /***********************************************生命周期开始***********************************************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding has to come before initViews and locateUser, which use the bound fields.
        ButterKnife.bind(this, view);

        initViews();

        // 监听外部广播
        tipReceiver = new BroadcastRegistrar();
        tipReceiver.register("com.velrara.coolfood.TIP_BROADCAST", new TipReceiverHandler());

        // 定位
        locateUser();

        // 读取广告
        loadAdverts();

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Pairs with the registration made in onCreateView.
        tipReceiver.unregister();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 11: 地址选择页的请求码
        if (resultCode == Activity.RESULT_OK && requestCode == 11)
        {
            // With no stored location the method returns and the label keeps its previous text.
            if (LocationStore.getInstance().hasLocation() == false)
                return;

            addressBox = LocationStore.getInstance().get();
            ViewUtils.setText(mTvLocation, addressBox.getAddress());

            // With no categories loaded there are no meal pages to react to a refresh broadcast,
            // so the categories are requested instead.
            if (mealTypes == null)
            {
                // 重新拉取菜系
                loadMealTypes();
            }
            else
            {
                // 刷新菜肴列表
                sendRefreshBroadcast();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);

        // A fragment that is shown or hidden inside its activity gets onHiddenChanged rather than
        // onResume, so the advert reload is needed on both paths.
        if (!hidden && needsRefresh)
        {
            loadAdverts();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (needsRefresh)
        {
            loadAdverts();
        }
        // 显示购物车
        showShoppingCart();
    }

    /***********************************************生命周期结束***********************************************/

    /**
     * 初始化UI
     */
    private void initViews()
    {
        // 设置下拉刷新
        setupPullRefresh();
    }

    /**
     * 设置菜系页签
     */
    final void setupMealTabs()
    {
        // Without categories nothing is rebuilt; the pager, tabs and scroll provider stay as they
        // were.
        if (mealTypes == null)
            return;

        // 准备好菜肴碎片
        mealsFragments = new ArrayList<>();

        // 为ViewPager准备数据
        List<String> mealTitles = new ArrayList<>();

        // Titles and fragments are appended in mealTypes order, so adapter position i matches
        // mealTypes.get(i).
        for (int i = 0; i < mealTypes.size(); i++)
        {
            MealType mealType = mealTypes.get(i);

            mealTitles.add(mealType.getName());

            // 取得默认序号
            if (mealType.isDefault())
                defaultTabIndex = i;

            // 添加Fragment
            MealsFragment fragment = MealsFragment.newInstance(mealType.getType());
            // 监听回调
            fragment.setListener(new MealsRefreshCallback());
            mealsFragments.add(fragment);
        }

        // 设置ViewPager
        mVpMeals.setAdapter(new MealsPagerAdapter(getActivity().getSupportFragmentManager(), mealsFragments, mealTitles));
        // 初始化可滚动的View（菜系列表可能为空）
        if (defaultTabIndex < mealsFragments.size())
            mSlHome.getScrollHelper().setProvider(mealsFragments.get(defaultTabIndex));

        // 设置Tab指示器
        mPstsTab.setViewPager(mVpMeals);
        // Tabs宽度
        DisplayMetrics metrics = new DisplayMetrics();
        // The screen width is split evenly among the tabs when there are two or three. For
        // example, a 1080 px wide screen with three categories gives each tab 360 px. With four or
        // more, the strip keeps its own widths.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // count also picks the indicator padding below: 48 dp for two tabs, 28 dp for three, and
        // 20 dp for any other count, so fewer, wider tabs get more padding.
        int count = mealTypes.size();

        // 显示Tab
        mRlSingleTab.setVisibility(View.GONE);
        mPstsTab.setVisibility(View.VISIBLE);

        // With zero or one category the strip is hidden and the standalone tab is shown. Its text
        // is set only when exactly one category exists, so with none it keeps its previous text.
        if (count <= 1)
        {
            // 显示独立的Tab
            mRlSingleTab.setVisibility(View.VISIBLE);

            if (mealTypes.size() == 1)
            {
                mTvSingleTab.setText(mealTypes.get(0).getName());
            }
            // 隐藏标签
            mPstsTab.setVisibility(View.GONE);
        }
        else if (count <= 3)
        {
            // 设置Tab宽度为屏幕宽度的平分
            mPstsTab.setTabWidth(metrics.widthPixels / count);
        }

        // 设置指示器的长度
        if (count == 2)
            mPstsTab.setIndicatorPadding(DensityUtils.dp2px(getActivity(), 48.0F));
        else if (count == 3)
            mPstsTab.setIndicatorPadding(DensityUtils.dp2px(getActivity(), 28.0F));
        else
            mPstsTab.setIndicatorPadding(DensityUtils.dp2px(getActivity(), 20.0F));

        // 指示器样式
        mPstsTab.setTextSize(DensityUtils.dp2px(getActivity(), 16.0F));
        mPstsTab.setTextColor(getResources().getColor(R.color.gray_dark));
        mPstsTab.setTextSelColor(getResources().getColor(R.color.yellow));

        // PageChangeListener keeps the scroll provider and defaultTabIndex in step with the page
        // the user selects.
        mPstsTab.setOnPageChangeListener(new PageChangeListener());

        // 显示默认项
        mVpMeals.setCurrentItem(defaultTabIndex);
    }

    /**
     * 设置下拉刷新
     */
    private void setupPullRefresh()
    {
        // Ties the pull-to-refresh header's last-update time to this fragment.
        mPcflHome.setLastUpdateTimeRelateObject(this);
        mPcflHome.setPtrHandler(new HomeRefreshHandler(this));
    }

    /**
     * 抓图广告列表
     */
    final void loadAdverts()
    {
        CoolfoodApi.fetchAdverts(new AdvertCallback(this));
    }

    /**
     * 定位用户
     */
    final void locateUser()
    {
        // 显示正在定位中
        mTvLocation.setText(getString(R.string.home_locating));
        // 开始定位
        LocationHelper.getInstance().requestLocation(new HomeLocationCallback(this));
    }

    /**
     * 提示定位失败
     */
    final void showLocationFailureDialog()
    {
        // getActivity is null when the fragment is not attached, and then there is no context to
        // build the dialog in.
        if (getActivity() == null)
            return;

        // The host must be a MainActivity for this cast. The dialog appears only while that
        // activity reports the home tab as selected.
        if (!((MainActivity) getActivity()).isHomeSelected())
            return;

        // 弹出对话框提示
        ChoiceDialog dialog = new ChoiceDialog(getActivity());
        dialog.setMessage(getString(R.string.home_location_failure_dialog));
        // Each button's listener gets the dialog along with the fragment.
        dialog.setLeftButton("取消", new DismissClickListener(this, dialog));
        dialog.setRightButton("确定", new SelectAddressClickListener(this, dialog));

        dialog.show();
    }

    /**
     * 从服务器端抓取菜肴分类
     */
    final void loadMealTypes()
    {
        CoolfoodApi.fetchMealTypes(new MealTypesCallback(this));
    }

    /**
     * 刷新菜肴: loads the meal types when none are held, else tells the meal pages to reload
     */
    final void refreshMeals()
    {
        if (mealTypes == null)
            loadMealTypes();
        else
            sendRefreshBroadcast();
    }

    /**
     * 显示向导图层
     */
    private void showGuideOverlay()
    {
        // The first highlight points at the location bar, so the guide waits for a stored
        // location. Returning here leaves the guide flag on for a later tip.
        if (LocationStore.getInstance().hasLocation() == false)
            return;

        // TipReceiverHandler checks this flag, so turning it off before showing keeps later course
        // tips from opening the guide again.
        PreferenceStore.getInstance().setOverlayGuideEnabled(false);

        GuideOverlay overlay = new GuideOverlay(getActivity());

        GuideOverlay.Highlight highlight = new GuideOverlay.Highlight(R.drawable.pic_course_address,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, mRlLocation);
        // setBackgroundColor is passed a color resource id, not a resolved color value.
        highlight.setBackgroundColor(R.color.white);
        overlay.addHighlights(highlight);

        // A strip that setupMealTabs hid (one category or none) gets no highlight.
        if (mPstsTab.getVisibility() == View.VISIBLE)
        {
            highlight = new GuideOverlay.Highlight(R.drawable.pic_course_meal_tab,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, mPstsTab);
            highlight.setBackgroundColor(R.color.white);
            overlay.addHighlights(highlight);
        }

        overlay.show();
        overlay.setListener(new MealsGuideListener(this));
    }

    /**
     * 发送事件
     */
    final void sendRefreshBroadcast()
    {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(MyApplication.getAppContext());

        Intent intent = new Intent("com.velrara.coolfood.REFRESH_BROADCAST");
        // The extra tells listeners of the shared REFRESH_BROADCAST action what to reload.
        // LoginFragment sends the same action with "orders".
        intent.putExtra("refresh_object", "meals");

        manager.sendBroadcast(intent);
    }

    /**
     * 显示购物车
     */
    private void showShoppingCart()
    {
        mIvShoppingCart.setVisibility(View.VISIBLE);
    }

    /**
     * 读取默认地址
     */
    private void loadDefaultAddress()
    {
        // Address tips are requested only once a location is stored.
        if (LocationStore.getInstance().hasLocation())
        {
            CoolfoodApi.fetchAddressTips(new AddressTipCallback(this));
        }
    }

    /**
     * 按坐标抓取菜肴
     */
    void loadMealsByLocation(String latitude, String longitude)
    {
        // The coordinates go both to the request and to its callback, which keeps them for
        // handling the reply.
        CoolfoodApi.fetchBoxes(1, latitude, longitude, new GeocodeCallback(this, latitude, longitude));
    }

    @OnClick({ R.id.tv_location })
    void selectAddress()
    {
        // 切换至地址选择
        Intent intent = new Intent(getActivity(), AddressActivity.class);
        // The result comes back to onActivityResult with this same request code.
        startActivityForResult(intent, 11);
    }

    @OnClick(R.id.iv_shopping_cart)
    void onShoppingCartClick()
    {
        // Without a logged-in user the tap opens login instead of the cart.
        if (UserStore.getInstance().hasUser())
        {
            ShoppingCartActivity.start(getActivity());
        }
        else
        {
            LoginActivity.start(getActivity());
        }
    }

    /**
     * Serves the pages and titles built in setupMealTabs. getCount uses only the fragment list, so
     * the titles list must be at least as long and in the same order.
     */
    private class MealsPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
    {
        private List<MealsFragment> fragments;
        private List<String>        titles;

        public MealsPagerAdapter(FragmentManager fm, List<MealsFragment> fragments, List<String> titles)
        {
            super(fm);

            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getItemPosition(Object object)
        {
            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int position)
        {
            return fragments.get(position);
        }

        @Override
        public int getCount()
        {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return titles.get(position);
        }
    }

    public class PageChangeListener implements ViewPager.OnPageChangeListener
    {
        @Override
        public void onPageScrollStateChanged(int state)
        {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        /**
         * The position indexes mealsFragments because that is the list this adapter serves.
         */
        @Override
        public void onPageSelected(int position)
        {
            // 让ScrollableLayout跟着ViewPager走
            mSlHome.getScrollHelper().setProvider(mealsFragments.get(position));

            // If setupMealTabs runs again and no meal type is marked default, it reopens this tab.
            defaultTabIndex = position;
        }
    }

    private class MealsRefreshCallback implements MealsFragment.MealsListener
    {
        @Override
        public void onLoadSucceeded()
        {
            // The field is null when the views are not bound, and then the callback does nothing.
            if (mPcflHome == null)
                return;

            // Success and failure both stop the pull-to-refresh spinner, but only when a pull
            // actually started it.
            if (mPcflHome.isRefreshing())
                mPcflHome.refreshComplete();
        }

        @Override
        public void onLoadFailed()
        {
            if (mPcflHome == null)
                return;

            if (mPcflHome.isRefreshing())
                mPcflHome.refreshComplete();
        }
    }

    private class TipReceiverHandler implements BroadcastRegistrar.BroadcastCallback
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Intents without a tip_object extra are ignored. "course" leads to the guide overlay,
            // "address" to the address tips, and any other value does nothing.
            if (intent == null || TextUtils.isEmpty(intent.getStringExtra("tip_object")))
                return;

            if (intent.getStringExtra("tip_object").equals("course"))
            {
                // The activity first switches to the home tab, so the overlay is shown over the
                // views it highlights.
                if (PreferenceStore.getInstance().isOverlayGuideEnabled() && getActivity() != null)
                {
                    ((MainActivity) getActivity()).showHomeTab();

                    // 显示向导图层
                    showGuideOverlay();
                }
            }
            else if (intent.getStringExtra("tip_object").equals("address"))
            {
                // 读取默认地址
                loadDefaultAddress();
            }
        }
    }
}
