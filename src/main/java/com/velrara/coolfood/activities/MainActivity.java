/*
 * Home screen with three tabs, home, orders and me, switched through a radio group. Each tab is
 * one fragment that is hidden and shown rather than recreated. On create it binds views, shows the
 * home tab and registers an exit broadcast. It also shows a lock overlay that a task hides after
 * 3000 ms, and starts an upgrade check (passed true here, false on a new intent) and a config
 * fetch. The resumed flag follows onResume and onPause and is also set by onNewIntent. Back must
 * be pressed twice within 2000 ms to finish and end the process.
 */
package com.velrara.coolfood.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.velrara.coolfood.R;
import com.velrara.coolfood.api.CoolfoodApi;
import com.velrara.coolfood.entities.Advert;
import com.velrara.coolfood.fragments.HomeFragment;
import com.velrara.coolfood.fragments.MeFragment;
import com.velrara.coolfood.fragments.OrderFragment;
import com.velrara.coolfood.receivers.BroadcastRegistrar;
import com.velrara.coolfood.views.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    @Bind(R.id.ll_tab) LinearLayout mLlTab;
    @Bind(R.id.rg_tab) RadioGroup mRgTab;
    @Bind(R.id.fl_home) FrameLayout mFlHome;
    @Bind(R.id.fl_container) FrameLayout mFlContainer;
    @Bind(R.id.fl_lock) FrameLayout mFlLock;

    /**
     * Indexed 0 home, 1 order, 2 me, which is the order showTab maps tab ids onto.
     */
    private List<Fragment> fragments;
    /**
     * Null until the first showTab. It is the fragment hidden on the next switch.
     */
    private Fragment currentFragment;
    private BroadcastRegistrar broadcastRegistry;
    /**
     * Starts at 0, so the first press always gives a difference above 2000 and shows the hint.
     */
    private long lastBackPressTime;

    int currentTabId;
    Handler handler;
    Advert advert;
    boolean resumed;

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }
    
    private void initFragments() {
        fragments = new ArrayList<Fragment>();
        Fragment fragment = new HomeFragment();
        fragments.add(fragment);

        fragment = new OrderFragment();
        fragments.add(fragment);

        fragment = new MeFragment();
        fragments.add(fragment);

        this.currentTabId = R.id.rbtn_home;
        showTab(currentTabId);
        // The listener is attached after the initial showTab, so that first switch is done
        // directly.
        mRgTab.setOnCheckedChangeListener(new MainTabCheckListener(this));
    }

    private void initHandler() {
        handler = new MainActivityHandler(this, Looper.getMainLooper());
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initFragments();

        broadcastRegistry = new BroadcastRegistrar();
        broadcastRegistry.register("com.velrara.coolfood.EXIT_BROADCAST", new ExitListener());

        initHandler();
        showLock();
        // The overlay shown just above stays up until HideLockTask runs on the view's queue 3000
        // ms later.
        mFlLock.postDelayed(new HideLockTask(this), 3000);

        checkForUpdate(true);
        fetchDynamicConfig();
    }

    final void refreshData() {
        CoolfoodApi.fetchPopupAdvert(new AdvertCallback(this));
    }

    private void checkForUpdate(boolean thenFetchAdvert) {
        CoolfoodApi.fetchUpgrade(new UpdateCheckCallback(this, thenFetchAdvert));
    }

    private void fetchDynamicConfig() {
        CoolfoodApi.fetchConfig(new DynamicConfigCallback(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.resumed = true;
        checkForUpdate(false);
    }

    public void showLock() {
        this.mFlLock.setVisibility(View.VISIBLE);
    }

    public void hideLock() {
        this.mFlLock.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11 with RESULT_OK reaches the handler as message 100. Any other result
        // is ignored.
        if (resultCode != RESULT_OK || requestCode != 11) {
            return;
        }

        this.handler.sendEmptyMessage(100);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Deliberately does not save any state.
    }

    void showTab(int tabId) {
        updateActionBar(tabId);

        // For example, rbtn_me gives index 2, which is MeFragment. Any id that is not order or me
        // falls back to 0, home.
        int index = 0;
        if (tabId == R.id.rbtn_order) {
            index = 1;
        } else if (tabId == R.id.rbtn_me) {
            index = 2;
        }

        // Home has its own frame, while orders and me share fl_container, so only one frame is
        // visible at a time.
        if (index == 0) {
            mFlHome.setVisibility(View.VISIBLE);
            mFlContainer.setVisibility(View.GONE);
        } else {
            mFlHome.setVisibility(View.GONE);
            mFlContainer.setVisibility(View.VISIBLE);
        }

        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }

        // The lookup by class-name tag reuses a fragment the manager already holds in place of the
        // list's instance, and otherwise falls back to the list.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragments.get(index).getClass().getName());
        if (fragment == null) {
            fragment = fragments.get(index);
        }

        currentFragment = fragment;
        // Each fragment is added once under its class-name tag; after that it is only hidden and
        // shown.
        if (!fragment.isAdded()) {
            if (fragment instanceof HomeFragment) {
                ft.add(R.id.fl_home, fragment, fragment.getClass().getName());
            } else {
                ft.add(R.id.fl_container, fragment, fragment.getClass().getName());
            }
        }

        ft.show(fragment);
        ft.commit();
    }

    private void updateActionBar(int tabId) {
        // All three tabs hide the action bar without animation. Any other id leaves the bar as it
        // is.
        switch (tabId) {
            case R.id.rbtn_home:
                getSupportActionBar().hide();
                getSupportActionBar().setShowHideAnimationEnabled(false);
                break;
            case R.id.rbtn_order:
                getSupportActionBar().hide();
                getSupportActionBar().setShowHideAnimationEnabled(false);
                break;
            case R.id.rbtn_me:
                getSupportActionBar().hide();
                getSupportActionBar().setShowHideAnimationEnabled(false);
                break;
        }
    }

    public void showHomeTab() {
        // No tab change is committed once the activity is finishing.
        if (isFinishing()) {
            return;
        }

        this.showTab(R.id.rbtn_home);
    }

    public boolean isHomeSelected() {
        return this.currentTabId == R.id.rbtn_home;
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 with last 0 shows the toast and stores 10000. A press at 11500
        // gives 1500, which is at most 2000, so the app exits. A press at 12500 instead gives 2500
        // and shows the toast again.
        if ((System.currentTimeMillis() - this.lastBackPressTime) > 2000) {
            ToastUtils.show(getString(R.string.main_exit));
            this.lastBackPressTime = System.currentTimeMillis();
        } else {
            this.finish();
            // finish alone would close only this screen, while System.exit ends the whole process.
            System.exit(0);
        }
    }

    void fetchAdvert(String adUrl) {
        new AdvertImageLoadTask(this).execute(adUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the exit receiver registered in onCreate.
        this.broadcastRegistry.unregister();
    }

    /**
     * Any exit broadcast finishes this activity and then ends the process, the same way a
     * confirmed back press does.
     */
    private class ExitListener implements BroadcastRegistrar.BroadcastCallback {
        @Override
        public void onReceive(Context context, Intent intent) {
            MainActivity.this.finish();
            System.exit(0);
        }
    }
}
