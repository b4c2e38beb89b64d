/*
 * Debounced click handler that calls the fragment's getVerificationCode().
 * DebouncingOnClickListener drops repeat clicks that arrive before its reset, so one tap sends one
 * request.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GetVerificationCodeClickListener extends DebouncingOnClickListener {
    final LoginFragment$$ViewBinder binder;
    final LoginFragment fragment;
    GetVerificationCodeClickListener(LoginFragment$$ViewBinder binder, LoginFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }
    @Override
    public void doClick(View v) {
        fragment.getVerificationCode();
    }
}
