/*
 * Handles the reply to an invitation code submission. Every outcome first releases the
 * DialogManager dialog. Success then shows the server's message with the completed icon, while a
 * failure shows its message with the failure icon only for status 405 or 406.
 */
package com.velrara.coolfood.activities;

import com.velrara.coolfood.R;
import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.entities.Invitation;
import com.velrara.coolfood.views.DialogManager;

/**
 * The ApiCallback for submitting an invitation code in InvitationActivity
 */
class InvitationCallback extends ApiCallback<Invitation> {
    final InvitationActivity activity;

    InvitationCallback(InvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, Error error) {
        // The release comes first, so the dialog closes whichever branch follows.
        DialogManager.getInstance(activity).release();
        // Only 405 and 406 carry a message for the user; other failures just close the dialog.
        if ((405 == code || 406 == code) && error != null) {
            // The icon is set before showResult, so the result appears with the matching image.
            activity.mIvResult.setImageResource(R.drawable.ic_coupon_code_failure);
            activity.showResult(error.getMessage());
        }
    }

    @Override
    public void onSuccess(Invitation invitation) {
        DialogManager.getInstance(activity).release();
        activity.mIvResult.setImageResource(R.drawable.ic_coupon_code_completed);
        activity.showResult(invitation.getMessage());
    }
}
