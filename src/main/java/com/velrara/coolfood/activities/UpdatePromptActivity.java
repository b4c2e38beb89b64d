/*
 * Shows an app-update prompt built from an Update passed in the launching intent. The user can
 * download it or skip it; a forced update offers only download or leaving the app. Skipping
 * returns RESULT_OK to the caller, and backing out of a forced update broadcasts a local exit
 * request. Both launchers and finish fade the prompt.
 */
package com.velrara.coolfood.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrara.coolfood.MyApplication;
import com.velrara.coolfood.R;
import com.velrara.coolfood.entities.Update;
import com.velrara.coolfood.util.Downloader;

public class UpdatePromptActivity extends BaseActivity {
    public static void start(Context context, Update update) {
        Intent intent = new Intent(context, UpdatePromptActivity.class);
        intent.putExtra(KEY_UPDATE, update);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Does nothing when context is not an Activity, since only an Activity can receive the result.
     */
    public static void startForResult(Context context, Update update, int requestCode) {
        Intent intent = new Intent(context, UpdatePromptActivity.class);
        intent.putExtra(KEY_UPDATE, update);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
            ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Bind(R.id.activity_update_prompt_msg_tv)
    TextView mTvMsg;
    @Bind(R.id.tv_confirm)
    TextView mTvConfirm;
    @Bind(R.id.tv_cancel)
    TextView mTvCancel;
    @Bind(R.id.v_line)
    View mVLine;

    /**
     * Extra key shared by both launchers and onCreate.
     */
    private static final String KEY_UPDATE = "update";

    /**
     * Read once in onCreate; null when the extra is absent.
     */
    private Update update;

    private void showUpdate() {
        // Without an update both buttons are disabled, so a click never reaches confirm with a
        // null update.
        if (update == null) {
            mTvConfirm.setEnabled(false);
            mTvCancel.setEnabled(false);
            return;
        }

        mTvMsg.setText(update.getMessage());
        // A forced update hides the cancel button and the divider, leaving confirm as the only
        // button.
        if (update.isForce()) {
            mTvCancel.setVisibility(View.GONE);
            mVLine.setVisibility(View.GONE);
        }
    }

    private void sendExitBroadcast() {
        LocalBroadcastManager.getInstance(MyApplication.getAppContext()).sendBroadcast(
                new Intent("com.velrara.coolfood.EXIT_BROADCAST"));
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit path ends here, so confirm, cancel and back all fade the prompt out.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onBackPressed() {
        // Back cannot skip a forced update: it finishes and asks the app to exit. Otherwise back
        // finishes normally with no result set.
        if (update != null && update.isForce()) {
            finish();
            sendExitBroadcast();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick(R.id.tv_confirm)
    void confirm() {
        // Starts the download, then closes the prompt without setting a result.
        Downloader.download(this, update.getUrl());
        finish();
    }

    @OnClick(R.id.tv_cancel)
    void cancel() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window do not finish the prompt, so only the buttons or back dismiss
        // it.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_update_prompt);
        // Views must be bound before showUpdate touches them.
        ButterKnife.bind(this);
        update = (Update) getIntent().getSerializableExtra(KEY_UPDATE);
        showUpdate();
    }
}
