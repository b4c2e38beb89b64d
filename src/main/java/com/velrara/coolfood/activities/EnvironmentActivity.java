/*
 * Lets the user choose or type the server base address the app uses. On open it reads the current
 * address from AppConfig, checks the matching radio button, fills the text field and installs a
 * checked-change listener. Switch saves the text field's content through PreferenceStore and
 * closes the screen. Reset saves an empty address and shows the state again. The fixed addresses
 * appear in both showCurrentEnvironment and getSelectedUrl, so the two lists must be changed
 * together.
 */
package com.velrara.coolfood.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrara.coolfood.AppConfig;
import com.velrara.coolfood.R;
import com.velrara.coolfood.cache.PreferenceStore;
import com.velrara.coolfood.views.ToastUtils;

/**
 * 设置环境
 */
public class EnvironmentActivity extends BaseActivity {

    /**
     * Package-private, because the generated binder assigns these fields directly.
     */
    @Bind(R.id.et_environment)
    EditText mEtEnvironment;
    @Bind(R.id.rg_environment)
    RadioGroup mRgEnvironment;
    @Bind(R.id.rbtn_dev_http)
    RadioButton mRbtnDevHttp;
    @Bind(R.id.rbtn_test_http)
    RadioButton mRbtnTestHttp;
    @Bind(R.id.rbtn_test_https)
    RadioButton mRbtnTestHttps;
    @Bind(R.id.rbtn_preview_http)
    RadioButton mRbtnPreviewHttp;
    @Bind(R.id.rbtn_preview_https)
    RadioButton mRbtnPreviewHttps;
    @Bind(R.id.rbtn_prd_http)
    RadioButton mRbtnPrdHttp;
    @Bind(R.id.rbtn_prd_https)
    RadioButton mRbtnPrdHttps;

    /**
     * 启动活动
     *
     * @param context 应用程序上下文环境
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, EnvironmentActivity.class);
        context.startActivity(intent);
    }

    private void showCurrentEnvironment() {
        String serverUrl = AppConfig.getServerBaseUrl();
        // A null or empty address leaves the radio buttons and the text field as they are.
        if (!TextUtils.isEmpty(serverUrl)) {
            // Exact string match; an address outside the list only fills the text field and checks
            // no button.
            if (serverUrl.equals("http://192.168.1.9:18080")) {
                mRbtnDevHttp.setChecked(true);
            } else if (serverUrl.equals("http://test.server.example:18080")) {
                mRbtnTestHttp.setChecked(true);
            } else if (serverUrl.equals("https://test.server.example")) {
                mRbtnTestHttps.setChecked(true);
            } else if (serverUrl.equals("http://preview.server.example:28080")) {
                mRbtnPreviewHttp.setChecked(true);
            } else if (serverUrl.equals("https://preview.server.example")) {
                mRbtnPreviewHttps.setChecked(true);
            } else if (serverUrl.equals("http://www.server.example:18080")) {
                mRbtnPrdHttp.setChecked(true);
            } else if (serverUrl.equals("https://www.server.example")) {
                mRbtnPrdHttps.setChecked(true);
            }
            mEtEnvironment.setText(serverUrl);
        }
        // On the first call the listener is set after the initial check, so that check does not
        // reach it. Later calls, such as from onReset, already have a listener, and each call
        // replaces it.
        mRgEnvironment.setOnCheckedChangeListener(new EnvironmentCheckedChangeListener(this));
    }

    /**
     * 获取已选中的地址
     *
     * @return 地址
     */
    final String getSelectedUrl() {
        String url;
        switch (mRgEnvironment.getCheckedRadioButtonId()) {
            case R.id.rbtn_dev_http:
                url = "http://192.168.1.9:18080";
                break;
            case R.id.rbtn_test_http:
                url = "http://test.server.example:18080";
                break;
            case R.id.rbtn_test_https:
                url = "https://test.server.example";
                break;
            case R.id.rbtn_preview_http:
                url = "http://preview.server.example:28080";
                break;
            case R.id.rbtn_preview_https:
                url = "https://preview.server.example";
                break;
            case R.id.rbtn_prd_http:
                url = "http://www.server.example:18080";
                break;
            case R.id.rbtn_prd_https:
                url = "https://www.server.example";
                break;
            default:
                url = "https://test.server.example";
                break;
        }
        return url;
    }

    @Override
    protected void onSetupActionBar() {
        super.onSetupActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Safe here because onSetupActionBar runs inside setContentView right after the title view
        // is created.
        setTitleText("设置环境");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment);
        // Binding must come before showCurrentEnvironment, which reads the bound views.
        ButterKnife.bind(this);
        showCurrentEnvironment();
    }

    @OnClick(R.id.btn_reset)
    void onReset() {
        // An empty saved address clears the override; showCurrentEnvironment then shows whatever
        // AppConfig reports afterwards.
        PreferenceStore.getInstance().saveServerAddress("");
        mEtEnvironment.setText("");
        showCurrentEnvironment();
    }

    @OnClick(R.id.btn_switch)
    void onSwitch() {
        // Only the text field counts: a checked button with an empty field still gets the prompt.
        String url = mEtEnvironment.getText().toString();
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show("请选择或输入环境");
        } else {
            PreferenceStore.getInstance().saveServerAddress(url);
            // finish plays BaseActivity's closing animation after the address is saved.
            finish();
        }
    }
}
