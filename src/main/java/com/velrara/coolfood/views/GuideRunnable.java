/*
 * Shows the first guide page when show posts it to the main-thread handler.
 */
package com.velrara.coolfood.views;

class GuideRunnable implements Runnable {
    final GuideOverlay guide;

    GuideRunnable(GuideOverlay guide) {
        this.guide = guide;
    }

    @Override
    public void run() {
        guide.showNext();
    }
}
