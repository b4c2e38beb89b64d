/*
 * Counts activity lifecycle events in static counters shared by every instance, once an instance
 * is registered as the Application's lifecycle callbacks. isInForeground compares only the created
 * and destroyed counts, so it reports true while at least one created activity has not yet been
 * destroyed. The started, stopped, resumed and paused counts are kept but not read here.
 */
package com.velrara.coolfood.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityCounter implements Application.ActivityLifecycleCallbacks {

    private static int createdCount = 0;
    private static int destroyedCount = 0;
    private static int startedCount = 0;
    private static int stoppedCount = 0;
    private static int resumedCount = 0;
    private static int pausedCount = 0;

    /**
     * 判断当前app是否在前台
     */
    public static boolean isInForeground() {
        // E.g. after three creations and two destructions, 3 > 2 gives true; once all three are
        // destroyed it gives false.
        return createdCount > destroyedCount ? true : false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ++createdCount;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ++destroyedCount;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ++pausedCount;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++resumedCount;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++startedCount;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ++stoppedCount;
    }
}
