/*
 * Runnable posted by WelcomeFragment's handler; it calls finishToMain, which does nothing once
 * getActivity() is null.
 */
package com.velrara.coolfood.fragments;

class WelcomeNavigateRunnable implements Runnable {
    final WelcomeFragment fragment;

    WelcomeNavigateRunnable(WelcomeFragment welcomeFragment) {
        this.fragment = welcomeFragment;
    }

    @Override
    public void run() {
        fragment.finishToMain();
    }
}
