/*
 * Previews an animated poster on a sized canvas, lets the user attach, trim and play background
 * music, and exports the result as an image, a PDF or a video. onCreate reads the intent extras
 * and finds the views. setupBackgroundLayout then sizes the canvas from the saved background
 * record and waits for layout. After that it rebuilds the saved image and text stickers, starts
 * audio and hands the animation to PlayViewController through setupTimeline. Every music source in
 * the audio sheet ends in onItemSelected and onUseClicked, which open the trim dialog, load the
 * track and apply the trim through MusicAdjustCallback. State is shared through statics such as
 * PosterUtils.tempPath, currentActivity, waveformView and soundFile, and through two MediaPlayers:
 * previewPlayer for plain playback and musicPlayer for the chosen, looping track.
 */
package com.belrotor.postermaker.NewAdded.Activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.NewAdded.subScription.SubScriptionActivity;
import com.belrotor.postermaker.PosterMakerAds.manage.AdFormat;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.PosterMakerAds.manage.ExitAdHelper;
import com.belrotor.postermaker.audio.TrimAudioClass.newadded.WaveformView;
import com.belrotor.postermaker.audio.TrimAudioClass.newadded.music.MusicAdjustView;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.model.ComponentInfo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.ritesh.ratiolayout.RatioRelativeLayout;

import app.audio.AudioInfo;
import app.audio.AudioLoader;
import app.audio.AudioPlayer;
import app.audio.LocalAudioAdapter;
import sheet.AudioSheetAdapter;
import base.BaseActivity;
import layerButton.ItemClickListener;
import app.elements.DraftAudioAdapter;
import music.MusicItem;
import app.music.MusicRepository;
import app.screenrecord.PlayViewController;
import prefs.PrefsHelper;
import ratio.Orientation;
import player.AudioPlayerHolder;
import player.AudioSelection;
import app.sticker2.StickerView;
import app.listener.TextInfo;
import app.listener.TextStickerView;
import app.bitmap.BitmapUtils;
import app.bitmap.PosterUtils;
import app.bitmap.TextStickerEditor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks from AudioLoader (onLoaded, onProgress) and the two audio adapters (onItemSelected,
 * onUseClicked) all arrive on this activity, so every list and sheet opened here reports its
 * choices back to the same fields.
 */
public class AnimationTEMPActivity extends BaseActivity implements AudioLoader.LoadCallback, LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener {
    /**
     * Read from the intent extra "isufromCustoaswellsquare". Together with the saved and measured
     * widths, it decides whether restored stickers keep their saved coordinates or are rescaled,
     * and it is passed on to the video save screen.
     */
    private boolean fromCustomSquare;
    /**
     * Static so other classes can reach it. It is assigned when the trim dialog opens, fed a
     * decoded sound in loadSelectedMusic, and set back to null when the trim dialog closes or the
     * activity is destroyed.
     */
    public static WaveformView waveformView;
    public static BottomSheetDialog audioTrimDialog;

    /**
     * Decoded form of the chosen track, loaded by AudioPlayerHolder.load in loadSelectedMusic and
     * drawn by waveformView. It is cleared together with waveformView.
     */
    public static AudioPlayerHolder soundFile;
    private BottomSheetDialog audioBottomSheet;
    private AudioSheetAdapter audioAdapter;

    private Dialog downloadDialog;
    /**
     * The download started from the audio sheet for a remote track that is not yet cached. The
     * close button of the download dialog cancels it through this reference.
     */
    private MusicDownloadTask downloadTask;
    /**
     * Aspect ratio width taken from the "BackgroundBit" record, not a pixel size. It is forwarded
     * unchanged to the video save and share screens as both original and set width.
     */
    private int originalWidth;
    private int originalHeight;
    /**
     * Path returned by copyStreamToFile after the bundled instrumental track is copied into the
     * default music cache folder.
     */
    private String instrumentalPath;
    /**
     * Target path for the instrumental copy, built only when the cache folder exists or could be
     * created.
     */
    private String instrumentalFile;
    private BottomSheetDialog draftMusicDialog;
    private RecyclerView draftMusicList;
    private LinearLayout noDataLayout;
    private RelativeLayout uploadLayout;
    /**
     * Player for the track the user picked or trimmed. It is created lazily by playMusicFile,
     * loops, is reset before each new source, and is driven by MusicAdjustCallback during
     * trimming.
     */
    private MediaPlayer musicPlayer;

    private LocalAudioAdapter musicListAdapter;
    /**
     * Created once on first use and reused, so repeated opens of the local music list share one
     * loader.
     */
    private AudioLoader musicPanelHelper;
    private BottomSheetDialog musicDialog;


    private ImageView backButton;
    private ImageView saveButton;
    private RatioRelativeLayout aspectLayout;
    private ImageView templateImage;
    private Bitmap backgroundBitmap;
    private FrameLayout stickerContainer;
    private RelativeLayout touchRemoveLayout;
    private RelativeLayout screenLayout;
    /**
     * Measured height of aspectLayout, filled in by the one-shot layout listener. The restore
     * methods scale saved positions to it, so it must be set before any sticker is rebuilt.
     */
    private int canvasHeight;
    private int canvasWidth;
    private ImageCropView backgroundImage;

    /**
     * Every rebuilt text sticker gets this same id through setStickerId.
     */
    public String textStickerId = "0";
    public int minOpacity = 0;
    public int maxOpacity = 100;
    private String videoThumbnail = "";
    /**
     * Audio path handed in by the caller. It is replayed when the trim dialog closes without a
     * save and cleared when the user picks the first ("none") entry.
     */
    private String audioTrimPath = "";
    private String fromActivity = "";
    private String posterId = "";

    //add Audio and currentActivity
    public static Activity currentActivity;
    /**
     * The last trim result that MusicAdjustCallback.onConfirm accepted. onCancel replays its path.
     */
    private AudioSelection selectedMusic;
    private ArrayList<MusicItem> audioList = new ArrayList<>();
    /**
     * Starts as an empty player, but playPreviewAudio replaces it with MediaPlayer.create, which
     * can return null. Several paths also set it to null after stopping it, so every use checks
     * for null first.
     */
    private MediaPlayer previewPlayer = new MediaPlayer();
    /**
     * Never reassigned in this class, so every playMusicFile call made here starts playback at 0
     * ms.
     */
    private int seekPosition = 0;
    /**
     * Applied only when playMusicFile is given the literal "None", which keeps the current player
     * and just sets this volume on both channels.
     */
    private float previewVolume = 1.0f;
    public MusicAdjustView musicAdjustView;
    /**
     * Track currently chosen in the local list or the draft list. onUseClicked does nothing while
     * this is null, and showAudioTrimDialog reads its title and album without a null check.
     */
    private AudioInfo selectedTrack = null;
    /**
     * The first onLoaded delivery fills the list directly. Later deliveries run the grow and fall
     * animation and swap the list at its peak.
     */
    private boolean firstLoad = true;
    private boolean isAnimating = false;
    public int undoCount = 0;
    /**
     * Reset to false each time the trim dialog opens and set to true by its save button. On
     * dismiss and on resume it chooses between replaying the preview audio and replaying
     * PosterUtils.tempPath through musicPlayer.
     */
    public boolean musicSelected = false;
    private ImageView addAudioButton;
    /**
     * Set in onPause so that onResume restarts audio and the timeline only after a real pause, not
     * on the first start, where setupBackgroundLayout already does it.
     */
    boolean resumedFromPause = false;

    private boolean fromCustomScreen;
    /**
     * noTouchControl, noTouchSeekbar and noTouchView each get a touch listener that returns true,
     * so they swallow every touch event aimed at them.
     */
    private ImageView noTouchControl;
    private ImageView noTouchSeekbar;
    private TextView currentTimeText;
    private LinearProgressIndicator videoSeekbar;
    private TextView totalDurationText;
    private ImageView noTouchView;
    /**
     * Kept so that startProgressAnimation can cancel a running animation before starting a new
     * one.
     */
    private ValueAnimator progressAnimator;
    /**
     * Decoded from a drawable in setupBackgroundLayout and recycled in onDestroy.
     */
    Bitmap templateBitmap;
    /**
     * View width stored with the background record when the poster was saved. It is the source
     * size for rescaling restored stickers to canvasWidth.
     */
    private int currentViewWidth;
    private int currentViewHeight;
    /**
     * One of "jpeg", "png", "pdf" or "mp4", set by the export dialog. It chooses the save path and
     * is sent to the share screen as "export_extension".
     */
    private String exportFormat = "jpeg";
    boolean watermarkShown;

