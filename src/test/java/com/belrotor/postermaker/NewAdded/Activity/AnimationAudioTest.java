/*
 * Robolectric tests drive the animated-preview activity through its timeline, its PNG and MP4
 * export, and the add-audio flow for device and server tracks. Helpers make real audio with the
 * ffmpeg and ffprobe command-line tools, put it in the shadow media store, and lay out recycler
 * lists so their rows exist and can be tapped. setUp resets the static fields the activity reads
 * and writes, and tearDown releases the shared play handler and winds the activity down. The tests
 * read the trim dialog and the trimmed file's path from static fields of the activity and
 * PosterUtils. Server tests run a ContentServer or a JDK HttpServer on a free local port and point
 * the activity at it.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import static testsupport.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.audio.TrimAudioClass.newadded.WaveRecyclerView;
import com.belrotor.postermaker.editor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import app.bitmap.PosterUtils;
import app.music.MusicRepository;
import app.screenrecord.PlayViewController;
import contentserver.ContentServer;
import music.MusicItem;
import prefs.PrefsHelper;

/**
 * The animated preview: its timeline plays, and a local track (in MediaStore) or a server track
 * picked from the add-audio sheet is trimmed by FFmpeg to the preview's length.
 */
@RunWith(RobolectricTestRunner.class)
public class AnimationAudioTest {
    /**
     * JUnit creates this folder for each test and deletes it afterwards; generated WAV files and
     * server data live here.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Kept so tearDown can pause, stop and destroy the activity; it stays null if a test fails
     * before startPreview runs.
     */
    private ActivityController<AnimationTEMPActivity> controller;
    private AnimationTEMPActivity activity;

    /**
     * Every player source also reports a 20000 ms length through the media info provider, which
     * matches the 20 s tracks the tests insert.
     */
    @Before
    public void setUp() {
        // The preview replays itself for ever: frames wait for the test's clock.
        ShadowChoreographer.setPaused(true);
        // Players report state errors through their error listener, as on a device.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        // The create listener is applied to each player as it is built, so every player the
        // activity makes in a test gets this behaviour.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // Granted on the shadow application, so the activity's permission check for reading audio
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        // Static fields can keep values from an earlier test in the same run, so each one the
        // activity reads is reset here.
        PosterConstant.getCurrentDataArrayList = new ArrayList<>();
        // An empty path means no trimmed file exists, and assertTrimFailed expects it to stay that
        // way.
        PosterUtils.tempPath = "";
        // An empty list means a server row exists only when a test installs one through
        // serverTrack or setSampleSongs.
        MusicRepository.setSampleSongs(new ArrayList<>());
    }

    @After
    public void tearDown() {
        // The handler is static and released even when no preview was started, before the activity
        // lifecycle is wound down.
        PlayViewController.releaseMainHandler();
        if (controller != null) {
            // The lifecycle is unwound in reverse order after setup() has resumed the activity.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Runs ffmpeg with the lavfi source to write a 440 Hz sine of the given length to dir/name,
     * replacing any existing file (-y). The container follows the extension, so "song.wav" gives
     * WAV. The test fails if ffmpeg exits non-zero, and start() throws if the executable cannot be
     * found.
     */
    public static File sine(File dir, String name, int seconds) throws Exception {
        File file = new File(dir, name);
        Process p = new ProcessBuilder("ffmpeg", "-hide_banner", "-loglevel", "error", "-y", "-f", "lavfi",
                "-i", "sine=frequency=440:duration=" + seconds, file.getPath()).start();
        assertEquals(0, p.waitFor());
        return file;
    }

    /**
     * Asks ffprobe for the container duration only, printed as a bare number (csv=p=0). For
     * example, output "3.000000" returns 3.0 seconds. Only the first line is read, and an empty
     * output makes trim() throw on the null line.
     */
    static double probeDuration(File file) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", file.getPath()).start();
        String out = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
        p.waitFor();
        return Double.parseDouble(out.trim());
    }

    /** Puts the track into the device's media store, as a file of the device's music. */
    public static void insertTrack(File song, long durationMs) throws Exception {
        // The row's DURATION (ms) is given separately from the file's bytes, so a test can
        // register a non-audio file as a 20 s track.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.AudioColumns.DISPLAY_NAME, song.getName());
        row.put(MediaStore.Audio.AudioColumns.MIME_TYPE, "audio/x-wav");
        row.put(MediaStore.Audio.AudioColumns.RELATIVE_PATH, "Music/");
        row.put(MediaStore.Audio.AudioColumns.SIZE, song.length());
        row.put(MediaStore.Audio.AudioColumns.DURATION, durationMs);
        row.put(MediaStore.Audio.AudioColumns.ALBUM_ID, 1);
        row.put(MediaStore.Audio.AudioColumns.ALBUM, "Album");
        row.put(MediaStore.Audio.AudioColumns.ARTIST, "Artist");
        // The insert returns the new row's content Uri, and the track's bytes are then written
        // through the resolver into that row's file.
        Uri uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            Files.copy(song.toPath(), out);
        }
    }

