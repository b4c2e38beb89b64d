/*
 * Connects a LoginFragment to its inflated login layout. bind finds each required view by id,
 * casts it into the matching field, and sets click listeners on the verification-code link, the
 * user agreement link and the login button. The login button gets a listener but no field, so
 * unbind clears five fields.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.velrara.coolfood.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.sl_login, "field 'mSlLogin'");
        target.mSlLogin = finder.castView(view, R.id.sl_login, "field 'mSlLogin'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
        target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
        view = finder.findRequiredView(source, R.id.et_verification_code, "field 'mEtVerificationCode'");
        target.mEtVerificationCode = finder.castView(view, R.id.et_verification_code, "field 'mEtVerificationCode'");
        view = finder.findRequiredView(source, R.id.tv_get_verification_code, "field 'mTvGetVerificationCode' and method 'getVerificationCode'");
        target.mTvGetVerificationCode = finder.castView(view, R.id.tv_get_verification_code, "field 'mTvGetVerificationCode'");
        view.setOnClickListener(new GetVerificationCodeClickListener(this, target));
        view = finder.findRequiredView(source, R.id.tv_user_agreement, "field 'mTvUserAgreement' and method 'userAgreement'");
        target.mTvUserAgreement = finder.castView(view, R.id.tv_user_agreement, "field 'mTvUserAgreement'");
        view.setOnClickListener(new UserAgreementClickListener(this, target));
        // Only a method is bound to this id, so the view is looked up for its listener but never
        // stored on the target.
        view = finder.findRequiredView(source, R.id.btn_login, "method 'login'");
        view.setOnClickListener(new LoginClickListener(this, target));
    }
    
    @Override
    public void unbind(T target)
    {
        target.mSlLogin = null;
        target.mEtPhone = null;
        target.mEtVerificationCode = null;
        target.mTvGetVerificationCode = null;
        target.mTvUserAgreement = null;
    }
}
