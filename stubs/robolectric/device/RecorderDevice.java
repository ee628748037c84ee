/*
 * Stand-in for the device's video recorder under Robolectric, the host here: its MediaRecorder
 * writes no file and hands out no usable input surface. With VideoSource.SURFACE the input surface
 * is an ImageReader's; every frame posted to it goes to Debian's ffmpeg, which encodes the frames
 * at the set frame rate and size into the output file (H.264 in MP4) until the recording stops.
 * Registered for every Robolectric run in src/test/resources/robolectric.properties.
 */
package device;

import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;

@Implements(MediaRecorder.class)
public class RecorderDevice extends ShadowMediaRecorder {
    private ImageReader reader;
    private Process encoder;
    private OutputStream frames;

    @Implementation
    protected void prepare() {
        super.prepare();
        if (getVideoSource() == MediaRecorder.VideoSource.SURFACE) {
            reader = ImageReader.newInstance(getVideoWidth(), getVideoHeight(), PixelFormat.RGBA_8888, 2);
            reader.setOnImageAvailableListener(this::writeFrame, new Handler(Looper.getMainLooper()));
        }
    }

    @Implementation
    protected Surface getSurface() {
        return reader != null ? reader.getSurface() : super.getSurface();
    }

    @Implementation
    protected void start() {
        super.start();
        if (reader == null) {
            return;
        }
        try {
            // The host's renderer lays pixels out as B, G, R, A bytes.
            encoder = new ProcessBuilder("ffmpeg", "-hide_banner", "-loglevel", "error", "-y",
                    "-f", "rawvideo", "-pix_fmt", "bgra", "-s", getVideoWidth() + "x" + getVideoHeight(),
                    "-r", String.valueOf(getVideoFrameRate()), "-i", "-",
                    "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", getOutputPath())
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .redirectError(ProcessBuilder.Redirect.INHERIT)
                    .start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        frames = encoder.getOutputStream();
    }

    private void writeFrame(ImageReader imageReader) {
        Image image = imageReader.acquireNextImage();
        if (image == null) {
            return;
        }
        try {
            if (frames != null) {
                Image.Plane plane = image.getPlanes()[0];
                ByteBuffer buffer = plane.getBuffer();
                byte[] row = new byte[getVideoWidth() * 4];
                for (int y = 0; y < getVideoHeight(); y++) {
                    buffer.position(y * plane.getRowStride());
                    buffer.get(row);
                    frames.write(row);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            image.close();
        }
    }

    @Implementation
    protected void stop() {
        finishEncoding();
        super.stop();
    }

    @Implementation
    protected void reset() {
        closeInput();
        super.reset();
    }

    @Implementation
    protected void release() {
        closeInput();
        super.release();
    }

    private void finishEncoding() {
        if (encoder == null) {
            return;
        }
        try {
            frames.close();
            encoder.waitFor();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        frames = null;
        encoder = null;
    }

    private void closeInput() {
        if (encoder != null) {
            encoder.destroy();
            encoder = null;
            frames = null;
        }
        if (reader != null) {
            reader.close();
            reader = null;
        }
    }
}
