package com.velrara.coolfood.activities;

/**
 * Calls hideLock on the main activity when run.
 */
class MainActivityRunnable implements Runnable {
  final MainActivity activity;
  MainActivityRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.hideLock();
  }
}
