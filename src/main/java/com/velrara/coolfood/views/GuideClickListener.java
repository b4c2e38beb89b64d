/*
 * Handles taps on the guide overlay. With no pages left it closes the guide and reports
 * completion; otherwise it moves to the next page.
 */
package com.velrara.coolfood.views;

import android.view.View;

class GuideClickListener implements View.OnClickListener {
    final GuideOverlay guide;

    GuideClickListener(GuideOverlay guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        if (guide.queue.isEmpty()) {
            guide.dismiss();
            if (guide.listener != null)
                guide.listener.onFinish();
        } else {
            // Clears any queued step first, so a tap and a pending message cannot both advance a
            // page. GuideHandler ignores the message code.
            guide.handler.removeCallbacksAndMessages(null);
            guide.handler.sendEmptyMessage(1);
        }
    }
}