    /** The row's view after a layout pass of the list. */
    public static View row(RecyclerView list, int position) {
        // Measuring at exactly 1080x1920 and laying out makes the RecyclerView bind its children.
        // Without that pass, findViewHolderForAdapterPosition returns null. Each call lays out
        // again, so a second call sees rows rebound after a click (for example, a tv_use that has
        // just become visible).
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * setup() creates, starts and resumes the activity, and the controller is kept for tearDown.
     */
    private void startPreview() {
        controller = Robolectric.buildActivity(AnimationTEMPActivity.class).setup();
        activity = controller.get();
        // First frames: the canvas is laid out and the timeline starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Taps the add-audio button, idles until the sheet shows, then lays out its list and clicks
     * the given row. The tests use row 1 for the device's music and row 4 for the first server
     * track.
     */
    private void openSheetAndTap(int row) {
        activity.findViewById(R.id.btnAddAudio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        row(sheet.findViewById(R.id.recycler_audio), row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves the open trim dialog and waits for FFmpeg's file. */
    private File saveTrim() throws Exception {
        // The dialog is read from the activity's static field, where the activity keeps the open
        // trim dialog.
        Dialog trim = AnimationTEMPActivity.audioTrimDialog;
        assertTrue(trim.isShowing());
        trim.findViewById(R.id.okk).performClick();
        // Read right after the click and before waiting, so the click itself must already have set
        // the output path.
        File out = new File(PosterUtils.tempPath);
        // Dismissal of the dialog is the sign that the trim has ended. await polls until then.
        await(() -> !AnimationTEMPActivity.audioTrimDialog.isShowing());
        assertTrue(out.isFile());
        return out;
    }

    @Test
    public void previewTimelinePlays() {
        startPreview();
        TextView total = activity.findViewById(R.id.txtTotalDuration);
        TextView current = activity.findViewById(R.id.currentTime);
        // Empty poster: 2000 ms base + 1500 ms, shown as whole seconds.
        assertEquals("00:03", total.getText().toString());
        assertEquals(3, PlayViewController.getTotalSeconds());
        // 1.5 s of frames.
        for (int i = 0; i < 94; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // After startPreview's 100 ms, 94 steps × 16 ms advance the clock by another 1504 ms.
        // Shown in whole seconds, that reads 00:01 and not 00:02.
        assertEquals("00:01", current.getText().toString());
    }

    @Test
    public void pngExportGoesToTheShareScreenAfterThePass() {
        startPreview();
        activity.findViewById(R.id.btnSave).performClick();
        Dialog export = ShadowDialog.getLatestDialog();
        // Picks PNG as the format, then confirms the export with the save button.
        export.findViewById(R.id.img_png_export).performClick();
        export.findViewById(R.id.saveexportimage).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity()); // the pass plays out first
        // Four more seconds cover the 3 s pass, after which the share screen is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(NKShareImageActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("png", share.getStringExtra("export_extension"));
        assertNotNull(PosterConstant.shareposterbitmap);
    }

    @Test
    public void localTrackIsTrimmedToThePreviewLength() throws Exception {
        // A 20 s sine registered with a 20000 ms duration, longer than the 3 s preview, so the
        // trim has to cut it.
        insertTrack(sine(tmp.getRoot(), "song.wav", 20), 20000L);
        startPreview();

        openSheetAndTap(1);
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        // The device list fills asynchronously, so the test polls for its single track.
        await(() -> rows.getAdapter().getItemCount() == 1);
        // The first tap selects the row and reveals its use button, which the next layout pass
        // shows as visible.
        row(rows, 0).performClick();
        View use = row(rows, 0).findViewById(R.id.tv_use);
        assertEquals(View.VISIBLE, use.getVisibility());
        // The button is marked pressed before the click, as a real touch would leave it.
        use.setPressed(true);
        use.performClick();
        // Idling lets the trim dialog open for the chosen track.
        shadowOf(Looper.getMainLooper()).idle();

        File trimmed = saveTrim();
        // The output should match the preview's 3 s within 0.25 s, not the track's 20 s.
        assertEquals(3.0, probeDuration(trimmed), 0.25);
        // The stored selection is the sheet row the track came from (row 1).
        assertEquals(1, PrefsHelper.getInt(activity, "MusicSelection", 0));

        // The mp4 export hands the clip and its place in the track (ms) to the video screen.
        activity.findViewById(R.id.btnSave).performClick();
        Dialog export = ShadowDialog.getLatestDialog();
        export.findViewById(R.id.img_mp4_export).performClick();
        export.findViewById(R.id.saveexportimage).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoSaveScreenActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(trimmed.getPath(), video.getStringExtra("AudioTrimpath"));
        // The start and end are given in milliseconds: 0 to 3000 spans the preview's 3 s.
        assertEquals(0L, video.getLongExtra("AudioStarttime", -1));
        assertEquals(3000L, video.getLongExtra("AudioEndtime", -1));
    }

    /** Opens the trim dialog of the device's one track and returns that track's file. */
    private File openLocalTrim() {
        startPreview();
        openSheetAndTap(1);
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_list);
        await(() -> rows.getAdapter().getItemCount() == 1);
        row(rows, 0).performClick();
        View use = row(rows, 0).findViewById(R.id.tv_use);
        use.setPressed(true);
        use.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the path the activity stored for the track being trimmed, so a test can delete
        // or inspect that file.
        return new File(activity.musicAdjustView.audioInfo.path);
    }

    /**
     * Taps save and waits for the dialog to close. It then expects the failure toast and a
     * tempPath still empty, as setUp left it.
     */
    private void assertTrimFailed() {
        AnimationTEMPActivity.audioTrimDialog.findViewById(R.id.okk).performClick();
        await(() -> !AnimationTEMPActivity.audioTrimDialog.isShowing());
        assertEquals("Audio could not be trimmed.", ShadowToast.getTextOfLatestToast());
        assertEquals("", PosterUtils.tempPath);
    }

    @Test
    public void trimOfATrackDeletedMeanwhileIsReported() throws Exception {
        insertTrack(sine(tmp.getRoot(), "song.wav", 20), 20000L);
        // delete() returning true shows that the stored path named a real file, which is now gone
        // before the trim runs.
        assertTrue(openLocalTrim().delete());
        assertTrimFailed();
    }

    @Test
    public void trimOfATrackFFmpegCannotReadIsReported() throws Exception {
        File song = tmp.newFile("song.wav");
        // Plain text bytes saved as .wav and registered as a 20 s track, so the list accepts the
        // file but FFmpeg cannot decode it.
        Files.write(song.toPath(), "not audio".getBytes());
        insertTrack(song, 20000L);
        openLocalTrim();
        assertTrimFailed();
    }

    @Test
    public void waveListMovesWithItsScroll() throws Exception {
        insertTrack(sine(tmp.getRoot(), "song.wav", 20), 20000L);
        openLocalTrim();
        RecyclerView wave = AnimationTEMPActivity.audioTrimDialog.findViewById(R.id.rv_wave);
        // Laying out first gives row 0 a position. A 30 px horizontal scroll should then move the
        // first child left by exactly 30.
        int left = row(wave, 0).getLeft();
        wave.scrollBy(30, 0);
        assertEquals(left - 30, wave.getChildAt(0).getLeft());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void waveMaskIsPaintedOnce() throws Exception {
        insertTrack(sine(tmp.getRoot(), "song.wav", 20), 20000L);
        openLocalTrim();
        WaveRecyclerView wave = AnimationTEMPActivity.audioTrimDialog.findViewById(R.id.rv_wave);
        row(wave, 0);
        // Called after the layout pass so the wave view works from the laid-out rows before it is
        // drawn.
        wave.syncWithLayoutManager();
        Bitmap shot = Bitmap.createBitmap(1080, 64, Bitmap.Config.ARGB_8888);
        // Draws the list and what it paints over its rows into a 1080x64 bitmap. The pixel at
        // x=1000, y=10 is then sampled.
        wave.draw(new Canvas(shot));
        // Right of the last segment lies only the mask, #3BFFFFFF.
        assertEquals(0x3B, Color.alpha(shot.getPixel(1000, 10)));
    }

    @Test
    public void serverTrackIsDownloadedAndTrimmed() throws Exception {
        File data = tmp.newFolder("data");
        // The server is rooted at data, so files under data/content/music are served at
        // /content/music/.
        File musicDir = new File(data, "content/music");
        assertTrue(musicDir.mkdirs());
        sine(musicDir, "server.wav", 20);
        ContentServer server = new ContentServer(data);
        // Port 0 lets the system pick a free port, which getPort() then reports.
        server.start(0);
        try {
            PosterConstant.ServerUrl = "http://127.0.0.1:" + server.getPort() + "/content/";
            MusicItem item = new MusicItem();
            item.setTitle("server.wav");
            item.setUrl(PosterConstant.ServerUrl + "music/server.wav");
            ArrayList<MusicItem> songs = new ArrayList<>();
            songs.add(item);
            MusicRepository.setSampleSongs(songs);
            startPreview();

            openSheetAndTap(4);
            // The download runs before the trim dialog exists, so the test waits until the static
            // field is set and the dialog is showing.
            await(() -> AnimationTEMPActivity.audioTrimDialog != null && AnimationTEMPActivity.audioTrimDialog.isShowing());
            File trimmed = saveTrim();
            assertEquals(3.0, probeDuration(trimmed), 0.25);
            // The static selection records sheet row 4, the server track.
            assertEquals(4, PosterConstant.musicSelection);
        } finally {
            // Stopped in finally so the server shuts down even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void serverTrackThatFailsToDownloadIsNotUsed() throws Exception {
        // The data folder is empty, so any request for the track finds no file.
        ContentServer server = new ContentServer(tmp.newFolder("data"));
        server.start(0);
        try {
            // The server does not have the track.
            serverTrack("gone.wav", "http://127.0.0.1:" + server.getPort() + "/content/music/gone.wav");
            startPreview();
            openSheetAndTap(4);
            // The latest dialog here is the download's, and the test waits for it to close on its
            // own.
            Dialog download = ShadowDialog.getLatestDialog();
            await(() -> !download.isShowing());
            // The trim dialog is null if no trim dialog was ever created in this test.
            assertTrue(AnimationTEMPActivity.audioTrimDialog == null || !AnimationTEMPActivity.audioTrimDialog.isShowing());
            // The failed download must not leave the track under the app's Music folder.
            assertFalse(new File(FileStorManage.GetFileDir(activity), "Music/gone.wav").exists());
        } finally {
            server.stop();
        }
    }

    /** A slow server of /slow.wav: the first half of the track, then nothing until release. */
    public static HttpServer slowServer(CountDownLatch release) throws Exception {
        // Binds to a free port on the loopback address and uses the default backlog (0).
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler blocks on the latch, so a thread pool keeps that wait off the server's
        // dispatcher thread.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/slow.wav", exchange -> {
            // Announces 4096 bytes but sends 2048 zero bytes and flushes them, so the client
            // receives part of the body and then waits. An interrupt only ends the wait early, and
            // the exchange is closed either way.
            exchange.sendResponseHeaders(200, 4096);
            exchange.getResponseBody().write(new byte[2048]);
            exchange.getResponseBody().flush();
            try {
                release.await();
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The sheet's first server track, at url. */
    public static void serverTrack(String title, String url) {
        // Replaces the sample songs with this one item, so it becomes the sheet's only server
        // track.
        MusicItem item = new MusicItem();
        item.setTitle(title);
        item.setUrl(url);
        ArrayList<MusicItem> songs = new ArrayList<>();
        songs.add(item);
        MusicRepository.setSampleSongs(songs);
    }

    @Test
    public void closingTheDownloadLeavesNoPartOfTheTrack() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        HttpServer server = slowServer(release);
        try {
            serverTrack("slow.wav", "http://127.0.0.1:" + server.getAddress().getPort() + "/slow.wav");
            startPreview();
            openSheetAndTap(4);
            File part = new File(FileStorManage.GetFileDir(activity), "Music/slow.wav");
            // A non-empty file shows the download has started writing before the dialog is closed.
            await(() -> part.length() > 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.imgclose_dia).performClick();
            // (a file left here would be taken as the downloaded track on the next pick)
            assertFalse(part.exists());
        } finally {
            // The latch is released before stop(0), so the blocked handler ends and the server
            // stops with no delay.
            release.countDown();
            server.stop(0);
        }
    }
}
