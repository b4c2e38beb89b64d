/*
 * A looper thread whose handler decodes frames for one CaptureActivityHandler. The constructor
 * turns the requested formats and character set into ZXing hints. run() prepares a looper, creates
 * the DecodeHandler on it, and only then opens the latch, so getHandler() on another thread waits
 * until the handler exists.
 */
package com.velrara.coolfood.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * The thread preview frames are decoded on. Its handler exists once the thread runs.
 */
final class DecodeThread extends Thread {

    static final int DECODE = 1;
    static final int QUIT = 2;

    private final CaptureActivityHandler resultHandler;
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
    private final CountDownLatch ready = new CountDownLatch(1);
    private Handler handler;

    /** With no formats given, every format ZXing knows is tried. */
    DecodeThread(CaptureActivityHandler resultHandler, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super("DecodeThread");
        this.resultHandler = resultHandler;
        // An empty format list counts as no list, so it adds no POSSIBLE_FORMATS hint.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
    }

    Handler getHandler() {
        try {
            // If the caller is interrupted before the latch opens, this returns the handler as it
            // is, possibly null, with the interrupt flag set again.
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(resultHandler, hints);
        // Counting down after the assignment makes the handler visible to threads that return from
        // await().
        ready.countDown();
        Looper.loop();
    }
}
