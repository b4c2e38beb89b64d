/*
 * Click handler that only dismisses the ChoiceDialog it was built with; it changes nothing on the
 * MeFragment it also holds.
 */
package com.velrara.coolfood.fragments;

import android.view.View;

import com.velrara.coolfood.views.customs.ChoiceDialog;

class MeDialogCancelClickListener implements View.OnClickListener {
    final MeFragment meFragment;
    final ChoiceDialog dialog;

    MeDialogCancelClickListener(MeFragment meFragment, ChoiceDialog dialog) {
        this.meFragment = meFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
