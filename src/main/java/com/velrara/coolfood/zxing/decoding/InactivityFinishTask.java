/*
 * Finishes the given activity when run; InactivityTimer posts it to the main looper after a delay.
 */
package com.velrara.coolfood.zxing.decoding;

import android.app.Activity;

/**
 * InactivityTimer's task: closes the scanner screen.
 */
class InactivityFinishTask implements Runnable {
    private final Activity activity;

    InactivityFinishTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
