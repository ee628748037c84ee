/*
 * Records a view into an MP4 file by driving a RecorderEngine with MediaRecorder settings.
 * setOutputFile must come before startRecording, which reads the file with no null check and
 * records only when its parent folder exists; stopRecording ends the recording. The engine field
 * is the only shared state: the error listener, a failed start and stopRecording each reset,
 * release and null it.
 */
package app.screenrecord;

import android.app.Activity;
import android.media.MediaRecorder;
import android.view.View;

import java.io.File;
import java.io.IOException;

public class ScreenRecorder {
    private RecorderEngine engine;
    private Activity activity;
    private File outputFile;
    /**
     * Tears the engine down on any recorder error; a later stopRecording then finds it null.
     */
    private final MediaRecorder.OnErrorListener errorListener = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mediaRecorder, int what, int extra) {

            engine.reset();
            engine.release();
            engine = null;
        }
    };

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Creates missing parent folders; a null file is stored without that step.
     */
    public void setOutputFile(File file) {
        if (file != null) {
            File parent = file.getAbsoluteFile().getParentFile();
            if (!parent.exists()) {
                //noinspection ResultOfMethodCallIgnored
                parent.mkdirs();
            }
        }
        outputFile = file;
    }

    public void startRecording(View view) {

        // If the parent folder still does not exist, nothing is recorded. An IOException from
        // prepare or start releases the engine and is swallowed, so callers cannot tell.
        if (outputFile.getAbsoluteFile().getParentFile().exists()) {
            engine = new RecorderEngine();
            engine.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            engine.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            engine.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // 100 fps, 720 x 1280 pixels and 30,000,000 bit/s.
            engine.setVideoFrameRate(100);
            engine.setVideoSize(720, 1280);
            engine.setVideoEncodingBitRate(30000000);
            engine.setOutputFile(outputFile.getPath());
            engine.setOnErrorListener(errorListener);
            engine.setTargetView(view);
            try {
                engine.prepare();
                engine.start();
            } catch (IOException ignore) {
                engine.reset();
                engine.release();
                engine = null;
            }
        }
    }

    public void stopRecording() {
        // If engine is already null, stop() throws, the exception is swallowed and finally skips
        // the release; a failed stop still releases the engine.
        try {
            engine.stop();
        } catch (Exception ignore) {
        } finally {
            if (engine != null) {
                engine.reset();
                engine.release();
                engine = null;
            }
        }
    }
}
