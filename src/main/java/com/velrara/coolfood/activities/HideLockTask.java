/*
 * Wraps one hideLock call in a Runnable so it can be posted or delayed. It keeps a reference to
 * the activity until it runs.
 */
package com.velrara.coolfood.activities;

/**
 * Calls hideLock on the main activity when run.
 */
class HideLockTask implements Runnable {
  final MainActivity activity;
  HideLockTask(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.hideLock();
  }
}
