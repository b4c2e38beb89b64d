/*
 * Holds a single process-wide camera wrapper: init creates it once, and get returns it, or null
 * before init. The order of use is openCamera with a surface, then startPreview, then
 * requestPreviewFrame once for each frame wanted, and finally stopPreview or closeCamera. Each
 * step does nothing when its precondition (camera open, preview running) is missing. Frames go out
 * through the shared PreviewCallback, one per request.
 */
package com.velrara.coolfood.zxing.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The one camera of the scanner screen: opened onto the preview surface, previewing, and handing
 * single preview frames to whoever asks for the next one.
 */
public final class CameraManager {

    private static CameraManager cameraManager;

    /**
     * Shared by every request; it also holds the preview size read at open.
     */
    private final PreviewCallback previewCallback = new PreviewCallback();
    private Camera camera;
    /**
     * Tracks the preview state so start and stop are not repeated.
     */
    private boolean previewing;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openCamera(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open opens the first back-facing camera and returns null when there is none,
            // hence the IOException.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No camera to open");
            }
        }
        // Calling again on an open camera only rebinds the surface and rereads the size.
        camera.setPreviewDisplay(holder);
        // Frames are reported with the size read here.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewCallback.setPreviewSize(size.width, size.height);
    }

    public void closeCamera() {
        if (camera != null) {
            // Preview is stopped before release so the previewing flag and any pending request are
            // cleared.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Drops any pending frame request, both on the camera and in the callback, so no frame
            // is delivered after stopping.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewCallback.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to the handler as a message "what" with the frame's width and
     * height as arg1 and arg2 and its bytes (NV21) as obj.
     */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, what);
            // One-shot: the camera calls back for a single frame only, so the caller must ask
            // again for each frame.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }
}
