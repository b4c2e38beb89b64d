package com.velrara.coolfood.views.customs;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pauses carousel autoplay while a finger is down or moving. Any other action, including cancel,
 * resumes it.
 */
class CarouselTouchListener implements View.OnTouchListener {
  final CarouselView carousel;

  CarouselTouchListener(CarouselView carousel) {
    this.carousel = carousel;
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        //Disable autoplay when user touching the view
        carousel.autoPlay = false;
        break;
      case MotionEvent.ACTION_UP:
        carousel.autoPlay = true;
        break;
      case MotionEvent.ACTION_MOVE:
        //Disable autoplay when user touching the view
        carousel.autoPlay = false;
        break;
      default:
        //Enable autoplay when other event occured
        carousel.autoPlay = true;
        break;
    }
    // Returns false so the touched view still handles the event.
    return false;
  }
}
