/*
 * Keeps at most one delayed finish task queued on the main looper, whichever thread calls.
 */
package com.velrara.coolfood.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scanner screen after five minutes without activity. Every onActivity() starts the five
 * minutes again; shutdown() stops the timer.
 */
public final class InactivityTimer {

    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask;

    public InactivityTimer(Activity activity) {
        finishTask = new InactivityFinishTask(activity);
        onActivity();
    }

    public void onActivity() {
        // Removing the task first replaces the old deadline; without it, an earlier post would
        // still close the screen at its original time.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
