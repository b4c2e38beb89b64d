/*
 * Draws a centred square scanning frame whose size follows the view's current size. Everything
 * outside the frame is covered with a translucent mask. Inside the frame goes either a thin red
 * line or the stored result bitmap. drawViewfinder and drawResultBitmap switch between the two
 * modes and ask for a redraw.
 */
package com.velrara.coolfood.zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Drawn over the camera preview: a square frame in the middle with the outside dimmed and a red line
 * across it while scanning; once a code is found, the frame shows the decoded picture instead.
 */
public final class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int RESULT_MASK_COLOR = 0xb0000000;
    private static final int FRAME_COLOR = Color.WHITE;
    private static final int LASER_COLOR = Color.RED;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private Bitmap resultBitmap;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Back to scanning: the result picture is dropped. */
    public void drawViewfinder() {
        resultBitmap = null;
        invalidate();
    }

    public void drawResultBitmap(Bitmap barcode) {
        resultBitmap = barcode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Example on 1080x1920: side = 1080*5/8 = 675, left = (1080-675)/2 = 202, top =
        // (1920-675)/2 = 622, giving a frame from 202,622 to 877,1297.
        int side = Math.min(width, height) * 5 / 8;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        // The frame is recomputed on every draw, so it follows size changes without any extra
        // bookkeeping.
        frame.set(left, top, left + side, top + side);

        paint.setStyle(Paint.Style.FILL);
        // RESULT_MASK_COLOR has a higher alpha byte, so the area around the frame is darker while
        // a result shows.
        paint.setColor(resultBitmap != null ? RESULT_MASK_COLOR : MASK_COLOR);
        // Four bands cover everything outside the frame without overlap: the full-width top and
        // bottom, and the left and right sides between them.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        if (resultBitmap != null) {
            // A null source rectangle scales the whole bitmap into the frame, stretching it to the
            // square.
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {
            paint.setColor(LASER_COLOR);
            int middle = frame.centerY();
            // The line sits 2 px inside each side and is 3 px tall, from middle-1 to middle+2.
            // Nothing here schedules another draw, so the line does not move.
            canvas.drawRect(frame.left + 2, middle - 1, frame.right - 2, middle + 2, paint);
        }

        // The border is stroked last, so it lies above both the mask and the result picture.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame, paint);
    }
}
