/*
 * Drives the audio picker dialog and its trim dialog inside a bare AppCompatActivity under
 * Robolectric. openTab shows a new picker, switches to one tab and returns that page's list. The
 * tests fill that list in two ways: a track inserted into device storage, or a server track placed
 * in MusicRepository's static sample list. Tapping a server row first downloads the file into the
 * app's Music folder, and a later tap opens the trim dialog. The trim dialog's progress bar counts
 * whole seconds of the 30000 ms duration that the shadow player reports. The last two tests build
 * the trim dialog directly to check rotation and release on cancel.
 */
package com.belrotor.postermaker.audio;

import static com.belrotor.postermaker.NewAdded.Activity.AnimationAudioTest.insertTrack;
import static com.belrotor.postermaker.NewAdded.Activity.AnimationAudioTest.row;
import static com.belrotor.postermaker.NewAdded.Activity.AnimationAudioTest.sine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Host.await;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.editor.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import app.music.MusicRepository;
import contentserver.ContentServer;
import music.MusicItem;

/** The audio dialog's tabs: device tracks, and server tracks downloaded then played in the trim dialog. */
@RunWith(RobolectricTestRunner.class)
public class FragmentAudioDialogTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * A new host activity is built for each test, since JUnit creates a new instance of the class
     * per test method. Most tests show their dialogs in it, but the rotation test builds its own
     * activity because this field keeps no controller to recreate with.
     */
    private final AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /**
     * The sample song list is static, so a track set by one test would otherwise appear in the
     * server tab of the next test.
     */
    @After
    public void tearDown() {
        MusicRepository.setSampleSongs(new ArrayList<>());
    }

    /**
     * Returns the list inside the chosen tab's page. As the tests use them, tab 0 holds the server
     * tracks and tab 1 the device tracks.
     */
    private RecyclerView openTab(int tab) throws Exception {
        // Nothing in the app opens the dialog: the test shows it.
        FragmentAudioDialog dialog = new FragmentAudioDialog();
        dialog.show(host.getSupportFragmentManager(), "audio");
        // show() commits the fragment asynchronously, so this waits until the dialog has
        // registered itself as the static instance and has built its view; the tabs can't be
        // looked up before that.
        await(() -> FragmentAudioDialog.getInstance() == dialog && dialog.getView() != null);
        TabLayout tabs = dialog.getView().findViewById(R.id.tabs);
        // Clicks the tab's own view, as a user would, and the wait that follows covers the
        // selection taking effect.
        tabs.getTabAt(tab).view.performClick();
        await(() -> tabs.getSelectedTabPosition() == tab);
        // Takes the page by index, which relies on the child fragment manager holding every page
        // already added and in tab order.
        Fragment page = dialog.getChildFragmentManager().getFragments().get(tab);
        return page.getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void storageTabListsDeviceAudio() throws Exception {
        // This one device track, song.wav, must be the only row in the storage tab.
        insertTrack(sine(tmp.getRoot(), "song.wav", 2), 2000L);
        RecyclerView list = openTab(1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("song.wav", ((TextView) row(list, 0).findViewById(R.id.tv_audio_name)).getText().toString());
    }

    @Test
    public void serverTrackIsDownloadedThenPlayedFromTheChosenStart() throws Exception {
        // Every MediaPlayer created after this reports a 30000 ms duration and no preparation
        // delay, which is why the progress bar's max is expected to reach 30.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        // The server serves files from stubs/server-data, so the length of the cached download can
        // be compared with the same file on disk.
        ContentServer server = new ContentServer(new File("stubs/server-data"));
        server.start(0);
        MusicItem tone = new MusicItem();
        tone.setTitle("tone.mp3");
        // The port is read after start, so the URL points at whatever port the server actually
        // bound.
        tone.setUrl("http://127.0.0.1:" + server.getPort() + "/content/music/tone.mp3");
        MusicRepository.setSampleSongs(new ArrayList<>(java.util.List.of(tone)));
        try {
            // The first tap on the server row starts the download, and the test then waits for the
            // file to appear under the app's external files directory.
            row(openTab(0), 0).performClick();
            File cached = new File(host.getExternalFilesDir(null), "Music/tone.mp3");
            await(cached::exists);
            // Equal lengths show that the whole file was written, not just that the cache file was
            // created.
            assertEquals(new File("stubs/server-data/content/music/tone.mp3").length(), cached.length());
        } finally {
            // Stopping the server in finally releases its port even when the download assertions
            // fail.
            server.stop();
        }
        // This second tap happens after the server has stopped, so opening the trim dialog for the
        // cached track must not depend on the server.
        row(openTab(0), 0).performClick();
        await(() -> host.getSupportFragmentManager().findFragmentByTag("trimAudioDialog") != null);
        View dialog = host.getSupportFragmentManager().findFragmentByTag("trimAudioDialog").getView();
        SeekBar progress = dialog.findViewById(R.id.progressSeekbar);
        // A max of 30 shows the player was prepared and its 30000 ms duration was converted to
        // seconds.
        await(() -> progress.getMax() == 30);
        // The start thumb dragged to a fifth of the bar: playback goes on from second 6.
        View range = dialog.findViewById(R.id.crystalRangeSeekbar);
        // Nothing lays out the range bar in the test, so it is given a 1010 px width by hand. The
        // move from x 10 to x 210 is 200 px, a fifth of 1000 px, and a fifth of 30 s is 6 s.
        range.layout(0, 0, 1010, 40);
        long t = SystemClock.uptimeMillis();
        range.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        range.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 210, 20, 0));
        // Advancing the main looper by one second lets the seek and its progress updates run. The
        // check therefore accepts 6 or 7, depending on whether playback moved on during that
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(progress.getProgress() + " s", progress.getProgress() >= 6 && progress.getProgress() <= 7);
    }

    @Test
    public void trimDialogPlaysOnAfterRotation() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        // commitNow adds the dialog synchronously, so it exists before the activity is recreated.
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(new TrimAudioDialog(30, "stubs/server-data/content/music/tone.mp3"), "trimAudioDialog").commitNow();
        // recreate destroys the activity and rebuilds it from saved state, so the dialog found
        // below is a restored instance. Its max of 30 must come from state the dialog kept, not
        // from the constructor call above.
        screen.recreate();
        View dialog = screen.get().getSupportFragmentManager().findFragmentByTag("trimAudioDialog").getView();
        SeekBar progress = dialog.findViewById(R.id.progressSeekbar);
        await(() -> progress.getMax() == 30);
    }

    @Test
    public void dismissedTrimDialogReleasesItsPlayerAndStopsItsUpdates() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        ArrayList<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener collects each shadow player as it is created, so the dialog's player can
        // still be inspected after it is released.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        TrimAudioDialog trim = new TrimAudioDialog(30, "stubs/server-data/content/music/tone.mp3");
        host.getSupportFragmentManager().beginTransaction().add(trim, "trimAudioDialog").commitNow();
        SeekBar progress = trim.getView().findViewById(R.id.progressSeekbar);
        // Waiting for both STARTED and a max of 30 ensures playback and its progress updates are
        // running before the dialog is cancelled.
        await(() -> players.get(0).getState() == ShadowMediaPlayer.State.STARTED && progress.getMax() == 30);
        trim.getDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        // END is the state a shadow MediaPlayer enters after release(). The next check expects
        // Duration.ZERO as the next scheduled task time, which means the main looper holds no
        // pending task.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // no progress update is left queued
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
