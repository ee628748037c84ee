/*
 * Robolectric tests of the device-music picker, using AnimationAudioTest's helpers to put
 * ffmpeg-made WAV tracks into the media store and to lay out the list. One test inserts a 5 s and
 * a 12 s track and checks that only the 12 s one is listed. Using that track finishes the screen
 * with RESULT_OK, stores it as the only audio draft and sets sortIndex. The other test records
 * each MediaPlayer the screen creates and checks that leaving the screen puts the preview player
 * in the END state.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import static testsupport.Host.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.editor.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import app.audio.AudioInfo;
import app.bitmap.PosterUtils;
import prefs.PrefsHelper;

/**
 * The device-music picker lists the media store's tracks of 10 s or more and adds the one used
 * to the audio drafts.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultMusicListTest {
    /**
     * Holds the generated tracks for each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void usedTrackJoinsTheAudioDrafts() throws Exception {
        // Frame callbacks run only when the test moves the looper clock.
        ShadowChoreographer.setPaused(true);
        // Every player reports 12000 ms whatever its source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
        AnimationAudioTest.insertTrack(AnimationAudioTest.sine(tmp.getRoot(), "jingle.wav", 5), 5000L);
        AnimationAudioTest.insertTrack(AnimationAudioTest.sine(tmp.getRoot(), "draft.wav", 12), 12000L);

        DefaultMusicListActivity screen = Robolectric.buildActivity(DefaultMusicListActivity.class).setup().get();
        RecyclerView rows = screen.findViewById(R.id.rv_list);
        await(() -> rows.getAdapter().getItemCount() > 0);
        // Of the 5000 ms and 12000 ms tracks, only one row is listed, which later turns out to be
        // draft.wav.
        assertEquals(1, rows.getAdapter().getItemCount());

        // The first tap selects the row. The second layout pass then finds its use button.
        AnimationAudioTest.row(rows, 0).performClick();
        View use = AnimationAudioTest.row(rows, 0).findViewById(R.id.tv_use);
        use.setPressed(true);
        use.performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        ArrayList<AudioInfo> drafts = PosterUtils.loadAudioDrafts(screen);
        assertEquals(1, drafts.size());
        assertEquals("draft.wav", drafts.get(0).title);
        assertEquals("0", drafts.get(0).albumArt);
        // The sort index stored while choosing a track is expected to be 1.
        assertEquals(1, PrefsHelper.getInt(screen, "sortIndex", 0));
    }

    @Test
    public void previewIsReleasedWhenTheScreenIsLeft() throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Each player the screen builds is collected, in creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        AnimationAudioTest.insertTrack(AnimationAudioTest.sine(tmp.getRoot(), "draft.wav", 12), 12000L);

        ActivityController<DefaultMusicListActivity> controller = Robolectric.buildActivity(DefaultMusicListActivity.class).setup();
        RecyclerView rows = controller.get().findViewById(R.id.rv_list);
        await(() -> rows.getAdapter().getItemCount() > 0);
        AnimationAudioTest.row(rows, 0).performClick();
        // Tapping the row created exactly one player, the preview.
        assertEquals(1, players.size());

        controller.get().finish();
        // The screen is finished first, then its lifecycle is unwound through pause, stop and
        // destroy.
        controller.pause().stop().destroy();

        // The END state means release() was called on the preview player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }
}
