/*
 * Plays an audio file in a full-screen dialog and lets the user pick a start point with a range
 * seekbar. The file path and mode come from fragment arguments, so the dialog can be rebuilt.
 * onCreateView calls initPlayer, which prepares a MediaPlayer asynchronously. When the player is
 * ready, it sizes both bars to the file's length in whole seconds, starts playback and begins a
 * once-per-second progress update on the handler. Moving the range seeks to its new start and
 * plays; onDestroyView stops the updates and releases the player.
 */
package com.belrotor.postermaker.audio;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.editor.R;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class TrimAudioDialog extends BottomSheetDialogFragment {
    private int mode;
    private File audioFile;
    private MediaPlayer mediaPlayer;
    private Handler handler;
    private long durationSeconds;
    private CrystalRangeSeekbar rangeSeekBar;
    private SeekBar progressSeekBar;
    /**
     * Stay at -1 until the range seekbar first reports a change.
     */
    private int startSecond = -1, endSecond = -1;
    /**
     * The initial maximum thumb value, in seconds, set once the duration is known.
     */
    private long maxSelectionSeconds = 12;

    /**
     * The system recreates the dialog through this constructor; mode and path come back from the
     * arguments.
     */
    public TrimAudioDialog(){
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_FullScreenDialog_ann);
        handler = new Handler();
    }

    public TrimAudioDialog(int mode, String path){
        this();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        args.putString("path", path);
        setArguments(args);
    }

    public void initPlayer(){
        rangeSeekBar.setMinimumHeight(3);
        rangeSeekBar.setCornerRadius(3);
        rangeSeekBar.setMinValue(0f);
        // Both ends start at 0 until the player is prepared and the real duration is known.
        rangeSeekBar.setMaxValue(0f);
        rangeSeekBar.setMaxStartValue(20);

        rangeSeekBar.setFocusable(true);

        try {
            handler = new Handler();
            this.mediaPlayer = new MediaPlayer();
            this.mediaPlayer.setDataSource(audioFile.getPath());
            this.mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    rangeSeekBar.setMinValue(0f);
                    // Truncates to whole seconds. Example: 65,800 ms becomes 65, so the last
                    // partial second cannot be selected.
                    long  mDuration = TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.getDuration());

                    durationSeconds = mDuration;
                    rangeSeekBar.setMaxValue(mDuration);
                    progressSeekBar.setMax((int)mDuration);
                    rangeSeekBar.setMaxStartValue(maxSelectionSeconds);
                    rangeSeekBar.apply();

                    startProgressUpdates();
                    mediaPlayer.start();
                }
            });
        }
        catch (IOException e) {
            // On a failed data source the error is only logged; the player is never prepared, so
            // the bars stay at 0.
            PosterConstant.PrintLogs(e.getMessage());
        }

        progressSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch keeps the progress bar display-only; playback position
                // changes only through the range seekbar.
                return true;
            }
        });

        rangeSeekBar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number min, Number max) {
                startSecond = min.intValue();
                endSecond = max.intValue();

                // Example: a minimum thumb at 5 seeks to 5000 ms and restarts playback from there.
                mediaPlayer.seekTo((int) TimeUnit.SECONDS.toMillis(startSecond));
                mediaPlayer.start();
            }
        });
    }

    /**
     * The runnable reposts itself every 1000 ms, so updates continue until onDestroyView removes
     * it.
     */
    public void startProgressUpdates(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                int sec = (int) TimeUnit.MILLISECONDS.toSeconds(mediaPlayer.getCurrentPosition());
                // Below API 24 the bar is not updated, but the runnable still reposts itself each
                // second.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    progressSeekBar.setProgress(sec, false);
                }
                handler.postDelayed(this,1000);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mode = getArguments().getInt("mode");
        // getArguments() must hold a path, as both constructors chain to the one that sets up the
        // handler and style, and only the two-argument one stores arguments.
        audioFile = new File(getArguments().getString("path"));
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_audio_trim_dialog, container);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.rangeSeekBar = view.findViewById(R.id.crystalRangeSeekbar);
        this.progressSeekBar = view.findViewById(R.id.progressSeekbar);

        initPlayer();
        return view;
    }

    @Override
    public void onDestroyView() {
        // A new view makes its own player and starts its updates once that player is prepared.
        handler.removeCallbacksAndMessages(null);
        // Callbacks are removed before release, so a pending update cannot read the position of a
        // released player.
        mediaPlayer.release();
        super.onDestroyView();
    }
}
