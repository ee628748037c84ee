package trim;

import android.app.Activity;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;

import java.io.File;
import java.util.List;

import app.bitmap.PosterUtils;
import app.screenrecord.PlayViewController;

/**
 * Puts the sound into a silent screen recording with FFmpeg. paths holds the audio file first and
 * the video second. The audio (already trimmed to the chosen clip, start and end seconds being
 * that clip's place in the original track) is looped to the video's length and encoded as AAC;
 * the video stream is copied. A share goes to the share cache, a save to Download/PostArt and the
 * gallery. The progress dialog is closed here, then the result goes to the registered callback.
 */
public class VideoTrimmer {
    private static TrimCallback trimCallback;

    private final Activity activity;
    private final List<String> paths;
    private final boolean shareMode;

    public VideoTrimmer(Activity activity, List<String> paths, long startSeconds, long endSeconds, int totalSeconds, boolean shareMode) {
        this.activity = activity;
        this.paths = paths;
        this.shareMode = shareMode;
    }

    public static void setTrimCallback(TrimCallback callback) {
        trimCallback = callback;
    }

    public void start() {
        File folder = shareMode ? FileStorManage.CachegetFolderShareData(activity) : FileStorManage.getFolder();
        final File output = new File(folder, System.currentTimeMillis() + ".mp4");
        String[] command = {"-y", "-i", paths.get(1), "-stream_loop", "-1", "-i", paths.get(0),
                "-map", "0:v:0", "-map", "1:a:0", "-c:v", "copy", "-c:a", "aac", "-shortest", output.getPath()};
        FFmpeg.executeAsync(command, (executionId, returnCode) -> {
            PosterUtils.dismissProgressDialog();
            if (returnCode != 0) {
                Toast.makeText(activity, "Video could not be made.", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!shareMode) {
                PosterUtils.outputFile = output;
                PlayViewController.saveToGallery(activity, output);
                Toast.makeText(activity, PlayViewController.lastSaveFailed ? "Video could not be saved." : "Video Saved sucessfully.", Toast.LENGTH_SHORT).show();
            }
            if (trimCallback != null) {
                trimCallback.onTrimFinished(output);
            }
        });
    }

    public interface TrimCallback {
        void onTrimFinished(File response);
    }
}
