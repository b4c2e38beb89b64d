/*
 * Click handler for a carousel page that opens the page's advert in AdvertActivity from the
 * carousel's context, logging a "slide-advert" analytics event keyed by the advert id first.
 */
package com.velrara.coolfood.views.customs;

import android.text.TextUtils;
import android.view.View;

import com.avos.avoscloud.AVAnalytics;
import com.velrara.coolfood.MyApplication;
import com.velrara.coolfood.activities.AdvertActivity;
import com.velrara.coolfood.entities.Advert;

class AdvertClickListener implements View.OnClickListener {
  final Advert advert;
  final CarouselView carousel;

  AdvertClickListener(CarouselView carousel, Advert advert) {
    this.carousel = carousel;
    this.advert = advert;
  }

  @Override public void onClick(View view) {
    // Trimming first makes a whitespace-only info URL count as empty, so such a click does
    // nothing.
    if (advert != null && !TextUtils.isEmpty(advert.getInfoUrl().trim())) {
      AVAnalytics.onEvent(MyApplication.getAppContext(), "slide-advert", advert.getId() + "");
      AdvertActivity.start(carousel.getContext(), advert);
    }
  }
}
