/*
 * Shows a step-by-step guide over the screen in a full-screen translucent dialog. Pages are queued
 * with addHighlights; show opens the dialog and posts the first page. Each tap on the overlay goes
 * through GuideClickListener and GuideHandler to draw the next page or finish. Drawing a page
 * copies each highlighted view as a bitmap at its screen position and places a hint image beside
 * the bounding box of each highlight's views. The queue, handler and listener are package-visible
 * because those helper classes read them.
 */
package com.velrara.coolfood.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.velrara.coolfood.views.customs.TranslucentDialog;

import java.util.LinkedList;

public class GuideOverlay {
    /**
     * Also used to build the views for copies and hint images and to look up the status bar
     * height.
     */
    private Context context;
    private TranslucentDialog dialog;
    /**
     * Content of the dialog; rebuilt by each show, then cleared and refilled for every page.
     */
    private FrameLayout container;


    /**
     * One entry per page. Pages are removed as they are shown, so showing the guide again
     * continues with only the pages not yet drawn.
     */
    LinkedList<Highlight[]> queue = new LinkedList();
    /**
     * Bound to the main looper, so page changes run on the UI thread whichever thread posts them.
     */
    Handler handler = new GuideHandler(this, Looper.getMainLooper());

    public GuideOverlay(Context context) {
        this.context = context;
    }

    /**
     * Reads the platform's status_bar_height dimension; returns 0 when that resource is not found.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void drawHighlights(FrameLayout container, Highlight... highlights) {
        Resources res = container.getResources();
        container.removeAllViews();
        for (Highlight highlight : highlights) {
            Rect highlightRect = null;
            for (View highlightedView : highlight.views) {
                // Null or non-VISIBLE views add neither a copy nor area. If none remain, the
                // highlight gets no hint image.
                if (highlightedView == null || highlightedView.getVisibility() != View.VISIBLE)
                    continue;
                int[] xy = new int[2];
                highlightedView.getLocationOnScreen(xy);

                // Before KITKAT the status bar height is subtracted to move screen coordinates
                // into the dialog's space. From KITKAT on, show sets FLAG_TRANSLUCENT_STATUS so
                // the dialog extends under the status bar, and no shift is applied.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    xy[1] -= getStatusBarHeight(context);
                }

                int w = highlightedView.getMeasuredWidth();
                int h = highlightedView.getMeasuredHeight();
                // A view that has not been laid out yet reports 0, so it is measured from its
                // layout params: an exact size as is, wrap_content and match_parent unbounded.
                if (w <= 0 || h <= 0) {
                    ViewGroup.LayoutParams lp = highlightedView.getLayoutParams();
                    int unbounded = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    highlightedView.measure(ViewGroup.getChildMeasureSpec(unbounded, 0, lp.width),
                            ViewGroup.getChildMeasureSpec(unbounded, 0, lp.height));
                    w = highlightedView.getMeasuredWidth();
                    h = highlightedView.getMeasuredHeight();
                }
                // A view whose size is still zero after measuring is skipped, like an invisible
                // one.
                if (w <= 0 || h <= 0) {
                    continue;
                }
                if (highlight.snapshot) {
                    highlightedView.setDrawingCacheEnabled(true);
                    highlightedView.buildDrawingCache();
                    Bitmap highlightBmp = highlightedView.getDrawingCache();
                    if (highlightBmp != null)
                        highlightBmp = Bitmap.createBitmap(highlightBmp);
                    else {
                        highlightBmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                        highlightedView.draw(new Canvas(highlightBmp));
                    }
                    highlightedView.setDrawingCacheEnabled(false);
                    highlightedView.destroyDrawingCache();


                    ImageView iv = new ImageView(context);
                    iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    iv.setImageBitmap(highlightBmp);
                    if (highlight.background != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            iv.setBackground(highlight.background);
                        } else {
                            iv.setBackgroundDrawable(highlight.background);
                        }
                    }
                    // backgroundColor is a color resource id read through getColor, and 0 means
                    // transparent. It is applied after any background drawable.
                    if (highlight.backgroundColor != 0)
                        iv.setBackgroundColor(res.getColor(highlight.backgroundColor));
                    else
                        iv.setBackgroundColor(res.getColor(android.R.color.transparent));
                    // A listener on the copy makes that spot handle its own taps instead of
                    // advancing the guide.
                    if (highlight.clickListener != null) {
                        iv.setOnClickListener(highlight.clickListener);
                    }
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    // Placing the copy at the view's screen position makes it sit exactly over the
                    // original.
                    lp.leftMargin = xy[0];
                    lp.topMargin = xy[1];
                    lp.gravity = Gravity.TOP | Gravity.LEFT;
                    container.addView(iv, lp);
                }
                // Grows the rectangle to cover every view of the highlight. For example, views at
                // (10,100) sized 50x20 and at (80,90) sized 30x40 give left 10, top 90, right 110,
                // bottom 130.
                if (highlightRect == null) {
                    highlightRect = new Rect(xy[0], xy[1], xy[0] + w, xy[1] + h);
                } else {
                    if (highlightRect.left > xy[0]) {
                        highlightRect.left = xy[0];
                    }
                    if (highlightRect.right < xy[0] + w) {
                        highlightRect.right = xy[0] + w;
                    }
                    if (highlightRect.top > xy[1]) {
                        highlightRect.top = xy[1];
                    }
                    if (highlightRect.bottom < xy[1] + h) {
                        highlightRect.bottom = xy[1] + h;
                    }
                }
            }
            if (highlightRect != null) {
                Bitmap imageBmp = BitmapFactory.decodeResource(res, highlight.imageRes);
                ImageView iv = new ImageView(context);
                iv.setImageBitmap(imageBmp);
                int imageH = imageBmp.getHeight();
                int imageW = imageBmp.getWidth();
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                int imageX;
                int imageY;
                // LEFT puts the image's right edge at the rectangle's left, and RIGHT starts the
                // image at the rectangle's right. Any other horizontal gravity falls back to LEFT.
                // With CENTER_HORIZONTAL, a rectangle from 10 to 110 and a 40-pixel image give x =
                // 60 - 20 = 40.
                switch (highlight.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                    case Gravity.LEFT:
                        imageX = highlightRect.left - imageW;
                        break;
                    case Gravity.RIGHT:
                        imageX = highlightRect.right;
                        break;
                    case Gravity.CENTER_HORIZONTAL:
                        imageX = (highlightRect.left + highlightRect.right) / 2 - imageW / 2;
                        break;
                    default:
                        imageX = highlightRect.left - imageW;
                        break;
                }
                // BOTTOM puts the image just below the rectangle and TOP just above it; no
                // vertical gravity also means above. For the rectangle above, BOTTOM gives y =
                // 130.
                switch (highlight.gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                    case Gravity.CENTER_VERTICAL:
                        imageY = (highlightRect.top + highlightRect.bottom) / 2 - imageH / 2;
                        break;
                    case Gravity.BOTTOM:
                        imageY = highlightRect.bottom;
                        break;
                    case Gravity.TOP:
                        imageY = highlightRect.top - imageH;
                        break;
                    default:
                        imageY = highlightRect.top - imageH;
                        break;
                }
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                // Offsets shift the computed position before clamping, so the clamp below still
                // applies to the shifted position.
                imageX += highlight.offsetX;
                imageY += highlight.offsetY;

                // Clamping keeps the image inside the display: a 40-pixel image at x = 700 on a
                // 720-pixel screen moves to 680.
                if (imageX < 0) imageX = 0;
                else if (imageX + imageW > dm.widthPixels)
                    imageX = dm.widthPixels - imageW;

                if (imageY < 0) imageY = 0;
                else if (imageY + imageH > dm.heightPixels)
                    imageY = dm.heightPixels - imageH;

                lp.leftMargin = imageX;
                lp.topMargin = imageY;
                lp.gravity = Gravity.TOP | Gravity.LEFT;
                container.addView(iv, lp);
            }
        }

        // Set for each page. Taps anywhere on the container, except on copies with their own
        // listener, advance or finish the guide.
        container.setOnClickListener(new GuideClickListener(this));

    }

    /**
     * poll removes the page. GuideHandler and GuideClickListener call this only after checking
     * that the queue is not empty.
     */
    final void showNext() {
        Highlight[] highlights = queue.poll();
        drawHighlights(container, highlights);
    }

