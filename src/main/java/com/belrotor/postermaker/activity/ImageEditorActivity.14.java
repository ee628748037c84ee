package com.belrotor.postermaker.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.adapter.AudioSheetAdapter;
import app.audio.AudioInfo;
import app.audio.AudioLoader;
import app.audio.AudioPlayer;
import app.audio.LocalAudioAdapter;
import base.BaseActivity;
import app.bitmap.PosterUtils;
import app.bitmap.TextStickerEditor;
import app.bitmap.TextStickerEffects;
import layerButton.ItemClickListener;
import app.listener.TextStickerView;
import app.model.MusicItem;
import app.music.MusicRepository;
import app.picker.FontDownloader;
import app.player.AudioPlayerHolder;
import prefs.PrefsHelper;
import app.sticker2.StickerView;
import com.belrotor.postermaker.NewAdded.Modelclass.Colorpickerhori.HuePicker;
import com.belrotor.postermaker.NewAdded.Modelclass.Colorpickerhori.SatValPicker;
import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.NewAdded.seekbar.RangeChangeListener;
import com.belrotor.postermaker.NewAdded.seekbar.RangeSeekBar;
import com.belrotor.postermaker.audio.TrimAudioClass.newadded.WaveformView;
import com.belrotor.postermaker.editor.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Editor screen that owns the poster canvas and wires up the text color picker sheet, the glitch
 * effect panel and the audio picker sheet. It also receives the sticker, font, audio loading and
 * selection callbacks.
 */
