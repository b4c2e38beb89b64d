/*
 * Main-thread handler that advances the guide on any message. It draws the next queued page, or
 * closes the dialog when none remain, without calling the finish listener.
 */
package com.velrara.coolfood.views;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class GuideHandler extends Handler {
    final GuideOverlay guide;

    GuideHandler(GuideOverlay guide, Looper looper) {
        super(looper);
        this.guide = guide;
    }

    @Override
    public void handleMessage(Message msg) {
        if (!guide.queue.isEmpty()) {
            guide.showNext();
        } else {
            guide.dismiss();
        }
    }

}
