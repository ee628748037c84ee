package com.belrotor.postermaker.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.elements.AnimationListAdapter;
import app.audio.AudioLoader;
import app.audio.LocalAudioAdapter;
import audio.MusicItem;
import app.audio.AudioInfo;
import audiosheet.AudioSheetAdapter;
import base.BaseActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.belrotor.postermaker.AspectRatioImageView;
import com.belrotor.postermaker.NewAdded.Anotherview.Bottomsheet.FragmentDialog;
import com.belrotor.postermaker.NewAdded.Anotherview.ColorPickView;
import com.belrotor.postermaker.NewAdded.Modelclass.Colorpickerhori.HuePicker;
import com.belrotor.postermaker.NewAdded.Modelclass.Colorpickerhori.SatValPicker;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkDraftSavingPojo;
import com.belrotor.postermaker.NewAdded.seekbar.RangeSeekBar;
import com.belrotor.postermaker.NewAdded.simplecropview.CropImageView;
import com.belrotor.postermaker.audio.TrimAudioClass.newadded.WaveformView;
import com.belrotor.postermaker.audio.TrimAudioClass.newadded.music.MusicAdjustView;
import com.belrotor.postermaker.fragment.ListFragment;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.ritesh.ratiolayout.RatioFrameLayout;
import app.editor.adapter.FilterAdapter;
import font.FontItem;
import app.picker.FontDownloader;
import player.AudioPlayerHolder;
import player.AudioSelection;
import app.sticker2.StickerView;
import app.listener.TextStickerView;

import java.io.File;
import java.util.ArrayList;

/**
 * This activity is its own listener for clicks, touches, long clicks, font loading, both sticker
 * types, audio loading, local audio selection and the audio sheet's color picker. All of those
 * callbacks arrive on this one instance.
 */