public class ImageEditorActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener,
        FontDownloader.FontLoadListener,
        StickerView.StickerListener,
        TextStickerView.StickerListener, View.OnLongClickListener, AudioLoader.LoadCallback,
        LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener {


    public SatValPicker satValPicker;
    public HuePicker huePicker;
    public RelativeLayout colorBarLayout;

    private long animationDuration;
    private String audioTitle;
    private String audioAlbum;
    private String audioArtist;
    public String defaultTag = "nnnnn";
    private boolean fromReEdit;
    private int pendingCount;
    // audio entries shown in the sheet
    private ArrayList<MusicItem> musicItems = new ArrayList<>();
    private AudioSheetAdapter musicAdapter;
    private BottomSheetDialog bottomSheetDialog;
    private int musicPosition;
    private String audioFile = "";

    private ImageDownloadTask exportTask;
    private float aspectRatio;
    private MediaPlayer mediaPlayer;

    /**
     * These are static, so they are shared by every instance and keep their value until
     * reassigned. Picking the first audio entry sets waveformView and audioTrackPlayer back to
     * null.
     */
    public static FrameLayout canvasLayout;
    public static Activity currentActivity;
    public static WaveformView waveformView;
    public static AudioPlayerHolder audioTrackPlayer;
    private String audioPath;
    public RangeSeekBar glitchOffsetBar;
    public ImageView headerIcon;
    public String instrumentalPath;
    public String instrumentalFilePath;
    public ImageView footerIcon;
    public ImageView glitchSelectedIcon;
    private LinearLayout bottomToolbar;
    public RelativeLayout allFilterAdjustLayout;
    public ImageView previewImage;
    public ImageView overlayImage;
    public ImageView frameImage;
    public RangeSeekBar itSeekBar;
    private RelativeLayout rootLayout;
    public RelativeLayout bottomPanelLayout;
    public RelativeLayout echoSettingsLayout;
    public View bottomPanelView;
    public int selectedIndex;
    private LinearLayout optionsLayout;
    private RecyclerView itemsRecycler;
    public ImageView stickerIcon;
    private ImageView closeIcon;
    public float offsetX;
    public RelativeLayout toolsLayout;
    public float offsetY;
    public RelativeLayout neonSubPanel;
    public RelativeLayout glitchBackLayout;
    public RelativeLayout glitchPinkLayout;
    public RelativeLayout glitchRedLayout;
    public RelativeLayout glitchYellowLayout;
    public ImageView glitchBackIcon;
    private ImageView doneIcon;
    public ImageView glitchColorIcon;
    private ImageView menuIcon;
    public TextView hintTextTwo;
    public TextView glitchLabel;
    private ImageView shareIcon;
    public LinearLayout glitchControls;
    public ImageView badgeIcon;
    public LinearLayout glitchHiddenControls;
    private ImageView helpIcon;
    public ImageView layerIcon;
    public RelativeLayout textLayout;
    public ImageView pickerIcon;
    public float widthScale = 1.0F;
    public float heightScale = 1.0F;
    public float zoomScale = 1.0F;
    public float leftProgress = 50.0F;
    public float middleProgress = 0.0F;
    public float rightProgress = 50.0F;
    public String imageFormat = "jpeg";
    public int stepCount = 0;
    public int stickerCount = 0;
    public int textCount = 0;
    public String fontName = "";
    public int colorCode = 0;
    public String templateName = "";
    public boolean isModified = false;
    boolean isFirstLoad = true;
    public boolean glitchActive = false;
    public boolean glitchRandomEnabled = false;
    public boolean glitchHorizontalEnabled = false;
    public boolean glitchVerticalEnabled = false;

    /**
     * Builds a fresh color sheet on each call. The picker fields are reassigned to that sheet's
     * views, so older sheets no longer receive updates through them.
     */
    public void showColorPickerSheet() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.bottom_sheet_dialog);
        dialog.g().R(false);
        int color = 0;

        // The getColor(int, Theme) overload exists only from API 23, so older devices use the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color = getResources().getColor(R.color.white, getTheme());
        } else {
            color = getResources().getColor(R.color.white);
        }
        dialog.getWindow().setStatusBarColor(color);

        // Passing the same value as both flags and mask changes only the fullscreen bit and leaves
        // the other window flags as they are.
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        dialog.getWindow().setFlags(flag, flag);


        // These lookups only succeed after setContentView above has inflated the sheet layout.
        huePicker = dialog.findViewById(R.id.hueBar);
        satValPicker = dialog.findViewById(R.id.satValBox);
        colorBarLayout = dialog.findViewById(R.id.rel_colorbar_horizontal);

        // The hue bar and the saturation/value box both start from 80, so the box matches the bar
        // before any touch.
        huePicker.setProgress(80);
        satValPicker.refreshSatValPicker(80);

        // Each hue change redraws the saturation/value box for that hue, so the box always shows
        // the current hue.
        huePicker.setOnHuePickedListener(new HuePicker.OnHuePickedListener() {
            @Override
            public void onPicked(float progress) {
                satValPicker.refreshSatValPicker(progress);
            }

        });


        satValPicker.setOnColorSelectedListener(new SatValPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int co, String header) {


                // Dragging applies the color with false. The release callback below applies it
                // with true, so the flag separates intermediate colors from the final one.
                TextStickerEditor.applyTextColor(co, canvasLayout, false);

            }

            @Override
            public void onColorSelectedUp(int co, String header) {
                TextStickerEditor.applyTextColor(co, canvasLayout, true);
            }
        });


        dialog.show();
    }

    /**
     * Binds the glitch panel views and their listeners. The mode flags decide which color icon is
     * shown.
     */
    public void initGlitchControls() {
        echoSettingsLayout = findViewById(R.id.relcolorchoosable_textfilter_glitchadjust);
        allFilterAdjustLayout = findViewById(R.id.relative_allfilteradjusting_layout);
        neonSubPanel = findViewById(R.id.rel_textfilter_glitchadjust);
        glitchPinkLayout = findViewById(R.id.rel_glitch_pink_selected);
        glitchRedLayout = findViewById(R.id.rel_glitch_red_selected);
        glitchYellowLayout = findViewById(R.id.rel_glitch_yellow_selected);
        glitchBackLayout = findViewById(R.id.relback_txtfil_glitch);
        glitchBackIcon = findViewById(R.id.imgback_textfilter_glitchadjust);
        hintTextTwo = findViewById(R.id.textwhilecolorglitchlayopen);
        glitchLabel = findViewById(R.id.tx_fff_glitch);
        glitchColorIcon = findViewById(R.id.imgcolorchoosable_textfilter_glitchadjust);

        glitchControls = findViewById(R.id.lin_lay_glitchadjustseeksitem);
        glitchHiddenControls = findViewById(R.id.lin_lay_glitchadjustseeksitem_color);

        glitchOffsetBar = findViewById(R.id.seekbartx_glitch_offset);

        // When neither pink nor red mode is set, yellow mode is switched on, so at least one mode
        // flag is true once the panel opens.
        if (glitchRandomEnabled) {
            glitchColorIcon.setImageResource(R.drawable.ic_glitch_pink);
        } else if (glitchHorizontalEnabled) {
            glitchColorIcon.setImageResource(R.drawable.ic_glitch_red);
        } else {
            glitchVerticalEnabled = true;
            glitchColorIcon.setImageResource(R.drawable.ic_glitch_yellow);
        }

        // The initial value is set before the listener is attached, so it is not pushed through
        // that listener.
        glitchOffsetBar.setProgress(12);

        glitchOffsetBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onStartTracking(RangeSeekBar view, boolean isLeft) {
                // This runs once at the start of a drag, before any onRangeChanged call. Each
                // following move only applies the new value.
                TextStickerEffects.applyGlitchOffsetAndRecord(canvasLayout, view,
                        glitchRandomEnabled, glitchHorizontalEnabled, glitchVerticalEnabled, ImageEditorActivity.this);
            }

            @Override
            public void onStopTracking(RangeSeekBar view, boolean isLeft) { }

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                TextStickerEffects.applyGlitchColor(canvasLayout, leftValue,
                        glitchRandomEnabled, glitchHorizontalEnabled, glitchVerticalEnabled, ImageEditorActivity.this);
            }
        });

        glitchPinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode flags change even when no sticker is selected. The loop below,
                // including the icon update, only touches text stickers whose border is visible.
                glitchRandomEnabled = true;
                glitchHorizontalEnabled = false;
                glitchVerticalEnabled = false;

                // Every child is scanned, so several bordered text stickers all get the same
                // glitch color.
                int count = canvasLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View v1 = canvasLayout.getChildAt(i);
                    if (v1 instanceof TextStickerView) {
                        TextStickerView tv = (TextStickerView) v1;
                        if (tv.getBorderVisibility()) {
                            tv.applyGlobalLayoutShadow(getResources().getColor(R.color.Glitchcommon),
                                    getResources().getColor(R.color.Glitchpink));
                            tv.setSplicFilterColor(getResources().getColor(R.color.Glitchpink));
                            tv.setSubtype("glitch");
                            glitchColorIcon.setImageResource(R.drawable.ic_glitch_pink);
                            TextStickerEffects.recordGlitchPinkSelected(v1, ImageEditorActivity.this);
                        }
                    }
                }
            }
        });

        glitchRedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                glitchRandomEnabled = false;
                glitchHorizontalEnabled = true;
                glitchVerticalEnabled = false;

                int count = canvasLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View v1 = canvasLayout.getChildAt(i);
                    if (v1 instanceof TextStickerView) {
                        TextStickerView tv = (TextStickerView) v1;
                        if (tv.getBorderVisibility()) {
                            tv.applyGlobalLayoutShadow(getResources().getColor(R.color.Glitchcommon),
                                    getResources().getColor(R.color.Glitchred));
                            tv.setSplicFilterColor(getResources().getColor(R.color.Glitchred));
                            tv.setSubtype("glitch");
                            glitchColorIcon.setImageResource(R.drawable.ic_glitch_red);
                            TextStickerEffects.recordGlitchRedSelected(v1, ImageEditorActivity.this);
                        }
                    }
                }
            }
        });

        glitchYellowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                glitchRandomEnabled = false;
                glitchHorizontalEnabled = false;
                glitchVerticalEnabled = true;

                int count = canvasLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View v1 = canvasLayout.getChildAt(i);
                    if (v1 instanceof TextStickerView) {
                        TextStickerView tv = (TextStickerView) v1;
                        if (tv.getBorderVisibility()) {
                            tv.applyGlobalLayoutShadow(getResources().getColor(R.color.Glitchcommon),
                                    getResources().getColor(R.color.Glitchyellow));
                            glitchColorIcon.setImageResource(R.drawable.ic_glitch_yellow);
                            tv.setSplicFilterColor(getResources().getColor(R.color.Glitchyellow));
                            tv.setSubtype("glitch");
                            TextStickerEffects.recordGlitchYellowSelected(v1, ImageEditorActivity.this);
                        }
                    }
                }
            }
        });

        // Opens the color chooser inside the glitch panel, hides the sliders and shrinks the
        // background to 0.75.
        glitchColorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                glitchActive = true;

                neonSubPanel.setVisibility(View.VISIBLE);
                glitchControls.setVisibility(View.GONE);
                glitchHiddenControls.setVisibility(View.VISIBLE);
                glitchLabel.setVisibility(View.GONE);
                glitchColorIcon.setVisibility(View.GONE);
                hintTextTwo.setVisibility(View.VISIBLE);

                scaleBackground(0.75f);
            }
        });

        glitchBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back works in two steps. With the color chooser open, it returns to the sliders
                // at scale 0.83. Otherwise it closes the whole filter panel and restores the text
                // toolbar at 0.81.
                if (glitchActive) {
                    glitchActive = false;
                    glitchLabel.setVisibility(View.VISIBLE);
                    glitchControls.setVisibility(View.VISIBLE);
                    glitchColorIcon.setVisibility(View.VISIBLE);
                    hintTextTwo.setVisibility(View.GONE);
                    neonSubPanel.setVisibility(View.VISIBLE);
                    glitchHiddenControls.setVisibility(View.GONE);

                    scaleBackground(0.83f);
                } else {
                    bottomPanelLayout.setVisibility(View.GONE);
                    bottomPanelView.setVisibility(View.GONE);
                    glitchSelectedIcon.setVisibility(View.VISIBLE);
                    textLayout.setVisibility(View.VISIBLE);
                    allFilterAdjustLayout.setVisibility(View.GONE);
                    neonSubPanel.setVisibility(View.GONE);
                    bottomToolbar.setVisibility(View.VISIBLE);

                    scaleBackground(0.81f);
                }
            }
        });

        itSeekBar = findViewById(R.id.seekIT);
        itSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onStartTracking(RangeSeekBar view, boolean isLeft) {
                // The state of every text sticker is recorded once, before the drag changes any
                // values.
                TextStickerEffects.recordGlitchYellowAll(canvasLayout);
            }

            @Override
            public void onStopTracking(RangeSeekBar view, boolean isLeft) { }

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                TextStickerEffects.applyIntValue(canvasLayout, leftValue);
            }
        });
    }

    /**
     * A runtime request is made only on API 33 and above. On older versions the audio control
     * opens without a check.
     */
    public void checkAudioPermissionAndOpen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this,
                    PosterUtils.getAudioPermission()) != PackageManager.PERMISSION_GRANTED) {
                // Request code 100 identifies this request in the permission result callback.
                ActivityCompat.requestPermissions(this,
                        new String[]{PosterUtils.getAudioPermission()}, 100);
            } else {
                openAudioControl();
            }
        } else {
            openAudioControl();
        }
    }

    public void showAudioSheet() {
        // The list is recreated on every call, so reopening the sheet does not add the fixed
        // entries twice.
        musicItems = new ArrayList<>();
        bottomSheetDialog = new BottomSheetDialog(
                this, R.style.AppTheme_FullScreenDialog_ann);

        int color1 = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            color1 = getResources().getColor(R.color.white, getTheme());
        } else {
            color1 = getResources().getColor(R.color.white);
        }
        bottomSheetDialog.getWindow().setStatusBarColor(color1);
        int flag1 = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        bottomSheetDialog.getWindow().setFlags(flag1, flag1);

        bottomSheetDialog.setContentView(R.layout.audiobottomsheetdia);

        RelativeLayout relOpenClose = bottomSheetDialog.findViewById(R.id.relviewopenclose);
        RecyclerView recyclerView = bottomSheetDialog.findViewById(R.id.recycler_audio);
        relOpenClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        // Positions 0 to 3 are fixed entries ("none", "Local", "Default", "Draft"). The click
        // handler switches on these indexes, so their order must match it. Repository items start
        // at index 4.
        for (int i = 0; i < 4; i++) {
            MusicItem item = new MusicItem();
            if (i == 0) {
                item.setLabel("none");
            } else if (i == 1) {
                item.setLabel("Local");
            } else if (i == 2) {
                item.setLabel("Default");
            } else if (i == 3) {
                item.setLabel("Draft");
            }
            musicItems.add(item);
        }


        ArrayList<MusicItem> srcList = MusicRepository.getMusicItems();
        musicItems.addAll(srcList);

        musicAdapter = new AudioSheetAdapter(this);
        musicAdapter.setColorPickerListener(this);
        // Span count 1 with orientation 0 (horizontal) gives a single scrolling row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, 0, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        PosterUtils.disallowParentInterceptOnTouch(recyclerView);
        recyclerView.setAdapter(musicAdapter);

        // A re-edit restores the stored position. Otherwise the saved "MusicSelection" preference
        // is used, which falls back to 0, the "none" entry.
        if (fromReEdit) {
            musicAdapter.setItems(musicItems, musicPosition);
        } else {
            musicAdapter.setItems(musicItems, PrefsHelper.getInt(currentActivity,
                    "MusicSelection", 0));
        }

        musicAdapter.setItemClickListener(new ItemClickListener<MusicItem, Integer, String, Activity>() {
            @Override
            public void onItemClick(MusicItem item, Integer pos, String type, Activity act) {
                aspectRatio = getCanvasScale();
                if (pos == 0) {
                    // "none" releases the shared player, stops the local MediaPlayer if it is
                    // playing and clears the temp path and name, so no audio stays attached.
                    AudioPlayer.getInstance().release();
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    waveformView = null;
                    audioTrackPlayer = null;
                    PosterUtils.tempPath = "";
                    PosterUtils.tempName = "";
                    audioFile = "";
                } else if (pos == 1) {
                    loadLocalAudio();
                    showEffectPanel();
                } else if (pos == 2) {
                    PosterUtils.isMuted = false;

                    // The bundled instrumental is copied into the default music cache folder so it
                    // can be used by file path like other audio.
                    InputStream inputStream = getResources().openRawResource(R.raw.instrumental);

                    File musicDir1 = new File(FileStorManage.CachegetFolderDefaultmusic(ImageEditorActivity.this).getPath());
                    if (musicDir1.exists() || musicDir1.mkdirs()) {
                        // The path is set only when the folder exists or could be created.
                        instrumentalFilePath = musicDir1.getPath() + File.separator + "instrumental.mp3";
                    }
                    instrumentalPath = copyStreamToFile(inputStream, new File(instrumentalFilePath));
                    AudioInfo appAudio = new AudioInfo();

                    audioPath = instrumentalPath;
                    appAudio.path = instrumentalPath;

                    // The clip length is fixed at 29 seconds, 29 * 1000 = 29000 ms.
                    appAudio.duration = 29 * 1000;
                    animationDuration = 29 * 1000;
                    appAudio.title = "instrumental.mp3";
                    audioTitle = ("instrumental.mp3");
                    appAudio.artist = "";
                    appAudio.album = "";
                    audioAlbum = "";
                    audioArtist = "";

                    // When PosterUtils.requestTimeout is above 29000, the same value as the clip
                    // length, isMuted is set.
                    if (PosterUtils.requestTimeout > 29000.0F) {
                        PosterUtils.isMuted = true;
                    }

                    // onItemSelected is told whether the adapter has a selection (selectedPosition
                    // is not -1), and onUseClicked runs after it.
                    if (musicAdapter.selectionListener != null) {
                        musicAdapter.selectionListener.onItemSelected(appAudio,
                                musicAdapter.selectedPosition != -1);
                        musicAdapter.selectionListener.onUseClicked(appAudio);
                    }

                } else if (pos == 3) {
                    showFragmentDialog(0, true, false, false);
                } else {
                    // Only items not marked as downloaded are handled here. For downloaded items
                    // this click does nothing.
                    if (!item.isDownloaded()) {
                        File musicDir = new File(FileStorManage.GetFileDir
                                (act).getPath() + File.separator + "Music" + File.separator);

                        // Create directory if it doesn't exist
                        if (!musicDir.exists()) {
                            musicDir.mkdirs();
                        }

                        // File path: <files dir>/Music/<filename>
                        File file = new File(musicDir.getPath() + File.separator + item.getFileName());

                        // If file already exists, directly use it
                        if (file.exists()) {
                            // Reusing an existing file follows the same steps as the bundled
                            // track: fixed 29000 ms length, the mute check and then the two
                            // selection callbacks.
                            PosterUtils.isMuted = false;
                            AudioInfo appAudio = new AudioInfo();
                            appAudio.path = file.getPath();
                            audioPath = file.getPath();
                            appAudio.duration = 29 * 1000;

                            animationDuration = 29 * 1000;
                            appAudio.title = item.getFileName();
                            audioTitle = (item.getFileName());

                            appAudio.artist = item.getArtist();
                            appAudio.album = item.getArtist();
                            audioAlbum = (item.getArtist());
                            audioArtist = (item.getArtist());

                            if (PosterUtils.requestTimeout > 29000.0F) {
                                PosterUtils.isMuted = true;
                            }

                            if (musicAdapter.selectionListener != null) {
                                musicAdapter.selectionListener.onItemSelected(
                                        appAudio, musicAdapter.selectedPosition != -1);
                                musicAdapter.selectionListener.onUseClicked(appAudio);
                            }
                        } else {
                            // Otherwise, download in background
                            showDownloadDialog(file);
                            // A new task replaces the reference held in exportTask.
                            exportTask = new ImageDownloadTask(item.getUrl(), file, item);
                            exportTask.execute();
                        }
                    }
                }
            }
        });


        bottomSheetDialog.show();
    }

}
