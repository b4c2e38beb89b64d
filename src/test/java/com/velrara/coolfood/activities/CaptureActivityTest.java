/*
 * Tests the QR scanning screen. setUp builds CaptureActivity with setup(). createSurface then
 * fires the preview SurfaceView's surfaceCreated callbacks, which is what opens the camera held by
 * CameraManager and starts the preview. frame and preview push synthetic NV21 frames through the
 * shadow camera's preview callback until the result text changes. createSurface must come first in
 * a test, because frame and preview both need the camera it returns.
 */
package com.velrara.coolfood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velrara.coolfood.R;
import com.velrara.coolfood.TestSupport;
import com.velrara.coolfood.zxing.camera.CameraManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import stubhost.AppStart;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /**
     * The controller is kept so that a test can move the activity through later lifecycle steps,
     * such as pause.
     */
    private ActivityController<CaptureActivity> controller;
    private CaptureActivity activity;

    @Rule
    public final TestSupport testSupport = new TestSupport();

    @Before
    public void setUp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        activity = controller.get();
    }

    /**
     * getDeclaredField looks only at the owner's own runtime class, so a field declared in a
     * superclass throws NoSuchFieldException here.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** The device makes the preview surface: the screen's surface callbacks hear of it. */
    private Camera createSurface() throws Exception {
        SurfaceHolder holder = ((SurfaceView) activity.findViewById(R.id.preview_view)).getHolder();
        // Robolectric's fake holder keeps the registered callbacks. Calling surfaceCreated on each
        // of them plays the part of the device creating the surface.
        for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The camera comes from the CameraManager singleton, so it is whichever camera the surface
        // callback opened.
        return (Camera) field(CameraManager.get(), "camera");
    }

    /** An NV21 preview frame of the camera's size: white, with the given QR code in the middle if any. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame is a full-size Y plane followed by interleaved chroma at quarter size, so
        // it takes width*height*3/2 bytes. For example, 640x480 gives 307200 luma bytes plus
        // 153600 chroma bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // The first fill sets every byte, chroma included, to the neutral value. The second
        // overwrites only the Y plane with full brightness, so the frame is plain white.
        Arrays.fill(nv21, (byte) 0x80);
        Arrays.fill(nv21, 0, size.width * size.height, (byte) 0xff);
        if (text != null) {
            // The code takes three quarters of the shorter side and is centred. On 640x480 that
            // gives side 360, left (640-360)/2=140 and top (480-360)/2=60, leaving a white quiet
            // zone around the code.
            int side = Math.min(size.width, size.height) * 3 / 4;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            int left = (size.width - side) / 2, top = (size.height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    if (code.get(x, y)) {
                        // Only luminance is written: each dark module becomes Y=0 at offset
                        // row*width+column, and the chroma stays neutral.
                        nv21[(top + y) * size.width + left + x] = 0;
                    }
                }
            }
        }
        return nv21;
    }

    /** The camera keeps delivering the frame, as a preview does, for the given time or until a result shows. */
    private boolean preview(Camera camera, byte[] frame, long millis) {
        ShadowCamera shadow = shadowOf(camera);
        // Each poll hands the same frame to the callback again, as a running preview would.
        // Polling stops once the result text no longer starts with the scanning prompt. It returns
        // false if the prompt still shows when millis runs out.
        return AppStart.waitFor(() -> {
            shadow.invokePreviewCallback(frame);
            return !resultText().startsWith("将二维码");
        }, millis);
    }

    private String resultText() {
        return ((TextView) activity.findViewById(R.id.txtResult)).getText().toString();
    }

    @Test
    public void previewFrameWithQrCodeShowsTheResult() throws Exception {
        Camera camera = createSurface();
        assertTrue(shadowOf(camera).isPreviewing());
        assertNotNull(shadowOf(camera).getPreviewDisplay());

        // A frame with no code leaves the screen scanning; the next frames are still decoded.
        assertFalse(preview(camera, frame(camera, null), 600));
        // The 5 s allowance gives the decode thread time to pick up one of the repeated frames.
        assertTrue(preview(camera, frame(camera, "https://coolfood.example/box/42"), 5000));

        // The result text is the barcode format name, a colon, then the decoded content.
        assertEquals("QR_CODE:https://coolfood.example/box/42", resultText());
        assertNotNull(field(activity.getViewfinderView(), "resultBitmap"));
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The vibrator shadow records the duration of the last vibration, and a successful decode
        // must have asked for 200 ms.
        assertEquals(200L, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void leavingStopsDecodingAndClosesTheCamera() throws Exception {
        Camera camera = createSurface();
        // The decode thread is read from the activity's handler before pausing, so the same Thread
        // object can be checked once the pause is done.
        Thread decodeThread = (Thread) field(activity.getHandler(), "decodeThread");
        assertTrue(decodeThread.isAlive());

        // Only pause is driven. Stopping the thread, releasing the camera and ending the preview
        // must all happen by this step, not by stop or destroy.
        controller.pause();

        assertFalse(decodeThread.isAlive());
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(shadowOf(camera).isPreviewing());
    }

    @Test
    public void screenClosesAfterFiveIdleMinutes() {
        // Time is advanced on the main looper. Four minutes must not close the screen, and the
        // fifth must, so the close is scheduled more than four and at most five minutes after
        // setup.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(4, TimeUnit.MINUTES);
        assertFalse(activity.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, TimeUnit.MINUTES);
        assertTrue(activity.isFinishing());
    }
}
