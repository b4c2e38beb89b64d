package com.velrara.coolfood.views.customs;

class CarouselAutoPlayTask implements Runnable {
  final CarouselView carousel;

  CarouselAutoPlayTask(CarouselView carousel) {
    this.carousel = carousel;
  }

  @Override public void run() {
    while (true) {
      if(carousel.autoPlay) {
        carousel.advancePage();
        // The page index travels to the handler as Message.what.
        carousel.handler.sendEmptyMessage(carousel.currentPage);
      }
    }
  }
}
