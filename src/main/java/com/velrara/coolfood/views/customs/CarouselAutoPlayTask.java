package com.velrara.coolfood.views.customs;

class CarouselAutoPlayTask implements Runnable {
  final CarouselView carousel;

  CarouselAutoPlayTask(CarouselView carousel) {
    this.carousel = carousel;
  }

  /** Time each page stays before the next one, in ms. */
  static final long INTERVAL = 3000;

  @Override public void run() {
    while (true) {
      try {
        Thread.sleep(INTERVAL);
      } catch (InterruptedException e) {
        // CarouselView interrupts the task when it leaves the window.
        return;
      }
      if(carousel.autoPlay) {
        carousel.advancePage();
        // The page index travels to the handler as Message.what.
        carousel.handler.sendEmptyMessage(carousel.currentPage);
      }
    }
  }
}
