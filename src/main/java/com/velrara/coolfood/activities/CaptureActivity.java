/*
 * Scans barcodes from the camera preview and shows the decoded format and text. The camera and the
 * decode handler follow the lifecycle. onResume opens the camera at once if the preview surface
 * already exists, otherwise it waits for surfaceCreated. onPause stops the handler and closes the
 * camera. hasSurface records whether the surface is live. A result arrives in handleDecode, which
 * resets the inactivity timer, draws the captured bitmap, beeps or vibrates when enabled, and
 * writes the text.
 */
package com.velrara.coolfood.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.velrara.coolfood.R;
import com.velrara.coolfood.zxing.camera.CameraManager;
import com.velrara.coolfood.zxing.decoding.CaptureActivityHandler;
import com.velrara.coolfood.zxing.decoding.InactivityTimer;
import com.velrara.coolfood.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Created in initCamera only after the camera opens, and set to null in onPause, so getHandler
     * can return null.
     */
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True from surfaceCreated until surfaceDestroyed; it survives pause and resume while the
     * surface lives.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    /**
     * Reset to null on every resume and handed to the handler constructor.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private TextView resultView;

    private void initCamera(SurfaceHolder surfaceHolder) {
        // If opening throws an IOException or RuntimeException, the method returns without a
        // handler, so no decoding starts.
        try {
            CameraManager.get().openCamera(surfaceHolder);
        } catch (IOException e) {
            return;
        } catch (RuntimeException e) {
            return;
        }

        // An existing handler is reused rather than replaced.
        if (this.handler == null) {
            this.handler = new CaptureActivityHandler(this, this.decodeFormats, this.characterSet);
        }

    }

    private void playBeepAndVibrate() {
        // A beep needs both the playBeep flag and a non-null player.
        if (this.playBeep && this.mediaPlayer != null) {
            this.mediaPlayer.start();
        }

        if (this.vibrate) {
            Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }

    }

    public void handleDecode(Result rawResult, Bitmap barcode) {
        String url = rawResult.getText();
        inactivityTimer.onActivity();
        viewfinderView.drawResultBitmap(barcode);
        this.playBeepAndVibrate();
        // Example: a QR_CODE result with text "abc" is shown as "QR_CODE:abc".
        this.resultView.setText(rawResult.getBarcodeFormat().toString() + ":" + url);
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        this.viewfinderView.drawViewfinder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // init must run before any CameraManager.get call in initCamera or onPause.
        CameraManager.init(this.getApplication());
        this.viewfinderView = (ViewfinderView) this.findViewById(R.id.viewfinder_view);
        this.resultView = (TextView) this.findViewById(R.id.txtResult);
        this.hasSurface = false;
        this.inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void onDestroy() {
        this.inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // Decoding is stopped before the camera is closed.
            handler.quit();
            handler = null;
        }

        CameraManager.get().closeCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) this.findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface outlived the pause, the camera opens now; otherwise this activity waits
        // as a surface callback.
        if (this.hasSurface) {
            this.initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // PUSH_BUFFERS was required for camera preview on older Android versions and is
            // ignored on newer ones.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        this.decodeFormats = null;
        this.characterSet = null;
        this.playBeep = true;
        AudioManager audioService = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off; vibration stays on.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            this.playBeep = false;
        }
        this.vibrate = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard opens the camera only once per surface, even if the callback repeats.
        if (!this.hasSurface) {
            this.hasSurface = true;
            this.initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume will wait for surfaceCreated instead of opening the camera directly.
        this.hasSurface = false;
    }

    private final MediaPlayer.OnCompletionListener beepListener = new BeepCompletionListener(this);
}
