/*
 * Registered by CarouselView.init; it writes the volatile currentPage on the UI thread so that
 * autoplay continues from the page the user chose.
 */
package com.velrara.coolfood.views.customs;

import android.support.v4.view.ViewPager;

/**
 * Keeps the carousel's current page in step with the page that the user swiped to.
 */
class CarouselPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
  final CarouselView carousel;

  CarouselPageChangeListener(CarouselView carousel) {
    this.carousel = carousel;
  }

  @Override public void onPageSelected(int position) {
    carousel.currentPage = position;
  }
}
