/*
 * Runs the scan loop on the thread that creates it. The constructor starts a DecodeThread and the
 * camera preview, then asks for one preview frame, addressed to the decode thread's handler.
 * DecodeHandler answers each frame with DECODE_SUCCEEDED or DECODE_FAILED. A failure asks for the
 * next frame, while a success ends the loop and hands the result to the activity. The state field
 * gates every message, so replies that come after a success or after quit() are ignored.
 */
package com.velrara.coolfood.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velrara.coolfood.activities.CaptureActivity;
import com.velrara.coolfood.zxing.camera.CameraManager;

import java.util.Vector;

/**
 * Runs the scanning on the main thread: starts the preview, sends preview frames to the decode
 * thread one at a time and asks for the next frame until one holds a code, which goes to
 * CaptureActivity.handleDecode.
 */
public final class CaptureActivityHandler extends Handler {

    /**
     * Reply codes from DecodeHandler, matched on Message.what; they must stay distinct from each
     * other.
     */
    static final int DECODE_SUCCEEDED = 10;
    static final int DECODE_FAILED = 11;
    static final String BARCODE_BITMAP = "barcode_bitmap";

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final CaptureActivity activity;
    private final DecodeThread decodeThread;
    /**
     * Only the constructor sets PREVIEW, so one handler delivers at most one decoded result.
     */
    private State state;

    public CaptureActivityHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        decodeThread = new DecodeThread(this, decodeFormats, characterSet);
        // The thread must run before requestFrame, whose getHandler call blocks until run() has
        // made the decode handler.
        decodeThread.start();
        CameraManager.get().startPreview();
        state = State.PREVIEW;
        activity.drawViewfinder();
        requestFrame();
    }

    @Override
    public void handleMessage(Message message) {
        // Drops replies that arrive after a success or during and after quit().
        if (state != State.PREVIEW) {
            return;
        }
        if (message.what == DECODE_SUCCEEDED) {
            state = State.SUCCESS;
            Bitmap barcode = message.getData().getParcelable(BARCODE_BITMAP);
            activity.handleDecode((Result) message.obj, barcode);
        } else if (message.what == DECODE_FAILED) {
            // Frames are asked for one at a time, after the previous one was answered, so they
            // never pile up on the decode thread.
            requestFrame();
        }
    }

    /** Stops decoding: the preview stops, the decode thread ends and pending results are dropped. */
    public void quit() {
        // Set first so that any reply still delivered while quit() runs is ignored.
        state = State.DONE;
        CameraManager.get().stopPreview();
        decodeThread.getHandler().obtainMessage(DecodeThread.QUIT).sendToTarget();
        try {
            // Waits at most 500 ms; if a decode is still running, quit() returns anyway.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops replies posted before the decode thread stopped, which would otherwise stay
        // queued.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    private void requestFrame() {
        CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), DecodeThread.DECODE);
    }
}
