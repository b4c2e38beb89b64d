/*
 * Debounced click handler that calls the fragment's login(). DebouncingOnClickListener ignores
 * repeat clicks until it resets, so a double tap triggers one login.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class LoginClickListener extends DebouncingOnClickListener {
    final LoginFragment$$ViewBinder binder;
    final LoginFragment fragment;
    LoginClickListener(LoginFragment$$ViewBinder binder, LoginFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }
    @Override
    public void doClick(View v) {
        fragment.login();
    }
}
