package com.belrotor.postermaker.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrotor.postermaker.AspectRatioImageView;
import com.belrotor.postermaker.NewAdded.Activity.AnimationTEMPActivity;
import com.belrotor.postermaker.NewAdded.Activity.VideoSaveScreenActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.PosterMakerAds.manage.ExitAdHelper;
import com.belrotor.postermaker.audio.TrimAudioClass.newadded.WaveformView;
import com.belrotor.postermaker.audio.TrimAudioClass.newadded.music.MusicAdjustView;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.fragment.ListFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.ritesh.ratiolayout.RatioFrameLayout;
import app.bitmap.PosterUtils;
import app.bitmap.TextStickerEditor;

import app.listener.TextStickerView;
import app.audio.AudioInfo;
import app.audio.AudioLoader;
import app.audio.AudioPlayer;
import app.audio.LocalAudioAdapter;
import app.picker.FontDownloader;

import app.sticker2.StickerView;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import base.BaseActivity;

import music.AudioPlayerHolder;
import music.AudioSelection;

import sheet.AudioSheetAdapter;
import prefs.PrefsHelper;

/**
 * Poster editor screen. It keeps several views and players in static fields so that dialogs,
 * listeners and other screens can reach them. These stay set until they are cleared in code.
 */
public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, FontDownloader.FontLoadListener, StickerView.StickerListener, TextStickerView.StickerListener, View.OnLongClickListener, AudioLoader.LoadCallback, LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener {

    public static Activity appActivity = null;
    public static BottomSheetDialog audioTrimDialog = null;
    public static FrameLayout canvasLayout;
    public static ImageCropView cropView = null;
    public static WaveformView waveformView = null;
    public static AudioPlayerHolder audioTrackPlayer = null;
    public String defaultTag = "nnnnn";
    public int textColor = Color.parseColor("#ffffff");
    public int textColor2 = Color.parseColor("#000000");
    public int blendMode = 0;
    public int lastShadowProgress = -1;
    public ImageView capsSmallCap2Button, bulletedTextButton, bulletedListButton, flipButton;
    public int undoCount;
    public RelativeLayout editorRelativeLayout;
    public AspectRatioImageView aspectRatioImageView;
    public int backgroundColor = 0;
    public String backgroundDrawable = "0";
    public float backgroundAlpha = 0;
    public int alignment = 0;
    public ListFragment listFragment;

    int selectedIndex;
    public ImageView alignCenterButton, alignMiddleButton, alignRightButton;
    public Uri imageUri;
    public String defaultPath = "";
    public ImageView closeCropIcon;
    public LottieAnimationView loadingAnimation2;
    public float textOpacity = 100;
    public float rotationAngle = 0;
    public int editMode = 0;
    boolean isEditable = true;
    boolean editorLocked = false;
    public float brightnessProgress = 0;//brightness
    public float maxSize = 50.0f;
    public float maxRadius = 50.0f;
    public int blurValue = 0;
    public boolean filterApplied = false;
    public RatioFrameLayout aspectRatioLayout;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float saturationValue = 1;
    public String currentPath = "";
    private int pendingCount;
    private MediaPlayer mediaPlayer;
    private MusicAdjustView musicAdjustView;
    private String audioFile = "";
    private AudioInfo selectedAudio = null;

    private RelativeLayout bottomContainer;
    private LinearLayout toolsLayout;
    private LinearLayout animatedPanel;
    private ImageView undoButton, alignButton, colorButton, contrastButton, alignIcon, rightFlipButton;
    private AudioLoader effectPanel;

    /**
     * Bottom sheet for trimming the chosen track. selectedAudio must be non-null before this is
     * called, because its title and album are read at once.
     */
    private void showAudioTrimDialog() {                                                   //Trim ALert Dialog  for soung edit
        audioTrimDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        View sheetView = getLayoutInflater().inflate(R.layout.audio_trim_dialog, null);
        // Neither a tap outside nor the back key closes this sheet.
        audioTrimDialog.setCanceledOnTouchOutside(false);
        audioTrimDialog.setCancelable(false);
        audioTrimDialog.setContentView(sheetView);
        ImageView ok_button = audioTrimDialog.findViewById(R.id.okk);
        TextView audio_name = audioTrimDialog.findViewById(R.id.tv_audio_name_trim);
        TextView artist_name = audioTrimDialog.findViewById(R.id.artist_name_trim);
        audio_name.setText(selectedAudio.title);
        artist_name.setText(selectedAudio.album);

        waveformView = audioTrimDialog.findViewById(R.id.wavefrimview);
        musicAdjustView = audioTrimDialog.findViewById(R.id.view_music_adjust);

        audioTrimDialog.show();
        audioTrimDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cleanup runs 200 ms after dismissal on the current thread's looper. Until then
                // the static waveformView and audioTrackPlayer still point at this sheet's
                // objects.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only a playing player is stopped; a paused one is left as it is.
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                        }
                        waveformView = null;
                        audioTrackPlayer = null;
                    }
                }, 200);

            }
        });
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is saved to prefs before the listener check, so it is stored even
                // when no listener is set.
                PrefsHelper.saveValue(appActivity, "MusicSelection", PosterConstant.musicSelection);

                if (musicAdjustView.musicListener != null) {
                    musicAdjustView.saveAdjustment();

                    AudioSelection audioSelection = null;
                    String musicPath = musicAdjustView.getMusicPath();
                    // An empty path leaves audioSelection null, and the listener is then told
                    // about a null selection.
                    if (!TextUtils.isEmpty(musicPath)) {

                        audioSelection = new AudioSelection();
                        audioSelection.iconPath = "music/mLocal/select.webp";
                        // Falls back to the name "Local" when the adjust view has no AudioInfo.
                        audioSelection.name = (musicAdjustView.audioInfo == null) ? ("Local") : musicAdjustView.audioInfo.title;
                        audioSelection.path = musicPath;
                    }

                    musicAdjustView.musicListener.onMusicSelected(audioSelection);

                    // Pausing rather than stopping keeps both players able to resume.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                    AudioPlayer audioPlayer = AudioPlayer.getInstance();
                    audioPlayer.pause();
                }

            }
        });
    }

    private void showBackDialog() {                                                         //BackPress Alert Dialog
        final BottomSheetDialog backdialog = new BottomSheetDialog(appActivity, R.style.AppTheme_FullScreenDialog_ann);
        backdialog.setContentView(R.layout.back_dialog);
        backdialog.setCancelable(false);
        // The getColor overload that takes a theme exists only from API 23; older devices use the
        // plain one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            backdialog.getWindow().setStatusBarColor(getResources().getColor(R.color.white, this.getTheme()));
        } else {
            backdialog.getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
        backdialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        RelativeLayout bg = backdialog.findViewById(R.id.relviewopenclose);
        TextView txtLEave = backdialog.findViewById(R.id.txt_leave);
        TextView txtContinue = backdialog.findViewById(R.id.rel_continue);
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every way out of this dialog enables the undo button again.
                undoButton.setEnabled(true);
                backdialog.dismiss();
            }
        });
        txtContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undoButton.setEnabled(true);
                backdialog.dismiss();
            }
        });
        txtLEave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                undoButton.setEnabled(true);
                backdialog.dismiss();
                // Leaving also finishes these screens if their static references are still set.
                if (AnimationTEMPActivity.currentActivity != null) {
                    AnimationTEMPActivity.currentActivity.finish();
                }
                if (VideoSaveScreenActivity.currentActivity != null) {
                    VideoSaveScreenActivity.currentActivity.finish();
                }

                // When the undo list size still equals undoCount, a draft is saved only if an
                // audio file or a temp path is set. Any other size always saves the background and
                // the draft.
                if (PosterConstant.undoArray.size() == undoCount) {
                    if (!audioFile.equals("") || !PosterUtils.tempPath.equals("")) {
                        saveBackgroundBitmap();
                        saveWorkDraft(true, true);
                    }
                } else {

                    saveBackgroundBitmap();
                    saveWorkDraft(true, true);
                }

                ExitAdHelper.showAd(ImageEditorActivity.this);

            }
        });


        backdialog.show();

    }

    private void addListFragment() {
        listFragment = new ListFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lay_container, listFragment, "fragment")
                .commit();
        listFragment.setBottomLayout(animatedPanel);
    }

    /**
     * If adding runs out of memory, the entry at index 1 is dropped and the add is retried. Index
     * 0 is always kept.
     */
    public static void addUndoRedoData(UndoRedoAllData undoRedoAllData) {
        try {
            PosterConstant.undoredolist.add(undoRedoAllData);
        } catch (OutOfMemoryError error) {
            PosterConstant.undoredolist.get(1);
            PosterConstant.undoredolist.remove(1);
            PosterConstant.undoredolist.add(undoRedoAllData);
            PosterConstant.PrintLogs(error.getMessage());
        }
    }

    /**
     * Only alignment values 0 and 1 change the icons; any other value leaves them as they are.
     */
    private void updateAlignmentIcons() {
        int i = alignment;
        if (i == 0) {
            alignIcon.setImageDrawable(getResources().getDrawable(R.drawable.edt_align_left));
            rightFlipButton.setImageDrawable(getResources().getDrawable(R.drawable.right));
        } else if (i == 1) {
            rightFlipButton.setImageDrawable(getResources().getDrawable(R.drawable.horizential_flip));
            alignIcon.setImageDrawable(getResources().getDrawable(R.drawable.center_flip));
        }
    }

    /**
     * progress becomes the alpha of a white overlay drawn over the crop image, so it is expected
     * to be in 0–255. For example, 128 gives about a half-white wash and 0 gives none.
     */
    private void applyBrightness(final int progress) {
        brightnessProgress = progress;
        scaleY = progress;
        if (filterApplied) {
            cropView.setColorFilter(new PorterDuffColorFilter(Color.argb(progress, 255, 255, 255), PorterDuff.Mode.SRC_OVER));
        } else {
            // Without a filter, only stickers whose border is visible (the selected ones) receive
            // the change.
            int count = canvasLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = canvasLayout.getChildAt(i);
                if (child instanceof StickerView) {
                    final StickerView sticker = (StickerView) child;
                    if (sticker.getBorderVisbilty()) {
                        sticker.setBrightness(progress, "edit");
                    }
                }
            }
        }
    }

    /**
     * The stored scaleX, scaleY and saturationValue hold brightness, contrast and saturation. The
     * crop image is always rebuilt from PosterUtils.previewBitmap.
     */
    private void adjustColors(final float bright, final float contrast, final float saturation) {

        scaleX = bright;
        scaleY = contrast;
        saturationValue = saturation;
        if (filterApplied) {
            cropView.setImageBitmap(PosterUtils.adjustBitmapColor(bright, contrast, saturation, PosterUtils.previewBitmap));
        } else {
            int count = canvasLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = canvasLayout.getChildAt(i);
                if (child instanceof StickerView) {
                    final StickerView sticker = (StickerView) child;
                    if (sticker.getBorderVisbilty()) {
                        sticker.adjustColor(scaleX, scaleY, saturationValue, "edit");
                    }
                }
            }
        }
    }

    private void readTextStickerProperties(View v, String msg) {
        // When the message is "hideboder", the borders of all text stickers on the canvas are
        // hidden before the properties are read.
        if (msg.equals("hideboder")) {
            TextStickerEditor.hideBorders(canvasLayout);
        }
        // For any other view type the stored text properties stay unchanged. Both textColor and
        // textColor2 take the same text color.
        if (v instanceof TextStickerView) {
            textColor = ((TextStickerView) v).getTextColor();
            currentPath = ((TextStickerView) v).getFontName();
            textColor2 = ((TextStickerView) v).getTextColor();
            blendMode = ((TextStickerView) v).getTextShadowColor();
            lastShadowProgress = ((TextStickerView) v).getTextShadowProg();
            textOpacity = ((TextStickerView) v).getopacity();
            backgroundDrawable = ((TextStickerView) v).getBgDrawable();
            backgroundAlpha = ((TextStickerView) v).getBgAlpha();
            rotationAngle = ((TextStickerView) v).getRotation();
            backgroundColor = ((TextStickerView) v).getBgColor();
        }
    }

    /**
     * Copies the stream in 1 KB chunks and closes the caller's input stream in every case. I/O
     * errors are only printed, and the output path is returned either way.
     */
    private String copyStreamToFile(InputStream inputStream, File outputFile) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(outputFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        byte[] buffer = new byte[1024];
        try {
            int read = 0;
            while (true) {
                try {
                    read = inputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    outputStream.write(buffer, 0, read);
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
        return outputFile.getPath();
    }

    private void setupMusicAdjustListener() {
        // An empty click listener still makes the view clickable, so taps on it are consumed and
        // do not reach views beneath it.
        musicAdjustView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        musicAdjustView.setOnMusicAdjustListener(new MusicPlaybackCallback());
    }

    private void loadLocalAudio() {
        // The loader is created once and reused on later calls. This activity receives its load
        // callback.
        if (effectPanel == null) {
            effectPanel = new AudioLoader(this);
        }
        effectPanel.loadAudio(this);
    }

    private void initMusicAdjust() {
        setupMusicAdjustListener();
    }
}
