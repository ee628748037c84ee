package com.belrotor.postermaker.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.belrotor.postermaker.NewAdded.Activity.VideoSaveScreenActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.Colorpickerhori.HuePicker;
import com.belrotor.postermaker.NewAdded.Modelclass.Colorpickerhori.SatValPicker;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.seekbar.RangeChangeListener;
import com.belrotor.postermaker.NewAdded.seekbar.RangeSeekBar;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import java.io.File;
import java.util.ArrayList;

import app.editor.adapter.FilterAdapter;
import app.audio.AudioInfo;
import app.audio.AudioLoader;
import app.audio.AudioPlayer;
import app.audio.LocalAudioAdapter;
import audiosheet.AudioSheetAdapter;
import base.BaseActivity;
import app.elements.ColorSelectAdapter;
import app.picker.FontDownloader;
import layerButton.ItemClickListener;
import app.sticker2.StickerView;
import app.listener.TextStickerView;
import app.bitmap.GlowEffects;
import utils.ImageFilterUtils;
import app.bitmap.PosterUtils;
import app.bitmap.TextStickerEffects;

/**
 * Editor screen for a poster canvas. Text stickers on canvasLayout get splice color, border,
 * direction and offset effects, and image filters are applied either to the crop view or to the
 * canvas. It also handles audio selection and the hand-off to VideoSaveScreenActivity.
 */
