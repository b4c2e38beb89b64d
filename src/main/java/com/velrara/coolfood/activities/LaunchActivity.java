/*
 * Entry screen that wipes the stored location, the cart and the dynamic config, then hides the
 * action bar. On the very first run it shows a guide fragment, and on later runs a welcome
 * fragment. The first-run flag is cleared as soon as the guide is chosen, so every later launch
 * gets the welcome fragment.
 */
package com.velrara.coolfood.activities;

import android.os.Bundle;

import com.velrara.coolfood.R;
import com.velrara.coolfood.cache.LocationStore;
import com.velrara.coolfood.cache.PreferenceStore;
import com.velrara.coolfood.cache.ShoppingCartDao;
import com.velrara.coolfood.fragments.BaseFragment;
import com.velrara.coolfood.fragments.GuideFragment;
import com.velrara.coolfood.fragments.WelcomeFragment;

public class LaunchActivity extends BaseActivity {
    /**
     * Clears the location, cart and dynamic config on every launch.
     */
    private void clearStoredState() {
        LocationStore.getInstance().clear();
        ShoppingCartDao.clearCart();
        PreferenceStore.getInstance().clearDynamicConfig();
    }

    private void showStartFragment() {
        boolean firstIn = PreferenceStore.getInstance().isFirstIn();
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BaseFragment fragment;
        if (firstIn) {
            fragment = new GuideFragment();
            // The flag is written before the transaction commits, so even a guide that is left
            // unfinished is not shown again on the next launch.
            PreferenceStore.getInstance().setFirstIn(false);
        } else {
            fragment = new WelcomeFragment();
        }

        // add is used rather than replace because this only runs with an empty, fresh container.
        transaction.add(R.id.layout_fragment_container, fragment);
        transaction.commit();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_fragment_container);
        getSupportActionBar().hide();

        // Stored state is cleared before the start fragment is added. A recreated screen keeps
        // the fragment that it restores.
        clearStoredState();
        if (savedInstanceState == null) {
            showStartFragment();
        }
    }
}
