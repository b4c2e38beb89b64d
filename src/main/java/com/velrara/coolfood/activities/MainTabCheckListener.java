/*
 * Stores the newly checked radio button id as the current tab before calling showTab, so the
 * activity's field and the shown tab agree.
 */
package com.velrara.coolfood.activities;

import android.widget.RadioGroup;

class MainTabCheckListener implements RadioGroup.OnCheckedChangeListener {
  final MainActivity activity;
  MainTabCheckListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
    activity.currentTabId = checkedId;
    activity.showTab(activity.currentTabId);
  }
}
