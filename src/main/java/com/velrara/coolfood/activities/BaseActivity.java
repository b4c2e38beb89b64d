/*
 * Base class for the app's activities. It replaces the action bar title with a centred custom
 * TextView, plays slide animations on every start and finish, treats the home button as back, and
 * reports pause and resume to AVAnalytics. The action bar is set up inside setContentView.
 * Subclasses must therefore call setContentView before setTitleText, and their onSetupActionBar
 * hook runs at that moment.
 */
package com.velrara.coolfood.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.avos.avoscloud.AVAnalytics;
import com.velrara.coolfood.R;

/**
 * 此对象中定义了所有Activity的基类
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Assigned only by initActionBar. setTitleText needs it, so it needs setContentView to have
     * run with a support action bar present.
     */
    private TextView titleView;

    private void initActionBar() {
        // Without a support action bar, all setup is skipped, including onSetupActionBar.
        if (getSupportActionBar() != null) {
            ActionBar bar = getSupportActionBar();
            // WRAP_CONTENT with Gravity.CENTER centres the custom title inside the bar.
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            View view = this.getLayoutInflater().inflate(R.layout.layout_action_bar_title, null);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
            bar.setCustomView(view, params);
            bar.setDisplayShowTitleEnabled(false);
            // setDisplayOptions replaces every display flag with DISPLAY_SHOW_CUSTOM alone. The
            // back icon is then set but left hidden until a subclass enables home-as-up in
            // onSetupActionBar.
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            bar.setDisplayShowCustomEnabled(true);
            bar.setHomeAsUpIndicator(R.drawable.ic_action_bar_back);
            bar.setDisplayHomeAsUpEnabled(false);
            onSetupActionBar();
        }
    }

    public void setTitleText(CharSequence titleText) {
        // A null title is shown as empty text.
        titleView.setText(titleText != null ? titleText : "");
    }

    @Override
    public void finish() {
        super.finish();
        // The mirror of the start animation: the screen being closed slides out to the right.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    // Hook for subclasses, called once the custom action bar is in place
    protected void onSetupActionBar() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Because up is routed here, any subclass override of onBackPressed also governs
                // the up arrow.
                this.onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so AVAnalytics can measure time spent on each screen.
        AVAnalytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AVAnalytics.onResume(this);
    }

    @Override
    public void setContentView(int res) {
        super.setContentView(res);
        // Runs after super, so the support action bar exists. Each call to this overload sets the
        // bar up again.
        initActionBar();
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every start issued through this activity, including the static start helpers given this
        // activity as context, slides the new screen in from the right.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }
}
