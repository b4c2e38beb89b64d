/*
 * Glide transformation that center-crops an image to the requested size and then redraws it with
 * rounded corners. The radius is given in dp and turned into pixels with the system display
 * density. The cache id carries the rounded pixel radius, so images rounded differently are cached
 * apart.
 */
package com.velrara.coolfood.views.customs;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class GlideRoundTransform extends CenterCrop {
  /**
   * Each instance rounds with its own radius.
   */
  private float radius = 0.0f;

  public GlideRoundTransform(Context context, int radiusDp) {
    super(context);
    // Resources.getSystem() supplies the system density rather than the context's; e.g. 4 dp at
    // density 2.0 gives an 8 px radius.
    radius = Resources.getSystem().getDisplayMetrics().density * radiusDp;
  }

  private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
    if (source == null) return null;

    Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    // Falls back to a new ARGB_8888 bitmap of the same size when pool.get returns null.
    if (result == null) {
      result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    }

    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    // The shader maps source pixels one to one onto the same-size result, so drawRoundRect cuts
    // the corners without scaling the image.
    paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
    paint.setAntiAlias(true);
    RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
    canvas.drawRoundRect(rectF, radius, radius, paint);
    source.recycle();//删除旧的bitmap，节约内存。
    return result;
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

    // The center crop runs first, so rounding applies to the already cropped bitmap.
    return roundBitmap(pool, super.transform(pool, toTransform, outWidth, outHeight));
  }

  @Override
  public String getId() {
    return getClass().getName() + Math.round(radius);
  }
}