public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, FontDownloader.FontLoadListener, StickerView.StickerListener, TextStickerView.StickerListener, View.OnLongClickListener, AudioLoader.LoadCallback, LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener {
    public static FrameLayout canvasLayout, frameContainer;
    public static ImageCropView cropView;
    public View bottomPanelView;
    public ImageView backgroundImage, alignRightButton, flipButton3, selectedColorView, closeCropIcon, flipButton1;
    public ImageView bulletedListButton, backgroundPreview, fontSizeIcon, currentTextColorView, backButton, textFilterBackButton, colorChooseButton, colorPickerButton3;
    public String saveAs = "";
    public RelativeLayout bottomPanelLayout, textLayout, bottomBarLayout, textFilterBackLayout2, sizePanel, allFilterAdjustLayout, colorChooseLayout;
    public RelativeLayout filterLayout;
    public HuePicker huePicker;
    public RelativeLayout colorBarLayout;
    public SatValPicker satValPicker;
    public LinearLayout adjustSeekLayout, colorSeekLayout;
    public String defaultTag = "nnnnn";
    public float scaleX = 1.0f, scaleY = 1.0f, shadowValue = 0.0f;
    public int layerIndex = 0, fontStyleIndex = 0, capsIndex = 0, lastShadowProgress = -1, backgroundColor = 0;
    public String backgroundDrawable = "0";
    public int selectedColorIndex, editMode = 0;
    public boolean isCropping = false, hasEffectEnabled = false;
    public int undoCount;
    public RangeSeekBar thicknessSeekBar;
    public boolean isColorMode = false;
    public RelativeLayout directionLeftLayout, directionTopLayout;
    public RelativeLayout directionRightLayout, directionBottomLayout;
    private ImageView cropBackButton;
    private ImageView imgToRemove;
    private RecyclerView filterRecyclerView, fontRecyclerView;
    private ImageView alignIcon, alignButton, bulletedIcon, bulletedToggleButton;
    private FilterAdapter filterAdapter;
    private LinearLayout bottomToolbar;
    private String audioFile = "";
    private long animationDuration;
    private RelativeLayout parentLayout;
    private LinearLayout toolsLayout;
    private TextView statusText;
    private boolean fromReEdit = false;
    private int currentPosition;
    private float aspectRatio;
    private File videoThumbnailFile = new File("");
    public RangeSeekBar offsetSeekBar;
    public RangeSeekBar directionSeekBar;
    public RecyclerView colorRecycler2;
    public TextView splicLabel, colorModeText;

    /**
     * Binds the splice adjustment panel and wires its color picker, palette, seek bars and
     * direction buttons. Every effect is applied through canvasLayout.
     */
    public void initViews() {
        allFilterAdjustLayout = findViewById(R.id.relative_allfilteradjusting_layout);
        sizePanel = findViewById(R.id.rel_textfilter_splicadjust);
        textFilterBackLayout2 = findViewById(R.id.relback_txtfil_splic);
        textFilterBackButton = findViewById(R.id.imgback_textfilter_splicadjust);
        colorModeText = findViewById(R.id.textwhilecolorspliclayopen);
        splicLabel = findViewById(R.id.tx_fff_splic);
        colorChooseButton = findViewById(R.id.imgcolorchoosable_textfilter_splicadjust);
        colorChooseLayout = findViewById(R.id.relcolorchoosable_textfilter_splicadjust);
        adjustSeekLayout = findViewById(R.id.lin_lay_splicadjustseeksitem);
        colorSeekLayout = findViewById(R.id.lin_lay_splicadjustseeksitem_color);
        currentTextColorView = findViewById(R.id.currenttextcolor_txtfilt_splic);
        selectedColorView = findViewById(R.id.selectedcolor_txtfilt_splic);
        colorPickerButton3 = findViewById(R.id.txtfilt_splic_colorpicker);
        colorRecycler2 = findViewById(R.id.txtfilt_splic_recycle_color);
        thicknessSeekBar = findViewById(R.id.seekbartx_splic_thickness);
        directionSeekBar = findViewById(R.id.seekdirectionsplic_new);
        offsetSeekBar = findViewById(R.id.seekbartx_splic_offset);

        colorPickerButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog and new picker views are created on every click, so the listeners
                // below belong only to this instance.
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ImageEditorActivity.this);
                bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog);
                huePicker = bottomSheetDialog.findViewById(R.id.hueBar);
                satValPicker = bottomSheetDialog.findViewById(R.id.satValBox);
                colorBarLayout = (RelativeLayout) bottomSheetDialog.findViewById(R.id.rel_colorbar_horizontal);

                // The hue bar and the sat/val box start from the same value, 80, so the box
                // matches the bar when the sheet opens.
                huePicker.setProgress(80);
                satValPicker.refreshSatValPicker(80.0f);

                huePicker.setOnHuePickedListener(new HuePicker.OnHuePickedListener() {
                    @Override
                    public void onPicked(float color) {
                        satValPicker.refreshSatValPicker(color);
                    }
                });

                // Colors change live while dragging but are recorded only on release, so a drag
                // should add a single recorded step.
                satValPicker.setOnColorSelectedListener(new SatValPicker.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color, String hexValue) {
                        selectedColorView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        colorChooseButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        TextStickerEffects.applySplicColorPreview(canvasLayout, color);
                    }

                    @Override
                    public void onColorSelectedUp(int color, String hexValue) {
                        selectedColorView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        colorChooseButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        TextStickerEffects.applySplicColorRecorded(canvasLayout, color);
                    }
                });
                bottomSheetDialog.show();
            }
        });

        ColorSelectAdapter colorAdapter = new ColorSelectAdapter(this, PosterUtils.colorPalette, selectedColorIndex);
        GridLayoutManager grid = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        colorRecycler2.setLayoutManager(grid);
        colorRecycler2.setAdapter(colorAdapter);

        colorAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object sticker, Object index, Object viewHolder, Object activity) {
                // The index arrives as Object and is unboxed here. It must be an Integer within
                // colorPalette's bounds.
                int colorIndex = (int) index;
                int selectedColor = getResources().getColor(PosterUtils.colorPalette[colorIndex]);
                selectedColorView.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
                colorChooseButton.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
                // A palette tap applies the color and records it in one call, unlike the picker,
                // which previews first.
                TextStickerEffects.applySplicColorAndRecord(canvasLayout, selectedColor);
            }
        });

        colorChooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isColorMode = true;
                sizePanel.setVisibility(View.VISIBLE);
                adjustSeekLayout.setVisibility(View.GONE);
                colorSeekLayout.setVisibility(View.VISIBLE);
                splicLabel.setVisibility(View.GONE);
                colorChooseButton.setVisibility(View.GONE);
                colorChooseLayout.setVisibility(View.GONE);
                colorModeText.setVisibility(View.VISIBLE);

                // Show the current color of the selected text sticker
                for (int i = 0, count = canvasLayout.getChildCount(); i < count; i++) {
                    View getChild = canvasLayout.getChildAt(i);
                    if (getChild instanceof TextStickerView) {
                        TextStickerView active = (TextStickerView) getChild;
                        if (active.getBorderVisibility()) {
                            currentTextColorView.setColorFilter(active.getShadowTextColor(), PorterDuff.Mode.SRC_IN);
                        }
                    }
                }
                // Each panel state uses its own background scale: 0.685 here for color mode, 0.75
                // back in the adjust view, 0.81 when the panel closes.
                scaleBackground(0.685f);
            }
        });

        textFilterBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button first leaves color mode. Only a second press closes the splice
                // panel and returns to the text tools.
                if (isColorMode) {
                    isColorMode = false;
                    splicLabel.setVisibility(View.VISIBLE);
                    adjustSeekLayout.setVisibility(View.VISIBLE);
                    colorChooseButton.setVisibility(View.VISIBLE);
                    colorChooseLayout.setVisibility(View.VISIBLE);
                    colorModeText.setVisibility(View.GONE);
                    sizePanel.setVisibility(View.VISIBLE);
                    colorSeekLayout.setVisibility(View.GONE);
                    scaleBackground(0.75f);
                } else {
                    backButton.setVisibility(View.VISIBLE);
                    textLayout.setVisibility(View.VISIBLE);
                    bottomPanelLayout.setVisibility(View.GONE);
                    bottomPanelView.setVisibility(View.GONE);
                    allFilterAdjustLayout.setVisibility(View.GONE);
                    sizePanel.setVisibility(View.GONE);
                    bottomToolbar.setVisibility(View.VISIBLE);
                    scaleBackground(0.81f);
                }
            }
        });

        // Only the min thumb value is used; max is ignored.
        thicknessSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float min, float max, boolean isFromUser) {
                GlowEffects.applyGlowRadius(min, canvasLayout);
            }

            @Override
            public void onStartTracking(RangeSeekBar seekBar, boolean isLeft) {
                // A record is taken when a drag starts, before any onRangeChanged values are
                // applied, so the drag can be undone as one step.
                TextStickerEffects.applySplicBorderAndRecord(canvasLayout, seekBar);
            }

            @Override
            public void onStopTracking(RangeSeekBar seekBar, boolean isLeft) {
            }
        });

        directionSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float min, float max, boolean isFromUser) {
                TextStickerEffects.applyDirectionValue(canvasLayout, min);
            }

            @Override
            public void onStartTracking(RangeSeekBar seekBar, boolean isLeft) {
                TextStickerEffects.applySplicBorderAndRecord(canvasLayout, seekBar);
            }

            @Override
            public void onStopTracking(RangeSeekBar seekBar, boolean isLeft) {
            }
        });

        offsetSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float min, float max, boolean isFromUser) {
                TextStickerEffects.applySplicOffset(canvasLayout, min);
            }

            @Override
            public void onStartTracking(RangeSeekBar seekBar, boolean isLeft) {
                TextStickerEffects.applySplicOffsetAndRecord(canvasLayout, seekBar);
            }

            @Override
            public void onStopTracking(RangeSeekBar seekBar, boolean isLeft) {
            }
        });

        directionTopLayout = findViewById(R.id.splic_direction_top);
        directionRightLayout = findViewById(R.id.splic_direction_right);
        directionLeftLayout = findViewById(R.id.splic_direction_left);
        directionBottomLayout = findViewById(R.id.splic_direction_botoom);

        // Each direction button moves the splice offset by 5
        directionTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // fontStyleIndex is the vertical splice offset and layerIndex the horizontal one.
                // Neither is bounded, and up and left use the Alt variants.
                fontStyleIndex -= 5;
                TextStickerEffects.applySplicTopBottomAlt(canvasLayout, fontStyleIndex);
            }
        });

        directionBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fontStyleIndex += 5;
                TextStickerEffects.applySplicTopBottom(canvasLayout, fontStyleIndex);
            }
        });

        directionRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layerIndex += 5;
                TextStickerEffects.applySplicLeftRightAlt(canvasLayout, layerIndex);
            }
        });

        directionLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layerIndex -= 5;
                TextStickerEffects.applySplicLeftRight(canvasLayout, layerIndex);
            }
        });
    }

    /**
     * Saves the draft and background bitmap before starting the save screen, so that screen reads
     * the saved state.
     */
    public void openSaveScreen() {

        // When aspectRatio is 0 the save screen opens directly. Otherwise the exact float
        // comparison with the canvas scale picks between opening the save screen and handing the
        // current audio back to the audio sheet listener.
        float getRatioWidth = getCanvasScale();
        if (aspectRatio != 0)
        {
            if (aspectRatio == getRatioWidth)
            {
                saveWorkDraft(false, false);
                saveBackgroundBitmap();

                // Move to save activity
                Intent intent = new Intent(this, VideoSaveScreenActivity.class);
                intent.putExtra("isfromimageedit", true);
                intent.putExtra("originalwidth", PosterUtils.originalWidth);
                intent.putExtra("originalheight", PosterUtils.originalHeight);
                if (PosterUtils.originalWidth == PosterUtils.originalHeight)
                {
                    intent.putExtra("isufromCustoaswellsquare", true);
                } else
                {
                    intent.putExtra("isufromCustoaswellsquare", false);
                }
                intent.putExtra("isufromCustomScreen", true);
                intent.putExtra("originalwidth", PosterUtils.originalWidth);
                intent.putExtra("originalheight", PosterUtils.originalHeight);
                intent.putExtra("videoThumnail", videoThumbnailFile.getPath());
                intent.putExtra("FromActivity", "ImageEditor");
                intent.putExtra("reEditThumbnailVideo", reEditVideoPath);
                intent.putExtra("iswatermarkadded", watermarkAdded);
                intent.putExtra("draftType", draftType);
                intent.putExtra("fromredit", fromReEdit);
                // no change when neither the undo history nor the audio path changed
                boolean noChanges = PosterConstant.undoArray.size() == undoCount && audioFile.equals(PosterUtils.tempPath);
                intent.putExtra("ThereIsNoChange", noChanges);
                // supplies the trimmed audio path to VideoSaveScreenActivity
                if (!PosterUtils.tempPath.equals(""))
                    intent.putExtra("AudioTrimpath", PosterUtils.tempPath);
                else
                {
                    PosterUtils.tempPath = audioFile;
                    intent.putExtra("AudioTrimpath", PosterUtils.tempPath);
                }
                intent.putExtra("Main_Poster_ID", mainPosterId);
                // Without a connection the save screen is not started at all; only the no-internet
                // dialog is shown.
                if (AdsManager.isNetworkConnected(this))
                {
                    AdsManager.showAdThenStart(this, intent);
                } else {
                    PosterUtils.showNoInternetDialog(this, false);
                }
            } else {
                // Otherwise pass the current audio back to the audio sheet listener
                PosterUtils.isMuted = false;
                AudioInfo audioInfo = new AudioInfo();
                audioInfo.path = audioPath;
                audioInfo.duration = animationDuration;
                audioInfo.title = audioTitle;
                audioInfo.album = audioAlbum;
                audioInfo.artist = audioArtist;

                // isMuted was reset to false above, so it ends up true only when requestTimeout is
                // above 29000.
                if (PosterUtils.requestTimeout > 29000f) {
                    PosterUtils.isMuted = true;
                }
                AudioSheetAdapter.ColorPickerListener listener = animationController.listener;
                if (listener != null) {
                    // An index of -1 is reported to the listener as not trimmed. Both callbacks
                    // are skipped when the controller has no listener.
                    boolean trimmed = animationController.selectedIndex != -1;
                    listener.onItemSelected(audioInfo, trimmed);
                    animationController.listener.onUseClicked(audioInfo);
                }
            }
        }
        else
        {
            saveWorkDraft(false, false);
            // save work and move to save screen
            saveBackgroundBitmap();

            Intent intent = new Intent(this,VideoSaveScreenActivity.class);
            intent.putExtra("isfromimageedit",true);
            intent.putExtra("originalwidth",PosterUtils.originalWidth);
            intent.putExtra("originalheight",PosterUtils.originalHeight);
            if (PosterUtils.originalWidth == PosterUtils.originalHeight)
            {
                intent.putExtra("isufromCustoaswellsquare", true);
            }
            else
            {
                intent.putExtra("isufromCustoaswellsquare", false);
            }
            intent.putExtra("isufromCustomScreen",true);
            intent.putExtra("videoThumnail",videoThumbnailFile.getPath());

            intent.putExtra("reEditThumbnailVideo",reEditVideoPath);
            intent.putExtra("iswatermarkadded",watermarkAdded);
            intent.putExtra("draftType",draftType);
            intent.putExtra("fromredit",fromReEdit);
            // checks if any changes were made
            if (PosterConstant.undoArray.size() == undoCount)
            {
                // checks if the audio was changed
                if (audioFile.equals(PosterUtils.tempPath))
                {
                    intent.putExtra("ThereIsNoChange",true);
                }
                else
                {
                    intent.putExtra("ThereIsNoChange", false);
                }
            }
            else
            {
                intent.putExtra("ThereIsNoChange",false);
            }
            intent.putExtra("FromActivity","ImageEditor");
            if (!PosterUtils.tempPath.equals("")) {
                intent.putExtra("AudioTrimpath", PosterUtils.tempPath);
            } else {
                PosterUtils.tempPath = audioFile;
                intent.putExtra("AudioTrimpath", PosterUtils.tempPath);
            }
            intent.putExtra("Main_Poster_ID",mainPosterId);
            if (AdsManager.isNetworkConnected(ImageEditorActivity.this)) {
                AdsManager.showAdThenStart(ImageEditorActivity.this, intent);
            } else
            {
                PosterUtils.showNoInternetDialog(ImageEditorActivity.this, false);
            }
        }
    }

    @Override
    public void onItemSelected(AudioInfo audio, boolean selected) {
        if (selected) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
            selectedAudio = audio;
            AudioPlayer.getInstance().play(this, audio.path);
            return;
        }
        selectedAudio = null;
        AudioPlayer.getInstance().release();
    }

    @Override
    public void onUseClicked(AudioInfo audio) {
        if (selectedAudio != null) {
            AudioPlayer.getInstance().release();
            if (bottomSheetDialog2 != null) {
                bottomSheetDialog2.dismiss();
            }
            if (bottomSheetDialog != null) {
                bottomSheetDialog.dismiss();
            }

            showAudioTrimDialog();
            setupMusicListeners();
            audioPath = selectedAudio.path;
            animationDuration = selectedAudio.duration;
            audioTitle = selectedAudio.title;
            audioArtist = selectedAudio.artist;
            audioAlbum = selectedAudio.album;

            AudioInfo info = selectedAudio;
            loadAudioSticker(info);
        }
    }

    public void initFilterList() {
        filterRecyclerView.setHasFixedSize(true);

        filterAdapter = new FilterAdapter(this, PosterUtils.filterPresets);
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        filterRecyclerView.setAdapter(filterAdapter);

        filterAdapter.setClickListener(new ItemClickListener<ArrayList<String>, Integer, String, Activity>() {
            @Override
            public void onItemClick(ArrayList<String> stickerView, Integer holder, String position, Activity activity) {
                // While cropping, the filter only tints the crop view and no analytics event is
                // sent. Otherwise the filter at that index is applied to the canvas view tagged
                // defaultTag.
                if (isCropping) {
                    cropView.setColorFilter(PosterUtils.filterPresets[holder]);
                } else {
                    PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Image Filter click", "Image Filter click name", "Filter id_" + holder);
                    ImageFilterUtils.applyImageFilter(canvasLayout, defaultTag, holder);
                }
            }
        });
    }

    /**
     * Clears the effect flag and restores the download icon before the editor panels are hidden.
     */
    public void addedittostc(View view) {
        hasEffectEnabled = false;
        downloadButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_postersvg_download));
        hideEditorPanels(false);
    }


    private AudioInfo selectedAudio = null;
    private MediaPlayer mediaPlayer;
    private boolean isEditing;
    private String audioPath;
    private String audioArtist;
    private String audioTitle;
    private String audioAlbum;
    private ImageView downloadButton;
    private boolean watermarkAdded = false;
    public String mainPosterId;
    private AudioSheetAdapter animationController;
    private String draftType = "";
    private String reEditVideoPath = "";
    private BottomSheetDialog bottomSheetDialog;
    public BottomSheetDialog bottomSheetDialog2;

    /**
     * Stops as soon as either argument is below 1 and returns num1 as it stands, so gcd(0, 5)
     * gives 0 and negative input comes back unchanged. Otherwise this is Euclid's algorithm:
     * gcd(12, 8) goes to (8, 4), then (4, 0), and returns 4.
     */
    public int gcd(int num1, int num2) {
        if (num1 < 1 || num2 < 1) {
            return num1;
        }
        return gcd(num2, num1 % num2);
    }

    /**
     * Plain Euclid that stops only when n2 reaches 0, so gcd2(0, 5) gives 5, unlike gcd. Example:
     * (1920, 1080) goes to (1080, 840), (840, 240), (240, 120), (120, 0) and returns 120.
     */
    public int gcd2(int n1, int n2) {
        if (n2 == 0) {
            return n1;
        }

        return gcd2(n2, n1 % n2);
    }

    /**
     * Integer percentage of width over height, truncated toward zero: 1080 by 1920 gives 108000 /
     * 1920 = 56. A height of 0 throws ArithmeticException, and a width above about 21.4 million
     * overflows the multiplication by 100.
     */
    public int percentage(int imageWidth, int imageHeight) {
        int percentage = (imageWidth * 100) / imageHeight;

        return percentage;
    }
}