    /**
     * Copies the stream into the file in 1024-byte chunks, then closes both streams in the finally
     * block. Read and write errors are only printed, and the file path is returned in every case,
     * so callers get a path whether or not all bytes arrived.
     */
    private String copyStreamToFile(InputStream inputStream, File file) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        byte[] buffer = new byte[1024];
        try {
            int n = 0;
            while (true) {
                try {
                    n = inputStream.read(buffer);
                    // read returns -1 at end of stream, and the check also stops on a zero-length
                    // read, so the loop ends on either.
                    if (n <= 0) {
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    outputStream.write(buffer, 0, n);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The path is returned even when opening or writing the file failed.
        return file.getPath();
    }

    /**
     * Must run after setContentView, because it looks up the toolbar and timeline controls and
     * attaches their listeners.
     */
    private void bindViews() {
        addAudioButton = findViewById(R.id.btnAddAudio);
        backButton = findViewById(R.id.btnBack);
        saveButton = findViewById(R.id.btnSave);
        currentTimeText = findViewById(R.id.currentTime);
        videoSeekbar = findViewById(R.id.videoSeekbar1);
        noTouchSeekbar = findViewById(R.id.noTouchSeekbar);
        totalDurationText = findViewById(R.id.txtTotalDuration);
        noTouchView = findViewById(R.id.noTouchView);
        noTouchControl = findViewById(R.id.noTouchControl);

        // avoidDoubleClicks is called first to block a quick second tap, then the audio sheet
        // opens only after the permission check passes.
        addAudioButton.setOnClickListener(view -> {
            PosterConstant.avoidDoubleClicks(view);
            checkStoragePermissionAndAddAudio();

        });

        backButton.setOnClickListener(v -> onBackPressed());
        saveButton.setOnClickListener(view -> {
            PosterConstant.avoidDoubleClicks(view);
            // Opens the format picker. The actual export starts from that dialog's save button.
            showExportDialog();
        });

        // Returning true marks each event as consumed, so taps on these overlays never reach the
        // views below them.
        noTouchControl.setOnTouchListener((v, event) -> true);
        noTouchView.setOnTouchListener((v, event) -> true);
        noTouchSeekbar.setOnTouchListener((v, event) -> true);
    }

    /**
     * loadAudio reports back through this activity's onLoaded and onProgress, because the activity
     * is passed as the LoadCallback.
     */
    private void loadMusicList() {
        if (musicPanelHelper == null) {
            musicPanelHelper = new AudioLoader(this);
        }
        musicPanelHelper.loadAudio(this);
    }


    /**
     * Builds the local music list sheet with this activity as the adapter's SelectionListener, so
     * row taps arrive in onItemSelected and onUseClicked. loadMusicList fills it afterwards
     * through onLoaded.
     */
    private void showMusicListDialog() {
        musicDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View view = getLayoutInflater().inflate(R.layout.music_list_dialog, null);
        musicDialog.setContentView(view);
        RecyclerView recyclerView = musicDialog.findViewById(R.id.rv_list);
        // set up the RecyclerView

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        musicListAdapter = new LocalAudioAdapter(this);
        recyclerView.setAdapter(musicListAdapter);
        musicListAdapter.setListener(this);
        recyclerView.setVisibility(View.VISIBLE);
        musicDialog.show();

        // Closing the sheet drops the pending pick and stops the AudioPlayer preview, then resumes
        // musicPlayer if one exists, so the poster's music continues after browsing.
        musicDialog.setOnDismissListener(dialog -> {
            selectedTrack = null;
            AudioPlayer.getInstance().release();
            if (musicPlayer != null) {
                musicPlayer.start();
            }
        });

    }


    /**
     * Builds a full-screen draft music sheet with a white status bar and fills it through
     * loadDraftMusic. That call needs draftMusicList and noDataLayout, which are looked up just
     * before it.
     */
    private void showDraftMusicDialog() {
        draftMusicDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View contentView = getLayoutInflater().inflate(R.layout.draft_music_list_dialog, null);
        draftMusicDialog.setContentView(contentView);
        // The two-argument getColor with a theme exists from API 23 (M). Older versions use the
        // deprecated one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            draftMusicDialog.getWindow().setStatusBarColor(getResources().getColor(R.color.white, getTheme()));
        } else {
            draftMusicDialog.getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
        draftMusicDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        draftMusicList = draftMusicDialog.findViewById(R.id.rv_list);
        noDataLayout = draftMusicDialog.findViewById(R.id.rel_nodata_audio);
        uploadLayout = draftMusicDialog.findViewById(R.id.rel_upload);
        loadDraftMusic();

        uploadLayout.setOnClickListener(v -> {
            Intent intent = new Intent(this, DefaultMusicListActivity.class);
            // Request code 1008 is matched in onActivityResult, which reloads the draft list when
            // that screen returns RESULT_OK.
            startActivityForResult(intent, 1008);
        });
        draftMusicDialog.show();
    }


    /**
     * Hides sticker borders so they are not part of the preview, sets up PlayViewController for
     * this activity and registers the callbacks that tie its timing to the seekbar, the preview
     * audio and the share screen. playView2 then starts playback on the canvas layers.
     */
    private void setupTimeline(boolean recordingActive) {
        TextStickerEditor.hideBorders(stickerContainer);
        PlayViewController.init(this);
        PlayViewController.setRecordingActive(recordingActive);
        PlayViewController.setListener(new PlayViewController.PlayListener() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onDurationSet(int durationMs) {
                if (previewPlayer != null) {
                    previewPlayer.pause();
                }
                Log.e("AnimationTEMPActivity", "totalDuaration: " + durationMs);
                videoSeekbar.setMax(durationMs);
                // Worked example: 75000 ms gives minutes = 1 and seconds = 75 % 60 = 15, which
                // shows as "01:15".
                int minutes = durationMs / 60000;
                int seconds = (durationMs / 1000) % 60;
                String timeText = String.format("%02d:%02d", minutes, seconds);
                totalDurationText.setText("" + timeText);
                if (previewPlayer != null) {
                    previewPlayer.seekTo(0);
                    previewPlayer.start();
                }
                startProgressAnimation();
            }

            @Override
            public void onLoopChange(boolean loop) {
                openShareScreen();
            }

            @Override
            public void onFileReady(File file) {
            }

            @Override
            public void onStop() {
            }
        });

        // Plays the animation using touchRemoveLayout and stickerContainer, the layers that
        // setupBackgroundLayout sized to the measured canvas.
        PlayViewController.playView2(touchRemoveLayout, this, stickerContainer);


    }

    /**
     * Because seekPosition is never changed here, this always plays from 0 ms.
     */
    private void playMusicFromStart(String audioPath) {
        playMusicFile(audioPath, seekPosition);
    }


    /**
     * Opens the trim sheet for selectedTrack and stores its waveform and adjust views in fields.
     * Callers must set selectedTrack first, then call setupTrimView and loadSelectedMusic in that
     * order, because both of those use the views found here.
     */
    private void showAudioTrimDialog() {
        musicSelected = false;
        audioTrimDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View contentView = getLayoutInflater().inflate(R.layout.audio_trim_dialog, null);
        audioTrimDialog.setContentView(contentView);

        ImageView saveButton = audioTrimDialog.findViewById(R.id.okk);
        TextView musicTitle = audioTrimDialog.findViewById(R.id.tv_audio_name_trim);
        TextView artistName = audioTrimDialog.findViewById(R.id.artist_name_trim);

        musicTitle.setText(selectedTrack.title);
        artistName.setText(selectedTrack.album);

        waveformView = audioTrimDialog.findViewById(R.id.wavefrimview);
        musicAdjustView = audioTrimDialog.findViewById(R.id.view_music_adjust);
        audioTrimDialog.show();

        // The 200 ms delay lets the dialog finish closing before playback changes. Then the
        // preview handler and players are stopped. An unsaved session replays the caller's audio
        // and clears tempPath, a saved one replays tempPath through musicPlayer, and the timeline
        // restarts from the start.
        audioTrimDialog.setOnDismissListener(dialog -> {
            new Handler().postDelayed(() -> {
                PlayViewController.releaseMainHandler();
                AudioPlayer.getInstance().release();
                if (musicPlayer != null && musicPlayer.isPlaying()) {
                    musicPlayer.stop();
                }
                if (musicSelected == false) {
                    if (!audioTrimPath.equals("")) {
                        playPreviewAudio(audioTrimPath);
                    }
                    PosterUtils.tempPath = "";
                } else {
                    playMusicFile(PosterUtils.tempPath, seekPosition);
                }


                setupTimeline(false);
                waveformView = null;
                soundFile = null;
            }, 200);

        });
        // Saves the current music choice under "MusicSelection", which showAudioBottomSheet reads
        // to preselect an entry. It then releases the preview player so that only musicPlayer is
        // heard afterwards.
        saveButton.setOnClickListener(view -> {
            PrefsHelper.putInt(currentActivity, "MusicSelection", PosterConstant.musicSelection);
            if (previewPlayer != null) {
                previewPlayer.stop();
                previewPlayer.release();
                previewPlayer = null;
            }

            musicSelected = true;
            // listener is set by setupTrimListeners. If that never ran, saving only flips
            // musicSelected and records the choice.
            if (musicAdjustView.listener != null) {
                musicAdjustView.saveAdjustment();
                String audioPath = musicAdjustView.getMusicPath();
                AudioSelection result = null;
                // An empty trimmed path yields a null selection, which onConfirm ignores.
                // The label falls back to "Local" when no AudioInfo is attached.
                if (!TextUtils.isEmpty(audioPath)) {
                    result = new AudioSelection();
                    result.iconPath = "music/mLocal/select.webp";
                    result.name = musicAdjustView.audioInfo == null ? "Local" : musicAdjustView.audioInfo.title;
                    result.path = audioPath;
                }
                musicAdjustView.listener.onConfirm(result);
            }
        });
    }

    /**
     * Attaches MusicAdjustCallback, which links the trim view's seek, play, cancel and confirm
     * events to musicPlayer and selectedMusic. The click listener registered here has an empty
     * body.
     */
    private void setupTrimListeners() {
        musicAdjustView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        musicAdjustView.setOnMusicAdjustListener(new MusicAdjustCallback());
    }

    private void setupTrimView() {
        setupTrimListeners();
    }

    /**
     * From API 33 (TIRAMISU) the audio permission from PosterUtils is checked and requested with
     * code 100. The answer arrives in onRequestPermissionsResult. Older versions go straight to
     * the audio sheet.
     */
    public void checkStoragePermissionAndAddAudio() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String[] permission = new String[]{PosterUtils.getAudioPermission()};
            if (ContextCompat.checkSelfPermission(this, permission[0]) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{PosterUtils.getAudioPermission()},
                        100);
            } else {
                onAddAudioClicked();
            }
        } else {
            onAddAudioClicked();
        }
    }

    /**
     * Stops the animation handler and a playing preview, then opens the video save screen with the
     * canvas ratio, the source flags, the poster id and the audio path. Trim start and end are
     * added only when an audio path is set and the trim view exists. Offline, the no-internet
     * dialog is shown instead of the screen.
     */
    public void startVideoSave() {
        PlayViewController.releaseMainHandler();
        if (previewPlayer != null && previewPlayer.isPlaying()) {
            previewPlayer.stop();
            previewPlayer.release();
            previewPlayer = null;
        }
        Intent intent = new Intent(AnimationTEMPActivity.this, VideoSaveScreenActivity.class);
        intent.putExtra("isfromimageedit", true);
        intent.putExtra("originalwidth", originalWidth);
        intent.putExtra("originalheight", originalHeight);
        intent.putExtra("isufromCustoaswellsquare", fromCustomSquare);
        intent.putExtra("isufromCustomScreen", fromCustomScreen);
        intent.putExtra("videoThumnail", videoThumbnail);
        intent.putExtra("Main_Poster_ID", posterId);


        if (!PosterUtils.tempPath.equals("")) {
            if (musicAdjustView != null) {
                intent.putExtra("AudioStarttime", (long) musicAdjustView.getStarttime());
                intent.putExtra("AudioEndtime", (long) musicAdjustView.getEndTime());
            }
        }
        intent.putExtra("AudioTrimpath", PosterUtils.tempPath);
        intent.putExtra("watermarkShowornot", watermarkShown);
        intent.putExtra("FromActivity", fromActivity);
        if (AdsManager.isNetworkConnected(AnimationTEMPActivity.this)) {
            AdsManager.showAdThenStart(AnimationTEMPActivity.this, intent);
        } else {
            PosterUtils.showNoInternetDialog(AnimationTEMPActivity.this, false);
        }

    }

    /**
     * Euclid's algorithm. Worked example: gcd(1080, 1920) goes to (1920, 1080), then (1080, 840),
     * (840, 240), (240, 120) and (120, 0), and returns 120. With both inputs 0 it returns 0.
     */
    public int gcd(int num1, int num2) {
        if (num2 == 0) {
            return num1;
        }
        return gcd(num2, num1 % num2);
    }


    /**
     * Reads saved audio drafts into the open draft sheet, or shows the empty-state layout when
     * there are none. It relies on the views that showDraftMusicDialog looks up, including when
     * onActivityResult calls it.
     */
    public void loadDraftMusic() {
        final ArrayList<AudioInfo> draftAudios = PosterUtils.loadAudioDrafts(this);
        if (draftAudios != null && draftAudios.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            DraftAudioAdapter adapter = new DraftAudioAdapter(this, draftAudios, noDataLayout);
            draftMusicList.setHasFixedSize(true);
            int columns = 1;
            GridLayoutManager layoutManager = new GridLayoutManager(this, columns, GridLayoutManager.VERTICAL, false);
            draftMusicList.setLayoutManager(layoutManager);
            draftMusicList.setAdapter(adapter);
            PosterUtils.disallowParentInterceptOnTouch(draftMusicList);
            adapter.setListener(new ItemClickListener() {
                @Override
                public void onItemClick(Object o, Object o2, Object o3, Object o4) {
                    // The adapter passes the row position as the second argument. Choosing a draft
                    // opens the trim flow in the same order as onUseClicked, then closes both
                    // audio sheets.
                    int position = (int) o2;
                    selectedTrack = draftAudios.get(position);
                    showAudioTrimDialog();
                    setupTrimView();
                    loadSelectedMusic(selectedTrack);
                    if (draftMusicDialog != null) {
                        draftMusicDialog.dismiss();
                    }
                    if (audioBottomSheet != null) {
                        audioBottomSheet.dismiss();
                    }
                }
            });
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only builds the dialog; MusicDownloadTask.onPreExecute shows it. Back presses and outside
     * taps cannot dismiss it, so it closes only through the close button or when the task
     * finishes.
     */
    public void showDownloadDialog(final File targetFile) {
        downloadDialog = new Dialog(this, R.style.AppTheme_FullScreenDialog);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        downloadDialog.setContentView(R.layout.downloaddilaog_material);
        downloadDialog.setCancelable(false);
        ImageView imgClose = downloadDialog.findViewById(R.id.imgclose_dia);
        // Closing cancels the task and deletes whatever part of the file exists, so a later pick
        // of the same title does not take a partial file for a cached one.
        imgClose.setOnClickListener(view -> {
            downloadTask.cancel(true);
            File file = new File(targetFile.getPath());
            if (file.exists()) {
                file.delete();
            }
            downloadDialog.dismiss();

        });
    }

    /**
     * Pauses any playing preview and, for a non-empty path, replaces previewPlayer with a new
     * player for that file. MediaPlayer.create returns null when the file cannot be opened, which
     * leaves previewPlayer null. This player is not set to loop.
     */
    public void playPreviewAudio(String audioPath) {
        if (previewPlayer != null && previewPlayer.isPlaying()) {
            previewPlayer.pause();
        }
        if (audioPath == null || audioPath.isEmpty()) {
            return;
        }


        previewPlayer = MediaPlayer.create(this, Uri.fromFile(new File(audioPath)));
        if (previewPlayer != null) {
            previewPlayer.start();
        }


    }


    /**
     * Animates the seekbar from 0 to its maximum over the same number of milliseconds, so each
     * animated value equals the elapsed time in ms. Worked example: max 15000, and after 6.5 s the
     * value is 6500, shown as "00:06". A running animator is cancelled first so that restarts do
     * not overlap.
     */
    public void startProgressAnimation() {
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.cancel();
        }

        // Reset current time text
        currentTimeText.setText("00:00");

        // Setup progress animator (Main animation for progress)
        progressAnimator = ValueAnimator.ofInt(0, videoSeekbar.getMax());
        progressAnimator.setDuration(videoSeekbar.getMax());  // Duration same as max progress
        progressAnimator.addUpdateListener(animation -> {
            videoSeekbar.setProgress((Integer) animation.getAnimatedValue());
            int minutes = (Integer) animation.getAnimatedValue() / 60000;
            int seconds = ((Integer) animation.getAnimatedValue() / 1000) % 60;
            String timeText = String.format("%02d:%02d", minutes, seconds);
            currentTimeText.setText("" + timeText);

        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                super.onAnimationEnd(animation);

            }
        });

        // Start the animation
        progressAnimator.start();
    }

    /**
     * Plays a file through musicPlayer, looping, from startPosition ms. An empty path does
     * nothing, and "None" only applies previewVolume to the current player. The player is created
     * once, then stopped and reset before each new source, because setDataSource is only allowed
     * in the idle state.
     */
    public void playMusicFile(String music, final int startPosition) {
        try {
            if (TextUtils.isEmpty(music)) {
                return;
            }
            if ("None".equals(music)) {
                if (musicPlayer != null) {
                    float vol = previewVolume;
                    musicPlayer.setVolume(vol, vol);
                }
                return;
            }
            if (musicPlayer == null) {
                musicPlayer = new MediaPlayer();
            } else {
                if (musicPlayer.isPlaying()) {
                    musicPlayer.pause();
                }
                musicPlayer.stop();
                musicPlayer.reset();
            }
            musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Stores the path in PosterUtils.lastQuery.
            PosterUtils.lastQuery = music;

            if (!music.equals("")) {
                musicPlayer.setDataSource(music);
                musicPlayer.setLooping(true);
            }

            // A stored "Mute" value silences the player. onCreate writes "Unmute" each time the
            // screen opens, so playback starts audible unless something changes it later.
            if (PrefsHelper.getString(this, "volumecontrol", "").equals("Mute")) {
                musicPlayer.setVolume(0, 0);
            } else {
                musicPlayer.setVolume(1, 1);
            }


            // prepareAsync returns at once. The seek and start happen in this callback once the
            // player is prepared.
            musicPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.seekTo(startPosition);
                    mp.start();
                }
            });
            musicPlayer.prepareAsync();
        } catch (IOException e) {
            PosterConstant.PrintLogs(e.getMessage());
        }
    }


    /**
     * Reduces the ratio to lowest terms before applying it. Worked example: 1080 by 1920 has gcd
     * 120, which gives 9:16.
     */
    public void updateAspectRatio(int width, int height) {
        int divisor = gcd(width, height);
        int ratioWidth = width / divisor;
        int ratioHeight = height / divisor;
        updateCanvasSize(ratioWidth, ratioHeight);
    }

    /**
     * Sets the canvas ratio from the first "BackgroundBit" record, which also supplies the saved
     * view size used for rescaling. Square posters also get top and bottom margins. The actual
     * rebuilding waits for a layout pass, so it can use the measured canvas size.
     */
    public void setupBackgroundLayout() {
        for (int i = 0; i < PosterConstant.getCurrentDataArrayList.size(); i++) {
            if (PosterConstant.getCurrentDataArrayList.get(i).getType().equals("BackgroundBit")) {
                int aspectWidth = PosterConstant.getCurrentDataArrayList.get(i).getAspectRatiowidth();
                int aspectRatioheight = PosterConstant.getCurrentDataArrayList.get(i).getAspectRatioheight();
                originalWidth = aspectWidth;
                originalHeight = aspectRatioheight;
                currentViewWidth = PosterConstant.getCurrentDataArrayList.get(i).getCurrentviewwidth();
                currentViewHeight = PosterConstant.getCurrentDataArrayList.get(i).getCurrentviewheight();
                // Only square ratios get margins: 120 dp top and bottom when the display is taller
                // than 1280 px, and 80 dp otherwise.
                if (aspectWidth == aspectRatioheight) {
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    int height = size.y;
                    if (height > 1280) {
                        RelativeLayout.LayoutParams rule = (RelativeLayout.LayoutParams) aspectLayout.getLayoutParams();
                        int dp = (int) PosterUtils.dpToPx(120.0F, this);
                        rule.setMargins(0, dp, 0, dp);
                        aspectLayout.setLayoutParams(rule);
                    } else {
                        ViewGroup.MarginLayoutParams lp = (RelativeLayout.LayoutParams) aspectLayout.getLayoutParams();
                        int dp = (int) PosterUtils.dpToPx(80.0F, this);
                        lp.setMargins(0, dp, 0, dp);
                        aspectLayout.setLayoutParams(lp);
                    }
                }
                updateAspectRatio(aspectWidth, aspectRatioheight);
                // Only the first background record counts. Later ones are ignored here.
                break;
            }
        }
        templateBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.nkrectangle);
        templateImage.setVisibility(View.INVISIBLE);
        templateImage.setImageBitmap(templateBitmap);
        // The listener removes itself on its first call, so the resize and rebuild run once even
        // though global layout fires on every later pass.
        final ViewTreeObserver vto = aspectLayout.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    aspectLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    canvasHeight = aspectLayout.getMeasuredHeight();
                    canvasWidth = aspectLayout.getMeasuredWidth();
                    // stickerContainer, screenLayout, backgroundImage and touchRemoveLayout are
                    // forced to the exact measured canvas size, so all layers line up with the
                    // restored coordinates.
                    stickerContainer.getLayoutParams().width = canvasWidth;
                    stickerContainer.getLayoutParams().height = canvasHeight;
                    stickerContainer.postInvalidate();
                    stickerContainer.requestLayout();
                    screenLayout.getLayoutParams().width = canvasWidth;
                    screenLayout.getLayoutParams().height = canvasHeight;
                    screenLayout.postInvalidate();
                    screenLayout.requestLayout();
                    backgroundImage.getLayoutParams().width = canvasWidth;
                    backgroundImage.getLayoutParams().height = canvasHeight;
                    backgroundImage.postInvalidate();
                    backgroundImage.requestLayout();
                    touchRemoveLayout.getLayoutParams().width = canvasWidth;
                    touchRemoveLayout.getLayoutParams().height = canvasHeight;
                    touchRemoveLayout.postInvalidate();
                    touchRemoveLayout.requestLayout();


                    for (int i = 0; i < PosterConstant.getCurrentDataArrayList.size(); i++) {
                        // Records that carry a bitmap become the background. A path of "color" is
                        // shown as it is. Other backgrounds get their saved opacity applied
                        // through makeTransparent only for custom-screen posters. Records without
                        // a bitmap are rebuilt by the type of their saved view.
                        if (PosterConstant.getCurrentDataArrayList.get(i).getBgbitmap() != null) {
                            if (PosterConstant.getCurrentDataArrayList.get(i).getBackgroundPath().equals("color")) {
                                backgroundImage.setImageBitmap(PosterConstant.getCurrentDataArrayList.get(i).getBgbitmap());
                            } else {
                                if (fromCustomScreen) {
                                    backgroundBitmap = PosterConstant.makeTransparent(PosterConstant.getCurrentDataArrayList.get(i).getBgbitmap(), PosterConstant.getCurrentDataArrayList.get(i).getBackgroundopacity());
                                } else {
                                    backgroundBitmap = PosterConstant.getCurrentDataArrayList.get(i).getBgbitmap();
                                }
                                backgroundImage.setImageBitmap(backgroundBitmap);

                            }
                        } else {
                            if (PosterConstant.getCurrentDataArrayList.get(i).getMainview() instanceof StickerView) {

                                restoreStickerImage(PosterConstant.getCurrentDataArrayList.get(i));

                            } else if (PosterConstant.getCurrentDataArrayList.get(i).getMainview() instanceof TextStickerView) {

                                restoreTextSticker(PosterConstant.getCurrentDataArrayList.get(i));
                            }
                        }
                    }
                    // Audio and the timeline start only after the layers are sized and filled, so
                    // the animation plays over the rebuilt content.
                    if (!PosterUtils.tempPath.equals("")) {
                        playPreviewAudio(PosterUtils.tempPath);
                    }
                    setupTimeline(false);
                }
            });
        }
    }

    //add music and trim functions

    public void loadSelectedMusic(AudioInfo track) {
        // A null track or a track without a path is ignored. Otherwise playback starts, the
        // waveform is decoded before the method continues, and the trim view is reset to the
        // track. The duration is given in seconds, for example 29000 ms becomes 29, and the clip
        // length comes from requestTimeout, for example 15000 becomes 15.
        if (track != null && !TextUtils.isEmpty(track.path)) {
            playMusicFile(track.path, seekPosition);
            // Returning true from this callback tells the loader to keep decoding. Nothing else is
            // done with the progress.
            AudioPlayerHolder.ProgressListener liostener = new AudioPlayerHolder.ProgressListener() {
                @Override
                public boolean onProgress(double fractionComplete) {
                    return true;
                }
            };
            try {
                soundFile = AudioPlayerHolder.load(track.path, liostener);
            } catch (IOException e) {
                PosterConstant.PrintLogs(e.getMessage());
            }
            if (soundFile != null) {
                waveformView.setSoundFile(soundFile);
            }
            musicAdjustView.setAudioInfo(track);

            musicAdjustView.setDuration((int) (track.duration / 1000));
            musicAdjustView.reset();
            musicAdjustView.resetPlayback();
            musicAdjustView.setClipDurationTime((int) (PosterUtils.requestTimeout / 1000.0f));
            musicAdjustView.updateLabels();
            musicAdjustView.syncProgress();
        }
    }


    /**
     * Wider than tall fixes the width and derives the height; square and portrait fix the height.
     * The background also switches to MATRIX scaling so its crop view controls placement.
     */
    public void updateCanvasSize(int width, int height) {
        if (width > height) {
            aspectLayout.setRatio(Orientation.WIDTH, width, height);
            backgroundImage.setAspectRatio(width, height);
            backgroundImage.setScaleType(ImageView.ScaleType.MATRIX);
        } else {
            aspectLayout.setRatio(Orientation.HEIGHT, width, height);
            backgroundImage.setAspectRatio(width, height);
            backgroundImage.setScaleType(ImageView.ScaleType.MATRIX);
        }
    }

    /**
     * A format picker. Each of the four format buttons sets exportFormat and redraws all the icons
     * and radio marks. Save then chooses the path: mp4 opens the video save screen, PDF needs the
     * "SUBSCRIBE" flag or else shows the subscription prompt, and jpeg or png show progress and
     * enable looping.
     */
    public void showExportDialog() {

        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.AppTheme_FullScreenDialog_ann);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.imagesaveexportdialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        LinearLayout dialogmain = dialog.findViewById(R.id.main);
        LinearLayout linclose = dialog.findViewById(R.id.lin_close);
        ImageView btnsave = dialog.findViewById(R.id.saveexportimage);
        ImageView jpegtype = dialog.findViewById(R.id.img_jpeg_export);
        ImageView pngtype = dialog.findViewById(R.id.img_png_export);
        ImageView pdftype = dialog.findViewById(R.id.img_pdf_export);
        ImageView mp4type = dialog.findViewById(R.id.img_mp4_export);

        ImageView img_jpeg_export_radio = dialog.findViewById(R.id.img_jpeg_export_radio);
        ImageView img_png_export_radio = dialog.findViewById(R.id.img_png_export_radio);
        ImageView img_pdf_export_radio = dialog.findViewById(R.id.img_pdf_export_radio);
        ImageView img_mp4_export_radio = dialog.findViewById(R.id.img_mp4_export_radio);


        btnsave.setOnClickListener(v -> {
            if (exportFormat.equals("mp4")) {
                startVideoSave();
            } else if (exportFormat.equals("pdf")) {
                boolean subscribeYesno = PrefsHelper.getBoolean(this, "SUBSCRIBE", false);
                if (subscribeYesno) {
                    PosterUtils.showProgressDialog(this);
                    // Image exports do not capture here. They enable looping, and the onLoopChange
                    // callback registered in setupTimeline calls openShareScreen to take the
                    // capture.
                    PlayViewController.setLoopEnabled(true);
                } else {
                    showSubscriptionPrompt();
                }
            } else {
                PosterUtils.showProgressDialog(this);
                PlayViewController.setLoopEnabled(true);
            }
            dialog.dismiss();
        });

        // Subscribers see a different PDF icon. Each format click handler repeats this check so
        // the icon stays consistent after switching formats.
        if (PrefsHelper.getBoolean(this, "SUBSCRIBE", false)) {
            pdftype.setImageResource(R.drawable.ic_pdf_normal);
        } else {
            pdftype.setImageResource(R.drawable.ic_pdf);
        }

        View.OnClickListener jpegFormatClick = v -> {
            exportFormat = "jpeg";
            jpegtype.setImageResource(R.drawable.ic_jpeg_selection);
            pngtype.setImageResource(R.drawable.ic_png);
            boolean subscribeYesno = PrefsHelper.getBoolean(this, "SUBSCRIBE", false);
            if (subscribeYesno) {
                pdftype.setImageResource(R.drawable.ic_pdf_normal);
            } else {
                pdftype.setImageResource(R.drawable.ic_pdf);
            }
            mp4type.setImageResource(R.drawable.ic_mp4_video);


            img_jpeg_export_radio.setImageResource(R.drawable.ic_selection_radio_export);
            img_png_export_radio.setImageResource(R.drawable.ic_unselect_radio_export);
            img_pdf_export_radio.setImageResource(R.drawable.ic_unselect_radio_export);
            img_mp4_export_radio.setImageResource(R.drawable.ic_unselect_radio_export);
        };
        jpegtype.setOnClickListener(jpegFormatClick);
        pngtype.setOnClickListener(v -> {
            exportFormat = "png";

            jpegtype.setImageResource(R.drawable.ic_jpeg);
            pngtype.setImageResource(R.drawable.ic_png_selection);
            boolean subscribeYesno = PrefsHelper.getBoolean(this, "SUBSCRIBE", false);
            if (subscribeYesno) {
                pdftype.setImageResource(R.drawable.ic_pdf_normal);
            } else {
                pdftype.setImageResource(R.drawable.ic_pdf);
            }
            mp4type.setImageResource(R.drawable.ic_mp4_video);

            img_jpeg_export_radio.setImageResource(R.drawable.ic_unselect_radio_export);
            img_png_export_radio.setImageResource(R.drawable.ic_selection_radio_export);
            img_pdf_export_radio.setImageResource(R.drawable.ic_unselect_radio_export);
            img_mp4_export_radio.setImageResource(R.drawable.ic_unselect_radio_export);
        });
        pdftype.setOnClickListener(v -> {
            jpegtype.setImageResource(R.drawable.ic_jpeg);
            pngtype.setImageResource(R.drawable.ic_png);
            boolean subscribeYesno = PrefsHelper.getBoolean(this, "SUBSCRIBE", false);
            if (subscribeYesno) {
                pdftype.setImageResource(R.drawable.ic_pdf_normal_selected);
            } else {
                pdftype.setImageResource(R.drawable.ic_pdf_selection);
            }
            mp4type.setImageResource(R.drawable.ic_mp4_video);
            exportFormat = "pdf";
            img_jpeg_export_radio.setImageResource(R.drawable.ic_unselect_radio_export);
            img_png_export_radio.setImageResource(R.drawable.ic_unselect_radio_export);
            img_pdf_export_radio.setImageResource(R.drawable.ic_selection_radio_export);
            img_mp4_export_radio.setImageResource(R.drawable.ic_unselect_radio_export);
        });
        mp4type.setOnClickListener(v -> {
            exportFormat = "mp4";
            jpegtype.setImageResource(R.drawable.ic_jpeg);
            pngtype.setImageResource(R.drawable.ic_png);
            boolean subscribeYesno = PrefsHelper.getBoolean(this, "SUBSCRIBE", false);
            if (subscribeYesno) {
                pdftype.setImageResource(R.drawable.ic_pdf_normal);
            } else {
                pdftype.setImageResource(R.drawable.ic_pdf);
            }
            mp4type.setImageResource(R.drawable.ic_mp4_video_selection);
            img_jpeg_export_radio.setImageResource(R.drawable.ic_unselect_radio_export);
            img_png_export_radio.setImageResource(R.drawable.ic_unselect_radio_export);
            img_pdf_export_radio.setImageResource(R.drawable.ic_unselect_radio_export);
            img_mp4_export_radio.setImageResource(R.drawable.ic_selection_radio_export);
        });

        linclose.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();

    }

    @Override
    public void onUseClicked(AudioInfo track) {
        if (selectedTrack != null) {
            AudioPlayer.getInstance().release();
            if (musicDialog != null) {
                musicDialog.dismiss();
            }
            if (audioBottomSheet != null) {
                audioBottomSheet.dismiss();
            }
            if (previewPlayer != null && previewPlayer.isPlaying()) {
                previewPlayer.stop();
                previewPlayer = null;

            }

            showAudioTrimDialog();
            setupTrimView();
            loadSelectedMusic(selectedTrack);

        }
    }

    @Override
    public void onItemSelected(AudioInfo track, boolean solo) {
        if (solo) {
            if (musicPlayer != null) {
                if (musicPlayer != null && musicPlayer.isPlaying()) {
                    musicPlayer.pause();
                }
            }
            selectedTrack = track;
            AudioPlayer.getInstance().play(this, track.path);
        } else {
            selectedTrack = null;
            AudioPlayer.getInstance().release();
        }
    }

    @Override
    public void onLoaded(List<AudioInfo> audioList) {
        final int previousSize = musicListAdapter.getItemCount();
        final int currentSize = audioList == null ? 0 : audioList.size();
        final int diffSize = currentSize - previousSize;

        if (firstLoad) {
            firstLoad = false;
            musicListAdapter.setItems(audioList);
            isAnimating = false;
            return;
        }

        String animationText = String.format(getResources().getString(R.string.editor_str_music_local_new_file_count), Math.max(0, diffSize));

        // The grow phase runs from 0.1 to 1 over 2000 ms, then the fall phase runs from 1 to 0
        // over 1500 ms. ListPopulateListener swaps the list at the end of the grow phase, and
        // ZeroProgressListener clears isAnimating at the end of the fall phase.
        ValueAnimator growAnimator = ValueAnimator.ofFloat(0.1f, 1f)
                .setDuration(2000);
        growAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        growAnimator.addUpdateListener(new ListPopulateListener(animationText,
                currentSize, diffSize, audioList));

        ValueAnimator fallAnimator = ValueAnimator.ofFloat(1f, 0f)
                .setDuration(1500);
        fallAnimator.addUpdateListener(new ZeroProgressListener());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(growAnimator, fallAnimator);
        animatorSet.start();
    }

    @Override
    public void onProgress(float percent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1008) {
                loadDraftMusic();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AudioPlayer.getInstance().pause();
        {
            resumedFromPause = true;
        }
        PlayViewController.releaseMainHandler();
        AudioPlayer.getInstance().release();

        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.stop();
        }
        if (previewPlayer != null && previewPlayer.isPlaying()) {
            previewPlayer.stop();
            previewPlayer = null;
        }
    }


    @Override
    public void onBackPressed() {
        PlayViewController.releaseMainHandler();
        if (previewPlayer != null) {
            previewPlayer.stop();
            previewPlayer.reset();
        }
        ExitAdHelper.showExitAd(this);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        setContentView(R.layout.activity_animation_temp);
        PosterConstant.ActivityDetecting = "AnimationTEMPActivity";
        currentActivity = this;
        PosterConstant.FirebaseAnalytics(this, AnimationTEMPActivity.class.getName());

        aspectLayout = findViewById(R.id.aspectlayout);
        stickerContainer = findViewById(R.id.txt_stkr_rel);
        backgroundImage = findViewById(R.id.background_img);
        screenLayout = findViewById(R.id.ss_rel);
        touchRemoveLayout = findViewById(R.id.lay_touchremove);
        templateImage = findViewById(R.id.imgtemp);
        PlayViewController.setShareFile(new File(""));
        PlayViewController.setDefaultFile(new File(""));


        // getStringExtra returns null for a missing key, so the string fields below can be null
        // when the caller leaves an extra out.
        fromCustomSquare = getIntent().getBooleanExtra("isufromCustoaswellsquare", false);
        fromCustomScreen = getIntent().getBooleanExtra("isufromCustomScreen", false);
        watermarkShown = getIntent().getBooleanExtra("watermarkShowornot", false);
        videoThumbnail = getIntent().getStringExtra("videoThumnail");
        audioTrimPath = getIntent().getStringExtra("AudioTrimpath");
        fromActivity = getIntent().getStringExtra("FromActivity");
        posterId = getIntent().getStringExtra("Main_Poster_ID");
        // Resets the mute preference so playMusicFile starts at full volume on this screen.
        PrefsHelper.putString(this, "volumecontrol", "Unmute");

        bindViews();
        setupBackgroundLayout();
    }


    @Override
    public void onDestroy() {
        AudioPlayer.getInstance().release();
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.stop();
            musicPlayer.release();
        }
        if (previewPlayer != null && previewPlayer.isPlaying()) {
            previewPlayer.stop();
            previewPlayer.release();
            previewPlayer = null;
        }
        waveformView = null;
        soundFile = null;

        if (templateBitmap != null) {
            templateBitmap.recycle();
            templateBitmap = null;
        }
        super.onDestroy();
    }

    /**
     * Downloads one music file to targetFile while the download dialog is shown, then hands the
     * file on as a 29000 ms track, the same way cached and bundled tracks are handed on. A failed
     * download is deleted and not handed on.
     */
    private class MusicDownloadTask extends AsyncTask<String, String, String> {
        /**
         * The source address, passed through the constructor. doInBackground uses this field and
         * ignores its varargs.
         */
        String url = "";
        File targetFile;
        File file = new File("");
        MusicItem track;


        public MusicDownloadTask(String url, File targetFile, MusicItem musicItem) {
            this.url = url;
            this.targetFile = targetFile;
            this.track = musicItem;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            downloadDialog.show();
        }

        /**
         * Opens one connection to read the content length and a second stream for the body, then
         * copies 1024-byte chunks into targetFile. Progress is published as a whole percent, for
         * example 256000 of 512000 bytes gives 50. A reported length of 0 makes that long division
         * throw, and the catch treats it like any other failure.
         */
        @Override
        protected String doInBackground(String... fileUrl) {
            int count;
            try {
                URL url = new URL(this.url);
                URLConnection connection = url.openConnection();
                connection.connect();
                int lenghtOfFile = connection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = new FileOutputStream(targetFile);
                byte[] data = new byte[1024];
                long total = 0;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    publishProgress(String.valueOf((int) (total * 100 / lenghtOfFile)));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());
                // A failed download leaves no file, so it is neither handed on below nor taken
                // as downloaded on the next pick.
                targetFile.delete();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            downloadDialog.dismiss();
            if (!targetFile.exists()) {
                return;
            }
            PosterUtils.isMuted = false;

            AudioInfo track = new AudioInfo();
            track.path = targetFile.getPath();
            track.duration = 29000L;
            track.title = this.track.getTitle();
            track.artist = this.track.getArtist();
            track.album = this.track.getArtist();
            // A timeline longer than 29 s sets PosterUtils.isMuted, for example 30000 > 29000. At
            // exactly 29000 ms it stays false.
            if (PosterUtils.requestTimeout > 29000.0F) {
                PosterUtils.isMuted = true;
            }
            if (audioAdapter.selectionListener != null) {
                audioAdapter.selectionListener.onItemSelected(track, audioAdapter.selectedPosition == -1 ? false : true);
                audioAdapter.selectionListener.onUseClicked(track);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if ((requestCode == 100)
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(PosterUtils.getAudioPermission()) ==
                        PackageManager.PERMISSION_GRANTED) {
                    onAddAudioClicked();
                } else {
                    checkStoragePermissionAndAddAudio();
                }
            } else {
                onAddAudioClicked();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PosterConstant.ActivityDetecting = "AnimationTEMPActivity";
        if (resumedFromPause) {
            if (!musicSelected) {
                playPreviewAudio(PosterUtils.tempPath);
            } else {
                playMusicFile(PosterUtils.tempPath, seekPosition);
            }
            setupTimeline(false);
        }
    }

    /**
     * Connects the trim view's events to musicPlayer. Seek times arrive in seconds, and confirm
     * and cancel replay through playMusicFromStart.
     */
    public class MusicAdjustCallback implements MusicAdjustView.MusicAdjustListener {
        @Override
        public void onSeek(float seekTime) {
            if (musicPlayer != null) {
                // Only pauses the player before seeking.
                onPlaybackStopped();
                // The trim view reports seconds, and MediaPlayer.seekTo takes milliseconds, for
                // example 12.5 becomes 12500.
                musicPlayer.seekTo((int) (seekTime * 1000));
            }
        }

        @Override
        public void onPlaybackStopped() {
            if (musicPlayer != null && musicPlayer.isPlaying()) {
                musicPlayer.pause();
            }
        }

        @Override
        public void onPlaybackStarted() {
            if (musicPlayer != null) {
                musicPlayer.start();
            }
        }

        @Override
        public void onCancel() {
            if (selectedMusic != null) {
                playMusicFromStart(selectedMusic.path);
            }
        }

        @Override
        public void onConfirm(AudioSelection selected) {
            if (selected != null) {
                selectedMusic = selected;
                // The settings are always overwritten with those of the defaults.
                selectedMusic.settings = AudioSelection.defaults.settings;
                playMusicFromStart(selectedMusic.path);
            }
        }
    }

    /**
     * Used on the fall animation. It clears isAnimating once the value reaches 0.
     */
    public class ZeroProgressListener implements ValueAnimator.AnimatorUpdateListener {

        ZeroProgressListener() {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            float val = (float) animator.getAnimatedValue();
            if (val <= 0f) {
                isAnimating = false;
            }
        }
    }

    /**
     * Used on the grow animation. When the value reaches 1 it swaps in the new list and drops any
     * pending pick and preview. It skips only when newCount is exactly 0, so a list that shrank,
     * giving a negative count, is still swapped.
     */
    public class ListPopulateListener implements ValueAnimator.AnimatorUpdateListener {
        final String message;
        final int totalCount;
        final int newCount;
        final List items;

        public ListPopulateListener(String message, int totalCount,
                                    int newCount, List items) {
            this.message = message;
            this.totalCount = totalCount;
            this.newCount = newCount;
            this.items = items;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            if ((float) animator.getAnimatedValue() >= 1f) {
                if (newCount == 0) {
                    return;
                }
                musicListAdapter.setItems(items);
                selectedTrack = null;
                AudioPlayer.getInstance().release();

            }
        }
    }


    /**
     * Rebuilds one saved text sticker on the canvas. Its position and size are rescaled when
     * needed, and its text, colours, font and background are copied into a new TextInfo. The view
     * is added to stickerContainer before the saved alignment, bullets, capitalization, filter,
     * underline, opacity and spacing are applied. Each saved string is compared to known values,
     * and an unmatched value leaves that aspect at the view's default.
     */
    public void restoreTextSticker(final UndoRedoAllData allTextData) {
        // Incremented once for every text sticker rebuilt.
        undoCount = undoCount + 1;
        final TextInfo textInfo = new TextInfo();
        // Custom-square posters reuse the saved coordinates as they are when the canvas here has
        // the saved width. Otherwise they are rescaled from the saved view size
        // (currentViewWidth/Height) to the canvas measured now.
        if (!fromCustomSquare || currentViewWidth != canvasWidth) {
            float stc_pos = PosterUtils.scaleByRatio(currentViewWidth, canvasWidth, allTextData.getStcposx());
            float stcy_pos = PosterUtils.scaleByRatio(currentViewHeight, canvasHeight, allTextData.getStcposy());
            float stc_width = PosterUtils.scaleByRatio(currentViewWidth, canvasWidth, allTextData.getTxtwidth());
            float stc_height = PosterUtils.scaleByRatio(currentViewHeight, canvasHeight, allTextData.getTxtheight());
            textInfo.setPosX(stc_pos);
            textInfo.setPosY(stcy_pos);
            textInfo.setWidth((int) stc_width);
            textInfo.setHeight((int) stc_height);
            textInfo.setWidth((int) stc_width);
            textInfo.setHeight((int) stc_height);
        } else {
            textInfo.setPosX(allTextData.getStcposx());
            textInfo.setPosY(allTextData.getStcposy());
            textInfo.setWidth(allTextData.getTxtwidth());
            textInfo.setHeight(allTextData.getTxtheight());
        }
        textInfo.setFontName(allTextData.getAutofitTextRel().getFontName());
        textInfo.setText(allTextData.getTextInfo().getText());
        textInfo.setTextColor(allTextData.getTextInfo().getTextColor());
        textInfo.setShadowOpacity(allTextData.getShadowtransperency());
        textInfo.setBgColor(allTextData.getAutofitTextRel().getBgColor());
        textInfo.setStickerId(textStickerId);
        textInfo.setBgAlpha(allTextData.getAutofitTextRel().getBgAlpha());
        textInfo.setLineSpacing(allTextData.getTextInfo().getLineSpacing());
        textInfo.setExtraTag("");
        textInfo.setEditable(true);
        final TextStickerView textStickerView = new TextStickerView(this);
        stickerContainer.addView(textStickerView);
        textInfo.setStickerName(allTextData.getTextstcname());
        textInfo.setStickerColor(allTextData.getTextstickercolor());
        textStickerView.setId(allTextData.getUndoRedoId());
        textStickerView.setBorderVisibility(false);
        textStickerView.setType(allTextData.getAnimtype());
        textStickerView.setAnimationName(allTextData.getAnimationName());
        textStickerView.setExtraParams(allTextData.getExtraParams());
        textStickerView.applyTextInfo(textInfo, true);
        // Alignment, bullets, capitalization and the filter each pick at most one effect, matched
        // against the exact saved strings, in the order they appear in the code.
        if (allTextData.getAutofitTextRel().getAlignment().equals("left")) {
            textStickerView.alignLeft();
        } else if (allTextData.getAutofitTextRel().getAlignment().equals("right")) {
            textStickerView.alignEnd();
        } else if (allTextData.getAutofitTextRel().getAlignment().equals("paragraph")) {
            textStickerView.refreshText();
        } else if (allTextData.getAutofitTextRel().getAlignment().equals("center")) {
            textStickerView.alignCenter();
        }

        if (allTextData.getAutofitTextRel().getBulleting().equals("bullet")) {
            textStickerView.applyBullets();
        } else if (allTextData.getAutofitTextRel().getBulleting().equals("numbertxt")) {
            textStickerView.numberLines();
        } else if (allTextData.getAutofitTextRel().getBulleting().equals("normal")) {
            textStickerView.resetText();
        }


        if (allTextData.getAutofitTextRel().getSettextcapit().equals("Firstcapital")) {

            textStickerView.capitalizeWords();
        } else if (allTextData.getAutofitTextRel().getSettextcapit().equals("Allcapital")) {

            textStickerView.toUpperCaseManual();
        } else if (allTextData.getAutofitTextRel().getSettextcapit().equals("FirstLargeCap")) {

            textStickerView.enlargeInitialsUpperCase();
        } else if (allTextData.getAutofitTextRel().getSettextcapit().equals("FirstLargesmall")) {

            textStickerView.enlargeInitialsTitleCase();
        }


        if (allTextData.getAutofitTextRel().getTextfilter().equals("normal")) {
            textStickerView.resetShadow();
        } else if (allTextData.getAutofitTextRel().getTextfilter().equals("shadow")) {
            textStickerView.applyShadowSettings(allTextData.getshadowoffset_new(), allTextData.getleftrightshadow(), allTextData.gettopBottomShadow(), allTextData.getshadowcolor());
        } else if (allTextData.getAutofitTextRel().getTextfilter().equals("glow")) {
            textStickerView.applyGlowRadiusColor(allTextData.getGlowradius(), allTextData.getGlowcolorsave());
        } else if (allTextData.getAutofitTextRel().getTextfilter().equals("border")) {
            textStickerView.applyBorderThicknessColor(allTextData.getBorderthickness(), allTextData.getBordercolorsave());
        } else if (allTextData.getAutofitTextRel().getTextfilter().equals("splic")) {
            textStickerView.applyMaskEcho(allTextData.getEchooffset(), allTextData.getSplicoffset2(), allTextData.getEchofirstpx(), allTextData.getEchofirstpy(), allTextData.getEchosecondpx(), allTextData.getEchosecondpy(), allTextData.getEchofirstcolor(), allTextData.getEchosecondcolor(), allTextData.getSplicthickness());
        } else if (allTextData.getAutofitTextRel().getTextfilter().equals("echo")) {

            textStickerView.applyEchoSettings(allTextData.getEchooffset(), allTextData.getEchofirstpx(), allTextData.getEchofirstpy(), allTextData.getEchosecondpx(), allTextData.getEchosecondpy(), allTextData.getEchofirstcolor(), allTextData.getEchosecondcolor());
        } else if (allTextData.getAutofitTextRel().getTextfilter().equals("neon")) {

            textStickerView.applyNeon(allTextData.getneonintensity(), allTextData.getneoncolor());
        }

        textStickerView.setTextFont(allTextData.getAutofitTextRel().getFontName());
        if (allTextData.getUnderline().equals("normal")) {
            textStickerView.removeUnderline();
        } else if (allTextData.getUnderline().equals("underline")) {
            textStickerView.toggleUnderline();
        }
        textStickerView.setTextOpacity(allTextData.getAutofitTextRel().getopacity());
        // The glitch filter has no branch in the chain above. It is applied here after opacity,
        // with a fixed base colour and the saved splice colour.
        if (allTextData.getAutofitTextRel().getTextfilter().equals("glitch")) {
            textStickerView.setGlithchoffset(allTextData.getTextGlitchoffset());
            textStickerView.setGlithchdegree(allTextData.getGlitchDegree());
            textStickerView.setGlithchfrom(true);
            textStickerView.applyGlobalLayoutShadow(getResources().getColor(R.color.Glitchcommon), allTextData.getAutofitTextRel().getSplicFilterColor());

        }
        // For saved spacing edits, the original text is set again first so the spacing applies to
        // the plain text. Line spacing is applied only above 1.0, and letter spacing only when its
        // rescaled value is above 1.
        if (allTextData.getAutofitTextRel().getSubtype().equals("TEXTSticker_editing_seekbarletterspace") || allTextData.getAutofitTextRel().getSubtype().equals("TEXTSticker_editing_seekbarlinespace")) {
            String originalText = allTextData.getOriginalTextApi();
            textStickerView.setTexts(originalText, originalText);
            if (allTextData.getAutofitTextRel().getLinespace() > 1.0f) {
                textStickerView.applyLineSpacing(allTextData.getAutofitTextRel().getLinespace());
            }
            float alpha = PosterUtils.scaleByRatio(currentViewWidth, canvasWidth, allTextData.getAutofitTextRel().getLetterspace());
            if (alpha > 1f) {
                textStickerView.applySpacedText(alpha);

            }
        }


    }

    /**
     * Records an analytics event, then opens the audio sheet. Callers reach it only after the
     * permission check.
     */
    public void onAddAudioClicked() {

        PosterConstant.FirebaseContolAnalytics(this, "Add Audio Control click", "Add Audio Control click name", "Audio");
        showAudioBottomSheet();
    }


    /**
     * Builds the share bitmap by placing the sticker layer centred over the canvas layer and
     * stores it in PosterConstant.shareposterbitmap. It then stops looping, marks recording active
     * and opens the share screen with the chosen format, the ratio and the poster id. Offline, the
     * no-internet dialog is shown instead.
     */
    public void openShareScreen() {
        PosterConstant.shareposterbitmap = BitmapUtils.overlayCentered(BitmapUtils.viewToBitmap(aspectLayout), BitmapUtils.viewToBitmap(stickerContainer));
        PosterUtils.dismissProgressDialog();
        PlayViewController.setLoopEnabled(false);
        PlayViewController.setRecordingActive(true);
        Intent intent = new Intent(AnimationTEMPActivity.this, NKShareImageActivity.class);

        intent.putExtra("export_extension", exportFormat);
        intent.putExtra("originalwidth", originalWidth);
        intent.putExtra("originalheight", originalHeight);
        intent.putExtra("setwidth", originalWidth);
        intent.putExtra("setheight", originalHeight);
        intent.putExtra("FromActivity", fromActivity);
        intent.putExtra("Main_Poster_ID", posterId);
        intent.putExtra("watermarkShowornot", watermarkShown);
        if (AdsManager.isNetworkConnected(AnimationTEMPActivity.this)) {
            AdsManager.showAdThenStart(AnimationTEMPActivity.this, intent);
        } else {
            PosterUtils.showNoInternetDialog(AnimationTEMPActivity.this, false);
        }
    }

    /**
     * Rebuilds the list on each open: four fixed entries ("none", "Local", "Default", "Draft") at
     * positions 0 to 3, followed by the repository's tracks. The click handler matches on these
     * positions, so the fixed entries must stay first and in this order. The saved
     * "MusicSelection" value preselects an entry.
     */
    public void showAudioBottomSheet() {
        audioList = new ArrayList<>();

        audioBottomSheet = new BottomSheetDialog(this, R.style.AppTheme_FullScreenDialog_ann);
        audioBottomSheet.setContentView(R.layout.audiobottomsheetdia);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioBottomSheet.getWindow().setStatusBarColor(getResources().getColor(R.color.white, getTheme()));
        } else {
            audioBottomSheet.getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
        audioBottomSheet.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        RelativeLayout closeLayout = audioBottomSheet.findViewById(R.id.relviewopenclose);
        RecyclerView audioRecycler = audioBottomSheet.findViewById(R.id.recycler_audio);




        closeLayout.setOnClickListener(view -> audioBottomSheet.dismiss());
        for (int i = 0; i < 4; i++) {
            MusicItem item = new MusicItem();
            if (i == 0) {
                item.setTitle("none");
            } else if (i == 1) {
                item.setTitle("Local");
            } else if (i == 2) {
                item.setTitle("Default");
            } else if (i == 3) {
                item.setTitle("Draft");
            }
            audioList.add(item);
        }

        ArrayList<MusicItem> musicItems = MusicRepository.getMusicItems();
        audioList.addAll(musicItems);

        audioAdapter = new AudioSheetAdapter(this);
        audioAdapter.setColorPickerListener(this);
        int columns = 1;
        audioRecycler.setLayoutManager(new GridLayoutManager(this, columns, GridLayoutManager.HORIZONTAL, false));
        PosterUtils.disallowParentInterceptOnTouch(audioRecycler);
        audioRecycler.setAdapter(audioAdapter);
        audioAdapter.setItems(audioList, PrefsHelper.getInt(currentActivity, "MusicSelection", 0));

        audioAdapter.setItemClickListener(new ItemClickListener<MusicItem, Integer, String, Activity>() {
            @Override
            public void onItemClick(MusicItem item, Integer position, String type, Activity activity) {
                // Appends "000" to the total seconds as text to get milliseconds, for example 15
                // gives "15000", which becomes 15000. The three 29 s branches below compare
                // against this value.
                PosterUtils.requestTimeout = Integer.parseInt(PlayViewController.getTotalSeconds() + "000");

                // "none" clears every audio path and stops and releases both players and the
                // AudioPlayer preview, so the export carries no music.
                if (position == 0) {
                    PosterUtils.tempName = "";
                    PosterUtils.tempPath = "";
                    audioTrimPath = "";
                    if (previewPlayer != null) {
                        previewPlayer.stop();
                        previewPlayer.release();
                        previewPlayer = null;
                    }

                    AudioPlayer.getInstance().release();

                    if (musicPlayer != null && musicPlayer.isPlaying()) {
                        musicPlayer.stop();
                        musicPlayer.release();
                        musicPlayer = null;
                    }

                } else {
                    if (position == 1) {
                        showMusicListDialog();
                        loadMusicList();
                    } else if (position == 2) {
                        PosterUtils.isMuted = false;
                        // Copies the bundled instrumental into the default music cache, makes it
                        // the current audio path and sends it through the same selection listener
                        // calls as a downloaded track.
                        InputStream ins = getResources().openRawResource(R.raw.instrumental);
                        final File appDir = new File(FileStorManage.CachegetFolderDefaultmusic
                                (AnimationTEMPActivity.this).getPath());
                        if (appDir.exists() || appDir.mkdirs()) {
                            instrumentalFile = appDir.getPath() + File.separator + "instrumental.mp3";
                        }
                        instrumentalPath = copyStreamToFile(ins, new File(instrumentalFile));
                        PosterUtils.tempPath = instrumentalPath;
                        AudioInfo track = new AudioInfo();
                        track.path = instrumentalPath;
                        track.duration = 29000L;
                        track.title = "instrumental.mp3";
                        track.artist = "";
                        track.album = "";
                        if (PosterUtils.requestTimeout > 29000.0F) {
                            PosterUtils.isMuted = true;
                        }
                        if (audioAdapter.selectionListener != null) {
                            audioAdapter.selectionListener.onItemSelected(track, audioAdapter.selectedPosition == -1 ? false : true);
                            audioAdapter.selectionListener.onUseClicked(track);
                        }
                    } else if (position == 3) {
                        showDraftMusicDialog();
                    } else if (!item.isDownloaded()) {

                        final File appDir = new File(FileStorManage.GetFileDir(activity).getPath() + File.separator + "Music" + File.separator);
                        if (!appDir.exists()) {
                            appDir.mkdirs();
                        }
                        File file = new File(appDir.getPath() + File.separator + item.getTitle());
                        if (file.exists()) {
                            PosterUtils.isMuted = false;
                            AudioInfo track = new AudioInfo();
                            track.path = file.getPath();
                            track.duration = 29000L;
                            track.title = item.getTitle();
                            track.artist = item.getArtist();
                            track.album = item.getArtist();
                            if (PosterUtils.requestTimeout > 29000.0F) {
                                PosterUtils.isMuted = true;
                            }

                            if (audioAdapter.selectionListener != null) {
                                audioAdapter.selectionListener.onItemSelected(track, audioAdapter.selectedPosition == -1 ? false : true);
                                audioAdapter.selectionListener.onUseClicked(track);
                            }
                        } else {
                            showDownloadDialog(file);
                            downloadTask = new MusicDownloadTask(item.getUrl(), file, item);
                            downloadTask.execute();
                        }
                    }

                }


            }
        });
        audioBottomSheet.show();
    }

    /**
     * Rebuilds one saved image sticker using the same rescaling rule as restoreTextSticker. The
     * new ComponentInfo starts with rotation 0 and position "0,0", and the view gets its saved
     * rotation, filters and ids directly. The saved cache key decides how the image itself is
     * rebuilt.
     */
    public void restoreStickerImage(final UndoRedoAllData uriStcData) {

        final ComponentInfo componentInfo = new ComponentInfo();
        if (!fromCustomSquare || currentViewWidth != canvasWidth) {
            float stc_pos = PosterUtils.scaleByRatio(currentViewWidth, canvasWidth, uriStcData.getStcposx());
            float stcy_pos = PosterUtils.scaleByRatio(currentViewHeight, canvasHeight, uriStcData.getStcposy());
            float stc_width = PosterUtils.scaleByRatio(currentViewWidth, canvasWidth, uriStcData.getStickerwidth());
            float stc_height = PosterUtils.scaleByRatio(currentViewHeight, canvasHeight, uriStcData.getStickerheight());
            componentInfo.setPosX(stc_pos);
            componentInfo.setPosY(stcy_pos);
            componentInfo.setWidth((int) stc_width);
            componentInfo.setHeight((int) stc_height);
        } else {
            componentInfo.setPosX(uriStcData.getStcposx());
            componentInfo.setPosY(uriStcData.getStcposy());
            componentInfo.setWidth(uriStcData.getStickerwidth());
            componentInfo.setHeight(uriStcData.getStickerheight());
        }

        componentInfo.setImageUri(uriStcData.getUristc());
        componentInfo.setLabel(uriStcData.getComponentInfo().getLabel());
        componentInfo.setVisible(true);
        componentInfo.setCacheKey(uriStcData.getComponentInfo().getCacheKey());
        componentInfo.setOpacity(uriStcData.getOpacityseekval());
        componentInfo.setRotation(0);
        componentInfo.setPosition("0,0");
        final StickerView stickerview = new StickerView(this);
        stickerContainer.addView(stickerview);
        stickerview.setType(uriStcData.getAnimtype());
        stickerview.setAnimationName(uriStcData.getAnimationName());
        stickerview.setExtraParams(uriStcData.getExtraParams());
        stickerview.setRotation(uriStcData.getROTATION());
        stickerview.setId(uriStcData.getUndoRedoId());
        stickerview.setSubKeyundoredo(uriStcData.getKeyStoredata());
        stickerview.setBrithness(uriStcData.getBrithness());
        stickerview.setContraast(uriStcData.getContraast());
        stickerview.setSaturation(uriStcData.getSaturation());
        stickerview.setCheckforstc(uriStcData.getCheckforstc());
        stickerview.setTintColor(uriStcData.getTintColor());
        stickerview.setSetOpacityseekval(uriStcData.getOpacityseekval());
        stickerview.setImagebrightness(uriStcData.getImagebrightness());
        stickerview.setColorFilter(uriStcData.getColorFilter());

        // Stickers with a source are rebuilt from componentInfo plus flips. Those without a source
        // are rebuilt by restoreFromUndoRedo from the saved record.
        if (uriStcData.getComponentInfo().getCacheKey() != null) {
            stickerview.setComponentInfo(componentInfo);
            stickerview.setRotationY(uriStcData.getFliphorizontal());
            stickerview.setRotationX(uriStcData.getFlipvertical());
            if (uriStcData.getKeyStoredata() != null) {
                if (uriStcData.getKeyStoredata().equals("ImageSticker_editing_adjust_colorpickertint")) {
                    stickerview.applyTintColor(90, uriStcData.getTintColor(), uriStcData.getCheckforstc());
                }
                if (uriStcData.getKeyStoredata().equals("ImageSticker_editing_opacity")) {
                    stickerview.applyOpacity(uriStcData.getOpacityseekval(), uriStcData.getCheckforstc());
                }
                if (uriStcData.getKeyStoredata().equals("ImageSticker_editing_adjust_colorpickeronly")) {
                    stickerview.applyTintColor(90, uriStcData.getTintColor(), uriStcData.getCheckforstc());
                }
                if (uriStcData.getKeyStoredata().equals("ImageSticker_editing_adjust_brightness")) {
                    stickerview.applyBrightnessFilter(uriStcData.getImagebrightness(), uriStcData.getCheckforstc());
                }
                if (uriStcData.getKeyStoredata().equals("ImageSticker_editing_adjust_contrast")) {
                    stickerview.applyContrast(uriStcData.getContraast(), uriStcData.getBrithness(), uriStcData.getSaturation(), uriStcData.getCheckforstc());
                }
                if (uriStcData.getKeyStoredata().equals("ImageSticker_editing_adjust_saturations")) {
                    stickerview.applySaturation((uriStcData.getContraast()), uriStcData.getBrithness(), (int) uriStcData.getSaturation(), uriStcData.getCheckforstc());
                }
                if (uriStcData.getKeyStoredata().equals("ImageSticker_editing_adjust_xprocess")) {
                    stickerview.applyXProcess(uriStcData.getBrithness(), uriStcData.getCheckforstc());
                }
                if (uriStcData.getKeyStoredata().equals("IMAGE_STICKER_effect")) {
                    stickerview.applyColorFilter(uriStcData.getColorFilter(), uriStcData.getCheckforstc());
                }
                if (uriStcData.getKeyStoredata().equals("ImageSticker_editing_rotation")) {
                    stickerview.setRotation(uriStcData.getResizableStickerView().getRotation());
                }
                if (uriStcData.getKeyStoredata().equals("ImageSticker_editing_adjust_vignette")) {
                    stickerview.setImagevignette((int) uriStcData.getSaturation());
                }
                if (uriStcData.getKeyStoredata().equals("ImageSticker_editing_adjust_blurr")) {
                    // The blur level comes from the saturation field and is raised to at least 1,
                    // for example 0 becomes 1 and 5 stays 5.
                    if ((int) uriStcData.getSaturation() > 0) {
                        stickerview.applyFilter(AnimationTEMPActivity.currentActivity, (int) uriStcData.getSaturation());
                    } else {
                        stickerview.applyFilter(AnimationTEMPActivity.currentActivity, 1);
                    }

                }
            }
        } else {
            stickerview.restoreFromUndoRedo(componentInfo, uriStcData);
        }
        stickerview.setBorderVisibility(false);

    }


    /**
     * Offered when a non-subscriber picks PDF. Watching a rewarded ad can unlock this one export:
     * a completed ad starts the same loop-based capture that a subscriber gets. The VIP icon opens
     * the subscription screen instead, and the remaining buttons only close the sheet.
     */
    public void showSubscriptionPrompt() {
        final BottomSheetDialog dialog = new BottomSheetDialog(AnimationTEMPActivity.currentActivity, R.style.AppTheme_FullScreenDialog_ann);
        dialog.setContentView(R.layout.prodatadialog);
        TextView nothankstxt = dialog.findViewById(R.id.txt_nothanks);
        TextView usetxt = dialog.findViewById(R.id.text_download);
        TextView doyoutxt = dialog.findViewById(R.id.txt_doyou);

        usetxt.setText("Save Image !");
        doyoutxt.setText("Do you want to save image as pdf ?");

        RelativeLayout louwatchvideo = dialog.findViewById(R.id.rel_watchvideo);
        RelativeLayout lougoback = dialog.findViewById(R.id.relviewopenclose);
        ImageView imgadd = dialog.findViewById(R.id.img_vipaccess);

        louwatchvideo.setOnClickListener(view -> {
            dialog.dismiss();
            {
                if (AdsManager.isNetworkConnected(AnimationTEMPActivity.currentActivity)) {
                    if (AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getPlacements() != null) {

                        String adUnitId = AdsManager.getNextRewardAdId(AnimationTEMPActivity.currentActivity);
                        // Only ad ids that match AdFormat.g or AdFormat.gs load an ad. Any other
                        // id closes the sheet and does nothing more.
                        if (adUnitId.equals(AdFormat.g.name())) {
                            AdsManager.setAdDismissListener(completed -> {
                                if (completed) {
                                    PosterUtils.showProgressDialog(AnimationTEMPActivity.this);
                                    PlayViewController.setLoopEnabled(true);
                                }
                            });
                            AdsManager.loadAndShowRewardedAd(AnimationTEMPActivity.currentActivity, AdsManager.getAdmobRewardAdId(currentActivity, AdFormat.g.name()));
                        } else if (adUnitId.equals(AdFormat.gs.name())) {
                            AdsManager.setAdDismissListener(completed -> {
                                if (completed) {
                                    PosterUtils.showProgressDialog(AnimationTEMPActivity.this);
                                    PlayViewController.setLoopEnabled(true);
                                }
                            });
                            AdsManager.loadAndShowRewardedAd(AnimationTEMPActivity.currentActivity, AdsManager.getAdmobRewardAdId(currentActivity, AdFormat.gs.name()));
                        }
                    }
                } else {
                    PosterUtils.showNoInternetDialog(AnimationTEMPActivity.currentActivity, false);
                }
            }
        });
        imgadd.setOnClickListener(view -> {
            dialog.dismiss();
            PosterConstant.FirebaseContolAnalytics(AnimationTEMPActivity.this, "Subscription Control click", "Subscription Control click name", "Subscription");
            Intent intent = new Intent(AnimationTEMPActivity.currentActivity, SubScriptionActivity.class);
            if (AdsManager.isNetworkConnected(AnimationTEMPActivity.currentActivity)) {
                AdsManager.showAdThenStart(AnimationTEMPActivity.currentActivity, intent);
            } else {
                PosterUtils.showNoInternetDialog(AnimationTEMPActivity.currentActivity, false);
            }
        });


        lougoback.setOnClickListener(view -> {
            dialog.dismiss();
        });
        nothankstxt.setOnClickListener(view -> {
            dialog.dismiss();
        });
        dialog.show();
    }


}
