/*
 * Reacts only after each edit and ignores the other two TextWatcher hooks, which the interface
 * requires.
 */
package com.velrara.coolfood.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear icon of the invitation code field while it holds text.
 */
class InvitationCodeWatcher implements TextWatcher {
    final InvitationActivity activity;

    InvitationCodeWatcher(InvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: deleting the last character gives length 0 and hides the icon; typing one
        // character gives length 1 and shows it.
        activity.mIvEmpty.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
