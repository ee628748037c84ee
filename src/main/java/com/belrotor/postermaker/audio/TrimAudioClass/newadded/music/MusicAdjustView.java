/*
 * A waveform trimmer for picking a fixed-length window of an audio track, previewing it with a
 * moving marker, and cutting that window out with FFmpeg. setDuration splits the track into
 * waveform items of segmentSize seconds, and setClipDurationTime sets how long the window is. The
 * layout manager's scroll progress, in seconds, becomes the clip start, and the clip end is the
 * start plus clipLength. Preview playback is an ObjectAnimator that slides a marker image, and
 * playPosition carries the animator time across pause, resume, rewind and scroll interruptions.
 * Confirming stops playback and runs a TrimTask, which launches FFmpeg. The result is reported
 * through MusicAdjustListener and PosterUtils.tempPath.
 */
package com.belrotor.postermaker.audio.TrimAudioClass.newadded.music;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.belrotor.postermaker.NewAdded.Activity.AnimationTEMPActivity;
import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.audio.TrimAudioClass.newadded.WaveLayoutManager;
import com.belrotor.postermaker.audio.TrimAudioClass.newadded.WaveRecyclerView;
import com.belrotor.postermaker.editor.R;

import app.bitmap.PosterUtils;
import app.audio.AudioInfo;
import recycler.WaveAdapterBase;
import recycler.WaveViewHolder;
import player.AudioSelection;

import java.io.File;
import java.util.ArrayList;

public class MusicAdjustView extends FrameLayout implements View.OnClickListener {
    /**
     * Static, so one callback is shared by every instance; it is set through setAnimationListener.
     */
    public static AnimationCallback animationCallback;
    /**
     * Number of waveform items: duration rounded up to whole segments of segmentSize seconds.
     */
    private int segmentCount = 0;
    private int duration = 0;
    /**
     * Seconds covered by the selectable window, capped at duration by setClipDurationTime.
     */
    private int clipLength = 0;
    private int clipSegments = 0;
    /**
     * Seconds per waveform item; it is also passed to the layout manager as its visible count.
     */
    private int segmentSize = 3;
    /**
     * Seconds by which segmentCount * segmentSize overshoots duration, from 0 up to segmentSize -
     * 1.
     */
    private int padding;
    private float playProgress = 0.0f;
    /**
     * Last position sent through onSeek, used to skip repeat reports when scrolling settles.
     */
    private float lastProgress = 0.0f;
    private WaveRecyclerView waveRecyclerView;
    private TextView startTimeText;
    private TextView endTimeText;
    private ImageView playButton = null;
    /**
     * Set before the animator is cancelled, so onAnimationEnd can tell a cancel from a natural
     * finish.
     */
    private boolean stopped = false;
    private boolean playing = false;
    /**
     * Marks that the current drag has already stopped playback, so later onScrolled calls in the
     * same gesture skip it; togglePlayback clears it.
     */
    private boolean scrollPaused = false;
    private ImageView animImage;
    private ObjectAnimator waveAnimator;
    private boolean animating;
    public AudioInfo audioInfo = null;
    public MusicAdjustListener listener;
    private WaveLayoutManager layoutManager;
    private WaveAdapter waveAdapter;
    private Context context;
    private String tempVideoPath;
    /**
     * Animator time in milliseconds. PosterUtils.requestTimeout means rewind; a smaller value is a
     * pause point that startPlayback resumes from.
     */
    private float playPosition;
    /**
     * Records whether playback was running when a drag interrupted it, so it can restart when
     * scrolling settles.
     */
    private boolean resumeOnScroll = false;
    /**
     * Width of the blank part of the last waveform item, from setDuration; 0 when the duration
     * fills whole segments.
     */
    private int maskWidth=0;
    private String musicPath;

    public MusicAdjustView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicAdjustView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * Zero-pads one- and two-digit values, for example 7 gives "07" and 12 gives "12".
     */
    public static String padTwoDigits(int val) {
        return val < 10 ? "0" + val : "" + val;
    }

