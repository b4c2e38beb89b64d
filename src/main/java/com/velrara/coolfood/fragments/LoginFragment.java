/*
 * Handles phone-number login with a verification code. getVerificationCode checks the phone
 * number, shows a progress dialog and posts a code request. login checks both inputs, shows a
 * progress dialog and asks the server to verify the code, handing phone and code to
 * LoginRequestCallback. The callbacks receive this fragment, and the non-private helpers
 * startCountdown, submitUser, registerInstallation and sendOrdersRefresh are available to them.
 * Any running countdown is cancelled in onDestroyView.
 */
package com.velrara.coolfood.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVInstallation;
import com.velrara.coolfood.MyApplication;
import com.velrara.coolfood.R;
import com.velrara.coolfood.activities.HtmlActivity;
import com.velrara.coolfood.api.CoolfoodApi;
import com.velrara.coolfood.cache.UserStore;
import com.velrara.coolfood.entities.HtmlParam;
import com.velrara.coolfood.entities.Installation;
import com.velrara.coolfood.entities.User;
import com.velrara.coolfood.util.FormValidator;
import com.velrara.coolfood.util.ViewUtils;
import com.velrara.coolfood.views.DialogManager;
import com.velrara.coolfood.views.ToastUtils;

public class LoginFragment extends BaseFragment
{
    @Bind(R.id.sl_login)
    ScrollView           mSlLogin;

    @Bind(R.id.et_phone)
    EditText             mEtPhone;

    @Bind(R.id.et_verification_code)
    EditText             mEtVerificationCode;

    @Bind(R.id.tv_get_verification_code)
    TextView             mTvGetVerificationCode;

    @Bind(R.id.tv_user_agreement)
    TextView             mTvUserAgreement;

    private int          verificationState = Integer.MIN_VALUE;
    /**
     * Null until startCountdown runs; kept so onDestroyView can cancel it.
     */
    private CountDownTimer countDownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Binding comes first because setupUserAgreement styles a bound view.
        ButterKnife.bind(this, view);

        // 设置用户协议
        setupUserAgreement();

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // 显示标题
        showToast(getString(R.string.login_login_title));
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // 取消倒计时
        if (countDownTimer != null)
        {
            // Cancelling keeps the timer from running on after the view is gone.
            countDownTimer.cancel();
        }
    }

    /**
     * 设置用户协议
     */
    private void setupUserAgreement()
    {
        String text = getString(R.string.login_user_agreement);

        // Colours the last four characters black and the rest light gray. For a 10-character text
        // the span covers indices 6 to 10. The text needs at least four characters.
        ViewUtils.setColorSpan(mTvUserAgreement, text, getResources().getColor(R.color.gray_light), getResources()
                .getColor(R.color.black), text.length() - 4, text.length());
    }

    /**
     * 向推送服务注册设备
     */
    final void registerInstallation()
    {
        // The device id comes from the current device's push installation.
        String deviceId = AVInstallation.getCurrentInstallation().getInstallationId();

        Installation installation = new Installation();
        installation.setDeviceId(deviceId);

        // 仅在已登录时提交
        if (UserStore.getInstance().hasUser())
        {
            CoolfoodApi.postInstallation(installation, new EmptyStringCallback(this));
        }
    }

    /**
     * 开始验证码倒计时
     */
    final void startCountdown()
    {
        countDownTimer = new VerificationCodeTimer(this, 60000L, 1000L);
        countDownTimer.start();
    }

    /**
     * 发送刷新订单事件
     */
    final void sendOrdersRefresh()
    {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(MyApplication.getAppContext());

        Intent intent = new Intent("com.velrara.coolfood.REFRESH_BROADCAST");
        // "orders" tells receivers of the shared refresh action what to reload, where HomeFragment
        // sends "meals".
        intent.putExtra("refresh_object", "orders");

        manager.sendBroadcast(intent);
    }

    /**
     * 提交用户
     */
    void submitUser(User user)
    {
        CoolfoodApi.postUser(user, new LoginSuccessCallback(this));
    }

    /**
     * 检查用户输入
     */
    private boolean validateInput(String phone, String verificationCode)
    {
        // The phone is checked before the code, and only the first error is shown. A non-null
        // message from FormValidator means the input is invalid.
        String error = FormValidator.getPhoneError(phone);
        if (error != null)
        {
            ToastUtils.show(error);
            return false;
        }

        error = FormValidator.getVerificationCodeError(verificationCode);
        if (error != null)
        {
            ToastUtils.show(error);
            return false;
        }

        return true;
    }

    @OnClick({ R.id.tv_get_verification_code })
    void getVerificationCode()
    {
        String phone = mEtPhone.getText().toString();

        String error = FormValidator.getPhoneError(phone);
        if (error != null)
        {
            ToastUtils.show(error);
        }
        else
        {
            // Focus moves to the code field right away so the code can be typed as soon as it
            // arrives.
            mEtVerificationCode.requestFocus();

            DialogManager.getInstance(getActivity()).show("正在获取验证码...");

            // 抓取验证码
            User user = new User();
            user.setPhone(phone);

            CoolfoodApi.postAuthCode(user, new VerificationCodeCallback(this));
        }
    }

    @OnClick({ R.id.btn_login })
    void login()
    {
        String phone = mEtPhone.getText().toString();
        String verificationCode = mEtVerificationCode.getText().toString();

        // 输入效验
        if (validateInput(phone, verificationCode) == false)
        {
            return;
        }

        // Reached only with valid input, so a rejected form never opens the progress dialog.
        DialogManager.getInstance(getActivity()).show("正在登录...");

        // 效验验证码
        CoolfoodApi.verifyAuthCode(phone, verificationCode, new LoginRequestCallback(this, phone, verificationCode));
    }

    @OnClick({ R.id.tv_user_agreement })
    void userAgreement()
    {
        HtmlParam htmlParam = new HtmlParam();
        htmlParam.setTitle("用户协议");
        htmlParam.setUrl("http://static.app.example/html/clause.html");

        // 打开用户协议页面
        HtmlActivity.start(getActivity(), htmlParam);
    }
}
