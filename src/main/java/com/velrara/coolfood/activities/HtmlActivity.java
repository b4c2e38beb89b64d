/*
 * Shows a page, given either as a URL or as raw HTML, inside a single browser fragment. start
 * packs a HtmlParam into the intent, and onCreate reads it back. The screen then sets the title
 * when one is present and swaps in a BrowserFragment with caching turned off. Back presses go to
 * that fragment first and close the screen only when it reports them unhandled.
 */
package com.velrara.coolfood.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.velrara.coolfood.R;
import com.velrara.coolfood.entities.BrowserParam;
import com.velrara.coolfood.entities.HtmlParam;
import com.velrara.coolfood.fragments.BrowserFragment;

public class HtmlActivity extends BaseActivity {
    private HtmlParam htmlParam;

    public static void start(Context context, HtmlParam param) {
        Intent intent = new Intent(context, HtmlActivity.class);
        // The key must match the one read back in onCreate, or the param arrives as null.
        intent.putExtra("htmlParam", param);
        context.startActivity(intent);
    }

    private void showHtml() {
        // When the extra is missing, nothing is added and the container stays empty.
        if (htmlParam != null) {
            if (!TextUtils.isEmpty(htmlParam.getTitle())) {
                setTitleText(htmlParam.getTitle());
            }
            addBrowserFragment();
        }
    }

    private void addBrowserFragment() {
        BrowserParam param = new BrowserParam();
        param.setUrl(htmlParam.getUrl());
        param.setHtml(htmlParam.getHtml());
        param.setNeedCache(false);

        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The tag is the same string onBackPressed looks up. replace swaps out whatever the
        // container holds instead of stacking a second browser.
        transaction.replace(R.id.layout_fragment_container, BrowserFragment.newInstance(param), "BrowserFragment");
        transaction.commit();
    }

    @Override
    protected void onSetupActionBar() {
        super.onSetupActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("BrowserFragment");
        // A missing fragment, or one of another type, counts as unhandled, so the default back
        // behaviour runs.
        boolean handled = fragment instanceof BrowserFragment ? ((BrowserFragment) fragment).handleBackPress() : false;

        if (!handled) {
            super.onBackPressed();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_fragment_container);
        ButterKnife.bind(this);

        this.htmlParam = (HtmlParam) getIntent().getSerializableExtra("htmlParam");

        showHtml();
    }
}
