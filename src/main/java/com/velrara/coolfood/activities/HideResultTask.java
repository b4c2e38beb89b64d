/*
 * Switches InvitationActivity from its result panel back to its code input by setting two
 * package-private views' visibility. As a Runnable, it can be queued for later.
 */
package com.velrara.coolfood.activities;

import android.view.View;

/**
 * Hides the result panel of InvitationActivity and shows the code input again.
 */
class HideResultTask implements Runnable {
    final InvitationActivity activity;

    HideResultTask(InvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mRlResult.setVisibility(View.GONE);
        activity.mLlInvitation.setVisibility(View.VISIBLE);
    }
}
