/*
 * Drives the video save screen under Robolectric and checks the file it writes. It opens the
 * screen with the audio-trim extras an editor export passes, taps save to gallery, and waits until
 * PlayViewController's default file becomes PosterUtils.outputFile. It then inspects that file
 * with the ffprobe and ffmpeg command-line tools: its streams, its length, the pixels of one
 * frame, its folder, the Downloads row and the My Work draft. Static state the screen reads (the
 * PosterConstant lists, PosterUtils.outputFile, the media player and choreographer shadows) is set
 * before the activity is built. The draft list and PlayViewController's handler are reset in the
 * finally block, so a failed assertion still leaves them cleared.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import static testsupport.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkDraftSavingPojo;
import com.belrotor.postermaker.editor.R;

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

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.bitmap.PosterUtils;
import app.screenrecord.PlayViewController;

/**
 * The video screen's save records the canvas for one pass of the timeline and puts the trimmed
 * sound into that recording with FFmpeg.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSaveMergeTest {
    /**
     * Gives each run its own folder for the sound clip and the extracted frame, deleted when the
     * test ends.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Returns one codec type per stream, in the order ffprobe prints them; a file with one video
     * and one audio stream gives ["video", "audio"]. csv=p=0 drops the section prefix, so each
     * line holds only the type. Needs ffprobe on the PATH.
     */
    private static List<String> streams(File file) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", file.getPath()).start();
        List<String> types = new ArrayList<>();
        BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
        // Standard output is read to its end before waitFor, so the child process cannot stall on
        // a full pipe.
        for (String line; (line = r.readLine()) != null; ) {
            types.add(line.trim());
        }
        // The exit code is not checked, so a failed probe shows up as an empty or short list in
        // the assertion below.
        p.waitFor();
        return types;
    }

    @Test
    public void savedVideoIsTheRecordedCanvasWithTheSound() throws Exception {
        // With the choreographer paused, frame callbacks are dispatched only as the main looper's
        // clock is advanced.
        ShadowChoreographer.setPaused(true);
        // Every media player created from here on reports a 3000 ms duration and no preparation
        // delay, matching the AudioEndtime extra below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // EMULATE makes a call made in the wrong player state report an error the way a device
        // player does, instead of throwing in the test.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        PosterConstant.getCurrentDataArrayList = new ArrayList<>();
        // Cleared so the await below cannot pass on an output path left by an earlier test.
        PosterUtils.outputFile = null;
        PosterConstant.TempWorkDraftSavedArray = new ArrayList<>(List.of(new WorkDraftSavingPojo())); // the editor's draft
        // The sound clip the screen is told to trim and merge.
        File audio = AnimationAudioTest.sine(tmp.getRoot(), "clip.wav", 3);

        // The extras of the editor's mp4 export (AnimationAudioTest).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSaveScreenActivity.class)
                .putExtra("AudioTrimpath", audio.getPath())
                .putExtra("AudioStarttime", 0L)
                .putExtra("AudioEndtime", 3000L)
                .putExtra("Main_Poster_ID", "poster-1");
        // setup() takes the activity through create, start and resume before the test touches it.
        ActivityController<VideoSaveScreenActivity> controller = Robolectric.buildActivity(VideoSaveScreenActivity.class, intent).setup();
        try {
            VideoSaveScreenActivity screen = controller.get();
            // Advances the paused clock 100 ms so work the screen posts at startup can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The screen publishes itself in a static field; this confirms the field holds this
            // instance.
            assertEquals(screen, VideoSaveScreenActivity.currentActivity);
            screen.findViewById(R.id.rel_savetogallery).performClick();
            // The next pass of the timeline is recorded, then the sound is put in.
            await(() -> PlayViewController.getDefaultFile().equals(PosterUtils.outputFile));

            // The awaited condition guarantees this is the same file as PosterUtils.outputFile.
            File merged = PlayViewController.getDefaultFile();
            assertTrue(merged.isFile());
            // Exactly two streams, video first; a missing or extra track fails here.
            assertEquals(List.of("video", "audio"), streams(merged));
            // As long as the timeline: 2000 ms base + 1500 ms.
            assertEquals(3.5, AnimationAudioTest.probeDuration(merged), 0.2);
            // The frames are the canvas as drawn: black with the free version's watermark.
            File frame = new File(tmp.getRoot(), "frame.png");
            // Seeks one second in and writes a single decoded frame as a PNG; ffmpeg's exit code
            // must be 0.
            assertEquals(0, new ProcessBuilder("ffmpeg", "-loglevel", "error", "-ss", "1", "-i", merged.getPath(),
                    "-frames:v", "1", frame.getPath()).start().waitFor());
            BufferedImage image = ImageIO.read(frame);
            assertEquals(720, image.getWidth());
            // The 0xf0f0f0 mask keeps only the high four bits of each channel, so any channel
            // value up to 15 still counts as black and encoder noise is tolerated.
            assertEquals(0, image.getRGB(10, 10) & 0xf0f0f0);
            boolean watermark = false;
            // Samples every eighth pixel on both axes; a sample counts when any channel is 128 or
            // more (the 0x808080 mask), so one bright grid point proves the watermark is drawn.
            for (int x = 0; x < image.getWidth(); x += 8) {
                for (int y = 0; y < image.getHeight(); y += 8) {
                    watermark |= (image.getRGB(x, y) & 0x808080) != 0;
                }
            }
            assertTrue(watermark);
            // Saved in Download/PostArt, and a copy filed in the device's Downloads collection.
            assertEquals("Download/PostArt", merged.getParentFile().getParentFile().getName() + "/" + merged.getParentFile().getName());
            // Reads every row of the Downloads collection; the first row must carry the saved
            // file's name and byte size.
            try (android.database.Cursor row = screen.getContentResolver().query(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE}, null, null, null)) {
                assertTrue(row.moveToFirst());
                assertEquals(merged.getName(), row.getString(0));
                assertEquals(merged.length(), row.getLong(1));
            }
            // The draft is read back from storage rather than from the in-memory list, so it
            // proves the save was persisted.
            WorkDraftSavingPojo draft = PosterUtils.loadDrafts(screen).get(0); // listed in My Work
            assertEquals("VideoType", draft.getDraftType());
            assertEquals(merged.getPath(), draft.getSharePath());
        } finally {
            PosterConstant.TempWorkDraftSavedArray = new ArrayList<>();
            // Runs even when an assertion fails, so PlayViewController's static handler does not
            // carry over into other tests.
            PlayViewController.releaseMainHandler();
            // The screen is taken down in lifecycle order: pause, then stop, then destroy.
            controller.pause().stop().destroy();
        }
    }
}