    private void initViews() {
        inflate(context, R.layout.editor_music_sub_adjust_music, this);
        startTimeText = findViewById(R.id.tv_start_time);
        endTimeText = findViewById(R.id.tv_end_time);
        waveRecyclerView = findViewById(R.id.rv_wave);
        // The layout manager is kept in a field because scroll progress, offsets and spacing are
        // all read and written through it.
        waveRecyclerView.setLayoutManager(layoutManager = new WaveLayoutManager(context));
        waveAdapter = new WaveAdapter(context);
        waveRecyclerView.setAdapter(waveAdapter);
        waveRecyclerView.addOnScrollListener(new WaveScrollListener());
        layoutManager.setVisibleCount(segmentSize);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        findViewById(R.id.iv_ok).setOnClickListener(this);
        // The marker container is 40dp wide, and this width is the starting point of the marker's
        // travel.
        int space = WaveLayoutManager.dpToPx(getContext(), 40f);
        findViewById(R.id.rv_wave_anim_rl).getLayoutParams().width = space;
        playButton = findViewById(R.id.music_play_btn);
        animImage = findViewById(R.id.rv_wave_anim);
        // The travel is the container width plus five dp_38 widths, the same dimension setDuration
        // uses for one item. The animator therefore moves the marker by the five-item distance.
        int total = (int) (space + getResources().getDimension(R.dimen.dp_38) * 5);
        waveAnimator = ObjectAnimator.ofFloat(animImage, "translationX", (float) (total - space));
        // The animator lasts PosterUtils.requestTimeout ms, the same value playPosition uses as
        // its rewind marker, so a full run and a rewind both land on it.
        waveAnimator.setDuration((long) PosterUtils.requestTimeout);
        waveAnimator.addListener(new WaveAnimatorListener());
        findViewById(R.id.music_play_btn).setOnClickListener(new PlayButtonClickListener());
    }

    /**
     * The rewind branch runs only when playPosition equals the full animator duration, which
     * resetPlayback and the scroll and end handlers force. A smaller value is a pause that keeps
     * the position so startPlayback can resume from it. Values above the duration do nothing.
     */
    private void stopPlayback() {
        if (playPosition <= PosterUtils.requestTimeout) {
            // reaching the end of the animation resets playback to the start
            if (playPosition == PosterUtils.requestTimeout) {
                if (listener != null) {
                    listener.onSeek(layoutManager.getScrollProgress());
                }
                animImage.setVisibility(View.GONE);
                playPosition = 0.0f;
                playing = false;
            }
            // This is set before cancel() so that the onAnimationEnd fired by cancelling does not
            // run stopPlayback again.
            stopped = true;
            playButton.setImageResource(R.drawable.ic_play_trim);
            waveAnimator.cancel();
            if (listener != null)
                listener.onPlaybackStopped();
        }
    }

    private String getTempVideoPath() {
        // The external cache path is looked up lazily and cached. It stays null, and is retried on
        // the next call, when no external cache directory is available.
        if (tempVideoPath == null) {
            File file = context.getExternalCacheDir();
            if (file != null) {
                tempVideoPath = file.getAbsolutePath();
            }
        }
        return tempVideoPath;
    }

    public static void setAnimationListener(AnimationCallback callback) {
        animationCallback = callback;
    }


