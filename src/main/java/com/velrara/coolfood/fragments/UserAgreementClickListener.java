/*
 * Debounced click handler that calls the fragment's userAgreement(). DebouncingOnClickListener
 * ignores repeat clicks until it resets, so one tap opens it once.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class UserAgreementClickListener extends DebouncingOnClickListener {
    final LoginFragment$$ViewBinder binder;
    final LoginFragment fragment;
    UserAgreementClickListener(LoginFragment$$ViewBinder binder, LoginFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }
    @Override
    public void doClick(View v) {
        fragment.userAgreement();
    }
}
