/*
 * Extends MediaRecorder so that a View, not a camera, feeds the video. start() takes the
 * recorder's input surface and posts a frame loop on the main looper. Each frame draws the view,
 * scaled to fit, and posts the next frame. Video size and frame rate are copied into fields for
 * the loop, so they have to be set through these overrides. stop, reset and release end the loop
 * before the recorder's own teardown.
 */
package app.screenrecord;

import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.View;

/**
 * A MediaRecorder with VideoSource.SURFACE that records a View: while recording, the target view
 * is drawn into the recorder's input surface once per frame (1000 / frame rate ms) on the main
 * thread (through a hardware canvas from Android 6), scaled to fit the video size and centred on
 * black.
 */
public class RecorderEngine extends MediaRecorder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View targetView;
    private Surface surface;
    /**
     * Defaults used when setVideoSize or setVideoFrameRate is never called on this object. The
     * drawing scale is worked out from these values.
     */
    private int videoWidth = 720;
    private int videoHeight = 1280;
    private int frameRate = 30;
    /**
     * Checked at the top of each frame. A frame already queued or running when stopDrawing clears
     * it posts at most once more, and that run returns at once.
     */
    private boolean recording;

    private final Runnable drawFrame = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            if (surface != null && targetView != null && targetView.getWidth() > 0 && targetView.getHeight() > 0) {
                Canvas canvas = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? surface.lockHardwareCanvas() : surface.lockCanvas(null);
                try {
                    canvas.drawColor(Color.BLACK);
                    // Fit inside the video, then centre. Example: a 1080x1080 view into 720x1280
                    // gives scale min(0.667, 1.185) = 0.667 and offsets x = 0, y = (1280 - 720) /
                    // 2 = 280. That leaves 280 px of black above and below.
                    float scale = Math.min(videoWidth / (float) targetView.getWidth(), videoHeight / (float) targetView.getHeight());
                    canvas.translate((videoWidth - targetView.getWidth() * scale) / 2f, (videoHeight - targetView.getHeight() * scale) / 2f);
                    canvas.scale(scale, scale);
                    targetView.draw(canvas);
                } finally {
                    // In finally, so the canvas is posted and unlocked even if the view's draw
                    // throws.
                    surface.unlockCanvasAndPost(canvas);
                }
            }
            // Posted even while the view has no size, so drawing starts once it is laid out. At 30
            // fps the delay is 1000 / 30 = 33 ms. Math.max keeps it at least 1 when the rate is
            // above 1000.
            handler.postDelayed(this, Math.max(1, 1000 / frameRate));
        }
    };

    public void setTargetView(View view) {
        targetView = view;
    }

    @Override
    public void setVideoSize(int width, int height) {
        super.setVideoSize(width, height);
        videoWidth = width;
        videoHeight = height;
    }

    @Override
    public void setVideoFrameRate(int rate) {
        super.setVideoFrameRate(rate);
        frameRate = rate;
    }

    @Override
    public void start() throws IllegalStateException {
        // super.start() runs first, so if the recorder throws, no surface is taken and no loop is
        // posted.
        super.start();
        surface = getSurface();
        recording = true;
        handler.post(drawFrame);
    }

    @Override
    public void stop() throws IllegalStateException {
        // The loop ends before super.stop(), so no new frame is queued against a surface being
        // torn down.
        stopDrawing();
        super.stop();
    }

    @Override
    public void reset() {
        stopDrawing();
        super.reset();
    }

    @Override
    public void release() {
        stopDrawing();
        super.release();
    }

    private void stopDrawing() {
        // The flag covers a run already executing, which would otherwise post itself again after
        // removeCallbacks.
        recording = false;
        handler.removeCallbacks(drawFrame);
    }
}
