/*
 * Saves the dynamic configuration returned for MainActivity into PreferenceStore. A failed request
 * does nothing, so the stored configuration is not overwritten.
 */
package com.velrara.coolfood.activities;

import com.velrara.coolfood.api.ApiCallback;
import com.velrara.coolfood.cache.PreferenceStore;
import com.velrara.coolfood.entities.DynamicConfig;
import com.velrara.coolfood.entities.Error;

class DynamicConfigCallback extends ApiCallback<DynamicConfig> {
  final MainActivity activity;
  DynamicConfigCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(int errorCode, Error error) {

  }

  @Override
  public void onSuccess(DynamicConfig dynamicConfig) {
    PreferenceStore.getInstance().saveDynamicConfig(dynamicConfig);
  }
}