    /**
     * Builds a path in the app's files directory named "temp_" plus the current milliseconds plus
     * the given suffix, so calls made in different milliseconds get different names.
     */
    public static String buildTempPath(Context context, String path) {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getApplicationContext().getFilesDir().getAbsolutePath());
        sb.append(File.separator);
        sb.append("temp_");
        sb.append(System.currentTimeMillis());
        sb.append(path);
        return sb.toString();
    }

    public static String formatTime(int sec) {
        // Zero or negative seconds give null rather than text, which is why callers write "00:00"
        // themselves for a zero start.
        if (sec <= 0) {
            return null;
        }
        // Example: 125 seconds gives remain 125, min 2 and seconds 5, so the text is "02:05".
        int hour = sec / 3600;
        int remain = sec % 3600;
        int min = remain / 60;
        int seconds = remain % 60;
        StringBuilder timeText = new StringBuilder();
        timeText.append(padTwoDigits(min));
        timeText.append(":");
        timeText.append(padTwoDigits(seconds));
        return timeText.toString();
    }


    /**
     * Needs getTempVideoPath to be non-null, because new File(null) throws; startTrim checks this
     * before calling. Only letters and digits of str are kept, so "my song-1" with ".aac" gives
     * "<cache>/mysong1.aac".
     */
    private String buildTempFile(CharSequence str, String path) {
        File file = new File(getTempVideoPath());
        String fileName = "";
        if (!file.exists()) {
            System.out.println("No directory");
            file.mkdirs();
        }
        String directoryPath = file.getPath().toString();
        new File(directoryPath).mkdirs();
        for (int i = 0; i < str.length(); i++) {
            if (Character.isLetterOrDigit(str.charAt(i))) {
                fileName = fileName + str.charAt(i);
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(directoryPath);
        sb.append(File.separator);
        sb.append(fileName);
        sb.append(path);
        return sb.toString();
    }

    /**
     * Copies playProgress into lastProgress, reports it, and scrolls the waveform to playProgress
     * item widths, for example 2.5 items times the item width in pixels.
     */
    public void syncProgress() {
        lastProgress = playProgress;
        if (listener != null) {
            listener.onSeek(lastProgress);
        }
        layoutManager.setScrollOffset((int) (playProgress * layoutManager.getItemWidth()));
        waveRecyclerView.requestLayout();
    }

    /**
     * Needs audioInfo set and a path containing a dot; otherwise it returns null without trimming.
     * Returns the trimmed file's path, which is also stored in PosterUtils.tempPath; the file is
     * complete when FFmpeg reports back. A failed trim clears PosterUtils.tempPath again.
     */
    public String startTrim() {
        // Reading audioInfo.path requires setAudioInfo to have been called first.
        String orgportpath = audioInfo.path;
        if (TextUtils.isEmpty(orgportpath)) {
            return null;
        }
        // The dot may be anywhere in the path, including a directory name.
        int dotIndex = orgportpath.indexOf(".");
        if (dotIndex < 0) {
            return null;
        }
        if (getTempVideoPath() == null) {
            return null;
        }
        PosterUtils.tempPath = buildTempFile("mysongtrimslide", ".aac");
        // Start and end are read now and passed in, so scrolling after this call does not change
        // this trim.
        new TrimTask(getStarttime(), getEndTime(), PosterUtils.tempPath).execute(new Void[0]);
        return PosterUtils.tempPath;
    }

    /**
     * Stops and rewinds playback, then starts the trim; getMusicPath gives its output path.
     */
    public void saveAdjustment() {
        resetPlayback();
        musicPath = startTrim();
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void dismiss() {
        // The scroll is restored and reported before playback is rewound and the view is hidden.
        syncProgress();
        resetPlayback();
        setVisibility(View.GONE);
    }

    public void togglePlayback() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // On Android Q and later the microphone is muted each time playback is toggled.
            mAudioManager.setMicrophoneMute(true);
        }
        if (playing) {
            // The current animator time is saved first. It is below the full duration, so
            // stopPlayback pauses rather than rewinds and startPlayback can resume from it.
            playPosition = waveAnimator.getCurrentPlayTime();
            stopPlayback();
        } else {
            startPlayback();
        }
        scrollPaused = false;
        // This flips after either branch, so a pause leaves playing false and a start leaves it
        // true.
        playing = !playing;
    }

    public void resetPlayback() {
        // Setting the full duration forces stopPlayback's rewind branch: the marker is hidden, the
        // position returns to 0 and onSeek is sent.
        playPosition = PosterUtils.requestTimeout;
        stopPlayback();
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // Restores the saved position, so a later dismiss scrolls back to where the view was when
        // it was shown.
        playProgress = lastProgress;
    }

    public void reset() {
        lastProgress = 0.0f;
        playProgress = 0.0f;
        layoutManager.setScrollOffset(0);
        waveRecyclerView.requestLayout();
    }

    public void startPlayback() {
        stopped = false;
        playButton.setImageResource(R.drawable.ic_pause_trim);
        // Seeking before start resumes a pause; after a rewind playPosition is 0, so playback
        // starts from the beginning.
        waveAnimator.setCurrentPlayTime((long) playPosition);
        waveAnimator.start();
        if (listener != null) {
            listener.onPlaybackStarted();
        }
    }

    public void updateLabels() {
        // A zero start is written directly because formatTime returns null for zero.
        if (getStarttime() == 0.0) {
            startTimeText.setText("00:00");
        } else {
            startTimeText.setText(formatTime((int) (getStarttime() / 1000.0f)));

        }
        endTimeText.setText(formatTime((int) (getEndTime() / 1000.0f)));
        waveRecyclerView.syncWithLayoutManager();
        waveRecyclerView.requestLayout();
    }

    public AudioInfo getAudioInfo() {
        return audioInfo;
    }

    public float getEndTime() {
        // The result is in milliseconds. Example: duration 200, clipLength 30 and scroll progress
        // 12 give 12000 + 30000 = 42000. A window at least as long as the track ends at the
        // track's end.
        if (clipLength >= duration) {
            return (float) (duration * 1000);
        }
        return getStarttime() + (float) (clipLength * 1000);
    }

    public float getStarttime() {
        // Scroll progress is in seconds, so 12.5 gives 12500 ms.
        return layoutManager.getScrollProgress() * 1000.0f;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() ==R.id.iv_cancel ) {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (v.getId() ==R.id.iv_ok && listener != null) {
            // Playback is rewound before trimming. audioSelection stays null when no trim was
            // started, and onConfirm still receives it.
            resetPlayback();
            String orgportpath = startTrim();
            AudioSelection audioSelection = null;
            if (!TextUtils.isEmpty(orgportpath)) {
                audioSelection = new AudioSelection();
                audioSelection.iconPath = "music/mLocal/select.webp";
                audioSelection.name = audioInfo == null ? "Local" : audioInfo.title;
                // The path is handed over while FFmpeg may still be writing the file.
                audioSelection.path = orgportpath;
            }
            listener.onConfirm(audioSelection);
        }
    }


    public void setAudioInfo(AudioInfo audioInfo) {
        this.audioInfo = audioInfo;
    }

    public void setClipDurationTime(int second) {
        // Depends on setDuration having run, since it reads duration and segmentCount. Values of
        // zero or less are ignored.
        if (second > 0) {
            if (duration <= second) {
                clipLength = duration;
                clipSegments = segmentCount;
            } else {
                clipLength = second;
                clipSegments = second / segmentSize;
            }
            if (clipSegments >= segmentCount) {
                layoutManager.setCurveFactor(0.0f);
            } else {
                // Example: duration 100 gives 34 items and padding 2. A 30-second window gives
                // clipSegments 10, so the factor is (102 - 2 - 30) / 3, about 23.33.
                layoutManager.setCurveFactor((float) (((segmentCount * segmentSize) - padding) - second) * 1.0f / ((float) segmentSize));
            }
            // Integer division: with segmentSize 3 the spacing is 5.
            layoutManager.setSpacing(15 / segmentSize);
        }
    }

    public void setDuration(int seconds) {
        duration = seconds;
        // Rounds up to whole segments: 100 seconds gives (100 + 3) / 3 = 34 items and 99 seconds
        // gives 33. A duration of 0 leaves the adapter's previous count in place.
        segmentCount = duration % segmentSize == 0 ? duration / segmentSize : (duration + segmentSize) / segmentSize;
        padding = (segmentSize * segmentCount) - duration;
        if (segmentCount > 0) {
            waveAdapter.setCount(segmentCount);
        }
        int temp = duration % segmentSize;
        if (temp > 0) {
            // width of the unused part of the last wave segment
            maskWidth = (int) ((float) (getResources().getDimension(R.dimen.dp_38) * ((float) (segmentSize - temp) * 1.0f / ((float) segmentSize))));
            return;
        }
        maskWidth = 0;
    }

    public void setOnMusicAdjustListener(MusicAdjustListener listener) {
        this.listener = listener;
    }

    public interface MusicAdjustListener {
        void onCancel();

        void onConfirm(AudioSelection audioSelection);

        void onSeek(float f);

        void onPlaybackStopped();

        void onPlaybackStarted();
    }

    public interface AnimationCallback {
    }

    public class WaveAdapter extends WaveAdapterBase<Integer> {
        WaveAdapter(Context context) {
            super(context);
        }

        /**
         * Items are the indexes 0 to count - 1, and the list is created on first use.
         */
        public void setCount(int count) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.clear();
            for (int i = 0; i < count; i++) {
                items.add(Integer.valueOf(i));
            }
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(WaveViewHolder holder, int position) {
            // Every bound view is reset, because recycled holders may still carry the last item's
            // mask.
            holder.getView(R.id.max_item_mask).setBackgroundColor(MusicAdjustView.this.context.getResources().getColor(R.color.white));
            // The mask is applied only to the last item, and only when there are at least five
            // items and the last segment is partly empty.
            if (getItemCount() >= 5 && position == getItemCount() - 1 && maskWidth > 0) {
                holder.getView(R.id.max_item_mask).getLayoutParams().width = maskWidth;
                holder.getView(R.id.max_item_mask).setVisibility(View.VISIBLE);
                return;
            }
            holder.getView(R.id.max_item_mask).setVisibility(View.GONE);
        }

        @Override
        public WaveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new WaveViewHolder(LayoutInflater.from(this.context).inflate(R.layout.editor_music_sub_wave, parent, false));
        }

        @Override
        public int getItemCount() {
            if (items == null) {
                return 0;
            }
            return items.size();
        }
    }

    public class WaveScrollListener extends RecyclerView.OnScrollListener {
        WaveScrollListener() {

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Runs on every scroll state change, so the wave view keeps in step with the layout
            // manager even when no seek is reported.
            waveRecyclerView.syncWithLayoutManager();

            if(startTimeText.getText().equals("")){
                startTimeText.setText("00:00");
            }
            // State 0 is RecyclerView's idle state. A seek is reported only when the position
            // changed, and the paused playback resumes only when a listener is set.
            if (newState == 0 && listener != null) {
                float position = layoutManager.getScrollProgress();
                if (lastProgress != position) {
                    listener.onSeek(position);
                    lastProgress = position;
                }
                if (resumeOnScroll) {
                    // The drag's stopPlayback rewound and set playing to false, so this restarts
                    // playback from the start of the new window.
                    togglePlayback();
                    resumeOnScroll = false;
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            layoutManager.getScrollProgress();
            // Both labels are refreshed on every scroll step from the current start and end times.
            if (getStarttime() == 0.0) {
                startTimeText.setText("00:00");
            } else if(startTimeText.getText().equals("")){
                startTimeText.setText("00:00");
            } else {
                startTimeText.setText(formatTime((int) (getStarttime() / 1000.0f)));
            }

            endTimeText.setText(formatTime((int) (getEndTime() / 1000.0f)));

            waveRecyclerView.syncWithLayoutManager();
            // The first horizontal movement in a gesture rewinds playback and records whether it
            // should resume when the scroll settles.
            if (dx != 0 && !scrollPaused) {
                resumeOnScroll = playing;
                playPosition = PosterUtils.requestTimeout;
                stopPlayback();
                scrollPaused = true;
            }
        }
    }

    public class WaveAnimatorListener extends AnimatorListenerAdapter {
        WaveAnimatorListener() {
        }

        @Override
        public void onAnimationStart(Animator animator) {
            animImage.setVisibility(View.VISIBLE);

            animating = true;
        }

        /**
         * This also fires after cancel(). The stopped flag makes it act only when the animation
         * ran to its end, and in that case playback is rewound.
         */
        @Override
        public void onAnimationEnd(Animator animator) {
            if (!stopped) {
                animating = false;
                playPosition = PosterUtils.requestTimeout;
                stopPlayback();
            }

        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }
    }

    public class PlayButtonClickListener implements View.OnClickListener {
        PlayButtonClickListener() {
        }

        @Override
        public void onClick(View v) {
            togglePlayback();
        }
    }

    public class TrimTask extends AsyncTask<Void, Void, String> {
        public int extraA = 0;
        public int extraB = 0;
        /**
         * startSeconds and endSeconds hold milliseconds from getStarttime and getEndTime;
         * doInBackground divides them by 1000.
         */
        public float startSeconds;
        public float endSeconds;
        public String outputPath;

        public TrimTask(float startSeconds, float endSeconds, String outputPath) {
            this.startSeconds = startSeconds;
            this.endSeconds = endSeconds;
            this.outputPath = outputPath;
        }

        /**
         * Start and end are taken from the constructor fields captured when the trim was
         * confirmed; the output goes to outputPath. -y lets each trim overwrite the same
         * fixed output file.
         */
        @Override
        public String doInBackground(Void... v) {
            String orgportpath = audioInfo.path;
            // Example: 12000 becomes 12.0, which is passed to FFmpeg as "12.0".
            float startInSeconds = startSeconds / 1000.0f;
            float endInSeconds = endSeconds / 1000.0f;
            File orgportfile = new File(orgportpath);
            if (orgportfile.exists()) {
                // Because -ss and -to follow -i, FFmpeg decodes from the start of the input and
                // keeps only the output between the two times.
                String[] mediaInformationSession = {"-y",
                        "-i", orgportpath, "-ss", "" + startInSeconds, "-to", "" + endInSeconds, outputPath};

                try {
                    // executeAsync returns at once, so this method returns before encoding ends.
                    // The trim dialogs are dismissed when FFmpeg reports back.
                    FFmpeg.executeAsync(mediaInformationSession, new ExecuteCallback() {

                        @Override
                        public void apply(long executionId, int returnCode) {
                            // A return code of 0 means FFmpeg succeeded; any other code clears the
                            // result through trimFailed.
                            if (returnCode == 0) {

                                if (AnimationTEMPActivity.audioTrimDialog != null && AnimationTEMPActivity.audioTrimDialog.isShowing()) {
                                    AnimationTEMPActivity.audioTrimDialog.dismiss();
                                }

                                if (ImageEditorActivity.audioTrimDialog != null && ImageEditorActivity.audioTrimDialog.isShowing()) {
                                    ImageEditorActivity.audioTrimDialog.dismiss();
                                }
                            } else {
                                trimFailed();
                            }
                        }
                    });


                } catch (Exception e) {
                }
            } else {
                // FFmpeg never runs, so onPostExecute reports the failure.
                return null;
            }
            // An empty string means FFmpeg was launched; its success or failure arrives later
            // through the callback.
            return "";
        }

        /**
         * Runs on the main thread after doInBackground. Only null, meaning the source file was
         * missing, is treated as a failure here.
         */
        @Override
        public void onPostExecute(String bitmap) {
            if (bitmap == null) {
                trimFailed();
            }
        }

        /**
         * No trimmed file was written: the user is told, the trim path is cleared so that no
         * missing or earlier file is used as this trim, and the trim dialogs close.
         */
        private void trimFailed() {
            PosterUtils.tempPath = "";
            Toast.makeText(context, "Audio could not be trimmed.", Toast.LENGTH_SHORT).show();
            if (AnimationTEMPActivity.audioTrimDialog != null && AnimationTEMPActivity.audioTrimDialog.isShowing()) {
                AnimationTEMPActivity.audioTrimDialog.dismiss();
            }
            if (ImageEditorActivity.audioTrimDialog != null && ImageEditorActivity.audioTrimDialog.isShowing()) {
                ImageEditorActivity.audioTrimDialog.dismiss();
            }
        }
    }
}
