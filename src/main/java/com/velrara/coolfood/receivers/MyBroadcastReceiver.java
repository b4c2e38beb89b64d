/*
 * Forwards each received broadcast to the callback set through BroadcastRegistrar; while no
 * callback is set, broadcasts are dropped.
 */
package com.velrara.coolfood.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiver extends BroadcastReceiver {
    private BroadcastRegistrar.BroadcastCallback callback;

    /**
     * Package-private, so code outside this package cannot set it.
     */
    void setCallback(BroadcastRegistrar.BroadcastCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null)
            callback.onReceive(context, intent);
    }
}
