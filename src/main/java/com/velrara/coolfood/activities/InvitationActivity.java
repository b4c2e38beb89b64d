/*
 * Takes an invitation code from the user, checks that it is not blank, shows a progress dialog and
 * posts it through the API with a callback that holds this activity. showResult swaps the form for
 * a result panel and schedules a task on that panel after 1.5 seconds. The fields are filled by
 * ButterKnife.bind in onCreate, so initViews and every handler depend on that call having run
 * first.
 */
package com.velrara.coolfood.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.velrara.coolfood.entities.Invitation;
import com.velrara.coolfood.views.DialogManager;
import com.velrara.coolfood.views.ToastUtils;

public class InvitationActivity extends BaseActivity {
    @Bind(R.id.ll_invitation)
    LinearLayout mLlInvitation;
    @Bind(R.id.et_invitation_code)
    EditText mEtInvitationCode;
    @Bind(R.id.tv_submit)
    TextView mTvSubmit;
    @Bind(R.id.iv_empty)
    ImageView mIvEmpty;
    @Bind(R.id.rl_result)
    RelativeLayout mRlResult;
    @Bind(R.id.iv_result)
    ImageView mIvResult;
    @Bind(R.id.tv_result)
    TextView mTvResult;

    public static void start(Context context) {
        Intent intent = new Intent(context, InvitationActivity.class);
        context.startActivity(intent);
    }

    /**
     * Hides the input form, shows the text in the result panel and posts HideResultTask on the
     * panel with a 1500 ms delay.
     */
    void showResult(String result) {
        mLlInvitation.setVisibility(View.GONE);
        mRlResult.setVisibility(View.VISIBLE);
        mTvResult.setText(result);

        mRlResult.postDelayed(new HideResultTask(this), 1500);
    }

    private void initViews() {
        // The result panel and the clear icon both start hidden; only the form is visible when the
        // screen opens.
        mRlResult.setVisibility(View.GONE);
        mIvEmpty.setVisibility(View.GONE);

        mEtInvitationCode.addTextChangedListener(new InvitationCodeWatcher(this));
    }

    @Override
    protected void onSetupActionBar() {
        super.onSetupActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitleText(getString(R.string.invitation_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        ButterKnife.bind(this);
        // Must come after bind, because initViews uses the bound fields.
        initViews();
    }

    @OnClick(R.id.iv_empty)
    void onEmptyClick() {
        // Clears the field only when it holds text, so a tap on an empty field does nothing.
        if (!(mEtInvitationCode == null || TextUtils.isEmpty(mEtInvitationCode.getText().toString()))) {
            mEtInvitationCode.setText("");
        }
    }

    @OnClick(R.id.tv_submit)
    void onSubmitClick() {
        String code = mEtInvitationCode.getText().toString();
        // Blank is judged on the trimmed text, but the untrimmed text is sent: "   " gets a toast,
        // while " ab " is posted as " ab ".
        if (TextUtils.isEmpty(code.trim())) {
            ToastUtils.show("请输入邀请码");
        } else {
            Invitation invitation = new Invitation();
            invitation.setCode(code);
            // The progress dialog opens before the request starts; the callback receives this
            // activity.
            DialogManager.getInstance(InvitationActivity.this).show("正在提交...");
            CoolfoodApi.postInvitation(invitation, new InvitationCallback(this));
        }
    }
}
