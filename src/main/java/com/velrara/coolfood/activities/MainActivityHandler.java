/*
 * Dispatches MainActivity's messages on the looper given at construction: 100 refreshes data, 101
 * opens the advert popup, and 102 sends local tip broadcasts. Any other code goes to Handler's
 * default handling.
 */
package com.velrara.coolfood.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.velrara.coolfood.MyApplication;
import com.velrara.coolfood.cache.PreferenceStore;

class MainActivityHandler extends Handler {
  final MainActivity activity;
  MainActivityHandler(MainActivity activity, Looper mainLooper) {
    super(mainLooper);
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 100:
        activity.refreshData();
        break;
      case 101:
        // The popup starts only while the activity is resumed; a 101 that arrives in the
        // background is dropped, not retried.
        if (activity.resumed) {
          PopupActivity.start(activity, activity.advert);
        }
        break;
      case 102:
        // The course tip depends on the overlay-guide preference, but the address tip after it is
        // sent every time, so receivers see one or two broadcasts.
        if (PreferenceStore.getInstance().isOverlayGuideEnabled()) {
          LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(MyApplication.getAppContext());
          Intent intent = new Intent("com.velrara.coolfood.TIP_BROADCAST");
          intent.putExtra("tip_object", "course");
          localBroadcastManager.sendBroadcast(intent);
        }
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(MyApplication.getAppContext());
        Intent intent = new Intent("com.velrara.coolfood.TIP_BROADCAST");
        intent.putExtra("tip_object", "address");
        localBroadcastManager.sendBroadcast(intent);
        break;
      default:
        super.handleMessage(msg);
    }
  }
}
