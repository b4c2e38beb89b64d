/*
 * Downloads the advert image on AsyncTask's worker thread and hands the result to the UI thread in
 * onPostExecute. A loaded bitmap goes into AdvertImageCache, then message 101 follows after one
 * second. A failed load sends message 102 after two seconds instead, the same fallback
 * AdvertCallback uses.
 */
package com.velrara.coolfood.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.velrara.coolfood.MyApplication;
import com.velrara.coolfood.cache.AdvertImageCache;

import java.util.concurrent.ExecutionException;

class AdvertImageLoadTask extends AsyncTask {
  final MainActivity activity;
  AdvertImageLoadTask(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  protected Object doInBackground(Object[] params) {
    // params[0] must be the image URL string passed to execute.
    return loadBitmap((String) params[0]);
  }

  @Override
  protected void onPostExecute(Object param) {
    showBitmap((Bitmap) param);
  }

  /**
   * Blocks on Glide's future at the image's full size; an interruption or a load error is printed
   * and yields null.
   */
  protected Bitmap loadBitmap(String... args) {
    Bitmap bitmap = null;
    try {
      bitmap = Glide.with(MyApplication.getAppContext())
          .load(args[0])
          .asBitmap()
          // a bitmap of its own, not one that Glide still holds: showBitmap recycles it
          .skipMemoryCache(true)
          .into(-1, -1).get();
    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (ExecutionException e) {
      e.printStackTrace();
    }
    return bitmap;
  }

  protected void showBitmap(Bitmap bitmap) {
    if (bitmap != null) {
      AdvertImageCache.getInstance().put(new BitmapDrawable(activity.getResources(), bitmap));
      bitmap.recycle();
      activity.handler.sendEmptyMessageDelayed(101, 1000L);
    } else {
      activity.handler.sendEmptyMessageDelayed(102, 2000L);
    }
  }
}
