package com.belrotor.postermaker.NewAdded.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.screenrecord.PlayViewController;

/**
 * The video share screen puts the trimmed sound into the silent screen recording with FFmpeg.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSaveMergeTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static List<String> streams(File file) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", file.getPath()).start();
        List<String> types = new ArrayList<>();
        BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
        for (String line; (line = r.readLine()) != null; ) {
            types.add(line.trim());
        }
        p.waitFor();
        return types;
    }

    @Test
    public void recordingGetsTheSound() throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        PosterConstant.getCurrentDataArrayList = new ArrayList<>();
        File audio = AnimationAudioTest.sine(tmp.getRoot(), "clip.wav", 3);
        File video = new File(tmp.getRoot(), "silent.mp4");
        Process p = new ProcessBuilder("ffmpeg", "-hide_banner", "-loglevel", "error", "-y", "-f", "lavfi",
                "-i", "color=c=red:s=180x320:d=5", "-c:v", "libx264", "-pix_fmt", "yuv420p", video.getPath()).start();
        assertEquals(0, p.waitFor());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSaveScreenActivity.class)
                .putExtra("AudioTrimpath", audio.getPath())
                .putExtra("AudioStarttime", 2000L)
                .putExtra("AudioEndtime", 5000L);
        ActivityController<VideoSaveScreenActivity> controller = Robolectric.buildActivity(VideoSaveScreenActivity.class, intent).setup();
        try {
            VideoSaveScreenActivity screen = controller.get();
            // First frames: the canvas is laid out and the sound and timeline start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(screen, VideoSaveScreenActivity.currentActivity);
            // A share recording (the gallery copy needs a media store that takes videos in
            // Download/).
            PlayViewController.setShareMode(true);
            PlayViewController.setShareFile(video);
            screen.trimVideoAudio(audio.getPath(), 2, 5);
            AnimationAudioTest.waitFor(() -> !PlayViewController.getShareFile().equals(video), 30);

            File merged = PlayViewController.getShareFile();
            assertTrue(merged.isFile());
            assertNotEquals(video, merged);
            assertEquals(List.of("video", "audio"), streams(merged));
            assertEquals(5.0, AnimationAudioTest.probeDuration(merged), 0.3);
        } finally {
            PlayViewController.releaseMainHandler();
            controller.pause().stop().destroy();
        }
    }
}