public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, FontDownloader.FontLoadListener, StickerView.StickerListener, TextStickerView.StickerListener, View.OnLongClickListener, AudioLoader.LoadCallback, LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener {

    /**
     * The fields through audioEditor are static. They belong to the class rather than to an
     * instance, so only one set of these views and dialogs can be held at a time, and a later
     * editor replaces an earlier one's references.
     */
    public static RelativeLayout canvasLayout;
    public static FrameLayout stickerContainer;
    public static RelativeLayout bottomPanelLayout;
    public static ImageCropView imageCropView;
    public static FrameLayout containerLayout;
    public static Activity currentActivity;
    public static FragmentDialog bottomSheet2;
    public static com.google.android.material.bottomsheet.a_2 audioTrimDialog;
    public static WaveformView waveformView;
    public static AudioPlayerHolder audioEditor;
    private ImageView backButton;
    public ImageView alignLeftButton;
    public ImageView alignCenterButton;
    public ImageView alignRightButton;
    public float bottomLeftX;
    public RelativeLayout shadowMenuLayout;
    public RecyclerView fontListView;
    private String reEditVideoPath;
    private ImageView downloadButton;
    public ImageView alignLeftButton2;
    public ImageView alignCenterButton2;
    public ImageView alignRightButton2;
    public float bottomLeftY;
    public RelativeLayout shadowAngleLayout;
    public TextView colorLabelText;
    private String reEditThumbnailPath;
    private TextView hintText;
    public ImageView alignLeftButton3;
    public ImageView alignCenterButton3;
    public ImageView alignRightButton3;
    public float bottomRightX;
    public RelativeLayout shadowOpacityLayout;
    public TextView colorModeText;
    private String draftType;
    private TextView hintText2;
    public ImageView alignLeftButton4;
    public ImageView alignCenterButton4;
    public ImageView alignRightButton4;
    public float bottomRightY;
    public RelativeLayout shadowBlurLayout;
    public LinearLayout colorControlsLayout;
    private String audioFile;
    private TextView hintText3;
    private RangeSeekBar blurSeekBar;
    public ImageView alignLeftButton5;
    public ImageView alignCenterButton5;
    public ImageView alignRightButton5;
    public float topLeftX;
    public RelativeLayout shadowDirectionBottom;
    public LinearLayout intensityControlsLayout;
    private TextView hintText4;
    private RangeSeekBar blurSeekBar2;
    public ImageView boldButton;
    public ImageView alignCenterButton6;
    public ImageView alignRightButton6;
    public float topLeftY;
    public RangeSeekBar textSizeSeekBar;
    public RangeSeekBar saturationSeekBar;
    private AudioSheetAdapter audioSheetAdapter;
    int canvasWidth;
    private TextView hintText5;
    private RangeSeekBar textSizeSeekBar2;
    public ImageView italicButton;
    public ImageView alignCenterButton7;
    public ImageView alignRightButton7;
    public float topRightX;
    private com.google.android.material.bottomsheet.a_2 bottomSheetDialog2;
    int canvasHeight;
    private TextView resetAdjustButton;
    private RangeSeekBar saturationSeekBar2;
    public ImageView underlineButton;
    public ImageView capsSmallButton;
    public ImageView capAllButton;
    public float topRightY;
    public RelativeLayout neonBackLayout;
    private Dialog exitDialog;
    public Bitmap originalBitmap;
    private LinearLayout animationLayout;
    public RecyclerView fontRecyclerView;
    public ImageView capNoneButton;
    public ImageView boldChangeIcon;
    public ImageView flipIcon;
    public float middleRightX;
    public RelativeLayout neonSubPanel;
    private Dialog textPositionDialog;
    public Bitmap posterBitmap;
    public ImageView currentTextColorImage;
    public ImageView boldChangeIcon2;
    public ImageView flipIcon2;
    public float middleRightY;
    public RelativeLayout neonControlLayout;
    private ImageDownloadTask exportTask;
    File saveFolder;
    public int colorIndex;
    public ImageView currentTextColorImage2;
    public View replaceTargetView;
    public ImageView flipIcon3;
    public float middleLeftX;
    public RelativeLayout echoPanel;
    public ImageView colorIndicator;
    public String currentPath;
    private boolean isLoaded;
    private LinearLayout resizePanel;
    public int gradientColorIndex;
    public ImageView currentTextColorImage3;
    private ImageView glowAdjustBackIcon;
    public ImageView rotateIcon;
    public float middleLeftY;
    public RelativeLayout neonButton;
    public ImageView colorIndicator2;
    public String selectedImagePath;
    private boolean isPlaying;
    private LinearLayout deletePanel;
    public int draftIndex;
    public ImageView alignMenuIcon;
    private ImageView neonBackButton;
    public ImageView rotateIcon2;
    public float bottomCenterX;
    public RelativeLayout neonPanel;
    public ImageView colorIndicator3;
    private MusicAdjustView musicAdjustView;
    public int selectedPosition;
    private LinearLayout cropPanel;
    public int shadowDx;
    public ImageView alignButton;
    private RecyclerView colorRecycler;
    public ImageView incrXButton;
    public SatValPicker satValPicker;
    public ImageView glitchColorIcon;
    public ImageView echoColorIcon;
    private LinearLayout colorPanel;
    public int shadowDy;
    public ImageView alignTopButton;
    private LinearLayout styleLayout;
    public ImageView decXButton;
    public HuePicker huePicker;
    public ImageView glitchColorIcon2;
    public ImageView echoColorIcon2;
    private MediaPlayer mediaPlayer;
    private LinearLayout cropPanel2;
    public int shadowRadius;
    public View overlayView;
    public LinearLayout bottomPanel;
    public ImageView incrYButton;
    public RelativeLayout glowColorLayout;
    public ImageView glitchColorIcon3;
    public RecyclerView colorRecyclerView;
    private AudioLoader audioLoader;
    public int shadowAlpha;
    private LinearLayout layerPanel;
    public int shadowBlur;
    public ImageView alignBottomButton;
    public LinearLayout bottomPanel2;
    public ImageView decYButton;
    public ImageView filterIcon;
    public TextView glowColorText;
    private AudioSelection selectedMusic;
    private LinearLayout orderPanel;
    public int gravityMode;
    public ImageView alignMiddleButton;
    public LinearLayout bottomPanel3;
    public ImageView nudgeIcon;
    public ImageView glowIcon;
    public TextView transparencyText;
    private LinearLayout adjustPanel;
    public RatioFrameLayout ratioFrameLayout;
    public ImageView flipHorizontalImage;
    public LinearLayout bottomPanel4;
    public RelativeLayout alignMenuLayout;
    public RecyclerView colorRecycler2;
    public LinearLayout colorTabLayout;
    private LinearLayout adjustLayout;
    public ImageView undoButton;
    public ImageView flipVerticalImage;
    public LinearLayout bottomPanel5;
    public RelativeLayout alignPanel;
    public String selectedFontName;
    public TextView fontText;
    public LinearLayout colorTabLayout2;
    private LocalAudioAdapter musicAdapter;
    private LinearLayout colorChooseButton;
    public ImageView redoButton;
    public ImageView copyIcon;
    public RangeSeekBar echoOffsetSeekBar;
    public RelativeLayout flipButton;
    public TextView fontText2;
    public RangeSeekBar contrastSeekBar;
    private LinearLayout layoutMenu;
    public RelativeLayout relGallery;
    public ImageView replaceIcon;
    public RangeSeekBar echoSeekBar;
    public RelativeLayout flipButton2;
    public LinearLayout echoControls;
    public GestureDetector gestureDetector;
    private LinearLayout secondLayout;
    public RelativeLayout relPhotos;
    public ImageView deleteIcon;
    public RangeSeekBar brightnessSeekBar;
    public ImageView flipHorizontalButton;
    public View maskView;
    public LinearLayout echoSettingsLayout;
    private ImageView lockIcon;
    public com.google.android.material.bottomsheet.a_2 bottomSheetDialog3;
    private RelativeLayout headerLayout;
    private LinearLayout controlsLayout;
    public AspectRatioImageView imageView;
    public ImageView lineHeightIcon;
    public RangeSeekBar opacitySeekBar;
    public ImageView flipVerticalButton;
    public RelativeLayout opacityControlLayout;
    public RangeSeekBar glowOffsetSeekBar;
    private ImageView lockIcon2;
    public RangeSeekBar blendSeekbar;
    private RelativeLayout topBarLayout;
    private LinearLayout adjustBox;
    public ImageView gridButton;
    public RangeSeekBar vignetteSeekBar;
    public ImageView rotateLeft;
    public RelativeLayout opacityControlLayout2;
    public RangeSeekBar directionSeekBar;
    private ImageView menuImage;
    private RelativeLayout lockLayout;
    private LinearLayout adjustBox2;
    public RelativeLayout relElements;
    public ImageView gridButton2;
    public RangeSeekBar rotationSeekBar;
    public ImageView rotateRight;
    public RelativeLayout opacityControlLayout3;
    private ImageView selectedImage;
    private LinearLayout adjustBox3;
    public RelativeLayout relBackground;
    public RangeSeekBar rotationSeekBar2;
    public ImageView splitEffectImage;
    public ImageView amboseIcon;
    public RelativeLayout glowLayout;
    private LinearLayout colorBoxLayout;
    private Bitmap exportBitmap;
    private LinearLayout adjustBox4;
    public RelativeLayout relTemplate;
    public RelativeLayout bottomSheet;
    public RangeSeekBar borderSeekBar;
    public RecyclerView filterRecyclerView;
    public ImageView amboseEffectIcon;
    public RelativeLayout glowLayout2;
    private LinearLayout colorControlsLayout2;
    LinearLayout textToolsLayout;
    private int currentMode;
    private LinearLayout graphicsControlsLayout;
    public View rootView;
    public RelativeLayout borderLayout;
    public RangeSeekBar offsetSeekBar;
    public TextView letterSpacingText;
    public ImageView amboseIcon2;
    public RelativeLayout glowLayout3;
    private ImageView selectedImage2;
    public PosterConstant.UndoRedoCallbck undoRedoCallback;
    public int currentIndex;
    private LinearLayout colorTintLayout;
    public RelativeLayout relGallery2;
    public RelativeLayout alignLayout;
    public ColorPickView colorPickView;
    public TextView caseText;
    public ImageView amboseIcon3;
    public RelativeLayout neonColorLayout;
    public LottieAnimationView splashAnimation;
    public boolean fromReEdit;
    private LinearLayout colorTintLayout2;
    public ImageView colorPickerButton;
    public RelativeLayout overlayLayout;
    public TextView boldText;
    public LinearLayout animationControlsLayout;
    public ImageView amboseIcon4;
    public ImageView transparencyIcon;
    public LottieAnimationView splashAnimation2;
    public boolean hasUnsavedChanges;
    private LinearLayout colorTintLayout3;
    public ImageView colorPickerButton2;
    public RelativeLayout glowLabel;
    public TextView italicText;
    public LinearLayout animationControlsLayout2;
    public RecyclerView animationRecycler;
    public ImageView transparencyIcon2;
    private RecyclerView layerRecycler;
    public FontDownloader fontDownloader;
    private LinearLayout orderPanel2;
    public ImageView colorPickerButton3;
    public RelativeLayout glowColorTitle;
    public RelativeLayout durationRightLayout;
    public TextView underlineText;
    public ImageView transparencyIcon3;
    private AnimationListAdapter animationListAdapter;
    private LinearLayout layerPanel2;
    public ImageView colorPickerButton4;
    public RelativeLayout textTransparencyLayout;
    public ImageView fontSizeIcon;
    public RelativeLayout durationLeftLayout;
    public TextView alignText;
    public ImageView filterIcon2;
    private ImageView imgAudio;
    private boolean isAnimating;
    private LinearLayout layerPanel3;
    public ImageView colorPickerButton5;
    public RelativeLayout lockedLayout;
    public ImageView fontSizeIcon2;
    public RelativeLayout durationRightLayout2;
    public LinearLayout colorChooseLayout;
    public ImageView filterIcon3;
    private ImageView importStickerButton;
    private LinearLayout bottomPanel6;
    public RelativeLayout sizePanel;
    public RelativeLayout lockedLayout2;
    public ImageView glowColorChoosableIcon;
    public RelativeLayout durationLeftLayout2;
    public LinearLayout colorChooseLayout2;
    public RecyclerView animationRecycler2;
    private int audioDuration;
    File outputFile;
    public float touchStartX;
    private LinearLayout textToolsLayout2;
    public RelativeLayout animationContainer;
    public CardView cardOriginalAnim;
    public ImageView glowColorChoosableIcon2;
    public RangeSeekBar intensitySeekBar;
    public RangeSeekBar shadowOffsetSeekBar;
    public TextView curveText;
    private boolean isPrepared;
    public float touchStartY;
    private Animation showAnimation;
    public RelativeLayout imageSettingsLayout;
    public ImageView glowColorChoosableIcon3;
    public RangeSeekBar shadowTransparencySeekBar;
    public TextView nudgeText;
    private boolean isPaused;
    private RelativeLayout textFilterLayout;
    private Animation slideAnimation;
    public RelativeLayout animationContainer2;
    public ImageView noneFilterIcon;
    public RangeSeekBar shadowBlurSeekBar;
    public RelativeLayout edgePanel;
    public LinearLayout adjustPanel2;
    private ImageView filterBackImage;
    private RecyclerView fontRecyclerView2;
    public LinearLayout colorControlsLayout3;
    public CropImageView cropImageView;
    public ImageView noneFilterIcon2;
    public RangeSeekBar opacitySeekBar2;
    public RelativeLayout allFilterAdjustLayout;
    public LinearLayout adjustSeekLayout;
    private ImageView textFilterBackButton;
    private RecyclerView fontRecyclerView3;
    public RangeSeekBar thicknessSeekBar;
    public String captionText;
    public ImageView noneFilterIcon3;
    public RelativeLayout effectPanel;
    public RangeSeekBar opacitySeekBar3;
    public String imagePath;
    private ImageView textFilterBackButton2;
    private FilterAdapter filterAdapter;
    public RelativeLayout pageLayout;
    public ProgressDialog progressDialog;
    public RelativeLayout glowOffsetLayout;
    public ImageView noneCurveIcon;
    public RelativeLayout effectPanel2;
    public RangeSeekBar opacitySeekBar4;
    private RelativeLayout bottomBarLayout;
    private ImageView graphicsTabIcon;
    public RelativeLayout downloadLayout;
    public TextView fixedHeightTextView;
    public RelativeLayout glowOffsetLayout2;
    public ImageView noneSplicIcon;
    public RelativeLayout filterAdjustLayout;
    public RangeSeekBar opacitySeekBar5;
    private ImageView colorTabIcon;
    public ImageView noneEchoIcon;
    private ImageView cropSaveButton;
    public RelativeLayout glowIntensityLayout;
    public ImageView noneNeonIcon;
    public ImageView filterSelectedIcon;
    private ImageView closeCropIcon;
    public ImageView noneGlowIcon;
    private ImageView flipIconImage;
    public RelativeLayout glowIntensityLayout2;
    public ImageView noneBorderIcon;
    public ImageView filterSelectedIcon2;
    public RelativeLayout borderControls;
    public Uri imageUri;
    private ImageView imgColorPicker;
    public ImageView noneGlitchIcon;
    private ImageView imgColorPicker2;
    public RelativeLayout rotateLayout;
    public ImageView currentColorIndicator;
    public TextView fontColorText;
    public RelativeLayout relAudio;
    private ImageView imgColorPicker3;
    public ImageView nudgeIcon2;
    private ImageView imgColorPicker4;
    public RelativeLayout rotateLayout2;
    public TextView transparentText;
    public RelativeLayout relDraft;
    private int selectedColorIndex;
    public ListFragment listFragment;
    private ImageView deleteIcon2;
    public ImageView copyIcon2;
    public RelativeLayout relCloseSheet;
    public RelativeLayout positionLayout;
    public float centerX;
    public LinearLayout opacitySeekBarLayout;
    public ImageView echoSelectedIcon;
    private ImageView deleteIcon3;
    public ImageView replaceIcon2;
    public RelativeLayout relAudio2;
    public RelativeLayout positionLayout2;
    public float centerY;
    public LinearLayout alignPanel2;
    public ImageView opacityIcon;
    private ImageView copyIcon3;
    public ImageView replaceIcon3;
    public RelativeLayout flipLayout;
    public RelativeLayout positionLayout3;
    public float topCenterX;
    public RelativeLayout letterSpaceLayout;
    public ImageView opacityCloseIcon;
    private ImageView copyIcon4;
    public EditText tempEditText;
    public ImageView alphaFlip;
    public ImageView shapeCurve;
    public RelativeLayout directionTopLayout;
    public float topCenterY;
    public RelativeLayout letterSpaceLayout2;
    public ImageView opacityCloseIcon2;
    private long animationDuration;
    private ImageView deleteIcon4;
    public ImageView concaveImage;
    public ImageView replaceAccentImage;
    public RelativeLayout directionBottomLayout;
    public float bottomCenterY;
    public RelativeLayout lineHeightLayout;
    public ImageView opacityCloseIcon3;
    private float aspectRatio;
    public String defaultTag = "nnnnn";
    /**
     * Scale factors start at 1, meaning unscaled.
     */
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    public float fontScale = 1.0F;
    public float maxSize = 50.0F;
    public float brightnessProgress = 0.0F;
    public float maxRadius = 50.0F;
    public String imageFormat = "jpeg";
    public int fontIndex = 0;
    public int colorPosition = 0;
    public int filterIndex = 0;
    public int shadowPosition = 0;
    public int glowColorIndex = 0;
    public int neonColorIndex = 0;
    public int borderColorIndex = 0;
    public int echoColorIndex = 0;
    /**
     * Text color starts as opaque white, and the secondary color below starts as opaque black.
     */
    public int textColor = Color.parseColor("#ffffff");
    public String textValue = "";
    public float defaultOpacity = 100.0F;
    public int secondaryColor = Color.parseColor("#000000");
    /**
     * 0 as an ARGB int is fully transparent black, so the shadow starts with no visible color.
     */
    public int shadowColor = 0;
    public int selectedLayerIndex = -1;
    public int letterSpacing = 0;
    public String rotationValue = "0";
    public float lineHeightSpacing = 0.0F;
    public float letterSpacingScale = 0.0F;
    public String originalPath = "";
    /**
     * Also 0, which as an ARGB int is fully transparent.
     */
    public int backgroundColor = 0;
    public String currentBackgroundPath = "";
    public String selectedStickerPath = "";
    public int pendingCount = 0;
    public boolean isShadowEditing = false;
    public boolean isMultiTouchMode = false;
    public int defaultAngle = 90;
    public boolean isDragEnabled = false;
    public boolean isEditable = true;
    private float previousX = 0.0F;
    private float previousY = 0.0F;
    public boolean animateEnabled = true;
    public int stickerWidth = -2;
    public int stickerHeight = -2;
    public int containerWidth = -2;
    public int containerHeight = -2;
    public boolean isColorMode = false;
    public boolean isColorMode2 = false;
    public boolean isColorMode3 = false;
    public int lastX = 0;
    public int lastY = 0;
    private boolean isRotating = false;
    boolean firstLoad = true;
    public ArrayList<View> stickerViews = new ArrayList<>();
    public boolean isLandscape = false;
    public boolean isLandscape2 = false;
    /**
     * Zoom starts at 1, meaning no zoom.
     */
    private float zoomScale = 1.0F;
    boolean echoActive = false;
    public boolean glowActive = false;
    public boolean glitchActive = false;
    public boolean glitchActive2 = false;
    public boolean glitchActive3 = false;
    public ArrayList<FontItem> fontStyles = new ArrayList<>();
    public ArrayList<String> fontStyleNames = new ArrayList<>();
    public boolean boldActive = false;
    public boolean rotating = false;
    public boolean rotating2 = false;
    public boolean rotating3 = false;
    public boolean rotating4 = false;
    public boolean isItalicSelected = false;
    public boolean isSelectedUnderline = false;
    public boolean bulletedEnabled = false;
    public boolean orderedEnabled = false;
    public int backgroundOpacity = 255;
    public float defaultOpacity2 = 100.0F;
    private ArrayList<WorkDraftSavingPojo> draftList = new ArrayList<>();
    public boolean isSaved = false;
    private String audioPath = "";
    private String audioTitle = "";
    private String audioArtist = "";
    private String audioDurationText = "";
    private ArrayList<AudioInfo> audioList = new ArrayList<>();
    private MusicItem selectedMusicItem = null;
    private boolean firstListLoad = true;
    private boolean isAudioPlaying = false;
    private int audioStartPosition = 0;
    private float audioVolume = 1.0F;
    private boolean audioLoaded = false;
    private File audioOutputFile = new File("");
    private String audioPath2 = "";
    boolean bitmapLoaded = false;

    // Watches layout changes to detect the soft keyboard closing and reset the background scale.
    private void setupKeyboardListener() {
        // Takes the first child of the content frame, which is the layout given to setContentView.
        // This must run after the content view is set, or getChildAt returns null and the next
        // line throws.
        View f = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        // Each call adds another listener that is never removed here. Calling this method twice
        // makes every layout pass be handled twice.
        f.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final int minHeightDp = 100;
            // 100 dp plus 48 dp gives a fixed threshold of 148 dp.
            private final int thresholdDp = minHeightDp + 48;
            // One Rect is reused for every layout pass instead of being allocated on each
            // callback.
            private final Rect visibleFrame = new Rect();
            // Starts false, so a first layout pass with no keyboard open does nothing. The first
            // real opening is the first transition seen.
            private boolean keyboardShown;

            @Override
            public void onGlobalLayout() {
                // The dp threshold becomes pixels with the current display density on each pass,
                // and the cast truncates. At density 2.625, 148 dp is 388.5, so 388 px.
                int thresholdPx = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        thresholdDp,
                        f.getResources().getDisplayMetrics()
                );

                f.getWindowVisibleDisplayFrame(visibleFrame);
                int visibleHeight = visibleFrame.bottom - visibleFrame.top;
                // The root view spans the whole window, while the visible frame shrinks when the
                // soft keyboard covers part of it. Their difference is the covered height. For
                // example, root 2340 px with frame top 80 and bottom 1500 gives a visible 1420 and
                // a gap of 920 px.
                int heightDiff = f.getRootView().getHeight() - visibleHeight;
                // A gap of at least 148 dp counts as the keyboard being open. Any smaller gap
                // counts as closed, so a modest covered strip alone does not trip the flag.
                boolean isVisible = heightDiff >= thresholdPx;

                // onGlobalLayout runs on every layout pass, not just keyboard changes. Returning
                // when the state is unchanged makes the code below run only on a shown-to-hidden
                // or hidden-to-shown transition.
                if (isVisible == keyboardShown) {
                    return;
                }

                keyboardShown = isVisible;
                // Only the closing transition acts. Opening the keyboard just records the new
                // state, and the background scale stays as it is.
                if (!isVisible) {
                    scaleBackground(1f);
                }
            }
        });
    }

    /**
     * Static so it can be called without a reference to the activity. It acts on whatever sheet
     * the shared static field last held.
     */
    public static void dismissBottomSheet() {
        // Safe to call at any time. It does nothing if the sheet was never created or is not
        // currently showing.
        if (bottomSheet2 != null && bottomSheet2.isVisible()) {
            bottomSheet2.dismissAllowingStateLoss();
        }
    }

    private void playSelectedAudio(String path) {
        // Playback starts from the stored start offset rather than from the beginning. That offset
        // starts at 0, so the first play begins at the start of the track.
        playAudio(path, audioStartPosition);
    }

    private void applyShadowColor(int color) {
        // The child count is read once before the loop, so the container must not gain or lose
        // children while the loop runs. The static stickerContainer must already be assigned, or
        // this throws.
        int childCount = stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = stickerContainer.getChildAt(i);
            // Only stickers whose border is showing take the new color; all others keep their
            // shadow color. A text sticker with its border hidden fails this test and is then
            // checked against StickerView.
            if (view instanceof TextStickerView && ((TextStickerView) view).getBorderVisibility()) {
                ((TextStickerView) view).setTextShadowColor(color);
                // shadowColor is updated only for text stickers. It therefore holds the last color
                // given to a text shadow. If no text sticker has its border showing, it keeps its
                // previous value.
                shadowColor = color;
            } else if (view instanceof StickerView && ((StickerView) view).getBorderVisbilty()) {
                ((StickerView) view).setImageShadowColor(color);
            }
        }
    }
}
