/*
 * Dismisses the owning CartDialog on click; CartDialog attaches it to its fl_free container.
 */
package com.velrara.coolfood.views.customs;

import android.view.View;

class FreeClickListener implements View.OnClickListener {
    final CartDialog dialog;

    FreeClickListener(CartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
