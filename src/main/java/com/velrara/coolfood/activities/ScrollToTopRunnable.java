/*
 * Scrolls the order-confirm scroll view back to its top, but only when it has been scrolled down
 * at all.
 */
package com.velrara.coolfood.activities;

import android.widget.ScrollView;

class ScrollToTopRunnable implements Runnable {
  final OrderConfirmActivity activity;
  ScrollToTopRunnable(OrderConfirmActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    if (activity.mSlOrderConfirm.getScrollY() > 0) {
      activity.mSlOrderConfirm.fullScroll(ScrollView.FOCUS_UP);
    }
  }
}
