/*
 * Whenever the radio selection in EnvironmentActivity changes, copies getSelectedUrl() into the
 * editable environment field. The group and checked-id arguments are not consulted.
 */
package com.velrara.coolfood.activities;

import android.widget.RadioGroup;

class EnvironmentCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final EnvironmentActivity activity;

    EnvironmentCheckedChangeListener(EnvironmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        activity.mEtEnvironment.setText(activity.getSelectedUrl());
    }
}
