/*
 * Receives the page numbers posted from the auto-play thread and turns the carousel's ViewPager to
 * that page on this handler's thread.
 */
package com.velrara.coolfood.views.customs;

import android.os.Handler;
import android.os.Message;

class CarouselHandler extends Handler {
  final CarouselView carousel;

  CarouselHandler(CarouselView carousel) {
    this.carousel = carousel;
  }

  @Override public void handleMessage(Message msg) {
    carousel.viewPager.setCurrentItem(msg.what);
    super.handleMessage(msg);
  }
}
