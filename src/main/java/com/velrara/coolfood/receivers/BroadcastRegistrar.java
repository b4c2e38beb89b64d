/*
 * Registers one callback for one action on the app's local broadcast bus and delivers it through
 * MyBroadcastReceiver. unregister removes the receiver from the latest register call and does
 * nothing before the first one.
 */
package com.velrara.coolfood.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.velrara.coolfood.MyApplication;

public class BroadcastRegistrar {
    private MyBroadcastReceiver receiver;
    private LocalBroadcastManager manager;

    public interface BroadcastCallback {
        void onReceive(Context context, Intent intent);
    }

    public void unregister() {
        if (manager != null && receiver != null)
            manager.unregisterReceiver(receiver);
    }

    /**
     * Each call builds a new receiver and overwrites both fields, so unregister can only reach the
     * most recent registration.
     */
    public void register(String action, BroadcastCallback callback) {
        manager = LocalBroadcastManager.getInstance(MyApplication.getAppContext());
        receiver = new MyBroadcastReceiver();
        receiver.setCallback(callback);
        IntentFilter filter = new IntentFilter(action);
        manager.registerReceiver(receiver, filter);
    }
}
