/*
 * Stores the application Context in a static field during onCreate, so code outside any activity
 * can reach it. getAppContext returns null if it is called before onCreate has run.
 */
package com.velrara.coolfood;

import android.app.Application;
import android.content.Context;

import com.velrara.coolfood.util.ActivityCounter;

/**
 * 应用程序入口，持有全局上下文
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // One counter for the whole app, so the push receiver knows whether any screen is alive.
        registerActivityLifecycleCallbacks(new ActivityCounter());
    }

    public static Context getAppContext() {
        return context;
    }
}