    /**
     * Each call adds one page, and pages appear in the order added. Returns this for chaining.
     */
    public GuideOverlay addHighlights(Highlight... highlights) {
        queue.add(highlights);
        return this;
    }

    /**
     * When set, it replaces the default GuideDismissListener, so pending page steps are then not
     * cleared on dismiss.
     */
    public DialogInterface.OnDismissListener dismissListener;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void show() {
        // Closes any guide already open and drops its queued steps before building a new dialog.
        dismiss();
        handler.removeCallbacksAndMessages(null);
        container = new FrameLayout(context);
        dialog = new TranslucentDialog(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams att = dialog.getWindow().getAttributes();
            att.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        dialog.setContentView(container);
        dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (dismissListener != null)
            dialog.setOnDismissListener(dismissListener);
        else
            dialog.setOnDismissListener(new GuideDismissListener(this));
        dialog.show();
        // Posted rather than called directly, so the first page is drawn on a later pass of the
        // main thread, after the dialog has been shown.
        handler.post(new GuideRunnable(this));
    }

    /**
     * Called only when a tap arrives with no pages left. Closing through GuideHandler or dismiss
     * does not call it.
     */
    GuideListener listener;

    public void setListener(GuideListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the field, so repeated calls do nothing more.
     */
    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
        dialog = null;
    }

    /**
     * One highlighted area of a page: the views to copy, the hint image resource, and where that
     * image sits relative to the views.
     */
    public static class Highlight {
        View[] views;
        int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        int imageRes;
        private int offsetX;
        private int offsetY;
        private int backgroundColor;
        private Drawable background;
        /**
         * When false, the views are not copied and serve only to place the hint image.
         */
        boolean snapshot = true;
        View.OnClickListener clickListener;

        public Highlight(int imageRes, int gravity, View... views) {
            this.views = views;
            this.gravity = gravity;
            this.imageRes = imageRes;
        }

        /**
         * Takes a color resource id, not a color value.
         */
        public Highlight setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

    }

    public interface GuideListener {
        void onFinish();
    }

}
