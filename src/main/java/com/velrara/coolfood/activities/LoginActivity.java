/*
 * Hosts a login fragment under an action bar with the up button enabled. start opens it without
 * extras.
 */
package com.velrara.coolfood.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velrara.coolfood.R;
import com.velrara.coolfood.fragments.LoginFragment;

public class LoginActivity extends BaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * This only places a new, untagged LoginFragment in the container.
     */
    private void showLoginFragment() {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.layout_fragment_container, new LoginFragment(), null);
        transaction.commit();
    }

    @Override
    protected void onSetupActionBar() {
        super.onSetupActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_fragment_container);

        // There is no check of savedInstanceState, so on recreation replace swaps any restored
        // login fragment for a new one.
        showLoginFragment();
    }
}
