package com.belrotor.postermaker.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrotor.postermaker.NewAdded.Activity.AnimationTEMPActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.seekbar.RangeChangeListener;
import com.belrotor.postermaker.NewAdded.seekbar.RangeSeekBar;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.editor.R;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import app.audio.AudioInfo;
import app.audio.AudioLoader;
import app.audio.LocalAudioAdapter;
import base.BaseActivity;
import app.bitmap.PosterUtils;
import app.bitmap.StickerUtils;
import app.bitmap.TextStickerEditor;
import app.listener.TextStickerView;
import app.picker.FontDownloader;
import sheet.AudioSheetAdapter;
import app.sticker2.StickerView;

import java.io.File;

/**
 * Editor screen for a poster canvas. The canvas, crop and container views are held in static
 * fields, so each call to bindViews2 replaces the ones set by the previous call.
 */
public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, FontDownloader.FontLoadListener, StickerView.StickerListener, TextStickerView.StickerListener, View.OnLongClickListener, AudioLoader.LoadCallback, LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener {
    public static RelativeLayout mainLayout;
    public static FrameLayout canvasLayout;
    public static RelativeLayout centerLayout;
    public static ImageCropView cropView;
    public static FrameLayout containerLayout;
    private ImageView lineHeightIcon;
    private String audioPath;
    private ImageView capitalTextIcon;
    private String audioTitle;
    private TextView styleLabel;
    private String audioAlbum;
    private TextView headerText;
    private String audioArtist;
    private TextView shadowAngleLabel;
    private RangeSeekBar fontSizeSeekBar;
    private TextView shadowBlurLabel;
    private RangeSeekBar lineHeightSeekBar;
    private AudioSheetAdapter animationController;
    int canvasWidthLimit;
    private TextView shadowColorLabel;
    private RangeSeekBar letterSpaceSeekBar;
    int canvasHeightLimit;
    private TextView shadowOpacityLabel;
    private RangeSeekBar opacitySeekBar;
    public Bitmap sourceBitmap;
    private LinearLayout rootLayout;
    public Bitmap resultBitmap;
    private LinearLayout bottomMenuLayout;
    private boolean bitmapLoaded;
    private LinearLayout toolPanel;
    public int selectedIndex;
    private LinearLayout backgroundControlLayout;
    private LinearLayout bottomToolsLayout;
    private LinearLayout colorMenuLayout;
    public View overlayView;
    private LinearLayout adjustPanel;
    private LinearLayout opacityMenuLayout;
    private LinearLayout bottomToolbar;
    private LinearLayout resizePanel;
    private LinearLayout colorControlLayout;
    private LinearLayout bottomPanel;
    private LinearLayout rotateControlLayout;
    private ImageView deleteIcon;
    private RelativeLayout editorRootLayout;
    private LinearLayout opacityControlLayout;
    private ImageView rotateIcon2;
    private RelativeLayout bottomBarLayout;
    private LinearLayout animatedPanel;
    private RelativeLayout bottomContainer;
    private LinearLayout alignMenuLayout;
    private ImageView nudgeIcon;
    private LinearLayout alignLayout;
    private LinearLayout animationLayout;
    private LinearLayout glitchPanel;
    public RelativeLayout lockedLayout;
    private LinearLayout nudgeControlLayout;
    private int pendingCount;
    private LinearLayout capsLayout;
    private ImageView nudgeIcon2;
    public int undoCount;
    private LinearLayout styleLayout;
    public LottieAnimationView loadingAnimation;
    private LinearLayout bottomPanel2;
    public LottieAnimationView loadingAnimation2;
    private LinearLayout toolsLayout;
    private RecyclerView fontRecyclerView;
    private LinearLayout shadowAngleLayout;
    private LinearLayout shadowBlurLayout;
    private ImageView noTouchOverlay;
    private LinearLayout shadowColorLayout;
    public ImageView accentImage;
    private ImageView alignButton;
    private LinearLayout shadowOpacityLayout;
    private LinearLayout shadowMenuLayout;
    public float scaleFactor;
    private RelativeLayout headerLayout;
    private ImageView undoButton;
    private RecyclerView filterRecyclerView;
    private ImageView undoButton2;
    private RecyclerView fontListView;
    public String mainPosterId;
    private ImageView redoButton;
    public RelativeLayout cropLayout;
    private ImageView downloadButton;
    public RelativeLayout alignPanelTwo;
    private ImageView closeIcon;
    public ImageView closeCropIcon;
    private ImageView decXButton;
    private ImageView colorButton;
    public ImageView cropSaveButton;
    private ImageView incrXButton;
    private ImageView glowIcon;
    private ImageView decYButton;
    private ImageView graphicsTabIcon;
    private ImageView incrYButton;
    private ImageView echoIcon;
    private ImageView contrastButton;
    private ImageView alignIcon;
    public ImageView backgroundImage;
    private ImageView rightFlipButton;
    public EditText tempEditText;
    private long audioDuration;
    private ImageView alignMenuIcon;
    public ImageView overlayImage;
    private float aspectRatio;
    public String defaultTag = "nnnnn";
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float saturationValue = 1.0f;
    public float maxSize = 50.0f;
    public float brightnessProgress = 0.0f;
    public float maxRadius = 50.0f;
    public String imageFormat = "jpeg";
    public int alignmentIndex = 0;
    public int capsIndex = 0;
    public float rotationAngle = 0F;
    public String currentBackgroundPath = "";
    public int editMode = 0;
    public String lastPath = "";
    public boolean filterApplied = false;
    private float letterSpacing = 0.0f;
    private float lineHeightSpacing = 0.0f;
    private String audioFile = "";

    private File videoThumbnailFile = new File("");

    /**
     * Looks up every view first, then calls initEditorViews and bindViews, then attaches
     * listeners. The listeners read these fields, so they must stay after the lookups.
     */
    private void bindViews2() {
        decXButton = (ImageView)findViewById(R.id.btnNudeLeft);
        incrXButton = (ImageView)findViewById(R.id.btnNudeRight);
        decYButton = (ImageView)findViewById(R.id.btnNudeTop);
        incrYButton = (ImageView)findViewById(R.id.btnNudeBottom);
        rootLayout = (LinearLayout)findViewById(0);
        alignButton = (ImageView)findViewById(R.id.btnPlayView);
        noTouchOverlay = (ImageView)findViewById(R.id.noTouchView);
        fontRecyclerView = (RecyclerView)findViewById(R.id.animationRecyclerView);
        animationLayout = (LinearLayout)findViewById(R.id.layAnimationView);
        nudgeControlLayout = (LinearLayout)findViewById(R.id.layImageControlNude);
        loadingAnimation = (LottieAnimationView)findViewById(R.id.imageAnimation);
        nudgeIcon2 = (ImageView)findViewById(R.id.imagenudgeStickercontrol);
        loadingAnimation2 = (LottieAnimationView)findViewById(R.id.showAnimation);
        nudgeIcon = (ImageView)findViewById(R.id.nudgetextsticker);
        deleteIcon = (ImageView)findViewById(R.id.textsticker_delete);
        rotateIcon2 = (ImageView)findViewById(R.id.textsticker_rotation);
        overlayView = findViewById(R.id.vieww_belowline);
        alignPanelTwo = (RelativeLayout)findViewById(R.id.layoutcropview);
        cropLayout = (RelativeLayout)findViewById(R.id.relcrop);
        closeCropIcon = (ImageView)findViewById(R.id.imgclosecrop);
        cropSaveButton = (ImageView)findViewById(R.id.imgdonecrop);
        tempEditText = (EditText)findViewById(R.id.edittext_temppp);
        toolPanel = (LinearLayout)findViewById(R.id.layoutImageControlView);
        editorRootLayout = (RelativeLayout)findViewById(R.id.imageMainRelativeLayout);
        mainLayout = (RelativeLayout)findViewById(R.id.main_rel);
        canvasLayout = (FrameLayout)findViewById(R.id.txt_stkr_rel);
        containerLayout = (FrameLayout)findViewById(R.id.lay_container);
        bottomBarLayout = (RelativeLayout)findViewById(R.id.lay_touchremove);
        centerLayout = (RelativeLayout)findViewById(R.id.center_rel);
        bottomContainer = (RelativeLayout)findViewById(R.id.layStyleMain);
        headerLayout = (RelativeLayout)findViewById(R.id.layShadowView);
        undoButton = (ImageView)findViewById(R.id.btnBack);
        undoButton2 = (ImageView)findViewById(R.id.btnUndo);
        redoButton = (ImageView)findViewById(R.id.btnRedo);
        downloadButton = (ImageView)findViewById(R.id.btnDone);
        closeIcon = (ImageView)findViewById(R.id.btnClose);
        cropView = (ImageCropView)findViewById(R.id.background_img);
        bottomMenuLayout = (LinearLayout)findViewById(R.id.layBottomMenu);
        colorButton = (ImageView)findViewById(R.id.imgImageTab);
        glowIcon = (ImageView)findViewById(R.id.imgTextTab);
        graphicsTabIcon = (ImageView)findViewById(R.id.imgGraphicsTab);
        echoIcon = (ImageView)findViewById(R.id.imgPlusMultiadding);
        contrastButton = (ImageView)findViewById(R.id.guidelines);
        alignIcon = (ImageView)findViewById(R.id.btnMenuSpaceTextHeight);
        rightFlipButton = (ImageView)findViewById(R.id.btnMenuSpaceTextWidth);
        alignMenuIcon = (ImageView)findViewById(R.id.txtMenuAlign);
        lineHeightIcon = (ImageView)findViewById(R.id.txtMenuSpace);
        capitalTextIcon = (ImageView)findViewById(R.id.txtMenuCaps);
        styleLabel = (TextView)findViewById(R.id.txtMenuStyle);
        headerText = (TextView)findViewById(R.id.btnOffShadow);
        shadowAngleLabel = (TextView)findViewById(R.id.btnShadowAngel);
        shadowBlurLabel = (TextView)findViewById(R.id.btnShadowBlur);
        shadowColorLabel = (TextView)findViewById(R.id.btnShadowColor);
        shadowOpacityLabel = (TextView)findViewById(R.id.btnShadowOpacity);
        bottomToolsLayout = (LinearLayout)findViewById(R.id.layImageControlFilter);
        backgroundControlLayout = (LinearLayout)findViewById(R.id.layImageControlBackground);
        colorMenuLayout = (LinearLayout)findViewById(R.id.layImageControlFont);
        adjustPanel = (LinearLayout)findViewById(R.id.layMenupositionsticker);
        bottomToolbar = (LinearLayout)findViewById(R.id.layMenutextfilter);
        resizePanel = (LinearLayout)findViewById(R.id.layImageControlStyle);
        colorControlLayout = (LinearLayout)findViewById(R.id.layImageControlColor);
        bottomPanel = (LinearLayout)findViewById(R.id.layImageControlSize);
        rotateControlLayout = (LinearLayout)findViewById(R.id.layImageControlRotate);
        opacityControlLayout = (LinearLayout)findViewById(R.id.layImageControlOpacity);
        opacityMenuLayout = (LinearLayout)findViewById(R.id.layImageControlrotation);
        animatedPanel = (LinearLayout)findViewById(R.id.layoutLayerView);
        alignMenuLayout = (LinearLayout)findViewById(R.id.layMenuAlign);
        alignLayout = (LinearLayout)findViewById(R.id.layMenubulletedtext);
        glitchPanel = (LinearLayout)findViewById(R.id.layMenuSpace);
        capsLayout = (LinearLayout)findViewById(R.id.layMenuCaps);
        styleLayout = (LinearLayout)findViewById(R.id.layMenuStyle);
        bottomPanel2 = (LinearLayout)findViewById(R.id.layStyleTabMenu);
        shadowAngleLayout = (LinearLayout)findViewById(R.id.layShadowAnge);
        toolsLayout = (LinearLayout)findViewById(R.id.layShadowOff);
        shadowBlurLayout = (LinearLayout)findViewById(R.id.layShadowBlur);
        shadowColorLayout = (LinearLayout)findViewById(R.id.layShadowColor);
        shadowOpacityLayout = (LinearLayout)findViewById(R.id.layShadowOpacity);
        shadowMenuLayout = (LinearLayout)findViewById(R.id.layShadowMenu);
        filterRecyclerView = (RecyclerView)findViewById(R.id.imageControlFilter);
        fontListView = (RecyclerView)findViewById(R.id.fontRecyclerView);
        fontSizeSeekBar = (RangeSeekBar)findViewById(R.id.seekbarSizeControl);
        opacitySeekBar = (RangeSeekBar)findViewById(R.id.seekbarOpacity);
        lineHeightSeekBar = (RangeSeekBar)findViewById(R.id.seekbarlineheightspace);
        letterSpaceSeekBar = (RangeSeekBar)findViewById(R.id.seekbarletterspace);
        initEditorViews();
        bindViews();

        mainLayout.setOnTouchListener(this);

        fontSizeSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onTrackingStart(RangeSeekBar seekBar, boolean selectingLeft) {
                TextStickerEditor.applyFontSizeZoom(canvasLayout, seekBar);
            }


            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float leftVal, float rightVal, boolean fromUser) {
                // Slider value 12 gives scale 1.0 (unscaled). 24 gives 2.0, 6 gives 0.5, and 0
                // gives 0.
                float scale = leftVal / 12F;

                // Scales the whole canvas in background mode, otherwise only the selected sticker
                if (filterApplied) {
                    mainLayout.setScaleX(scale);
                    mainLayout.setScaleY(scale);
                } else {
                    StickerUtils.zoomSelected(canvasLayout, scale);
                }
            }


            @Override
            public void onTrackingStop(RangeSeekBar seekBar, boolean selectingLeft) {
            }
        });
        lineHeightSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onTrackingStart(RangeSeekBar seekBar, boolean selectingLeft) {
                TextStickerEditor.applyLineSpacing(canvasLayout, seekBar);
            }


            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float leftVal, float rightVal, boolean fromUser) {
                // Halves the slider value, so 10 becomes a line spacing of 5. The result is kept
                // in lineHeightSpacing as well as applied.
                lineHeightSpacing = leftVal / 2F;
                TextStickerEditor.applyTextHeightScale(lineHeightSpacing, canvasLayout);
            }


            @Override
            public void onTrackingStop(RangeSeekBar seekBar, boolean selectingLeft) {
            }
        });
        letterSpaceSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onTrackingStart(RangeSeekBar seekBar, boolean selectingLeft) {
                TextStickerEditor.applyLetterSpacing(canvasLayout, seekBar);
            }


            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float leftVal, float rightVal, boolean fromUser) {
                // Divides the slider value by 5, so 10 becomes a letter spacing of 2. The result
                // is kept in letterSpacing as well as applied.
                letterSpacing = leftVal / 5F;
                TextStickerEditor.applyTextWidthScale(letterSpacing, canvasLayout);
            }


            @Override
            public void onTrackingStop(RangeSeekBar seekBar, boolean selectingLeft) {
            }
        });
        // Sets the starting opacity before the listener is attached, so this value is not passed
        // to the handler below.
        opacitySeekBar.setProgress(100.0F);
        opacitySeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onTrackingStart(RangeSeekBar seekBar, boolean selectingLeft) {
                // Maps progress 0..100 to alpha 0..1, so 75 gives 0.75. It reads the left thumb at
                // the moment dragging starts.
                float alpha = seekBar.getLeftSeekBar().getProgress() / 100F;
                TextStickerEditor.applyTextOpacity(canvasLayout, alpha);
            }


            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float leftVal, float rightVal, boolean fromUser) {
                // Uses the same 0..100 to 0..1 mapping as at tracking start.
                float alpha = leftVal / 100F;
                // In background mode the crop view's alpha changes. Otherwise only the selected
                // sticker's text opacity changes.
                if (filterApplied) {
                    cropView.setAlpha(alpha);
                } else {
                    StickerUtils.setTextOpacityForSelected(canvasLayout, alpha);
                }
            }


            @Override
            public void onTrackingStop(RangeSeekBar seekBar, boolean selectingLeft) {
            }
        });
        bottomBarLayout.setOnClickListener(this);
        centerLayout.setOnClickListener(this);
        mainLayout.setOnLongClickListener(this);
        // Swallows all touches while the overlay is shown
        noTouchOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every event, so no view underneath receives touches.
                return true;
            }
        });
        // Opens the animation screen once the canvas holds content
        alignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Panels are hidden before any check, so they close even when the canvas is empty
                // and only the toast follows.
                hideEditorPanels(false);
                PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Player Control click", "Player Control click name", "");
                if (TextStickerEditor.hasChildren(canvasLayout)) {
                    float canvasScale = getCanvasScale();
                    // An aspectRatio of exactly 0.0 skips the ratio comparison and goes straight
                    // to the animation screen.
                    if (aspectRatio != 0.0F) {
                        // This is an exact float comparison. Any difference from getCanvasScale,
                        // however small, takes the audio branch below instead of opening the
                        // animation screen.
                        if (aspectRatio == canvasScale) {
                            // Both saves run before the network check, so they happen even when
                            // the device is offline and no screen opens.
                            saveBackgroundBitmap();
                            saveWorkDraft(false, false);
                            Intent intent = new Intent(ImageEditorActivity.this, AnimationTEMPActivity.class);
                            // Only an exact match between canvasRatio and squareRatio marks the
                            // canvas as square for the next screen.
                            if (PosterUtils.canvasRatio == PosterUtils.squareRatio) {
                                intent.putExtra("isufromCustoaswellsquare", true);
                            } else {
                                intent.putExtra("isufromCustoaswellsquare", false);
                            }
                            intent.putExtra("isufromCustomScreen", true);
                            intent.putExtra("isfromimageedit", true);
                            intent.putExtra("videoThumnail", videoThumbnailFile.getPath());
                            intent.putExtra("FromActivity", "ImageEditor");
                            // A non-empty tempPath is passed on as it is. Otherwise tempPath is
                            // set to audioFile, so the static field and the extra carry the same
                            // path.
                            if (!PosterUtils.tempPath.equals("")) {
                                intent.putExtra("AudioTrimpath", PosterUtils.tempPath);
                            } else {
                                PosterUtils.tempPath = audioFile;
                                intent.putExtra("AudioTrimpath", audioFile);
                            }
                            intent.putExtra("Main_Poster_ID", mainPosterId);
                            // The next screen starts only when connected, after the ad step.
                            // Offline shows a dialog and the user stays here.
                            if (AdsManager.isNetworkConnected(ImageEditorActivity.this)) {
                                AdsManager.showAdThenStart(ImageEditorActivity.this, intent);
                            } else {
                                PosterUtils.showNoInternetDialog(ImageEditorActivity.this, false);
                            }
                        } else {
                            // isMuted is reset on every pass through this branch. It becomes true
                            // only when requestTimeout is strictly above 29000, so exactly 29000
                            // leaves it false.
                            PosterUtils.isMuted = false;
                            // Builds the audio item from the path, duration, title, artist and
                            // album last stored in the fields.
                            AudioInfo audioInfo = new AudioInfo();
                            audioInfo.path = audioPath;
                            audioInfo.duration = audioDuration;
                            audioInfo.title = audioTitle;
                            audioInfo.artist = audioArtist;
                            audioInfo.album = audioAlbum;
                            if (PosterUtils.requestTimeout > 29000.0f) {
                                PosterUtils.isMuted = true;
                            }
                            // With no listener set, this branch does nothing visible. There is no
                            // navigation and no message.
                            if (animationController.listener != null) {
                                // The second argument is true unless selectedPosition is -1.
                                // onItemSelected is always called before onUseClicked.
                                animationController.listener.onItemSelected(audioInfo, animationController.selectedPosition != -1);
                                animationController.listener.onUseClicked(audioInfo);
                            }
                        }
                    } else {
                        // Same save-and-start sequence as the matching-ratio branch. The extras
                        // are the same, only put in a different order.
                        saveBackgroundBitmap();
                        saveWorkDraft(false, false);
                        Intent intent = new Intent(ImageEditorActivity.this, AnimationTEMPActivity.class);
                        intent.putExtra("isfromimageedit", true);
                        if (PosterUtils.canvasRatio == PosterUtils.squareRatio) {
                            intent.putExtra("isufromCustoaswellsquare", true);
                        } else {
                            intent.putExtra("isufromCustoaswellsquare", false);
                        }
                        intent.putExtra("isufromCustomScreen", true);
                        intent.putExtra("videoThumnail", videoThumbnailFile.getPath());
                        intent.putExtra("FromActivity", "ImageEditor");
                        if (!PosterUtils.tempPath.equals("")) {
                            intent.putExtra("AudioTrimpath", PosterUtils.tempPath);
                        } else {
                            PosterUtils.tempPath = audioFile;
                            intent.putExtra("AudioTrimpath", audioFile);
                        }
                        intent.putExtra("Main_Poster_ID", mainPosterId);
                        if (AdsManager.isNetworkConnected(ImageEditorActivity.this)) {
                            AdsManager.showAdThenStart(ImageEditorActivity.this, intent);
                        } else {
                            PosterUtils.showNoInternetDialog(ImageEditorActivity.this, false);
                        }
                    }

                } else {
                    // Shown when the canvas has no children. Nothing is saved and no screen opens.
                    Toast.makeText(ImageEditorActivity.this, "Please create your poster.", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

}
