package com.velrara.coolfood.activities;

import android.text.TextUtils;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Error;
import com.velrara.coolfood.entities.Update;

/**
 * With thenFetchAdvert set, a failure or "no update" sends message 100 (refreshData). Without it
 * they are silent.
 */
class UpdateCheckCallback extends ApiCallback<Update> {
  final MainActivity activity;
  /**
   * Chosen by the caller; it decides whether the outcomes that show no prompt go on to message
   * 100.
   */
  final boolean thenFetchAdvert;
  UpdateCheckCallback(MainActivity activity, boolean thenFetchAdvert) {
    this.activity = activity;
    this.thenFetchAdvert = thenFetchAdvert;
  }

  @Override
  public void onFailure(int errorCode, Error error) {
    if (thenFetchAdvert) {
      activity.handler.sendEmptyMessage(100);
    }
  }

  @Override
  public void onSuccess(Update update) {
    // An Update that is present but has an empty target version counts as no update.
    if (update == null || TextUtils.isEmpty(update.getTargetVersion())) {
      if (thenFetchAdvert) {
        activity.handler.sendEmptyMessage(100);
      }
    } else {
      // The prompt reports back under request code 11. Its cancel button sets RESULT_OK, and
      // confirm finishes without setting a result.
      UpdatePromptActivity.startForResult(activity, update, 11);
    }
  }
}
