/*
 * Delivers one preview frame as a Handler message, using the size and target that CameraManager
 * sets.
 */
package com.velrara.coolfood.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Passes one preview frame to the handler that asked for it, then forgets the handler.
 */
final class PreviewCallback implements Camera.PreviewCallback {

    private Handler handler;
    private int what;
    private int width;
    private int height;

    void setPreviewSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    void setHandler(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Handler target = handler;
        if (target != null) {
            // Clearing the handler first keeps delivery to one per request, even if another frame
            // arrives before the next request.
            handler = null;
            // The message goes to the handler's thread with the frame's byte array as obj.
            target.obtainMessage(what, width, height, data).sendToTarget();
        }
    }
}
