/*
 * Handles the advert request for MainActivity. An advert with an image URL is stored on the
 * activity and its image fetched. A failure, a null advert or a missing URL schedules message 102
 * after two seconds.
 */
package com.velrara.coolfood.activities;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.entities.Advert;
import com.velrara.coolfood.entities.Error;

class AdvertCallback extends ApiCallback<Advert> {
  final MainActivity activity;
  AdvertCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(int errorCode, Error error) {
    activity.handler.sendEmptyMessageDelayed(102, 2000L);
  }

  @Override
  public void onSuccess(Advert advert) {
    if (advert == null || advert.getImgUrl() == null) {
      activity.handler.sendEmptyMessageDelayed(102, 2000L);
    } else {
      activity.advert = advert;
      activity.fetchAdvert(activity.advert.getImgUrl());
    }
  }
}
