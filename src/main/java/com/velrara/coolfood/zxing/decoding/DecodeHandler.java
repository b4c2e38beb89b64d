/*
 * Runs on the decode thread's looper and turns each DECODE message into exactly one reply to
 * CaptureActivityHandler. The frame bytes arrive in obj, with the width and height in arg1 and
 * arg2. A ZXing reader, set up once with the thread's hints, searches the whole frame for a code.
 * The outcome goes back as DECODE_SUCCEEDED, carrying the Result and a grey thumbnail, or as
 * DECODE_FAILED. QUIT ends the looper, which lets DecodeThread.run() return and the thread end.
 */
package com.velrara.coolfood.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

/**
 * Decodes preview frames on the decode thread and reports each outcome to the result handler:
 * DECODE_SUCCEEDED with the Result and, under BARCODE_BITMAP, a greyscale picture of the frame, or
 * DECODE_FAILED.
 */
final class DecodeHandler extends Handler {

    private final CaptureActivityHandler resultHandler;
    /**
     * One reader serves every frame; the hints are given once, and decodeWithState reuses them on
     * each call.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    DecodeHandler(CaptureActivityHandler resultHandler, Map<DecodeHintType, Object> hints) {
        this.resultHandler = resultHandler;
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == DecodeThread.DECODE) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == DecodeThread.QUIT) {
            // Looper.loop() in DecodeThread.run() then returns and the thread ends; later messages
            // to this handler are not handled.
            Looper.myLooper().quit();
        }
    }

    /** The frame is NV21: its first width*height bytes are the luminance the decoding reads. */
    private void decode(byte[] data, int width, int height) {
        // The crop is the whole frame, from (0,0) over width by height, and false means the image
        // is not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result = null;
        try {
            // ZXing signals a frame with no readable code by throwing a ReaderException, so result
            // stays null.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Clears the reader's per-frame state in every case, so the next frame starts fresh.
            reader.reset();
        }

        // Every DECODE ends in exactly one reply, because CaptureActivityHandler asks for the next
        // frame only after a failure reply.
        if (result != null) {
            Message message = resultHandler.obtainMessage(CaptureActivityHandler.DECODE_SUCCEEDED, result);
            Bundle bundle = new Bundle();
            bundle.putParcelable(CaptureActivityHandler.BARCODE_BITMAP, toBitmap(source));
            message.setData(bundle);
            message.sendToTarget();
        } else {
            resultHandler.obtainMessage(CaptureActivityHandler.DECODE_FAILED).sendToTarget();
        }
    }

    private static Bitmap toBitmap(PlanarYUVLuminanceSource source) {
        // ZXing's thumbnail is the luminance scaled down by half in each direction, as grey ARGB
        // ints; a 640x480 frame gives 320x240. The stride equals the width because the rows are
        // packed.
        int width = source.getThumbnailWidth();
        int height = source.getThumbnailHeight();
        return Bitmap.createBitmap(source.renderThumbnail(), 0, width, width, height, Bitmap.Config.ARGB_8888);
    }
}
