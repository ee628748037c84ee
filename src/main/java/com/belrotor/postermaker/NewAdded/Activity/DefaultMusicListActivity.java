/*
 * Lists local audio files and previews a tapped one. When the user chooses one, it appends that
 * track to the saved audio drafts and finishes with a result. AudioLoader reports back through
 * onLoaded, and the adapter reports taps through onItemSelected and onUseClicked. Previews use the
 * shared AudioPlayer singleton. selectedItem is non-null while this screen holds a preview, and
 * that decides whether the player is paused on choose and released on destroy.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.PosterMakerAds.manage.ExitAdHelper;
import com.belrotor.postermaker.editor.R;

import java.util.ArrayList;
import java.util.List;

import app.audio.AudioInfo;
import app.audio.AudioLoader;
import app.audio.AudioPlayer;
import app.audio.LocalAudioAdapter;

import app.bitmap.PosterUtils;

import base.BaseActivity;

import prefs.PrefsHelper;

public class DefaultMusicListActivity extends BaseActivity implements AudioLoader.LoadCallback, LocalAudioAdapter.SelectionListener {

    private RecyclerView recyclerView;
    private ImageView backButton;
    private LocalAudioAdapter adapter;
    private AudioLoader musicLoader;
    private AudioInfo selectedItem = null;
    /**
     * True until the first onLoaded. That first load fills the adapter directly; later ones go
     * through the animated swap.
     */
    private boolean firstLoad = true;
    /**
     * Replaced in onUseClicked by the drafts loaded from storage, so the empty initial list is not
     * what gets saved.
     */
    private ArrayList<AudioInfo> musicItems = new ArrayList<>();

    @Override
    public void onBackPressed() {
        ExitAdHelper.showExitAd(this);
    }

    @Override
    protected void onDestroy() {
        // Releases the shared player if a preview from this screen is still held.
        if (selectedItem != null) {
            selectedItem = null;
            AudioPlayer.getInstance().release();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        setContentView(R.layout.activity_default_music_list);

        backButton = findViewById(R.id.btnBack);
        recyclerView = findViewById(R.id.rv_list);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LocalAudioAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);

        loadMusicFiles();
    }

    private void loadMusicFiles() {
        if (musicLoader == null) {
            musicLoader = new AudioLoader(this);
        }
        musicLoader.loadAudio(this);
    }

    // Saves the chosen track and returns to the caller
    @Override
    public void onUseClicked(AudioInfo audio) {
        if (selectedItem != null) {
            // Pauses rather than releases. selectedItem stays set, so onDestroy still releases the
            // player after finish.
            AudioPlayer.getInstance().pause();
        }
        // The counter is stored as text in the track's album-art field and then bumped: with a
        // stored 4 the track gets "4" and the pref becomes 5. An absent pref starts at 0.
        int sortIndex = PrefsHelper.getInt(DefaultMusicListActivity.this, "sortIndex", 0);
        musicItems = PosterUtils.loadAudioDrafts(this);
        audio.setSelected(true);
        audio.setAlbumArt("" + sortIndex);
        musicItems.add(audio);
        PosterUtils.saveAudioDrafts(musicItems, this);
        PrefsHelper.putInt(DefaultMusicListActivity.this, "sortIndex", (sortIndex + 1));
        setResult(-1);
        finish();
    }

    @Override
    public void onItemSelected(AudioInfo item, boolean isSelected) {
        if (isSelected) {
            selectedItem = item;
            // Selecting plays the track's path; deselecting releases the player rather than
            // pausing it.
            AudioPlayer.getInstance().play(this, item.path);
        } else {
            selectedItem = null;
            AudioPlayer.getInstance().release();
        }
    }

    @Override
    public void onLoaded(List<AudioInfo> list) {
        final int totalSize = list == null ? 0 : list.size();
        // Difference between the new list and what the adapter shows. 13 loaded against 10 shown
        // gives 3; a shrink to 8 gives -2, which the message shows as 0 but which still counts as
        // a change.
        final int newSongs = totalSize - adapter.getItemCount();
        if (firstLoad) {
            firstLoad = false;
            adapter.setItems(list);
        } else {
            String msg = String.format(getResources().getString(R.string.editor_str_music_local_new_file_count), Math.max(0, newSongs));
            final int animTime = 2000;
            // Rises from 0.1 to 1 over 2000 ms, then falls back over 1500 ms (2000 × 0.75), with
            // the two animators played one after the other.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.1f, 1f).setDuration(animTime);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.addUpdateListener(new AnimationProgressListener(msg, totalSize, newSongs, list));

            ValueAnimator fallAnimator = ValueAnimator.ofFloat(1f, 0f).setDuration((int) (animTime * 0.75f));
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playSequentially(valueAnimator, fallAnimator);
            animatorSet.start();
        }
    }

    @Override
    public void onProgress(float v) {

    }

    class AnimationProgressListener implements ValueAnimator.AnimatorUpdateListener {
        final String message;
        final int totalCount;
        final int newCount;
        final List items;

        AnimationProgressListener(String message, int totalCount, int newCount, List items) {
            this.message = message;
            this.totalCount = totalCount;
            this.newCount = newCount;
            this.items = items;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float t = (Float) animation.getAnimatedValue();
            // The value reaches 1 at the end of the rising animator and again at the start of the
            // falling one, so the swap can run on a frame of either. An unchanged count (0) never
            // swaps. Swapping also clears selectedItem and releases the player, since the rows are
            // replaced.
            if (t >= 1 && newCount != 0) {
                adapter.setItems(items);

                selectedItem = null;
                AudioPlayer.getInstance().release();
            }
        }
    }
}
