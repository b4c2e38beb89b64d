/*
 * Shows the user's coupons either as a plain list or in select mode, chosen by the "isSelect"
 * intent extra. In select mode the action bar is hidden and the selection fragment receives the
 * "date" extra. Otherwise the list fragment appears under a fixed title. The help item opens a
 * fixed coupon-rules page in HtmlActivity.
 */
package com.velrara.coolfood.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.velrara.coolfood.R;
import com.velrara.coolfood.entities.HtmlParam;
import com.velrara.coolfood.fragments.BaseFragment;
import com.velrara.coolfood.fragments.CouponsFragment;
import com.velrara.coolfood.fragments.CouponsSelFragment;
import com.velrara.coolfood.thirdparty.ShareHelper;

/**
 * 优惠券
 */
public class CouponsActivity extends BaseActivity {

    /**
     * False unless the intent carries isSelect=true. start sets no extras, so it always opens list
     * mode.
     */
    private boolean selectMode;
    /**
     * Null when the extra is absent; passed unchanged to CouponsSelFragment.newInstance.
     */
    private String selectedDate;

    /**
     * 启动活动
     *
     * @param context 应用程序上下文环境
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CouponsActivity.class);
        context.startActivity(starter);
    }

    private void showCouponsFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BaseFragment coupons;
        if (selectMode) {
            coupons = CouponsSelFragment.newInstance(selectedDate);
        } else {
            coupons = new CouponsFragment();
            // The title is set only in list mode, since the bar is hidden in select mode.
            setTitleText(getString(R.string.coupons_title));
        }
        transaction.replace(R.id.layout_fragment_container, coupons, null);
        transaction.commit();
    }

    @Override
    protected void onSetupActionBar() {
        super.onSetupActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container);
        Intent intent = this.getIntent();
        // selectMode and selectedDate must be set before showCouponsFragment, which picks the
        // fragment from them.
        if (intent != null) {
            selectMode = intent.getBooleanExtra("isSelect", false);
            selectedDate = intent.getStringExtra("date");
        }
        // Hidden after setContentView, because the support action bar exists only once the layout
        // is set.
        if (selectMode) getSupportActionBar().hide();
        showCouponsFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // menu_help supplies the action_help item handled below.
        getMenuInflater().inflate(R.menu.menu_help, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the share SDK when this screen goes away.
        ShareHelper.getInstance().stopSdk();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.action_help:
                // The help page's title and URL are fixed and passed to HtmlActivity through
                // HtmlParam.
                HtmlParam param = new HtmlParam();
                param.setTitle("使用规则");
                param.setUrl("https://www.server.example/4app/coupon-tips");
                HtmlActivity.start(this, param);
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
