package com.belrotor.postermaker.activity;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Selection;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.ComponentActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrotor.postermaker.AspectRatioImageView;
import com.belrotor.postermaker.NewAdded.Activity.AnimationTEMPActivity;
import com.belrotor.postermaker.NewAdded.Activity.FontDownloadActivity;
import com.belrotor.postermaker.NewAdded.Activity.NKShareImageActivity;
import com.belrotor.postermaker.NewAdded.Activity.NKSplashSreenActivity;
import com.belrotor.postermaker.NewAdded.Activity.VideoSaveScreenActivity;
import com.belrotor.postermaker.NewAdded.Anotherview.Bottomsheet.FragmentDialog;
import com.belrotor.postermaker.NewAdded.Anotherview.ColorPickView;
import com.belrotor.postermaker.NewAdded.Modelclass.Colorpickerhori.HuePicker;
import com.belrotor.postermaker.NewAdded.Modelclass.Colorpickerhori.SatValPicker;
import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoManage;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkDraftSavingPojo;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkModelAllData;
import com.belrotor.postermaker.NewAdded.seekbar.RangeChangeListener;
import com.belrotor.postermaker.NewAdded.seekbar.RangeSeekBar;
import com.belrotor.postermaker.NewAdded.simplecropview.CropImageView;
import com.belrotor.postermaker.NewAdded.subScription.SubScriptionActivity;
import com.belrotor.postermaker.PosterMakerAds.manage.AdFormat;
import com.belrotor.postermaker.PosterMakerAds.manage.AdsManager;
import com.belrotor.postermaker.PosterMakerAds.manage.ExitAdHelper;
import com.belrotor.postermaker.audio.TrimAudioClass.newadded.WaveformView;
import com.belrotor.postermaker.audio.TrimAudioClass.newadded.music.MusicAdjustView;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.fragment.ListFragment;
import com.belrotor.postermaker.zoomlayout.ZoomLayout;
import com.belrotor.postermaker.model.ComponentInfo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import com.ritesh.ratiolayout.RatioFrameLayout;
import com.safedk.android.utils.Logger;

import app.audio.AudioInfo;
import app.audio.AudioLoader;
import app.audio.AudioPlayer;
import app.audio.LocalAudioAdapter;
import app.bitmap.BitmapUtils;
import app.bitmap.CoordinateParser;
import app.bitmap.LayoutConstraintHelper;
import app.bitmap.PosterUtils;
import app.bitmap.Side;
import app.bitmap.StickerUtils;
import app.bitmap.TextStickerEditor;
import app.bitmap.TextStickerEffects;
import app.editor.adapter.FilterAdapter;
import app.elements.AnimationListAdapter;
import app.elements.ColorItemAdapter;
import app.elements.ColorSelectAdapter;
import app.elements.ColorSwatchAdapter;
import app.elements.FontPackAdapter;
import app.listener.TextInfo;
import app.listener.TextStickerInfo;
import app.listener.TextStickerView;
import app.music.MusicRepository;
import app.picker.FontDownloader;
import app.screenrecord.PlayViewController;
import app.sticker2.StickerView;
import base.BaseActivity;
import font.FontItem;
import info.StickerSaveInfo;
import layerButton.ItemClickListener;
import listener.FontPackClickListener;
import music.MusicItem;
import player.AudioPlayerHolder;
import player.AudioSelection;
import prefs.PrefsHelper;
import ratio.Orientation;
import sheet.AudioSheetAdapter;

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
 * This activity is its own listener for clicks, touches, long clicks, font loading, both sticker
 * types, audio loading, local audio selection and the audio sheet's color picker. All of those
 * callbacks arrive on this one instance.
 */
public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, FontDownloader.FontLoadListener, StickerView.StickerListener, TextStickerView.StickerListener, View.OnLongClickListener, AudioLoader.LoadCallback, LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener {
    public static FrameLayout canvasLayout;
    public static FrameLayout stickerContainer;
    public static RelativeLayout bottomPanelLayout;
    public static ImageCropView imageCropView;
    public static FrameLayout containerLayout;
    public static Activity currentActivity;
    public static ImageEditorActivity instance;
    public static FrameLayout backgroundContainer;
    public static FragmentDialog bottomSheet2;
    public static BottomSheetDialog audioTrimDialog = null;
    public static WaveformView waveformView = null;
    public static AudioPlayerHolder audioEditor;
    public ImageView backButton;
    public ImageView alignLeftButton;
    public ImageView alignCenterButton;
    public ImageView alignRightButton;
    public float bottomLeftX;
    public LinearLayout shadowMenuLayout;
    public RecyclerView fontListView;
    private String reEditVideoPath = "";
    public ImageView downloadButton;
    public ImageView alignLeftButton2;
    public ImageView alignCenterButton2;
    public ImageView alignRightButton2;
    public float bottomLeftY;
    public LinearLayout shadowAngleLayout;
    public TextView colorLabelText;
    private String reEditThumbnailPath = "";
    public TextView hintText;
    public ImageView alignLeftButton3;
    public ImageView alignCenterButton3;
    public ImageView alignRightButton3;
    public float bottomRightX;
    public LinearLayout shadowOpacityLayout;
    public TextView colorModeText;
    private String draftType = "";
    private TextView hintText2;
    public ImageView alignLeftButton4;
    public ImageView alignCenterButton4;
    public ImageView alignRightButton4;
    public float bottomRightY;
    public LinearLayout shadowBlurLayout;
    public LinearLayout colorControlsLayout;
    private String audioFile = "";
    private TextView hintText3;
    public RangeSeekBar blurSeekBar;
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
    /**
     * Set from the measured aspect-ratio view on its first pre-draw; 0 until then.
     */
    public int canvasWidth;
    private TextView hintText5;
    private RangeSeekBar textSizeSeekBar2;
    public ImageView italicButton;
    public ImageView alignCenterButton7;
    public ImageView alignRightButton7;
    public float topRightX;
    public BottomSheetDialog bottomSheetDialog2;
    /**
     * Set from the measured aspect-ratio view on its first pre-draw; 0 until then.
     */
    public int canvasHeight;
    public TextView resetAdjustButton;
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
    public File saveFolder;
    public int colorIndex = 0;
    public ImageView currentTextColorImage2;
    public View replaceTargetView;
    public ImageView flipIcon3;
    public float middleLeftX;
    public RelativeLayout echoPanel;
    public ImageView colorIndicator;
    public String currentPath = "";
    private boolean isLoaded;
    private LinearLayout resizePanel;
    public int gradientColorIndex;
    public ImageView currentTextColorImage3;
    public ImageView glowAdjustBackIcon;
    public ImageView rotateIcon;
    public float middleLeftY;
    public RelativeLayout neonButton;
    public ImageView colorIndicator2;
    public String selectedImagePath;
    private boolean isPlaying;
    public LinearLayout deletePanel;
    public int draftIndex;
    public ImageView alignMenuIcon;
    public ImageView neonBackButton;
    public ImageView rotateIcon2;
    public float bottomCenterX;
    public RelativeLayout neonPanel;
    public ImageView colorIndicator3;
    private MusicAdjustView musicAdjustView;
    public int selectedPosition = 0;
    public LinearLayout cropPanel;
    public int shadowDx;
    public ImageView alignButton;
    public RecyclerView colorRecycler;
    public ImageView incrXButton;
    public SatValPicker satValPicker;
    public ImageView glitchColorIcon;
    public ImageView echoColorIcon;
    public LinearLayout colorPanel;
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
    public LinearLayout layerPanel;
    public int shadowBlur;
    public ImageView alignBottomButton;
    public LinearLayout bottomPanel2;
    public ImageView decYButton;
    public ImageView filterIcon;
    public TextView glowColorText;
    private AudioSelection selectedMusic;
    public LinearLayout orderPanel;
    public int gravityMode;
    public ImageView alignMiddleButton;
    public RelativeLayout bottomPanel3;
    public ImageView nudgeIcon;
    public ImageView glowIcon;
    public TextView transparencyText;
    private LinearLayout adjustPanel;
    public RatioFrameLayout ratioFrameLayout;
    public ImageView flipHorizontalImage;
    public LinearLayout bottomPanel4;
    public LinearLayout alignMenuLayout;
    public RecyclerView colorRecycler2;
    public LinearLayout colorTabLayout;
    public LinearLayout adjustLayout;
    public ImageView undoButton;
    public ImageView flipVerticalImage;
    public LinearLayout bottomPanel5;
    public RelativeLayout alignPanel;
    public String selectedFontName;
    public TextView fontText;
    public LinearLayout colorTabLayout2;
    private AudioSheetAdapter musicAdapter;
    public ImageView colorChooseButton;
    public ImageView redoButton;
    public ImageView copyIcon;
    public RangeSeekBar echoOffsetSeekBar;
    public ImageView flipButton;
    public TextView fontText2;
    public RangeSeekBar contrastSeekBar;
    private LinearLayout layoutMenu;
    public RelativeLayout relGallery;
    public ImageView replaceIcon;
    public RangeSeekBar echoSeekBar;
    public ImageView flipButton2;
    public LinearLayout echoControls;
    public GestureDetector gestureDetector;
    private LinearLayout secondLayout;
    public RelativeLayout relPhotos;
    public ImageView deleteIcon;
    public RangeSeekBar brightnessSeekBar;
    public ImageView flipHorizontalButton;
    public View maskView;
    public RelativeLayout echoSettingsLayout;
    public ImageView lockIcon;
    public BottomSheetDialog bottomSheetDialog3;
    private RelativeLayout headerLayout;
    private LinearLayout controlsLayout;
    public AspectRatioImageView imageView;
    public ImageView lineHeightIcon;
    public RangeSeekBar opacitySeekBar;
    public ImageView flipVerticalButton;
    public LinearLayout opacityControlLayout;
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
    public ImageView selectedImage;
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
    public static RelativeLayout bottomSheet;
    public RangeSeekBar borderSeekBar;
    public RecyclerView filterRecyclerView;
    public ImageView amboseEffectIcon;
    public RelativeLayout glowLayout2;
    private LinearLayout colorControlsLayout2;
    public LinearLayout textToolsLayout;
    public int currentMode;
    private LinearLayout graphicsControlsLayout;
    /**
     * Static holder of all layer views. Selection scans its children by id.
     */
    public static FrameLayout rootView;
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
    public LinearLayout alignLayout;
    public ColorPickView colorPickView;
    public TextView caseText;
    public ImageView amboseIcon3;
    public RelativeLayout neonColorLayout;
    public LottieAnimationView splashAnimation;
    public boolean fromReEdit = false;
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
    public TextView glowLabel;
    public TextView italicText;
    public LinearLayout animationControlsLayout2;
    public RecyclerView animationRecycler;
    public ImageView transparencyIcon2;
    private RecyclerView layerRecycler;
    public FontDownloader fontDownloader;
    private LinearLayout orderPanel2;
    public ImageView colorPickerButton3;
    public TextView glowColorTitle;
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
    public ImageView imgAudio;
    private boolean isAnimating;
    private LinearLayout layerPanel3;
    public ImageView colorPickerButton5;
    public RelativeLayout lockedLayout;
    public ImageView fontSizeIcon2;
    public RelativeLayout durationRightLayout2;
    public RelativeLayout colorChooseLayout;
    public ImageView filterIcon3;
    private ImageView importStickerButton;
    private LinearLayout bottomPanel6;
    public RelativeLayout sizePanel;
    public RelativeLayout lockedLayout2;
    public ImageView glowColorChoosableIcon;
    public RelativeLayout durationLeftLayout2;
    public LinearLayout colorChooseLayout2;
    public RecyclerView animationRecycler2;
    private long audioDuration;
    public File outputFile;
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
    public RelativeLayout textFilterLayout;
    private Animation slideAnimation;
    public RelativeLayout animationContainer2;
    public ImageView noneFilterIcon;
    public RangeSeekBar shadowBlurSeekBar;
    public RelativeLayout edgePanel;
    public LinearLayout adjustPanel2;
    public ImageView filterBackImage;
    private RecyclerView fontRecyclerView2;
    public LinearLayout colorControlsLayout3;
    public CropImageView cropImageView;
    public ImageView noneFilterIcon2;
    public RangeSeekBar opacitySeekBar2;
    public RelativeLayout allFilterAdjustLayout;
    public LinearLayout adjustSeekLayout;
    public ImageView textFilterBackButton;
    private RecyclerView fontRecyclerView3;
    public RangeSeekBar thicknessSeekBar;
    public TextView captionText;
    public ImageView noneFilterIcon3;
    private AudioLoader effectPanel;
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
    public RelativeLayout bottomBarLayout;
    private ImageView graphicsTabIcon;
    public RelativeLayout downloadLayout;
    public TextView fixedHeightTextView;
    public RelativeLayout glowOffsetLayout2;
    public ImageView noneSplicIcon;
    public RelativeLayout filterAdjustLayout;
    public RangeSeekBar opacitySeekBar5;
    private ImageView colorTabIcon;
    public ImageView noneEchoIcon;
    public ImageView cropSaveButton;
    public RelativeLayout glowIntensityLayout;
    public ImageView noneNeonIcon;
    public ImageView filterSelectedIcon;
    public ImageView closeCropIcon;
    public ImageView noneGlowIcon;
    private ImageView flipIconImage;
    public RelativeLayout glowIntensityLayout2;
    public ImageView noneBorderIcon;
    public ImageView filterSelectedIcon2;
    public RelativeLayout borderControls;
    public Uri imageUri;
    public ImageView imgColorPicker;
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
    public int selectedColorIndex = 0;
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
    public LinearLayout flipLayout;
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
    public float scaleY = 0.0F;
    /**
     * Last font size read from a selected text sticker, starting at 1.0. The font size panel shows
     * it on fontSizeSeekBar multiplied by 12, so 1.0 shows as 12 and 2.5 as 30. It keeps its
     * previous value when no text sticker is selected.
     */
    public float fontScale = 1.0f;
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
    public float letterSpacing = 0.0f;
    public float rotationValue = 0.0F;
    public float lineHeightSpacing = 0.0f;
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
    public boolean firstLoad = true;
    public ArrayList<View> stickerViews = new ArrayList<>();
    public boolean isLandscape = false;
    public boolean isLandscape2 = false;
    public float zoomScale = 1.0F;
    public boolean echoActive = false;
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
    public boolean bitmapLoaded = false;
    public static Activity appActivity = null;
    public static ImageCropView cropView = null;
    public static AudioPlayerHolder audioTrackPlayer = null;
    public int textColor2 = Color.parseColor("#000000");
    public int blendMode = 0;
    public int lastShadowProgress = -1;
    public ImageView capsSmallCap2Button;
    public ImageView bulletedTextButton;
    public ImageView bulletedListButton;
    public int undoCount = 0;
    public RelativeLayout editorRelativeLayout;
    public AspectRatioImageView aspectRatioImageView;
    public String backgroundDrawable = "0";
    public float backgroundAlpha = 0.0f;
    public int alignment = 0;
    public int selectedIndex = 0;
    public String defaultPath = "";
    public LottieAnimationView loadingAnimation2;
    /**
     * Percent on the 0–100 scale of the text opacity seek bar.
     */
    public float textOpacity = 100.0f;
    public float rotationAngle = 0F;
    public int editMode = 0;
    public boolean editorLocked = false;
    public int blurValue = 0;
    public boolean filterApplied = false;
    public RatioFrameLayout aspectRatioLayout;
    public float saturationValue = 1.0f;
    private AudioInfo selectedAudio = null;
    private RelativeLayout bottomContainer;
    public LinearLayout toolsLayout;
    private LinearLayout animatedPanel;
    public ImageView colorButton;
    private ImageView contrastButton;
    public ImageView alignIcon;
    private ImageView rightFlipButton;
    public static RelativeLayout mainLayout;
    public static RelativeLayout centerLayout;
    public ImageView capitalTextIcon;
    private TextView styleLabel;
    private String audioAlbum;
    private TextView headerText;
    private TextView shadowAngleLabel;
    private RangeSeekBar fontSizeSeekBar;
    private TextView shadowBlurLabel;
    private RangeSeekBar lineHeightSeekBar;
    private AudioSheetAdapter animationController;
    public int canvasWidthLimit;
    private TextView shadowColorLabel;
    private RangeSeekBar letterSpaceSeekBar;
    public int canvasHeightLimit;
    private TextView shadowOpacityLabel;
    public Bitmap sourceBitmap;
    private LinearLayout rootLayout;
    public Bitmap resultBitmap;
    private LinearLayout bottomMenuLayout;
    private LinearLayout toolPanel;
    private LinearLayout backgroundControlLayout;
    private LinearLayout bottomToolsLayout;
    private LinearLayout colorMenuLayout;
    private LinearLayout opacityMenuLayout;
    public LinearLayout bottomToolbar;
    private LinearLayout colorControlLayout;
    private LinearLayout rotateControlLayout;
    public RelativeLayout editorRootLayout;
    private LinearLayout glitchPanel;
    private LinearLayout nudgeControlLayout;
    private LinearLayout capsLayout;
    public LottieAnimationView loadingAnimation;
    private ImageView noTouchOverlay;
    private LinearLayout shadowColorLayout;
    public ImageView accentImage;
    public float scaleFactor;
    private ImageView undoButton2;
    public String mainPosterId;
    public RelativeLayout cropLayout;
    public RelativeLayout alignPanelTwo;
    private ImageView closeIcon;
    public ImageView echoIcon;
    public static ImageView backgroundImage;
    public ImageView overlayImage;
    public int alignmentIndex = 0;
    public int capsIndex = 0;
    public String lastPath = "";
    private File videoThumbnailFile = new File("");
    public ImageView adjustIcon;
    public ImageView cropButton;
    public ImageView editorImage;
    public ImageView deleteButton;
    public ImageView editButton;
    public ImageView glowSelectedIcon;
    public ImageView positionIcon;
    public int filterHeight;
    public ImageView borderSelectedIcon;
    public Bitmap cropFilterBitmap;
    public View belowLineView;
    private boolean isOriginalChecked;
    public ImageView colorIcon;
    private boolean isFilterBitmapAvailable;
    public int selectedIndex2;
    public ImageView glitchSelectedIcon;
    public ImageView editorPreview;
    public ImageView extraSelectedIcon;
    public LinearLayout opacityLayout;
    private LocalAudioAdapter itemAdapter;
    public RelativeLayout bottomToolbar2;
    private LinearLayout textOptionsLayout;
    public LinearLayout textExtraLayout;
    public View bottomPanelView;
    public ImageView editImageSettingView;
    public FontDownloader activeView;
    public ImageView closeButton;
    public ImageView imageButton;
    public float startX;
    public ImageView replaceNewImageButton;
    public ImageView backgroundPreview;
    private ImageView acceptButton;
    public ImageView titleIcon;
    public ImageView alignButton2;
    public ImageView flipButton4;
    public RelativeLayout textLayout;
    public String bulletType = "";
    public String currentEffectName = "";
    public boolean panelsVisible = true;
    public RelativeLayout borderSelectionLayout;
    public RelativeLayout colorBarLayout;
    public LinearLayout textPanel;
    public ImageView imgNewButton;
    public String pendingPath = "";
    /**
     * In the same pixel units as MotionEvent coordinates. It serves both as the corner hit margin
     * and as the drag dead zone.
     */
    public int touchSlop = 90;
    public ImageView layerIcon;
    private LinearLayout optionsLayout;
    private boolean hasOriginalImage;
    public boolean isEditing = false;
    public ImageView flipHorizontalIcon;
    public ImageView flipVerticalIcon;
    public boolean hasEffectEnabled = false;
    public int normalWidth;
    private LinearLayout toolbarLayout;
    public int normalHeight;
    private RecyclerView colorGridRecycler;
    public int canvasRightInitial;
    public int canvasBottomInitial;
    private LinearLayout menuLayout;
    private LinearLayout settingsLayout;
    public LinearLayout rotationLayout;
    public RelativeLayout topLayout;
    private LinearLayout nudgeLayout;
    private int counter;
    public RangeSeekBar xprocessSeekBar;
    public int selectedItem;
    public LottieAnimationView animationView;
    public TextView flipVerticalText;
    public LottieAnimationView gestureLottieView;
    public ImageView previewImage;
    public TextView flipHorizontalText;
    private RecyclerView recyclerView;
    public ImageView positionForwardButton;
    public ImageView positionBackwardButton;
    public float zoomLevel;
    private ImageView backArrow;
    public ImageView menuIcon;
    public ImageView toolIcon;
    public ImageView optionIcon;
    private ImageView actionIcon;
    public RelativeLayout stickerFieldsLayout;
    private ImageView panelIcon;
    public ImageView frameImage;
    public RelativeLayout flipVerticalLayout;
    private ImageView editIcon;
    public RelativeLayout flipHorizontalLayout;
    /**
     * These three start at 1.0f, the same values the reset handler passes to applyColorFilter.
     * When one adjust slider is released, the other two are copied onto the sticker from these
     * fields.
     */
    public float contrastValue = 1.0f;
    public float brightnessValue = 0.0f;
    /**
     * Start positions for the adjust sliders. bindViews casts each to int and divides by 5 before
     * calling percentage.
     */
    public float contrastProgress = 50f;
    public float saturationProgress = 50f;
    public int autoIdCounter = 0;
    public int rowIndex = 0;
    public int columnIndex = 0;
    public int itemCount = 0;
    public String pendingLabel = "";
    public float maxProgress = 100f;
    /**
     * Opaque black, 0xFF000000, until the color picker reports a choice.
     */
    public int tintColor = Color.parseColor("#000000");
    public int currentRequestCode = -1;
    public String selectedValue = "0";
    public String selectedPath = "";
    public boolean isAnimationPlaying = false;
    public ImageView upButton;
    public ImageView downButton;
    public String selectedTag = "";
    private float volumeLevel = 1.0f;
    /**
     * Second set of align buttons. The buttons ending in 2 pair with top, middle and bottom of the
     * first set, and the buttons ending in 3 pair with left, centre and right.
     */
    public ImageView alignTopButton2;
    /**
     * Second set of align buttons. The buttons ending in 2 pair with top, middle and bottom of the
     * first set, and the buttons ending in 3 pair with left, centre and right.
     */
    public ImageView alignMiddleButton2;
    /**
     * Second set of align buttons. The buttons ending in 2 pair with top, middle and bottom of the
     * first set, and the buttons ending in 3 pair with left, centre and right.
     */
    public ImageView alignBottomButton2;
    public Bitmap cropBitmap;
    public String pendingTag="";
    public ImageView imgDocColor1;
    public ImageView imgDocColor2;
    public ImageView imgDocColor3;
    public ImageView imgDocColor4;
    public ImageView alignIconA;
    public RelativeLayout relFonts;
    public ImageView backgroundIcon;
    public ImageView noFilterIcon;
    public ImageView noneShadowIcon;
    public ImageView forwardIcon;
    public ImageView backwardIcon;
    private LinearLayout fontPanel;
    private LinearLayout rotatePanel;
    private LinearLayout fontSizePanel;
    private LinearLayout opacityPanel;
    private LinearLayout nudgePanel;
    public LinearLayout boldChangePanel;
    private LinearLayout footerLayout;
    public RelativeLayout noFilterButton;
    public RelativeLayout shadowFilterLayout;
    public RelativeLayout glowButton;
    public RelativeLayout borderButton;
    public RelativeLayout splicButton;
    public RelativeLayout echoButton;
    public RelativeLayout glitchButton;
    public ImageView orderedIcon;
    public RelativeLayout curvedFilterLayout;
    public ImageView editorPreview2;
    public float defaultProgress = 50.0f;
    /**
     * Opaque black, which is 0xFF000000 as a packed ARGB int.
     */
    public int selectedColor = Color.parseColor("#000000");
    public TextView splicLabel;
    public RangeSeekBar rangeSeekBar;
    public String backgroundName = "";
    private String posterTitle = "";
    private BottomSheetDialog bottomSheetDialog;
    private boolean exportTransparent = false;
    private Dialog textInputDialog;
    public int alignSelectedIndex;
    public int textColorpostion;
    public int selectedTab = 0;
    public String labelText = "";
    public String secondaryLabelText = "";
    private boolean isEditingText = false;
    public boolean layoutChanged = false;
    public RecyclerView borderColorRecycler;
    public RecyclerView echoColorRecycler;
    public ImageView echoSelectedColorIcon;
    public ImageView echoColorPickerIcon;
    public LinearLayout borderSettingsLayout;
    public ImageView echoTextColorIcon;
    public TextView statusText;
    public TextView borderLabel;
    public TextView echoLabel;
    public RelativeLayout borderPanel;
    public ImageView borderIcon;
    public ImageView borderColorIcon;
    public LinearLayout backgroundPanel;
    public int selectedIndex3 = 0;
    public RelativeLayout echoDirectionTopLayout;
    public RelativeLayout echoDirectionRightLayout;
    public RelativeLayout echoDirectionLeftLayout;
    public RelativeLayout echoDirectionBottomLayout;
    public RelativeLayout echoBackLayout;
    public RelativeLayout borderBackLayout2;
    public ImageView echoBackButton;
    public ImageView borderBackButton;
    public LinearLayout echoHiddenControls;
    public RelativeLayout borderColorLayout2;
    public RangeSeekBar echoDirectionSeekBar;
    // audio entries shown in the sheet
    
    private ArrayList<MusicItem> musicItems = new ArrayList<>();
    private int musicPosition;
    public RangeSeekBar glitchOffsetBar;
    public ImageView headerIcon;
    public String instrumentalPath;
    public String instrumentalFilePath;
    public ImageView footerIcon;
    public RangeSeekBar itSeekBar;
    private RecyclerView itemsRecycler;
    public ImageView stickerIcon;
    public float offsetX;
    public float offsetY;
    public RelativeLayout glitchBackLayout;
    public RelativeLayout glitchPinkLayout;
    public RelativeLayout glitchRedLayout;
    public RelativeLayout glitchYellowLayout;
    public ImageView glitchBackIcon;
    private ImageView doneIcon;
    public TextView hintTextTwo;
    public TextView glitchLabel;
    private ImageView shareIcon;
    public LinearLayout glitchControls;
    public ImageView badgeIcon;
    public LinearLayout glitchHiddenControls;
    private ImageView helpIcon;
    public ImageView pickerIcon;
    public float widthScale = 1.0F;
    public float heightScale = 1.0F;
    public float leftProgress = 50.0F;
    public float middleProgress = 0.0F;
    public float rightProgress = 50.0F;
    public int stepCount = 0;
    public int stickerCount = 0;
    public int textCount = 0;
    public String fontName = "";
    public int colorCode = 0;
    public String templateName = "";
    public boolean isModified = false;
    public boolean isFirstLoad = true;
    public boolean glitchRandomEnabled = false;
    public boolean glitchHorizontalEnabled = false;
    public boolean glitchVerticalEnabled = false;
    public RelativeLayout textFilterGlowBackLayout;
    public RelativeLayout colorChoosableLayout;
    public ImageView currentTextColorIcon;
    public ImageView selectedColorIcon;
    public ImageView glowColorPickerIcon;
    public RecyclerView glowColorRecycler;
    public LinearLayout glowControls;
    public LinearLayout glowHiddenControls;
    private RelativeLayout secondaryPanelLayout;
    public boolean stickerTouchActive;
    public String label = "";
    /**
     * isMultiTouchMode is true only between a move and the next down or up.
     */
    public boolean borderActive = false;
    public static FrameLayout overlayFrameLayout;
    private TextView titleTextView;
    private TextView subtitleTextView;
    public Bitmap editBitmap;
    private LinearLayout bottomNavBar;
    public RelativeLayout neonAdjustLayout;
    public RelativeLayout neonColorChooserLayout;
    public ImageView neonColorChooserButton;
    public ImageView neonCurrentColorView;
    public ImageView neonSelectedColorView;
    public ImageView neonColorPickerButton;
    public RecyclerView neonColorRecyclerView;
    public TextView neonColorTitleText;
    private AnimationListAdapter animationAdapter;
    public TextView neonLabelText;
    public LinearLayout neonSeekbarsLayout;
    private ImageView previewImageView;
    public LinearLayout neonColorSeekbarsLayout;
    public RangeSeekBar neonIntensitySeekBar;
    private ImageView headerIconView;
    public ImageView overlayImageView;
    private ImageView footerIconView;
    public static ImageView backgroundImageView;
    private ImageView optionIconView;
    public ImageView selectedImageView;
    public float saturationRating = 1.0f;
    public int imagePosition = 0;
    public int fontPosition = 0;
    public int currentColorVal = -1;
    public float filterProgressValue = 0.0f;
    public String pendingImagePath = "";
    public boolean isTemplate = false;
    public RelativeLayout filterSubPanel;
 // start with no progress

    
    public LinearLayout blendPanel;
    public ImageView colorChoosableImage;
    public RelativeLayout colorChoosableLayout2;
    private RelativeLayout bottomSheetLayout;
    public ImageView neonColorButton;
    public RelativeLayout glitchColorLayout;
    public TextView shadowLabel;
    private LinearLayout blankMarginView;
    public LinearLayout shadowHiddenControls;
    private AnimationListAdapter animationHelper;
    public TextView neonLabel;
    private ImageView opacityButton;
    public LinearLayout colorSeekLayout;
    private ImageView settingsButton;
    private ImageView canvasImageView;
    public String previousText = "";
    public ImageView selectedColorImage;
    public ImageView colorPickerImage;
    public RelativeLayout textFilterBackLayout;
    public String currentText = "";
    public boolean isEdited = false;
    public int layerIndex = 0;
    private ImageView letterSpacingButton;
    private ImageView echoToggleButton;
    public RelativeLayout shadowDirectionTop;
    public RelativeLayout shadowDirectionRight;
    public RelativeLayout shadowDirectionLeft;
    public static FrameLayout frameContainer;
    public ImageView flipButton3;
    public ImageView selectedColorView;
    public ImageView flipButton1;
    public ImageView currentTextColorView;
    public String saveAs = "";
    public RelativeLayout textFilterBackLayout2;
    public RelativeLayout filterLayout;
    public float shadowValue = 0.0f;
    public int fontStyleIndex = 0;
    public boolean isCropping = false;
    public RelativeLayout directionLeftLayout;
    public RelativeLayout directionRightLayout;
    private ImageView cropBackButton;
    private ImageView imgToRemove;
    private ImageView bulletedIcon;
    private ImageView bulletedToggleButton;
    private RelativeLayout parentLayout;
    private int currentPosition;
    protected boolean watermarkAdded = false;
    private Dialog downloadDialog;
    public Bitmap selectedBitmap;
    private boolean imageDecoded;
    public LinearLayout adjustToolsLayout;
    private LinearLayout stickerMenuLayout;
    private LinearLayout textMenuLayout;
    public LinearLayout bottomOptionsLayout;
    private LinearLayout adjustMenuLayout;
    private LinearLayout borderPanelLayout;
    public ImageView lockBackgroundButton;
    public RelativeLayout deleteBackgroundLayout;
    private ImageView closeIconLeft;
    private boolean animatingCount = false;
    private TextView offShadowLabel;
    public ImageView previewIcon;
    public View dividerView;
    public ImageView normalListButton;
    public ImageView orderedListButton;
    private LinearLayout styleOptionsLayout;
    private LinearLayout spacingLayout;
    private LinearLayout effectOptionsLayout;
    public LinearLayout extraOptionsLayout;
    private LinearLayout textMenuContainer;
    public LottieAnimationView editingAnimation;
    private LinearLayout offShadowLayout;
    private RelativeLayout shadowContainer;
    private ImageView menuButton;
    public ImageView fontIcon;
    public ImageView sizeIcon;
    private ImageView secondaryIcon;
    public ImageView effectIcon;
    public int shadowOffsetX = 0;
    public int shadowOffsetY = 0;
    public String pendingText = "";
    public int spacingMode = 0;
    public boolean textTabOpened = false;
    public boolean italicActive = false;
    public boolean stickerEditing = false;
    public int editState;
    private int addedTextCount;
    private RecyclerView csetupFontList;
    private AnimationListAdapter astionlistadapter;
    private RelativeLayout innerCanvasLayout;
    private ImageView closeImage;
    private ImageView backImage;
    public ImageView styleIcon;
    private ImageView doneImage;
    public ImageView moreIcon;
    public String selectedName = "nnnnn";
    public float exposureValue = 1.0f;
    public boolean isScaleLocked = false;
    private int getTextpositon = 0;
    public String fontKey = "";
    public LottieAnimationView saveAnimation;
    private ImageView cancelImage;
    private ImageView undoImage;
    private ImageView redoImage;
    public float scaleValue = 1.0F;
    public float alphaValue = 1.0F;
    public float zoomValue = 1.0F;
    public float progressValue = 50.0F;
    public String selectedText = "";
    public float opacityValue = 100.0F;
    public int selectedId = -1;
    public boolean isCropMode = false;
    private LinearLayout undoRedoLayout;
    private LinearLayout cropLayer;

    /**
     * Opens the canvas: a draft from My Work when "fromredit" is set (index in "reEditposition"),
     * else a blank background of the size chosen before (PosterUtils.posterWidth/posterHeight).
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editor);
        currentActivity = this;
        appActivity = this;
        instance = this;
        fromReEdit = getIntent().getBooleanExtra("fromredit", false);
        // A blank canvas gets its own draft id, so each new poster is a new draft in My Work.
        mainPosterId = getIntent().getStringExtra("Main_Poster_ID");
        if (mainPosterId == null) {
            mainPosterId = "PID_" + System.currentTimeMillis();
        }
        bindViews2();
        stickerContainer = canvasLayout;
        rootView = canvasLayout;
        backgroundContainer = containerLayout;
        aspectRatioLayout = (RatioFrameLayout) containerLayout;
        backgroundImage = cropView;
        backgroundImageView = cropView;
        PosterConstant.zoomLayout = findViewById(R.id.zoom_layout); // the sticker touches turn its pinch zoom on and off
        gestureDetector = new GestureDetector(this, new EditorGestureListener());
        layerPanel = animatedPanel;
        // The tool handlers reach these bound views under other names.
        fontPanel = colorMenuLayout;
        fontSizePanel = bottomPanel;
        rotatePanel = rotateControlLayout;
        opacityPanel = opacityControlLayout;
        nudgePanel = nudgeControlLayout;
        boldChangePanel = resizePanel;
        bottomPanel3 = stickerFieldsLayout;
        textMenuContainer = bottomPanel2;
        spacingLayout = glitchPanel;
        shadowContainer = headerLayout;
        offShadowLayout = toolsLayout;
        offShadowLabel = headerText;
        effectIcon = alignButton2;
        fontIcon = flipHorizontalButton;
        sizeIcon = fontSizeIcon;
        titleIcon = orderedIcon;
        copyIcon2 = copyIcon;
        editingAnimation = loadingAnimation2;
        textOptionsLayout = rotateControlLayout;
        extraOptionsLayout = opacityControlLayout;
        textMenuLayout = bottomPanel;
        stickerMenuLayout = rotateControlLayout;
        bottomOptionsLayout = opacityControlLayout;
        adjustMenuLayout = opacityMenuLayout;
        intensityControlsLayout = neonSeekbarsLayout;
        colorControlsLayout = neonColorSeekbarsLayout;
        colorLabelText = neonColorTitleText;
        neonColorButton = neonColorChooserButton;
        neonLabel = neonLabelText;
        filterSubPanel = alignPanel;
        adjustToolsLayout = adjustLayout;
        cropPanel = flipLayout;
        textExtraLayout = opacityControlLayout;
        menuButton = downloadButton;
        normalListButton = flipButton;
        orderedListButton = bulletedTextButton;
        effectOptionsLayout = bottomToolbar;
        styleOptionsLayout = styleLayout;
        optionsLayout = rotationLayout;
        editorRelativeLayout = textLayout;
        animationContainer = alignPanelTwo;
        borderControls = borderColorLayout2;
        borderIcon = borderSelectedIcon;
        glitchColorLayout = echoSettingsLayout;
        shadowHiddenControls = colorPanel;
        echoOffsetSeekBar = echoDirectionSeekBar;
        intensitySeekBar = neonIntensitySeekBar;
        cropImageView = findViewById(R.id.cropimageview);
        bottomNavBar = toolPanel; // the panel area that holds the text filter list
        // bindViews re-bound these names to the image sticker's controls; the second names keep
        // the image sticker's seek bars and the text's position buttons.
        opacitySeekBar2 = opacitySeekBar;
        rotationSeekBar2 = rotationSeekBar;
        alignTopButton2 = findViewById(R.id.img_position_align_top);
        alignLeftButton3 = findViewById(R.id.img_position_align_left);
        alignCenterButton3 = findViewById(R.id.img_position_align_center);
        alignRightButton3 = findViewById(R.id.img_position_align_right);
        alignMiddleButton2 = findViewById(R.id.img_position_align_middle);
        alignBottomButton2 = findViewById(R.id.img_position_align_bottum);
        // The animation list (R.id.animationRecyclerView) that selecting a sticker marks.
        csetupFontList = fontRecyclerView;
        setupFontList();
        animationHelper = astionlistadapter;
        // The canvas size in pixels, which new texts are centred in and the align tools use.
        canvasLayout.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            normalWidth = canvasWidth = PosterUtils.canvasWidth = right - left;
            normalHeight = canvasHeight = PosterUtils.canvasHeight = bottom - top;
        });
        borderSelectionLayout = findViewById(R.id.rel_border_selection);
        bottomToolbar2 = borderSelectionLayout;
        // The canvas area that scaleBackground zooms while a tool panel is open.
        innerCanvasLayout = centerLayout;
        opacitySeekBar3 = findViewById(R.id.seekbarbackgroundopacity);
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_up);
        slideAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_down);
        addListFragment();
        setupKeyboardListener();
        if (fromReEdit) {
            restoreReEditDraft();
            // "WorkShare" (the share button of a draft in My Work) goes on to the export choices.
            if (getIntent().getBooleanExtra("WorkShare", false)) {
                canvasLayout.post(this::showExportDialog);
            }
        } else if (PosterUtils.backgroundKey.equals(getIntent().getStringExtra(PosterUtils.freeTempKey))) {
            fitCanvasToRatio(PosterUtils.posterWidth, PosterUtils.posterHeight);
            createDefaultBackground();
        }
        fontDownloader = new FontDownloader(this); // fills the font packs of the font picker, then onFinished
        fontDownloader.loadFonts(this);
    }

    // Watches layout changes to detect the soft keyboard closing and reset the background scale.
    private void setupKeyboardListener() {
        // Takes the first child of the content frame, which is the layout given to setContentView.
        // This must run after the content view is set, or getChildAt returns null and the next
        // line throws.
        View contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        // Each call adds another listener that is never removed here. Calling this method twice
        // makes every layout pass be handled twice.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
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
                        contentView.getResources().getDisplayMetrics()
                );

                contentView.getWindowVisibleDisplayFrame(visibleFrame);
                int visibleHeight = visibleFrame.bottom - visibleFrame.top;
                // The root view spans the whole window, while the visible frame shrinks when the
                // soft keyboard covers part of it. Their difference is the covered height. For
                // example, root 2340 px with frame top 80 and bottom 1500 gives a visible 1420 and
                // a gap of 920 px.
                int heightDiff = contentView.getRootView().getHeight() - visibleHeight;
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
                PrefsHelper.putInt(appActivity, "MusicSelection", PosterConstant.musicSelection);

                if (musicAdjustView.listener != null) {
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

                    musicAdjustView.listener.onConfirm(audioSelection);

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

                ExitAdHelper.showExitAd(ImageEditorActivity.this);

            }
        });


        backdialog.show();

    }

    private void addListFragment() {
        listFragment = new ListFragment();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layoutLayerView, listFragment, "fragment")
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
        if (alignment == 0) {
            alignIcon.setImageDrawable(getResources().getDrawable(R.drawable.edt_align_left));
            rightFlipButton.setImageDrawable(getResources().getDrawable(R.drawable.right));
        } else if (alignment == 1) {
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
                        sticker.applyBrightnessFilter(progress, "edit");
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
                        sticker.applyContrast(scaleX, scaleY, saturationValue, "edit");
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
            textOpacity = ((TextStickerView) v).getopacity() * 100.0f; // 0..100, as selectLayer and addTextSticker read it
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
        musicAdjustView.setOnMusicAdjustListener(new MusicAdjustListener());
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

    /**
     * Looks up every view first, then calls initEditorViews and bindViews, then attaches
     * listeners. The listeners read these fields, so they must stay after the lookups.
     */
    private void bindViews2() {
        decXButton = findViewById(R.id.btnNudeLeft);
        incrXButton = findViewById(R.id.btnNudeRight);
        decYButton = findViewById(R.id.btnNudeTop);
        incrYButton = findViewById(R.id.btnNudeBottom);
        rootLayout = findViewById(R.id.layTopBar);
        alignButton = findViewById(R.id.btnPlayView);
        noTouchOverlay = findViewById(R.id.noTouchView);
        fontRecyclerView = findViewById(R.id.animationRecyclerView);
        animationLayout = findViewById(R.id.layAnimationView);
        nudgeControlLayout = findViewById(R.id.layImageControlNude);
        loadingAnimation = findViewById(R.id.imageAnimation);
        nudgeIcon2 = findViewById(R.id.imagenudgeStickercontrol);
        loadingAnimation2 = findViewById(R.id.showAnimation);
        nudgeIcon = findViewById(R.id.nudgetextsticker);
        deleteIcon = findViewById(R.id.textsticker_delete);
        rotateIcon2 = findViewById(R.id.textsticker_rotation);
        overlayView = findViewById(R.id.vieww_belowline);
        alignPanelTwo = findViewById(R.id.layoutcropview);
        cropLayout = findViewById(R.id.relcrop);
        closeCropIcon = findViewById(R.id.imgclosecrop);
        cropSaveButton = findViewById(R.id.imgdonecrop);
        tempEditText = findViewById(R.id.edittext_temppp);
        toolPanel = findViewById(R.id.layoutImageControlView);
        editorRootLayout = findViewById(R.id.imageMainRelativeLayout);
        mainLayout = findViewById(R.id.main_rel);
        canvasLayout = findViewById(R.id.txt_stkr_rel);
        containerLayout = findViewById(R.id.lay_container);
        bottomBarLayout = findViewById(R.id.lay_touchremove);
        centerLayout = findViewById(R.id.center_rel);
        bottomContainer = findViewById(R.id.layStyleMain);
        headerLayout = findViewById(R.id.layShadowView);
        undoButton = findViewById(R.id.btnUndo);
        undoButton2 = findViewById(R.id.btnBack);
        redoButton = findViewById(R.id.btnRedo);
        downloadButton = findViewById(R.id.btnDone);
        closeIcon = findViewById(R.id.btnClose);
        cropView = findViewById(R.id.background_img);
        bottomMenuLayout = findViewById(R.id.layBottomMenu);
        colorButton = findViewById(R.id.imgImageTab);
        glowIcon = findViewById(R.id.imgTextTab);
        graphicsTabIcon = findViewById(R.id.imgGraphicsTab);
        echoIcon = findViewById(R.id.imgPlusMultiadding);
        contrastButton = findViewById(R.id.guidelines);
        alignIcon = findViewById(R.id.btnMenuSpaceTextHeight);
        rightFlipButton = findViewById(R.id.btnMenuSpaceTextWidth);
        alignMenuIcon = findViewById(R.id.txtMenuAlign);
        lineHeightIcon = findViewById(R.id.txtMenuSpace);
        capitalTextIcon = findViewById(R.id.txtMenuCaps);
        styleLabel = findViewById(R.id.txtMenuStyle);
        headerText = findViewById(R.id.btnOffShadow);
        shadowAngleLabel = findViewById(R.id.btnShadowAngel);
        shadowBlurLabel = findViewById(R.id.btnShadowBlur);
        shadowColorLabel = findViewById(R.id.btnShadowColor);
        shadowOpacityLabel = findViewById(R.id.btnShadowOpacity);
        bottomToolsLayout = findViewById(R.id.layImageControlFilter);
        backgroundControlLayout = findViewById(R.id.layImageControlBackground);
        colorMenuLayout = findViewById(R.id.layImageControlFont);
        adjustPanel = findViewById(R.id.layMenupositionsticker);
        bottomToolbar = findViewById(R.id.layMenutextfilter);
        resizePanel = findViewById(R.id.layImageControlStyle);
        colorControlLayout = findViewById(R.id.layImageControlColor);
        bottomPanel = findViewById(R.id.layImageControlSize);
        rotateControlLayout = findViewById(R.id.layImageControlRotate);
        opacityControlLayout = findViewById(R.id.layImageControlOpacity);
        opacityMenuLayout = findViewById(R.id.layImageControlrotation);
        animatedPanel = findViewById(R.id.layoutLayerView);
        alignMenuLayout = findViewById(R.id.layMenuAlign);
        alignLayout = findViewById(R.id.layMenubulletedtext);
        glitchPanel = findViewById(R.id.layMenuSpace);
        capsLayout = findViewById(R.id.layMenuCaps);
        styleLayout = findViewById(R.id.layMenuStyle);
        bottomPanel2 = findViewById(R.id.layStyleTabMenu);
        shadowAngleLayout = findViewById(R.id.layShadowAnge);
        toolsLayout = findViewById(R.id.layShadowOff);
        shadowBlurLayout = findViewById(R.id.layShadowBlur);
        shadowColorLayout = findViewById(R.id.layShadowColor);
        shadowOpacityLayout = findViewById(R.id.layShadowOpacity);
        shadowMenuLayout = findViewById(R.id.layShadowMenu);
        filterRecyclerView = findViewById(R.id.imageControlFilter);
        fontListView = findViewById(R.id.fontRecyclerView);
        fontSizeSeekBar = findViewById(R.id.seekbarSizeControl);
        opacitySeekBar = findViewById(R.id.seekbarOpacity);
        lineHeightSeekBar = findViewById(R.id.seekbarlineheightspace);
        letterSpaceSeekBar = findViewById(R.id.seekbarletterspace);
        // The image-sticker tools (bindViews) have their own rotate and delete icons and share
        // the other two views under other names.
        rotateIcon = findViewById(R.id.imgstc_rotation);
        deleteButton = findViewById(R.id.imgstc_delete);
        animationView = loadingAnimation;
        nudgeLayout = nudgeControlLayout;
        bottomPanelLayout = findViewById(R.id.rel_hrzonal_bgfields_main);
        bottomPanelView = findViewById(R.id.vieww_belowline_bg);
        initEditorViews();
        bindViews();

        mainLayout.setOnTouchListener(this);

        fontSizeSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onStartTrackingTouch(RangeSeekBar seekBar, boolean selectingLeft) {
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
            public void onStopTrackingTouch(RangeSeekBar seekBar, boolean selectingLeft) {
                TextStickerEditor.applyFontSizeZoom(canvasLayout, seekBar);
            }
        });
        lineHeightSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onStartTrackingTouch(RangeSeekBar seekBar, boolean selectingLeft) {
            }


            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float leftVal, float rightVal, boolean fromUser) {
                // Halves the slider value, so 10 becomes a line spacing of 5. The result is kept
                // in lineHeightSpacing as well as applied.
                lineHeightSpacing = leftVal / 2F;
                TextStickerEditor.applyTextHeightScale(lineHeightSpacing, canvasLayout);
            }


            @Override
            public void onStopTrackingTouch(RangeSeekBar seekBar, boolean selectingLeft) {
                TextStickerEditor.applyLineSpacing(canvasLayout, seekBar);
            }
        });
        letterSpaceSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onStartTrackingTouch(RangeSeekBar seekBar, boolean selectingLeft) {
            }


            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float leftVal, float rightVal, boolean fromUser) {
                // Divides the slider value by 5, so 10 becomes a letter spacing of 2. The result
                // is kept in letterSpacing as well as applied.
                letterSpacing = leftVal / 5F;
                TextStickerEditor.applyTextWidthScale(letterSpacing, canvasLayout);
            }


            @Override
            public void onStopTrackingTouch(RangeSeekBar seekBar, boolean selectingLeft) {
                TextStickerEditor.applyLetterSpacing(canvasLayout, seekBar);
            }
        });
        // Sets the starting opacity before the listener is attached, so this value is not passed
        // to the handler below. bindViews has re-bound opacitySeekBar to the image sticker's bar,
        // so the text bar is looked up again.
        RangeSeekBar textOpacitySeekBar = findViewById(R.id.seekbarOpacity);
        textOpacitySeekBar.setProgress(100.0F);
        RangeChangeListener opacityListener = new RangeChangeListener() {
            @Override
            public void onStartTrackingTouch(RangeSeekBar seekBar, boolean selectingLeft) {
            }


            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float leftVal, float rightVal, boolean fromUser) {
                // Uses the same 0..100 to 0..1 mapping as at tracking end.
                float alpha = leftVal / 100F;
                // In background mode the crop view's image alpha (0..255) changes, kept in
                // backgroundOpacity for drafts and undo entries. Otherwise only the selected
                // sticker's text opacity changes.
                if (filterApplied) {
                    backgroundOpacity = Math.round(alpha * 255);
                    cropView.setImageAlpha(backgroundOpacity);
                } else {
                    StickerUtils.setTextOpacityForSelected(canvasLayout, alpha);
                }
            }


            @Override
            public void onStopTrackingTouch(RangeSeekBar seekBar, boolean selectingLeft) {
                // Maps progress 0..100 to alpha 0..1, so 75 gives 0.75. It reads the left thumb at
                // the moment dragging ends, and records that state. In background mode no text
                // changes, as in onRangeChanged.
                if (!filterApplied) {
                    TextStickerEditor.applyTextOpacity(canvasLayout, seekBar.getLeftSeekBar().getProgress() / 100F);
                }
                // A finished drag on the background is one undo step, in the group of the latest
                // background entry, whose opacity undo goes back to.
                int backgroundId = 0;
                for (UndoRedoAllData entry : PosterConstant.undoArray) {
                    if ("BackgroundImage".equals(entry.getType())) {
                        backgroundId = entry.getUndoRedoId();
                    }
                }
                if (filterApplied && backgroundId != 0) {
                    UndoRedoAllData opacityData = new UndoRedoAllData();
                    opacityData.setType("BackgroundImage_opacity");
                    opacityData.setBgbitmap(PosterConstant.currentBgBitmap);
                    opacityData.setBackgroundPath(PosterConstant.currentBgBitmapPath);
                    opacityData.setBackgroundcolorstore(PosterConstant.currentBgcolorDraft);
                    opacityData.setBackgroundopacity(cropView.getImageAlpha());
                    opacityData.setUndoRedoId(backgroundId);
                    PosterConstant.AddUndoReduData(opacityData);
                }
            }
        };
        textOpacitySeekBar.setOnRangeChangedListener(opacityListener);
        // The background panel's bar (opacitySeekBar3) is the one shown in background mode.
        RangeSeekBar backgroundOpacitySeekBar = findViewById(R.id.seekbarbackgroundopacity);
        backgroundOpacitySeekBar.setProgress(100.0F);
        backgroundOpacitySeekBar.setOnRangeChangedListener(opacityListener);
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
                            if (animationController.selectionListener != null) {
                                // The second argument is true unless selectedPosition is -1.
                                // onItemSelected is always called before onUseClicked.
                                animationController.selectionListener.onItemSelected(audioInfo, animationController.selectedPosition != -1);
                                animationController.selectionListener.onUseClicked(audioInfo);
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

    /**
     * Syncs the bold, italic and underline buttons and the view's stored font files with the font
     * variants the text view reports. It also rebuilds fontStyleNames from those variants.
     */
    private void applyFontStyles(TextStickerView textView) {
        if (textView.isUnderLineStored()) {
            underlineButton.setImageResource(R.drawable.ic_poster_texteditor_underline_selection);
        } else {
            underlineButton.setImageResource(R.drawable.ic_poster_texteditor_underline);
        }
        fontStyles = textView.getGetFonttypeaary();

        if (fontStyles
                != null && fontStyles.size() > 0) {
            boldActive = false;
            isItalicSelected = false;
            // A fresh list is built each time, so names from an earlier selection are not kept.
            fontStyleNames = new ArrayList<>();

            for (int i = 0; i < fontStyles.size(); i++) {
                fontStyleNames.add(fontStyles.get(i).getName());
            }

            // The first entry decides the base style, matched exactly on getStyle(): "R", "B",
            // "RI" or "BI" and nothing else. Later entries are matched on getStyleCode() and
            // accept upper or lower case. If the first entry has any other style, both flags stay
            // false and neither button is changed.
            if (fontStyles.get(0).getStyle().equals("R")) {
                textView.setRegularcurrenttext(fontStyles.get(0).getPath());
                textView.setItHasRegular(true);

                isItalicSelected = false;
                boldActive = false;

                // In the regular branch the buttons are only ever enabled, never disabled. A
                // button with no matching entry keeps whatever state the previous selection left.
                for (int i = 0; i < fontStyles.size(); i++) {
                    String fontType = fontStyles.get(i).getStyle();

                    if (fontType.equals("RI") || fontType.equals("ri")) {
                        italicButton.setEnabled(true);
                        italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic);
                        textView.setItHasItalic(true);
                        textView.setItaliccurrentstyle(fontStyles.get(i).getPath());
                    }

                    if (fontType.equals("B") || fontType.equals("b")) {
                        boldButton.setEnabled(true);
                        boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold);
                        textView.setItHasBold(true);
                        textView.setBoldcurrentstyle(fontStyles.get(i).getPath());
                    }
                }

            } else if (fontStyles.get(0).getStyle().equals("B")) {
                boldActive = true;
                boldButton.setEnabled(true);
                boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                textView.setItHasBold(true);
                textView.setBoldcurrentstyle(fontStyles.get(0).getPath());

                // Each entry that is not italic disables the italic button, and the first italic
                // match breaks out. So the button ends enabled only if some entry is "RI" or "BI".
                // With a single bold entry it ends disabled.
                for (int i = 0; i < fontStyles.size(); i++) {
                    String fontType = fontStyles.get(i).getStyle();

                    if (fontType.equals("RI") || fontType.equals("ri")) {
                        italicButton.setEnabled(true);
                        italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic);
                        textView.setItHasItalic(true);
                        textView.setItaliccurrentstyle(fontStyles.get(i).getPath());
                        break;

                    } else if (fontType.equals("BI") || fontType.equals("bi")) {
                        italicButton.setEnabled(true);
                        italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic);
                        break;

                    } else {
                        italicButton.setEnabled(false);
                        italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_disable);
                    }
                }

            } else if (fontStyles.get(0).getStyle().equals("RI")) {
                isItalicSelected = true;
                italicButton.setEnabled(true);
                italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_selection);
                textView.setItHasItalic(true);
                textView.setItaliccurrentstyle(fontStyles.get(0).getPath());

                // Same pattern for bold: each non-bold entry disables it, and the first "B" or "b"
                // enables it and stops the loop.
                for (int i = 0; i < fontStyles.size(); i++) {
                    String fontType = fontStyles.get(i).getStyle();

                    if (fontType.equals("B") || fontType.equals("b")) {
                        boldButton.setEnabled(true);
                        boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold);
                        textView.setItHasBold(true);
                        textView.setBoldcurrentstyle(fontStyles.get(i).getPath());
                        break;

                    } else {
                        boldButton.setEnabled(false);
                        boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_disable);
                    }
                }

            } else if (fontStyles.get(0).getStyle().equals("BI")) {
                isItalicSelected = true;
                boldActive = true;
                italicButton.setEnabled(true);
                italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_selection);
                boldButton.setEnabled(true);
                boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                textView.setItHasBOldItalic(true);
                textView.setBolditaliccurrentstyle(fontStyles.get(0).getPath());
            }

        } else {
            boldButton.setEnabled(false);
            italicButton.setEnabled(false);
            boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_disable);
            italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_disable);
        }
    }

    /**
     * Selects the layer whose id matches selectedView. It swaps the bottom panels to the image or
     * text tool set and loads that layer's rotation, opacity, spacing and style into the controls.
     */
    private void selectLayer(View selectedView) {
        panelsVisible = false;
        int childCount = rootView.getChildCount();
        boolean hideToolbar = true;

        // The panels stay open when the tapped view is already the selected (bordered) one
        for (int i = 0; i < childCount; i++) {
            View currentChild = rootView.getChildAt(i);

            if (currentChild instanceof TextStickerView) {
                if (((TextStickerView) currentChild).getBorderVisibility() && currentChild.getId() == selectedView.getId()) {
                    hideToolbar = false;
                }

            } else if ((currentChild instanceof StickerView) && ((StickerView) currentChild).getBorderVisbilty() && currentChild.getId() == selectedView.getId()) {
                hideToolbar = false;
            }
        }

        // Panels are closed only when a different view was tapped. Tapping the view that already
        // shows its border keeps the current panel open.
        if (hideToolbar) {
            hideEditorPanels(false);
        }
        // Scale values are reset before the new selection's values are loaded into the controls.
        resetScaleValues();

        for (int i = 0; i < childCount; i++) {
            View child = rootView.getChildAt(i);

            // Views are matched by id, so every child sharing the selected view's id is configured
            // in turn.
            if (child.getId() == selectedView.getId()) {
                if (child instanceof StickerView) {
                    StickerView stickerView = (StickerView) child;
                    // The tapped sticker becomes the selected (bordered) one that drags and the tools act on.
                    stickerView.setBorderVisibility(true);
                    PosterUtils.backgroundBitmap = stickerView.getBitmap();
                    // editMode is 1 for an image sticker and 3 for a text sticker.
                    editMode = 1;

                    replaceIcon.setImageResource(R.drawable.ic_imagestc_replace);
                    copyIcon2.setImageResource(R.drawable.ic_imagestc_copy);
                    filterIcon.setImageResource(R.drawable.ic_imagestc_filter);
                    adjustIcon.setImageResource(R.drawable.ic_imagestc_imagestc_adjust);
                    colorIcon.setImageResource(R.drawable.ic_is_imageedit_ic_color_drawable);
                    cropButton.setImageResource(R.drawable.ic_imagestc_crop);

                    // Views of type "elementstc" hide crop and replace. They also leave
                    // originalBitmap, currentBackgroundPath and selectedIndex2 holding the
                    // previous selection's values.
                    if ("elementstc".equals(stickerView.getComponentInfo().getStickerTag())) {
                        cropButton.setVisibility(View.GONE);
                        replaceIcon.setVisibility(View.GONE);

                    } else {
                        originalBitmap = stickerView.getComponentInfo().getSourceBitmap();
                        currentBackgroundPath = stickerView.getComponentInfo().getFilePath();
                        selectedIndex2 = stickerView.getId();
                        cropButton.setVisibility(View.VISIBLE);
                        replaceIcon.setVisibility(View.VISIBLE);

                        // Without a stored crop or filter the bitmap is loaded fresh. Otherwise
                        // the crop state and size saved on the view are restored.
                        if (!stickerView.isCropFilterDone()) {
                            loadSelectedBitmap();

                        } else {
                            // Any exception here is ignored, so the fields assigned before the
                            // failing call keep their new values and the rest keep their old ones.
                            try {
                                cropFilterBitmap = ((StickerView) child).getCropfilterbitmapstore();
                                // selectedIndex and filterHeight receive the view's current width
                                // and height, truncated to int.
                                selectedIndex = (int) ((StickerView) child).getCurrentViewWidth();
                                filterHeight = (int) ((StickerView) child).getCurrentViewHeight();
                                isOriginalChecked = ((StickerView) child).getCheckIfOriginalAvailable();
                                isFilterBitmapAvailable = ((StickerView) child).isReplacedOriginal();

                            } catch (Exception unused) {
                            }
                        }
                    }

                    flipIcon.setImageResource(R.drawable.ic_imagestc_flip);
                    positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position);
                    transparencyIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                    rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                    deleteButton.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                    rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                    deleteButton.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);

                    loadingAnimation.setAnimation(R.raw.animation_editing);
                    loadingAnimation.playAnimation();

                    float rotationProgress = stickerView.getRotation();
                    rotationSeekBar2.setProgress(rotationProgress);

                    // The sticker opacity is kept on a 0–255 scale and the seek bar uses 0–100.
                    // For example, 255 gives 100 and 128 gives about 50.2.
                    defaultOpacity = (stickerView.getSetOpacityseekval() * 100.0f) / 255.0f;
                    opacitySeekBar2.setProgress(defaultOpacity);

                    nudgeIcon2.setImageResource(R.drawable.ic_nudge_mainlist);
                    textLayout.setVisibility(View.GONE);
                    bottomPanelLayout.setVisibility(View.GONE);
                    bottomPanel3.setVisibility(View.VISIBLE);
                    overlayView.setVisibility(View.GONE);
                    belowLineView.setVisibility(View.GONE);
                    bottomPanelLayout.setVisibility(View.GONE);
                    bottomPanelView.setVisibility(View.GONE);
                    adjustLayout.setVisibility(View.GONE);
                    bottomToolsLayout.setVisibility(View.GONE);
                    cropPanel.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.GONE);
                    layerPanel.setVisibility(View.GONE);
                    orderPanel.setVisibility(View.GONE);
                    alignPanelTwo.setVisibility(View.GONE);
                    cropLayout.setVisibility(View.GONE);
                    filterApplied = false;

                } else if (child instanceof TextStickerView) {
                    TextStickerView textStickerView = (TextStickerView) child;
                    textStickerView.setBorderVisibility(true);
                    selectedColorIndex = textStickerView.getTextColor();
                    bulletType = textStickerView.getBulleting();
                    currentEffectName = textStickerView.getAlignment();

                    if (bulletType.equals("numbertxt")) {
                        bulletedTextButton.setImageResource(R.drawable.ic_svg_ordered_list);
                        bulletedListButton.setImageResource(R.drawable.ic_svg_bulleted_list_selection);

                    } else if (bulletType.equals("bullet")) {
                        bulletedTextButton.setImageResource(R.drawable.ic_svg_ordered_list_selection);
                        bulletedListButton.setImageResource(R.drawable.ic_svg_bulleted_list);

                    } else {
                        bulletedTextButton.setImageResource(R.drawable.ic_svg_ordered_list);
                        bulletedListButton.setImageResource(R.drawable.ic_svg_bulleted_list);
                    }

                    if (currentEffectName.equals("left")) {
                        alignLeftButton2.setImageResource(R.drawable.ic_alignsvg_left_paragraph_selection);
                        alignCenterButton2.setImageResource(R.drawable.ic_alignsvg_center_paragraph);
                        alignRightButton2.setImageResource(R.drawable.ic_alignsvg_right_paragraph);

                    } else if (currentEffectName.equals("right")) {
                        alignLeftButton2.setImageResource(R.drawable.ic_alignsvg_left_paragraph);
                        alignCenterButton2.setImageResource(R.drawable.ic_alignsvg_center_paragraph);
                        alignRightButton2.setImageResource(R.drawable.ic_alignsvg_right_paragraph_selection);

                    } else if (currentEffectName.equals("center")) {
                        alignLeftButton2.setImageResource(R.drawable.ic_alignsvg_left_paragraph);
                        alignCenterButton2.setImageResource(R.drawable.ic_alignsvg_center_paragraph_selection);
                        alignRightButton2.setImageResource(R.drawable.ic_alignsvg_right_paragraph);

                    } else {
                        alignLeftButton2.setImageResource(R.drawable.ic_alignsvg_left_paragraph);
                        alignCenterButton2.setImageResource(R.drawable.ic_alignsvg_center_paragraph);
                        alignRightButton2.setImageResource(R.drawable.ic_alignsvg_right_paragraph);
                    }

                    textLayout.setVisibility(View.VISIBLE);
                    bottomPanelLayout.setVisibility(View.GONE);
                    bottomPanelView.setVisibility(View.GONE);
                    bottomPanel3.setVisibility(View.GONE);
                    overlayView.setVisibility(View.GONE);
                    belowLineView.setVisibility(View.GONE);
                    lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height);
                    alignButton2.setImageResource(R.drawable.ic_poster_texteditor_text_effect);
                    editButton.setImageResource(R.drawable.ic_poster_texteditor_edit);
                    flipHorizontalButton.setImageResource(R.drawable.ic_poster_texteditor_font);
                    fontSizeIcon.setImageResource(R.drawable.ic_poster_texteditor_size);
                    backgroundPreview.setImageResource(R.drawable.ic_poster_texteditor_color);

                    applyFontStyles(textStickerView);
                    alignMenuIcon.setImageResource(R.drawable.ic_poster_texteditor_paragraph);
                    capitalTextIcon.setImageResource(R.drawable.ic_poster_texteditor_capital_text);
                    titleIcon.setImageResource(R.drawable.ic_poster_texteditor_title);
                    flipButton4.setImageResource(R.drawable.ic_poster_texteditor_position);
                    opacityIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                    boldChangeIcon.setImageResource(R.drawable.ic_bold_new_change);
                    deleteIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                    rotateIcon2.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);

                    float textRotation = textStickerView.getRotation();
                    rotationSeekBar.setProgress(textRotation);

                    // The text view keeps opacity as 0–1, scaled here to the 0–100 seek bar. For
                    // example, 0.5 gives 50.
                    textOpacity = textStickerView.getopacity() * 100.0f;
                    opacitySeekBar.setProgress(textOpacity);

                    // The seek bars show letter spacing times 5 and line spacing times 2. For
                    // example, letterspace 2 shows as 10 and linespace 3 shows as 6.
                    letterSpacing = textStickerView.getLetterspace() * 5.0f;
                    lineHeightSpacing = textStickerView.getLinespace() * 2.0f;

                    lineHeightSeekBar.setProgress(lineHeightSpacing);
                    letterSpaceSeekBar.setProgress(letterSpacing);

                    lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height);
                    loadingAnimation2.setAnimation(R.raw.animation_editing);
                    loadingAnimation2.playAnimation();

                    nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);

                    extraSelectedIcon.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    echoSelectedIcon.setVisibility(View.GONE);
                    glitchSelectedIcon.setVisibility(View.GONE);
                    editorPreview.setVisibility(View.GONE);
                    borderSelectedIcon.setVisibility(View.GONE);
                    glowSelectedIcon.setVisibility(View.GONE);
                    editorImage.setVisibility(View.GONE);
                    alignLayout.setVisibility(View.GONE);
                    adjustPanel.setVisibility(View.GONE);
                    bottomPanel.setVisibility(View.GONE);
                    colorMenuLayout.setVisibility(View.GONE);
                    textOptionsLayout.setVisibility(View.GONE);
                    textExtraLayout.setVisibility(View.GONE);
                    colorControlLayout.setVisibility(View.GONE);
                    bottomPanel2.setVisibility(View.GONE);
                    resizePanel.setVisibility(View.GONE);
                    alignMenuLayout.setVisibility(View.GONE);
                    glitchPanel.setVisibility(View.GONE);
                    capsLayout.setVisibility(View.GONE);
                    filterApplied = false;

                    editMode = 3;
                }
            }
        }
        // The tool panel is positioned only after the visibility changes above, so it is placed
        // against the final layout.
        LayoutConstraintHelper.alignPanelToView(selectedView, toolPanel, rootView);

        // The tool panel is shown only for a newly selected view. It matches the hideToolbar
        // decision made before the panels were closed.
        if (hideToolbar) {
            toolPanel.setVisibility(View.VISIBLE);
            overlayView.setVisibility(View.GONE);
        }
        scaleBackground(0.99f);
    }

    private void initScreenMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // scaleFactor receives the screen width in pixels. startX receives the screen height minus
        // 48 dp. For example, a 1080×2280 screen at density 3 gives 48 dp = 144 px and startX =
        // 2136.
        this.scaleFactor = (float) displayMetrics.widthPixels;
        this.startX = (float) (displayMetrics.heightPixels - BitmapUtils.dipToPxInt(this, 48));
    }

    /**
     * Each call builds a new sheet and a new adapter. The previous adapter is replaced in
     * itemAdapter.
     */
    private void showMusicDialog() {
        bottomSheetDialog2 = new BottomSheetDialog(ImageEditorActivity.this, R.style.BottomSheetDialog);
        View sheetView = getLayoutInflater().inflate(R.layout.music_list_dialog, null);
        bottomSheetDialog2.setContentView(sheetView);
        RecyclerView rv_list = bottomSheetDialog2.findViewById(R.id.rv_list);

        rv_list.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter = new LocalAudioAdapter(ImageEditorActivity.this);
        rv_list.setAdapter(itemAdapter);

        itemAdapter.setListener(ImageEditorActivity.this);
        rv_list.setVisibility(View.VISIBLE);
        bottomSheetDialog2.show();
        // Dismissing the sheet clears the selected audio and releases the shared AudioPlayer. It
        // then resumes mediaPlayer when one exists, whether or not it was playing before.
        bottomSheetDialog2.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                selectedAudio = null;
                AudioPlayer.getInstance().release();

                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }
        });
    }

    /**
     * Removes every entry from index i to the end. Each removal shifts the tail down, so the index
     * stays at i until the list size reaches i. If i is at or past the size, nothing is removed.
     */
    public static void removeUndoRedoFrom(int i) {
        while (i < PosterConstant.undoredolist.size()) {
            PosterConstant.undoredolist.get(i);
            PosterConstant.undoredolist.remove(i);
        }
    }

    /**
     * Hides the toolbar and the soft keyboard for the given view's window, then starts saving in
     * the background.
     */
    private void hideKeyboardAndSave(View view) {
        bottomToolbar2.setVisibility(View.GONE);
        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        new SaveImageTask().execute();
    }

    /**
     * Selects the first TextStickerView with a visible border and stops there. StickerView
     * children are skipped, and nothing happens if no border is shown.
     */
    private void selectBorderedChild() {
        int childCount = ImageEditorActivity.stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = ImageEditorActivity.stickerContainer.getChildAt(i);
            if (childAt instanceof TextStickerView && ((TextStickerView) childAt).getBorderVisibility()) {
                selectLayer((TextStickerView) childAt);
                return;
            }
        }
    }

    /**
     * Loads cropFilterBitmap into the crop view. When the file decoded it is fitted by width,
     * otherwise by height, using the size set in loadSelectedBitmap.
     */
    public void setupCropControls() {
        this.cropImageView.setImageBitmap(this.cropFilterBitmap);
        if (this.hasOriginalImage) {
            fitCanvasWidth(this.selectedIndex, this.canvasWidthLimit);
        } else {
            fitCanvasHeight(this.selectedIndex, this.canvasWidthLimit);
        }
        this.closeCropIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only hides the crop UI; nothing is applied to the sticker.
                ImageEditorActivity.this.alignPanelTwo.setVisibility(View.GONE);
                ImageEditorActivity.this.cropLayout.setVisibility(View.GONE);
                ImageEditorActivity.this.textLayout.setVisibility(View.GONE);
                ImageEditorActivity.this.bottomPanel3.setVisibility(View.VISIBLE);
                ImageEditorActivity.this.overlayView.setVisibility(View.GONE);
                ImageEditorActivity.this.belowLineView.setVisibility(View.GONE);
                ImageEditorActivity.this.bottomPanelLayout.setVisibility(View.GONE);
                ImageEditorActivity.this.bottomPanelView.setVisibility(View.GONE);
            }
        });
        this.cropSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new CropImageTask is created on every click, since a task instance can run
                // only once.
                new CropImageTask(ImageEditorActivity.this.selectedImagePath, ImageEditorActivity.this.hasOriginalImage).execute(new String[0]);
            }
        });
    }

    /**
     * Returns early when either limit is below 1, because Bitmap.createBitmap throws for a width
     * or height of 0 or less.
     */
    public void initCanvasSize() {
        if (PosterUtils.posterWidth < 1 || PosterUtils.posterHeight < 1) {
            return;
        }
        // ARGB_8888 uses 4 bytes per pixel, so 1080 × 1920 takes 8,294,400 bytes. The bitmap is
        // only a transparent placeholder; the canvas size comes from how the view measures with
        // it.
        Bitmap bitmap = Bitmap.createBitmap(PosterUtils.posterWidth, PosterUtils.posterHeight, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(getResources().getColor(R.color.transparent));
        this.aspectRatioImageView.setImageBitmap(bitmap);
        // This runs after measure, so the measured sizes are valid. The listener removes itself
        // first; otherwise the requestLayout calls below would trigger it again on every following
        // frame.
        this.aspectRatioImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ImageEditorActivity.this.aspectRatioImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                ImageEditorActivity.this.borderSelectionLayout.getLayoutParams().width = ImageEditorActivity.this.aspectRatioImageView.getMeasuredWidth();
                ImageEditorActivity.this.borderSelectionLayout.getLayoutParams().height = ImageEditorActivity.this.aspectRatioImageView.getMeasuredHeight();
                ImageEditorActivity.this.borderSelectionLayout.postInvalidate();
                ImageEditorActivity.this.borderSelectionLayout.requestLayout();
                // The same measured size is pushed to the canvas, the sticker layer and both
                // toolbars so all layers overlap exactly. requestLayout applies the new params.
                ImageEditorActivity.this.canvasHeight = ImageEditorActivity.this.aspectRatioImageView.getMeasuredHeight();
                ImageEditorActivity.this.canvasWidth = ImageEditorActivity.this.aspectRatioImageView.getMeasuredWidth();
                ImageEditorActivity.canvasLayout.getLayoutParams().width = ImageEditorActivity.this.canvasWidth;
                ImageEditorActivity.canvasLayout.getLayoutParams().height = ImageEditorActivity.this.canvasHeight;
                ImageEditorActivity.canvasLayout.postInvalidate();
                ImageEditorActivity.canvasLayout.requestLayout();
                ImageEditorActivity.stickerContainer.getLayoutParams().width = ImageEditorActivity.this.canvasWidth;
                ImageEditorActivity.stickerContainer.getLayoutParams().height = ImageEditorActivity.this.canvasHeight;
                ImageEditorActivity.stickerContainer.postInvalidate();
                ImageEditorActivity.stickerContainer.requestLayout();
                ImageEditorActivity.this.bottomBarLayout.getLayoutParams().width = ImageEditorActivity.this.canvasWidth;
                ImageEditorActivity.this.bottomBarLayout.getLayoutParams().height = ImageEditorActivity.this.canvasHeight;
                ImageEditorActivity.this.bottomBarLayout.postInvalidate();
                ImageEditorActivity.this.bottomBarLayout.requestLayout();
                ImageEditorActivity.this.bottomToolbar2.getLayoutParams().width = ImageEditorActivity.this.canvasWidth;
                ImageEditorActivity.this.bottomToolbar2.getLayoutParams().height = ImageEditorActivity.this.canvasHeight;
                ImageEditorActivity.this.bottomToolbar2.postInvalidate();
                ImageEditorActivity.this.bottomToolbar2.requestLayout();
                // Returning true lets the current frame draw; false would cancel it.
                return true;
            }
        });
    }

    /**
     * In multi-touch mode the event goes to the first child with a visible border: StickerView to
     * onResizeTouch, TextStickerView to onStickerTouch.
     */
    public boolean onCanvasTouch(View view, MotionEvent motionEvent) {
        if (this.isMultiTouchMode) {
            for (int i = 0; i < ImageEditorActivity.stickerContainer.getChildCount(); i++) {
                View childAt = ImageEditorActivity.stickerContainer.getChildAt(i);
                if (childAt instanceof StickerView) {
                    if (((StickerView) childAt).getBorderVisbilty()) {
                        return onResizeTouch((StickerView) childAt, motionEvent);
                    }
                }
                if ((childAt instanceof TextStickerView) && ((TextStickerView) childAt).getBorderVisibility()) {
                    return onStickerTouch((TextStickerView) childAt, motionEvent);
                }
            }
        } else {
            // Take the first corner handle within reach of the touch as the reference point
            if (Math.abs(PosterUtils.zoomScale) + this.touchSlop >= motionEvent.getX() && Math.abs(PosterUtils.zoomMin) + this.touchSlop >= motionEvent.getY()) {
                PosterUtils.pendingCount = 1;
                PosterUtils.touchX = PosterUtils.zoomScale;
                PosterUtils.touchY = PosterUtils.zoomMin;
            } else if (Math.abs(PosterUtils.zoomMax) + this.touchSlop >= motionEvent.getX() && Math.abs(PosterUtils.rotationStep) + this.touchSlop >= motionEvent.getY()) {
                PosterUtils.pendingCount = 2;
                PosterUtils.touchX = PosterUtils.zoomMax;
                PosterUtils.touchY = PosterUtils.rotationStep;
            } else if (Math.abs(PosterUtils.startY) + this.touchSlop >= motionEvent.getX() && Math.abs(PosterUtils.startX) + this.touchSlop >= motionEvent.getY()) {
                PosterUtils.pendingCount = 3;
                PosterUtils.touchX = PosterUtils.startY;
                PosterUtils.touchY = PosterUtils.startX;
            } else if (Math.abs(PosterUtils.lastX) + this.touchSlop >= motionEvent.getX() && Math.abs(PosterUtils.lastY) + this.touchSlop >= motionEvent.getY()) {
                PosterUtils.pendingCount = 4;
                PosterUtils.touchX = PosterUtils.lastX;
                PosterUtils.touchY = PosterUtils.lastY;
            }
            // If no corner check matched, touchX, touchY and pendingCount keep the values from an
            // earlier touch.
            float deltaX = motionEvent.getX() - PosterUtils.touchX;
            float deltaY = motionEvent.getY() - PosterUtils.touchY;
            // Within touchSlop of the reference corner on both axes counts as a handle drag. For
            // example, corner (100, 100) and touch (150, 60) give deltas 50 and -40, both within
            // 90. The pointer count is reset and the event goes to the first bordered sticker.
            if (Math.abs(deltaX) <= this.touchSlop && Math.abs(deltaY) <= this.touchSlop) {
                PosterUtils.lastIndex = 0;
                for (int i = 0; i < ImageEditorActivity.stickerContainer.getChildCount(); i++) {
                    View childAt = ImageEditorActivity.stickerContainer.getChildAt(i);
                    if (childAt instanceof StickerView) {
                        if (((StickerView) childAt).getBorderVisbilty()) {
                            return onResizeTouch((StickerView) childAt, motionEvent);
                        }
                    }
                    if ((childAt instanceof TextStickerView) && ((TextStickerView) childAt).getBorderVisibility()) {
                        return onStickerTouch((TextStickerView) childAt, motionEvent);
                    }
                }
            } else {
                // Pointer count lives in PosterUtils.lastIndex. getAction() is not masked, so the
                // pointer cases match a second pointer going down and up at pointer index 1 only.
                // Once the count passes 1, zoom is
                // enabled and false is returned so the zoom layout can take the gesture.
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    int count = PosterUtils.lastIndex + 1;
                    PosterUtils.lastIndex = count;
                    if (count > 1) {
                        PosterUtils.lastIndex = count - 1;
                        ImageEditorActivity.stickerContainer.requestDisallowInterceptTouchEvent(false);
                        PosterConstant.zoomLayout.setAllowZoom(true);
                        return false;
                    }
                } else if (action != MotionEvent.ACTION_UP) {
                    if (action != MotionEvent.ACTION_POINTER_2_DOWN) {
                        if (action == MotionEvent.ACTION_POINTER_2_UP) {
                            int count = PosterUtils.lastIndex;
                            if (count > 0) {
                                PosterUtils.lastIndex = count - 1;
                            }
                            if (PosterUtils.lastIndex < 2) {
                                PosterConstant.zoomLayout.setAllowZoom(false);
                            }
                        }
                    } else {
                        int count = PosterUtils.lastIndex + 1;
                        PosterUtils.lastIndex = count;
                        if (count > 1) {
                            ImageEditorActivity.stickerContainer.requestDisallowInterceptTouchEvent(false);
                            PosterConstant.zoomLayout.setAllowZoom(true);
                            return false;
                        }
                    }
                } else {
                    // The count never drops below 0. Zoom is switched off once fewer than two
                    // pointers remain.
                    int count = PosterUtils.lastIndex;
                    if (count > 0) {
                        PosterUtils.lastIndex = count - 1;
                    }
                    if (PosterUtils.lastIndex < 2) {
                        PosterConstant.zoomLayout.setAllowZoom(false);
                    }
                }
                // Every event in this branch that did not return above reaches this point,
                // including moves. On each one the panels are reset and the editing animation
                // restarts.
                hideEditorPanels(false);
                scaleBackground(0.97f);
                this.borderSelectionLayout.setVisibility(View.VISIBLE);
                this.toolPanel.setVisibility(View.VISIBLE);
                this.toolPanel.setAnimation(this.showAnimation);
                this.bottomPanelLayout.setVisibility(View.VISIBLE);
                this.bottomPanelView.setVisibility(View.VISIBLE);
                this.textLayout.setVisibility(View.GONE);
                this.bottomPanel3.setVisibility(View.GONE);
                this.overlayView.setVisibility(View.GONE);
                this.belowLineView.setVisibility(View.GONE);
                this.bottomPanel3.setVisibility(View.GONE);
                this.animationLayout.setVisibility(View.GONE);
                this.optionsLayout.setVisibility(View.GONE);
                this.adjustLayout.setVisibility(View.GONE);
                this.colorTintLayout.setVisibility(View.GONE);
                this.bottomToolsLayout.setVisibility(View.GONE);
                this.cropPanel.setVisibility(View.GONE);
                this.opacityLayout.setVisibility(View.GONE);
                this.layerPanel.setVisibility(View.GONE);
                this.orderPanel.setVisibility(View.GONE);
                this.alignPanelTwo.setVisibility(View.GONE);
                this.textLayout.setVisibility(View.GONE);
                this.bottomPanel3.setVisibility(View.GONE);
                this.cropLayout.setVisibility(View.GONE);
                this.replaceIcon.setImageResource(R.drawable.ic_imagestc_replace);
                this.copyIcon2.setImageResource(R.drawable.ic_imagestc_copy);
                this.filterIcon.setImageResource(R.drawable.ic_imagestc_filter);
                this.adjustIcon.setImageResource(R.drawable.ic_imagestc_imagestc_adjust);
                this.colorIcon.setImageResource(R.drawable.ic_is_imageedit_ic_color_drawable);
                this.cropButton.setImageResource(R.drawable.ic_imagestc_crop);
                this.flipIcon.setImageResource(R.drawable.ic_imagestc_flip);
                this.positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position);
                this.transparencyIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                this.rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                this.deleteButton.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                this.loadingAnimation.setAnimation(R.raw.animation_editing);
                this.loadingAnimation.playAnimation();
                this.nudgeIcon2.setImageResource(R.drawable.ic_nudge_mainlist);
            }
        }
        // This handler never consumes the event itself; only the forwarded sticker handlers'
        // results are returned.
        return false;
    }

    /**
     * Finds the StickerView whose id equals selectedIndex2 and loads its image for cropping. Both
     * branches perform the same steps. The loop does not stop at a match, so if ids repeat, the
     * last matching child sets the fields.
     */
    public void loadSelectedBitmap() {
        if (this.fromReEdit) {
            if (ImageEditorActivity.stickerContainer.getChildCount() > 0) {
                for (int i = 0; i < ImageEditorActivity.stickerContainer.getChildCount(); i++) {
                    View childAt = ImageEditorActivity.stickerContainer.getChildAt(i);
                    if (childAt.getId() == this.selectedIndex2 && (childAt instanceof StickerView)) {
                        StickerView stickerView = (StickerView) childAt;
                        // From here selectedIndex holds the sticker's width and canvasWidthLimit
                        // its height. setupCropControls reads them, so this method must run first.
                        this.selectedIndex = (int) stickerView.getCurrentViewWidth();
                        this.canvasWidthLimit = (int) stickerView.getCurrentViewHeight();
                        // The fallback to the component size applies only when both values are 0;
                        // a single zero is kept.
                        if (this.selectedIndex == 0 && this.canvasWidthLimit == 0) {
                            this.selectedIndex = stickerView.getComponentInfo().getWidth();
                            this.canvasWidthLimit = stickerView.getComponentInfo().getHeight();
                        }
                        this.selectedImagePath = stickerView.getComponentInfo().getFilePath();
                        this.originalPath = this.selectedImagePath;
                        // Decodes at full size with default options. The result is null when the
                        // file is missing or cannot be decoded.
                        Bitmap bitmap = BitmapFactory.decodeFile(this.originalPath, new BitmapFactory.Options());
                        if (bitmap != null) {
                            this.hasOriginalImage = true;
                            this.cropFilterBitmap = bitmap;
                        } else {
                            this.hasOriginalImage = false;
                            // If originalBitmap is also null, cropFilterBitmap keeps its previous
                            // value, possibly null, and that value is stored on the sticker below.
                            if (this.originalBitmap != null) {
                                this.cropFilterBitmap = this.originalBitmap;
                            }
                        }
                        // The sticker keeps the bitmap, the path and whether the file decoded, for
                        // later crop and filter steps.
                        stickerView.setOriginalBitmap(this.cropFilterBitmap);
                        stickerView.setCropfilterbitmapstore(this.cropFilterBitmap);
                        stickerView.setCropfilterbitmapstorePath(this.originalPath);
                        stickerView.setCheckIfOriginalAvailable(this.hasOriginalImage);
                    }
                }
            }
        } else if (ImageEditorActivity.stickerContainer.getChildCount() > 0) {
            for (int i = 0; i < ImageEditorActivity.stickerContainer.getChildCount(); i++) {
                View childAt = ImageEditorActivity.stickerContainer.getChildAt(i);
                if (childAt.getId() == this.selectedIndex2 && (childAt instanceof StickerView)) {
                    StickerView stickerView = (StickerView) childAt;
                    this.selectedIndex = (int) stickerView.getCurrentViewWidth();
                    this.canvasWidthLimit = (int) stickerView.getCurrentViewHeight();
                    if (this.selectedIndex == 0 && this.canvasWidthLimit == 0) {
                        this.selectedIndex = stickerView.getComponentInfo().getWidth();
                        this.canvasWidthLimit = stickerView.getComponentInfo().getHeight();
                    }
                    this.selectedImagePath = stickerView.getComponentInfo().getFilePath();
                    Bitmap bitmap = BitmapFactory.decodeFile(this.selectedImagePath, new BitmapFactory.Options());
                    this.originalPath = this.selectedImagePath;
                    if (bitmap != null) {
                        this.hasOriginalImage = true;
                        this.cropFilterBitmap = bitmap;
                    } else {
                        this.hasOriginalImage = false;
                        if (this.originalBitmap != null) {
                            this.cropFilterBitmap = this.originalBitmap;
                        }
                    }
                    stickerView.setOriginalBitmap(this.cropFilterBitmap);
                    stickerView.setCropfilterbitmapstore(this.cropFilterBitmap);
                    stickerView.setCropfilterbitmapstorePath(this.originalPath);
                    stickerView.setCheckIfOriginalAvailable(this.hasOriginalImage);
                }
            }
        }
    }

    /**
     * getColor(int, Theme) exists only from API 23, hence the version check.
     */
    public void showColorPickerDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        if (Build.VERSION.SDK_INT >= 23) {
            dialog.getWindow().setStatusBarColor(getResources().getColor(R.color.white, getTheme()));
        } else {
            dialog.getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.bottom_sheet_dialog);
        // The views are looked up after setContentView; before it they would be null. The fields
        // are overwritten on each open and so refer to the latest dialog.
        this.huePicker = dialog.findViewById(R.id.hueBar);
        this.satValPicker = dialog.findViewById(R.id.satValBox);
        this.colorBarLayout = dialog.findViewById(R.id.rel_colorbar_horizontal);
        // The bar and the box start on the same hue, 80, so they agree before any pick.
        this.huePicker.setProgress(80);
        this.satValPicker.refreshSatValPicker(80.0f);
        this.huePicker.setOnHuePickedListener(new HuePicker.OnHuePickedListener() {
            @Override
            public void onPicked(float hue) {
                ImageEditorActivity.this.satValPicker.refreshSatValPicker(hue);
            }
        });
        this.satValPicker.setOnColorSelectedListener(new SatValPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color, String colorCode) {
                // The shadow colour is applied on every colour change, not only on release; the
                // release callback does nothing.
                ImageEditorActivity.this.applyShadowColor(color);
            }

            @Override
            public void onColorSelectedUp(int color, String colorCode) {
            }
        });
        dialog.show();
    }

    /**
     * Finds the sticker tool views, attaches all their listeners, and builds the color grid last.
     * Call it only after the content view is set. rotateIcon, deleteButton, animationView,
     * nudgeIcon, animationLayout, nudgeLayout and bottomToolsLayout are not looked up here but are
     * used directly in this method, so they must already be assigned. editorRootLayout, cropLayout
     * and the other layouts used inside the handlers must be assigned before the first tap.
     */
    public void bindViews() {

        colorIcon = findViewById(R.id.imgstc_colortint);
        colorGridRecycler = findViewById(R.id.recycle_color_imagetint);
        colorPickerButton = findViewById(R.id.imgcolorpicker_imagetint);
        colorTintLayout = findViewById(R.id.lin_lay_imagestickercolortint);
        stickerFieldsLayout = findViewById(R.id.rel_hrzonal_imgstcfields_main);
        flipLayout = findViewById(R.id.lin_lay_imagestickerflip);
        adjustLayout = findViewById(R.id.lin_lay_imagestickeradjust);
        orderPanel = findViewById(R.id.layMenupositionsticker_imgstc);
        brightnessSeekBar = findViewById(R.id.seekbarimagestc_adjust_brightness);
        contrastSeekBar = findViewById(R.id.seekbarimagestc_adjust_contrast);
        saturationSeekBar = findViewById(R.id.seekbarimagestc_adjust_saturations);
        vignetteSeekBar = findViewById(R.id.seekbarimagestc_adjust_vignette);
        blurSeekBar = findViewById(R.id.seekbarimagestc_adjust_blur);
        xprocessSeekBar = findViewById(R.id.seekbarimagestc_adjust_xprocess);
        opacitySeekBar = findViewById(R.id.seekbarimgstcOpacity);
        rotationSeekBar = findViewById(R.id.seekbarimgstcrotation);

        opacityLayout = findViewById(R.id.layImagestickerControlOpacity);
        rotationLayout = findViewById(R.id.layImagestickerControlrotation);
        flipHorizontalLayout = findViewById(R.id.relfliphorizontal);
        flipVerticalLayout = findViewById(R.id.relflipvertical);
        flipVerticalIcon = findViewById(R.id.imgflipvertical);
        flipHorizontalIcon = findViewById(R.id.imgfliphorizontal);
        flipVerticalText = findViewById(R.id.textflipvertical);
        flipHorizontalText = findViewById(R.id.textfliphori);

        colorPickView = findViewById(R.id.colorPicker);

        positionForwardButton = findViewById(R.id.img_position_forward_imgstc);
        positionBackwardButton = findViewById(R.id.img_position_backward_imgstc);

        alignRightButton = findViewById(R.id.img_position_align_right_imgstc);
        alignCenterButton = findViewById(R.id.img_position_align_center_imgstc);
        alignLeftButton = findViewById(R.id.img_position_align_left_imgstc);
        alignTopButton = findViewById(R.id.img_position_align_top_imgstc);
        alignMiddleButton = findViewById(R.id.img_position_align_middle_imgstc);
        alignBottomButton = findViewById(R.id.img_position_align_bottum_imgstc);

        // Bring to front draws the forward button selected and disables it, and re-enables
        // backward. The pair only ever allows the move that was not just made.
        positionForwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionForwardButton.setImageResource(R.drawable.ic_position_forward_selection);
                positionBackwardButton.setImageResource(R.drawable.ic_position_backward);

                positionForwardButton.setEnabled(false);
                positionBackwardButton.setEnabled(true);

                StickerUtils.bringSelectedToFront(stickerContainer);

            }
        });


// Send to Back
        positionBackwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionForwardButton.setImageResource(R.drawable.ic_position_forward);
                positionBackwardButton.setImageResource(R.drawable.ic_position_backward_selection);


                // Mirror of bring to front: backward is disabled and forward re-enabled.
                positionForwardButton.setEnabled(true);
                positionBackwardButton.setEnabled(false);

                StickerUtils.sendSelectedToBack(stickerContainer);


            }
        });


        // All six alignment handlers share one shape. Every child with a visible border is moved,
        // text stickers and image stickers alike. fromReEdit picks the bounds: canvasRightInitial
        // and canvasBottomInitial when re-editing, normalWidth and normalHeight otherwise. Both
        // pairs must be set before these buttons are used.
        alignTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int count = stickerContainer.getChildCount();

                for (int i = 0; i < count; i++) {
                    View childView = stickerContainer.getChildAt(i);

                    if (childView instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childView;


                        if (textSticker.getBorderVisibility()) {
                            if (fromReEdit) {
                                textSticker.alignTopEdge(canvasRightInitial, canvasBottomInitial);
                            } else {
                                textSticker.alignTopEdge(normalWidth, normalHeight);
                            }
                            // The position is read after the align call, so updateAlignIcons sees
                            // where the sticker ended up. Text stickers do not go through
                            // StickerUtils here; only image stickers do.
                            float finalX = textSticker.getX();
                            float finalY = textSticker.getY();
                            updateAlignIcons(finalX, finalY);
                        }

                    }


                    if (childView instanceof StickerView) {
                        StickerView sc = (StickerView) childView;

                        if (sc.getBorderVisbilty()) {
                            if (fromReEdit) {
                                sc.alignToTop(canvasRightInitial, canvasBottomInitial);
                            } else {
                                sc.alignToTop(normalWidth, normalHeight);
                            }

                            // The final coordinates read after sc.alignTop go to
                            // StickerUtils.alignTop together with the view, and the align icons
                            // are refreshed from the same values.
                            float finalX = sc.getX();
                            float finalY = sc.getY();
                            StickerUtils.alignTop(finalX, finalY, childView);
                            updateAlignIcons(finalX, finalY);

                        }

                    }
                }

            }
        });


        // Same pattern as top alignment, using the vertical centre.
        alignMiddleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int count = stickerContainer.getChildCount();

                for (int i = 0; i < count; i++) {
                    View childView = stickerContainer.getChildAt(i);

                    if (childView instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childView;


                        if (textSticker.getBorderVisibility()) {
                            if (fromReEdit) {
                                textSticker.alignVerticalCenter(canvasRightInitial, canvasBottomInitial);
                            } else {
                                textSticker.alignVerticalCenter(normalWidth, normalHeight);
                            }
                            float finalX = textSticker.getX();
                            float finalY = textSticker.getY();
                            updateAlignIcons(finalX, finalY);
                        }

                    }
                    if (childView instanceof StickerView) {
                        StickerView sc = (StickerView) childView;
                        if (sc.getBorderVisbilty()) {
                            if (fromReEdit) {
                                sc.centerVertically(canvasRightInitial, canvasBottomInitial);
                            } else {
                                sc.centerVertically(normalWidth, normalHeight);
                            }
                            float finalX = sc.getX();
                            float finalY = sc.getY();
                            StickerUtils.alignMiddle(finalX, finalY, childView);
                            updateAlignIcons(finalX, finalY);
                        }

                    }
                }


            }
        });


        // Same pattern as top alignment, using the bottom edge.
        alignBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                int count = stickerContainer.getChildCount();

                for (int i = 0; i < count; i++) {
                    View childView = stickerContainer.getChildAt(i);

                    if (childView instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childView;


                        if (textSticker.getBorderVisibility()) {
                            if (fromReEdit) {
                                textSticker.alignBottomCenter(canvasRightInitial, canvasBottomInitial);
                            } else {
                                textSticker.alignBottomCenter(normalWidth, normalHeight);
                            }
                            float finalX = textSticker.getX();
                            float finalY = textSticker.getY();
                            updateAlignIcons(finalX, finalY);
                        }

                    }


                    if (childView instanceof StickerView) {
                        StickerView sc = (StickerView) childView;
                        if (sc.getBorderVisbilty()) {
                            if (fromReEdit) {
                                sc.alignToBottom(canvasRightInitial, canvasBottomInitial);
                            } else {
                                sc.alignToBottom(normalWidth, normalHeight);
                            }
                            float finalX = sc.getX();
                            float finalY = sc.getY();
                            StickerUtils.alignBottom(finalX, finalY, childView);
                            updateAlignIcons(finalX, finalY);
                        }

                    }
                }


            }
        });

        // Same pattern as top alignment, using the right edge.
        alignRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int count = stickerContainer.getChildCount();

                for (int i = 0; i < count; i++) {
                    View childView = stickerContainer.getChildAt(i);

                    if (childView instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childView;


                        if (textSticker.getBorderVisibility()) {
                            if (fromReEdit) {
                                textSticker.alignRightEdge(canvasRightInitial, canvasBottomInitial);
                            } else {
                                textSticker.alignRightEdge(normalWidth, normalHeight);
                            }
                            float finalX = textSticker.getX();
                            float finalY = textSticker.getY();
                            updateAlignIcons(finalX, finalY);
                        }

                    }


                    if (childView instanceof StickerView) {
                        StickerView sc = (StickerView) childView;
                        if (sc.getBorderVisbilty()) {
                            if (fromReEdit) {
                                sc.alignToRight(canvasRightInitial, canvasBottomInitial);
                            } else {
                                sc.alignToRight(normalWidth, normalHeight);
                            }

                            float finalX = sc.getX();
                            float finalY = sc.getY();
                            StickerUtils.alignRight(finalX, finalY, childView);
                            updateAlignIcons(finalX, finalY);
                        }

                    }
                }


            }
        });


        // Same pattern as top alignment, using the horizontal centre.
        alignCenterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int count = stickerContainer.getChildCount();

                for (int i = 0; i < count; i++) {
                    View childView = stickerContainer.getChildAt(i);

                    if (childView instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childView;


                        if (textSticker.getBorderVisibility()) {
                            if (fromReEdit) {
                                textSticker.alignHorizontalCenter(canvasRightInitial, canvasBottomInitial);
                            } else {
                                textSticker.alignHorizontalCenter(normalWidth, normalHeight);
                            }
                            float finalX = textSticker.getX();
                            float finalY = textSticker.getY();
                            updateAlignIcons(finalX, finalY);
                        }

                    }

                    if (childView instanceof StickerView) {
                        StickerView sc = (StickerView) childView;
                        if (sc.getBorderVisbilty()) {
                            if (fromReEdit) {
                                sc.centerHorizontally(canvasRightInitial, canvasBottomInitial);
                            } else {
                                sc.centerHorizontally(normalWidth, normalHeight);
                            }
                            float finalX = sc.getX();
                            float finalY = sc.getY();
                            StickerUtils.alignCenter(finalX, finalY, childView);
                            updateAlignIcons(finalX, finalY);
                        }

                    }
                }
            }
        });

        // Same pattern as top alignment, using the left edge.
        alignLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int count = stickerContainer.getChildCount();

                for (int i = 0; i < count; i++) {
                    View childView = stickerContainer.getChildAt(i);

                    if (childView instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childView;

                        if (textSticker.getBorderVisibility()) {
                            if (fromReEdit) {
                                textSticker.alignLeftEdge(canvasRightInitial, canvasBottomInitial);
                            } else {
                                textSticker.alignLeftEdge(normalWidth, normalHeight);
                            }
                            float finalX = textSticker.getX();
                            float finalY = textSticker.getY();
                            updateAlignIcons(finalX, finalY);
                        }

                    }
                    if (childView instanceof StickerView) {
                        StickerView sc = (StickerView) childView;
                        if (sc.getBorderVisbilty()) {
                            if (fromReEdit) {
                                sc.alignToLeft(canvasRightInitial, canvasBottomInitial);
                            } else {
                                sc.alignToLeft(normalWidth, normalHeight);
                            }
                            float finalX = sc.getX();
                            float finalY = sc.getY();
                            StickerUtils.alignLeft(finalX, finalY, childView);
                            updateAlignIcons(finalX, finalY);
                        }

                    }
                }
            }
        });

        replaceIcon = findViewById(R.id.imgstc_replace);
        copyIcon = findViewById(R.id.img_sticker_copy);
        filterIcon = findViewById(R.id.imgstc_filter);
        adjustIcon = findViewById(R.id.imgstc_adjust);
        cropButton = findViewById(R.id.imgstc_crop);
        flipIcon = findViewById(R.id.imgstc_flip);
        positionIcon = findViewById((R.id.imgstc_position));
        transparencyIcon = findViewById(R.id.imgstc_opacity);

        belowLineView = findViewById(R.id.vieww_belowline_wish);
        colorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                belowLineView.setVisibility(View.VISIBLE);
                animationLayout.setVisibility(View.GONE);
                nudgeLayout.setVisibility(View.GONE);

                // Every tool handler resets all tool icons to their plain drawable and gives only
                // its own icon the selection drawable. A new tool icon has to be added to every
                // one of these lists.
                replaceIcon.setImageResource(R.drawable.ic_imagestc_replace);
                copyIcon.setImageResource(R.drawable.ic_imagestc_copy);
                filterIcon.setImageResource(R.drawable.ic_imagestc_filter);
                adjustIcon.setImageResource(R.drawable.ic_imagestc_imagestc_adjust);
                colorIcon.setImageResource(R.drawable.ic_is_imageedit_ic_color_drable_selection);
                cropButton.setImageResource(R.drawable.ic_imagestc_crop);
                flipIcon.setImageResource(R.drawable.ic_imagestc_flip);
                positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position);
                transparencyIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                deleteButton.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                animationView.setAnimation(R.raw.animation_editing);
                animationView.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);

                adjustLayout.setVisibility(View.GONE);
                flipLayout.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.GONE);
                rotationLayout.setVisibility(View.GONE);
                orderPanel.setVisibility(View.GONE);
                // The tint panel is shown through LayoutConstraintHelper on editorRootLayout, not
                // through setVisibility.
                TextStickerEditor.showChildById(colorTintLayout.getId(), editorRootLayout);
               // Each tool passes its own background scale: 0.838 for tint, 0.8 for filter, 0.638
               // for adjust, 0.864 for flip, 0.88 for opacity, 0.905 for rotation, 0.844 for
               // animation, 0.9 for nudge and 0.627 for position. Crop, replace, copy and delete
               // pass 1.0.
               scaleBackground(0.838f);
            }
        });


        // Crop hides the tool panels, the sticker field bar, editorRelativeLayout, the bottom
        // panel and the overlay. It shows cropLayout and animationContainer before
        // setupCropControls runs.
        cropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Image Crop click", "Image Crop click name", "");
                adjustLayout.setVisibility(View.GONE);
                colorTintLayout.setVisibility(View.GONE);
                bottomToolsLayout.setVisibility(View.GONE);
                flipLayout.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.GONE);
                rotationLayout.setVisibility(View.GONE);
                orderPanel.setVisibility(View.GONE);
                cropLayout.setVisibility(View.VISIBLE);
                bottomPanelLayout.setVisibility(View.GONE);
                stickerFieldsLayout.setVisibility(View.GONE);
                editorRelativeLayout.setVisibility(View.GONE);
                bottomPanelView.setVisibility(View.GONE);
                overlayView.setVisibility(View.GONE);
                belowLineView.setVisibility(View.GONE);
                animationContainer.setVisibility(View.VISIBLE);
                replaceIcon.setImageResource(R.drawable.ic_imagestc_replace);
                copyIcon.setImageResource(R.drawable.ic_imagestc_copy);
                filterIcon.setImageResource(R.drawable.ic_imagestc_filter);
                adjustIcon.setImageResource(R.drawable.ic_imagestc_imagestc_adjust);
                colorIcon.setImageResource(R.drawable.ic_is_imageedit_ic_color_drawable);
                cropButton.setImageResource(R.drawable.ic_imagestc_crop_selection);
                flipIcon.setImageResource(R.drawable.ic_imagestc_flip);
                positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position);
                transparencyIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                deleteButton.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                deleteButton.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                animationView.setAnimation(R.raw.animation_editing);
                animationView.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);

                setupCropControls();
                scaleBackground(1.0f);
            }
        });


        replaceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Image Replace click", "Image Replace click name", "");
                replaceIcon.setImageResource(R.drawable.ic_imagestc_replace_selection);
                copyIcon.setImageResource(R.drawable.ic_imagestc_copy);
                filterIcon.setImageResource(R.drawable.ic_imagestc_filter);
                adjustIcon.setImageResource(R.drawable.ic_imagestc_imagestc_adjust);
                colorIcon.setImageResource(R.drawable.ic_is_imageedit_ic_color_drawable);
                cropButton.setImageResource(R.drawable.ic_imagestc_crop);
                flipIcon.setImageResource(R.drawable.ic_imagestc_flip);
                positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position);
                transparencyIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                deleteButton.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                animationView.setAnimation(R.raw.animation_editing);
                animationView.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);

                adjustLayout.setVisibility(View.GONE);
                colorTintLayout.setVisibility(View.GONE);
                bottomToolsLayout.setVisibility(View.GONE);
                flipLayout.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.GONE);
                rotationLayout.setVisibility(View.GONE);
                orderPanel.setVisibility(View.GONE);

                // The whole replace lookup sits in one try block. Any exception, including one
                // from a null replaceTargetView, is only logged. In that case no album screen
                // opens, and scaleBackground(1.0f) below still runs.
                try {
                    int count = stickerContainer.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View childView = stickerContainer.getChildAt(i);

                        // Compare View IDs instead of objects
                        if (childView.getId() == replaceTargetView.getId() && childView instanceof StickerView) {
                            // Reached only when the child's ID equals replaceTargetView's ID and
                            // the child is a StickerView. A text sticker with the same ID is
                            // skipped.
                            int replaceID = ((StickerView) childView).getId();
                            // Decodes the original path in full. A non-null bitmap means the
                            // original file can still be read. That flag is sent to the album
                            // screen as CheckIfOriginalAvailable.
                            if (BitmapFactory.decodeFile(((StickerView) childView).getComponentInfo().getFilePath(),
                                    new BitmapFactory.Options()) != null) {
                                hasOriginalImage = true;
                            } else {
                                hasOriginalImage = false;
                            }

                            Intent intent = new Intent(ImageEditorActivity.this, ImageAlbumActivity.class);
                            intent.putExtra(PosterUtils.usingEditorKey, "replace");
                            intent.putExtra("CheckIfOriginalAvailable", hasOriginalImage);

                            intent.putExtra("ISfromStickerselection", true);
                            intent.putExtra("isReplace", true);
                            intent.putExtra("replaceID", replaceID);
                            // The current on-screen size is truncated to whole pixels before it
                            // goes into the intent, so a width of 240.7 is sent as 240.
                            int currentWidth = (int) ((StickerView) childView).getCurrentViewWidth();
                            int currentHeight = (int) ((StickerView) childView).getCurrentViewHeight();
                            intent.putExtra("WidthCurrent", currentWidth);
                            intent.putExtra("HeightCurrent", currentHeight);
                            // The album screen's result comes back to this activity under request
                            // code 904.
                            startActivityForResultLogged(ImageEditorActivity.this, intent, 904);
                        }
                    }
                } catch (Exception e) {
                    PosterConstant.PrintLogs(e.getMessage());
                }
                scaleBackground(1.0f);
            }

            // Logs the call, then starts the activity unless the intent is null.
            public static void startActivityForResultLogged(ComponentActivity activity, Intent intent, int requestCode) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V");
                if (intent == null) {
                    return;
                }
                activity.startActivityForResult(intent, requestCode);
            }
        });


        copyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceIcon.setImageResource(R.drawable.ic_imagestc_replace);
                copyIcon.setImageResource(R.drawable.ic_imagestc_copy_selection);
                filterIcon.setImageResource(R.drawable.ic_imagestc_filter);
                adjustIcon.setImageResource(R.drawable.ic_imagestc_imagestc_adjust);
                colorIcon.setImageResource(R.drawable.ic_is_imageedit_ic_color_drawable);
                cropButton.setImageResource(R.drawable.ic_imagestc_crop);
                flipIcon.setImageResource(R.drawable.ic_imagestc_flip);
                positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position);
                transparencyIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                deleteButton.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                animationView.setAnimation(R.raw.animation_editing);
                animationView.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);

                adjustLayout.setVisibility(View.GONE);
                colorTintLayout.setVisibility(View.GONE);
                bottomToolsLayout.setVisibility(View.GONE);
                flipLayout.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.GONE);
                rotationLayout.setVisibility(View.GONE);
                orderPanel.setVisibility(View.GONE);
                // Copies only one sticker: the loop stops right after the first pasted copy. With
                // several image stickers selected, only the one with the lowest child index is
                // duplicated.
                if (stickerContainer.getChildCount() != 0) {

                    for (int i = 0; stickerContainer.getChildCount() > i; i++) {
                        View menuItem = stickerContainer.getChildAt(i);

                        if (menuItem instanceof StickerView && ((StickerView) menuItem).getBorderVisbilty()) {
                            // The copy takes its type, undo sub-key, animation name and the
                            // current canvas size from the source before initWithContext is
                            // called. Its border is switched on so it shows as selected. Any
                            // further state is carried over by pasteSticker from menuItem.
                            StickerView copySticker = new StickerView(ImageEditorActivity.this);
                            copySticker.setType(((StickerView) menuItem).getType());
                            copySticker.setSubKeyundoredo(((StickerView) menuItem).getSubKeyundoredo());
                            copySticker.setAnimationName(((StickerView) menuItem).getAnimationName());
                            copySticker.setCanvasSize(canvasLayout.getWidth(), canvasLayout.getHeight());
                            copySticker.initWithContext(ImageEditorActivity.this);
                            copySticker.setBorderVisibility(true);
                            // pasteSticker adds a child to stickerContainer, so the loop must end
                            // here rather than keep walking a list that has just grown.
                            StickerUtils.pasteSticker(stickerContainer, copySticker, menuItem,ImageEditorActivity.this);
                            break;
                        }
                    }
                }
                scaleBackground(1.0f);
            }
        });

        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                belowLineView.setVisibility(View.VISIBLE);
                replaceIcon.setImageResource(R.drawable.ic_imagestc_replace);
                copyIcon.setImageResource(R.drawable.ic_imagestc_copy);
                filterIcon.setImageResource(R.drawable.ic_imagestc_filter_selection);
                adjustIcon.setImageResource(R.drawable.ic_imagestc_imagestc_adjust);
                colorIcon.setImageResource(R.drawable.ic_is_imageedit_ic_color_drawable);
                cropButton.setImageResource(R.drawable.ic_imagestc_crop);
                flipIcon.setImageResource(R.drawable.ic_imagestc_flip);
                positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position);
                transparencyIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                deleteButton.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                animationView.setAnimation(R.raw.animation_editing);
                animationView.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);
                // The filter list is built before the bottom tools panel is shown below.
                initFilterList();
                adjustLayout.setVisibility(View.GONE);
                flipLayout.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.GONE);
                rotationLayout.setVisibility(View.GONE);
                orderPanel.setVisibility(View.GONE);
                // The bottom tools panel is shown through PanelConstraintHelper on
                // editorRootLayout, not through setVisibility.
                TextStickerEditor.showChildById( bottomToolsLayout.getId(),editorRootLayout);

                scaleBackground(0.8f);
            }
        });

        resetAdjustButton = findViewById(R.id.resetadjust);

        adjustIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                belowLineView.setVisibility(View.VISIBLE);
                replaceIcon.setImageResource(R.drawable.ic_imagestc_replace);
                copyIcon.setImageResource(R.drawable.ic_imagestc_copy);
                filterIcon.setImageResource(R.drawable.ic_imagestc_filter);
                adjustIcon.setImageResource(R.drawable.ic_imagestc_adjust_selection);
                colorIcon.setImageResource(R.drawable.ic_is_imageedit_ic_color_drawable);
                cropButton.setImageResource(R.drawable.ic_imagestc_crop);
                flipIcon.setImageResource(R.drawable.ic_imagestc_flip);
                positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position);
                transparencyIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                deleteButton.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                animationView.setAnimation(R.raw.animation_editing);
                animationView.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);


                adjustLayout.setVisibility(View.VISIBLE);
                colorTintLayout.setVisibility(View.GONE);
                bottomToolsLayout.setVisibility(View.GONE);
                flipLayout.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.GONE);
                rotationLayout.setVisibility(View.GONE);
                orderPanel.setVisibility(View.GONE);
                scaleBackground(0.638f);
            }
        });


        // Reset puts the brightness, contrast and saturation sliders back to their start
        // positions, xprocess to 1.0f and the tint bars to their defaults. Then, for each selected
        // image sticker, it applies the neutral color filter (1, 1, 1) and filter preset 0, and
        // saves one undo entry.
        resetAdjustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Same start positions as at bind time: brightness from 0, contrast and saturation
                // from 10.
                brightnessSeekBar.setProgress(percentage((int) brightnessProgress / 5, 100));
                contrastSeekBar.setProgress(percentage((int) contrastProgress / 5, 100));
                saturationSeekBar.setProgress(percentage((int) saturationProgress / 5, 100));
                xprocessSeekBar.setProgress(1.0f);
                colorPickView.resetBars();

                int count = stickerContainer.getChildCount();
                for (int i = 0; i < count; i++) {
                    View childView = stickerContainer.getChildAt(i);
                    if (childView instanceof StickerView) {
                        StickerView sc = (StickerView) childView;

                        if (sc.getBorderVisbilty()) {
                            UndoRedoAllData saveMood = new UndoRedoAllData();
                            saveMood.setSubKeyundoredo("IMAGE_STICKER_effect");
                            saveMood.setType("IMAGE_STICKER_All");
                            if (!defaultTag.equals("")) {
                                String checkForTag = sc.getComponentInfo().getStickerTag();
                                if (!checkForTag.equals("elementstc")) {
                                    sc.applyContrast(1f, 1f, 1f, "edit");
                                    // This render is overwritten two lines below by the preset
                                    // render. After the reset, cropFilterBitmap therefore holds
                                    // the result of filter preset 0.
                                    cropFilterBitmap = sc.createColorAdjustBitmap(1f, 1f, 1f, "edit");
                                    sc.applyColorFilter(PosterUtils.filterPresets[0],checkForTag);
                                    cropFilterBitmap = sc.createColorFilterBitmap(PosterUtils.filterPresets[0],checkForTag);
                                    // Reset records the crop filter as not done. The slider
                                    // release handlers record it as done.
                                    sc.setCropFilterDone(false);
                                    sc.setCropfilterbitmapstore(cropFilterBitmap);
                                    String cropfilterbitmapstorePath = saveBitmapToCache(cropFilterBitmap);
                                    sc.setCropfilterbitmapstorePath(cropfilterbitmapstorePath);
                                    saveMood.setCropfilterbitmapstore(cropFilterBitmap);
                                    saveMood.setCropfilterbitmapstorePath(cropfilterbitmapstorePath);
                                    saveMood.setCropFilterDone(false);
                                    // This picks the replace source stored in the undo entry. If
                                    // the sticker has no readable original, the cached filtered
                                    // bitmap and its path are used. Otherwise the component's own
                                    // bitmap and path are used.
                                    if (!sc.getCheckIfOriginalAvailable()) {
                                        saveMood.setReplaceBitmap(cropFilterBitmap);
                                        saveMood.setReplacepath(cropfilterbitmapstorePath);
                                    } else {
                                        saveMood.setReplaceBitmap(sc.getComponentInfo().getSourceBitmap());
                                        saveMood.setReplacepath(sc.getComponentInfo().getStickerTag());
                                    }

                                } else {
                                    // Stickers tagged "elementstc" get no cached render. Their
                                    // undo entry keeps the component bitmap and path, and only the
                                    // neutral filter and preset 0 are applied.
                                    saveMood.setReplaceBitmap(sc.getComponentInfo().getSourceBitmap());
                                    saveMood.setReplacepath(sc.getComponentInfo().getStickerTag());
                                    sc.applyContrast(1f, 1f, 1f, "edit");
                                    sc.applyColorFilter(PosterUtils.filterPresets[0],checkForTag);

                                }
                            } else {

                                sc.applyContrast(1f, 1f, 1f, "edit");
                                sc.applyColorFilter(PosterUtils.filterPresets[0],defaultTag);
                            }
                            // Runs for every selected image sticker, whichever tag branch was
                            // taken above.
                            StickerUtils.saveStickerEffect(saveMood,defaultTag, childView);

                        }

                    }
                }
            }
        });

        // The (int) cast binds before the division, so brightness gives 0 / 5 = 0 and contrast and
        // saturation give 50 / 5 = 10. These run before the listeners are attached, so the start
        // positions never reach them.
        brightnessSeekBar.setProgress(percentage((int) brightnessProgress / 5, 100));
        contrastSeekBar.setProgress(percentage((int) contrastProgress / 5, 100));
        saturationSeekBar.setProgress(percentage((int) saturationProgress / 5, 100));
        brightnessSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Live preview while dragging, with the value truncated to int, so 42.9 becomes
                // 42. The undo entry is written only on release.
                applyBrightness((int) leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            // On release the value is committed to each selected image sticker, and one undo entry
            // per sticker is saved. Saturation and contrast come from the fields, not from their
            // sliders.
            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

                PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Image Adjust click", "Image Adjust click name", "Brightness");

                int count = stickerContainer.getChildCount();

                for (int i = 0; i < count; i++) {
                    View childView = stickerContainer.getChildAt(i);

                    if (childView instanceof StickerView) {
                        StickerView sc = (StickerView) childView;
                        if (sc.getBorderVisbilty()) {
                            sc.setImagebrightness((int) view.getLeftSeekBar().getProgress());
                            sc.setBrithness((int) view.getLeftSeekBar().getProgress());
                            sc.setSaturation(saturationValue);
                            sc.setContraast(contrastValue);
                            sc.setCheckforstc(defaultTag);
                            sc.setSubKeyundoredo("ImageSticker_editing_adjust_brightness");
                            UndoRedoAllData saveMood = new UndoRedoAllData();
                            saveMood.setSubKeyundoredo("ImageSticker_editing_adjust_brightness");
                            saveMood.setType("IMAGE_STICKER_All");
                            if (!defaultTag.equals("")) {

                                String checkForTag = sc.getComponentInfo().getStickerTag();
                                if (!checkForTag.equals("elementstc")) {
                                    sc.setCropFilterDone(true);
                                    // cropFilterBitmap is stored as it stands; this listener does
                                    // not render it. It holds whatever the last saturation or
                                    // xprocess drag, or the reset handler, assigned.
                                    // saveBitmapToCache writes it, and the returned path goes onto
                                    // the sticker and into the undo entry alike.
                                    sc.setCropfilterbitmapstore(cropFilterBitmap);
                                    String cropfilterbitmapstorePath = saveBitmapToCache(cropFilterBitmap);
                                    sc.setCropfilterbitmapstorePath(cropfilterbitmapstorePath);
                                    saveMood.setCropfilterbitmapstore(cropFilterBitmap);
                                    saveMood.setCropfilterbitmapstorePath(cropfilterbitmapstorePath);
                                    saveMood.setCropFilterDone(true);
                                    if (!sc.getCheckIfOriginalAvailable()) {
                                        saveMood.setReplaceBitmap(cropFilterBitmap);
                                        saveMood.setReplacepath(cropfilterbitmapstorePath);
                                    } else {
                                        saveMood.setReplaceBitmap(sc.getComponentInfo().getSourceBitmap());
                                        saveMood.setReplacepath(sc.getComponentInfo().getStickerTag());
                                    }
                                } else {
                                    saveMood.setReplaceBitmap(sc.getComponentInfo().getSourceBitmap());
                                    saveMood.setReplacepath(sc.getComponentInfo().getStickerTag());
                                }
                            }

                            StickerUtils.saveAdjustUndo(saveMood,childView,view,saturationValue,contrastValue,defaultTag);

                        }

                    }
                }
            }
        });


        contrastSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // toScale turns slider progress into the contrast factor. The release handler
                // makes the same call, so preview and committed value match.
                float contrast = PosterUtils.toScale((int) leftValue);
                adjustColors(contrast, brightnessValue, saturationValue);


            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Image Adjust click", "Image Adjust click name", "Contrast");
                int count = stickerContainer.getChildCount();

                for (int i = 0; i < count; i++) {
                    View childView = stickerContainer.getChildAt(i);

                    if (childView instanceof StickerView) {
                        StickerView sc = (StickerView) childView;
                        if (sc.getBorderVisbilty()) {

                            // Same conversion as the live preview above.
                            sc.setContraast(PosterUtils.toScale((int) view.getLeftSeekBar().getProgress()));
                            sc.setBrithness(brightnessValue);
                            sc.setImagebrightness((int) brightnessValue);
                            sc.setSaturation(saturationValue);
                            sc.setSubKeyundoredo("ImageSticker_editing_adjust_contrast");
                            UndoRedoAllData saveMood = new UndoRedoAllData();
                            saveMood.setSubKeyundoredo("ImageSticker_editing_adjust_contrast");
                            saveMood.setType("IMAGE_STICKER_All");
                            if (!defaultTag.equals("")) {

                                String checkForTag = sc.getComponentInfo().getStickerTag();
                                if (!checkForTag.equals("elementstc")) {
                                    sc.setCropFilterDone(true);
                                    sc.setCropfilterbitmapstore(cropFilterBitmap);
                                    String cropfilterbitmapstorePath = saveBitmapToCache(cropFilterBitmap);
                                    sc.setCropfilterbitmapstorePath(cropfilterbitmapstorePath);
                                    sc.setCheckforstc(checkForTag);
                                    saveMood.setCropfilterbitmapstore(cropFilterBitmap);
                                    saveMood.setCropfilterbitmapstorePath(cropfilterbitmapstorePath);
                                    saveMood.setCropFilterDone(true);

                                    if (!sc.getCheckIfOriginalAvailable()) {
                                        saveMood.setReplaceBitmap(cropFilterBitmap);
                                        saveMood.setReplacepath(cropfilterbitmapstorePath);
                                    } else {
                                        saveMood.setReplaceBitmap(sc.getComponentInfo().getSourceBitmap());
                                        saveMood.setReplacepath(sc.getComponentInfo().getStickerTag());
                                    }
                                } else {
                                    saveMood.setReplaceBitmap(sc.getComponentInfo().getSourceBitmap());
                                    saveMood.setReplacepath(sc.getComponentInfo().getStickerTag());
                                }
                            }

                            StickerUtils.saveContrastUndo(view, saveMood,defaultTag,brightnessValue,saturationValue,childView);
                        }
                    }
                }
            }
        });

        saturationSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Saturation is previewed live on every selected image sticker. For stickers not
                // tagged "elementstc", the render is also kept in cropFilterBitmap, which the
                // release handler then caches.
                int count = stickerContainer.getChildCount();

                for (int i = 0; i < count; i++) {
                    View childView = stickerContainer.getChildAt(i);
                    if (childView instanceof StickerView) {
                        StickerView sc = (StickerView) childView;

                        if (sc.getBorderVisbilty()) {

                            sc.applySaturation(contrastValue,brightnessValue,(int) leftValue,defaultTag);

                            if (!defaultTag.equals("")) {

                                String checkForTag = sc.getComponentInfo().getStickerTag();
                                if (!checkForTag.equals("elementstc")) {
                                    cropFilterBitmap = sc.createSaturationBitmap(contrastValue, brightnessValue, (int) leftValue,checkForTag);
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Image Adjust click", "Image Adjust click name", "saturation");
                int count = stickerContainer.getChildCount();

                for (int i = 0; i < count; i++) {
                    View childView = stickerContainer.getChildAt(i);
                    if (childView instanceof StickerView) {
                        StickerView sc = (StickerView) childView;
                        if (sc.getBorderVisbilty()) {
                            // Contrast and brightness are reapplied from the fields. The
                            // saturation slider itself is handed to saveSaturationUndo.
                            sc.setContraast(contrastValue);
                            sc.setBrithness(brightnessValue);
                            sc.setImagebrightness((int) brightnessValue);

                            UndoRedoAllData saveMood = new UndoRedoAllData();
                            saveMood.setSubKeyundoredo("ImageSticker_editing_adjust_saturations");
                            saveMood.setType("IMAGE_STICKER_All");
                            if (!defaultTag.equals("")) {

                                String checkForTag = sc.getComponentInfo().getStickerTag();
                                if (!checkForTag.equals("elementstc")) {
                                    sc.setCropFilterDone(true);
                                    sc.setCropfilterbitmapstore(cropFilterBitmap);
                                    String cropfilterbitmapstorePath = saveBitmapToCache(cropFilterBitmap);
                                    sc.setCropfilterbitmapstorePath(cropfilterbitmapstorePath);
                                    saveMood.setCropfilterbitmapstore(cropFilterBitmap);
                                    saveMood.setCropfilterbitmapstorePath(cropfilterbitmapstorePath);
                                    saveMood.setCropFilterDone(true);
                                    if (!sc.getCheckIfOriginalAvailable()) {
                                        saveMood.setReplaceBitmap(cropFilterBitmap);
                                        saveMood.setReplacepath(cropfilterbitmapstorePath);
                                    } else {
                                        saveMood.setReplaceBitmap(sc.getComponentInfo().getSourceBitmap());
                                        saveMood.setReplacepath(sc.getComponentInfo().getStickerTag());
                                    }
                                } else {
                                    saveMood.setReplaceBitmap(sc.getComponentInfo().getSourceBitmap());
                                    saveMood.setReplacepath(sc.getComponentInfo().getStickerTag());
                                }
                            }

                            StickerUtils.saveSaturationUndo(view, saveMood,defaultTag,contrastValue,brightnessValue,childView);



                        }
                    }
                }
            }
        });



        vignetteSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                StickerUtils.applyVignetteToSelected(stickerContainer,leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {



            }
        });



        blurSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                StickerUtils.applyBlurToAll(stickerContainer,leftValue,ImageEditorActivity.this);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Image Adjust click", "Image Adjust click name", "Blur");
                // Blur previews on every drag step; its undo entry is added only here, on release.
                StickerUtils.addBlurUndo(stickerContainer,view);


            }
        });


        xprocessSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

                int count = stickerContainer.getChildCount();

                for (int i = 0; i < count; i++) {
                    View childView = stickerContainer.getChildAt(i);

                    if (childView instanceof StickerView ) {
                        StickerView sc = (StickerView) childView;
                        if (sc.getBorderVisbilty())
                        {
                            // Float division by 15: a slider value of 30 gives level 2.0, 15 gives
                            // 1.0, and 0 gives 0.
                            float targetLevel = leftValue/15;

                            sc.applyXProcess(targetLevel,defaultTag);

                            if (!defaultTag.equals("")) {

                                String checkForTag = sc.getComponentInfo().getStickerTag();
                                if (!checkForTag.equals("elementstc")) {
                                    // Kept in cropFilterBitmap for the release handler below,
                                    // which caches it and stores it in the undo entry.
                                    cropFilterBitmap = sc.createBrightnessBitmap(targetLevel,checkForTag);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

                PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Image Adjust click", "Image Adjust click name", "Xprocess");
                // The child count is read again on each pass. Nothing in the body adds or removes
                // children.
                for (int i = 0; stickerContainer.getChildCount() > i; i++)
                {
                    View childView = stickerContainer.getChildAt(i);

                    if (childView instanceof StickerView) {
                        StickerView sc = (StickerView) childView;
                        if (sc.getBorderVisbilty())
                        {
                            sc.setBrithness(view.getLeftSeekBar().getProgress());
                            sc.setImagebrightness((int) view.getLeftSeekBar().getProgress());
                            sc.setSaturation(saturationValue);
                            sc.setContraast(contrastValue);


                            UndoRedoAllData saveMood = new UndoRedoAllData();
                            saveMood.setSubKeyundoredo("ImageSticker_editing_adjust_xprocess");
                            saveMood.setType("IMAGE_STICKER_All");
                            if (!defaultTag.equals("")) {

                                String checkForTag = sc.getComponentInfo().getStickerTag();
                                if (!checkForTag.equals("elementstc"))
                                {
                                    sc.setCropFilterDone(true);
                                    sc.setCropfilterbitmapstore(cropFilterBitmap);
                                    String cropfilterbitmapstorePath = saveBitmapToCache(cropFilterBitmap);
                                    sc.setCropfilterbitmapstorePath(cropfilterbitmapstorePath);
                                    saveMood.setCropfilterbitmapstore(cropFilterBitmap);
                                    saveMood.setCropfilterbitmapstorePath(cropfilterbitmapstorePath);
                                    saveMood.setCropFilterDone(true);

                                    if (!sc.getCheckIfOriginalAvailable()) {
                                        saveMood.setReplaceBitmap(cropFilterBitmap);
                                        saveMood.setReplacepath(cropfilterbitmapstorePath);
                                    } else {
                                        saveMood.setReplaceBitmap(sc.getComponentInfo().getSourceBitmap());
                                        saveMood.setReplacepath(sc.getComponentInfo().getStickerTag());
                                    }
                                } else {
                                    saveMood.setReplaceBitmap(sc.getComponentInfo().getSourceBitmap());
                                    saveMood.setReplacepath(sc.getComponentInfo().getStickerTag());
                                }
                            }

                            StickerUtils.saveBrightnessContrastAdjust(view,saveMood,defaultTag,saturationValue,contrastValue,childView);
                        }
                    }
                }
            }
        });



        // Color tint

        colorPickView.setBarListener(new ColorPickView.ColorChangeListener() {
            @Override
            public void onColorChanged(int color, boolean isColorSelected) {

                PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Image Adjust click", "Image Adjust click name", "ColorTint");
                // The color is taken from getMainColor(), not from the callback's color argument,
                // and kept in tintColor.
                tintColor = colorPickView.getMainColor();
                StickerUtils.applyTint( stickerContainer,tintColor,defaultTag,isColorSelected);
            }
        });


        // Returning true consumes every touch that lands on the panel. Taps and drags on empty
        // parts of a tool panel never reach the views underneath. The same holds for each panel
        // below.
        opacityLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        rotationLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        orderPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        adjustLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return true;
            }
        });
        colorTintLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        bottomToolsLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        animationLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        nudgeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        flipLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true; // consume all touch events
            }
        });
        // Only opens the flip panel. A flip happens only when a direction is tapped.
        flipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                belowLineView.setVisibility(View.VISIBLE);
                replaceIcon.setImageResource(R.drawable.ic_imagestc_replace);
                copyIcon.setImageResource(R.drawable.ic_imagestc_copy);
                filterIcon.setImageResource(R.drawable.ic_imagestc_filter);
                adjustIcon.setImageResource(R.drawable.ic_imagestc_imagestc_adjust);
                colorIcon.setImageResource(R.drawable.ic_is_imageedit_ic_color_drawable);
                cropButton.setImageResource(R.drawable.ic_imagestc_crop);
                flipIcon.setImageResource(R.drawable.ic_imagestc_flip_selection);
                positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position);
                transparencyIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                deleteButton.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                animationView.setAnimation(R.raw.animation_editing);
                animationView.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);


                adjustLayout.setVisibility(View.GONE);
                colorTintLayout.setVisibility(View.GONE);
                bottomToolsLayout.setVisibility(View.GONE);
                flipLayout.setVisibility(View.VISIBLE);
                opacityLayout.setVisibility(View.GONE);
                rotationLayout.setVisibility(View.GONE);
                orderPanel.setVisibility(View.GONE);
                animationLayout.setVisibility(View.GONE);
                nudgeLayout.setVisibility(View.GONE);
                scaleBackground(0.864f);
            }
        });
        flipHorizontalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Image Flip click", "Image Flip click name", "Flip Horizontal");
                flipHorizontalIcon.setImageResource(R.drawable.ic_imagestc_file_horizontal_selection);
                flipVerticalIcon.setImageResource(R.drawable.ic_imagestc_flip_vertical);
                // Highlights the chosen direction in icon and text and resets the other one, then
                // flips the selected stickers.
                flipHorizontalText.setTextColor(getResources().getColor(R.color.seekbarprogresscolor));
                flipVerticalText.setTextColor(getResources().getColor(R.color.textblackcolor));
                StickerUtils.flipSelectedHorizontally( stickerContainer);
            }
        });

        flipVerticalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Image Flip click", "Image Flip click name", "Flip Vertical");
                flipHorizontalIcon.setImageResource(R.drawable.ic_imagestc_file_horizontal);
                flipVerticalIcon.setImageResource(R.drawable.ic_imagestc_flip_vertical_selection);
                flipHorizontalText.setTextColor(getResources().getColor(R.color.textblackcolor));
                flipVerticalText.setTextColor(getResources().getColor(R.color.seekbarprogresscolor));
                StickerUtils.flipSelectedVertically(stickerContainer);
            }
        });

        transparencyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                belowLineView.setVisibility(View.VISIBLE);
                replaceIcon.setImageResource(R.drawable.ic_imagestc_replace);
                copyIcon.setImageResource(R.drawable.ic_imagestc_copy);
                filterIcon.setImageResource(R.drawable.ic_imagestc_filter);
                adjustIcon.setImageResource(R.drawable.ic_imagestc_imagestc_adjust);
                colorIcon.setImageResource(R.drawable.ic_is_imageedit_ic_color_drawable);
                cropButton.setImageResource(R.drawable.ic_imagestc_crop);
                flipIcon.setImageResource(R.drawable.ic_imagestc_flip);
                positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position);
                transparencyIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency_selection);
                rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                deleteButton.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                animationView.setAnimation(R.raw.animation_editing);
                animationView.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);

                adjustLayout.setVisibility(View.GONE);
                colorTintLayout.setVisibility(View.GONE);
                bottomToolsLayout.setVisibility(View.GONE);
                flipLayout.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.VISIBLE);
                rotationLayout.setVisibility(View.GONE);
                orderPanel.setVisibility(View.GONE);
                animationLayout.setVisibility(View.GONE);
                nudgeLayout.setVisibility(View.GONE);
                scaleBackground(0.880f);
            }
        });


        rotateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                belowLineView.setVisibility(View.VISIBLE);
                replaceIcon.setImageResource(R.drawable.ic_imagestc_replace);
                copyIcon.setImageResource(R.drawable.ic_imagestc_copy);
                filterIcon.setImageResource(R.drawable.ic_imagestc_filter);
                adjustIcon.setImageResource(R.drawable.ic_imagestc_imagestc_adjust);
                colorIcon.setImageResource(R.drawable.ic_is_imageedit_ic_color_drawable);
                cropButton.setImageResource(R.drawable.ic_imagestc_crop);
                flipIcon.setImageResource(R.drawable.ic_imagestc_flip);
                positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position);
                transparencyIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate_selection);
                deleteButton.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                animationView.setAnimation(R.raw.animation_editing);
                animationView.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);


                adjustLayout.setVisibility(View.GONE);
                colorTintLayout.setVisibility(View.GONE);
                bottomToolsLayout.setVisibility(View.GONE);
                flipLayout.setVisibility(View.GONE);
                animationLayout.setVisibility(View.GONE);
                nudgeLayout.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.GONE);
                rotationLayout.setVisibility(View.VISIBLE);
                orderPanel.setVisibility(View.GONE);
                scaleBackground(0.905f);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                replaceIcon.setImageResource(R.drawable.ic_imagestc_replace);
                copyIcon.setImageResource(R.drawable.ic_imagestc_copy);
                filterIcon.setImageResource(R.drawable.ic_imagestc_filter);
                adjustIcon.setImageResource(R.drawable.ic_imagestc_imagestc_adjust);
                colorIcon.setImageResource(R.drawable.ic_is_imageedit_ic_color_drawable);
                cropButton.setImageResource(R.drawable.ic_imagestc_crop);
                flipIcon.setImageResource(R.drawable.ic_imagestc_flip);
                positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position);
                transparencyIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                deleteButton.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete_selection);
                animationView.setAnimation(R.raw.animation_editing);
                animationView.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);


                adjustLayout.setVisibility(View.GONE);
                colorTintLayout.setVisibility(View.GONE);
                bottomToolsLayout.setVisibility(View.GONE);
                flipLayout.setVisibility(View.GONE);
                animationLayout.setVisibility(View.GONE);
                nudgeLayout.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.GONE);
                rotationLayout.setVisibility(View.GONE);
                orderPanel.setVisibility(View.GONE);

                // The background scale is reset and all panels are hidden before the selected
                // stickers are removed.
                scaleBackground(1.0f);

                // Main DELETE flow
                StickerUtils.deleteSelectedStickers(stickerContainer);
                // Called after the deletion, with false.
                hideEditorPanels(false);

            }
        });

        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                belowLineView.setVisibility(View.VISIBLE);

                replaceIcon.setImageResource(R.drawable.ic_imagestc_replace);
                copyIcon.setImageResource(R.drawable.ic_imagestc_copy);
                filterIcon.setImageResource(R.drawable.ic_imagestc_filter);
                adjustIcon.setImageResource(R.drawable.ic_imagestc_imagestc_adjust);
                colorIcon.setImageResource(R.drawable.ic_is_imageedit_ic_color_drawable);
                cropButton.setImageResource(R.drawable.ic_imagestc_crop);
                flipIcon.setImageResource(R.drawable.ic_imagestc_flip);
                positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position);
                transparencyIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                deleteButton.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                // This is the only handler that loads the selection animation into animationView;
                // all the others load the plain one.
                animationView.setAnimation(R.raw.animation_editing_selection);
                animationView.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);

                adjustLayout.setVisibility(View.GONE);
                colorTintLayout.setVisibility(View.GONE);
                bottomToolsLayout.setVisibility(View.GONE);
                flipLayout.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.GONE);
                rotationLayout.setVisibility(View.GONE);
                orderPanel.setVisibility(View.GONE);
                orderPanel.setVisibility(View.GONE);
                animationLayout.setVisibility(View.VISIBLE);
                nudgeLayout.setVisibility(View.GONE);
                scaleBackground(0.844f);
            }
        });


        nudgeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                belowLineView.setVisibility(View.VISIBLE);
                replaceIcon.setImageResource(R.drawable.ic_imagestc_replace);
                copyIcon.setImageResource(R.drawable.ic_imagestc_copy);
                filterIcon.setImageResource(R.drawable.ic_imagestc_filter);
                adjustIcon.setImageResource(R.drawable.ic_imagestc_imagestc_adjust);
                colorIcon.setImageResource(R.drawable.ic_is_imageedit_ic_color_drawable);
                cropButton.setImageResource(R.drawable.ic_imagestc_crop);
                flipIcon.setImageResource(R.drawable.ic_imagestc_flip);
                positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position);
                transparencyIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                deleteButton.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                animationView.setAnimation(R.raw.animation_editing);
                animationView.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist_selector);


                adjustLayout.setVisibility(View.GONE);
                colorTintLayout.setVisibility(View.GONE);
                bottomToolsLayout.setVisibility(View.GONE);
                flipLayout.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.GONE);
                rotationLayout.setVisibility(View.GONE);
                animationLayout.setVisibility(View.GONE);
                nudgeLayout.setVisibility(View.VISIBLE);
                orderPanel.setVisibility(View.GONE);
  scaleBackground(0.9f);


            }
        });


        positionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                belowLineView.setVisibility(View.VISIBLE);
                replaceIcon.setImageResource(R.drawable.ic_imagestc_replace);
                copyIcon.setImageResource(R.drawable.ic_imagestc_copy);
                filterIcon.setImageResource(R.drawable.ic_imagestc_filter);
                adjustIcon.setImageResource(R.drawable.ic_imagestc_imagestc_adjust);
                colorIcon.setImageResource(R.drawable.ic_is_imageedit_ic_color_drawable);
                cropButton.setImageResource(R.drawable.ic_imagestc_crop);
                flipIcon.setImageResource(R.drawable.ic_imagestc_flip);
                positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position_selection);
                transparencyIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                deleteButton.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                animationView.setAnimation(R.raw.animation_editing);
                animationView.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);


                adjustLayout.setVisibility(View.GONE);
                colorTintLayout.setVisibility(View.GONE);
                bottomToolsLayout.setVisibility(View.GONE);
                flipLayout.setVisibility(View.GONE);
                opacityLayout.setVisibility(View.GONE);
                rotationLayout.setVisibility(View.GONE);
                orderPanel.setVisibility(View.VISIBLE);
                animationLayout.setVisibility(View.GONE);
                nudgeLayout.setVisibility(View.GONE);

                // With a single child there is nothing to reorder, so both buttons are drawn
                // selected and disabled.
                if (stickerContainer.getChildCount() == 1) {
                    positionForwardButton.setImageResource(R.drawable.ic_position_forward_selection);
                    positionBackwardButton.setImageResource(R.drawable.ic_position_backward_selection);
                    positionForwardButton.setEnabled(false);
                    positionBackwardButton.setEnabled(false);
                }
                scaleBackground(0.627f);


            }
        });

        // Set before the listener below is attached, so this start value is not sent to any
        // sticker.
        opacitySeekBar.setProgress(defaultOpacity);

        opacitySeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

                // Dragging updates the opacity of the selected stickers. Release goes through
                // applyOpacityFromSeekBar with the slider itself.
                StickerUtils.setOpacityForSelected(stickerContainer,leftValue,defaultTag);

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }



            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

                StickerUtils.applyOpacityFromSeekBar(stickerContainer,view,defaultTag);

            }
        });



        // Likewise starts at 0 before its listener exists.
        rotationSeekBar.setProgress(0.0f);
        rotationSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {

                // Dragging rotates the selected stickers. Release goes through
                // rotateSelectedFromSeekBar with the slider itself.
                StickerUtils.rotateSelected(stickerContainer,leftValue);


            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

                StickerUtils.rotateSelectedFromSeekBar(stickerContainer,view);



            }
        });

        // Runs last, after every listener above is attached.
        setupColorGrid();
    }

    // CropView
    public void onImageSizeChanged(int aspectX, int aspectY) {
        // keeps the AspectRatioLayout and the crop view at the given ratio
        if (aspectX > aspectY) {
            // A ratio is treated as landscape only when aspectX is strictly greater. A square
            // ratio takes the HEIGHT branch.
            aspectRatioLayout.setRatio(Orientation.WIDTH, aspectX, aspectY);
            cropView.setAspectRatio(aspectX, aspectY);
        } else {
            aspectRatioLayout.setRatio(Orientation.HEIGHT, aspectX, aspectY);
            cropView.setAspectRatio(aspectX, aspectY);
        }
        // The margins change only when limitJ equals limitH. Displays taller than 1280 px get 120
        // dp top and bottom margins, and others get 80 dp.
        if (PosterUtils.posterWidth == PosterUtils.posterHeight) {
            Display display = getWindowManager().getDefaultDisplay();
            Point screenSize = new Point();
            display.getSize(screenSize);
            int screenHeight = screenSize.y;
            if (screenHeight > 1280) {
                RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                int margin = (int) PosterUtils.dpToPx(120, this);
                imgParam.setMargins(0, margin, 0, margin);
                bottomBarLayout.setLayoutParams(imgParam);
            } else {
                RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                int margin = (int) PosterUtils.dpToPx(80, this);
                imgParam.setMargins(0, margin, 0, margin);
                bottomBarLayout.setLayoutParams(imgParam);
            }
        }
    }

    /*
     * *************** Color Picker Methods **********************
     *
     * **/
    public void showColorPickerSheet() {
        // Each call builds a new sheet and rebinds huePicker, satValPicker and colorBarLayout to
        // its views.
        BottomSheetDialog createShapes = new BottomSheetDialog(this);
        createShapes.setContentView(R.layout.bottom_sheet_instastory_dialog);
        createShapes.getBehavior().setDraggable(false);
        // getColor(int, Theme) exists only from API 23, and older versions use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            createShapes.getWindow().
                    setStatusBarColor(getResources().
                            getColor(R.color.white, getTheme()));
        } else
            createShapes.getWindow()
                    .setStatusBarColor(getResources().
                            getColor(R.color.white));
        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        createShapes.getWindow().setFlags(flags, flags);

        huePicker = createShapes.findViewById(R.id.hueBar);
        satValPicker = createShapes.findViewById(R.id.satValBox);
        colorBarLayout = createShapes.findViewById(R.id.rel_colorbar_horizontal);

        // The hue bar and the saturation/value box both start at 80, so they agree before any
        // touch.
        huePicker.setProgress(80);
        satValPicker.refreshSatValPicker(80);

        huePicker.setOnHuePickedListener(new HuePicker.OnHuePickedListener() {
            @Override
            public void onPicked(float hue) {

                // A hue change only redraws the saturation/value box. No color reaches the
                // stickers until that box reports one.
                satValPicker.refreshSatValPicker(hue);
            }
        });

        satValPicker.setOnColorSelectedListener(new SatValPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color, String hex) {

                // While dragging, the color is applied with false, and on release with true.
                applyColorToStickers(color, false);
            }

            @Override
            public void onColorSelectedUp(int color, String hex) {
                applyColorToStickers(color, true);
            }
        });

        createShapes.show();

    }

    /**
     * The text colour sheet: the same hue bar and saturation/value box, applied to the selected
     * texts, without an undo entry while dragging and with one on release.
     */
    public void showTextColorPicker() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.bottom_sheet_dialog);
        huePicker = dialog.findViewById(R.id.hueBar);
        satValPicker = dialog.findViewById(R.id.satValBox);
        huePicker.setProgress(80);
        satValPicker.refreshSatValPicker(80);
        huePicker.setOnHuePickedListener(progress -> satValPicker.refreshSatValPicker(progress));
        satValPicker.setOnColorSelectedListener(new SatValPicker.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int co, String header) {
                TextStickerEditor.applyTextColor(co, canvasLayout, false);
            }

            @Override
            public void onColorSelectedUp(int co, String header) {
                TextStickerEditor.applyTextColor(co, canvasLayout, true);
            }
        });
        dialog.show();
    }

    /*
     * *************** Crop Methods **********************
     *
     * **/
    // CropView
    public void applyCropSize(int aspectX, int aspectY) {

        if (aspectX > aspectY) {
            cropImageView.setCropRatio(aspectX, aspectY);
        } else {
            cropImageView.setCropRatio(aspectX, aspectY);
        }
    }

    // CropView
    public void applyCropRatio(int aspectX, int aspectY) {
        if (aspectX > aspectY) {
            cropImageView.setCropRatio(aspectX, aspectY);
        } else {
            cropImageView.setCropRatio(aspectX, aspectY);

        }
    }

    /**
     * An empty path does nothing. "None" only reapplies volumeLevel to an existing player and
     * starts nothing.
     */
    public void playAudio(String musictoPlay, final int position) {
        try {
            if (TextUtils.isEmpty(musictoPlay))
                return;
            if ("None".equals(musictoPlay)) {
                if (mediaPlayer != null)
                    mediaPlayer.setVolume(volumeLevel, volumeLevel);
                return;
            }

            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            } else {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                // reset() returns the player to the idle state, which setDataSource() requires.
                // The same MediaPlayer instance is reused for every track.
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            // This is recorded before setDataSource(), so it holds the path even when that call
            // throws.
            PosterUtils.lastQuery = musictoPlay;
            mediaPlayer.setDataSource(musictoPlay);
            // Only the exact value "Mute" silences playback. Any other value, or a missing one
            // (default ""), plays at full volume.
            String volumeControl = PrefsHelper.getString(this, "volumecontrol", "");
            if (volumeControl.equals("Mute")) {
                mediaPlayer.setVolume(0.0f, 0.0f);
            } else {
                mediaPlayer.setVolume(1.0f, 1.0f);
            }

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.seekTo(position);
                    mp.start();
                }
            });
            // The prepared listener is registered before prepareAsync(), so its callback cannot be
            // missed. Once prepared, playback seeks to position in milliseconds and then starts.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // The IOException is only logged, and no playback starts for this path.
            PosterConstant.PrintLogs(e.getMessage());
        }
    }

    /*
     * Reads the alignment points of the sticker whose border is shown and updates the
     * align buttons' icons and enabled states to match the given position.
     */
    public void updateAlignIcons(float centerX1, float centerY1) {
        // The count is read once and all nine passes below loop over it. Children added or removed
        // while this method runs are therefore not seen consistently across the passes.
        int childCount = canvasLayout.getChildCount();

        // ---------- TOP LEFT ----------
        for (int i = 0; i < childCount; i++) {
            // Each pass overwrites the point fields for every child whose border is visible. If
            // more than one child is bordered, the last one in child order wins. The method relies
            // on only one item showing its border at a time.
            View view = canvasLayout.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextStickerView ts = (TextStickerView) view;
                // The border flag is what marks the selected item. The text type reads it through
                // getBorderVisibility, and the image type through getBorderVisbilty.
                if (ts.getBorderVisibility()) {
                    String lt = ts.getlefttop();
                    // Top-left is the only point read without a reference size. It is also read
                    // the same way in both modes.
                    topLeftX = CoordinateParser.parseX(lt);
                    topLeftY = CoordinateParser.parseY(lt);
                }
            }

            // The two instanceof checks are independent, with no else between them. A view that
            // passed both would be read twice, and the StickerView read would take effect.
            if (view instanceof StickerView) {
                StickerView sticker = (StickerView) view;
                if (sticker.getBorderVisbilty()) {
                    String lt = sticker.getlefttop();
                    topLeftX = CoordinateParser.parseX(lt);
                    topLeftY = CoordinateParser.parseY(lt);
                }
            }
        }

        // ---------- MIDDLE LEFT ----------
        for (int i = 0; i < childCount; i++) {
            View view = canvasLayout.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextStickerView ts = (TextStickerView) view;
                if (ts.getBorderVisibility()) {
                    // In re-edit mode the point is measured against the initial canvas size
                    // instead of normalWidth and normalHeight. The pairs are passed as width then
                    // height.
                    if (fromReEdit) {
                        // Each getter returns a string holding both coordinates. CoordinateParser
                        // splits that string into the X and Y fields.
                        String lm = ts.getLeftCenterPos(canvasRightInitial, canvasBottomInitial);
                        middleLeftX = CoordinateParser.parseX(lm);
                        middleLeftY = CoordinateParser.parseY(lm);
                    } else {
                        String lm = ts.getLeftCenterPos(normalWidth, normalHeight);
                        middleLeftX = CoordinateParser.parseX(lm);
                        middleLeftY = CoordinateParser.parseY(lm);
                    }
                }
            }

            // Image stickers follow the same border test and the same choice of reference size as
            // text stickers.
            if (view instanceof StickerView) {
                StickerView sticker = (StickerView) view;
                if (sticker.getBorderVisbilty()) {
                    if (fromReEdit) {
                        String lm = sticker.leftMiddleOffset(canvasRightInitial, canvasBottomInitial);
                        middleLeftX = CoordinateParser.parseX(lm);
                        middleLeftY = CoordinateParser.parseY(lm);
                    } else {
                        String lm = sticker.leftMiddleOffset(normalWidth, normalHeight);
                        middleLeftX = CoordinateParser.parseX(lm);
                        middleLeftY = CoordinateParser.parseY(lm);
                    }
                }
            }
        }

        // ---------- BOTTOM LEFT ----------
        for (int i = 0; i < childCount; i++) {
            View view = canvasLayout.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextStickerView ts = (TextStickerView) view;
                if (ts.getBorderVisibility()) {
                    if (fromReEdit) {
                        String lb = ts.getBottomLeftPos(canvasRightInitial, canvasBottomInitial);
                        bottomLeftX = CoordinateParser.parseX(lb);
                        bottomLeftY = CoordinateParser.parseY(lb);
                    } else {
                        String lb = ts.getBottomLeftPos(normalWidth, normalHeight);
                        bottomLeftX = CoordinateParser.parseX(lb);
                        bottomLeftY = CoordinateParser.parseY(lb);
                    }
                }
            }

            if (view instanceof StickerView) {
                StickerView sticker = (StickerView) view;
                if (sticker.getBorderVisbilty()) {
                    if (fromReEdit) {
                        String lb = sticker.bottomLeftOffset(canvasRightInitial, canvasBottomInitial);
                        bottomLeftX = CoordinateParser.parseX(lb);
                        bottomLeftY = CoordinateParser.parseY(lb);
                    } else {
                        String lb = sticker.bottomLeftOffset(normalWidth, normalHeight);
                        bottomLeftX = CoordinateParser.parseX(lb);
                        bottomLeftY = CoordinateParser.parseY(lb);
                    }
                }
            }
        }

        // ---------- TOP CENTER ----------
        for (int i = 0; i < childCount; i++) {
            View view = canvasLayout.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextStickerView ts = (TextStickerView) view;
                if (ts.getBorderVisibility()) {
                    if (fromReEdit) {
                        String tc = ts.getTopCenterPos(canvasRightInitial, canvasBottomInitial);
                        topCenterX = CoordinateParser.parseX(tc);
                        topCenterY = CoordinateParser.parseY(tc);
                    } else {
                        String tc = ts.getTopCenterPos(normalWidth, normalHeight);
                        topCenterX = CoordinateParser.parseX(tc);
                        topCenterY = CoordinateParser.parseY(tc);
                    }
                }
            }

            if (view instanceof StickerView) {
                StickerView sticker = (StickerView) view;
                if (sticker.getBorderVisbilty()) {
                    if (fromReEdit) {
                        String tc = sticker.topCenterOffset(canvasRightInitial, canvasBottomInitial);
                        topCenterX = CoordinateParser.parseX(tc);
                        topCenterY = CoordinateParser.parseY(tc);
                    } else {
                        String tc = sticker.topCenterOffset(normalWidth, normalHeight);
                        topCenterX = CoordinateParser.parseX(tc);
                        topCenterY = CoordinateParser.parseY(tc);
                    }
                }
            }
        }

        // ---------- CENTER ----------
        for (int i = 0; i < childCount; i++) {
            View view = canvasLayout.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextStickerView ts = (TextStickerView) view;
                if (ts.getBorderVisibility()) {
                    if (fromReEdit) {
                        String c = ts.getCenterPos(canvasRightInitial, canvasBottomInitial);
                        centerX = CoordinateParser.parseX(c);
                        centerY = CoordinateParser.parseY(c);
                    } else {
                        String c = ts.getCenterPos(normalWidth, normalHeight);
                        centerX = CoordinateParser.parseX(c);
                        centerY = CoordinateParser.parseY(c);
                    }
                }
            }

            if (view instanceof StickerView) {
                StickerView sticker = (StickerView) view;
                if (sticker.getBorderVisbilty()) {
                    if (fromReEdit) {
                        String c = sticker.middleCenterOffset(canvasRightInitial, canvasBottomInitial);
                        centerX = CoordinateParser.parseX(c);
                        centerY = CoordinateParser.parseY(c);
                    } else {
                        String c = sticker.middleCenterOffset(normalWidth, normalHeight);
                        centerX = CoordinateParser.parseX(c);
                        centerY = CoordinateParser.parseY(c);
                    }
                }
            }
        }

        // ---------- BOTTOM CENTER ----------
        for (int i = 0; i < childCount; i++) {
            View view = canvasLayout.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextStickerView ts = (TextStickerView) view;
                if (ts.getBorderVisibility()) {
                    if (fromReEdit) {
                        String bcs = ts.getBottomCenterPos(canvasRightInitial, canvasBottomInitial);
                        bottomCenterX = CoordinateParser.parseX(bcs);
                        bottomCenterY = CoordinateParser.parseY(bcs);
                    } else {
                        String bcs = ts.getBottomCenterPos(normalWidth, normalHeight);
                        bottomCenterX = CoordinateParser.parseX(bcs);
                        bottomCenterY = CoordinateParser.parseY(bcs);
                    }
                }
            }

            if (view instanceof StickerView) {
                StickerView sticker = (StickerView) view;
                if (sticker.getBorderVisbilty()) {
                    if (fromReEdit) {
                        String bcs = sticker.bottomCenterOffset(canvasRightInitial, canvasBottomInitial);
                        bottomCenterX = CoordinateParser.parseX(bcs);
                        bottomCenterY = CoordinateParser.parseY(bcs);
                    } else {
                        String bcs = sticker.bottomCenterOffset(normalWidth, normalHeight);
                        bottomCenterX = CoordinateParser.parseX(bcs);
                        bottomCenterY = CoordinateParser.parseY(bcs);
                    }
                }
            }
        }

        // ---------- TOP RIGHT ----------
        for (int i = 0; i < childCount; i++) {
            View view = canvasLayout.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextStickerView ts = (TextStickerView) view;
                if (ts.getBorderVisibility()) {
                    String tr = ts.getTopRightPos(normalWidth, normalHeight);
                    topRightX = CoordinateParser.parseX(tr);
                    topRightY = CoordinateParser.parseY(tr);
                }
            }

            if (view instanceof StickerView) {
                StickerView sticker = (StickerView) view;
                if (sticker.getBorderVisbilty()) {
                    String tr = sticker.topRightOffset(normalWidth, normalHeight);
                    topRightX = CoordinateParser.parseX(tr);
                    topRightY = CoordinateParser.parseY(tr);
                }
            }
        }

        // ---------- MIDDLE RIGHT ----------
        for (int i = 0; i < childCount; i++) {
            View view = canvasLayout.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextStickerView ts = (TextStickerView) view;
                if (ts.getBorderVisibility()) {
                    if (fromReEdit) {
                        String mr = ts.getMiddleRightPos(canvasRightInitial, canvasBottomInitial);
                        middleRightX = CoordinateParser.parseX(mr);
                        middleRightY = CoordinateParser.parseY(mr);
                    } else {
                        String mr = ts.getMiddleRightPos(normalWidth, normalHeight);
                        middleRightX = CoordinateParser.parseX(mr);
                        middleRightY = CoordinateParser.parseY(mr);
                    }
                }
            }

            if (view instanceof StickerView) {
                StickerView sticker = (StickerView) view;
                if (sticker.getBorderVisbilty()) {
                    if (fromReEdit) {
                        String mr = sticker.rightMiddleOffset(canvasRightInitial, canvasBottomInitial);
                        middleRightX = CoordinateParser.parseX(mr);
                        middleRightY = CoordinateParser.parseY(mr);
                    } else {
                        String mr = sticker.rightMiddleOffset(normalWidth, normalHeight);
                        middleRightX = CoordinateParser.parseX(mr);
                        middleRightY = CoordinateParser.parseY(mr);
                    }
                }
            }
        }

        // ---------- BOTTOM RIGHT ----------
        for (int i = 0; i < childCount; i++) {
            View view = canvasLayout.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextStickerView ts = (TextStickerView) view;
                if (ts.getBorderVisibility()) {
                    if (fromReEdit) {
                        String br = ts.getBottomRightPos(canvasRightInitial, canvasBottomInitial);
                        bottomRightX = CoordinateParser.parseX(br);
                        bottomRightY = CoordinateParser.parseY(br);
                    } else {
                        String br = ts.getBottomRightPos(normalWidth, normalHeight);
                        bottomRightX = CoordinateParser.parseX(br);
                        bottomRightY = CoordinateParser.parseY(br);
                    }
                }
            }

            if (view instanceof StickerView) {
                StickerView sticker = (StickerView) view;
                if (sticker.getBorderVisbilty()) {
                    if (fromReEdit) {
                        String br = sticker.bottomRightOffset(canvasRightInitial, canvasBottomInitial);
                        bottomRightX = CoordinateParser.parseX(br);
                        bottomRightY = CoordinateParser.parseY(br);
                    } else {
                        String br = sticker.bottomRightOffset(normalWidth, normalHeight);
                        bottomRightX = CoordinateParser.parseX(br);
                        bottomRightY = CoordinateParser.parseY(br);
                    }
                }
            }
        }


        // ---------- Update Icons ----------
            if (centerX1 == topLeftX && centerY1 == topLeftY) {
                // The chain compares with exact float equality. centerX1 and centerY1 therefore
                // match a point only when they equal the parsed value exactly; a position off by
                // any fraction falls through to the final else. The order is top-left,
                // middle-left, bottom-left, top-centre, centre, bottom-centre, top-right,
                // middle-right, bottom-right. When two points hold the same value, for example a
                // sticker as large as the canvas, the earlier point in that order decides the
                // icons. In each branch, the two buttons naming the matched point get their
                // selection icon and are disabled, and the other four show plain icons and stay
                // enabled. Here that is top and left.
                alignTopButton.setImageResource(R.drawable.ic_position_align_top_selection);
                alignLeftButton.setImageResource(R.drawable.ic_position_align_left_selecton);
                alignCenterButton.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton.setImageResource(R.drawable.ic_position_align_bottum);

                // The second set receives exactly the icons of the first set, button for button,
                // so the two sets never disagree after a call.
                alignTopButton2.setImageResource(R.drawable.ic_position_align_top_selection);
                alignLeftButton3.setImageResource(R.drawable.ic_position_align_left_selecton);
                alignCenterButton3.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton3.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton2.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton2.setImageResource(R.drawable.ic_position_align_bottum);

                // Enabled states match the icons: a button is disabled exactly when its selection
                // icon is shown.
                alignTopButton.setEnabled(false);
                alignLeftButton.setEnabled(false);
                alignCenterButton.setEnabled(true);
                alignRightButton.setEnabled(true);
                alignMiddleButton.setEnabled(true);
                alignBottomButton.setEnabled(true);

                alignTopButton2.setEnabled(false);
                alignLeftButton3.setEnabled(false);
                alignCenterButton3.setEnabled(true);
                alignRightButton3.setEnabled(true);
                alignMiddleButton2.setEnabled(true);
                alignBottomButton2.setEnabled(true);

            } else if (centerX1 == middleLeftX && centerY1 == middleLeftY) {
                // Middle-left: left and middle are selected and disabled; top, centre, right and
                // bottom stay enabled.
                alignTopButton.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton.setImageResource(R.drawable.ic_position_align_left_selecton);
                alignCenterButton.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton.setImageResource(R.drawable.ic_position_align_middle_selection);
                alignBottomButton.setImageResource(R.drawable.ic_position_align_bottum);

                alignTopButton2.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton3.setImageResource(R.drawable.ic_position_align_left_selecton);
                alignCenterButton3.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton3.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton2.setImageResource(R.drawable.ic_position_align_middle_selection);
                alignBottomButton2.setImageResource(R.drawable.ic_position_align_bottum);

                alignTopButton.setEnabled(true);
                alignLeftButton.setEnabled(false);
                alignCenterButton.setEnabled(true);
                alignRightButton.setEnabled(true);
                alignMiddleButton.setEnabled(false);
                alignBottomButton.setEnabled(true);

                alignTopButton2.setEnabled(true);
                alignLeftButton3.setEnabled(false);
                alignCenterButton3.setEnabled(true);
                alignRightButton3.setEnabled(true);
                alignMiddleButton2.setEnabled(false);
                alignBottomButton2.setEnabled(true);

            } else if (centerX1 == bottomLeftX && centerY1 == bottomLeftY) {
                // Bottom-left: left and bottom are selected and disabled.
                alignTopButton.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton.setImageResource(R.drawable.ic_position_align_left_selecton);
                alignCenterButton.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton.setImageResource(R.drawable.ic_position_align_bottum_selection);

                alignTopButton2.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton3.setImageResource(R.drawable.ic_position_align_left_selecton);
                alignCenterButton3.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton3.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton2.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton2.setImageResource(R.drawable.ic_position_align_bottum_selection);

                alignTopButton.setEnabled(true);
                alignLeftButton.setEnabled(false);
                alignCenterButton.setEnabled(true);
                alignRightButton.setEnabled(true);
                alignMiddleButton.setEnabled(true);
                alignBottomButton.setEnabled(false);

                alignTopButton2.setEnabled(true);
                alignLeftButton3.setEnabled(false);
                alignCenterButton3.setEnabled(true);
                alignRightButton3.setEnabled(true);
                alignMiddleButton2.setEnabled(true);
                alignBottomButton2.setEnabled(false);

            } else if (centerX1 == topCenterX && centerY1 == topCenterY) {
                // Top-centre: top and centre are selected and disabled, and left returns to its
                // plain icon.
                alignTopButton.setImageResource(R.drawable.ic_position_align_top_selection);
                alignLeftButton.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton.setImageResource(R.drawable.ic_position_align_center_selecton);
                alignRightButton.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton.setImageResource(R.drawable.ic_position_align_bottum);

                alignTopButton2.setImageResource(R.drawable.ic_position_align_top_selection);
                alignLeftButton3.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton3.setImageResource(R.drawable.ic_position_align_center_selecton);
                alignRightButton3.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton2.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton2.setImageResource(R.drawable.ic_position_align_bottum);

                alignTopButton.setEnabled(false);
                alignLeftButton.setEnabled(true);
                alignCenterButton.setEnabled(false);
                alignRightButton.setEnabled(true);
                alignMiddleButton.setEnabled(true);
                alignBottomButton.setEnabled(true);

                alignTopButton2.setEnabled(false);
                alignLeftButton3.setEnabled(true);
                alignCenterButton3.setEnabled(false);
                alignRightButton3.setEnabled(true);
                alignMiddleButton2.setEnabled(true);
                alignBottomButton2.setEnabled(true);

            } else if (centerX1 == centerX && centerY1 == centerY) {
                // Centre: centre and middle are selected and disabled. This branch is reached only
                // when none of the left-side points or the top-centre point matched first.
                alignTopButton.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton.setImageResource(R.drawable.ic_position_align_center_selecton);
                alignRightButton.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton.setImageResource(R.drawable.ic_position_align_middle_selection);
                alignBottomButton.setImageResource(R.drawable.ic_position_align_bottum);

                alignTopButton2.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton3.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton3.setImageResource(R.drawable.ic_position_align_center_selecton);
                alignRightButton3.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton2.setImageResource(R.drawable.ic_position_align_middle_selection);
                alignBottomButton2.setImageResource(R.drawable.ic_position_align_bottum);

                alignTopButton.setEnabled(true);
                alignLeftButton.setEnabled(true);
                alignCenterButton.setEnabled(false);
                alignRightButton.setEnabled(true);
                alignMiddleButton.setEnabled(false);
                alignBottomButton.setEnabled(true);

                alignTopButton2.setEnabled(true);
                alignLeftButton3.setEnabled(true);
                alignCenterButton3.setEnabled(false);
                alignRightButton3.setEnabled(true);
                alignMiddleButton2.setEnabled(false);
                alignBottomButton2.setEnabled(true);

            } else if (centerX1 == bottomCenterX && centerY1 == bottomCenterY) {
                // Bottom-centre: centre and bottom are selected and disabled.
                alignTopButton.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton.setImageResource(R.drawable.ic_position_align_center_selecton);
                alignRightButton.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton.setImageResource(R.drawable.ic_position_align_bottum_selection);

                alignTopButton2.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton3.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton3.setImageResource(R.drawable.ic_position_align_center_selecton);
                alignRightButton3.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton2.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton2.setImageResource(R.drawable.ic_position_align_bottum_selection);

                alignTopButton.setEnabled(true);
                alignLeftButton.setEnabled(true);
                alignCenterButton.setEnabled(false);
                alignRightButton.setEnabled(true);
                alignMiddleButton.setEnabled(true);
                alignBottomButton.setEnabled(false);

                alignTopButton2.setEnabled(true);
                alignLeftButton3.setEnabled(true);
                alignCenterButton3.setEnabled(false);
                alignRightButton3.setEnabled(true);
                alignMiddleButton2.setEnabled(true);
                alignBottomButton2.setEnabled(false);

            } else if (centerX1 == topRightX && centerY1 == topRightY) {
                // Top-right: top and right are selected and disabled.
                alignTopButton.setImageResource(R.drawable.ic_position_align_top_selection);
                alignLeftButton.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton.setImageResource(R.drawable.ic_position_align_right_selection);
                alignMiddleButton.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton.setImageResource(R.drawable.ic_position_align_bottum);

                alignTopButton2.setImageResource(R.drawable.ic_position_align_top_selection);
                alignLeftButton3.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton3.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton3.setImageResource(R.drawable.ic_position_align_right_selection);
                alignMiddleButton2.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton2.setImageResource(R.drawable.ic_position_align_bottum);

                alignTopButton.setEnabled(false);
                alignLeftButton.setEnabled(true);
                alignCenterButton.setEnabled(true);
                alignRightButton.setEnabled(false);
                alignMiddleButton.setEnabled(true);
                alignBottomButton.setEnabled(true);

                alignTopButton2.setEnabled(false);
                alignLeftButton3.setEnabled(true);
                alignCenterButton3.setEnabled(true);
                alignRightButton3.setEnabled(false);
                alignMiddleButton2.setEnabled(true);
                alignBottomButton2.setEnabled(true);

            } else if (centerX1 == middleRightX && centerY1 == middleRightY) {
                // Middle-right: right and middle are selected and disabled.
                alignTopButton.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton.setImageResource(R.drawable.ic_position_align_right_selection);
                alignMiddleButton.setImageResource(R.drawable.ic_position_align_middle_selection);
                alignBottomButton.setImageResource(R.drawable.ic_position_align_bottum);

                alignTopButton2.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton3.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton3.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton3.setImageResource(R.drawable.ic_position_align_right_selection);
                alignMiddleButton2.setImageResource(R.drawable.ic_position_align_middle_selection);
                alignBottomButton2.setImageResource(R.drawable.ic_position_align_bottum);

                alignTopButton.setEnabled(true);
                alignLeftButton.setEnabled(true);
                alignCenterButton.setEnabled(true);
                alignRightButton.setEnabled(false);
                alignMiddleButton.setEnabled(false);
                alignBottomButton.setEnabled(true);

                alignTopButton2.setEnabled(true);
                alignLeftButton3.setEnabled(true);
                alignCenterButton3.setEnabled(true);
                alignRightButton3.setEnabled(false);
                alignMiddleButton2.setEnabled(false);
                alignBottomButton2.setEnabled(true);

            } else if (centerX1 == bottomRightX && centerY1 == bottomRightY) {
                // Bottom-right: right and bottom are selected and disabled. Because this is the
                // last point checked, it wins only when no earlier point holds the same value.
                alignTopButton.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton.setImageResource(R.drawable.ic_position_align_right_selection);
                alignMiddleButton.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton.setImageResource(R.drawable.ic_position_align_bottum_selection);

                alignTopButton2.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton3.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton3.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton3.setImageResource(R.drawable.ic_position_align_right_selection);
                alignMiddleButton2.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton2.setImageResource(R.drawable.ic_position_align_bottum_selection);

                alignTopButton.setEnabled(true);
                alignLeftButton.setEnabled(true);
                alignCenterButton.setEnabled(true);
                alignRightButton.setEnabled(false);
                alignMiddleButton.setEnabled(true);
                alignBottomButton.setEnabled(false);

                alignTopButton2.setEnabled(true);
                alignLeftButton3.setEnabled(true);
                alignCenterButton3.setEnabled(true);
                alignRightButton3.setEnabled(false);
                alignMiddleButton2.setEnabled(true);
                alignBottomButton2.setEnabled(false);

            } else {
                // position matches no alignment point
                alignTopButton.setImageResource(R.drawable.ic_position_align_top);
                // Every icon goes back to its plain form and all twelve buttons are enabled. This
                // also clears highlights left by an earlier call, so the method is safe to call
                // again after a sticker moves.
                alignLeftButton.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton.setImageResource(R.drawable.ic_position_align_bottum);

                alignTopButton2.setImageResource(R.drawable.ic_position_align_top);
                alignLeftButton3.setImageResource(R.drawable.ic_position_align_left);
                alignCenterButton3.setImageResource(R.drawable.ic_position_align_center);
                alignRightButton3.setImageResource(R.drawable.ic_position_align_right);
                alignMiddleButton2.setImageResource(R.drawable.ic_position_align_middle);
                alignBottomButton2.setImageResource(R.drawable.ic_position_align_bottum);

                alignTopButton.setEnabled(true);
                alignLeftButton.setEnabled(true);
                alignCenterButton.setEnabled(true);
                alignRightButton.setEnabled(true);
                alignMiddleButton.setEnabled(true);
                alignBottomButton.setEnabled(true);

                alignTopButton2.setEnabled(true);
                alignLeftButton3.setEnabled(true);
                alignCenterButton3.setEnabled(true);
                alignRightButton3.setEnabled(true);
                alignMiddleButton2.setEnabled(true);
                alignBottomButton2.setEnabled(true);
            }
        }

    /**
     * Audio can only be picked once the canvas holds at least one child. Otherwise a long toast
     * explains why and nothing opens.
     */
    public void openAudioControl()
    {
        PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Add Audio Control click", "Add Audio Control click name", "Audio");
        // Clears the shared background/sticker flag before a picker opens, as most entries in the
        // add-element sheet also do.
        PosterConstant.isasbgnotforsticker="";
        if (TextStickerEditor.hasChildren(canvasLayout))
        {
            showAudioSheet();
        } else {
            Toast.makeText(ImageEditorActivity.this, "you can not select audio till the poster has been created.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Rebuilds an image sticker from saved data, puts it on the canvas, replays the last edit
     * named by its undo/redo key, and records an "IMAGE_STICKER_All" undo entry. Bounds come from
     * the activity's canvasWidth/canvasHeight fields.
     */
    public void restoreSticker(WorkModelAllData stickerData, int canvasWidth, int canvasHeight) {
        StickerView stickerView = new StickerView(this);
        ComponentInfo componentInfo = new ComponentInfo();

        float posX = stickerData.getStcposx();
        float posY = stickerData.getStcposy();
        float stickerWidth = stickerData.getStickerwidth();
        float stickerHeight = stickerData.getStickerheight();

        componentInfo.setPosX(posX);
        componentInfo.setPosY(posY);
        componentInfo.setWidth((int) stickerWidth);
        componentInfo.setHeight((int) stickerHeight);
        String uriString = stickerData.getUristc();
        if (uriString != null) {
            imageUri= Uri.fromFile(new File(uriString));
            componentInfo.setImageUri(imageUri);
        }
        componentInfo.setStickerTag(imageUri.getPath());
        componentInfo.setLayerIndex(stickerData.getComponentInfo().getLayerIndex());
        componentInfo.setVisible(true);
        componentInfo.setRotation(stickerData.getComponentInfo().getRotation());
        String bitmapPath = stickerData.getComponentInfo().getFilePath();
        componentInfo.setFilePath(bitmapPath);
        componentInfo.setSourceBitmap(BitmapFactory.decodeFile(bitmapPath, new BitmapFactory.Options()));

        componentInfo.setKind("STICKER");
        float setOpacityseekval = stickerData.getOpacityseekval();
        componentInfo.setOpacity(setOpacityseekval);
        componentInfo.setOrder(0);
        componentInfo.setPosition("0,0");
        stickerView.setCanvasSize(this.canvasWidth,this. canvasHeight);
        stickerView.setType(stickerData.getAnimtype());
        stickerView.setRotation(stickerData.getROTATION());
        stickerView.setAnimationName(stickerData.getAnimationName());
        stickerView.setExtraParams(stickerData.getExtraParams());
        stickerView.setId(stickerData.getUndoRedoId());
        // The view is attached to the canvas before its filter and edit state are applied.
        // Everything after this line works on a view that is already on screen.
        canvasLayout.addView(stickerView);

        stickerView.setColorfilterposition(stickerData.getColorfilterposition());
        // The stored filter position indexes PosterUtils.filterPresets directly, so it must lie
        // within that array or this throws ArrayIndexOutOfBoundsException. The same index is
        // reused for the effect replay and the undo record.
        stickerView.setColorFilter(PosterUtils.filterPresets[stickerData.getColorfilterposition()]);

        stickerView.setFlipping(stickerData.getFlipping());
        stickerView.setSetOpacityseekval(setOpacityseekval);
        stickerView.setImagebrightness(stickerData.getImagebrightness());
        stickerView.setContraast(stickerData.getContraast());
        stickerView.setCheckcustom(stickerData.getCheckcustom());
        stickerView.setTintColor(stickerData.getTintColor());
        stickerView.setBrithness(stickerData.getBrithness());
        stickerView.setSaturation(stickerData.getSaturation());
        stickerView.setSubKeyundoredo(stickerData.getKeyStoredata());
        stickerView.setBorderVisibility(false);
        stickerView.setStickerListener(this);
        int colorFilterIndex = stickerData.getColorfilterposition();
        stickerView.setComponentInfo(componentInfo);
        // The stored flip values go straight to View.setRotationX/Y as degrees. A 180 about the X
        // axis mirrors the sticker vertically, and about the Y axis horizontally.
        stickerView.setRotationX(stickerData.getFlipvertical());
        stickerView.setRotationY(stickerData.getFliphorizontal());
        // Re-apply the last edit stored under the undo/redo key
        if (stickerData.getKeyStoredata() != null)
        {
            // At most one of these branches runs, since each compares the same key to a different
            // constant. A null key skips the block, so only the base properties set above apply.
            if (stickerData.getKeyStoredata().equals("ImageSticker_editing_adjust_colorpickertint")) {
                // The tint and color-picker replays always pass a fixed 90 and take the color from
                // the stored tint.
                stickerView.applyTintWithAlpha(90, stickerData.getTintColor(), stickerData.getCheckforstc());
            }
            if (stickerData.getKeyStoredata().equals("ImageSticker_editing_opacity")) {
                stickerView.applyOpacity(setOpacityseekval, stickerData.getCheckforstc());
            }
            if (stickerData.getKeyStoredata().equals("ImageSticker_editing_adjust_colorpickeronly")) {
                stickerView.applyTintColor(90, stickerData.getTintColor(), stickerData.getCheckforstc());
            }
            if (stickerData.getKeyStoredata().equals("ImageSticker_editing_adjust_brightness")) {
                stickerView.applyBrightnessFilter(stickerData.getImagebrightness(), stickerData.getCheckforstc());
            }
            if (stickerData.getKeyStoredata().equals("ImageSticker_editing_adjust_contrast")) {
                stickerView.applyContrast(stickerData.getContraast(), stickerData.getBrithness(), stickerData.getSaturation(), stickerData.getCheckforstc());
            }
            if (stickerData.getKeyStoredata().equals("ImageSticker_editing_adjust_saturations")) {
                stickerView.applySaturation(stickerData.getContraast(), stickerData.getBrithness(), (int) stickerData.getSaturation(), stickerData.getCheckforstc());
            }
            if (stickerData.getKeyStoredata().equals("ImageSticker_editing_adjust_xprocess")) {
                stickerView.applyXProcess(stickerData.getBrithness(), stickerData.getCheckforstc());
            }
            if (stickerData.getKeyStoredata().equals("ImageSticker_editing_rotation")) {
                stickerView.setRotation(stickerData.getROTATION());
            }
            if ((stickerData.getKeyStoredata().equals("IMAGE_STICKER_effect"))) {
                stickerView.applyColorFilter(PosterUtils.filterPresets[colorFilterIndex], stickerData.getCheckforstc());
            }
            if ((stickerData.getKeyStoredata().equals("ImageSticker_editing_adjust_vignette"))) {
                // For the vignette key the saturation field holds the vignette strength, truncated
                // to int.
                stickerView.setImagevignette((int)stickerData.getSaturation());
            }
            if ((stickerData.getKeyStoredata().equals("ImageSticker_editing_adjust_blurr"))) {
                if((int)stickerData.getSaturation()>0){
                    // The saturation field carries the blur radius for this key. The float is
                    // truncated toward zero, so 2.7 becomes 2, and anything at or below 0 is
                    // raised to 1. Both paths pass the static currentActivity, which must already
                    // be set.
                    stickerView.applyFilter(currentActivity, (int) stickerData.getSaturation());
                }else{
                    stickerView.applyFilter(currentActivity, 1);
                }
            }
        }

        // This undo entry snapshots the restored sticker, so undo can remove or revert it like a
        // freshly added one.
        UndoRedoAllData UndoRedoAllDatas = new UndoRedoAllData();
        UndoRedoAllDatas.setResizableStickerView(stickerView);
        UndoRedoAllDatas.setType("IMAGE_STICKER_All");
        UndoRedoAllDatas.setComponentInfo(componentInfo);
        UndoRedoAllDatas.setAnimtype(stickerData.getAnimtype());
        UndoRedoAllDatas.setAnimationName(stickerData.getAnimationName());
        UndoRedoAllDatas.setSubKeyundoredo(stickerData.getKeyStoredata());
        UndoRedoAllDatas.setStickerwidth((int) stickerWidth);
        UndoRedoAllDatas.setStickerheight((int) stickerHeight);
        UndoRedoAllDatas.setReplaceBitmap(stickerView.getComponentInfo().getSourceBitmap());
        UndoRedoAllDatas.setUristc(stickerView.getComponentInfo().getImageUri());
        UndoRedoAllDatas.setReplacepath("");
        UndoRedoAllDatas.setImagebrightness(0);
        UndoRedoAllDatas.setUndoRedoId(stickerView.getId());
        UndoRedoAllDatas.setOpacityseekval(setOpacityseekval);
        UndoRedoAllDatas.setStcposx(posX);
        UndoRedoAllDatas.setStcposy(posY);
        UndoRedoAllDatas.setFlipping(stickerData.getFlipping());
        UndoRedoAllDatas.setTintColor(0);
        UndoRedoAllDatas.setContraast(stickerData.getContraast());
        UndoRedoAllDatas.setBrithness(stickerData.getBrithness());
        UndoRedoAllDatas.setSaturation(stickerData.getSaturation());
        UndoRedoAllDatas.setCheckforstc(stickerData.getCheckforstc());
        UndoRedoAllDatas.setColorFilter(PosterUtils.filterPresets[colorFilterIndex]);
        UndoRedoAllDatas.setColorfilterposition(colorFilterIndex);

        PosterConstant.AddUndoReduData(UndoRedoAllDatas);
        // undoCount mirrors the undo list size after the add. pendingCount counts stickers
        // restored this way. The poster is then flagged as having unsaved changes.
        undoCount = PosterConstant.undoArray.size();
        pendingCount++;
        hasUnsavedChanges = true;
    }

    public void setupColorPalette() {
        colorRecycler = findViewById(R.id.recycle_color);
        imgColorPicker = findViewById(R.id.imgcolorpicker);
        imgDocColor4 = findViewById(R.id.doc_color_4);
        imgDocColor3 = findViewById(R.id.doc_color_3);
        imgDocColor2 = findViewById(R.id.doc_color_2);
        imgDocColor1 = findViewById(R.id.doc_color_1);

        ColorSelectAdapter colorAdapter = new ColorSelectAdapter(this, PosterUtils.colorPalette, selectedColorIndex);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        colorRecycler.setLayoutManager(layoutManager);
        colorRecycler.setAdapter(colorAdapter);

        // The adapter reports the position as an Object. It must be an Integer index into
        // PosterUtils.colorPalette, which holds color resource ids resolved here.
        colorAdapter.setListener((Object view, Object position, Object colorRes, Object extra) -> {
            int pos = (int) position;
            int color = getResources().getColor(PosterUtils.colorPalette[pos]);
            TextStickerEditor.applyTextColor(color, canvasLayout, true);
        });

        // The picker and the four fixed document colors all recolor text through the same call as
        // the palette.
        imgColorPicker.setOnClickListener(view -> showTextColorPicker());
        imgDocColor4.setOnClickListener(view -> TextStickerEditor.applyTextColor(getResources().getColor(R.color.documentcolor4), canvasLayout, true));
        imgDocColor3.setOnClickListener(view -> TextStickerEditor.applyTextColor(getResources().getColor(R.color.documentcolor3), canvasLayout, true));
        imgDocColor2.setOnClickListener(view -> TextStickerEditor.applyTextColor(getResources().getColor(R.color.documentcolor2), canvasLayout, true));
        imgDocColor1.setOnClickListener(view -> TextStickerEditor.applyTextColor(getResources().getColor(R.color.documentcolor1), canvasLayout, true));
    }

    /**
     * colorGridRecycler and colorPickerButton are not looked up here. They must already be bound,
     * or this throws NullPointerException.
     */
    public void setupColorGrid() {
        ColorSwatchAdapter colorAdapter = new ColorSwatchAdapter(this, PosterConstant.colors_new);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        colorGridRecycler.setLayoutManager(layoutManager);
        colorGridRecycler.setAdapter(colorAdapter);

        colorAdapter.setListener((Object view, Object position, Object colorRes, Object extra) -> {
            int pos = (int) position;
            // The position indexes PosterConstant.colors_new, which holds color resource ids. The
            // color is applied to stickers rather than to text.
            int color = getResources().getColor(PosterConstant.colors_new[pos]);
            applyColorToStickers(color, true);
        });
        colorPickerButton.setOnClickListener(view -> showColorPickerSheet());
    }

    /**
     * Builds and shows the full-screen add-element sheet. Every entry dismisses the sheet before
     * starting its action.
     */
    public void showAddElementSheet() {
        BottomSheetDialog bottomSheet = new BottomSheetDialog(this, R.style.AppTheme_FullScreenDialog_ann);
        bottomSheet.setContentView(R.layout.backgroundselction_btmsheet_customedit);
        // getColor(int, Theme) only exists from API 23 (M). Older versions fall back to the
        // single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bottomSheet.getWindow().setStatusBarColor(getResources().getColor(R.color.white, getTheme()));
        } else {
            bottomSheet.getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
        // FLAG_FULLSCREEN hides the status bar while the sheet is open.
        bottomSheet.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // These lookups only work after setContentView above, because they search the sheet's own
        // layout.
        relCloseSheet = bottomSheet.findViewById(R.id.relviewopenclose_bottomsheet);
        relAudio = bottomSheet.findViewById(R.id.nkrel_bt_audio);
        relDraft = bottomSheet.findViewById(R.id.rel_bt_draft);
        imgNewButton = bottomSheet.findViewById(R.id.imgbt_new);
        relTemplate = bottomSheet.findViewById(R.id.rel_bt_template);
        relPhotos = bottomSheet.findViewById(R.id.rel_bt_photos);
        relElements = bottomSheet.findViewById(R.id.rel_bt_elements);
        relBackground = bottomSheet.findViewById(R.id.rel_bt_background);
        relFonts = bottomSheet.findViewById(R.id.rel_bt_fonts);
        relGallery = bottomSheet.findViewById(R.id.rel_bt_gallery);
        cardOriginalAnim = bottomSheet.findViewById(R.id.reloriginalanim_bottomsheet);

        // The "new" badge on the draft entry stays visible until draft has been tapped once. That
        // tap stores draftOnceClicked permanently.
        if (PrefsHelper.getBoolean(ImageEditorActivity.this, "draftOnceClicked", false)) {
            imgNewButton.setVisibility(View.GONE);
        } else {
            imgNewButton.setVisibility(View.VISIBLE);
        }
        relCloseSheet.setOnClickListener(view -> bottomSheet.dismiss());
        relTemplate.setOnClickListener(view -> {
            bottomSheet.dismiss();
            PosterConstant.isasbgnotforsticker = "";
            PosterConstant.isfromimagemainstc = true;
            // Index 1 opens templates. Photos is 2, background 3, gallery 4, elements 5, and
            // drafts 0 with the second argument true.
            showFragmentDialog(1, false, false, false);
        });

        relPhotos.setOnClickListener(view -> {
            bottomSheet.dismiss();
            PosterConstant.isasbgnotforsticker = "";
            PosterConstant.isfromimagemainstc = true;
            showFragmentDialog(2, false, false, true);
        });
        relDraft.setOnClickListener(view -> {
            bottomSheet.dismiss();
            PrefsHelper.putBoolean(ImageEditorActivity.this, "draftOnceClicked", true);
            showFragmentDialog(0, true, false, false);
        });
        relBackground.setOnClickListener(view -> {
            bottomSheet.dismiss();
            PosterConstant.isasbgnotforsticker = "";
            // Background is the only picker entry that clears isfromimagemainstc. Template,
            // photos, elements and gallery set it true.
            PosterConstant.isfromimagemainstc = false;
            showFragmentDialog(3, false, false, true);
        });
        relElements.setOnClickListener(view -> {
            bottomSheet.dismiss();
            PosterConstant.isasbgnotforsticker = "";
            PosterConstant.isfromimagemainstc = true;
            showFragmentDialog(5, false, false, true);
        });
        relFonts.setOnClickListener(view -> {
            bottomSheet.dismiss();
            PosterConstant.isasbgnotforsticker = "";
            Intent intent = new Intent(ImageEditorActivity.this, FontDownloadActivity.class);
            // The font screen opens, after an ad, only with a network connection. Offline, a
            // no-internet dialog shows instead.
            if (AdsManager.isNetworkConnected(ImageEditorActivity.this)) {
                AdsManager.showAdThenStart(ImageEditorActivity.this, intent);
            } else {
                PosterUtils.showNoInternetDialog(ImageEditorActivity.this, false);
            }
        });
        relGallery.setOnClickListener(view -> {
            bottomSheet.dismiss();
            PosterConstant.isasbgnotforsticker = "";
            PosterConstant.isfromimagemainstc = true;
            showFragmentDialog(4, false, false, true);
        });
        // Audio opens its own sheet directly and does not touch the shared picker flags.
        relAudio.setOnClickListener(view -> {
            bottomSheet.dismiss();
            showAudioSheet();
        });
        bottomSheet.show();
    }

    /**
     * Binds the text editing controls and attaches their handlers. Fields not looked up here but
     * given a listener in this method (editorRootLayout, boldChangeIcon, rotateIcon2, deleteIcon,
     * nudgeIcon, loadingAnimation2) must be non-null by the time their listener is set, or a
     * NullPointerException is thrown. Fields used only inside the handlers, such as overlayView,
     * lineHeightIcon and the panels, need to be assigned before the first click.
     */
    public void initEditorViews() {
        this.alignLeftButton2 = findViewById(com.belrotor.postermaker.editor.R.id.btnMenuAlignLeft);
        this.alignCenterButton2 = findViewById(com.belrotor.postermaker.editor.R.id.btnMenuAlignCenter);
        this.alignRightButton2 = findViewById(com.belrotor.postermaker.editor.R.id.btnMenuAlignRight);
        this.flipButton = findViewById(com.belrotor.postermaker.editor.R.id.btnMenunormaltext);
        this.bulletedTextButton = findViewById(com.belrotor.postermaker.editor.R.id.btnMenubulletedtext);
        this.bulletedListButton = findViewById(com.belrotor.postermaker.editor.R.id.btnMenunumberedtext);
        this.capNoneButton = findViewById(com.belrotor.postermaker.editor.R.id.btnMenuCapsNone);
        this.capAllButton = findViewById(com.belrotor.postermaker.editor.R.id.btnMenuCapsCap);
        this.capsSmallButton = findViewById(com.belrotor.postermaker.editor.R.id.btnMenuCapsSmallCap);
        this.capsSmallCap2Button = findViewById(com.belrotor.postermaker.editor.R.id.btnMenuCapsSmallCap2);
        this.forwardIcon = findViewById(com.belrotor.postermaker.editor.R.id.img_position_forward);
        this.backwardIcon = findViewById(com.belrotor.postermaker.editor.R.id.img_position_backward);
        this.alignRightButton = findViewById(com.belrotor.postermaker.editor.R.id.img_position_align_right);
        this.alignCenterButton = findViewById(com.belrotor.postermaker.editor.R.id.img_position_align_center);
        this.alignLeftButton = findViewById(com.belrotor.postermaker.editor.R.id.img_position_align_left);
        this.alignTopButton = findViewById(com.belrotor.postermaker.editor.R.id.img_position_align_top);
        this.alignMiddleButton = findViewById(com.belrotor.postermaker.editor.R.id.img_position_align_middle);
        this.alignBottomButton = findViewById(com.belrotor.postermaker.editor.R.id.img_position_align_bottum);
        this.flipHorizontalButton = findViewById(com.belrotor.postermaker.editor.R.id.textsticker_fontstyletext);
        this.fontSizeIcon = findViewById(com.belrotor.postermaker.editor.R.id.textsticker_textsize);
        this.backgroundPreview = findViewById(com.belrotor.postermaker.editor.R.id.textsticker_textcolor);
        this.orderedIcon = findViewById(com.belrotor.postermaker.editor.R.id.textsticker_ordered);
        this.boldChangeIcon = findViewById(com.belrotor.postermaker.editor.R.id.textsticker_bold);

        this.copyIcon = findViewById(com.belrotor.postermaker.editor.R.id.img_txted_copy);
        this.editButton = findViewById(com.belrotor.postermaker.editor.R.id.img_txted_edit_keyboard);
        this.rotationSeekBar = findViewById(com.belrotor.postermaker.editor.R.id.seekbarrotation_text);
        this.alignButton2 = findViewById(com.belrotor.postermaker.editor.R.id.textsticker_filter);
        this.flipButton4 = findViewById(com.belrotor.postermaker.editor.R.id.textsticker_position);
        this.opacityIcon = findViewById(com.belrotor.postermaker.editor.R.id.textsticker_opacity);
        this.boldButton = findViewById(com.belrotor.postermaker.editor.R.id.btnMenuStyleBold);
        this.italicButton = findViewById(com.belrotor.postermaker.editor.R.id.btnMenuStyleItalic);
        this.underlineButton = findViewById(com.belrotor.postermaker.editor.R.id.btnMenuStyleUnderline);
        this.lockIcon = findViewById(com.belrotor.postermaker.editor.R.id.img_txted_edit_lockunlok);
        this.textLayout = findViewById(com.belrotor.postermaker.editor.R.id.rel_hrzonal_textfields_main);
        this.textFilterLayout = findViewById(com.belrotor.postermaker.editor.R.id.rel_text_filter);
        this.noFilterButton = findViewById(com.belrotor.postermaker.editor.R.id.rel_textfilter_none);
        this.shadowFilterLayout = findViewById(com.belrotor.postermaker.editor.R.id.rel_textfilter_shadow);
        this.glowButton = findViewById(com.belrotor.postermaker.editor.R.id.rel_textfilter_glow);
        this.borderButton = findViewById(com.belrotor.postermaker.editor.R.id.rel_textfilter_border);
        this.splicButton = findViewById(com.belrotor.postermaker.editor.R.id.rel_textfilter_splic);
        this.echoButton = findViewById(com.belrotor.postermaker.editor.R.id.rel_textfilter_echo);
        this.glitchButton = findViewById(com.belrotor.postermaker.editor.R.id.rel_textfilter_glitch);
        this.neonButton = findViewById(com.belrotor.postermaker.editor.R.id.rel_textfilter_neon);
        this.curvedFilterLayout = findViewById(com.belrotor.postermaker.editor.R.id.rel_textfilter_curved);
        // From here on, each filter row has a plain icon and a _selected marker. editorImage,
        // backButton and editorPreview hold the shadow, splic and neon markers. The tool handlers
        // below hide eight of these markers on every switch; noFilterIcon is left as it is. A new
        // filter row needs its marker added to each of those lists.
        this.noneFilterIcon = findViewById(com.belrotor.postermaker.editor.R.id.img_none_filter);
        this.noFilterIcon = findViewById(com.belrotor.postermaker.editor.R.id.img_none_filter_selected);
        this.noneShadowIcon = findViewById(com.belrotor.postermaker.editor.R.id.img_none_shadow);
        this.editorImage = findViewById(com.belrotor.postermaker.editor.R.id.img_none_shadow_selected);
        this.noneGlowIcon = findViewById(com.belrotor.postermaker.editor.R.id.img_none_glow);
        this.glowSelectedIcon = findViewById(com.belrotor.postermaker.editor.R.id.img_none_glow_selected);
        this.noneBorderIcon = findViewById(com.belrotor.postermaker.editor.R.id.img_none_border);
        this.borderSelectedIcon = findViewById(com.belrotor.postermaker.editor.R.id.img_none_border_selected);
        this.noneSplicIcon = findViewById(com.belrotor.postermaker.editor.R.id.img_none_splic);
        this.backButton = findViewById(com.belrotor.postermaker.editor.R.id.img_none_splic_selected);
        this.noneEchoIcon = findViewById(com.belrotor.postermaker.editor.R.id.img_none_echo);
        this.echoSelectedIcon = findViewById(com.belrotor.postermaker.editor.R.id.img_none_echo_selected);
        this.noneGlitchIcon = findViewById(com.belrotor.postermaker.editor.R.id.img_none_glitch);
        this.glitchSelectedIcon = findViewById(com.belrotor.postermaker.editor.R.id.img_none_glitch_selected);
        this.noneNeonIcon = findViewById(com.belrotor.postermaker.editor.R.id.img_none_neon);
        this.editorPreview = findViewById(com.belrotor.postermaker.editor.R.id.img_none_neon_selected);
        this.noneCurveIcon = findViewById(com.belrotor.postermaker.editor.R.id.img_none_curve);
        this.extraSelectedIcon = findViewById(com.belrotor.postermaker.editor.R.id.img_none_curve_selected);
        // setupColorPalette and setupListeners run before the handlers below are attached. A View
        // holds a single OnClickListener, so if either method sets one on a view handled below,
        // the listener set here replaces it.
        setupColorPalette();
        setupListeners();
        // Consume touches so they do not reach the views underneath
        this.editorRootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Opens boldChangePanel. Like the other tool handlers, it first resets the toolbar icons
        // to their plain drawables and gives only its own icon the selection drawable, so the
        // clicked tool is the one shown as active. A new toolbar icon has to be reset in every
        // handler. For loadingAnimation2, the plain state is the animation_editing animation and
        // the selected state is animation_editing_selection.
        this.boldChangeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayView.setVisibility(View.VISIBLE);
                lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height);
                alignButton2.setImageResource(R.drawable.ic_poster_texteditor_text_effect);
                editButton.setImageResource(R.drawable.ic_poster_texteditor_edit);
                flipHorizontalButton.setImageResource(R.drawable.ic_poster_texteditor_font);
                fontSizeIcon.setImageResource(R.drawable.ic_poster_texteditor_size);
                backgroundPreview.setImageResource(R.drawable.ic_poster_texteditor_color);
                alignMenuIcon.setImageResource(R.drawable.ic_poster_texteditor_paragraph);
                capitalTextIcon.setImageResource(R.drawable.ic_poster_texteditor_capital_text);
                orderedIcon.setImageResource(R.drawable.ic_poster_texteditor_title);
                flipButton4.setImageResource(R.drawable.ic_poster_texteditor_position);
                opacityIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                boldChangeIcon.setImageResource(R.drawable.ic_bold_new_selection_change);
                deleteIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                rotateIcon2.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                loadingAnimation2.setAnimation(R.raw.animation_editing);
                loadingAnimation2.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);
                extraSelectedIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                echoSelectedIcon.setVisibility(View.GONE);
                glitchSelectedIcon.setVisibility(View.GONE);
                editorPreview.setVisibility(View.GONE);
                borderSelectedIcon.setVisibility(View.GONE);
                glowSelectedIcon.setVisibility(View.GONE);
                editorImage.setVisibility(View.GONE);
                TextStickerEditor.showChildById(boldChangePanel.getId(),editorRootLayout);
                // Each panel passes its own factor to scaleBackground, ranging from 0.620f for the
                // edit tool to 0.909f for font size. The delete handler passes 1.0f.
                scaleBackground(0.850f);
            }
        });
        // Opens resizePanel with the text effect icon selected. The sibling panels are hidden by
        // hand, then applyConstraints is called with bottomToolbar's id for both id arguments.
        this.alignButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayView.setVisibility(View.VISIBLE);
                extraSelectedIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                echoSelectedIcon.setVisibility(View.GONE);
                glitchSelectedIcon.setVisibility(View.GONE);
                editorPreview.setVisibility(View.GONE);
                borderSelectedIcon.setVisibility(View.GONE);
                glowSelectedIcon.setVisibility(View.GONE);
                editorImage.setVisibility(View.GONE);
                alignLayout.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                fontSizePanel.setVisibility(View.GONE);
                fontPanel.setVisibility(View.GONE);
                opacityPanel.setVisibility(View.GONE);
                boldChangePanel.setVisibility(View.GONE);
                colorControlLayout.setVisibility(View.GONE);
                bottomPanel2.setVisibility(View.GONE);
                resizePanel.setVisibility(View.VISIBLE);
                alignMenuLayout.setVisibility(View.GONE);
                glitchPanel.setVisibility(View.GONE);
                capsLayout.setVisibility(View.GONE);
                lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height);
                alignButton2.setImageResource(R.drawable.ic_poster_texteditor_text_effect_selection);
                editButton.setImageResource(R.drawable.ic_poster_texteditor_edit);
                flipHorizontalButton.setImageResource(R.drawable.ic_poster_texteditor_font);
                fontSizeIcon.setImageResource(R.drawable.ic_poster_texteditor_size);
                backgroundPreview.setImageResource(R.drawable.ic_poster_texteditor_color);
                selectBorderedChild();
                alignMenuIcon.setImageResource(R.drawable.ic_poster_texteditor_paragraph);
                capitalTextIcon.setImageResource(R.drawable.ic_poster_texteditor_capital_text);
                orderedIcon.setImageResource(R.drawable.ic_poster_texteditor_title);
                flipButton4.setImageResource(R.drawable.ic_poster_texteditor_position);
                opacityIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                boldChangeIcon.setImageResource(R.drawable.ic_bold_new_change);
                deleteIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                rotateIcon2.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                loadingAnimation2.setAnimation(R.raw.animation_editing);
                loadingAnimation2.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);
                animationLayout.setVisibility(View.GONE);
                nudgePanel.setVisibility(View.GONE);
                lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height);
                LayoutConstraintHelper.selectTextMenuOption(bottomToolbar.getId(), bottomToolbar.getId(),bottomContainer,bottomPanel2,getApplicationContext());
                animationLayout.setVisibility(View.GONE);
                nudgePanel.setVisibility(View.GONE);
                scaleBackground(0.815f);
            }
        });
        // Bring forward and send backward always leave opposite enabled states. The one just used
        // is disabled and drawn with its _selection drawable, and the other is enabled. Both are
        // disabled together only by the position panel, when the canvas holds a single child.
        this.forwardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardIcon.setImageResource(R.drawable.ic_position_forward_selection);
                backwardIcon.setImageResource(R.drawable.ic_position_backward);
                forwardIcon.setEnabled(false);
                backwardIcon.setEnabled(true);
                // The whole canvasLayout is passed, not the selected view.
                TextStickerEffects.bringSelectedToFront(canvasLayout);
            }
        });
        this.backwardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardIcon.setImageResource(R.drawable.ic_position_forward);
                backwardIcon.setImageResource(R.drawable.ic_position_backward_selection);
                forwardIcon.setEnabled(true);
                backwardIcon.setEnabled(false);
                TextStickerEffects.moveFirstSelectedToTop(canvasLayout);
            }
        });
        // All six align handlers share one shape. For each selected child they align within the
        // bounds chosen by fromReEdit, record the position (text stickers only) and update the
        // align icons. The child count is read once before the loop. If several children are
        // selected, all of them are aligned, and updateAlignIcons ends with the coordinates of the
        // last one.
        this.alignTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float finalY;
                float finalX;
                int childCount = canvasLayout.getChildCount();
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                    View childView = canvasLayout.getChildAt(childIndex);

                    if (childView instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childView;
                        if (textSticker.getBorderVisibility()) {
                            finalX = textSticker.getX();
                            finalY = textSticker.getY();

                            if (fromReEdit) {
                                textSticker.alignTopEdge(
                                        canvasRightInitial,
                                        canvasBottomInitial
                                );
                            } else {
                                textSticker.alignTopEdge(normalWidth, normalHeight);
                            }

                            TextStickerEffects.recordPositionTop(finalX, finalY, childView);

                            updateAlignIcons(finalX, finalY);
                        }
                    }
                    // Image stickers are aligned the same way, but no TextStickerEffects record is
                    // made for them.
                    if (childView instanceof StickerView) {
                        StickerView stickerView = (StickerView) childView;
                        if (stickerView.getBorderVisbilty()) {
                            if (fromReEdit) {
                                stickerView.alignToTop(
                                        canvasRightInitial,
                                        canvasBottomInitial
                                );
                            } else {
                                stickerView.alignToTop(normalWidth, normalHeight);
                            }
                            finalX = stickerView.getX();
                            finalY = stickerView.getY();
                            updateAlignIcons(finalX, finalY);
                        }

                    }
                }
            }
        });
        this.alignMiddleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float finalY;
                float finalX;
                int childCount = canvasLayout.getChildCount();
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                    View childView = canvasLayout.getChildAt(childIndex);

                    if (childView instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childView;
                        if (textSticker.getBorderVisibility()) {
                            if (fromReEdit) {
                                textSticker.alignVerticalCenter(
                                        canvasRightInitial,
                                        canvasBottomInitial
                                );
                            } else {
                                textSticker.alignVerticalCenter(normalWidth, normalHeight);
                            }

                            // The coordinates are read after aligning, so both the recorded
                            // position and the icons reflect the new place.
                            finalX = textSticker.getX();
                            finalY = textSticker.getY();

                            TextStickerEffects.recordPositionMiddle(finalX, finalY, childView);
                            updateAlignIcons(finalX, finalY);
                        }
                    }
                    if (childView instanceof StickerView) {
                        StickerView stickerView = (StickerView) childView;
                        if (stickerView.getBorderVisbilty()) {
                            if (fromReEdit) {
                                stickerView.centerVertically(
                                        canvasRightInitial,
                                        canvasBottomInitial
                                );
                            } else {
                                stickerView.centerVertically(normalWidth, normalHeight);
                            }
                            finalX = stickerView.getX();
                            finalY = stickerView.getY();
                            updateAlignIcons(finalX, finalY);
                        }

                    }
                }
            }
        });
        this.alignBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float finalY;
                float finalX;
                int childCount = canvasLayout.getChildCount();
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                    View childView = canvasLayout.getChildAt(childIndex);

                    if (childView instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childView;
                        if (textSticker.getBorderVisibility()) {
                            if (fromReEdit) {
                                textSticker.alignBottomCenter(
                                        canvasRightInitial,
                                        canvasBottomInitial
                                );
                            } else {
                                textSticker.alignBottomCenter(normalWidth, normalHeight);
                            }

                            finalX = textSticker.getX();
                            finalY = textSticker.getY();

                            TextStickerEffects.recordPositionBottom(finalX, finalY, childView);
                            updateAlignIcons(finalX, finalY);
                        }
                    }
                    if (childView instanceof StickerView) {
                        StickerView stickerView = (StickerView) childView;
                        if (stickerView.getBorderVisbilty()) {
                            if (fromReEdit) {
                                stickerView.alignToBottom(
                                        canvasRightInitial,
                                        canvasBottomInitial
                                );
                            } else {
                                stickerView.alignToBottom(normalWidth, normalHeight);
                            }
                            finalX = stickerView.getX();
                            finalY = stickerView.getY();
                            updateAlignIcons(finalX, finalY);
                        }

                    }
                }
            }
        });
        this.alignRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float finalY;
                float finalX;
                int childCount = canvasLayout.getChildCount();
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                    View childView = canvasLayout.getChildAt(childIndex);

                    if (childView instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childView;
                        if (textSticker.getBorderVisibility()) {
                            if (fromReEdit) {
                                textSticker.alignRightEdge(
                                        canvasRightInitial,
                                        canvasBottomInitial
                                );
                            } else {
                                textSticker.alignRightEdge(normalWidth, normalHeight);
                            }

                            finalX = textSticker.getX();
                            finalY = textSticker.getY();

                            TextStickerEffects.recordPositionRight(finalX, finalY, childView);
                            updateAlignIcons(finalX, finalY);
                        }
                    }
                    if (childView instanceof StickerView) {
                        StickerView stickerView = (StickerView) childView;
                        if (stickerView.getBorderVisbilty()) {
                            if (fromReEdit) {
                                stickerView.alignToRight(
                                        canvasRightInitial,
                                        canvasBottomInitial
                                );
                            } else {
                                stickerView.alignToRight(normalWidth, normalHeight);
                            }
                            finalX = stickerView.getX();
                            finalY = stickerView.getY();
                            updateAlignIcons(finalX, finalY);
                        }

                    }
                }
            }
        });
        this.alignCenterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float finalY;
                float finalX;
                int childCount = canvasLayout.getChildCount();
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                    View childView = canvasLayout.getChildAt(childIndex);

                    if (childView instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childView;
                        if (textSticker.getBorderVisibility()) {
                            if (fromReEdit) {
                                textSticker.alignHorizontalCenter(
                                        canvasRightInitial,
                                        canvasBottomInitial
                                );
                            } else {
                                textSticker.alignHorizontalCenter(normalWidth, normalHeight);
                            }

                            finalX = textSticker.getX();
                            finalY = textSticker.getY();

                            TextStickerEffects.recordPositionCenter(finalX, finalY, childView);
                            updateAlignIcons(finalX, finalY);
                        }
                    }
                    if (childView instanceof StickerView) {
                        StickerView stickerView = (StickerView) childView;
                        if (stickerView.getBorderVisbilty()) {
                            if (fromReEdit) {
                                stickerView.centerHorizontally(
                                        canvasRightInitial,
                                        canvasBottomInitial
                                );
                            } else {
                                stickerView.centerHorizontally(normalWidth, normalHeight);
                            }
                            finalX = stickerView.getX();
                            finalY = stickerView.getY();
                            updateAlignIcons(finalX, finalY);
                        }

                    }
                }
            }
        });

        this.alignLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float finalY;
                float finalX;
                int childCount = canvasLayout.getChildCount();
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                    View childView = canvasLayout.getChildAt(childIndex);

                    if (childView instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childView;
                        if (textSticker.getBorderVisibility()) {
                            if (fromReEdit) {
                                textSticker.alignLeftEdge(
                                        canvasRightInitial,
                                        canvasBottomInitial
                                );
                            } else {
                                textSticker.alignLeftEdge(normalWidth, normalHeight);
                            }

                            finalX = textSticker.getX();
                            finalY = textSticker.getY();

                            TextStickerEffects.recordPositionLeft(finalX, finalY, childView);
                            updateAlignIcons(finalX, finalY);
                        }
                    }
                    if (childView instanceof StickerView) {
                        StickerView stickerView = (StickerView) childView;
                        if (stickerView.getBorderVisbilty()) {
                            if (fromReEdit) {
                                stickerView.alignToLeft(
                                        canvasRightInitial,
                                        canvasBottomInitial
                                );
                            } else {
                                stickerView.alignToLeft(normalWidth, normalHeight);
                            }
                            finalX = stickerView.getX();
                            finalY = stickerView.getY();
                            updateAlignIcons(finalX, finalY);
                        }

                    }
                }
            }
        });

        // Opens fontPanel through constrainToParent. Besides the usual icon reset, this handler
        // also sets boldButton and italicButton to their _disable drawables.
        this.flipHorizontalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayView.setVisibility(View.VISIBLE);
                lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height);
                alignButton2.setImageResource(R.drawable.ic_poster_texteditor_text_effect);
                editButton.setImageResource(R.drawable.ic_poster_texteditor_edit);
                flipHorizontalButton.setImageResource(R.drawable.ic_poster_texteditor_font_selection);
                fontSizeIcon.setImageResource(R.drawable.ic_poster_texteditor_size);
                backgroundPreview.setImageResource(R.drawable.ic_poster_texteditor_color);
                boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_disable);
                italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_disable);
                alignMenuIcon.setImageResource(R.drawable.ic_poster_texteditor_paragraph);
                capitalTextIcon.setImageResource(R.drawable.ic_poster_texteditor_capital_text);
                orderedIcon.setImageResource(R.drawable.ic_poster_texteditor_title);
                flipButton4.setImageResource(R.drawable.ic_poster_texteditor_position);
                opacityIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                boldChangeIcon.setImageResource(R.drawable.ic_bold_new_change);
                deleteIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                rotateIcon2.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                loadingAnimation2.setAnimation(R.raw.animation_editing);
                loadingAnimation2.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);
                extraSelectedIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                echoSelectedIcon.setVisibility(View.GONE);
                glitchSelectedIcon.setVisibility(View.GONE);
                editorPreview.setVisibility(View.GONE);
                borderSelectedIcon.setVisibility(View.GONE);
                glowSelectedIcon.setVisibility(View.GONE);
                editorImage.setVisibility(View.GONE);
                TextStickerEditor.showChildById(fontPanel.getId(),editorRootLayout);
                scaleBackground(0.768f);
            }
        });

        this.flipButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayView.setVisibility(View.VISIBLE);
                selectBorderedChild();
                lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height);
                alignButton2.setImageResource(R.drawable.ic_poster_texteditor_text_effect);
                editButton.setImageResource(R.drawable.ic_poster_texteditor_edit);
                flipHorizontalButton.setImageResource(R.drawable.ic_poster_texteditor_font);
                fontSizeIcon.setImageResource(R.drawable.ic_poster_texteditor_size);
                backgroundPreview.setImageResource(R.drawable.ic_poster_texteditor_color);
                alignMenuIcon.setImageResource(R.drawable.ic_poster_texteditor_paragraph);
                capitalTextIcon.setImageResource(R.drawable.ic_poster_texteditor_capital_text);
                orderedIcon.setImageResource(R.drawable.ic_poster_texteditor_title);
                flipButton4.setImageResource(R.drawable.ic_poster_texteditor_position_selection);
                opacityIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                boldChangeIcon.setImageResource(R.drawable.ic_bold_new_change);
                deleteIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                rotateIcon2.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                loadingAnimation2.setAnimation(R.raw.animation_editing);
                loadingAnimation2.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);
                // With exactly one child there is nothing to reorder, so both position buttons are
                // disabled and drawn in their selection state. With zero or several children, the
                // buttons keep whatever state they last had.
                if (canvasLayout.getChildCount() == 1) {
                    forwardIcon.setImageResource(R.drawable.ic_position_forward_selection);
                    backwardIcon.setImageResource(R.drawable.ic_position_backward_selection);

                    forwardIcon.setEnabled(false);
                    backwardIcon.setEnabled(false);
                }
                extraSelectedIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                echoSelectedIcon.setVisibility(View.GONE);
                glitchSelectedIcon.setVisibility(View.GONE);
                editorPreview.setVisibility(View.GONE);
                borderSelectedIcon.setVisibility(View.GONE);
                glowSelectedIcon.setVisibility(View.GONE);
                editorImage.setVisibility(View.GONE);
                alignLayout.setVisibility(View.GONE);
                bottomToolbar.setVisibility(View.GONE);
                fontSizePanel.setVisibility(View.GONE);
                fontPanel.setVisibility(View.GONE);
                opacityPanel.setVisibility(View.GONE);
                boldChangePanel.setVisibility(View.GONE);
                colorControlLayout.setVisibility(View.GONE);
                bottomPanel2.setVisibility(View.GONE);
                resizePanel.setVisibility(View.VISIBLE);
                alignMenuLayout.setVisibility(View.GONE);
                glitchPanel.setVisibility(View.GONE);
                capsLayout.setVisibility(View.GONE);
                // Both id arguments are adjustPanel's id. bottomPanel2, hidden just above, is
                // passed in together with bottomContainer.
                LayoutConstraintHelper.selectTextMenuOption(
                        adjustPanel.getId(),
                        adjustPanel.getId(),
                        bottomContainer,
                        bottomPanel2,
                        getApplicationContext()
                );
                animationLayout.setVisibility(View.GONE);
                nudgePanel.setVisibility(View.GONE);
                scaleBackground(0.634f);
            }
        });

        this.rotateIcon2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayView.setVisibility(View.VISIBLE);
                selectBorderedChild();
                lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height);
                alignButton2.setImageResource(R.drawable.ic_poster_texteditor_text_effect);
                editButton.setImageResource(R.drawable.ic_poster_texteditor_edit);
                flipHorizontalButton.setImageResource(R.drawable.ic_poster_texteditor_font);
                fontSizeIcon.setImageResource(R.drawable.ic_poster_texteditor_size);
                backgroundPreview.setImageResource(R.drawable.ic_poster_texteditor_color);
                alignMenuIcon.setImageResource(R.drawable.ic_poster_texteditor_paragraph);
                capitalTextIcon.setImageResource(R.drawable.ic_poster_texteditor_capital_text);
                orderedIcon.setImageResource(R.drawable.ic_poster_texteditor_title);
                flipButton4.setImageResource(R.drawable.ic_poster_texteditor_position);
                opacityIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                boldChangeIcon.setImageResource(R.drawable.ic_bold_new_change);
                loadingAnimation2.setAnimation(R.raw.animation_editing);
                loadingAnimation2.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);
                deleteIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                rotateIcon2.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate_selection);
                extraSelectedIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                echoSelectedIcon.setVisibility(View.GONE);
                glitchSelectedIcon.setVisibility(View.GONE);
                editorPreview.setVisibility(View.GONE);
                borderSelectedIcon.setVisibility(View.GONE);
                glowSelectedIcon.setVisibility(View.GONE);
                editorImage.setVisibility(View.GONE);

                TextStickerEditor.showChildById(rotatePanel.getId(),editorRootLayout);
                scaleBackground(0.905f);
            }
        });
        // The panel area is reset and scaleBackground receives 1.0f before the selected stickers
        // are removed. hideEditorPanels(false) runs after the removal, so it sees the canvas
        // without them. Unlike the panel handlers, this one does not make overlayView visible.
        this.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBorderedChild();
                lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height);
                alignButton2.setImageResource(R.drawable.ic_poster_texteditor_text_effect);
                editButton.setImageResource(R.drawable.ic_poster_texteditor_edit);
                flipHorizontalButton.setImageResource(R.drawable.ic_poster_texteditor_font);
                fontSizeIcon.setImageResource(R.drawable.ic_poster_texteditor_size);
                backgroundPreview.setImageResource(R.drawable.ic_poster_texteditor_color);
                alignMenuIcon.setImageResource(R.drawable.ic_poster_texteditor_paragraph);
                capitalTextIcon.setImageResource(R.drawable.ic_poster_texteditor_capital_text);
                orderedIcon.setImageResource(R.drawable.ic_poster_texteditor_title);
                flipButton4.setImageResource(R.drawable.ic_poster_texteditor_position);
                opacityIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                boldChangeIcon.setImageResource(R.drawable.ic_bold_new_change);
                loadingAnimation2.setAnimation(R.raw.animation_editing);
                loadingAnimation2.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);
                deleteIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete_selection);
                rotateIcon2.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                extraSelectedIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                echoSelectedIcon.setVisibility(View.GONE);
                glitchSelectedIcon.setVisibility(View.GONE);
                editorPreview.setVisibility(View.GONE);
                borderSelectedIcon.setVisibility(View.GONE);
                glowSelectedIcon.setVisibility(View.GONE);
                editorImage.setVisibility(View.GONE);
                // 0 is passed where the other handlers pass a panel id.
                TextStickerEditor.showChildById(0,editorRootLayout);
                scaleBackground(1.0f);
                TextStickerEffects.deleteBorderedStickers(canvasLayout);
                hideEditorPanels(false);
            }
        });

        // Opens the font size panel, first syncing fontSizeSeekBar with the selected text
        // sticker's size.
        this.fontSizeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayView.setVisibility(View.VISIBLE);
                selectBorderedChild();
                lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height);
                alignButton2.setImageResource(R.drawable.ic_poster_texteditor_text_effect);
                editButton.setImageResource(R.drawable.ic_poster_texteditor_edit);
                flipHorizontalButton.setImageResource(R.drawable.ic_poster_texteditor_font);
                fontSizeIcon.setImageResource(R.drawable.ic_poster_texteditor_size_selection);
                backgroundPreview.setImageResource(R.drawable.ic_poster_texteditor_color);
                alignMenuIcon.setImageResource(R.drawable.ic_poster_texteditor_paragraph);
                capitalTextIcon.setImageResource(R.drawable.ic_poster_texteditor_capital_text);
                orderedIcon.setImageResource(R.drawable.ic_poster_texteditor_title);
                flipButton4.setImageResource(R.drawable.ic_poster_texteditor_position);
                opacityIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                boldChangeIcon.setImageResource(R.drawable.ic_bold_new_change);
                deleteIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                rotateIcon2.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                loadingAnimation2.setAnimation(R.raw.animation_editing);
                loadingAnimation2.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);
                extraSelectedIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                echoSelectedIcon.setVisibility(View.GONE);
                glitchSelectedIcon.setVisibility(View.GONE);
                editorPreview.setVisibility(View.GONE);
                borderSelectedIcon.setVisibility(View.GONE);
                glowSelectedIcon.setVisibility(View.GONE);
                editorImage.setVisibility(View.GONE);
                // Only the first selected text sticker is read, and the break ignores any later
                // selected ones. Image stickers are skipped.
                int childCount = canvasLayout.getChildCount();
                for (int childIndex = 0; childIndex < childCount; childIndex++) {
                    View childView = canvasLayout.getChildAt(childIndex);
                    if (childView instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) childView;
                        if (textSticker.getBorderVisibility()) {
                            fontScale = textSticker.getProgress_fontsize();
                            break;
                        }
                    }
                }
                // Example: a font progress of 1.5 puts the seek bar at 18. With no selected text
                // sticker, the previous fontScale is shown again.
                fontSizeSeekBar.setProgress(fontScale * 12);
                TextStickerEditor.showChildById(fontSizePanel.getId(),editorRootLayout);
                scaleBackground(0.909f);
            }
        });
        this.backgroundPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayView.setVisibility(View.VISIBLE);
                selectBorderedChild();
                lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height);
                alignButton2.setImageResource(R.drawable.ic_poster_texteditor_text_effect);
                editButton.setImageResource(R.drawable.ic_poster_texteditor_edit);
                flipHorizontalButton.setImageResource(R.drawable.ic_poster_texteditor_font);
                fontSizeIcon.setImageResource(R.drawable.ic_poster_texteditor_size);
                backgroundPreview.setImageResource(R.drawable.ic_poster_texteditor_color_selection);
                alignMenuIcon.setImageResource(R.drawable.ic_poster_texteditor_paragraph);
                capitalTextIcon.setImageResource(R.drawable.ic_poster_texteditor_capital_text);
                orderedIcon.setImageResource(R.drawable.ic_poster_texteditor_title);
                flipButton4.setImageResource(R.drawable.ic_poster_texteditor_position);
                opacityIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                boldChangeIcon.setImageResource(R.drawable.ic_bold_new_change);
                deleteIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                rotateIcon2.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                loadingAnimation2.setAnimation(R.raw.animation_editing);
                loadingAnimation2.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);
                extraSelectedIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                echoSelectedIcon.setVisibility(View.GONE);
                glitchSelectedIcon.setVisibility(View.GONE);
                editorPreview.setVisibility(View.GONE);
                borderSelectedIcon.setVisibility(View.GONE);
                glowSelectedIcon.setVisibility(View.GONE);
                editorImage.setVisibility(View.GONE);
                TextStickerEditor.showChildById(colorControlLayout.getId(),editorRootLayout);
                scaleBackground(0.717f);
            }
        });
        this.opacityIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayView.setVisibility(View.VISIBLE);
                selectBorderedChild();
                lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height);
                alignButton2.setImageResource(R.drawable.ic_poster_texteditor_text_effect);
                editButton.setImageResource(R.drawable.ic_poster_texteditor_edit);
                flipHorizontalButton.setImageResource(R.drawable.ic_poster_texteditor_font);
                fontSizeIcon.setImageResource(R.drawable.ic_poster_texteditor_size);
                backgroundPreview.setImageResource(R.drawable.ic_poster_texteditor_color);
                alignMenuIcon.setImageResource(R.drawable.ic_poster_texteditor_paragraph);
                capitalTextIcon.setImageResource(R.drawable.ic_poster_texteditor_capital_text);
                orderedIcon.setImageResource(R.drawable.ic_poster_texteditor_title);
                flipButton4.setImageResource(R.drawable.ic_poster_texteditor_position);
                opacityIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency_selection);
                deleteIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                rotateIcon2.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                loadingAnimation2.setAnimation(R.raw.animation_editing);
                loadingAnimation2.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);
                extraSelectedIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                echoSelectedIcon.setVisibility(View.GONE);
                glitchSelectedIcon.setVisibility(View.GONE);
                editorPreview.setVisibility(View.GONE);
                borderSelectedIcon.setVisibility(View.GONE);
                glowSelectedIcon.setVisibility(View.GONE);
                editorImage.setVisibility(View.GONE);
                TextStickerEditor.showChildById(opacityPanel.getId(),editorRootLayout);
                scaleBackground(0.878f);
            }
        });
        // Clicking the animation view opens animationLayout. The view switches itself to
        // animation_editing_selection and plays it.
        this.loadingAnimation2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayView.setVisibility(View.VISIBLE);
                selectBorderedChild();
                lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height);
                alignButton2.setImageResource(R.drawable.ic_poster_texteditor_text_effect);
                editButton.setImageResource(R.drawable.ic_poster_texteditor_edit);
                flipHorizontalButton.setImageResource(R.drawable.ic_poster_texteditor_font);
                fontSizeIcon.setImageResource(R.drawable.ic_poster_texteditor_size);
                backgroundPreview.setImageResource(R.drawable.ic_poster_texteditor_color);
                alignMenuIcon.setImageResource(R.drawable.ic_poster_texteditor_paragraph);
                capitalTextIcon.setImageResource(R.drawable.ic_poster_texteditor_capital_text);
                orderedIcon.setImageResource(R.drawable.ic_poster_texteditor_title);
                flipButton4.setImageResource(R.drawable.ic_poster_texteditor_position);
                opacityIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                boldChangeIcon.setImageResource(R.drawable.ic_bold_new_change);
                deleteIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                rotateIcon2.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                loadingAnimation2.setAnimation(R.raw.animation_editing_selection);
                loadingAnimation2.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);
                extraSelectedIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                echoSelectedIcon.setVisibility(View.GONE);
                glitchSelectedIcon.setVisibility(View.GONE);
                editorPreview.setVisibility(View.GONE);
                borderSelectedIcon.setVisibility(View.GONE);
                glowSelectedIcon.setVisibility(View.GONE);
                editorImage.setVisibility(View.GONE);
                TextStickerEditor.showChildById(animationLayout.getId(),editorRootLayout);
                scaleBackground(0.84f);
            }
        });
        // Opens nudgePanel through showChildById, as the bold and rotate tools do, rather than
        // through constrainToParent.
        this.nudgeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayView.setVisibility(View.VISIBLE);
                selectBorderedChild();
                lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height);
                alignButton2.setImageResource(R.drawable.ic_poster_texteditor_text_effect);
                editButton.setImageResource(R.drawable.ic_poster_texteditor_edit);
                flipHorizontalButton.setImageResource(R.drawable.ic_poster_texteditor_font);
                fontSizeIcon.setImageResource(R.drawable.ic_poster_texteditor_size);
                backgroundPreview.setImageResource(R.drawable.ic_poster_texteditor_color);
                alignMenuIcon.setImageResource(R.drawable.ic_poster_texteditor_paragraph);
                capitalTextIcon.setImageResource(R.drawable.ic_poster_texteditor_capital_text);
                orderedIcon.setImageResource(R.drawable.ic_poster_texteditor_title);
                flipButton4.setImageResource(R.drawable.ic_poster_texteditor_position);
                opacityIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                boldChangeIcon.setImageResource(R.drawable.ic_bold_new_change);
                deleteIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                rotateIcon2.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                loadingAnimation2.setAnimation(R.raw.animation_editing);
                loadingAnimation2.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist_selector);
                extraSelectedIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                echoSelectedIcon.setVisibility(View.GONE);
                glitchSelectedIcon.setVisibility(View.GONE);
                editorPreview.setVisibility(View.GONE);
                borderSelectedIcon.setVisibility(View.GONE);
                glowSelectedIcon.setVisibility(View.GONE);
                editorImage.setVisibility(View.GONE);
                TextStickerEditor.showChildById(nudgePanel.getId(),editorRootLayout);
                scaleBackground(0.9f);
            }
        });
        // Opens alignLayout through applyConstraints. It also resets the three list-style buttons
        // to their plain list drawables before the usual icon reset.
        this.orderedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayView.setVisibility(View.VISIBLE);
                selectBorderedChild();
                flipButton.setImageResource(R.drawable.ic_svg_normal_list);
                bulletedTextButton.setImageResource(R.drawable.ic_svg_ordered_list);
                bulletedListButton.setImageResource(R.drawable.ic_svg_bulleted_list);
                lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height);
                alignButton2.setImageResource(R.drawable.ic_poster_texteditor_text_effect);
                editButton.setImageResource(R.drawable.ic_poster_texteditor_edit);
                flipHorizontalButton.setImageResource(R.drawable.ic_poster_texteditor_font);
                fontSizeIcon.setImageResource(R.drawable.ic_poster_texteditor_size);
                backgroundPreview.setImageResource(R.drawable.ic_poster_texteditor_color);
                alignMenuIcon.setImageResource(R.drawable.ic_poster_texteditor_paragraph);
                capitalTextIcon.setImageResource(R.drawable.ic_poster_texteditor_capital_text);
                orderedIcon.setImageResource(R.drawable.ic_poster_texteditor_title_selection);
                flipButton4.setImageResource(R.drawable.ic_poster_texteditor_position);
                opacityIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                boldChangeIcon.setImageResource(R.drawable.ic_bold_new_change);
                deleteIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                rotateIcon2.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                loadingAnimation2.setAnimation(R.raw.animation_editing);
                loadingAnimation2.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);
                extraSelectedIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                echoSelectedIcon.setVisibility(View.GONE);
                glitchSelectedIcon.setVisibility(View.GONE);
                editorPreview.setVisibility(View.GONE);
                borderSelectedIcon.setVisibility(View.GONE);
                glowSelectedIcon.setVisibility(View.GONE);
                editorImage.setVisibility(View.GONE);
                bottomToolbar.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                fontSizePanel.setVisibility(View.GONE);
                fontPanel.setVisibility(View.GONE);
                opacityPanel.setVisibility(View.GONE);
                boldChangePanel.setVisibility(View.GONE);
                colorControlLayout.setVisibility(View.GONE);
                bottomPanel2.setVisibility(View.GONE);
                resizePanel.setVisibility(View.VISIBLE);
                alignMenuLayout.setVisibility(View.GONE);
                glitchPanel.setVisibility(View.GONE);
                capsLayout.setVisibility(View.GONE);
                LayoutConstraintHelper.selectTextMenuOption(
                        alignLayout.getId(),
                        alignLayout.getId(),
                        bottomContainer,
                        bottomPanel2,
                        getApplicationContext()
                );
                scaleBackground(0.884f);
            }
        });
        // Copies only the first selected text sticker, then returns at once, so one click makes
        // one copy even when several stickers are selected. The loop reads getChildCount on every
        // pass. Returning early also keeps it from reaching the copy if addCopy places it in
        // canvasLayout. With nothing selected, the handler only hides the selection markers.
        this.copyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraSelectedIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                echoSelectedIcon.setVisibility(View.GONE);
                glitchSelectedIcon.setVisibility(View.GONE);
                editorPreview.setVisibility(View.GONE);
                borderSelectedIcon.setVisibility(View.GONE);
                glowSelectedIcon.setVisibility(View.GONE);
                editorImage.setVisibility(View.GONE);
                if (canvasLayout.getChildCount() != 0) {
                    for (int childIndex = 0; childIndex < canvasLayout.getChildCount(); childIndex++) {
                        View childView = canvasLayout.getChildAt(childIndex);
                        if (childView instanceof TextStickerView) {
                            TextStickerView textSticker = (TextStickerView) childView;
                            if (textSticker.getBorderVisibility()) {
                                // Duplicate the selected text sticker
                                TextStickerEditor.hideBorders(canvasLayout);
                                TextStickerView copy = new TextStickerView(ImageEditorActivity.this);
                                copy.applyTextInfo(textSticker.getTextInfo(), false);
                                // View.generateViewId returns a new value on each call. The copy's
                                // view id and sticker id therefore differ from each other and from
                                // any other generated id.
                                copy.setId(View.generateViewId());
                                copy.setStcId(View.generateViewId());
                                // Registers this activity so the copy's sticker events reach it.
                                copy.setStickerListener(ImageEditorActivity.this);
                                TextStickerEffects.copyTextSticker(canvasLayout, copy, childView, ImageEditorActivity.this);
                                return;
                            }
                        }
                    }
                }
            }
        });
        // Hides the tool panels, then passes the text of each selected text sticker to
        // showTextInputDialog. Unlike the panel handlers, it does not show overlayView.
        this.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBorderedChild();
                scaleBackground(0.620f);
                lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height);
                alignButton2.setImageResource(R.drawable.ic_poster_texteditor_text_effect);
                editButton.setImageResource(R.drawable.ic_poster_texteditor_edit_selection);
                flipHorizontalButton.setImageResource(R.drawable.ic_poster_texteditor_font);
                fontSizeIcon.setImageResource(R.drawable.ic_poster_texteditor_size);
                backgroundPreview.setImageResource(R.drawable.ic_poster_texteditor_color);
                alignMenuIcon.setImageResource(R.drawable.ic_poster_texteditor_paragraph);
                capitalTextIcon.setImageResource(R.drawable.ic_poster_texteditor_capital_text);
                orderedIcon.setImageResource(R.drawable.ic_poster_texteditor_title);
                flipButton4.setImageResource(R.drawable.ic_poster_texteditor_position);
                opacityIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                boldChangeIcon.setImageResource(R.drawable.ic_bold_new_change);
                deleteIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                rotateIcon2.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                loadingAnimation2.setAnimation(R.raw.animation_editing);
                loadingAnimation2.playAnimation();
                nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);
                extraSelectedIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                echoSelectedIcon.setVisibility(View.GONE);
                glitchSelectedIcon.setVisibility(View.GONE);
                editorPreview.setVisibility(View.GONE);
                borderSelectedIcon.setVisibility(View.GONE);
                glowSelectedIcon.setVisibility(View.GONE);
                editorImage.setVisibility(View.GONE);
                bottomToolbar.setVisibility(View.GONE);
                adjustPanel.setVisibility(View.GONE);
                alignLayout.setVisibility(View.GONE);
                opacityPanel.setVisibility(View.GONE);
                boldChangePanel.setVisibility(View.GONE);
                colorControlLayout.setVisibility(View.GONE);
                bottomPanel2.setVisibility(View.GONE);
                resizePanel.setVisibility(View.GONE);
                glitchPanel.setVisibility(View.GONE);
                capsLayout.setVisibility(View.GONE);
                fontPanel.setVisibility(View.GONE);
                alignMenuLayout.setVisibility(View.GONE);
                // Unlike the copy handler, this loop does not stop at the first selected sticker.
                // It visits every child.
                if (canvasLayout.getChildCount() != 0) {
                    for (int childIndex = 0; childIndex < canvasLayout.getChildCount(); childIndex++) {
                        View childView = canvasLayout.getChildAt(childIndex);
                        TextStickerView textSticker;
                        // textSticker is assigned inside the condition. It is set and read only
                        // when the child is a TextStickerView with a visible border.
                        if (childView instanceof TextStickerView && (textSticker = (TextStickerView) childView).getBorderVisibility()) {
                            // Both branches clear hasEffectEnabled, so it is false after the loop
                            // whenever the canvas has children. On an empty canvas it keeps its
                            // earlier value. If several text stickers are selected, showTextInputDialog
                            // runs once for each, and the last selected sticker's text is the
                            // final call.
                            hasEffectEnabled = false;
                            String text = textSticker.getTextInfo().getText();
                            showTextInputDialog(text, false);
                        } else {
                            hasEffectEnabled = false;
                        }
                    }
                }
            }
        });
        // The progress is reset before the listener is attached. Even if setProgress notifies
        // listeners, this reset rotates nothing on the canvas.
        this.rotationSeekBar.setProgress(0.0f);
        this.rotationSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onStopTrackingTouch(RangeSeekBar rangeSeekBar, boolean isFromUser) {
                // Applies the rotation and records it once, when the drag ends, rather than once
                // per intermediate value.
                TextStickerEffects.applyRotationAndRecord(canvasLayout, rangeSeekBar);
            }

            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean isFromUser) {
                // Runs for every intermediate value while dragging and only applies the rotation.
                // rightValue is never used, so the bar acts as a single-value slider.
                TextStickerEffects.applyRotation(canvasLayout, leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isFromUser) {
            }
        });

    }

    /**
     * Each call builds a new dialog and stores it in the static bottomSheet2, replacing the
     * reference to any earlier one. Audio picks and tool picks both arrive through the one
     * listener below.
     */
    public void showFragmentDialog(int type, boolean showEditOptions, boolean enableUndo, boolean enableRedo) {
        bottomSheet2 = new FragmentDialog(R.style.AppTheme_FullScreenDialog_ann, type, showEditOptions, enableUndo, enableRedo);
        bottomSheet2.setListener(new ItemClickListener<String, Integer, String, Activity>() {
            @Override
            public void onItemClick(String text, Integer position, String edit, Activity activity) {
                // The edit string must not be null, since equals() is called on it.
                if (edit.equals("audioclick")) {
                    ArrayList<AudioInfo> list = PosterUtils.loadAudioDrafts(ImageEditorActivity.this);
                    // The drafts list is reloaded on every click and indexed by the clicked
                    // position. The position must still be inside that freshly loaded list, or
                    // get() throws.
                    selectedAudio = list.get(position);

                    // These two calls run before the audio fields below are assigned. Only
                    // selectedAudio is already updated at this point.
                    showAudioTrimDialog();
                    initMusicAdjust();

                    audioPath = selectedAudio.path;
                    animationDuration = selectedAudio.duration;
                    audioTitle = selectedAudio.title;
                    audioAlbum = selectedAudio.album;
                    audioArtist = selectedAudio.artist;
                    loadAudioSticker(selectedAudio);

                    dismissBottomSheet();

                } else {
                    showImageTools(edit);
                    dismissBottomSheet();
                }

                // After either branch, any bottom sheet that is still showing is closed.
                if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The dialog is added under a tag rather than shown directly. commit() is scheduled, not
        // run at once, and it throws if called after the activity has saved its state.
        ft.add(bottomSheet2, "fragment_dialog");
        ft.commit();
    }

    /**
     * isNewSave writes into the draft folder, otherwise into the cache folder. posterBitmap must
     * already be set. If it is null, the exception is caught and logged at the compress step and
     * the file is left empty.
     */
    public void saveImageToFile(boolean isNewSave, boolean saveDraft) {
        try {
            if (isNewSave) {
                saveFolder = new File(FileStorManage.CachegetFolderDraft(ImageEditorActivity.this).getPath());
            } else {
                saveFolder = new File(FileStorManage.CachegetFolder(ImageEditorActivity.this).getPath());
            }

            if (saveFolder.exists() || saveFolder.mkdirs()) {
                long nowAsDate = System.currentTimeMillis();//in ms
                // The name is the current time in milliseconds, for example IMG_<ms>.png. Two
                // saves in the same millisecond get the same path, and the second overwrites the
                // first.
                String imageFileName = "IMG_" + nowAsDate + ".png";
                String selectedOutputPath = saveFolder.getPath() + File.separator + imageFileName;
                // The new path is stored before writing. It stays in place even if the write below
                // fails.
                videoThumbnailFile = new File(selectedOutputPath);
                try {
                    if (!videoThumbnailFile.exists()) {
                        videoThumbnailFile.createNewFile();
                    }
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(videoThumbnailFile.getPath());
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        posterBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } catch (Exception e) {
                        PosterConstant.PrintLogs(e.getMessage());
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            PosterConstant.PrintLogs(e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    PosterConstant.PrintLogs(e.getMessage());
                }
            }
        } catch (Exception e) {
            PosterConstant.PrintLogs(e.getMessage());
        }

        // The draft is recorded even when writing failed. If the folder could not be created,
        // videoThumbnailFile still holds its previous value and that path is saved.
        if (saveDraft) {
            recordWorkDraft(videoThumbnailFile.getPath());
        }
    }

    /** Stores the draft for My Work under FromActivity "ImageEditor"; the poster editor stores its own kind. */
    protected void recordWorkDraft(String thumbnailPath) {
        TextStickerEditor.saveWorkDraft(ImageEditorActivity.this, thumbnailPath, mainPosterId, posterTitle, exportTransparent);
    }

    public void createDefaultBackground() {

        // Only width strictly greater than height counts as landscape, so a square ratio is
        // treated as portrait.
        if (PosterUtils.posterWidth > PosterUtils.posterHeight) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }

        // Runs once per activity instance, because isEditable is cleared at the end. Both sides
        // must be positive, since createBitmap rejects zero or negative sizes.
        if (isEditable && (PosterUtils.posterWidth > 0 && PosterUtils.posterHeight > 0)) {

            PosterConstant.backgroungCatName = "Gradient";

            // The bitmap is full aspect-ratio size in pixels at 4 bytes per pixel. For example,
            // 1080 x 1920 takes about 8.3 MB.
            Bitmap bitmap = Bitmap.createBitmap(PosterUtils.posterWidth, PosterUtils.posterHeight, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(getResources().getColor(R.color.white));

            cropView.setImageBitmap(bitmap);

            // The shared current background state and the undo entry below both point at this same
            // bitmap object.
            PosterConstant.currentBgBitmap = bitmap;
            PosterConstant.currentBgcolorDraft = getResources().getColor(R.color.white);
            PosterConstant.currentBgBitmapPath = "color";

            UndoRedoAllData undoRedoData = new UndoRedoAllData();
            undoRedoData.setType("BackgroundImage");
            undoRedoData.setBgbitmap(bitmap);
            undoRedoData.setBackgroundPath("color");
            undoRedoData.setBackgroundcolorstore(getResources().getColor(R.color.white));
            undoRedoData.setBackgroundopacity(backgroundOpacity);
            undoRedoData.setUndoRedoId(View.generateViewId());
            PosterConstant.AddUndoReduData(undoRedoData);
            // undoCount mirrors the undo stack size right after this entry is pushed.
            undoCount = PosterConstant.undoArray.size();
            isEditable = false;
        }
    }

    public void showExportDialog() {
        final BottomSheetDialog bottomSheetDialogp = new BottomSheetDialog(ImageEditorActivity.this, R.style.AppTheme_FullScreenDialog_ann);
        bottomSheetDialogp.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialogp.setContentView(R.layout.imagesaveexportdialog);
        // The transparent window background lets the layout's own background show at the corners.
        bottomSheetDialogp.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Width and height are set after setContentView so they apply to the inflated dialog
        // window.
        bottomSheetDialogp.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomSheetDialogp.setCanceledOnTouchOutside(true);
        bottomSheetDialogp.setCancelable(true);

        final LinearLayout mainView = bottomSheetDialogp.findViewById(R.id.main);
        LinearLayout linClose = bottomSheetDialogp.findViewById(R.id.lin_close);
        final ImageView exportImage = bottomSheetDialogp.findViewById(R.id.saveexportimage);

        final ImageView imgJpegExport = bottomSheetDialogp.findViewById(R.id.img_jpeg_export);
        final ImageView imgPngExport = bottomSheetDialogp.findViewById(R.id.img_png_export);
        final ImageView imgPdfExport = bottomSheetDialogp.findViewById(R.id.img_pdf_export);
        final ImageView imgMp4Export = bottomSheetDialogp.findViewById(R.id.img_mp4_export);

        final ImageView imgJpegExportSelect = bottomSheetDialogp.findViewById(R.id.img_jpeg_export_radio);
        final ImageView imgPngExportSelect = bottomSheetDialogp.findViewById(R.id.img_png_export_radio);
        final ImageView imgPdfExportSelect = bottomSheetDialogp.findViewById(R.id.img_pdf_export_radio);
        final ImageView imgMp4ExportSelect = bottomSheetDialogp.findViewById(R.id.img_mp4_export_radio);

        // The chosen format is read from imageFormat, which keeps its value across openings of
        // this dialog.
        exportImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (imageFormat.equals("mp4")) {

                    // MP4 export needs at least one child on the canvas. Otherwise only a toast is
                    // shown.
                    if (TextStickerEditor.hasChildren(canvasLayout)) {
                        openSaveScreen();
                    } else {
                        Toast.makeText(ImageEditorActivity.this, "Please create your poster.", Toast.LENGTH_SHORT).show();
                    }
                } else if (imageFormat.equals("pdf")) {
                    // PDF export goes straight through only when the SUBSCRIBE preference is true.
                    // Otherwise the PDF dialog is shown instead.
                    if (PrefsHelper.getBoolean(ImageEditorActivity.this, "SUBSCRIBE", false)) {
                        hideKeyboardAndSave(v);
                    } else {
                        showSaveAsPdfDialog();
                    }
                } else {
                    hideKeyboardAndSave(v);
                }
                // The dialog closes after every branch, including the empty-canvas toast.
                bottomSheetDialogp.dismiss();
            }
        });

        // The PDF icon differs by subscription state, both here and in every selection handler
        // below.
        if (PrefsHelper.getBoolean(ImageEditorActivity.this, "SUBSCRIBE", false)) {
            imgPdfExport.setImageResource(R.drawable.ic_pdf_normal);
        } else {
            imgPdfExport.setImageResource(R.drawable.ic_pdf);
        }

        // Each format handler resets all four icons and all four radio images. A new format must
        // be added to every handler to keep exactly one shown as selected.
        imgJpegExport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imageFormat = "jpeg";
                imgJpegExport.setImageResource(R.drawable.ic_jpeg_selection);
                imgPngExport.setImageResource(R.drawable.ic_png);
                if (PrefsHelper.getBoolean(ImageEditorActivity.this, "SUBSCRIBE", false)) {
                    imgPdfExport.setImageResource(R.drawable.ic_pdf_normal);
                } else {
                    imgPdfExport.setImageResource(R.drawable.ic_pdf);
                }
                imgMp4Export.setImageResource(R.drawable.ic_mp4_video);

                imgJpegExportSelect.setImageResource(R.drawable.ic_selection_radio_export);
                imgPngExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
                imgPdfExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
                imgMp4ExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
            }
        });
        imgPngExport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imageFormat = "png";
                imgJpegExport.setImageResource(R.drawable.ic_jpeg);
                imgPngExport.setImageResource(R.drawable.ic_png_selection);
                if (PrefsHelper.getBoolean(ImageEditorActivity.this, "SUBSCRIBE", false)) {
                    imgPdfExport.setImageResource(R.drawable.ic_pdf_normal);
                } else {
                    imgPdfExport.setImageResource(R.drawable.ic_pdf);
                }
                imgMp4Export.setImageResource(R.drawable.ic_mp4_video);

                imgJpegExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
                imgPngExportSelect.setImageResource(R.drawable.ic_selection_radio_export);
                imgPdfExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
                imgMp4ExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
            }
        });
        imgPdfExport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imgJpegExport.setImageResource(R.drawable.ic_jpeg);
                imgPngExport.setImageResource(R.drawable.ic_png);
                if (PrefsHelper.getBoolean(ImageEditorActivity.this, "SUBSCRIBE", false)) {
                    imgPdfExport.setImageResource(R.drawable.ic_pdf_normal_selected);
                } else {
                    imgPdfExport.setImageResource(R.drawable.ic_pdf_selection);
                }

                imgMp4Export.setImageResource(R.drawable.ic_mp4_video);

                imageFormat = "pdf";

                imgJpegExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
                imgPngExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
                imgPdfExportSelect.setImageResource(R.drawable.ic_selection_radio_export);
                imgMp4ExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
            }
        });
        imgMp4Export.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                imageFormat = "mp4";

                imgJpegExport.setImageResource(R.drawable.ic_jpeg);
                imgPngExport.setImageResource(R.drawable.ic_png);
                if (PrefsHelper.getBoolean(ImageEditorActivity.this, "SUBSCRIBE", false)) {
                    imgPdfExport.setImageResource(R.drawable.ic_pdf_normal);
                } else {
                    imgPdfExport.setImageResource(R.drawable.ic_pdf);
                }
                imgMp4Export.setImageResource(R.drawable.ic_mp4_video_selection);

                imgJpegExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
                imgPngExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
                imgPdfExportSelect.setImageResource(R.drawable.ic_unselect_radio_export);
                imgMp4ExportSelect.setImageResource(R.drawable.ic_selection_radio_export);
            }
        });
        linClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialogp.dismiss();
            }
        });

        bottomSheetDialogp.show();
    }

    /**
     * Captures what cropView currently draws, not its source image, then writes it as a PNG into
     * the background folder. An image background is captured at full image alpha, because the
     * preview and video fade it by backgroundOpacity; a colour background keeps its alpha.
     */
    public void saveBackgroundBitmap() {
        int shownAlpha = cropView.getImageAlpha();
        if (!"color".equals(PosterConstant.currentBgBitmapPath)) {
            cropView.setImageAlpha(255);
        }
        Bitmap bitmap = BitmapUtils.viewToBitmap(cropView);
        cropView.setImageAlpha(shownAlpha);

        try {
            // Uses the static currentActivity as the context, so it must be set before this runs.
            File compFolder = new File(FileStorManage.CachegetFolderBg(currentActivity).getPath());
            if (compFolder.exists() || compFolder.mkdirs()) {
                long nowAsDate = System.currentTimeMillis();//in ms
                // Same millisecond naming as saveImageToFile, with the same overwrite rule for two
                // saves in one millisecond.
                String imageFileName = "IMG_" + nowAsDate + ".png";
                String selectedOutputPath = compFolder.getPath() + File.separator + imageFileName;
                File currentImageFile = new File(selectedOutputPath);
                try {
                    if (!currentImageFile.exists()) {
                        currentImageFile.createNewFile();
                    }
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(currentImageFile.getPath());
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    } catch (Exception e) {
                        PosterConstant.PrintLogs(e.getMessage());
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException e) {
                            PosterConstant.PrintLogs(e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    PosterConstant.PrintLogs(e.getMessage());
                }
            }
        } catch (Exception e) {
            PosterConstant.PrintLogs(e.getMessage());
        }

        // Replacing the list drops any earlier snapshot. The background entry is added before the
        // layout state is captured, so it comes first.
        PosterConstant.getCurrentDataArrayList = new ArrayList<UndoRedoAllData>();
        UndoRedoAllData objurendo = new UndoRedoAllData();
        // The captured bitmap is kept in the snapshot even if writing the file failed.
        objurendo.setBgbitmap(bitmap);
        objurendo.setBackgroundPath(PosterConstant.currentBgBitmapPath);
        objurendo.setBackgroundopacity(backgroundOpacity);
        objurendo.setType("BackgroundBit");
        objurendo.setAspectRatiowidth(PosterUtils.posterWidth);
        objurendo.setAspectRatioheight(PosterUtils.posterHeight);
        objurendo.setCurrentviewwidth(canvasWidth);
        objurendo.setCurrentviewheight(canvasHeight);
        PosterConstant.getCurrentDataArrayList.add(objurendo);

        // Runs after the background entry is in place, using the canvas as it is at this moment.
        StickerUtils.captureLayoutState(canvasLayout);
    }

    /**
     * Opens a full-screen text entry dialog. When isNewText is true, confirming adds a new text
     * sticker. Otherwise the entered text is applied to the existing text through
     * TextStickerEditor.
     */
    public void showTextInputDialog(String initialText, boolean isNewText) {

        Dialog dialog = new Dialog(ImageEditorActivity.this, R.style.AppTheme_FullScreenDialogText);
        this.textInputDialog = dialog;
        // The no-title feature has to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.textInputDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_transdia)));
        // MATCH_PARENT for both dimensions, so the dialog covers the screen.
        this.textInputDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.textInputDialog.setContentView(R.layout.text_input_dialog);
        this.textInputDialog.setCancelable(false);
        final EditText editText = (EditText) this.textInputDialog.findViewById(R.id.edittextkeyboardnew);
        final ImageView closeButton = (ImageView) this.textInputDialog.findViewById(R.id.img_close);
        final ImageView doneButton = (ImageView) this.textInputDialog.findViewById(R.id.image_done);
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
        // This toggles the soft keyboard open when the dialog appears. Every exit path toggles it
        // again, so the show and hide calls must stay paired.
        inputMethodManager.toggleSoftInput(2, 0);
        editText.setText(initialText);
        // Places the cursor after any prefilled text.
        Selection.setSelection(editText.getText(), editText.getText().length());
        if (isNewText) {
            // For a new text, the placeholder is fully selected so the first keystroke replaces
            // it.
            editText.setSelectAllOnFocus(true);
            editText.selectAll();
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageEditorActivity.this.textInputDialog.dismiss();
                inputMethodManager.toggleSoftInput(1, 0);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredText = editText.getText().toString();
                // A blank or whitespace-only new text adds nothing and just closes the dialog. The
                // edit path applies the text even when it is empty.
                if (isNewText) {
                    if (enteredText.trim().length() > 0) {
                        ImageEditorActivity.this.addTextSticker(enteredText);
                        ImageEditorActivity.this.textLayout.setVisibility(View.VISIBLE);
                        ImageEditorActivity.this.overlayView.setVisibility(View.GONE);
                    }
                } else {
                    ImageEditorActivity.this.textLayout.setVisibility(View.VISIBLE);
                    ImageEditorActivity.this.overlayView.setVisibility(View.GONE);
                    TextStickerEditor.applyTextName(ImageEditorActivity.stickerContainer, enteredText);
                }
                inputMethodManager.toggleSoftInput(1, 0);
                ImageEditorActivity.this.textInputDialog.dismiss();
            }
        });
        this.textInputDialog.show();
    }

    /**
     * Builds a text sticker from the current style fields. When isEditingText is set, it restyles
     * the last child of stickerContainer instead of adding one.
     */
    public void addTextSticker(String text) {
        TextView textView = new TextView(this);
        textView.setTextSize(18.0f);
        textView.setText(text);
        // Measuring with 0,0 (UNSPECIFIED specs) gives the text's natural size at 18sp, which
        // seeds the sticker's width and height.
        textView.measure(0, 0);
        TextInfo textInfo = new TextInfo();
        int measuredWidth = textView.getMeasuredWidth();
        int measuredHeight = textView.getMeasuredHeight();
        textInfo.setWidth(BitmapUtils.dipToPxInt(this, measuredWidth));
        textInfo.setHeight(BitmapUtils.dipToPxInt(this, measuredHeight));
        textInfo.setText(text);
        textInfo.setRawText(text);
        textInfo.setFontName("");
        textInfo.setTextColor(this.textColor2);
        textInfo.setOpacity(this.textOpacity / 100.0f);
        textInfo.setExtraTag("addedtext");
        textInfo.setShadowProg(this.lastShadowProgress);
        textInfo.setBgColor(this.backgroundColor);
        textInfo.setBgDrawable(this.backgroundDrawable);
        textInfo.setBgAlpha(this.backgroundAlpha);
        textInfo.setRotation(this.rotationAngle);
        textInfo.setTextEffect("");
        TextStickerView textStickerView = new TextStickerView(this);
        // This branch assumes the last child of stickerContainer is a TextStickerView. Any other
        // view there makes the casts fail.
        if (isEditingText) {
            // Re-apply the edited text to the most recently added text sticker
            ((TextStickerView) stickerContainer.getChildAt(stickerContainer.getChildCount() - 1)).applyTextInfo(textInfo, false);
            ((TextStickerView) stickerContainer.getChildAt(ImageEditorActivity.stickerContainer.getChildCount() - 1)).setBorderVisibility(true);
            isEditingText = false;
            // Replaces every "TEXTSticker" undo entry whose stored text equals the last sticker's
            // text. The replacement keeps that entry's per-sticker undo history and swaps in fresh
            // text info.
            for (int index = 0; index < PosterConstant.undoredolist.size(); index++) {
                if (PosterConstant.undoredolist.get(index).getType().equals("TEXTSticker")) {
                    UndoRedoAllData undoRedoArrayListObj = new UndoRedoAllData();
                    undoRedoArrayListObj.setType("TEXTSticker");
                    undoRedoArrayListObj.setTextInfo(((TextStickerView) stickerContainer.getChildAt(stickerContainer.getChildCount() - 1)).getTextInfo());
                    undoRedoArrayListObj.setAutofitTextRel((TextStickerView) stickerContainer.getChildAt(stickerContainer.getChildCount() - 1));
                    if (((TextStickerView) stickerContainer.getChildAt(stickerContainer.getChildCount() - 1)).getTextInfo().getText().equals(PosterConstant.undoredolist.get(index).getAutofitTextRel().getTextInfo().getText())) {
                        undoRedoArrayListObj.setTextStickerUndoRedoList(PosterConstant.undoredolist.get(index).getTextStickerUndoRedoList());
                        PosterConstant.undoredolist.set(index, undoRedoArrayListObj);
                    }
                }
            }
        } else {
            // Centres the text on the canvas. With normalHeight 1000 and a converted height of 60,
            // the result is |500 - 30| = 470. Math.abs keeps the position non-negative when the
            // text is larger than the canvas.
            float textPosY = Math.abs(((float) (normalHeight / 2)) - BitmapUtils.dipToPxInt(this, measuredHeight) / 2);
            float textPosX = Math.abs(((float) (normalWidth / 2)) - BitmapUtils.dipToPxInt(this, measuredWidth) / 2);
            textInfo.setPosX(textPosX);
            textInfo.setPosY(textPosY);
            // Added to the container before applyTextInfo, so the info is applied to a view that
            // already has a parent.
            stickerContainer.addView(textStickerView);
            textStickerView.applyTextInfo(textInfo, false);
            // The id must be generated before the undo entry below reads it through getId().
            textStickerView.setId(View.generateViewId());
            textStickerView.setStickerListener(this);
            textStickerView.setBorderVisibility(true);
            textStickerView.setType("text");
            textStickerView.setOriginalTextApi(text);

            textStickerView.setAnimationName("ZoomIn");
            textStickerView.setExtraParams("none");
            textStickerView.setAlignment("center");
            textStickerView.setTextfilterGlitchshadow(0.0f);

            textStickerView.setTextColor(this.textColor2);
            textStickerView.setLetterspace(0.0f);
            textStickerView.setLinespace(0.0f);
            textStickerView.setBulleting("normal");
            textStickerView.setTextfilter("normal");
            textStickerView.setTextunderline("normal");
            textStickerView.setSettextcapit("normal");
            textStickerView.setGlithchoffset(textStickerView.getGlithchoffset());
            textStickerView.setGlithchdegree(textStickerView.getGlitchdegree());
            textStickerView.setProgress_fontsize(textStickerView.getScaleX());
            textStickerView.setItalicStored(false);
            textStickerView.setBoldStored(false);
            textStickerView.setItHasRegular(true);
            textStickerView.setItHasBold(false);
            textStickerView.setItHasItalic(false);
            textStickerView.setItHasBOldItalic(false);
            textStickerView.setUnderLineStored(false);
            // Snapshot of the new sticker's starting state, used as its first undo/redo record.
            UndoRedoAllData undoRecord = new UndoRedoAllData();
            undoRecord.setType("Text_sticker_All");

            undoRecord.setAutofitTextRel(textStickerView);

            undoRecord.setStcposx(textPosX);
            undoRecord.setStcposy(textPosY);

            undoRecord.setTxtwidth(textInfo.getWidth());
            undoRecord.setTxtheight(textInfo.getHeight());
            undoRecord.setTxtaligment("center");
            undoRecord.setOriginalTextApi(text);
            undoRecord.setTextstcname(text);

            undoRecord.setTextbullteing("normal");
            undoRecord.setTextfilter("normal");
            undoRecord.setTextcapt("normal");
            undoRecord.setUnderline("normal");
            undoRecord.setTextGlitchoffset(textStickerView.getGlithchoffset());
            undoRecord.setShadow_offset(0.0f);
            undoRecord.setLinespace(0.0f);
            undoRecord.setLetterspace(0.0f);
            undoRecord.setTxtfilterColor(this.textColor2);
            undoRecord.setTextstickercolor(this.textColor2);
            undoRecord.setShadowtransperency(0);
            undoRecord.setTxtwidth(textInfo.getWidth());
            undoRecord.setTxtheight(textInfo.getHeight());
            undoRecord.setTextScaleX(textStickerView.getScaleX());
            undoRecord.setTextScaleY(textStickerView.getScaleY());

            undoRecord.setTextInfo(textStickerView.getTextInfo());
            undoRecord.setTextopacity(this.textOpacity / 100.0f);
            undoRecord.setFontstyle(this.currentPath);
            undoRecord.setMainview(textStickerView);
            undoRecord.setUndoRedoId(textStickerView.getId());

            PosterConstant.AddUndoReduData(undoRecord);
        }
        this.hasUnsavedChanges = true;
        this.editMode = 3;
        this.toolPanel.setVisibility(View.VISIBLE);
        this.overlayView.setVisibility(View.GONE);
    }

    /**
     * Writes the bitmap as a PNG into the app's original-data cache directory and returns the
     * path. It returns "" for a null bitmap, when the directory cannot be created, or when any
     * write step throws.
     */
    public String saveBitmapToCache(Bitmap bitmap) {
        File file;
        if (bitmap != null) {
            try {
                File cacheDir = new File(FileStorManage.CachegetoriginalData(this).getPath());
                if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                    return "";
                }
                // Names come from the current millisecond. Two saves in the same millisecond reuse
                // one file and the second overwrites the first.
                String fileName = "IMG_" + System.currentTimeMillis();
                file = new File(cacheDir.getPath() +
                        File.separator +
                        fileName +
                        ".png");
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream =
                            new FileOutputStream(file.getPath());
                    // PNG is lossless, so the quality argument 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    // The finally block below still closes the stream after this return.
                    return file.getPath();
                } catch (Exception e) {
                    PosterConstant.PrintLogs(e.getMessage());
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException closeError) {
                            PosterConstant.PrintLogs(closeError.getMessage());
                        }
                    }
                }
            } catch (Exception error) {
                PosterConstant.PrintLogs(error.getMessage());
            }
        }
        return "";
    }

    /**
     * Adds an image sticker centred on the canvas, fits it to the bitmap's aspect ratio, records
     * an undo entry, then refreshes crop/replace state from whichever sticker shows its border.
     */
    public void addStickerView(String stickerName, String stickerCategory, Bitmap bitmap, String stickerSource) {
        initScreenMetrics();
        TextStickerEditor.hideBorders(stickerContainer);

        ComponentInfo componentInfo = new ComponentInfo();
        // The starting box is 100dp square, with its top-left corner 70dp left of and above the
        // canvas centre. That puts the box centre 20dp up and left of the canvas centre.
        componentInfo.setPosX((canvasLayout.getWidth() / 2) - BitmapUtils.dipToPxInt(this, 70));
        componentInfo.setPosY((canvasLayout.getHeight() / 2) - BitmapUtils.dipToPxInt(this, 70));
        componentInfo.setWidth(BitmapUtils.dipToPxInt(this, 100));
        componentInfo.setHeight(BitmapUtils.dipToPxInt(this, 100));
        componentInfo.setRotation(0.0f);
        componentInfo.setLabel(stickerName);
        componentInfo.setSourceBitmap(bitmap);
        componentInfo.setCacheKey(stickerSource);
        // The source ("elementstc" for elements, else the picked path) is the tag the tools test.
        componentInfo.setStickerTag(stickerSource);
        componentInfo.setFilePath(PosterUtils.fileName);
        componentInfo.setExtra("");
        componentInfo.setColorMode("colored");
        // Converts the percent to a 0..255 alpha. A value of 100 gives 255.
        float opacity = ((this.defaultOpacity * 255.0f) / 100.0f);
        componentInfo.setOpacity(opacity);
        componentInfo.setColor(0);
        componentInfo.setImageKey(stickerCategory);
        componentInfo.setOrder(0);
        componentInfo.setPosition("0,0");

        StickerView stickerView = new StickerView(this);
        stickerView.setDisplayMetrics(scaleFactor, startX);
        stickerView.setCanvasSize(canvasLayout.getWidth(), canvasLayout.getHeight());

        stickerView.setComponentInfo(componentInfo);
        stickerView.setBitmap(bitmap);
        stickerView.setCropFilterDone(false);
        stickerView.setType("sticker");
        stickerView.setAnimationName("ZoomIn");
        stickerView.setExtraParams("none");
        stickerView.setCheckforstc(stickerSource);
        stickerView.setColorFilter(PosterUtils.filterPresets[0]);
        stickerView.setColorfilterposition(0);

        stickerView.setId(View.generateViewId());
        stickerView.setFlipping("");

        stickerView.setSetOpacityseekval(opacity);
        stickerView.setImagebrightness(0);
        stickerView.setContraast(scaleX);
        stickerView.setTintColor(0);
        stickerView.setBrithness(scaleY);
        stickerView.setSaturation(saturationValue);
        // The listener and border are set after the view joins the container.
        stickerContainer.addView(stickerView);
        stickerView.setStickerListener(this);
        stickerView.setBorderVisibility(true);

        // Fit the sticker to the bitmap's aspect ratio
        if (bitmap != null) {
            // A bitmap with zero width or height skips fitting and keeps the square box.
            if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    float scaledHeight = componentInfo.getWidth() * bitmap.getHeight() / bitmap.getWidth();
                    float posY = componentInfo.getPosY() + componentInfo.getHeight() / 2 - scaledHeight / 2.0f;
                    stickerView.setSizeAndPosition(componentInfo.getWidth(), scaledHeight, componentInfo.getPosX(), posY);
                    componentInfo.setWidth(componentInfo.getWidth());
                    componentInfo.setHeight((int) scaledHeight);
                    componentInfo.setPosX(componentInfo.getPosX());
                    componentInfo.setPosY(posY);
                    // Set again so the view holds the adjusted size and position, not the square
                    // one.
                    stickerView.setComponentInfo(componentInfo);
                } else {
                    float scaledWidth = componentInfo.getHeight() * bitmap.getWidth() / bitmap.getHeight();
                    float posX = componentInfo.getPosX() + componentInfo.getWidth() / 2 - scaledWidth / 2.0f;
                    stickerView.setSizeAndPosition(scaledWidth, componentInfo.getHeight(), posX, componentInfo.getPosY());
                    componentInfo.setWidth((int) scaledWidth);
                    componentInfo.setHeight(componentInfo.getHeight());
                    componentInfo.setPosX(posX);
                    componentInfo.setPosY(componentInfo.getPosY());
                    stickerView.setComponentInfo(componentInfo);
                }
            }
        }
        // Written after fitting, so the recorded size and position are the final ones.
        UndoRedoAllData undoRedoArrayListObj = new UndoRedoAllData();
        undoRedoArrayListObj.setResizableStickerView(stickerView);
        undoRedoArrayListObj.setType("IMAGE_STICKER_All");

        undoRedoArrayListObj.setReplaceBitmap(bitmap);
        undoRedoArrayListObj.setReplacepath(PosterUtils.fileName);

        undoRedoArrayListObj.setImagebrightness(0);

        undoRedoArrayListObj.setOpacityseekval(opacity);

        undoRedoArrayListObj.setStickerwidth(stickerView.stickerWidth);
        undoRedoArrayListObj.setStickerheight(stickerView.stickerHeight);
        undoRedoArrayListObj.setStcposx(stickerView.getPosX());
        undoRedoArrayListObj.setStcposy(stickerView.getPosY());
        undoRedoArrayListObj.setComponentInfo(stickerView.getComponentInfo());
        undoRedoArrayListObj.setMainview(stickerView);
        undoRedoArrayListObj.setUndoRedoId(stickerView.getId());
        undoRedoArrayListObj.setFlipping("flipvertical");
        undoRedoArrayListObj.setTintColor(0);
        undoRedoArrayListObj.setContraast(scaleX);
        undoRedoArrayListObj.setBrithness(scaleY);
        undoRedoArrayListObj.setSaturation(saturationValue);
        undoRedoArrayListObj.setCheckforstc(defaultTag);
        undoRedoArrayListObj.setColorFilter(PosterUtils.filterPresets[0]);
        PosterConstant.AddUndoReduData(undoRedoArrayListObj);

        // The new sticker's bitmap becomes the working bitmap for later crop and filter tools.
        PosterUtils.backgroundBitmap = stickerView.getComponentInfo().getSourceBitmap();
        this.editMode = 1;
        scaleBackground(0.98f);
        TextStickerEditor.showChildById(this.bottomToolsLayout.getId(), this.editorRootLayout);
        this.toolPanel.setVisibility(View.VISIBLE);
        this.overlayView.setVisibility(View.GONE);
        hasUnsavedChanges = true;
        // Only stickers with a visible border count as selected. The "elementstc" tag hides the
        // crop and replace buttons, and any other sticker loads its bitmap, path and id into the
        // editor fields.
        int childCount = stickerContainer.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = stickerContainer.getChildAt(index);

            if (childAt instanceof StickerView) {
                StickerView selectedSticker = (StickerView) childAt;
                if (selectedSticker.getBorderVisbilty()) {
                    if (selectedSticker.getComponentInfo().getStickerTag().equals("elementstc")) {
                        cropButton.setVisibility(View.GONE);
                        replaceIcon.setVisibility(View.GONE);
                    } else {
                        PosterUtils.backgroundBitmap = selectedSticker.getComponentInfo().getSourceBitmap();
                        originalBitmap = selectedSticker.getComponentInfo().getSourceBitmap();
                        currentBackgroundPath = selectedSticker.getComponentInfo().getFilePath();
                        selectedIndex2 = selectedSticker.getId();
                        cropButton.setVisibility(View.VISIBLE);
                        replaceIcon.setVisibility(View.VISIBLE);
                        // A sticker that has not been crop-filtered loads its bitmap fresh.
                        // Otherwise its stored crop-filter state is restored, and failures while
                        // reading it are ignored.
                        if (!selectedSticker.isCropFilterDone()) {
                            loadSelectedBitmap();
                        } else {
                            try {
                                cropFilterBitmap = ((StickerView) childAt).getCropfilterbitmapstore();
                                selectedIndex = ((StickerView) childAt).getComponentInfo().getWidth();
                                canvasWidthLimit = ((StickerView) childAt).getComponentInfo().getHeight();
                                hasOriginalImage = ((StickerView) childAt).getCheckIfOriginalAvailable();
                                bitmapLoaded = ((StickerView) childAt).isReplacedOriginal();

                            } catch (Exception ignored) {
                            }


                        }
                    }
                }
            }
        }
    }

    /**
     * Clears sticker selection borders before opening the edit panel.
     */
    public void showEditPanel() {
        TextStickerEditor.hideBorders(stickerContainer);
        showFragmentDialog(5, false, true, false);

    }

    public void clearBackgroundReplace() {
        // Resets the replaced-by-background flag before opening the add-element sheet.
        PosterConstant.isreplacedbybg = false;
        TextStickerEditor.hideBorders(stickerContainer);
        showAddElementSheet();

    }

    public void addHeading() {
        TextStickerEditor.hideBorders(stickerContainer);
        // Cleared so confirming the dialog adds a new text sticker rather than restyling the last
        // one.
        this.isEditingText = false;
        this.editMode = 3;
        this.toolPanel.setVisibility(View.VISIBLE);
        this.overlayView.setVisibility(View.GONE);
        this.hasEffectEnabled = true;
        this.editorLocked = false;
        showTextInputDialog("Add a heading", true);
    }

    /**
     * This looks up the border-adjust views and attaches their listeners. canvasLayout must
     * already be set before any of these listeners fire, because each of them applies changes to
     * its children.
     */
    public void initBorderViews() {
        allFilterAdjustLayout = findViewById(R.id.relative_allfilteradjusting_layout);
        borderPanel = findViewById(R.id.rel_textfilter_borderadjust);
        borderBackLayout2 = findViewById(R.id.relback_txtfil_border);
        borderBackButton = findViewById(R.id.imgback_textfilter_borderadjust);
        statusText = findViewById(R.id.textwhilecolorborderlayopen);
        borderLabel = findViewById(R.id.tx_fff_border);
        borderColorIcon = findViewById(R.id.imgcolorchoosable_textfilter_borderadjust);
        borderColorLayout2 = findViewById(R.id.relcolorchoosable_textfilter_borderadjust);
        borderSettingsLayout = findViewById(R.id.lin_lay_borderadjustseeksitem);
        deletePanel = findViewById(R.id.lin_lay_borderadjustseeksitem_color);
        borderSelectedIcon = findViewById(R.id.currenttextcolor_txtfilt_border);
        gridButton = findViewById(R.id.selectedcolor_txtfilt_border);
        accentImage = findViewById(R.id.txtfilt_border_colorpicker);
        borderColorRecycler = findViewById(R.id.txtfilt_border_recycle_color);
        borderSeekBar = findViewById(R.id.seekbartx_border_thickness);
        accentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BottomSheetDialog sheet = new BottomSheetDialog(ImageEditorActivity.this);

                sheet.setContentView(R.layout.bottom_sheet_dialog);

                // A new sheet is built on every click, and these shared fields are repointed at
                // its views. The echo picker reuses the same fields, so they always refer to the
                // most recently opened sheet.
                huePicker = sheet.findViewById(R.id.hueBar);
                satValPicker = sheet.findViewById(R.id.satValBox);
                colorBarLayout = sheet.findViewById(R.id.rel_colorbar_horizontal);

                // The hue bar and the sat/val box start on the same value, 80. This keeps the box
                // matching the bar before the first onPicked callback.
                huePicker.setProgress(80);
                satValPicker.refreshSatValPicker(80.0f);

                huePicker.setOnHuePickedListener(new HuePicker.OnHuePickedListener() {
                    @Override
                    public void onPicked(float hue) {
                        satValPicker.refreshSatValPicker(hue);
                    }
                });

                satValPicker.setOnColorSelectedListener(new SatValPicker.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color, String hex) {
                        gridButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        borderColorIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        TextStickerEffects.applyBorderColorPreview(canvasLayout, color);
                    }

                    @Override
                    public void onColorSelectedUp(int color, String hex) {
                        gridButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        borderColorIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        TextStickerEffects.applyBorderColorCommit(canvasLayout, color);
                    }
                });
                sheet.show();
            }
        });

        ColorSelectAdapter borderColorAdapter = new ColorSelectAdapter(this, PosterUtils.colorPalette, selectedColorIndex);
        // A span count of 1 with horizontal orientation lays the swatches out as a single
        // scrolling row.
        GridLayoutManager borderColorLayout =
                new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);

        borderColorRecycler.setLayoutManager(borderColorLayout);
        borderColorRecycler.setAdapter(borderColorAdapter);

        borderColorAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object colorIndex, Object clickObject, Object extra1, Object extra2) {
                // clickObject must be an Integer position inside PosterUtils.colorPalette. Any
                // other type makes the cast throw, and an out-of-range index makes the array
                // lookup throw.
                int selectedPosition = (Integer) clickObject;
                // The palette holds color resource ids, not color ints, so each one is resolved
                // through the resources before it is used as a filter color.
                int color = getResources().getColor(PosterUtils.colorPalette[selectedPosition]);
                gridButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                borderColorIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                // A palette tap is a single discrete choice, so it is recorded straight away.
                // There is no separate preview step.
                TextStickerEffects.applyBorderColorAndRecord(canvasLayout, color);
            }
        });

        borderSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                TextStickerEffects.applyLeftRightOffset(canvasLayout, leftValue);
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // The recording call runs once when the drag ends, so the entry holds the value
                // after it. The per-frame values in onRangeChanged are applied without recording,
                // so one drag yields one recorded step.
                TextStickerEffects.applyBorderThicknessAndRecord(canvasLayout, view);
            }
        });

        borderColorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This flag tells the back button that the color sub-view is open, so the next
                // back press returns to the settings instead of closing the panel.
                glowActive = true;
                borderPanel.setVisibility(View.VISIBLE);
                borderSettingsLayout.setVisibility(View.GONE);
                deletePanel.setVisibility(View.VISIBLE);
                borderLabel.setVisibility(View.GONE);
                borderColorIcon.setVisibility(View.GONE);
                borderColorLayout2.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);

                // Show the color of the currently selected text sticker
                int count = canvasLayout.getChildCount();
                // Every child is checked and the loop does not stop early. If several text
                // stickers show a border, the last one's color wins. If none does, the icon keeps
                // whatever filter it had before.
                for (int i = 0; i < count; i++) {
                    View stickerView = canvasLayout.getChildAt(i);
                    if (stickerView instanceof TextStickerView &&
                            ((TextStickerView) stickerView).getBorderVisibility()) {
                        int textColor = ((TextStickerView) stickerView).getTextColor();
                        borderSelectedIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
                    }
                }
                // Each panel state uses its own background scale: 0.69 for the color sub-view,
                // 0.88 for the border settings and 0.81 for the main text toolbar. The back
                // handler has to restore the matching value.
                scaleBackground(0.69f);
            }
        });

        borderBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button has two levels. From the color sub-view (glowActive) it returns
                // to the border settings. Otherwise it closes the border panel and restores the
                // text toolbar.
                if (glowActive) {
                    glowActive = false;
                    borderLabel.setVisibility(View.VISIBLE);
                    borderSettingsLayout.setVisibility(View.VISIBLE);
                    borderColorIcon.setVisibility(View.VISIBLE);
                    borderColorLayout2.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.GONE);
                    borderPanel.setVisibility(View.VISIBLE);
                    deletePanel.setVisibility(View.GONE);
                    scaleBackground(0.88f);
                } else {
                    bottomPanelLayout.setVisibility(View.GONE);
                    bottomPanelView.setVisibility(View.GONE);
                    borderIcon.setVisibility(View.VISIBLE);
                    textLayout.setVisibility(View.VISIBLE);
                    allFilterAdjustLayout.setVisibility(View.GONE);
                    borderPanel.setVisibility(View.GONE);
                    bottomToolbar.setVisibility(View.VISIBLE);
                    scaleBackground(0.81f);
                }
            }
        });
    }

    /**
     * This shows the main tool panel and hides the editor panels, the text layout and the
     * overlays.
     */
    public void showMainToolbar() {
        // The early return stops repeated calls from re-running the panel changes and restarting
        // showAnimation while the toolbar is already showing.
        if (borderSelectionLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        hideEditorPanels(false);
        borderSelectionLayout.setVisibility(View.VISIBLE);
        backgroundPanel.setVisibility(View.GONE);
        bottomPanelView.setVisibility(View.GONE);
        toolPanel.setVisibility(View.VISIBLE);
        toolPanel.setAnimation(showAnimation);
        bottomPanelLayout.setVisibility(View.VISIBLE);
        textLayout.setVisibility(View.GONE);
        bottomPanel3.setVisibility(View.GONE);
        overlayView.setVisibility(View.GONE);
        belowLineView.setVisibility(View.GONE);
    }

    /**
     * This looks up the echo-adjust views and wires the color picker, palette, offset and
     * direction seek bars, and the four direction buttons. Every listener works on the children of
     * canvasLayout.
     */
    public void initEchoViews() {
        allFilterAdjustLayout = findViewById(R.id.relative_allfilteradjusting_layout);
        alignPanel = findViewById(R.id.rel_textfilter_echoadjust);
        echoBackLayout = findViewById(R.id.relback_txtfil_echo);
        echoBackButton = findViewById(R.id.imgback_textfilter_echoadjust);
        captionText = findViewById(R.id.textwhilecolorecholayopen);
        echoLabel = findViewById(R.id.tx_fff_echo);
        echoColorIcon = findViewById(R.id.imgcolorchoosable_textfilter_echoadjust);
        echoPanel = findViewById(R.id.relcolorchoosable_textfilter_echoadjust);
        echoControls = findViewById(R.id.lin_lay_echoadjustseeksitem);
        echoHiddenControls = findViewById(R.id.lin_lay_echoadjustseeksitem_color);
        echoTextColorIcon = findViewById(R.id.currenttextcolor_txtfilt_echo);
        echoSelectedColorIcon = findViewById(R.id.selectedcolor_txtfilt_echo);
        echoColorPickerIcon = findViewById(R.id.txtfilt_echo_colorpicker);
        echoColorRecycler = findViewById(R.id.txtfilt_echo_recycle_color);
        echoSeekBar = findViewById(R.id.seekbartx_echo_offset);
        echoColorPickerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BottomSheetDialog sheet = new BottomSheetDialog(ImageEditorActivity.this);

                sheet.setContentView(R.layout.bottom_sheet_dialog);

                huePicker = sheet.findViewById(R.id.hueBar);
                satValPicker = sheet.findViewById(R.id.satValBox);
                colorBarLayout = sheet.findViewById(R.id.rel_colorbar_horizontal);

                huePicker.setProgress(80);
                satValPicker.refreshSatValPicker(80.0f);

                huePicker.setOnHuePickedListener(new HuePicker.OnHuePickedListener() {
                    @Override
                    public void onPicked(float hue) {
                        satValPicker.refreshSatValPicker(hue);
                    }
                });

                satValPicker.setOnColorSelectedListener(new SatValPicker.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color, String hex) {
                        echoSelectedColorIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        echoColorIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        TextStickerEffects.applyEchoColorPreview(canvasLayout, color);
                    }

                    @Override
                    public void onColorSelectedUp(int color, String hex) {
                        echoSelectedColorIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        echoColorIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        TextStickerEffects.applyEchoColorAndRecord(canvasLayout, color);
                    }
                });
                sheet.show();
            }
        });

        ColorSelectAdapter adapter = new ColorSelectAdapter(this, PosterUtils.colorPalette, selectedColorIndex);
        // The echo palette uses the same single-row horizontal layout, starting from the same
        // selectedColorIndex as the border palette.
        GridLayoutManager echoColorLayout =
                new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);

        echoColorRecycler.setLayoutManager(echoColorLayout);
        echoColorRecycler.setAdapter(adapter);

        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object colorIndex, Object clickObject, Object extra1, Object extra2) {
                int selectedPosition = (Integer) clickObject;
                int color = getResources().getColor(PosterUtils.colorPalette[selectedPosition]);
                echoSelectedColorIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                echoColorIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                // As with the border palette, a tap records the echo color immediately.
                TextStickerEffects.applyEchoColorAndRecord(canvasLayout, color);
            }
        });

        echoSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float progress, float delta, boolean fromUser) {
                TextStickerEffects.applyEchoOffset(canvasLayout, progress);
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // The offset is recorded once at touch end. applyEchoOffset above updates the
                // stickers live on every move without recording.
                TextStickerEffects.applyEchoOffsetAndRecord(canvasLayout, view);
            }
        });

        echoColorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This flag makes the next back press return from the color sub-view to the echo
                // settings rather than leaving the echo panel.
                echoActive = true;
                alignPanel.setVisibility(View.VISIBLE);
                echoControls.setVisibility(View.GONE);
                echoHiddenControls.setVisibility(View.VISIBLE);
                echoLabel.setVisibility(View.GONE);
                echoColorIcon.setVisibility(View.GONE);
                echoPanel.setVisibility(View.GONE);
                captionText.setVisibility(View.VISIBLE);

                // Show the color of the currently selected text sticker
                int count = canvasLayout.getChildCount();
                // If no text sticker has its border visible, echoTextColorIcon keeps its previous
                // filter. If several do, the last child in the layout wins.
                for (int i = 0; i < count; i++) {
                    View stickerView = canvasLayout.getChildAt(i);
                    if (stickerView instanceof TextStickerView &&
                            ((TextStickerView) stickerView).getBorderVisibility()) {
                        int textColor = ((TextStickerView) stickerView).getTextColor();
                        echoTextColorIcon.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
                    }
                }
                // The echo color sub-view uses 0.687. The echo back handler restores 0.83 for the
                // settings and 0.81 for the text toolbar.
                scaleBackground(0.687f);
            }
        });

        echoBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button has two levels. From the echo color sub-view it returns to the
                // echo settings. Otherwise it closes the echo panel and shows the text toolbar
                // again.
                if (echoActive) {
                    echoActive = false;
                    echoLabel.setVisibility(View.VISIBLE);
                    echoControls.setVisibility(View.VISIBLE);
                    echoColorIcon.setVisibility(View.VISIBLE);
                    echoPanel.setVisibility(View.VISIBLE);
                    captionText.setVisibility(View.GONE);
                    alignPanel.setVisibility(View.VISIBLE);
                    echoHiddenControls.setVisibility(View.GONE);
                    scaleBackground(0.83f);
                } else {
                    bottomPanelLayout.setVisibility(View.GONE);
                    bottomPanelView.setVisibility(View.GONE);
                    echoIcon.setVisibility(View.VISIBLE);
                    textLayout.setVisibility(View.VISIBLE);
                    allFilterAdjustLayout.setVisibility(View.GONE);
                    alignPanel.setVisibility(View.GONE);
                    bottomToolbar.setVisibility(View.VISIBLE);
                    scaleBackground(0.81f);
                }
            }
        });

        echoDirectionSeekBar = findViewById(R.id.seekdirectionecho_new);

        echoDirectionSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float progress, float delta, boolean fromUser) {
                TextStickerEffects.applyFilterStrength(canvasLayout, progress);
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // The direction is recorded once at touch end. Each move only applies the live
                // progress value.
                TextStickerEffects.applyEchoDirectionAndRecord(canvasLayout, view);
            }
        });

        echoDirectionTopLayout = findViewById(R.id.echo_direction_top);
        echoDirectionRightLayout = findViewById(R.id.echo_direction_right);
        echoDirectionLeftLayout = findViewById(R.id.echo_direction_left);
        echoDirectionBottomLayout = findViewById(R.id.echo_direction_botoom);
        echoDirectionTopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Top and bottom share selectedTab, and right and left share colorIndex. Each tap
                // moves the value by 5 with no bound, so taps on opposite sides cancel out. For
                // example, bottom, bottom, top gives 0 + 5 + 5 - 5 = 5. Top taps alone drive the
                // value negative.
                selectedTab -= 5;
                TextStickerEffects.applyEchoTopBottomAlt(canvasLayout, selectedTab);
            }
        });
        echoDirectionRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorIndex += 5;
                TextStickerEffects.applyEchoLeftRightAlt(canvasLayout, colorIndex);
            }
        });
        echoDirectionLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                colorIndex -= 5;
                TextStickerEffects.applyEchoLeftRight(canvasLayout, colorIndex);
            }
        });
        echoDirectionBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedTab += 5;
                TextStickerEffects.applyEchoTopBottom(canvasLayout, selectedTab);
            }
        });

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
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) { }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // This runs once at the end of a drag, after the last onRangeChanged call. Each
                // move only applies the new value.
                TextStickerEffects.applyGlitchOffsetAndRecord(canvasLayout, view,
                        glitchRandomEnabled, glitchHorizontalEnabled, glitchVerticalEnabled, ImageEditorActivity.this);
            }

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
                    View childView = canvasLayout.getChildAt(i);
                    if (childView instanceof TextStickerView) {
                        TextStickerView tv = (TextStickerView) childView;
                        if (tv.getBorderVisibility()) {
                            tv.applyGlobalLayoutShadow(getResources().getColor(R.color.Glitchcommon),
                                    getResources().getColor(R.color.Glitchpink));
                            tv.setSplicFilterColor(getResources().getColor(R.color.Glitchpink));
                            tv.setSubtype("glitch");
                            glitchColorIcon.setImageResource(R.drawable.ic_glitch_pink);
                            TextStickerEffects.recordGlitchPinkSelected(childView, ImageEditorActivity.this);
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
                    View childView = canvasLayout.getChildAt(i);
                    if (childView instanceof TextStickerView) {
                        TextStickerView tv = (TextStickerView) childView;
                        if (tv.getBorderVisibility()) {
                            tv.applyGlobalLayoutShadow(getResources().getColor(R.color.Glitchcommon),
                                    getResources().getColor(R.color.Glitchred));
                            tv.setSplicFilterColor(getResources().getColor(R.color.Glitchred));
                            tv.setSubtype("glitch");
                            glitchColorIcon.setImageResource(R.drawable.ic_glitch_red);
                            TextStickerEffects.recordGlitchRedSelected(childView, ImageEditorActivity.this);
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
                    View childView = canvasLayout.getChildAt(i);
                    if (childView instanceof TextStickerView) {
                        TextStickerView tv = (TextStickerView) childView;
                        if (tv.getBorderVisibility()) {
                            tv.applyGlobalLayoutShadow(getResources().getColor(R.color.Glitchcommon),
                                    getResources().getColor(R.color.Glitchyellow));
                            glitchColorIcon.setImageResource(R.drawable.ic_glitch_yellow);
                            tv.setSplicFilterColor(getResources().getColor(R.color.Glitchyellow));
                            tv.setSubtype("glitch");
                            TextStickerEffects.recordGlitchYellowSelected(childView, ImageEditorActivity.this);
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
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) { }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // The state of every selected text sticker is recorded once, after the drag has
                // changed its values.
                TextStickerEffects.recordGlitchYellowAll(canvasLayout);
            }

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

        int statusBarColor = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            statusBarColor = getResources().getColor(R.color.white, getTheme());
        } else {
            statusBarColor = getResources().getColor(R.color.white);
        }
        bottomSheetDialog.getWindow().setStatusBarColor(statusBarColor);
        int fullscreenFlag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        bottomSheetDialog.getWindow().setFlags(fullscreenFlag, fullscreenFlag);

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
                item.setTitle("none");
            } else if (i == 1) {
                item.setTitle("Local");
            } else if (i == 2) {
                item.setTitle("Default");
            } else if (i == 3) {
                item.setTitle("Draft");
            }
            musicItems.add(item);
        }


        ArrayList<MusicItem> srcList = MusicRepository.getMusicItems();
        musicItems.addAll(srcList);

        musicAdapter = new AudioSheetAdapter(this);
        musicAdapter.setColorPickerListener(this);
        animationController = musicAdapter;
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
                    showMusicDialog();
                } else if (pos == 2) {
                    PosterUtils.isMuted = false;

                    // The bundled instrumental is copied into the default music cache folder so it
                    // can be used by file path like other audio.
                    InputStream inputStream = getResources().openRawResource(R.raw.instrumental);

                    File musicDir = new File(FileStorManage.CachegetFolderDefaultmusic(ImageEditorActivity.this).getPath());
                    if (musicDir.exists() || musicDir.mkdirs()) {
                        // The path is set only when the folder exists or could be created.
                        instrumentalFilePath = musicDir.getPath() + File.separator + "instrumental.mp3";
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
                        File file = new File(musicDir.getPath() + File.separator + item.getTitle());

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
                            appAudio.title = item.getTitle();
                            audioTitle = (item.getTitle());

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

    /**
     * This handles a corner-handle resize drag on a text sticker. DOWN snapshots, MOVE resizes and
     * repositions, and UP stores the new baseline and records it for undo.
     */
    public boolean onStickerTouch(TextStickerView textStickerView, MotionEvent motionEvent) {
        int rawX = (int) motionEvent.getRawX();
        int rawY = (int) motionEvent.getRawY();
        ViewGroup.MarginLayoutParams stickerContainer = (ViewGroup.MarginLayoutParams) textStickerView.getLayoutParams();
        // This runs on every action, before the switch, with the layout size left by the previous
        // event.
        textStickerView.clampAfterLayout(stickerContainer.width, stickerContainer.height);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // View move
                textStickerView.hideHandles();
                isMultiTouchMode = true;
                // This keeps parent views from taking over the gesture while the sticker is being
                // resized.
                textStickerView.requestDisallowInterceptTouchEvent(true);
                // stretching
                if (textStickerView.stickerListener != null) {
                    textStickerView.stickerListener.onScaleMove(textStickerView);
                }

                // get direction angle of touch
                double diffY = rawY - textStickerView.touchStartRawY;
                double diffX = rawX - textStickerView.touchStartRawX;
                float direction = (float) Math.toDegrees(Math.atan2(diffY, diffX));
                if (direction < 0.0f) {
                    direction += 360;
                }

                // drag distance projected onto the sticker's rotation
                int deltaX = rawX - textStickerView.touchStartRawX;
                int deltaY = rawY - textStickerView.touchStartRawY;
                int deltaYSquared = deltaY * deltaY;
                // Only the part of the drag along the sticker's own x axis counts. For example, a
                // drag of 30 right and 40 down is 50 px long at 53.13°. With rotation 0 that gives
                // 50 × cos(53.13°) = 30. The int cast truncates toward zero.
                int vecWidthAndHeight = (int) (Math.sqrt(deltaX * deltaX + deltaYSquared)
                        * Math.cos(Math.toRadians(direction - textStickerView.getRotation())));
                Math.sqrt(vecWidthAndHeight * vecWidthAndHeight + deltaYSquared);
                Math.sin(Math.toRadians(direction - textStickerView.getRotation()));

                // handles 1 and 3 grow the sticker when dragged the opposite way
                int newWidth;
                // PosterUtils.pendingCount names the active handle: 1 top-left, 2 top-right, 3
                // bottom-left, 4 bottom-right. Handles 1 and 3 subtract the projection and every
                // other value adds it, and the width changes on both sides, hence the factor 2.
                // With startWidth 200 and a projection of 30, handle 2 gives 260 and handle 1
                // gives 140.
                if (PosterUtils.pendingCount == 1) {
                    newWidth = -vecWidthAndHeight * 2 + textStickerView.startWidth;
                } else if (PosterUtils.pendingCount == 2) {
                    newWidth = textStickerView.startWidth + vecWidthAndHeight * 2;
                } else if (PosterUtils.pendingCount == 3) {
                    newWidth = -vecWidthAndHeight * 2 + textStickerView.startWidth;
                } else {
                    newWidth = textStickerView.startWidth + vecWidthAndHeight * 2;
                }
                // A width at or below minSize is ignored, so the width set by the previous move
                // event stays.
                if (newWidth > textStickerView.minSize) {
                    stickerContainer.width = newWidth;
                }
                // keep the aspect ratio and pin the opposite corner
                if (textStickerView.lastHeight >= 1 && stickerContainer.width >= 1 && textStickerView.lastWidth >= 1) {
                    stickerContainer.height = textStickerView.lastHeight * stickerContainer.width / textStickerView.lastWidth;
                    textStickerView.setLayoutParams(stickerContainer);
                    // This moves the sticker from the posX/posY saved on release so the corner
                    // opposite the handle stays fixed. Handle 1 pins the bottom-right corner, 2
                    // the bottom-left, 3 the top-right and 4 the top-left, which needs no shift.
                    // Growing from 200 to 260 with handle 1 moves X back by 60.
                    if (PosterUtils.pendingCount == 1) {
                        textStickerView.setX(textStickerView.posX - (stickerContainer.width - textStickerView.lastWidth));
                        textStickerView.setY(textStickerView.posY - (stickerContainer.height - textStickerView.lastHeight));
                    } else if (PosterUtils.pendingCount == 2) {
                        textStickerView.setY(textStickerView.posY - (stickerContainer.height - textStickerView.lastHeight));
                    } else if (PosterUtils.pendingCount == 3) {
                        textStickerView.setX(textStickerView.posX - (stickerContainer.width - textStickerView.lastWidth));
                    }
                    // bgDrawable must not be null here. With any value other than "0", the stored
                    // size is refreshed and the background is set again at the new size. With "0",
                    // only the handle anchor moves.
                    if (!textStickerView.bgDrawable.equals("0")) {
                        textStickerView.stickerWidth = textStickerView.getLayoutParams().width;
                        textStickerView.stickerHeight = textStickerView.getLayoutParams().height;
                        textStickerView.setBgDrawable(textStickerView.bgDrawable);
                    } else {
                        // This puts the touch anchor on the active handle's corner. getWidth and
                        // getHeight report the last finished layout, so they can trail the size
                        // just set in setLayoutParams.
                        if (PosterUtils.pendingCount == 1) {
                            PosterUtils.pendingCount = 1;
                            PosterUtils.touchX = textStickerView.getX();
                            PosterUtils.touchY = textStickerView.getY();
                        } else if (PosterUtils.pendingCount == 2) {
                            PosterUtils.pendingCount = 2;
                            PosterUtils.touchX = textStickerView.getX() + textStickerView.getWidth();
                            PosterUtils.touchY = textStickerView.getY();
                        } else if (PosterUtils.pendingCount == 3) {
                            PosterUtils.pendingCount = 3;
                            PosterUtils.touchX = textStickerView.getX();
                            PosterUtils.touchY = textStickerView.getY() + textStickerView.getHeight();
                        } else if (PosterUtils.pendingCount == 4) {
                            PosterUtils.pendingCount = 4;
                            PosterUtils.touchX = textStickerView.getX() + textStickerView.getWidth();
                            PosterUtils.touchY = textStickerView.getY() + textStickerView.getHeight();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                textStickerView.hideHandles();
                isMultiTouchMode = false;
                textStickerView.requestDisallowInterceptTouchEvent(true);
                if (textStickerView.stickerListener != null) {
                    textStickerView.stickerListener.onScaleDown(textStickerView);
                }
                textStickerView.invalidate();

                // This is the baseline for this gesture: the raw start point and the start size.
                // Position and aspect-ratio baselines are not taken here; they come from the
                // previous ACTION_UP.
                textStickerView.touchStartRawX = rawX;
                textStickerView.touchStartRawY = rawY;
                textStickerView.startWidth = textStickerView.getWidth();
                textStickerView.startHeight = textStickerView.getHeight();

                int[] location = new int[2];
                textStickerView.getLocationOnScreen(location);
                textStickerView.startMarginLeft = stickerContainer.leftMargin;
                textStickerView.startMarginTop = stickerContainer.topMargin;
                break;

            case MotionEvent.ACTION_UP:
                textStickerView.showHandles();
                PosterUtils.lastIndex = 0;
                isMultiTouchMode = false;
                textStickerView.stickerWidth = textStickerView.getLayoutParams().width;
                textStickerView.stickerHeight = textStickerView.getLayoutParams().height;
                textStickerView.marginLeft = stickerContainer.leftMargin;
                textStickerView.marginTop = stickerContainer.topMargin;

                // This is stored as "left,top", for example "12,34".
                textStickerView.offsetString = textStickerView.marginLeft + "," + textStickerView.marginTop;
                // These values become the baseline for the next drag's aspect ratio and corner
                // pinning. Change them only together with the move branch.
                textStickerView.lastWidth = textStickerView.stickerWidth;
                textStickerView.lastHeight = textStickerView.stickerHeight;
                textStickerView.posX = textStickerView.getX();
                textStickerView.posY = textStickerView.getY();
                if (PosterUtils.pendingCount == 1) {
                    PosterUtils.pendingCount = 1;
                    PosterUtils.touchX = textStickerView.getX();
                    PosterUtils.touchY = textStickerView.getY();
                } else if (PosterUtils.pendingCount == 2) {
                    PosterUtils.pendingCount = 2;
                    PosterUtils.touchX = textStickerView.getX() + textStickerView.getWidth();
                    PosterUtils.touchY = textStickerView.getY();
                } else if (PosterUtils.pendingCount == 3) {
                    PosterUtils.pendingCount = 3;
                    PosterUtils.touchX = textStickerView.getX();
                    PosterUtils.touchY = textStickerView.getY() + textStickerView.getHeight();
                } else if (PosterUtils.pendingCount == 4) {
                    PosterUtils.pendingCount = 4;
                    PosterUtils.touchX = textStickerView.getX() + textStickerView.getWidth();
                    PosterUtils.touchY = textStickerView.getY() + textStickerView.getHeight();
                }

                // A record is added only on release, so a whole resize drag undoes as one step. It
                // captures the sticker's full state after the resize.
                UndoRedoAllData allData = new UndoRedoAllData();
                allData.setType("Text_sticker_All");
                allData.setSubKeyundoredo("TextSticker_editing_Resizestc");
                allData.setAutofitTextRel(textStickerView);
                allData.setTextstickercolor(textStickerView.getTextInfo().getTextColor());
                allData.setTextstcname(textStickerView.getTextInfo().getText());
                allData.setTxtwidth(textStickerView.getWidth());
                allData.setTxtheight(textStickerView.getHeight());
                allData.setStcposx(textStickerView.getX());
                allData.setStcposy(textStickerView.getY());
                allData.setTextfilter(textStickerView.getTextfilter());
                allData.setTextInfo(textStickerView.getTextInfo());
                allData.setTxtaligment(textStickerView.getAlignment());
                allData.setTextbullteing(textStickerView.getBulleting());
                allData.setROTATION(textStickerView.getRotation());
                allData.setTextcapt(textStickerView.getSettextcapit());
                allData.setUnderline(textStickerView.getTextunderline());
                allData.setfontsize(textStickerView.getfontsizetemp());
                allData.setTextGlitchoffset(textStickerView.getGlithchoffset());
                allData.setShadow_offset(textStickerView.getshadowoffset_new());
                allData.setLinespace(textStickerView.getLinespace());
                allData.setLetterspace(textStickerView.getLetterspace());
                allData.setTxtfilterColor(textStickerView.getFilterColor());
                allData.setShadowtransperency(textStickerView.getshadowcolor());
                allData.setTextopacity(textStickerView.getopacity());
                allData.setFontstyle(textStickerView.getFontName());
                allData.setUndoRedoId(textStickerView.getId());
                allData.setMainview(textStickerView);
                PosterConstant.AddUndoReduData(allData);

                // Listeners hear about the end of the scale only after the undo record exists.
                if (textStickerView.stickerListener != null) {
                    textStickerView.stickerListener.onScaleUp(textStickerView);
                }

                break;
        }
        // Every event is consumed, including actions the switch does not handle.
        return true;
    }

    /**
     * This binds the glow panel views and wires their listeners. Run it after the content view is
     * set, because every lookup assumes the ids exist there.
     */
    public void initGlowViews() {
        allFilterAdjustLayout = findViewById(com.belrotor.postermaker.editor.R.id.relative_allfilteradjusting_layout);
        bottomSheet = findViewById(com.belrotor.postermaker.editor.R.id.rel_textfilter_glowadjust);
        textFilterGlowBackLayout = findViewById(com.belrotor.postermaker.editor.R.id.relback_txtfil_glow);
        glowAdjustBackIcon = findViewById(com.belrotor.postermaker.editor.R.id.imgback_textfilter_glowadjust);
        glowColorTitle = findViewById(com.belrotor.postermaker.editor.R.id.textwhilecolorglowlayopen);
        glowLabel = findViewById(com.belrotor.postermaker.editor.R.id.tx_fff_glow);
        glowColorChoosableIcon = findViewById(com.belrotor.postermaker.editor.R.id.imgcolorchoosable_textfilter_glowadjust);
        colorChoosableLayout = findViewById(com.belrotor.postermaker.editor.R.id.relcolorchoosable_textfilter_glowadjust);
        glowControls = findViewById(com.belrotor.postermaker.editor.R.id.lin_lay_glowadjustseeksitem);
        glowHiddenControls = findViewById(com.belrotor.postermaker.editor.R.id.lin_lay_glowadjustseeksitem_color);
        currentTextColorIcon = findViewById(com.belrotor.postermaker.editor.R.id.currenttextcolor_txtfilt_glow);
        selectedColorIcon = findViewById(com.belrotor.postermaker.editor.R.id.selectedcolor_txtfilt_glow);
        glowColorPickerIcon = findViewById(com.belrotor.postermaker.editor.R.id.txtfilt_glow_colorpicker);
        glowColorRecycler = findViewById(com.belrotor.postermaker.editor.R.id.txtfilt_glow_recycle_color);
        glowOffsetSeekBar = findViewById(com.belrotor.postermaker.editor.R.id.seekbartx_glow_offset);
        glowColorPickerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap, and huePicker, satValPicker and
                // colorBarLayout are replaced with its views.
                BottomSheetDialog bottomSheetDialog=new BottomSheetDialog(ImageEditorActivity.this);

                bottomSheetDialog.setContentView(com.belrotor.postermaker.editor.R.layout.bottom_sheet_dialog);
                huePicker=bottomSheetDialog.findViewById(com.belrotor.postermaker.editor.R.id.hueBar);
                satValPicker=bottomSheetDialog.findViewById(com.belrotor.postermaker.editor.R.id.satValBox);
                colorBarLayout=bottomSheetDialog.findViewById(com.belrotor.postermaker.editor.R.id.rel_colorbar_horizontal);

                // The hue bar and the saturation/value box start from the same value each time, so
                // they match when the dialog opens.
                huePicker.setProgress(80);
                satValPicker.refreshSatValPicker(80);


                huePicker.setOnHuePickedListener(new HuePicker.OnHuePickedListener() {
                    @Override
                    public void onPicked(float hue) {
                        satValPicker.refreshSatValPicker(hue);
                    }
                });
                satValPicker.setOnColorSelectedListener(new SatValPicker.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor, String hexCode) {
                        selectedColorIcon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
                        glowColorChoosableIcon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
                        TextStickerEffects.applyGlowColorPreview(canvasLayout, selectedColor);

                    }

                    @Override
                    public void onColorSelectedUp(int selectedColor, String hexCode) {
                        selectedColorIcon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
                        glowColorChoosableIcon.setColorFilter(selectedColor, PorterDuff.Mode.SRC_IN);
                        TextStickerEffects.applyGlowColorAndRecord(canvasLayout, selectedColor);
                    }
                });
                bottomSheetDialog.show();

            }
        });


        // selectedColorIndex is passed by value, so later changes to the field do not reach this
        // adapter.
        ColorSelectAdapter mAdapter = new ColorSelectAdapter(this, PosterUtils.colorPalette, selectedColorIndex);
        // One horizontal row of swatches.
        GridLayoutManager l = new GridLayoutManager(this, 1, RecyclerView.HORIZONTAL, false);
        glowColorRecycler.setLayoutManager(l);
        glowColorRecycler.setAdapter(mAdapter);

        mAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object obj, Object position, Object tag, Object objv) {

                // position arrives boxed and must be an Integer. colorPalette holds color resource
                // ids, which are resolved to colors here.
                int pos = (int) position;
                int color = getResources().getColor(PosterUtils.colorPalette[pos]);

                selectedColorIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                glowColorChoosableIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);



                TextStickerEffects.applyGlowColorRecorded(canvasLayout, color);
            }
        });


        glowOffsetSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                // Only the lower thumb's value sets the glow intensity.
                TextStickerEffects.applyGlowRadius(canvasLayout, min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // The recording call runs when a drag ends, after the values changed.
                TextStickerEffects.applyGlowIntensityAndRecord(canvasLayout, view);
            }
        });

        glowColorChoosableIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // borderActive marks the color sub-panel as open, and the back button checks it.
                borderActive = true;
                bottomSheet.setVisibility(View.VISIBLE);
                glowControls.setVisibility(View.GONE);
                glowHiddenControls.setVisibility(View.VISIBLE);
                glowLabel.setVisibility(View.GONE);
                glowColorChoosableIcon.setVisibility(View.GONE);
                colorChoosableLayout.setVisibility(View.GONE);
                glowColorTitle.setVisibility(View.VISIBLE);
                // Every child is checked. If several text stickers show a border, the last one's
                // shadow color ends up in the icon. Children of other types are skipped.
                int size = canvasLayout.getChildCount();
                for (int i = 0; i < size; i++) {
                    View ste = canvasLayout.getChildAt(i);
                    if (ste instanceof TextStickerView) {
                        TextStickerView texeditHidder = (TextStickerView) ste;
                        boolean borderVisibility = texeditHidder.getBorderVisibility();
                        if (borderVisibility) {
                            int color = texeditHidder.getShadowTextColor();
                            currentTextColorIcon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        }
                    }
                }


                // Each panel state has its own scale: 0.69 with the color sub-panel open, 0.88
                // back on the glow controls, 0.81 when the glow panel closes.
                scaleBackground(0.69f);


            }
        });
        glowAdjustBackIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The first back press only closes the color sub-panel. The next one closes the
                // whole glow panel.
                if (borderActive) {

                    borderActive = false;
                    glowLabel.setVisibility(View.VISIBLE);
                    glowControls.setVisibility(View.VISIBLE);
                    glowColorChoosableIcon.setVisibility(View.VISIBLE);
                    colorChoosableLayout.setVisibility(View.VISIBLE);
                    glowColorTitle.setVisibility(View.GONE);
                    bottomSheet.setVisibility(View.VISIBLE);
                    glowHiddenControls.setVisibility(View.GONE);


                    scaleBackground(0.88f);


                    return;
                }


                bottomPanelLayout.setVisibility(View.GONE);
                bottomPanelView.setVisibility(View.GONE);
                glowSelectedIcon.setVisibility(View.VISIBLE);
                textLayout.setVisibility(View.VISIBLE);
                allFilterAdjustLayout.setVisibility(View.GONE);
                bottomSheet.setVisibility(View.GONE);
                bottomToolbar.setVisibility(View.VISIBLE);

                scaleBackground(0.81f);


            }
        });
    }

    /**
     * Bottom sheet offering to save the image as PDF, unlocked either by a completed rewarded ad
     * or by opening the subscription screen. Uses the static appActivity as its context, so that
     * must be set first.
     */
    public void showSaveAsPdfDialog() {
        final BottomSheetDialog dl = new BottomSheetDialog(appActivity, R.style.AppTheme_FullScreenDialog_ann);
        dl.setContentView(R.layout.prodatadialog);
        // Every view looked up here must exist in prodatadialog, or the listener and text calls
        // below throw NullPointerException.
        TextView btn_txt_nothanks = dl.findViewById(R.id.txt_nothanks);

        TextView txt_downloadtext = dl.findViewById(R.id.text_download);
        TextView text_dyoudo = dl.findViewById(R.id.txt_doyou);
        txt_downloadtext.setText("Save Image !");
        text_dyoudo.setText("Do you want to save image as pdf ?");

        RelativeLayout rel_watchvideo = dl.findViewById(R.id.rel_watchvideo);

        RelativeLayout rel_close = dl.findViewById(R.id.relviewopenclose);

        ImageView img_vipaccess = dl.findViewById(R.id.img_vipaccess);

        rel_watchvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dl.dismiss();
                // The dialog is already dismissed, so if no rewarded ad is loaded or the ad type
                // is neither g nor gs, the tap does nothing further.
                if (AdsManager.isNetworkConnected(appActivity)) {
                    if (AdsManager.getAdConfig() != null && AdsManager.getAdConfig().getRewardedAd() != null) {
                        String adType = AdsManager.getNextRewardAdId(appActivity);
                        if (adType.equals(AdFormat.g.name())) {
                            // The listener is registered before the ad is shown so the result is
                            // caught; the action runs only when the ad reports completion.
                            AdsManager.setAdDismissListener(new AdsManager.AdDismissListener() {
                                @Override
                                public void onAdCompleted(boolean completed) {
                                    if (completed)
                                        hideKeyboardAndSave(view);
                                }
                            });
                            AdsManager.loadAndShowRewardedAd(appActivity,
                                    AdsManager.getAdmobRewardAdId(appActivity, AdFormat.g.name()));
                        } else if (adType.equals(AdFormat.gs.name())) {
                            AdsManager.setAdDismissListener(new AdsManager.AdDismissListener() {
                                @Override
                                public void onAdCompleted(boolean completed) {
                                    if (completed)
                                        hideKeyboardAndSave(view);
                                }
                            });
                            AdsManager.loadAndShowRewardedAd(appActivity,
                                    AdsManager.getAdmobRewardAdId(appActivity, AdFormat.gs.name()));
                        }
                    }
                } else {
                    PosterUtils.showNoInternetDialog(appActivity, false);
                }
            }
        });
        img_vipaccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dl.dismiss();
                // The analytics event is logged before the network check, so it is recorded even
                // when offline.
                PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Subscription Control click", "Subscription Control click name", "Subscription");
                Intent vipIntent = new Intent(appActivity, SubScriptionActivity.class);
                if (AdsManager.isNetworkConnected(appActivity)) {
                    AdsManager.showAdThenStart(appActivity, vipIntent);
                } else {
                    PosterUtils.showNoInternetDialog(appActivity, false);
                }
            }
        });

        rel_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dl.dismiss();

            }
        });

        btn_txt_nothanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dl.dismiss();
            }
        });

        dl.show();

    }

    /**
     * Binds the neon adjust views and wires their listeners; must run after the content view is
     * set. The back handler also uses bottomPanelLayout, bottomPanelView, backgroundPreview,
     * bottomToolbar and bottomNavBar, which are not assigned here and must be set before back is
     * tapped.
     */
    public void initNeonTextViews() {
        allFilterAdjustLayout = findViewById(R.id.relative_allfilteradjusting_layout);
        neonAdjustLayout = findViewById(R.id.rel_textfilter_neonadjust);
        neonBackLayout = findViewById(R.id.relback_txtfil_neon);
        neonBackButton = findViewById(R.id.imgback_textfilter_neonadjust);
        neonColorTitleText = findViewById(R.id.textwhilecolorneonlayopen);
        neonLabelText = findViewById(R.id.tx_fff_neon);
        neonColorChooserButton = findViewById(R.id.imgcolorchoosable_textfilter_neonadjust);
        neonColorChooserLayout = findViewById(R.id.relcolorchoosable_textfilter_neonadjust);
        neonSeekbarsLayout = findViewById(R.id.lin_lay_neonadjustseeksitem);
        neonColorSeekbarsLayout = findViewById(R.id.lin_lay_neonadjustseeksitem_color);
        neonCurrentColorView = findViewById(R.id.currenttextcolor_txtfilt_neon);
        neonSelectedColorView = findViewById(R.id.selectedcolor_txtfilt_neon);
        neonColorPickerButton = findViewById(R.id.txtfilt_neon_colorpicker);
        neonColorRecyclerView = findViewById(R.id.txtfilt_neon_recycle_color);
        neonIntensitySeekBar = findViewById(R.id.seekbartx_neon_intensity);

        // Free color picker in a bottom sheet for the neon color
        neonColorPickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(ImageEditorActivity.this);
                bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog);

                huePicker = bottomSheetDialog.findViewById(R.id.hueBar);
                satValPicker = bottomSheetDialog.findViewById(R.id.satValBox);
                colorBarLayout = bottomSheetDialog.findViewById(R.id.rel_colorbar_horizontal);

                // Hue bar and saturation/value box are both given 80 so the box matches the bar
                // before the first pick. Each tap builds a new dialog and replaces these fields.
                huePicker.setProgress(80);

                satValPicker.refreshSatValPicker(80);

                huePicker.setOnHuePickedListener(new HuePicker.OnHuePickedListener() {
                    @Override
                    public void onPicked(float hue) {
                        satValPicker.refreshSatValPicker(hue);
                    }
                });

                satValPicker.setOnColorSelectedListener(new SatValPicker.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color, String colorHex) {

                        // SRC_IN tints only the non-transparent pixels of the icon, so its shape
                        // stays and only the color changes.
                        neonSelectedColorView.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);

                        neonColorChooserButton.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
                        TextStickerEffects.applyNeonColorPreview(canvasLayout, color);
                    }

                    @Override
                    public void onColorSelectedUp(int color, String colorHex) {
                        neonSelectedColorView.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);

                        neonColorChooserButton.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
                        TextStickerEffects.applyNeonColorAndRecord(canvasLayout, color);

                    }
                });

                bottomSheetDialog.show();
            }
        });

        ColorItemAdapter colorItemAdapterTxtFilterNeon = new ColorItemAdapter(ImageEditorActivity.this, PosterUtils.neonColors);
        // One span with horizontal orientation gives a single scrolling row of swatches.
        GridLayoutManager layoutManager = new GridLayoutManager(this,
                1, GridLayoutManager.HORIZONTAL, false);

        neonColorRecyclerView.setLayoutManager(layoutManager);
        neonColorRecyclerView.setAdapter(colorItemAdapterTxtFilterNeon);

        colorItemAdapterTxtFilterNeon.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object o, Object position, Object o3, Object o4) {
                // position must be an Integer index into neonColors, whose entries are color resource
                // ids resolved here; any other type throws ClassCastException.
                int color = getResources().getColor(PosterUtils.neonColors[(Integer) position]);
                neonSelectedColorView.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);

                neonColorChooserButton.setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN);
                // A swatch tap is a discrete choice, so it records right away with no separate
                // preview step.
                TextStickerEffects.applyNeonColorAndRecord(canvasLayout, color);

            }
        });

        int initialNeonOffset = 11;

        // The seekbar always starts at 11 and is not read back from the selected sticker's current
        // offset.
        neonIntensitySeekBar.setProgress(initialNeonOffset);
        neonIntensitySeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                TextStickerEffects.applyNeonOffsetAndRecord(canvasLayout, view);
            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                TextStickerEffects.applyNeonOffset(canvasLayout, leftValue);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });

        // Opens the neon color panel and shows the selected sticker's current color
        neonColorChooserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting this flag is what makes the back button close only the color panel on
                // its next tap, instead of the whole neon panel.
                isSaved = true;
                neonAdjustLayout.setVisibility(View.VISIBLE);
                neonSeekbarsLayout.setVisibility(View.GONE);
                neonColorSeekbarsLayout.setVisibility(View.VISIBLE);
                neonLabelText.setVisibility(View.GONE);
                neonColorChooserButton.setVisibility(View.GONE);
                neonColorChooserLayout.setVisibility(View.GONE);
                neonColorTitleText.setVisibility(View.VISIBLE);
                // Only text stickers with a visible border update the swatch. If several match,
                // the last child wins; if none match, the swatch keeps its previous tint.
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    View childView = canvasLayout.getChildAt(i);
                    if (childView instanceof TextStickerView) {
                        TextStickerView textStickerView = (TextStickerView) childView;
                        if (textStickerView.getBorderVisibility()) {
                            int col = textStickerView.getShadowTextColor();
                            neonCurrentColorView.setColorFilter(col, android.graphics.PorterDuff.Mode.SRC_IN);
                        }

                    }
                }
                // The background shrinks to 0.68 while the color panel is open; back restores 0.88
                // for the seekbar view, or 0.81 once the whole neon panel is closed.
                scaleBackground(0.68f);
            }
        });
        // Back closes the color panel first, then the whole neon panel
        neonBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isSaved) {
                    isSaved = false;
                    neonLabelText.setVisibility(View.VISIBLE);
                    neonSeekbarsLayout.setVisibility(View.VISIBLE);
                    neonColorChooserButton.setVisibility(View.VISIBLE);
                    neonColorChooserLayout.setVisibility(View.VISIBLE);
                    neonColorTitleText.setVisibility(View.GONE);
                    neonAdjustLayout.setVisibility(View.VISIBLE);
                    neonColorSeekbarsLayout.setVisibility(View.GONE);
                    scaleBackground(0.88f);
                } else {
                    bottomPanelLayout.setVisibility(View.GONE);
                    bottomPanelView.setVisibility(View.GONE);
                    backgroundPreview.setVisibility(View.VISIBLE);
                    bottomToolbar.setVisibility(View.VISIBLE);
                    allFilterAdjustLayout.setVisibility(View.GONE);
                    neonAdjustLayout.setVisibility(View.GONE);
                    bottomNavBar.setVisibility(View.VISIBLE);
                    scaleBackground(0.81f);
                }

            }

        });
    }

    /**
     * The init calls run before any listener is attached. Every handler below uses view fields
     * without a null check, so each field it touches must already be assigned when these calls
     * finish, or the first tap throws a NullPointerException.
     */
    public void setupListeners() {
        initShadowAdjustViews();
        initGlowViews();
        initEchoViews();
        initViews();
        initGlitchControls();
        initBorderViews();
        initNeonTextViews();

        // The nine marker views work as one selection group. Each filter handler shows exactly one
        // of noFilterIcon, editorImage, glowSelectedIcon, borderSelectedIcon, backButton,
        // echoSelectedIcon, glitchSelectedIcon, editorPreview and extraSelectedIcon, and hides the
        // other eight. A new filter must hide its own marker in every existing handler and hide
        // all the others in its own handler, or two markers show at once.
        noFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Text Filter Click", "Filter click Name", "textnone_Filter");

                borderSelectedIcon.setVisibility(View.GONE);
                editorImage.setVisibility(View.GONE);
                glowSelectedIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                echoSelectedIcon.setVisibility(View.GONE);
                glitchSelectedIcon.setVisibility(View.GONE);
                editorPreview.setVisibility(View.GONE);
                extraSelectedIcon.setVisibility(View.GONE);
                noFilterIcon.setVisibility(View.VISIBLE);

                // Unlike the other presets, this one is given the whole canvasLayout rather than
                // one sticker, and it runs without the getBorderVisibility() check.
                TextStickerEffects.applyNormalPreset(canvasLayout);
            }
        });

        shadowFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shadowOffsetSeekBar.setProgress(50);
                rangeSeekBar.setProgress(0);
                PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Text Filter Click", "Filter click Name", "TextShadow_Filter");
                // For shadow the marker is editorImage, and tapping it opens the shadow panel.
                editorImage.setVisibility(View.VISIBLE);
                glowSelectedIcon.setVisibility(View.GONE);
                borderSelectedIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                echoSelectedIcon.setVisibility(View.GONE);
                glitchSelectedIcon.setVisibility(View.GONE);
                editorPreview.setVisibility(View.GONE);
                extraSelectedIcon.setVisibility(View.GONE);
                noFilterIcon.setVisibility(View.GONE);
                int childCount = canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = canvasLayout.getChildAt(i);

                    // Children that are not a TextStickerView are skipped, so no text preset ever
                    // reaches other views in canvasLayout.
                    if (!(child instanceof TextStickerView)) continue;

                    TextStickerView sticker = (TextStickerView) child;

                    // Only stickers whose getBorderVisibility() is true receive the preset. The
                    // loop does not stop at the first match, so if several stickers report true,
                    // they all get the preset and the swatch ends up tinted with the last one's
                    // color. With no match, no sticker changes, but the markers above are already
                    // switched and the analytics event has already been sent.
                    if (!sticker.getBorderVisibility()) continue;

                    // Apply shadow to the selected sticker
                    TextStickerEffects.applyShadowPreset(child);
                    // The shadow swatch takes the sticker's shadow color, while the border and
                    // splice swatches take the main text color. SRC_IN repaints every
                    // non-transparent pixel of the icon with that color, so the icon shape keeps
                    // its outline but loses its own colors.
                    int shadowColor = sticker.getShadowTextColor();
                    colorChoosableImage.setColorFilter(shadowColor, PorterDuff.Mode.SRC_IN);
                    // Do NOT apply effects to other stickers
                }
            }
        });

        glowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Text Filter Click", "Filter click Name", "TextGlow_Filter");
                // Each filter resets only its own seek bars before the preset runs. Bars that
                // belong to other filters keep whatever values they had.
                glowOffsetSeekBar.setProgress(150);
                glowSelectedIcon.setVisibility(View.VISIBLE);
                editorImage.setVisibility(View.GONE);
                borderSelectedIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                echoSelectedIcon.setVisibility(View.GONE);
                glitchSelectedIcon.setVisibility(View.GONE);
                editorPreview.setVisibility(View.GONE);
                extraSelectedIcon.setVisibility(View.GONE);
                noFilterIcon.setVisibility(View.GONE);
                int childCount = canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = canvasLayout.getChildAt(i);

                    if (!(child instanceof TextStickerView)) continue;

                    TextStickerView sticker = (TextStickerView) child;

                    if (!sticker.getBorderVisibility()) continue;

                    // Apply glow to the selected sticker
                    TextStickerEffects.applyGlowPreset(child);
                    int shadowColor = sticker.getShadowTextColor();
                    // Glow reads the shadow color for its swatch, the same as shadow and echo do.
                    glowColorChoosableIcon.setColorFilter(shadowColor, PorterDuff.Mode.SRC_IN);
                    // Do NOT apply effects to other stickers
                }
            }
        });

        borderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Text Filter Click", "Filter click Name", "TextBorder_Filter");
                borderSeekBar.setProgress(50);
                borderSelectedIcon.setVisibility(View.VISIBLE);
                editorImage.setVisibility(View.GONE);
                glowSelectedIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                echoSelectedIcon.setVisibility(View.GONE);
                glitchSelectedIcon.setVisibility(View.GONE);
                editorPreview.setVisibility(View.GONE);
                extraSelectedIcon.setVisibility(View.GONE);
                noFilterIcon.setVisibility(View.GONE);


                int childCount = canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = canvasLayout.getChildAt(i);

                    if (!(child instanceof TextStickerView)) continue;

                    TextStickerView sticker = (TextStickerView) child;

                    if (!sticker.getBorderVisibility()) continue;

                    // Apply border to the selected sticker
                    TextStickerEffects.applyBorderPreset(child);
                    // Border reads the main text color, not the shadow color, for its swatch.
                    int shadowColor = sticker.getMainTextColor();
                    borderColorIcon.setColorFilter(shadowColor, PorterDuff.Mode.SRC_IN);
                    // Do NOT apply effects to other stickers
                }
            }
        });

        splicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Text Filter Click", "Filter click Name", "TextSplic_Filter");
                directionSeekBar.setProgress(0);
                offsetSeekBar.setProgress(60);
                borderSelectedIcon.setVisibility(View.GONE);
                editorImage.setVisibility(View.GONE);
                glowSelectedIcon.setVisibility(View.GONE);
                // For splice the marker is backButton, and tapping it opens the splice panel.
                backButton.setVisibility(View.VISIBLE);
                echoSelectedIcon.setVisibility(View.GONE);
                glitchSelectedIcon.setVisibility(View.GONE);
                editorPreview.setVisibility(View.GONE);
                extraSelectedIcon.setVisibility(View.GONE);
                noFilterIcon.setVisibility(View.GONE);
                int childCount = canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = canvasLayout.getChildAt(i);

                    if (!(child instanceof TextStickerView)) continue;

                    TextStickerView sticker = (TextStickerView) child;

                    if (!sticker.getBorderVisibility()) continue;

                    // Apply splice to the selected sticker
                    TextStickerEffects.applySplicPreset(child);
                    int shadowColor = sticker.getMainTextColor();

                    colorChooseButton.setColorFilter(shadowColor, PorterDuff.Mode.SRC_IN);
                    // Do NOT apply effects to other stickers
                }
            }

        });

        echoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Text Filter Click", "Filter click Name", "TextEcho_Filter");
                echoOffsetSeekBar.setProgress(0);
                echoSeekBar.setProgress(60);
                borderSelectedIcon.setVisibility(View.GONE);
                editorImage.setVisibility(View.GONE);
                glowSelectedIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                echoSelectedIcon.setVisibility(View.VISIBLE);
                glitchSelectedIcon.setVisibility(View.GONE);
                editorPreview.setVisibility(View.GONE);
                extraSelectedIcon.setVisibility(View.GONE);
                noFilterIcon.setVisibility(View.GONE);
                int childCount = canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = canvasLayout.getChildAt(i);

                    if (!(child instanceof TextStickerView)) continue;

                    TextStickerView sticker = (TextStickerView) child;

                    if (!sticker.getBorderVisibility()) continue;

                    // Apply echo to the selected sticker
                    TextStickerEffects.applyEchoPreset(child);
                    int shadowColor = sticker.getShadowTextColor();

                    echoColorIcon.setColorFilter(shadowColor, PorterDuff.Mode.SRC_IN);
                    // Do NOT apply effects to other stickers
                }

            }
        });

        // Glitch resets no seek bar, unlike the other presets.
        glitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Text Filter Click", "Filter click Name", "TextGlitch_Filter");
                borderSelectedIcon.setVisibility(View.GONE);
                editorImage.setVisibility(View.GONE);
                glowSelectedIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                echoSelectedIcon.setVisibility(View.GONE);
                glitchSelectedIcon.setVisibility(View.VISIBLE);
                editorPreview.setVisibility(View.GONE);
                extraSelectedIcon.setVisibility(View.GONE);
                noFilterIcon.setVisibility(View.GONE);
                // Every tap restarts glitch in random mode with both directional modes off,
                // whatever mode was chosen before.
                glitchRandomEnabled = true;
                glitchHorizontalEnabled = false;
                glitchVerticalEnabled = false;

                int childCount = canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = canvasLayout.getChildAt(i);
                    if (!(child instanceof TextStickerView)) continue;
                    TextStickerView sticker = (TextStickerView) child;
                    if (sticker.getBorderVisibility()) {
                        // The glitch mode flags are set before this call, and the preset receives
                        // the activity itself. It can therefore read glitchRandomEnabled,
                        // glitchHorizontalEnabled and glitchVerticalEnabled with the values just
                        // assigned.
                        TextStickerEffects.applyGlitchPreset(child, ImageEditorActivity.this);
                        // The glitch swatch is replaced with a fixed drawable instead of being
                        // tinted from the sticker, so it never shows the sticker's own colors.
                        glitchColorIcon.setImageResource(R.drawable.ic_glitch_pink);

                    }
                }


            }
        });

        neonButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Text Filter Click", "Filter click Name", "TextNeon_Filter");

                // The intensity bar takes a fractional progress, so neon starts at 43.5 rather
                // than a whole step.
                intensitySeekBar.setProgress(43.5f);
                borderSelectedIcon.setVisibility(View.GONE);
                editorImage.setVisibility(View.GONE);
                glowSelectedIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                echoSelectedIcon.setVisibility(View.GONE);
                glitchSelectedIcon.setVisibility(View.GONE);
                // For neon the marker is editorPreview, and tapping it opens the intensity panel.
                editorPreview.setVisibility(View.VISIBLE);
                extraSelectedIcon.setVisibility(View.GONE);
                noFilterIcon.setVisibility(View.GONE);


                int childCount = canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = canvasLayout.getChildAt(i);
                    if (!(child instanceof TextStickerView)) continue;
                    TextStickerView sticker = (TextStickerView) child;
                    if (sticker.getBorderVisibility()) {

                        TextStickerEffects.applyNeonPreset(child);
                        // The neon swatch is always tinted with the fixed neon1 resource color,
                        // not a color read from the sticker.
                        neonColorButton.setColorFilter(getResources().
                                getColor(R.color.neon1), PorterDuff.Mode.SRC_IN);
                    }
                }

            }


        });

        // This entry only moves the marker to extraSelectedIcon. It logs no analytics event,
        // resets no seek bar and applies no preset to any sticker.
        curvedFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                borderSelectedIcon.setVisibility(View.GONE);
                editorImage.setVisibility(View.GONE);
                glowSelectedIcon.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                echoSelectedIcon.setVisibility(View.GONE);
                glitchSelectedIcon.setVisibility(View.GONE);
                editorPreview.setVisibility(View.GONE);
                extraSelectedIcon.setVisibility(View.VISIBLE);
                noFilterIcon.setVisibility(View.GONE);


            }
        });
        extraSelectedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping this marker only hides it; unlike the other markers, it opens no panel.
                extraSelectedIcon.setVisibility(View.GONE);
            }


        });

        editorPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a filter's marker opens that filter's adjust panel. Every such handler
                // follows the same order: hide the marker, reset that filter's flag, hide
                // textLayout and the bottom bars, show allFilterAdjustLayout with the filter's own
                // panel, hide its secondary controls, then call scaleBackground.
                editorPreview.setVisibility(View.GONE);

                isSaved = false;
                textLayout.setVisibility(View.GONE);
                allFilterAdjustLayout.setVisibility(View.VISIBLE);
                neonAdjustLayout.setVisibility(View.VISIBLE);
                bottomToolbar.setVisibility(View.GONE);
                bottomPanelLayout.setVisibility(View.GONE);
                bottomPanelView.setVisibility(View.GONE);
                intensityControlsLayout.setVisibility(View.VISIBLE);
                neonColorButton.setVisibility(View.VISIBLE);
                neonColorButton.setVisibility(View.VISIBLE);
                neonLabel.setVisibility(View.VISIBLE);
                colorControlsLayout.setVisibility(View.GONE);

                // The factor differs per panel: 0.88 for neon, glow and border, 0.84 for echo,
                // 0.83 for glitch, 0.76 for splice and 0.74 for shadow, the smallest.
                scaleBackground(0.88f);

            }


        });
        glitchSelectedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                glitchSelectedIcon.setVisibility(View.GONE);

                glitchActive = false;
                textLayout.setVisibility(View.GONE);
                allFilterAdjustLayout.setVisibility(View.VISIBLE);
                neonSubPanel.setVisibility(View.VISIBLE);
                bottomToolbar.setVisibility(View.GONE);
                bottomPanelLayout.setVisibility(View.GONE);
                bottomPanelView.setVisibility(View.GONE);
                glitchControls.setVisibility(View.VISIBLE);
                glitchColorLayout.setVisibility(View.VISIBLE);
                glitchColorIcon.setVisibility(View.VISIBLE);
                glitchLabel.setVisibility(View.VISIBLE);
                // The secondary controls are hidden each time, so the panel always opens on its
                // main controls.
                glitchHiddenControls.setVisibility(View.GONE);
                scaleBackground(0.83f);

            }


        });

        echoSelectedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                echoSelectedIcon.setVisibility(View.GONE);

                echoActive = false;
                textLayout.setVisibility(View.GONE);
                allFilterAdjustLayout.setVisibility(View.VISIBLE);
                filterSubPanel.setVisibility(View.VISIBLE);
                bottomToolbar.setVisibility(View.GONE);
                bottomPanelLayout.setVisibility(View.GONE);
                bottomPanelView.setVisibility(View.GONE);
                echoControls.setVisibility(View.VISIBLE);
                echoSettingsLayout.setVisibility(View.VISIBLE);
                echoColorIcon.setVisibility(View.VISIBLE);
                echoLabel.setVisibility(View.VISIBLE);
                echoHiddenControls.setVisibility(View.GONE);
                scaleBackground(0.84f);

            }


        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backButton.setVisibility(View.GONE);

                isColorMode = false;
                textLayout.setVisibility(View.GONE);
                allFilterAdjustLayout.setVisibility(View.VISIBLE);
                sizePanel.setVisibility(View.VISIBLE);
                bottomToolbar.setVisibility(View.GONE);
                bottomPanelLayout.setVisibility(View.GONE);
                bottomPanelView.setVisibility(View.GONE);
                adjustSeekLayout.setVisibility(View.VISIBLE);
                colorChooseLayout.setVisibility(View.VISIBLE);
                colorChooseButton.setVisibility(View.VISIBLE);
                splicLabel.setVisibility(View.VISIBLE);
                colorSeekLayout.setVisibility(View.GONE);
                scaleBackground(0.76f);

            }


        });
        glowSelectedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                glowSelectedIcon.setVisibility(View.GONE);

                glowActive = false;
                textLayout.setVisibility(View.GONE);
                bottomPanelLayout.setVisibility(View.GONE);
                bottomPanelView.setVisibility(View.GONE);
                allFilterAdjustLayout.setVisibility(View.VISIBLE);
                // Glow is the only panel here that also makes bottomSheet visible.
                bottomSheet.setVisibility(View.VISIBLE);
                bottomToolbar.setVisibility(View.GONE);
                glowControls.setVisibility(View.VISIBLE);
                colorChoosableLayout.setVisibility(View.VISIBLE);
                glowColorChoosableIcon.setVisibility(View.VISIBLE);
                glowLabel.setVisibility(View.VISIBLE);
                glowHiddenControls.setVisibility(View.GONE);
                scaleBackground(0.88f);

            }


        });
        editorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShadowEditing = false;
                editorImage.setVisibility(View.GONE);
                textLayout.setVisibility(View.GONE);
                bottomPanelLayout.setVisibility(View.GONE);
                bottomPanelView.setVisibility(View.GONE);
                allFilterAdjustLayout.setVisibility(View.VISIBLE);
                // Shadow opens three panels together, edgePanel, colorPanel and blendPanel, where
                // the other filters open one.
                edgePanel.setVisibility(View.VISIBLE);
                colorPanel.setVisibility(View.VISIBLE);
                blendPanel.setVisibility(View.VISIBLE);
                colorChoosableImage.setVisibility(View.VISIBLE);
                shadowLabel.setVisibility(View.VISIBLE);
                shadowHiddenControls.setVisibility(View.GONE);
                bottomToolbar.setVisibility(View.GONE);
                scaleBackground(0.74f);

            }


        });
        borderSelectedIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                borderSelectedIcon.setVisibility(View.GONE);

                borderActive = false;
                textLayout.setVisibility(View.GONE);
                allFilterAdjustLayout.setVisibility(View.VISIBLE);
                bottomPanelLayout.setVisibility(View.GONE);
                bottomPanelView.setVisibility(View.GONE);
                borderPanel.setVisibility(View.VISIBLE);
                bottomToolbar.setVisibility(View.GONE);
                borderSettingsLayout.setVisibility(View.VISIBLE);
                borderControls.setVisibility(View.VISIBLE);
                borderColorIcon.setVisibility(View.VISIBLE);
                borderLabel.setVisibility(View.VISIBLE);
                // Border hides deletePanel in place of the secondary controls the other panels
                // hide.
                deletePanel.setVisibility(View.GONE);
                scaleBackground(0.88f);

            }


        });


    }

    /**
     * Binds the shadow adjust panel and wires its listeners. It must run after the content view is
     * set, or findViewById returns null and the first listener call fails. canvasLayout must be
     * set before any listener fires, because every handler walks its children.
     */
    public void initShadowAdjustViews() {

        allFilterAdjustLayout = findViewById(R.id.relative_allfilteradjusting_layout);

        edgePanel = findViewById(R.id.rel_textfilter_shadowadjust);
        textFilterBackLayout = findViewById(R.id.relback_txtfil_sh);
        filterBackImage = findViewById(R.id.imgback_textfilter_shadowadjust);
        hintText = findViewById(R.id.textwhilecolorshdowlayopen);
        shadowLabel = findViewById(R.id.tx_fff);

        colorChoosableImage = findViewById(R.id.imgcolorchoosable_textfilter_shadowadjust);
        colorChoosableLayout2 = findViewById(R.id.relcolorchoosable_textfilter_shadowadjust);

        blendPanel = findViewById(R.id.lin_lay_shadowadjustseeksitem);
        colorPanel = findViewById(R.id.lin_lay_shadowadjustseeksitem_color);

        currentTextColorImage = findViewById(R.id.currenttextcolor_txtfilt_shadow);
        selectedColorImage = findViewById(R.id.selectedcolor_txtfilt_shadow);
        colorPickerImage = findViewById(R.id.txtfilt_shdow_colorpicker);
        colorRecyclerView = findViewById(R.id.txtfilt_shdow_recycle_color);

        shadowOffsetSeekBar = findViewById(R.id.seekbartx_shadow_offset);
        rangeSeekBar = findViewById(R.id.seekdirectionshadow_new);
        shadowBlurSeekBar = findViewById(R.id.seekbartx_shadow_blur);
        shadowTransparencySeekBar = findViewById(R.id.seekbartx_shadow_transperency);

        // Setup color recycler
        ColorSelectAdapter colorAdapter = new ColorSelectAdapter(
                this, PosterUtils.colorPalette, selectedColorIndex);
        // One span in a horizontal grid lays the palette out as a single scrolling row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        colorRecyclerView.setLayoutManager(layoutManager);
        colorRecyclerView.setAdapter(colorAdapter);

// --- Open hue/sat picker ---
        colorPickerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap builds a new sheet and rebinds huePicker, satValPicker and
                // colorBarLayout, so these fields always point at the most recently opened sheet.
                BottomSheetDialog colorPickerSheet = new BottomSheetDialog(ImageEditorActivity.this);
                colorPickerSheet.setContentView(R.layout.bottom_sheet_dialog);

                huePicker = colorPickerSheet.findViewById(R.id.hueBar);
                satValPicker = colorPickerSheet.findViewById(R.id.satValBox);
                colorBarLayout = colorPickerSheet.findViewById(R.id.rel_colorbar_horizontal);

                // The hue bar and the saturation/value box are given the same starting value so
                // the box matches the hue shown before the user touches anything.
                huePicker.setProgress(80);
                satValPicker.refreshSatValPicker(80.0f);

                huePicker.setOnHuePickedListener(new HuePicker.OnHuePickedListener() {
                    @Override
                    public void onPicked(float hue) {
                        satValPicker.refreshSatValPicker(hue);
                    }
                });

                satValPicker.setOnColorSelectedListener(new SatValPicker.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color, String hexCode) {
                        // Called repeatedly while dragging, so this only previews the color. The
                        // shadow color is applied only in onColorSelectedUp, when the touch is
                        // released.
                        selectedColorImage.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        colorChoosableImage.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        TextStickerEffects.applyShadowColorPreview(canvasLayout, color);
                    }

                    @Override
                    public void onColorSelectedUp(int color, String hexCode) {
                        selectedColorImage.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        colorChoosableImage.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        TextStickerEffects.applyShadowColor(canvasLayout, color);
                    }
                });

                colorPickerSheet.show();
            }
        });

// --- Handle color selection from recycler ---
        colorAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object item, Object position, Object extra, Object adapterPosition) {
                // This local hides the field of the same name, so the field keeps the index the
                // adapter was built with. The position must be an Integer, or the cast throws.
                int selectedColorIndex = (Integer) position;
                // The palette holds color resource ids, so each id is resolved to an ARGB value
                // before it is used as a filter or a shadow color.
                int pickedColor = getResources().getColor(PosterUtils.colorPalette[selectedColorIndex]);

                selectedColorImage.setColorFilter(pickedColor, PorterDuff.Mode.SRC_IN);
                colorChoosableImage.setColorFilter(pickedColor, PorterDuff.Mode.SRC_IN);
                TextStickerEffects.applyShadowColor(canvasLayout, pickedColor);
            }
        });

        rangeSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Only the left thumb value is used; rightValue is ignored.
                TextStickerEffects.applyStepValue(canvasLayout, leftValue);
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }
        });
        shadowOffsetSeekBar.setOnRangeChangedListener(new RangeChangeListener() {

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Live changes happen in onRangeChanged, and the value is saved only when the
                // touch is released. The blur and transparency bars follow the same split.
                TextStickerEffects.applyShadowOffsetAndRecord(canvasLayout, view);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Loop through all text stickers and update shadow only for the selected one

                int childCount = canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = canvasLayout.getChildAt(i);
                    if (child instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) child;
                        // A visible border marks a selected sticker. Every sticker with a visible
                        // border is updated, so if several have one they all get the same offset.
                        if (textSticker.getBorderVisibility()) {
                            // Seek bar units are ten times the offset, so a bar value of 25 gives
                            // an offset of 2.5. Unlike the direction buttons, this division is
                            // floating point and keeps the fraction.
                            textSticker.setTextShadowOffset(leftValue / 10f);

                            // The stored progress is truncated, so 25.7 is kept as 25. It stays -1
                            // until the offset or blur bar is first moved.
                            lastShadowProgress = (int) leftValue;

                        }
                    }
                }
            }
        });

        shadowBlurSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                TextStickerEffects.applyShadowBlurAndRecord(canvasLayout, view);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The blur helper returns the progress to remember, so blur and offset both write
                // the same lastShadowProgress.
                lastShadowProgress = TextStickerEffects.applyShadowBlur(canvasLayout, leftValue);
            }
        });

        shadowTransparencySeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                TextStickerEffects.applyShadowTransparencyAndRecord(canvasLayout, view);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                TextStickerEffects.applyShadowOpacity(canvasLayout, leftValue);
            }
        });

        colorChoosableImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This flag is what sends the back button to its first step instead of closing the
                // panel.
                isShadowEditing = true;
                edgePanel.setVisibility(View.VISIBLE);
                blendPanel.setVisibility(View.GONE);
                colorPanel.setVisibility(View.VISIBLE);
                shadowLabel.setVisibility(View.GONE);
                colorChoosableImage.setVisibility(View.GONE);
                colorChoosableLayout2.setVisibility(View.GONE);
                hintText.setVisibility(View.VISIBLE);
                int childCount = canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = canvasLayout.getChildAt(i);

                    if (child instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) child;
                        if (textSticker.getBorderVisibility()) {
                            // If more than one sticker has a visible border, the last one in child
                            // order decides the color shown.
                            int currentColor = textSticker.getShadowTextColor();
                            currentTextColorImage.setColorFilter(currentColor, PorterDuff.Mode.SRC_IN);
                        }
                    }
                }

                // Opening the color sub-panel uses 0.74f; both exits through the back button use
                // 0.81f.
                scaleBackground(0.74f);

            }
        });

        filterBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button works in two steps. From the color sub-panel it returns to the
                // adjust controls; from there it closes the whole shadow panel and shows the
                // bottom toolbar again.
                if (isShadowEditing) {
                    isShadowEditing = false;
                    shadowLabel.setVisibility(View.VISIBLE);
                    blendPanel.setVisibility(View.VISIBLE);
                    colorChoosableImage.setVisibility(View.VISIBLE);
                    colorChoosableLayout2.setVisibility(View.VISIBLE);
                    hintText.setVisibility(View.GONE);
                    edgePanel.setVisibility(View.VISIBLE);
                    colorPanel.setVisibility(View.GONE);

                } else {
                    // bottomPanelLayout, bottomPanelView, editorImage, textLayout and
                    // bottomToolbar are not bound here, so they must be set before this branch
                    // runs.
                    bottomPanelLayout.setVisibility(View.GONE);
                    bottomPanelView.setVisibility(View.GONE);
                    editorImage.setVisibility(View.VISIBLE);
                    textLayout.setVisibility(View.VISIBLE);
                    allFilterAdjustLayout.setVisibility(View.GONE);
                    edgePanel.setVisibility(View.GONE);
                    bottomToolbar.setVisibility(View.VISIBLE);

                    scaleBackground(0.81f);

                }
            }
        });

        // The direction buttons are bound last, but they still have to be looked up before their
        // listeners are attached below.
        shadowDirectionTop = findViewById(R.id.shadow_direction_top);
        shadowDirectionRight = findViewById(R.id.shadow_direction_right);
        shadowDirectionLeft = findViewById(R.id.shadow_direction_left);
        shadowDirectionBottom = findViewById(R.id.shadow_direction_botoom);

        shadowDirectionTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blurValue -= 5;

                int childCount = canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = canvasLayout.getChildAt(i);
                    if (child instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) child;
                        if (textSticker.getBorderVisibility()) {
                            // Java integer division truncates toward zero, so with steps of 5 the
                            // applied offset changes every second tap: 5 → 0, 10 → 1, -5 → 0, -10
                            // → -1. The top and bottom buttons share blurValue, so their taps
                            // cancel each other out.
                            textSticker.setTextshadowtopbottomdirection(blurValue / 10);
                        }
                    }
                }
            }
        });

        shadowDirectionRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex3 += 5;

                int childCount = canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = canvasLayout.getChildAt(i);
                    if (child instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) child;
                        if (textSticker.getBorderVisibility()) {
                            // Same truncating division as the vertical buttons: selectedIndex3 of
                            // 15 gives 1 and -15 gives -1. The left and right buttons share this
                            // counter, so their taps cancel each other out.
                            textSticker.setTextshadowleftrightdirection(selectedIndex3 / 10);
                        }
                    }
                }
            }
        });

        shadowDirectionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex3 -= 5;

                int childCount = canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = canvasLayout.getChildAt(i);
                    if (child instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) child;
                        if (textSticker.getBorderVisibility()) {
                            textSticker.setTextshadowleftrightdirection(selectedIndex3 / 10);
                        }
                    }
                }
            }
        });

        shadowDirectionBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blurValue += 5;

                int childCount = canvasLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = canvasLayout.getChildAt(i);
                    if (child instanceof TextStickerView) {
                        TextStickerView textSticker = (TextStickerView) child;
                        if (textSticker.getBorderVisibility()) {
                            textSticker.setTextshadowtopbottomdirection(blurValue / 10);
                        }
                    }
                }
            }
        });

    }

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
                colorBarLayout = bottomSheetDialog.findViewById(R.id.rel_colorbar_horizontal);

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

        colorAdapter.setListener(new ItemClickListener() {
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
                TextStickerEffects.applySplicThickness(canvasLayout, min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
                // A record is taken when a drag ends, after the onRangeChanged values are
                // applied, so the drag can be undone as one step.
                TextStickerEffects.applySplicBorderAndRecord(canvasLayout, seekBar, false);
            }
        });

        directionSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float min, float max, boolean isFromUser) {
                TextStickerEffects.applyDirectionValue(canvasLayout, min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
                TextStickerEffects.applySplicBorderAndRecord(canvasLayout, seekBar, true);
            }
        });

        offsetSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar seekBar, float min, float max, boolean isFromUser) {
                TextStickerEffects.applySplicOffset(canvasLayout, min);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar seekBar, boolean isLeft) {
                TextStickerEffects.applySplicOffsetAndRecord(canvasLayout, seekBar);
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
                intent.putExtra("originalwidth", PosterUtils.posterWidth);
                intent.putExtra("originalheight", PosterUtils.posterHeight);
                if (PosterUtils.posterWidth == PosterUtils.posterHeight)
                {
                    intent.putExtra("isufromCustoaswellsquare", true);
                } else
                {
                    intent.putExtra("isufromCustoaswellsquare", false);
                }
                intent.putExtra("isufromCustomScreen", true);
                intent.putExtra("originalwidth", PosterUtils.posterWidth);
                intent.putExtra("originalheight", PosterUtils.posterHeight);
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
                AudioSheetAdapter.ColorPickerListener listener = animationController.selectionListener;
                if (listener != null) {
                    // An index of -1 is reported to the listener as not trimmed. Both callbacks
                    // are skipped when the controller has no listener.
                    boolean trimmed = animationController.selectedPosition != -1;
                    listener.onItemSelected(audioInfo, trimmed);
                    animationController.selectionListener.onUseClicked(audioInfo);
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
            intent.putExtra("originalwidth",PosterUtils.posterWidth);
            intent.putExtra("originalheight",PosterUtils.posterHeight);
            if (PosterUtils.posterWidth == PosterUtils.posterHeight)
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
            initMusicAdjust();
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
                    TextStickerEditor.applyImageFilter(canvasLayout, defaultTag, holder);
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

    /**
     * Restores a saved draft into the editor. The index comes from the "reEditposition" extra and
     * defaults to 0. The aspect size is taken from the draft only when the list has an entry at
     * that index; otherwise the values already in PosterUtils are kept.
     */
    public void restoreReEditDraft() {
        this.draftIndex = getIntent().getIntExtra("reEditposition", 0);
        this.draftList = PosterUtils.draftList;
        if (draftList != null) {
            if (draftList.size() > this.draftIndex) {
                //set reedit width height here
                PosterUtils.posterWidth = this.draftList.get(this.draftIndex).getAspectRatiowidth();
                PosterUtils.posterHeight = this.draftList.get(this.draftIndex).getAspectRatioheight();

            }
        }

        // Only a strictly wider ratio counts as landscape, so a square canvas is treated as
        // portrait.
        if (PosterUtils.posterWidth > PosterUtils.posterHeight) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }

        fitCanvasToRatio(PosterUtils.posterWidth, PosterUtils.posterHeight);
        audioFile = this.draftList.get(this.draftIndex).getAudioPath();
        musicPosition = this.draftList.get(this.draftIndex).getMusicposition();
        mainPosterId = this.draftList.get(this.draftIndex).getPoster_ID();
        reEditThumbnailPath = this.draftList.get(this.draftIndex).getThumbnailPath();
        reEditVideoPath = this.draftList.get(this.draftIndex).getSharePath();


        backgroundOpacity = this.draftList.get(this.draftIndex).getBacgroundopacity();
        // Integer division runs before the float conversion, so the percentage is truncated:
        // opacity 128 gives 12800 / 255 = 50, not 50.2, and 255 gives 100.
        float opacityPercentage = backgroundOpacity * 100 / 255;
        opacitySeekBar3.setProgress(opacityPercentage);
        watermarkAdded = this.draftList.get(this.draftIndex).isWatermarkadded();
        draftType = this.draftList.get(this.draftIndex).getDraftType();
        String backgroundPath = this.draftList.get(this.draftIndex).getBackgroundPath();
        PosterConstant.backgroungCatName = this.draftList.get(this.draftIndex).getBackgroundCatType();
        // The literal "color" in the background path marks a solid-colour background instead of an
        // image file.
        if (backgroundPath.equals("color")) {
            int color = draftList.get(this.draftIndex).getBackgroundcolor();
            int alpha = backgroundOpacity;
            // The draft opacity replaces whatever alpha the stored colour had.
            int finalColor = ColorUtils.setAlphaComponent(color, alpha);

            // A solid-colour background is rendered as a bitmap at the aspect size. ARGB_8888
            // keeps the alpha set above.
            Bitmap bitmap = Bitmap.createBitmap(PosterUtils.posterWidth, PosterUtils.posterHeight, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(finalColor);

            ImageEditorActivity.cropView.setImageBitmap(bitmap);

            // Current and first-opened backgrounds start as the same bitmap. The first-opened one
            // keeps the background the draft was reopened with.
            PosterConstant.currentBgBitmap = bitmap;
            PosterConstant.currentREEDItFirstBG = bitmap;

            PosterConstant.currentBgcolorDraft = this.draftList.get(this.draftIndex).getBackgroundcolor();
            PosterConstant.currentBgBitmapPath = "color";
            PosterConstant.currentREEDItFirstBG_path = "color";

            // Only the first background restore records an undo entry. undoCount then holds the
            // undo stack size as a baseline, and onBackPressed reads an unchanged size as "no
            // edits since opening".
            if (isEditable) {
                UndoRedoAllData undoRedoBackground = new UndoRedoAllData();
                undoRedoBackground.setType("BackgroundImage");
                undoRedoBackground.setBgbitmap(bitmap);
                undoRedoBackground.setBackgroundPath("color");
                undoRedoBackground.setBackgroundopacity(backgroundOpacity);
                undoRedoBackground.setBackgroundcolorstore(draftList.get(this.draftIndex).getBackgroundcolor());
                undoRedoBackground.setUndoRedoId(View.generateViewId());
                PosterConstant.AddUndoReduData(undoRedoBackground);

                undoCount = PosterConstant.undoArray.size();
                isEditable = false;
            }
        } else {
            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            Bitmap bitmaps = BitmapFactory.decodeFile(backgroundPath, bmOptions);
            PosterConstant.currentBgBitmapPath = backgroundPath;
            PosterConstant.currentREEDItFirstBG_path = backgroundPath;
            PosterConstant.currentBgBitmap = bitmaps;
            PosterConstant.currentREEDItFirstBG = bitmaps;

            Bitmap tempBitmap = null;

            // Non-gradient backgrounds are tiled to the aspect size before opacity is applied.
            // Gradient images are used at their decoded size and only made transparent.
            if (!this.draftList.get(this.draftIndex).getBackgroundCatType().equals("Gradient")) {
                tempBitmap = PosterConstant.getTiledBitmap(bitmaps, PosterUtils.posterWidth, PosterUtils.posterHeight);
                bitmaps = PosterConstant.makeTransparent(tempBitmap, backgroundOpacity);
                // The stored current and first backgrounds keep the opaque tiled bitmap. Only the
                // displayed copy has the opacity baked in, and the undo entry carries opacity
                // separately so it can be applied again.
                PosterConstant.currentBgBitmap = tempBitmap;
                PosterConstant.currentREEDItFirstBG = tempBitmap;
                ImageEditorActivity.cropView.setImageBitmap(bitmaps);
                if (isEditable) {
                    UndoRedoAllData undoRedoBackground = new UndoRedoAllData();
                    undoRedoBackground.setType("BackgroundImage");
                    undoRedoBackground.setBgbitmap(tempBitmap);
                    undoRedoBackground.setBackgroundPath(backgroundPath);
                    undoRedoBackground.setBackgroundopacity(backgroundOpacity);
                    undoRedoBackground.setUndoRedoId(View.generateViewId());
                    PosterConstant.AddUndoReduData(undoRedoBackground);

                    undoCount = PosterConstant.undoArray.size();
                    isEditable = false;
                }
            } else {
                tempBitmap = PosterConstant.makeTransparent(bitmaps, backgroundOpacity);
                PosterConstant.currentBgBitmap = bitmaps;
                PosterConstant.currentREEDItFirstBG = bitmaps;
                ImageEditorActivity.cropView.setImageBitmap(tempBitmap);

                if (isEditable) {
                    UndoRedoAllData undoRedoBackground = new UndoRedoAllData();
                    undoRedoBackground.setType("BackgroundImage");
                    // The undo entry stores the opaque decoded gradient, not the transparent copy
                    // shown in the crop view.
                    undoRedoBackground.setBgbitmap(bitmaps);
                    undoRedoBackground.setBackgroundPath(backgroundPath);
                    undoRedoBackground.setBackgroundopacity(backgroundOpacity);
                    undoRedoBackground.setUndoRedoId(View.generateViewId());
                    PosterConstant.AddUndoReduData(undoRedoBackground);

                    undoCount = PosterConstant.undoArray.size();
                    isEditable = false;
                }
            }
        }

        // Only entries tagged "ResizableStickerView" are restored as image stickers, and only
        // "AutofitTextRel" entries as text. Other tags are skipped. Both are placed against the
        // current canvasWidth and canvasHeight.
        ArrayList<WorkModelAllData> layerPicArrayList = draftList.get(this.draftIndex).getStickerArrayList();
        if (layerPicArrayList != null && layerPicArrayList.size() > 0) {
            for (int i = 0; i < layerPicArrayList.size(); i++) {
                if (layerPicArrayList.get(i).getViewRecognize().equals("ResizableStickerView")) {
                    restoreSticker(layerPicArrayList.get(i), canvasWidth, canvasHeight);

                }
            }
        }
        ArrayList<WorkModelAllData> layerTextArrayList = draftList.get(this.draftIndex).getTextStickerArrayList();
        if (layerTextArrayList != null && layerTextArrayList.size() > 0) {
            for (int i = 0; i < layerTextArrayList.size(); i++) {
                if (layerTextArrayList.get(i).getViewRecognize().equals("AutofitTextRel")) {
                    addTextSticker(layerTextArrayList.get(i), canvasWidth, canvasHeight);
                }

            }
        }
    }

    /**
     * Only builds the export progress dialog; the caller must show it. It fills the screen, has no
     * title and a transparent background, and cannot be dismissed by back or by an outside touch.
     */
    public void showDownloadDialog(File imageFile) {
        downloadDialog = new Dialog(this, R.style.AppTheme_FullScreenDialog);
        downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        downloadDialog.setContentView(R.layout.downloaddilaog_material);
        downloadDialog.setCancelable(false);
        ((ImageView) downloadDialog.findViewById(R.id.imgclose_dia)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // exportTask must already be set when the close button is tapped. cancel(true) may
                // interrupt the running task.
                exportTask.cancel(true);
                File fileDelete = new File(imageFile.getPath());
                if (fileDelete.exists()) {
                    fileDelete.delete();
                }
                downloadDialog.dismiss();
            }
        });
    }

    /**
     * Returns the editor to its default bar: the resize panel, undo and bottom menu are shown, and
     * every tool panel and sub-panel is hidden. The reset runs only when the tool panel is
     * visible.
     */
    public void hideEditorPanels(boolean showPosterInfo) {
        // Resets any background zoom and sticker borders before the panels close.
        scaleBackground(1.0f);
        TextStickerEditor.hideBorders(canvasLayout);

        if (toolPanel.getVisibility() == View.VISIBLE) {
            TextStickerEditor.showChildById(0, editorRootLayout);
            overlayView.setVisibility(View.GONE);
            textMenuLayout.setVisibility(View.GONE);
            stickerMenuLayout.setVisibility(View.GONE);
            alignLayout.setVisibility(View.GONE);
            colorControlLayout.setVisibility(View.GONE);
            bottomOptionsLayout.setVisibility(View.GONE);
            colorMenuLayout.setVisibility(View.GONE);
            adjustMenuLayout.setVisibility(View.GONE);
            resizePanel.setVisibility(View.VISIBLE);
            alignMenuLayout.setVisibility(View.GONE);
            glitchPanel.setVisibility(View.GONE);
            capsLayout.setVisibility(View.GONE);
            bottomToolsLayout.setVisibility(View.GONE);
            adjustPanel.setVisibility(View.GONE);
            undoButton.setVisibility(View.VISIBLE);
            bottomMenuLayout.setVisibility(View.VISIBLE);
            closeIcon.setVisibility(View.GONE);
            toolPanel.setVisibility(View.VISIBLE);
            toolPanel.startAnimation(slideAnimation);
            toolPanel.setVisibility(View.GONE);

            bottomPanelLayout.setVisibility(View.GONE);
            bottomPanelView.setVisibility(View.GONE);


            borderSelectionLayout.setVisibility(View.GONE);
            filterSubPanel.setVisibility(View.GONE);
            alignPanel.setVisibility(View.GONE);
            sizePanel.setVisibility(View.GONE);
            bottomSheet.setVisibility(View.GONE);
            borderPanel.setVisibility(View.GONE);
            edgePanel.setVisibility(View.GONE);


            toolPanel.setVisibility(View.GONE);
            bottomPanelLayout.setVisibility(View.GONE);
            bottomPanelView.setVisibility(View.GONE);
            borderSelectedIcon.setVisibility(View.GONE);
            textLayout.setVisibility(View.GONE);
            allFilterAdjustLayout.setVisibility(View.GONE);
            bottomPanelLayout.setVisibility(View.GONE);
            bottomPanelView.setVisibility(View.GONE);
            bottomToolsLayout.setVisibility(View.GONE);
            if (allFilterAdjustLayout.getVisibility() == View.VISIBLE) {
                allFilterAdjustLayout.setVisibility(View.GONE);
            }
            if (filterSubPanel.getVisibility() == View.VISIBLE) {
                filterSubPanel.setVisibility(View.GONE);
            }
            if (alignPanel.getVisibility() == View.VISIBLE) {
                alignPanel.setVisibility(View.GONE);
            }
            if (sizePanel.getVisibility() == View.VISIBLE) {
                sizePanel.setVisibility(View.GONE);
            }
            if (bottomSheet.getVisibility() == View.VISIBLE) {
                bottomSheet.setVisibility(View.GONE);
            }
            if (borderPanel.getVisibility() == View.VISIBLE) {
                borderPanel.setVisibility(View.GONE);
            }
            if (edgePanel.getVisibility() == View.VISIBLE) {
                edgePanel.setVisibility(View.GONE);
            }

            blendPanel.setVisibility(View.GONE);
            colorPanel.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
            glowControls.setVisibility(View.GONE);
            glowHiddenControls.setVisibility(View.GONE);
            glowColorTitle.setVisibility(View.GONE);
            borderSettingsLayout.setVisibility(View.GONE);
            deletePanel.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            adjustSeekLayout.setVisibility(View.GONE);
            colorSeekLayout.setVisibility(View.GONE);
            colorModeText.setVisibility(View.GONE);
            echoControls.setVisibility(View.GONE);
            echoHiddenControls.setVisibility(View.GONE);
            captionText.setVisibility(View.GONE);
            glitchControls.setVisibility(View.GONE);
            glitchHiddenControls.setVisibility(View.GONE);
            hintTextTwo.setVisibility(View.GONE);
            intensityControlsLayout.setVisibility(View.GONE);
            colorControlsLayout.setVisibility(View.GONE);
            colorLabelText.setVisibility(View.GONE);
            // Set true once panels are hidden; onBackPressed reads false as "a panel is open".
            panelsVisible = true;
        }
        // The animated panel stays open when the caller asks to keep poster info visible.
        if (!showPosterInfo && animatedPanel.getVisibility() == View.VISIBLE) {
            animatedPanel.setVisibility(View.GONE);
            animatedPanel.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down));
            panelsVisible = true;
        }
    }

    /**
     * Switches the bottom bar to image-sticker tools, resets each tool icon to its default
     * drawable and hides every sub-panel. It then adds the image as a new sticker using
     * PosterUtils.thumbnailBitmap.
     */
    public void showImageTools(String imagePath) {
        textLayout.setVisibility(View.GONE);
        bottomPanelLayout.setVisibility(View.GONE);
        bottomPanelView.setVisibility(View.GONE);
        bottomPanel3.setVisibility(View.VISIBLE);
        overlayView.setVisibility(View.GONE);
        bottomMenuLayout.setVisibility(View.GONE);
        belowLineView.setVisibility(View.GONE);

        replaceIcon.setImageResource(R.drawable.ic_imagestc_replace);
        copyIcon2.setImageResource(R.drawable.ic_imagestc_copy);
        filterIcon.setImageResource(R.drawable.ic_imagestc_filter);
        adjustIcon.setImageResource(R.drawable.ic_imagestc_imagestc_adjust);
        colorIcon.setImageResource(R.drawable.ic_is_imageedit_ic_color_drawable);
        cropButton.setImageResource(R.drawable.ic_imagestc_crop);
        flipIcon.setImageResource(R.drawable.ic_imagestc_flip);
        positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position);
        transparencyIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
        rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
        deleteButton.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);

        rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
        deleteButton.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);


        loadingAnimation.setAnimation(R.raw.animation_editing);
        loadingAnimation.playAnimation();

        nudgeIcon2.setImageResource(R.drawable.ic_nudge_mainlist);

        adjustToolsLayout.setVisibility(View.GONE);
        colorTintLayout.setVisibility(View.GONE);
        toolsLayout.setVisibility(View.GONE);
        cropPanel.setVisibility(View.GONE);
        opacityLayout.setVisibility(View.GONE);
        layerPanel.setVisibility(View.GONE);
        orderPanel.setVisibility(View.GONE);
        alignPanelTwo.setVisibility(View.GONE);
        cropLayout.setVisibility(View.GONE);
        addStickerView("", "", PosterUtils.thumbnailBitmap, imagePath);
    }

    /**
     * Reduces the size to lowest terms before resizing, e.g. 1080 x 1920 with a gcd of 120 becomes
     * 9 x 16. Nothing happens when both sides are zero or negative.
     */
    public void fitCanvasToRatio(int aspectWidth, int aspectHeight) {
        if (aspectWidth > 0 || aspectHeight > 0) {
            int g = gcd(aspectWidth, aspectHeight);
            // This check keeps the divisions from running on a zero divisor.
            if (g > 0) {
                int reducedWidth = aspectWidth / g;
                int reducedHeight = aspectHeight / g;
                onImageSizeChanged(reducedWidth, reducedHeight);
            }
        }
    }

    /**
     * Unlike fitCanvasToRatio there is no guard here, so callers must pass sizes whose
     * gcd2 result is not zero.
     */
    public void fitCanvasWidth(int aspectWidth, int aspectHeight) {
        int g = gcd2(aspectWidth, aspectHeight);
        int reducedWidth = aspectWidth / g;
        int reducedHeight = aspectHeight / g;
        applyCropSize(reducedWidth, reducedHeight);
    }

    public void fitCanvasHeight(int aspectWidth, int aspectHeight) {
        int g = gcd2(aspectWidth, aspectHeight);
        int reducedWidth = aspectWidth / g;
        int reducedHeight = aspectHeight / g;
        applyCropRatio(reducedWidth, reducedHeight);
    }

    @Override
    public void onLoaded(List<AudioInfo> data) {
        // Null data is treated as an empty list.
        int oldCnt = 0;
        if (data != null) {
            oldCnt = (data.size());
        }
        // This can be negative when files disappeared, e.g. adapter 10 and data 8 gives -2. The
        // message shows 0, but the list is still replaced because the count is not 0.
        int newCnt = oldCnt - itemAdapter.getItemCount();
        if (firstListLoad) {
            firstListLoad = false;
            itemAdapter.setItems(data);
            animatingCount = false;
        } else {
            String txtUpdate = String.format(
                    getResources().getString(R.string.editor_str_music_local_new_file_count), Math.max(0, newCnt));
            ValueAnimator animZoomIn = ValueAnimator.ofFloat(0.1f, 1.f).setDuration(2000);
            animZoomIn.setInterpolator(new AccelerateDecelerateInterpolator());
            animZoomIn.addUpdateListener(new ClipRemoveListener(txtUpdate, oldCnt, newCnt, data));

            ValueAnimator animFadeOut = ValueAnimator.ofFloat(1.f, 0.0f).setDuration(1500);
            animFadeOut.addUpdateListener(new FadeOutListener());

            AnimatorSet animSet = new AnimatorSet();
            animSet.playSequentially(animZoomIn, animFadeOut);
            animSet.start();
        }
    }

    /**
     * Runs on each frame of the zoom-in. The list is replaced only on the final frame, and only
     * when the item count changed.
     */
    class ClipRemoveListener implements ValueAnimator.AnimatorUpdateListener {
        final int oldCount;
        final int newCount;
        final String clipId;
        final List clips;

        ClipRemoveListener(String clipId, int oldCount, int newCount, List clips) {
            this.clipId = clipId;
            this.oldCount = oldCount;
            this.newCount = newCount;
            this.clips = clips;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            float currentFraction = (float) valueAnimator.getAnimatedValue();
            if (currentFraction >= 1.0F) {
                if (newCount != 0) {
                    // Replacing the list drops the current item and releases the player, since the
                    // old selection may no longer match any row.
                    itemAdapter.setItems(clips);
                    selectedAudio = null;
                    AudioPlayer.getInstance().release();
                }
            }
        }
    }

    /**
     * Clears animatingCount on the last fade-out frame, when the animated value reaches 0.
     */
    class FadeOutListener implements ValueAnimator.AnimatorUpdateListener {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            float currentFraction = (float) valueAnimator.getAnimatedValue();
            if (currentFraction <= 0.0F) {
                animatingCount = false;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when both the export and premium flags are set. Both flags are cleared first,
        // so one result is handled only once.
        if (requestCode == 904) {
            try {
                if (PosterUtils.isExporting) {
                    PosterUtils.isExporting = false;

                    if (PosterUtils.isPremium) {
                        PosterUtils.isPremium = false;
                        int selectedIndex = PosterUtils.selectedIndex;
                        for (int j = 0; j < canvasLayout.getChildCount(); j++) {
                            View view = canvasLayout.getChildAt(j);
                            // The sticker to update is the canvas child whose view id equals
                            // PosterUtils.selectedIndex.
                            if (view.getId() == selectedIndex) {
                                if (view instanceof StickerView) {
                                    ComponentInfo mainPicInfo = ((StickerView) view).getComponentInfo();

                                    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                                    Bitmap bitmaps = BitmapFactory.decodeFile(mainPicInfo.getFilePath(), bmOptions);
                                    // If the original image still decodes, it is kept and the new
                                    // file becomes the edited path. Otherwise the new file
                                    // replaces the image path.
                                    if (bitmaps != null) {
                                        imageDecoded = true;
                                        mainPicInfo.setEditedPath(PosterUtils.fileName);
                                    } else {
                                        imageDecoded = false;
                                        mainPicInfo.setFilePath(PosterUtils.fileName);
                                    }

                                    ImagePrepareTask task = new ImagePrepareTask(mainPicInfo, (StickerView) view, imageDecoded);
                                    task.execute();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // panelsVisible is false while a panel is open. The first back press only closes panels
        // and the keyboard.
        if (!panelsVisible) {
            hideEditorPanels(false);
            panelsVisible = true;
            View contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
        } else {
            scaleBackground(1.0f);
            // An undo stack still at the baseline from restoreReEditDraft means nothing was
            // edited. The exit ad is shown directly only when there is also no audio and no temp
            // path; any of these otherwise leads to the confirm dialog.
            if (PosterConstant.undoArray.size() == undoCount) {
                if (audioFile.equals("") && PosterUtils.tempPath.equals("")) {
                    ExitAdHelper.showExitAd(this);
                } else {
                    // Undo is disabled while the confirm dialog is open.
                    undoButton.setEnabled(false);
                    showBackDialog();
                }
            } else {
                undoButton.setEnabled(false);
                showBackDialog();
            }
        }
    }

    /**
     * Taps are dispatched by view id. Every case returns right after its work, and unknown ids do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                return;
            case R.id.btnBackLayer:
                if (this.layerPanel.getVisibility() == View.VISIBLE) {
                    this.layerPanel.setVisibility(View.GONE);
                    // The slide-down animation is attached after the panel is hidden. Every place
                    // that closes the layer panel uses this same pattern.
                    this.layerPanel.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down));
                }
                return;
            case R.id.btnUndo:
                hideEditorPanels(false);
                TextStickerEditor.hideBorders(stickerContainer);
                // Undo is replayed with undoCount and pendingCount. The undo and redo icons are
                // refreshed only while stickerTouchActive is set; otherwise they keep their
                // previous state. Undo shows disabled when the undo list size equals undoCount,
                // and redo always shows enabled after an undo.
                UndoRedoManage.undoData(this, undoCount, pendingCount);
                if (this.stickerTouchActive) {
                    if (PosterConstant.undoArray.size() == this.undoCount) {
                        this.undoButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_postersvg_undo_disable));
                        this.redoButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_postersvg_redo_normal));
                        return;
                    }
                    this.undoButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_postersvg_undo_normal));
                    this.redoButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_postersvg_redo_normal));
                    return;
                }
                return;
            case R.id.btnRedo:
                hideEditorPanels(false);
                TextStickerEditor.hideBorders(stickerContainer);
                // After a redo, the redo icon shows disabled only when the redo list is empty. The
                // undo icon always shows enabled.
                UndoRedoManage.redoData(this, pendingCount, stickerContainer);
                if (this.stickerTouchActive) {
                    if (PosterConstant.reduArray.size() == 0) {
                        this.redoButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_postersvg_redo_disable));
                        this.undoButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_postersvg_undo_normal));
                        return;
                    }
                    this.redoButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_postersvg_redo_normal));
                    this.undoButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_postersvg_undo_normal));
                    return;
                }
                return;
            case R.id.btnClose:
                this.menuButton.setVisibility(View.VISIBLE);
                this.bottomMenuLayout.setVisibility(View.VISIBLE);
                this.closeIcon.setVisibility(View.GONE);
                // This runs only when the tool panel is open. The slide animation starts on it,
                // the panel is hidden, and filterApplied is cleared, which turns the flip button
                // back into a deselect action.
                if (this.toolPanel.getVisibility() == View.VISIBLE) {
                    this.toolPanel.setVisibility(View.VISIBLE);
                    this.toolPanel.startAnimation(this.slideAnimation);
                    this.toolPanel.setVisibility(View.GONE);
                    this.filterApplied = false;
                }
                this.tempEditText.setVisibility(View.GONE);
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                TextStickerEditor.hideBorders(stickerContainer);
                return;
            case R.id.btnDone:
                hideEditorPanels(false);
                TextStickerEditor.hideBorders(stickerContainer);
                if (this.layerPanel.getVisibility() == View.VISIBLE) {
                    this.layerPanel.setVisibility(View.GONE);
                    this.layerPanel.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down));
                }
                // The export dialog opens in both paths. When the tool panel is open, the download
                // icon is reset and any pending text entry is finished first.
                if (this.toolPanel.getVisibility() == View.VISIBLE) {
                    this.downloadButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_postersvg_download));

                    if (this.hasEffectEnabled) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                        // An empty field adds no sticker, and both the field and hasEffectEnabled
                        // stay as they were. The export dialog still opens.
                        if (this.tempEditText.getText().length() > 0) {
                            addTextSticker(this.tempEditText.getText().toString());
                            this.tempEditText.setVisibility(View.GONE);
                            this.hasEffectEnabled = false;
                        }
                    } else {
                        this.filterApplied = false;
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
                        this.tempEditText.setVisibility(View.GONE);
                    }
                    showExportDialog();
                    return;
                }
                showExportDialog();
                return;
            case R.id.center_rel:
                hideEditorPanels(false);
                return;

            // An analytics event is logged, then exactly one of the three alignment icons is
            // selected and that alignment is applied to the stickers.
            case R.id.btnMenuAlignLeft:
                PosterConstant.FirebaseContolAnalytics(this, "Text Alignment click", "Text Alignment click name", "AlignLeft");
                this.alignLeftButton.setImageResource(R.drawable.ic_alignsvg_left_paragraph_selection);
                this.alignCenterButton.setImageResource(R.drawable.ic_alignsvg_center_paragraph);
                this.alignRightButton.setImageResource(R.drawable.ic_alignsvg_right_paragraph);
                TextStickerEditor.applyLeftAlignment(stickerContainer);
                return;
            case R.id.btnMenuAlignCenter:
                PosterConstant.FirebaseContolAnalytics(this, "Text Alignment click", "Text Alignment click name", "AlignCenter");
                this.alignLeftButton.setImageResource(R.drawable.ic_alignsvg_left_paragraph);
                this.alignCenterButton.setImageResource(R.drawable.ic_alignsvg_center_paragraph_selection);
                this.alignRightButton.setImageResource(R.drawable.ic_alignsvg_right_paragraph);
                TextStickerEditor.applyCenterAlignment(stickerContainer);
                return;
            case R.id.btnMenuAlignRight:
                PosterConstant.FirebaseContolAnalytics(this, "Text Alignment click", "Text Alignment click name", "AlignRight");
                this.alignLeftButton.setImageResource(R.drawable.ic_alignsvg_left_paragraph);
                this.alignCenterButton.setImageResource(R.drawable.ic_alignsvg_center_paragraph);
                this.alignRightButton.setImageResource(R.drawable.ic_alignsvg_right_paragraph_selection);
                TextStickerEditor.applyRightAlignment(stickerContainer);
                return;
            // Exactly one of the four caps icons is shown selected, matching the transform
            // applied.
            case R.id.btnMenuCapsCap:
                this.capNoneButton.setImageResource(R.drawable.ic_text_cap_none_unselected);
                this.capAllButton.setImageResource(R.drawable.ic_textcp_all_cap_selected);
                this.capsSmallButton.setImageResource(R.drawable.ic_text_small_cap_unselected);
                this.capsSmallCap2Button.setImageResource(R.drawable.ic_textcp_small);
                TextStickerEditor.applyAllCapitals(stickerContainer);
                return;
            case R.id.btnMenuCapsNone:
                this.capNoneButton.setImageResource(R.drawable.ic_textcp_none_selected);
                this.capAllButton.setImageResource(R.drawable.ic_textcp_all_cap_unselected);
                this.capsSmallButton.setImageResource(R.drawable.ic_text_small_cap_unselected);
                this.capsSmallCap2Button.setImageResource(R.drawable.ic_textcp_small);
                TextStickerEditor.applyFirstCapital(stickerContainer);
                return;
            case R.id.btnMenuCapsSmallCap:
                this.capNoneButton.setImageResource(R.drawable.ic_text_cap_none_unselected);
                this.capAllButton.setImageResource(R.drawable.ic_textcp_all_cap_unselected);
                this.capsSmallButton.setImageResource(R.drawable.ic_text_small_cap_selectedd);
                this.capsSmallCap2Button.setImageResource(R.drawable.ic_textcp_small);
                TextStickerEditor.applyFirstLargeCap(stickerContainer);
                return;
            case R.id.btnMenuCapsSmallCap2:
                this.capNoneButton.setImageResource(R.drawable.ic_text_cap_none_unselected);
                this.capAllButton.setImageResource(R.drawable.ic_textcp_all_cap_unselected);
                this.capsSmallButton.setImageResource(R.drawable.ic_text_small_cap_unselected);
                this.capsSmallCap2Button.setImageResource(R.drawable.ic_textcp_small_selection);
                TextStickerEditor.applyFirstLargeSmall(stickerContainer);
                return;
            case R.id.btnFlipView:
                if (this.filterApplied) {
                    // Rotation Y toggles between 0 and -180, and any other current value goes to
                    // -180. Example: 0 becomes -180, then back to 0 on the next press.
                    cropView.setRotationY(cropView.getRotationY() == -180.0f ? 0.0f : -180.0f);
                    cropView.invalidate();
                    cropView.requestLayout();
                    return;
                }
                // Without filterApplied, the flip button only clears overlay selection.
                TextStickerEditor.deselectAllOverlays(stickerContainer);
                return;
            case R.id.btnLayerControl:
                PosterConstant.FirebaseContolAnalytics(this, "Layer Control click", "Layer Control click name", "");
                // The layer button toggles the layer panel. Its list is refreshed only when the
                // panel opens, so it reflects the current stickers.
                hideEditorPanels(true);
                panelsVisible = false;
                if (this.layerPanel.getVisibility() == View.GONE) {
                    this.layerPanel.setVisibility(View.VISIBLE);
                    this.layerPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_up));
                    this.listFragment.refreshItems();
                    return;
                }
                this.layerPanel.setVisibility(View.GONE);
                this.layerPanel.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down));
                return;
            case R.id.btnMenuStyleCaps:
                TextStickerEditor.resetTextTransform(stickerContainer);
                return;
            // Every editor icon is reset to unselected and the selection markers are hidden before
            // underline is toggled. The underline button is passed so the helper can update it.
            case R.id.btnMenuStyleUnderline:
                this.effectIcon.setImageResource(R.drawable.ic_poster_texteditor_text_effect);
                this.editButton.setImageResource(R.drawable.ic_poster_texteditor_edit);
                this.fontIcon.setImageResource(R.drawable.ic_poster_texteditor_font);
                this.sizeIcon.setImageResource(R.drawable.ic_poster_texteditor_size);
                this.colorIcon.setImageResource(R.drawable.ic_poster_texteditor_color);
                this.alignMenuIcon.setImageResource(R.drawable.ic_poster_texteditor_paragraph);
                this.capitalTextIcon.setImageResource(R.drawable.ic_poster_texteditor_capital_text);
                this.lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height);
                this.titleIcon.setImageResource(R.drawable.ic_poster_texteditor_title);
                this.positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position);
                this.opacityIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                this.boldChangeIcon.setImageResource(R.drawable.ic_bold_new_change);
                this.deleteIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                this.rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                this.editingAnimation.setAnimation(R.raw.animation_editing);
                this.editingAnimation.playAnimation();
                this.nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);
                this.extraSelectedIcon.setVisibility(View.GONE);
                this.backButton.setVisibility(View.GONE);
                this.echoSelectedIcon.setVisibility(View.GONE);
                this.glitchSelectedIcon.setVisibility(View.GONE);
                this.editorPreview.setVisibility(View.GONE);
                this.borderSelectedIcon.setVisibility(View.GONE);
                this.glowSelectedIcon.setVisibility(View.GONE);
                this.editorImage.setVisibility(View.GONE);
                TextStickerEditor.toggleUnderline(stickerContainer, this.underlineButton);
                return;
            // The same icon reset as underline runs before the italic logic below.
            case R.id.btnMenuStyleItalic:
                this.extraSelectedIcon.setVisibility(View.GONE);
                this.backButton.setVisibility(View.GONE);
                this.echoSelectedIcon.setVisibility(View.GONE);
                this.glitchSelectedIcon.setVisibility(View.GONE);
                this.editorPreview.setVisibility(View.GONE);
                this.borderSelectedIcon.setVisibility(View.GONE);
                this.glowSelectedIcon.setVisibility(View.GONE);
                this.editorImage.setVisibility(View.GONE);
                this.effectIcon.setImageResource(R.drawable.ic_poster_texteditor_text_effect);
                this.editButton.setImageResource(R.drawable.ic_poster_texteditor_edit);
                this.fontIcon.setImageResource(R.drawable.ic_poster_texteditor_font);
                this.sizeIcon.setImageResource(R.drawable.ic_poster_texteditor_size);
                this.colorIcon.setImageResource(R.drawable.ic_poster_texteditor_color);
                this.alignMenuIcon.setImageResource(R.drawable.ic_poster_texteditor_paragraph);
                this.capitalTextIcon.setImageResource(R.drawable.ic_poster_texteditor_capital_text);
                this.lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height);
                this.titleIcon.setImageResource(R.drawable.ic_poster_texteditor_title);
                this.positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position);
                this.opacityIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                this.boldChangeIcon.setImageResource(R.drawable.ic_bold_new_change);
                this.deleteIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                this.rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                this.editingAnimation.setAnimation(R.raw.animation_editing);
                this.editingAnimation.playAnimation();
                this.nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);
                // Italic is on, so this branch turns it off. Every entry of fontStyles is visited.
                // The only early exit is the break at the end of the bold block, so when several
                // entries match, the last one applied wins. getStyleCode() and getBaseStyle() must
                // not return null here, because equals is called on them.
                if (this.italicActive) {
                    if (this.fontStyles != null && this.fontStyles.size() > 0) {
                        for (int k = 0; k < this.fontStyles.size(); k++) {
                            String style = this.fontStyles.get(k).getStyle();
                            String baseStyle = this.fontStyles.get(k).getStyle();
                            // boldActive is read again on every pass, and the scan below can clear
                            // it, so one entry can change the branch later entries take. Example:
                            // with entries [R, RI], bold on and no "bold" in fontStyleNames, the R
                            // entry applies "r". The scan finds no B entry and clears boldActive,
                            // so the RI entry then matches nothing.
                            if (this.boldActive) {
                                if (!style.equals("B") && !style.equals("b")) {
                                    if (style.equals("R") || style.equals("r")) {
                                        this.italicActive = false;
                                        TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getPath(), stickerContainer, "r");
                                        this.italicButton.setEnabled(true);
                                        this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic);
                                        if (!this.fontStyleNames.contains("bold")) {
                                            // After this scan the bold button is enabled exactly
                                            // when some entry has code B. Entries before the first
                                            // B disable it on the way, and the break keeps the
                                            // result. The selected icon follows the base style of
                                            // the entry being applied, not of the B entry found.
                                            for (int i = 0; i < this.fontStyles.size(); i++) {
                                                String otherStyle = this.fontStyles.get(i).getStyle();
                                                if (otherStyle.equals("B") || otherStyle.equals("b")) {
                                                    this.boldButton.setEnabled(true);
                                                    if (baseStyle.equals("B") || baseStyle.equals("b")) {
                                                        this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                                                    } else {
                                                        this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold);
                                                    }
                                                    break;
                                                } else {
                                                    this.boldActive = false;
                                                    this.boldButton.setEnabled(false);
                                                    this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_disable);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // A B entry keeps bold and drops italic. Only when this
                                    // entry's base style is B is the bold button re-evaluated. It
                                    // is then enabled and selected exactly when a BI entry exists.
                                    this.italicActive = false;
                                    TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getPath(), stickerContainer, "b");
                                    this.italicButton.setEnabled(true);
                                    this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic);
                                    if (baseStyle.equals("B") || baseStyle.equals("b")) {
                                        for (int i = 0; i < this.fontStyles.size(); i++) {
                                            String otherStyle = this.fontStyles.get(i).getStyle();
                                            if (otherStyle.equals("BI") || otherStyle.equals("bi")) {
                                                this.boldButton.setEnabled(true);
                                                this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                                                break;
                                            } else {
                                                this.boldButton.setEnabled(false);
                                                this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_disable);
                                            }
                                        }
                                    }
                                }
                                // This is a second check on the same entry. An R entry whose base
                                // style is B applies "r" again, sets the bold button from whether
                                // a B entry exists, and ends the loop, so no later entry can
                                // override it.
                                if ((baseStyle.equals("B") || baseStyle.equals("b")) && (style.equals("R") || style.equals("r"))) {
                                    this.italicActive = false;
                                    TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getPath(), stickerContainer, "r");
                                    this.italicButton.setEnabled(true);
                                    this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic);
                                    for (int i = 0; i < this.fontStyles.size(); i++) {
                                        String otherStyle = this.fontStyles.get(i).getStyle();
                                        if (otherStyle.equals("B") || otherStyle.equals("b")) {
                                            this.boldButton.setEnabled(true);
                                            if (baseStyle.equals("B") || baseStyle.equals("b")) {
                                                this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                                            } else {
                                                this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold);
                                            }
                                            break;
                                        } else {
                                            this.boldButton.setEnabled(false);
                                            this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_disable);
                                        }
                                    }
                                    break;
                                }
                            } else if (style.equals("R") || style.equals("r")) {
                                this.italicActive = false;
                                TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getPath(), stickerContainer, "r");
                                this.italicButton.setEnabled(true);
                                this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic);
                                for (int i = 0; i < this.fontStyles.size(); i++) {
                                    String otherStyle = this.fontStyles.get(i).getStyle();
                                    if (otherStyle.equals("B") || otherStyle.equals("b")) {
                                        this.boldButton.setEnabled(true);
                                        this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold);
                                        break;
                                    } else {
                                        this.boldButton.setEnabled(false);
                                        this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_disable);
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
                // Italic is off, so this turns it on. With bold on, every BI entry is applied in
                // turn; with bold off, every RI entry. If the font has no matching entry, nothing
                // is applied, italicActive stays false and the buttons keep their state.
                if (this.fontStyles != null && this.fontStyles.size() > 0) {
                    for (int k = 0; k < this.fontStyles.size(); k++) {
                        String style = this.fontStyles.get(k).getStyle();
                        String baseStyle = this.fontStyles.get(k).getStyle();
                        if (this.boldActive) {
                            if (style.equals("BI") || style.equals("bi")) {
                                this.italicActive = true;
                                TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getPath(), stickerContainer, "bi");
                                if (baseStyle.equals("B") || baseStyle.equals("b")) {
                                    this.boldButton.setEnabled(true);
                                    this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                                }
                                this.italicButton.setEnabled(true);
                                this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_selection);
                            }
                        } else if (style.equals("RI") || style.equals("ri")) {
                            this.italicActive = true;
                            TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getPath(), stickerContainer, "ri");
                            this.italicButton.setEnabled(true);
                            this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_selection);
                            // Bold stays offered, unselected, exactly when the font also has a BI
                            // entry to switch to.
                            for (int i = 0; i < this.fontStyles.size(); i++) {
                                String otherStyle = this.fontStyles.get(i).getStyle();
                                if (otherStyle.equals("BI") || otherStyle.equals("bi")) {
                                    this.boldButton.setEnabled(true);
                                    this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold);
                                    break;
                                } else {
                                    this.boldButton.setEnabled(false);
                                    this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_disable);
                                }
                            }
                        }
                    }
                }
                return;

            // The same icon reset runs before the bold logic below.
            case R.id.btnMenuStyleBold:
                this.extraSelectedIcon.setVisibility(View.GONE);
                this.backButton.setVisibility(View.GONE);
                this.echoSelectedIcon.setVisibility(View.GONE);
                this.glitchSelectedIcon.setVisibility(View.GONE);
                this.editorPreview.setVisibility(View.GONE);
                this.borderSelectedIcon.setVisibility(View.GONE);
                this.glowSelectedIcon.setVisibility(View.GONE);
                this.editorImage.setVisibility(View.GONE);
                this.effectIcon.setImageResource(R.drawable.ic_poster_texteditor_text_effect);
                this.editButton.setImageResource(R.drawable.ic_poster_texteditor_edit);
                this.fontIcon.setImageResource(R.drawable.ic_poster_texteditor_font);
                this.sizeIcon.setImageResource(R.drawable.ic_poster_texteditor_size);
                this.colorIcon.setImageResource(R.drawable.ic_poster_texteditor_color);
                this.alignMenuIcon.setImageResource(R.drawable.ic_poster_texteditor_paragraph);
                this.lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height);
                this.capitalTextIcon.setImageResource(R.drawable.ic_poster_texteditor_capital_text);
                this.titleIcon.setImageResource(R.drawable.ic_poster_texteditor_title);
                this.positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position);
                this.opacityIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                this.boldChangeIcon.setImageResource(R.drawable.ic_bold_new_change);
                this.deleteIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                this.rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                this.editingAnimation.setAnimation(R.raw.animation_editing);
                this.editingAnimation.playAnimation();
                this.nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);
                // Bold is on and is being turned off. The bold state is checked once here, but
                // italicActive is read on every pass. Unlike the italic handler, most branches
                // stop at the first entry they act on.
                if (boldActive) {
                    if (this.fontStyles != null && this.fontStyles.size() > 0) {
                        for (int k = 0; k < this.fontStyles.size(); k++) {
                            String style = this.fontStyles.get(k).getStyle();
                            String baseStyle = this.fontStyles.get(k).getStyle();
                            if (italicActive) {
                                // With italic on, an RI entry drops bold. The italic button stays
                                // enabled and selected exactly when a BI entry exists. If
                                // fontStyleNames has no "bold" the loop stops here; otherwise it
                                // continues, and a later BI entry applies "bi" instead.
                                if (style.equals("RI") || style.equals("ri")) {
                                    this.boldActive = false;
                                    TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getPath(), stickerContainer, "ri");
                                    this.boldButton.setEnabled(true);
                                    this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold);
                                    for (int i = 0; i < this.fontStyles.size(); i++) {
                                        String otherStyle = this.fontStyles.get(i).getStyle();
                                        if (otherStyle.equals("BI") || otherStyle.equals("bi")) {
                                            this.italicButton.setEnabled(true);
                                            this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_selection);
                                            break;
                                        } else {
                                            this.italicButton.setEnabled(false);
                                            this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_disable);
                                        }
                                    }
                                    if (!this.fontStyleNames.contains("bold")) {
                                        break;
                                    }
                                    continue;
                                }
                                // A BI entry applies "bi" and clears boldActive. The bold icon
                                // follows the base style rather than boldActive. The loop does not
                                // stop, so a later RI entry still replaces this font.
                                if (style.equals("BI") || style.equals("bi")) {
                                    this.boldActive = false;
                                    TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getPath(), stickerContainer, "bi");
                                    this.boldButton.setEnabled(true);
                                    if (!baseStyle.equals("B") && !baseStyle.equals("b")) {
                                        this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold);
                                    } else {
                                        this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                                    }
                                    for (int i = 0; i < this.fontStyles.size(); i++) {
                                        String otherStyle = this.fontStyles.get(i).getStyle();
                                        if (otherStyle.equals("BI") || otherStyle.equals("bi")) {
                                            this.italicButton.setEnabled(true);
                                            this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_selection);
                                            break;
                                        } else {
                                            this.italicButton.setEnabled(false);
                                            this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_disable);
                                        }
                                    }
                                }
                            } else {
                                // With italic off, the first R, B or BI entry in list order is
                                // applied and ends the loop. Example: with entries [RI, B, R], RI
                                // only disables the italic button, then B applies "b" and stops,
                                // so R is never reached.
                                if (style.equals("R") || style.equals("r")) {
                                    this.boldActive = false;
                                    TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getPath(), stickerContainer, "r");
                                    this.boldButton.setEnabled(true);
                                    this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold);
                                    for (int i = 0; i < this.fontStyles.size(); i++) {
                                        String otherStyle = this.fontStyles.get(i).getStyle();
                                        if (otherStyle.equals("RI") || otherStyle.equals("ri")) {
                                            this.italicButton.setEnabled(true);
                                            this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic);
                                            break;
                                        } else {
                                            this.italicButton.setEnabled(false);
                                            this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_disable);
                                        }
                                    }
                                    break;
                                }
                                // When the base style is B, boldActive is set back to true and the
                                // icon stays selected. Bold is cleared only when the base style
                                // differs.
                                if (style.equals("B") || style.equals("b")) {
                                    TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getPath(), stickerContainer, "b");
                                    this.boldButton.setEnabled(true);
                                    if (!baseStyle.equals("B") && !baseStyle.equals("b")) {
                                        this.boldActive = false;
                                        this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold);
                                    } else {
                                        this.boldActive = true;
                                        this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                                    }
                                    for (int i = 0; i < this.fontStyles.size(); i++) {
                                        String otherStyle = this.fontStyles.get(i).getStyle();
                                        if (otherStyle.equals("BI") || otherStyle.equals("bi")) {
                                            this.italicButton.setEnabled(true);
                                            this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic);
                                            break;
                                        } else {
                                            this.italicButton.setEnabled(false);
                                            this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_disable);
                                        }
                                    }
                                    break;
                                }
                                if (style.equals("BI") || style.equals("bi")) {
                                    TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getPath(), stickerContainer, "bi");
                                    this.boldButton.setEnabled(true);
                                    if (!baseStyle.equals("B") && !baseStyle.equals("b")) {
                                        this.boldActive = false;
                                        this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold);
                                        break;
                                    }
                                    this.boldActive = true;
                                    this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                                    break;
                                }
                                // Entries with any other code, RI included, only disable the
                                // italic button, and the scan moves on.
                                this.italicButton.setEnabled(false);
                                this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_disable);
                            }
                        }
                    }
                    return;
                }
                // Bold is off and is being turned on. With italic on, a BI entry wins and stops
                // the loop. A B entry is applied but the loop continues, so a BI entry later in
                // the list replaces it. With italic off, the first B or BI entry wins.
                if (this.fontStyles != null && this.fontStyles.size() > 0) {
                    for (int k = 0; k < this.fontStyles.size(); k++) {
                        String style = this.fontStyles.get(k).getStyle();
                        this.fontStyles.get(k).getStyle();
                        if (italicActive) {
                            if (style.equals("BI") || style.equals("bi")) {
                                this.boldActive = true;
                                TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getPath(), stickerContainer, "bi");
                                this.boldButton.setEnabled(true);
                                this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                                for (int i = 0; i < this.fontStyles.size(); i++) {
                                    String otherStyle = this.fontStyles.get(i).getStyle();
                                    if (otherStyle.equals("BI") || otherStyle.equals("bi")) {
                                        this.italicButton.setEnabled(true);
                                        this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_selection);
                                        break;
                                    } else {
                                        this.italicButton.setEnabled(false);
                                        this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_disable);
                                    }
                                }
                                break;
                            } else if (style.equals("B") || style.equals("b")) {
                                this.boldActive = true;
                                TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getPath(), stickerContainer, "b");
                                this.boldButton.setEnabled(true);
                                this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                                for (int i = 0; i < this.fontStyles.size(); i++) {
                                    String otherStyle = this.fontStyles.get(i).getStyle();
                                    if (otherStyle.equals("BI") || otherStyle.equals("bi")) {
                                        this.italicButton.setEnabled(true);
                                        this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_selection);
                                        break;
                                    } else {
                                        this.italicButton.setEnabled(false);
                                        this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_disable);
                                    }
                                }
                            }
                        } else if (style.equals("B") || style.equals("b")) {
                            this.boldActive = true;
                            TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getPath(), stickerContainer, "b");
                            this.boldButton.setEnabled(true);
                            this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                            for (int i = 0; i < this.fontStyles.size(); i++) {
                                String otherStyle = this.fontStyles.get(i).getStyle();
                                // Once bold is applied, italic is offered, unselected, exactly
                                // when a BI entry exists.
                                if (otherStyle.equals("BI") || otherStyle.equals("bi")) {
                                    this.italicButton.setEnabled(true);
                                    this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic);
                                    break;
                                } else {
                                    this.italicButton.setEnabled(false);
                                    this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_disable);
                                }
                            }
                            break;
                        } else if (style.equals("BI") || style.equals("bi")) {
                            this.boldActive = true;
                            TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getPath(), stickerContainer, "bi");
                            this.boldButton.setEnabled(true);
                            this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                            for (int i = 0; i < this.fontStyles.size(); i++) {
                                String otherStyle = this.fontStyles.get(i).getStyle();
                                if (otherStyle.equals("BI") || otherStyle.equals("bi")) {
                                    this.italicButton.setEnabled(true);
                                    this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic);
                                    break;
                                } else {
                                    this.italicButton.setEnabled(false);
                                    this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_disable);
                                }
                            }
                            break;
                        } else {
                            this.italicButton.setEnabled(false);
                            this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_disable);
                        }
                    }
                }
                return;

            case R.id.imgPlusMultiadding:
                this.panelsVisible = false;
                clearBackgroundReplace();
                return;
            case R.id.imgGraphicsTab:
                // Taps are ignored while the bottom sheet is showing, so a second sheet is not
                // opened over it. A null sheet counts as not showing.
                if (bottomSheet2 == null || !bottomSheet2.isVisible()) {
                    PosterConstant.isfromplusclick = false;
                    PosterConstant.isfromimagemainstc = false;
                    this.panelsVisible = false;
                    showEditPanel();
                    return;
                }
                return;
            case R.id.imgImageTab:
                if (bottomSheet2 == null || !bottomSheet2.isVisible()) {
                    this.panelsVisible = false;
                    this.tempEditText.setVisibility(View.GONE);
                    // The picker flags in PosterConstant are cleared, and an open layer panel is
                    // closed, before the image dialog opens.
                    PosterConstant.isasbgnotforsticker = "";
                    PosterConstant.isreplacedbybg = false;
                    if (this.layerPanel.getVisibility() == View.VISIBLE) {
                        this.layerPanel.setVisibility(View.GONE);
                        this.layerPanel.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_down));
                    }
                    showFragmentDialog(3, true, false, false);
                    return;
                }
                return;

            // Opening the text tab hides the bottom panels and every text sub-panel, adds a
            // heading, and scales the background to 0.77.
            case R.id.imgTextTab:
                // Bold and italic start disabled when the text tab opens. In this method, only the
                // bold and italic handlers enable them again.
                this.boldButton.setEnabled(false);
                this.italicButton.setEnabled(false);
                this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_disable);
                this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_disable);
                this.textTabOpened = true;
                PosterConstant.isfromimagemainstc = false;
                PosterConstant.isfromplusclick = false;
                this.panelsVisible = false;
                this.bottomPanelLayout.setVisibility(View.GONE);
                this.bottomPanelView.setVisibility(View.GONE);
                this.bottomPanel3.setVisibility(View.GONE);
                this.belowLineView.setVisibility(View.GONE);
                this.lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height);
                this.effectIcon.setImageResource(R.drawable.ic_poster_texteditor_text_effect);
                this.editButton.setImageResource(R.drawable.ic_poster_texteditor_edit);
                this.fontIcon.setImageResource(R.drawable.ic_poster_texteditor_font);
                this.sizeIcon.setImageResource(R.drawable.ic_poster_texteditor_size);
                this.colorIcon.setImageResource(R.drawable.ic_poster_texteditor_color);
                this.underlineButton.setImageResource(R.drawable.ic_poster_texteditor_underline);
                this.alignMenuIcon.setImageResource(R.drawable.ic_poster_texteditor_paragraph);
                this.capitalTextIcon.setImageResource(R.drawable.ic_poster_texteditor_capital_text);
                this.titleIcon.setImageResource(R.drawable.ic_poster_texteditor_title);
                this.positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position);
                this.opacityIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                this.boldChangeIcon.setImageResource(R.drawable.ic_bold_new_change);
                this.deleteIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                this.rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                this.editingAnimation.setAnimation(R.raw.animation_editing);
                this.editingAnimation.playAnimation();
                this.nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);
                this.lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height);
                this.extraSelectedIcon.setVisibility(View.GONE);
                this.backButton.setVisibility(View.GONE);
                this.echoSelectedIcon.setVisibility(View.GONE);
                this.glitchSelectedIcon.setVisibility(View.GONE);
                this.editorPreview.setVisibility(View.GONE);
                this.borderSelectedIcon.setVisibility(View.GONE);
                this.glowSelectedIcon.setVisibility(View.GONE);
                this.editorImage.setVisibility(View.GONE);
                this.alignLayout.setVisibility(View.GONE);
                this.adjustPanel.setVisibility(View.GONE);
                this.bottomPanel.setVisibility(View.GONE);
                this.colorMenuLayout.setVisibility(View.GONE);
                this.textOptionsLayout.setVisibility(View.GONE);
                this.extraOptionsLayout.setVisibility(View.GONE);
                this.colorControlLayout.setVisibility(View.GONE);
                this.textMenuContainer.setVisibility(View.GONE);
                this.resizePanel.setVisibility(View.GONE);
                this.alignMenuLayout.setVisibility(View.GONE);
                this.spacingLayout.setVisibility(View.GONE);
                this.capsLayout.setVisibility(View.GONE);
                addHeading();
                scaleBackground(0.77f);
                return;
            case R.id.btnOffShadow:
                // Each shadow tab passes its own layout and label ids, together with both shadow
                // containers, to selectShadowOption.
                LayoutConstraintHelper.selectShadowOption(this.offShadowLayout.getId(), this.offShadowLabel.getId(), this.shadowContainer, this.shadowMenuLayout, stickerContainer, getApplicationContext());
                return;

            case R.id.lay_touchremove:
                addedittostc(v);
                return;
            case R.id.btnShadowAngel:
                LayoutConstraintHelper.selectShadowOption(this.shadowAngleLayout.getId(), this.shadowAngleLabel.getId(), this.shadowContainer, this.shadowMenuLayout, stickerContainer, getApplicationContext());
                return;
            case R.id.btnShadowAngelBottom:
                // The helper returns the new offset. Storing it back lets each press continue from
                // the last one. Left and right share shadowOffsetX; top and bottom share
                // shadowOffsetY.
                this.shadowOffsetY = TextStickerEditor.shiftTopBottomShadow(Side.Bottom.name(), stickerContainer, this.shadowOffsetY);
                return;
            case R.id.btnShadowAngelLeft:
                this.shadowOffsetX = TextStickerEditor.shiftLeftRightShadow(Side.Left.name(), stickerContainer, this.shadowOffsetX);
                return;
            case R.id.btnShadowAngelRight:
                this.shadowOffsetX = TextStickerEditor.shiftLeftRightShadow(Side.Right.name(), stickerContainer, this.shadowOffsetX);
                return;
            case R.id.btnShadowAngelTop:
                this.shadowOffsetY = TextStickerEditor.shiftTopBottomShadow(Side.TOP.name(), stickerContainer, this.shadowOffsetY);
                return;
            case R.id.btnShadowBlur:
                LayoutConstraintHelper.selectShadowOption(this.shadowBlurLayout.getId(), this.shadowBlurLabel.getId(), this.shadowContainer, this.shadowMenuLayout, stickerContainer, getApplicationContext());
                return;
            case R.id.btnShadowColor:
                LayoutConstraintHelper.selectShadowOption(this.shadowColorLayout.getId(), this.shadowColorLabel.getId(), this.shadowContainer, this.shadowMenuLayout, stickerContainer, getApplicationContext());
                return;
            case R.id.btnShadowColorPicker:
                showColorPickerDialog();
                return;
            case R.id.btnShadowOpacity:
                LayoutConstraintHelper.selectShadowOption(this.shadowOpacityLayout.getId(), this.shadowOpacityLabel.getId(), this.shadowContainer, this.shadowMenuLayout, stickerContainer, getApplicationContext());
                return;

            // The spacing menu hides every other text sub-panel, shows resizePanel and highlights
            // only the line-height icon. selectTextMenuOption then selects the spacing layout. The
            // background is scaled to 0.785 first.
            case R.id.txtMenuSpace:
                scaleBackground(0.785f);
                selectBorderedChild();
                this.lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height_selection);
                this.effectIcon.setImageResource(R.drawable.ic_poster_texteditor_text_effect);
                this.editButton.setImageResource(R.drawable.ic_poster_texteditor_edit);
                this.fontIcon.setImageResource(R.drawable.ic_poster_texteditor_font);
                this.sizeIcon.setImageResource(R.drawable.ic_poster_texteditor_size);
                this.colorIcon.setImageResource(R.drawable.ic_poster_texteditor_color);
                this.alignMenuIcon.setImageResource(R.drawable.ic_poster_texteditor_paragraph);
                this.capitalTextIcon.setImageResource(R.drawable.ic_poster_texteditor_capital_text);
                this.titleIcon.setImageResource(R.drawable.ic_poster_texteditor_title);
                this.positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position);
                this.opacityIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                this.boldChangeIcon.setImageResource(R.drawable.ic_bold_new_change);
                this.deleteIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                this.rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                this.editingAnimation.setAnimation(R.raw.animation_editing);
                this.editingAnimation.playAnimation();
                this.nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);
                this.extraSelectedIcon.setVisibility(View.GONE);
                this.backButton.setVisibility(View.GONE);
                this.echoSelectedIcon.setVisibility(View.GONE);
                this.glitchSelectedIcon.setVisibility(View.GONE);
                this.editorPreview.setVisibility(View.GONE);
                this.borderSelectedIcon.setVisibility(View.GONE);
                this.glowSelectedIcon.setVisibility(View.GONE);
                this.editorImage.setVisibility(View.GONE);
                this.bottomToolbar.setVisibility(View.GONE);
                this.adjustPanel.setVisibility(View.GONE);
                this.alignLayout.setVisibility(View.GONE);
                this.bottomPanel.setVisibility(View.GONE);
                this.colorMenuLayout.setVisibility(View.GONE);
                this.textOptionsLayout.setVisibility(View.GONE);
                this.extraOptionsLayout.setVisibility(View.GONE);
                this.colorControlLayout.setVisibility(View.GONE);
                this.textMenuContainer.setVisibility(View.GONE);
                this.alignMenuLayout.setVisibility(View.GONE);
                this.capsLayout.setVisibility(View.GONE);
                this.resizePanel.setVisibility(View.VISIBLE);
                this.styleOptionsLayout.setVisibility(View.GONE);
                this.effectOptionsLayout.setVisibility(View.GONE);
                LayoutConstraintHelper.selectTextMenuOption(this.spacingLayout.getId(), this.lineHeightIcon.getId(), this.bottomContainer, this.textMenuContainer, getApplicationContext());
                return;

            // The caps menu scales the background to 0.875 and resets all four caps icons to
            // unselected, so no option shows as chosen until one is tapped.
            case R.id.txtMenuCaps:
                scaleBackground(0.875f);
                selectBorderedChild();
                this.capNoneButton.setImageResource(R.drawable.ic_text_cap_none_unselected);
                this.capAllButton.setImageResource(R.drawable.ic_textcp_all_cap_unselected);
                this.capsSmallButton.setImageResource(R.drawable.ic_text_small_cap_unselected);
                this.capsSmallCap2Button.setImageResource(R.drawable.ic_textcp_small);
                this.lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height);
                this.effectIcon.setImageResource(R.drawable.ic_poster_texteditor_text_effect);
                this.editButton.setImageResource(R.drawable.ic_poster_texteditor_edit);
                this.fontIcon.setImageResource(R.drawable.ic_poster_texteditor_font);
                this.sizeIcon.setImageResource(R.drawable.ic_poster_texteditor_size);
                this.colorIcon.setImageResource(R.drawable.ic_poster_texteditor_color);
                this.alignMenuIcon.setImageResource(R.drawable.ic_poster_texteditor_paragraph);
                this.capitalTextIcon.setImageResource(R.drawable.ic_poster_texteditor_capital_text_selection);
                this.titleIcon.setImageResource(R.drawable.ic_poster_texteditor_title);
                this.positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position);
                this.opacityIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                this.boldChangeIcon.setImageResource(R.drawable.ic_bold_new_change);
                this.deleteIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                this.rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                this.editingAnimation.setAnimation(R.raw.animation_editing);
                this.editingAnimation.playAnimation();
                this.nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);
                this.extraSelectedIcon.setVisibility(View.GONE);
                this.backButton.setVisibility(View.GONE);
                this.echoSelectedIcon.setVisibility(View.GONE);
                this.glitchSelectedIcon.setVisibility(View.GONE);
                this.editorPreview.setVisibility(View.GONE);
                this.borderSelectedIcon.setVisibility(View.GONE);
                this.glowSelectedIcon.setVisibility(View.GONE);
                this.editorImage.setVisibility(View.GONE);
                this.bottomToolbar.setVisibility(View.GONE);
                this.adjustPanel.setVisibility(View.GONE);
                this.alignLayout.setVisibility(View.GONE);
                this.bottomPanel.setVisibility(View.GONE);
                this.alignMenuLayout.setVisibility(View.GONE);
                this.spacingLayout.setVisibility(View.GONE);
                this.colorMenuLayout.setVisibility(View.GONE);
                this.textOptionsLayout.setVisibility(View.GONE);
                this.extraOptionsLayout.setVisibility(View.GONE);
                this.colorControlLayout.setVisibility(View.GONE);
                this.textMenuContainer.setVisibility(View.GONE);
                this.resizePanel.setVisibility(View.VISIBLE);
                this.styleOptionsLayout.setVisibility(View.GONE);
                this.effectOptionsLayout.setVisibility(View.GONE);
                LayoutConstraintHelper.selectTextMenuOption(this.capsLayout.getId(), this.capitalTextIcon.getId(), this.bottomContainer, this.textMenuContainer, getApplicationContext());
                return;
            // The alignment menu scales to 0.878 and starts with all three alignment icons
            // unselected. Here selectBorderedChild runs before scaleBackground, the reverse of the
            // spacing and caps menus.
            case R.id.txtMenuAlign:
                selectBorderedChild();
                scaleBackground(0.878f);
                this.alignLeftButton.setImageResource(R.drawable.ic_alignsvg_left_paragraph);
                this.alignCenterButton.setImageResource(R.drawable.ic_alignsvg_center_paragraph);
                this.alignRightButton.setImageResource(R.drawable.ic_alignsvg_right_paragraph);
                this.lineHeightIcon.setImageResource(R.drawable.ic_poster_texteditor_line_height);
                this.effectIcon.setImageResource(R.drawable.ic_poster_texteditor_text_effect);
                this.editButton.setImageResource(R.drawable.ic_poster_texteditor_edit);
                this.fontIcon.setImageResource(R.drawable.ic_poster_texteditor_font);
                this.sizeIcon.setImageResource(R.drawable.ic_poster_texteditor_size);
                this.colorIcon.setImageResource(R.drawable.ic_poster_texteditor_color);
                this.alignMenuIcon.setImageResource(R.drawable.ic_poster_texteditor_paragraph_selection);
                this.capitalTextIcon.setImageResource(R.drawable.ic_poster_texteditor_capital_text);
                this.titleIcon.setImageResource(R.drawable.ic_poster_texteditor_title);
                this.positionIcon.setImageResource(R.drawable.ic_poster_texteditor_position);
                this.opacityIcon.setImageResource(R.drawable.ic_poster_texteditor_transparency);
                this.boldChangeIcon.setImageResource(R.drawable.ic_bold_new_change);
                this.deleteIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_delete);
                this.rotateIcon.setImageResource(R.drawable.ic_pf_stc_nn_ic_rotate);
                this.editingAnimation.setAnimation(R.raw.animation_editing);
                this.editingAnimation.playAnimation();
                this.nudgeIcon.setImageResource(R.drawable.ic_nudge_mainlist);
                this.extraSelectedIcon.setVisibility(View.GONE);
                this.backButton.setVisibility(View.GONE);
                this.echoSelectedIcon.setVisibility(View.GONE);
                this.glitchSelectedIcon.setVisibility(View.GONE);
                this.editorPreview.setVisibility(View.GONE);
                this.borderSelectedIcon.setVisibility(View.GONE);
                this.glowSelectedIcon.setVisibility(View.GONE);
                this.editorImage.setVisibility(View.GONE);
                this.bottomToolbar.setVisibility(View.GONE);
                this.adjustPanel.setVisibility(View.GONE);
                this.alignLayout.setVisibility(View.GONE);
                this.bottomPanel.setVisibility(View.GONE);
                this.colorMenuLayout.setVisibility(View.GONE);
                this.textOptionsLayout.setVisibility(View.GONE);
                this.extraOptionsLayout.setVisibility(View.GONE);
                this.colorControlLayout.setVisibility(View.GONE);
                this.textMenuContainer.setVisibility(View.GONE);
                this.resizePanel.setVisibility(View.VISIBLE);
                this.spacingLayout.setVisibility(View.GONE);
                this.capsLayout.setVisibility(View.GONE);
                this.styleOptionsLayout.setVisibility(View.GONE);
                this.effectOptionsLayout.setVisibility(View.GONE);
                LayoutConstraintHelper.selectTextMenuOption(this.alignMenuLayout.getId(), this.alignMenuIcon.getId(), this.bottomContainer, this.textMenuContainer, getApplicationContext());
                return;

            // The style menu only hides the selection markers before selecting its layout. It does
            // not rescale the background or change the other sub-panels.
            case R.id.txtMenuStyle:
                this.extraSelectedIcon.setVisibility(View.GONE);
                this.backButton.setVisibility(View.GONE);
                this.echoSelectedIcon.setVisibility(View.GONE);
                this.glitchSelectedIcon.setVisibility(View.GONE);
                this.editorPreview.setVisibility(View.GONE);
                this.borderSelectedIcon.setVisibility(View.GONE);
                this.glowSelectedIcon.setVisibility(View.GONE);
                this.editorImage.setVisibility(View.GONE);
                LayoutConstraintHelper.selectTextMenuOption(this.styleLayout.getId(), this.styleLabel.getId(), this.bottomContainer, this.textMenuContainer, getApplicationContext());
                return;

            case R.id.btnMenubulletedtext:
                // This button toggles orderedEnabled and applies applyBullet. The numbered button
                // toggles bulletedEnabled and applies applyNumberedBullet. Each first clears the
                // flag the other one toggles. A second press on the same button returns to normal
                // bullets. Example: two presses here call applyBullet, then applyNormalBullet.
                this.bulletedEnabled = false;
                this.normalListButton.setImageResource(R.drawable.ic_svg_normal_list);
                this.bulletedListButton.setImageResource(R.drawable.ic_svg_bulleted_list);
                if (this.orderedEnabled) {
                    this.orderedListButton.setImageResource(R.drawable.ic_svg_ordered_list);
                    orderedEnabled = false;
                    TextStickerEditor.applyNormalBullet(stickerContainer);
                } else {
                    this.orderedListButton.setImageResource(R.drawable.ic_svg_ordered_list_selection);
                    orderedEnabled = true;
                    TextStickerEditor.applyBullet(stickerContainer);
                }
                return;

            case R.id.btnMenunumberedtext:
                // This clears the flag the bulleted button toggles, mirroring that case.
                this.orderedEnabled = false;
                this.normalListButton.setImageResource(R.drawable.ic_svg_normal_list);
                this.orderedListButton.setImageResource(R.drawable.ic_svg_ordered_list);
                if (this.bulletedEnabled) {
                    this.bulletedListButton.setImageResource(R.drawable.ic_svg_bulleted_list);
                    bulletedEnabled = false;
                    TextStickerEditor.applyNormalBullet(stickerContainer);
                } else {
                    this.bulletedListButton.setImageResource(R.drawable.ic_svg_bulleted_list_selection);
                    bulletedEnabled = true;
                    TextStickerEditor.applyNumberedBullet(stickerContainer);
                }
                return;
            case R.id.btnMenunormaltext:
                this.normalListButton.setImageResource(R.drawable.ic_svg_normal_list_selection);
                this.orderedListButton.setImageResource(R.drawable.ic_svg_ordered_list);
                this.bulletedListButton.setImageResource(R.drawable.ic_svg_bulleted_list);
                // Normal changes only the icons and the text. bulletedEnabled and orderedEnabled
                // keep their values, so the next bulleted or numbered press toggles from the old
                // flag.
                TextStickerEditor.applyNormalBullet(stickerContainer);
                return;
            case R.id.btnMenuSpaceTextHeight:
                // 0 selects line spacing, 1 selects letter spacing
                this.spacingMode = 0;
                applySpacingMode();
                return;
            case R.id.btnMenuSpaceTextWidth:
                this.spacingMode = 1;
                applySpacingMode();
                return;

            default:
                break;
        }
    }

    // 0 shows the line spacing seekbar, 1 the letter spacing one
    private void applySpacingMode() {
        lineHeightSeekBar.setVisibility(spacingMode == 0 ? View.VISIBLE : View.GONE);
        letterSpaceSeekBar.setVisibility(spacingMode == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDelete() {
        // After a delete, the panels are hidden through the same call with false.
        hideEditorPanels(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The editor state and the shared AudioPlayer instance are released when the screen is
        // destroyed.
        removeUndoRedoFrom(0);
        AudioPlayer.getInstance().release();

        // stop() is called only if the player exists and is still playing. A player that was only
        // paused is not stopped here.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        // These statics would otherwise keep references after this activity is gone. They are
        // cleared last, after playback has been released.
        waveformView = null;
        audioEditor = null;
    }

    @Override
    public boolean onLongClick(View view) {
        filterApplied = true;

        LayoutConstraintHelper.showToolPanel(view, toolPanel, canvasLayout);
        try {
            // The cast fails if the crop view's drawable is not a BitmapDrawable, and a null
            // drawable throws as well. In either case the preview bitmap is used as the background
            // instead.
            PosterUtils.backgroundBitmap = ((BitmapDrawable) cropView.getDrawable()).getBitmap();
        } catch (Exception e) {
            PosterUtils.backgroundBitmap = PosterUtils.previewBitmap;
            PosterConstant.PrintLogs(e.getMessage());
        }

        TextStickerEditor.showChildById(backgroundControlLayout.getId(), editorRootLayout);
        // Edit mode goes back to 0 while the background controls are hidden, and the tool panel is
        // shown for the pressed view.
        editMode = 0;
        toolPanel.setVisibility(View.VISIBLE);

        overlayView.setVisibility(View.GONE);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }

    @Override
    public void onPause() {
        // Playback is paused before super.onPause(), on both the shared player and the local media
        // player.
        AudioPlayer.getInstance().pause();

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(requestCode, strArr, iArr);
        // 0 is PackageManager.PERMISSION_GRANTED. A denial, or an empty result from a cancelled
        // request, does nothing here.
        if (requestCode == 100 && iArr.length > 0 && iArr[0] == 0) {
            // Before API 23 permissions are granted at install time, so only newer versions can
            // still lack the audio permission. If it is missing, it is requested next. Otherwise
            // the audio controls open directly.
            if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(PosterUtils.getAudioPermission()) != 0) {
                checkAudioPermissionAndOpen();
            } else {
                openAudioControl();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        PosterConstant.ActivityDetecting = "ImageEditorActivity";
        // The output format goes back to "jpeg" each time the screen resumes, so a format chosen
        // earlier does not survive leaving and returning.
        imageFormat = "jpeg";
        setupFontPicker();
    }

    public void onRotateDown(View view) {
        // The gesture-start callbacks (rotate, scale, touch down) all pass the same literal to
        // readTextStickerProperties. The matching end callbacks show the tool panel for the view instead.
        readTextStickerProperties(view, "viewboder");

    }

    public void onRotateUp(View view) {
        LayoutConstraintHelper.showToolPanel(view, toolPanel, canvasLayout);
    }

    @Override
    public void onScaleDown(View view) {
        readTextStickerProperties(view, "viewboder");

    }

    @Override
    public void onScaleUp(View view) {
        LayoutConstraintHelper.showToolPanel(view, toolPanel, canvasLayout);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // The touch counts as consumed only when the gesture detector handles it.
        return gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onTouchDown(View view) {
        readTextStickerProperties(view, "viewboder");

    }

    @Override
    public void onTouchUp(View view) {
        UndoRedoAllData undoRedoAllData;

        // These style and rotation flags are cleared before anything else, so they are cleared
        // even if a later step throws.
        boldActive = false;
        isItalicSelected = false;
        rotating = false;
        // Any exception inside this block ends the method with no log and no rethrow. A failure
        // partway through skips the remaining steps, including the button resets and selectLayer.
        try {
            if (view instanceof StickerView) {
                // The pivot is stored in preferences on each touch-up of an image sticker, so the
                // stored values always belong to the last sticker touched. Text stickers never
                // write these keys.
                PrefsHelper.putFloat(currentActivity, "OriginalPivot_X", ((StickerView) view).getImageView().getPivotX());
                PrefsHelper.putFloat(currentActivity, "OriginalPivot_Y", ((StickerView) view).getImageView().getPivotY());
                animationHelper.setSelected(((StickerView) view).getAnimationName());
                // The position snapshot is built on every touch-up, but it is kept only if the
                // check below pushes it onto the undo stack.
                undoRedoAllData = new UndoRedoAllData();
                StickerUtils.saveStickerPosition(undoRedoAllData, view);
                // An undo entry is pushed only while the view's flag is set, and the flag is
                // cleared here, so one gesture adds at most one entry even if touch-up fires again
                // before the view sets the flag anew. Each entry pushed also raises pendingCount
                // by one.
                if (((StickerView) view).isSaveToUndoRedo()) {
                    ((StickerView) view).setSaveToUndoRedo(false);
                    undoRedoAllData.setMainview(view);

                    PosterConstant.AddUndoReduData(undoRedoAllData);
                    pendingCount = pendingCount + 1;

                }
            }
            if (view instanceof TextStickerView) {

                animationHelper.setSelected(((TextStickerView) view).getAnimationName());
                undoRedoAllData = new UndoRedoAllData();
                StickerUtils.saveTextStickerPosition(undoRedoAllData, view);
                if (((TextStickerView) view).isSaveToUndoRedo()) {
                    ((TextStickerView) view).setSaveToUndoRedo(false);
                    undoRedoAllData.setMainview(view);

                    PosterConstant.AddUndoReduData(undoRedoAllData);
                    pendingCount = pendingCount + 1;

                }

            }

            resetScaleValues();
            tempEditText.setVisibility(View.GONE);
            // Both alignment panels are put back to their default icons and all their buttons are
            // enabled on every touch-up. Whatever state the buttons had from the previous
            // selection does not carry over to the newly touched view.
            alignTopButton.setImageResource(R.drawable.ic_position_align_top);
            alignLeftButton.setImageResource(R.drawable.ic_position_align_left);
            alignCenterButton.setImageResource(R.drawable.ic_position_align_center);
            alignRightButton.setImageResource(R.drawable.ic_position_align_right);
            alignMiddleButton.setImageResource(R.drawable.ic_position_align_middle);
            alignBottomButton.setImageResource(R.drawable.ic_position_align_bottum);

            alignTopButton2.setImageResource(R.drawable.ic_position_align_top);
            alignLeftButton3.setImageResource(R.drawable.ic_position_align_left);
            alignCenterButton3.setImageResource(R.drawable.ic_position_align_center);
            alignRightButton3.setImageResource(R.drawable.ic_position_align_right);
            alignMiddleButton2.setImageResource(R.drawable.ic_position_align_middle);
            alignBottomButton2.setImageResource(R.drawable.ic_position_align_bottum);


            alignTopButton.setEnabled(true);
            alignLeftButton.setEnabled(true);
            alignCenterButton.setEnabled(true);
            alignRightButton.setEnabled(true);
            alignMiddleButton.setEnabled(true);
            alignBottomButton.setEnabled(true);


            alignTopButton2.setEnabled(true);
            alignLeftButton3.setEnabled(true);
            alignCenterButton3.setEnabled(true);
            alignRightButton3.setEnabled(true);
            alignMiddleButton2.setEnabled(true);
            alignBottomButton2.setEnabled(true);

            // The touched view becomes the replace target and the selected layer only after the
            // undo snapshot is taken.
            replaceTargetView = view;
            selectLayer(view);

        } catch (Exception e) {
        }
    }

    public void resetScaleValues() {
        // These are the same values the fields start with. Scale and saturation go back to 1 and
        // brightness (scaleY and brightnessProgress) goes back to 0.
        this.scaleY = 0.0f;
        this.scaleX = 1.0f;
        this.saturationValue = 1.0f;
        this.brightnessProgress = 0.0f;
        this.maxSize = 50.0f;
        this.maxRadius = 50.0f;
    }

    public void saveWorkDraft(boolean isShare, boolean toFile) {
        // This runs before the two bitmap captures at the end, so whatever it changes on the
        // canvas is already in effect when the poster is captured.
        TextStickerEditor.hideBorders(canvasLayout);

        // A new list replaces the old one, so after this call it holds exactly one draft: the one
        // built below.
        PosterConstant.TempWorkDraftSavedArray = new ArrayList();
        ArrayList stickerDataList = new ArrayList();
        ArrayList textStickerDataList = new ArrayList();


        WorkDraftSavingPojo workDraftSavingPojo = new WorkDraftSavingPojo();

        workDraftSavingPojo.setBackgroundPath(PosterConstant.currentBgBitmapPath);

        workDraftSavingPojo.setBackgroundcolor(PosterConstant.currentBgcolorDraft);

        workDraftSavingPojo.setBackgroundCatType(PosterConstant.backgroungCatName);

        workDraftSavingPojo.setBacgroundopacity(backgroundOpacity);

        workDraftSavingPojo.setThumbnailPath("");

        workDraftSavingPojo.setAspectRatiowidth(PosterUtils.posterWidth);

        workDraftSavingPojo.setAspectRatioheight(PosterUtils.posterHeight);


        workDraftSavingPojo.setCurrentviewwidth(canvasWidth);

        workDraftSavingPojo.setCurrentviewheight(canvasHeight);

        int childCount = canvasLayout.getChildCount();

        // Children are read in index order, which in a FrameLayout is drawing order from back to
        // front. Each list keeps that order. Children with other view types are ignored.
        for (int i = 0; i < childCount; i++) {
            View childAt = canvasLayout.getChildAt(i);

            if (childAt instanceof StickerView) {
                StickerView stickerView = (StickerView) childAt;
                // Only GONE children are skipped. INVISIBLE stickers are still saved.
                if (stickerView.getVisibility() != View.GONE) {
                    WorkModelAllData workModelAllData = new WorkModelAllData();
                    // A new StickerSaveInfo is filled field by field instead of storing the view's
                    // own component info object. The position offset is not read from the view; it
                    // is always saved as "0,0".
                    StickerSaveInfo componentInfoObj = new StickerSaveInfo();
                    componentInfoObj.setOrder(stickerView.getComponentInfo().getOrder());
                    componentInfoObj.setFilePath(stickerView.getComponentInfo().getFilePath());
                    componentInfoObj.setRotation(stickerView.getComponentInfo().getRotation());
                    componentInfoObj.setRotationY(stickerView.getComponentInfo().getRotationY());
                    componentInfoObj.setColor(stickerView.getComponentInfo().getColor());
                    componentInfoObj.setHue(stickerView.getComponentInfo().getColor());
                    componentInfoObj.setPosX(stickerView.getComponentInfo().getPosX());
                    componentInfoObj.setPosY(stickerView.getComponentInfo().getPosY());
                    componentInfoObj.setWidth(stickerView.getComponentInfo().getWidth());
                    componentInfoObj.setHeight(stickerView.getComponentInfo().getHeight());
                    componentInfoObj.setColorMode(stickerView.getComponentInfo().getColorMode());
                    componentInfoObj.setScale(stickerView.getComponentInfo().getScale());
                    componentInfoObj.setImageKey(stickerView.getComponentInfo().getImageKey());
                    componentInfoObj.setType("STICKER");
                    componentInfoObj.setOpacity(stickerView.getSetOpacityseekval());
                    componentInfoObj.setRotationProgress(0);
                    componentInfoObj.setPosition("0,0");
                    // The int cast drops the fraction and truncates toward zero. For example, 12.7
                    // is stored as 12 and -3.7 as -3, while the StickerSaveInfo above keeps the
                    // exact value.
                    workModelAllData.setStcposx((int) stickerView.getComponentInfo().getPosX());
                    workModelAllData.setStcposy((int) stickerView.getComponentInfo().getPosY());
                    workModelAllData.setStickerwidth(stickerView.getComponentInfo().getWidth());
                    workModelAllData.setStickerheight(stickerView.getComponentInfo().getHeight());
                    workModelAllData.setComponentInfo(componentInfoObj);
                    workModelAllData.setROTATION(stickerView.getRotation());
                    workModelAllData.setReplaceBitmap(stickerView.getComponentInfo().getFilePath());
                    workModelAllData.setOpacityseekval(stickerView.getSetOpacityseekval());
                    workModelAllData.setCheckforstc(stickerView.getCheckforstc());
                    workModelAllData.setColorfilterposition(stickerView.getColorfilterposition());
                    workModelAllData.setImagebrightness(stickerView.getImagebrightness());
                    workModelAllData.setContraast(stickerView.getContraast());
                    workModelAllData.setBrithness(stickerView.getBrithness());
                    workModelAllData.setTintColor(stickerView.getTintColor());
                    workModelAllData.setSaturation(stickerView.getSaturation());
                    workModelAllData.setAnimtype(stickerView.getType());
                    workModelAllData.setAnimationName(stickerView.getAnimationName());
                    workModelAllData.setExtraParams(stickerView.getExtraParams());
                    workModelAllData.setUristc(stickerView.getComponentInfo().getFilePath());
                    workModelAllData.setReplacepath("");
                    workModelAllData.setKeyStoredata(stickerView.getSubKeyundoredo());
                    workModelAllData.setFlipping(stickerView.getFlipping());
                    workModelAllData.setFlipvertical(stickerView.getFlipVerticalRotation());
                    workModelAllData.setFliphorizontal(stickerView.getFlipHorizontalRotation());
                    workModelAllData.setUndoRedoId(stickerView.getId());
                    // This is a fixed tag stored with every image sticker record. Text records get
                    // "AutofitTextRel" instead.
                    workModelAllData.setViewRecognize("ResizableStickerView");
                    stickerDataList.add(workModelAllData);
                }
            }
            if (childAt instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) childAt;
                // The same GONE-only rule applies to text stickers, so hidden-but-invisible text
                // is still saved.
                if (textStickerView.getVisibility() != View.GONE) {
                    WorkModelAllData textStickerData = new WorkModelAllData();
                    textStickerData.setStcposx(textStickerView.getTextInfo().getPosX());
                    textStickerData.setStcposy(textStickerView.getTextInfo().getPosY());
                    TextStickerInfo textInfo = new TextStickerInfo();
                    textInfo.setPosX(textStickerView.getTextInfo().getPosX());
                    textInfo.setPosY(textStickerView.getTextInfo().getPosY());
                    textInfo.setWidth(textStickerView.getTextInfo().getWidth());
                    textInfo.setHeight(textStickerView.getTextInfo().getHeight());
                    textInfo.setRotation(textStickerView.getTextInfo().getRotation());
                    textInfo.setText(textStickerView.getText());
                    textInfo.setFontName(textStickerView.getTextInfo().getFontName());
                    textInfo.setTextColor(textStickerView.getTextColor());
                    textInfo.setTextAlpha(textStickerView.getTextInfo().getOpacity());
                    textInfo.setShadowColor(textStickerView.getTextInfo().getShadowColor());
                    textInfo.setShadowProgress(textStickerView.getTextInfo().getShadowProg());
                    textInfo.setBgColor(textStickerView.getTextInfo().getBgColor());
                    textInfo.setBgDrawable(textStickerView.getBgDrawable());
                    textInfo.setBgAlpha(textStickerView.getTextInfo().getBgAlpha());
                    textInfo.setOrder(textStickerView.getTextInfo().getOrder());
                    textInfo.setExtraValue("");
                    textInfo.setTextStyle(textStickerView.getTextInfo().getTextStyle());
                    textStickerData.setTextInfo(textInfo);
                    textStickerData.setTextstickercolor(textStickerView.getTextColor());
                    textStickerData.setTxtfilterColor(textStickerView.getTextColor());
                    textStickerData.setFontstyle(textStickerView.getFontName());
                    textStickerData.setOriginalTextApi(textStickerView.getOriginalTextApi());
                    textStickerData.setTextstcname(textStickerView.getText());
                    textStickerData.setTextopacity(textStickerView.getopacity());
                    textStickerData.setTxtaligment(textStickerView.getAlignment());
                    textStickerData.setTextbullteing(textStickerView.getBulleting());
                    textStickerData.setUnderline(textStickerView.getTextunderline());
                    textStickerData.setTextfilter(textStickerView.getTextfilter());
                    textStickerData.setSubtype(textStickerView.getSubtype());
                    textStickerData.setTextGlitchoffset(textStickerView.getGlithchoffset());
                    textStickerData.setGlitchDegree(textStickerView.getGlitchdegree());
                    textStickerData.setGlitchtv1x(textStickerView.getGlitchtv1x());
                    textStickerData.setExtraParams(textStickerView.getExtraParams());
                    textStickerData.setGlitchtv1y(textStickerView.getGlitchtv1y());
                    textStickerData.setShadowtransperency(textStickerView.getshadowcolor());
                    textStickerData.setShadow_offset(textStickerView.getTextfilterGlitchshadow());
                    textStickerData.setTextcapt(textStickerView.getSettextcapit());
                    // Width and height here come from the view's current layout size, while the
                    // TextStickerInfo above takes its size from the stored text info. The two can
                    // differ.
                    textStickerData.setTxtwidth(textStickerView.getWidth());
                    textStickerData.setLetterspace(textStickerView.getLetterspace());
                    textStickerData.setLinespace(textStickerView.getLinespace());
                    textStickerData.setTxtheight(textStickerView.getHeight());
                    textStickerData.setSplicFilterColor(textStickerView.getSplicFilterColor());
                    textStickerData.setFilterColor(textStickerView.getFilterColor());
                    textStickerData.setTextfilterGlitchshadow(textStickerView.getTextfilterGlitchshadow());
                    textStickerData.setTextsplicborder(textStickerView.getTextsplicborder());
                    textStickerData.setTextsplicoffst(textStickerView.getTextsplicoffst());
                    textStickerData.setfontsize(textStickerView.getfontsizetemp());
                    textStickerData.settextBgColor(textStickerView.getBgColor());
                    textStickerData.setBgAlpha(textStickerView.getBgAlpha());
                    textStickerData.setleftrightShadow(textStickerView.getleftrightshadow());
                    textStickerData.settopbottomshadow(textStickerView.gettopBottomShadow());
                    textStickerData.setshadowcolorr(textStickerView.getshadowcolor());
                    textStickerData.setshadowoffset_new(textStickerView.getshadowoffset_new());
                    textStickerData.setProgress_fontsize(textStickerView.getfontsize());
                    textStickerData.setUndoRedoId(textStickerView.getId());
                    textStickerData.setneonintensity(textStickerView.getneonintensity());
                    textStickerData.setEchooffset(textStickerView.getEchooffset());
                    textStickerData.setGlowradius(textStickerView.getGlowradius());
                    textStickerData.setGlowcolorsave(textStickerView.getGlowcolorsave());
                    textStickerData.setBordercolorsave(textStickerView.getBordercolorsave());
                    textStickerData.setBorderthickness(textStickerView.getBorderthickness());
                    textStickerData.setSplicthickness(textStickerView.getSplicthickness());
                    textStickerData.setEchofirstpx(textStickerView.getEchofirstpx());
                    textStickerData.setEchofirstpy(textStickerView.getEchofirstpy());
                    textStickerData.setEchosecondpx(textStickerView.getEchosecondpx());
                    textStickerData.setEchosecondpy(textStickerView.getEchosecondpy());
                    textStickerData.setEchofirstcolor(textStickerView.getEchofirstcolor());
                    textStickerData.setEchosecondcolor(textStickerView.getEchosecondcolor());
                    textStickerData.setneoncolor(textStickerView.getneoncolor());
                    textStickerData.setAnimtype(textStickerView.getType());
                    textStickerData.setAnimationName(textStickerView.getAnimationName());
                    textStickerData.setViewRecognize("AutofitTextRel");
                    textStickerDataList.add(textStickerData);
                }

            }
        }

        workDraftSavingPojo.setStickerArrayList(stickerDataList);
        workDraftSavingPojo.setTextStickerArrayList(textStickerDataList);
        PosterConstant.TempWorkDraftSavedArray.add(workDraftSavingPojo);
        // The canvas is captured twice with two separate calls. The static share bitmap and the
        // field bitmap are separate results, not one shared object.
        PosterConstant.shareposterbitmap = BitmapUtils.captureViewBitmap(aspectRatioLayout);
        posterBitmap = BitmapUtils.captureViewBitmap(aspectRatioLayout);
        // The isShare and toFile flags are passed through unchanged. This runs only after the
        // draft list and both bitmaps are in place.
        saveImageToFile(isShare, toFile);

    }

    public boolean onResizeTouch(StickerView resizeStickerView, MotionEvent motionEvent) {
        // Raw screen coordinates do not move with the sticker, so the delta from touchStartX/Y
        // stays valid while the view is repositioned during the drag.
        int currentX = (int) motionEvent.getRawX();
        int currentY = (int) motionEvent.getRawY();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) resizeStickerView.getLayoutParams();
        // Runs on every event, before the action is handled, with the size from the current layout
        // params.
        resizeStickerView.updateHandlesWhenReady(params.width, params.height);

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                resizeStickerView.dimHandles();
                isMultiTouchMode = false;

                // Stops parent views from intercepting the rest of the gesture.
                resizeStickerView.requestDisallowInterceptTouchEvent(true);
                if (resizeStickerView.stickerListener != null) {
                    resizeStickerView.stickerListener.onScaleDown(resizeStickerView);
                }

                resizeStickerView.invalidate();

                resizeStickerView.touchStartX = currentX;
                resizeStickerView.touchStartY = currentY;
                resizeStickerView.startWidth = resizeStickerView.getWidth();
                resizeStickerView.startHeight = resizeStickerView.getHeight();

                int[] location = new int[2];
                resizeStickerView.getLocationOnScreen(location);

                resizeStickerView.initialLeftMargin = params.leftMargin;
                resizeStickerView.initialTopMargin = params.topMargin;

                break;
            }

            case MotionEvent.ACTION_UP: {
                resizeStickerView.restoreHandleVisibility();
                isMultiTouchMode = false;

                PosterUtils.lastIndex = 0;
                resizeStickerView.lastWidth = resizeStickerView.getLayoutParams().width;
                resizeStickerView.lastHeight = resizeStickerView.getLayoutParams().height;
                resizeStickerView.leftMargin = ((FrameLayout.LayoutParams) resizeStickerView.getLayoutParams()).leftMargin;
                resizeStickerView.topMargin = ((FrameLayout.LayoutParams) resizeStickerView.getLayoutParams()).topMargin;

                // Stored as "left,top", for example "40,120".
                resizeStickerView.positionString = String.valueOf(resizeStickerView.leftMargin) + "," + String.valueOf(resizeStickerView.topMargin);
                // The next drag scales and shifts from the base size and position set here, so
                // they are refreshed on every release.
                resizeStickerView.lastWidth = resizeStickerView.lastWidth;
                resizeStickerView.lastHeight = resizeStickerView.lastHeight;
                resizeStickerView.posX = resizeStickerView.getX();
                resizeStickerView.posY = resizeStickerView.getY();

                if (PosterUtils.pendingCount == 1) {
                    PosterUtils.pendingCount = 1;
                    // pendingCount picks the handle, and touchX/touchY store that handle's corner:
                    // 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right.
                    PosterUtils.touchX = resizeStickerView.getX();
                    PosterUtils.touchY = resizeStickerView.getY();
                } else if (PosterUtils.pendingCount == 2) {
                    PosterUtils.pendingCount = 2;
                    PosterUtils.touchX = resizeStickerView.getX() + resizeStickerView.getWidth();
                    PosterUtils.touchY = resizeStickerView.getY();
                } else if (PosterUtils.pendingCount == 3) {
                    PosterUtils.pendingCount = 3;
                    PosterUtils.touchX = resizeStickerView.getX();
                    PosterUtils.touchY = resizeStickerView.getY() + resizeStickerView.getHeight();
                } else if (PosterUtils.pendingCount == 4) {
                    PosterUtils.pendingCount = 4;
                    PosterUtils.touchX = resizeStickerView.getX() + resizeStickerView.getWidth();
                    PosterUtils.touchY = resizeStickerView.getY() + resizeStickerView.getHeight();
                }

                // One undo entry is pushed per gesture, on release, holding the final size and
                // position rather than each move.
                UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                undoRedoAllData.setSubKeyundoredo("ImageSticker_editing_Resizestc");
                undoRedoAllData.setType("IMAGE_STICKER_All");

                undoRedoAllData.setResizableStickerView(resizeStickerView);

                // The current bitmap becomes the sticker's original before it is recorded as the
                // replace bitmap.
                resizeStickerView.setOriginalBitmap(resizeStickerView.getComponentInfo().getSourceBitmap());

                undoRedoAllData.setReplaceBitmap(resizeStickerView.getComponentInfo().getSourceBitmap());
                undoRedoAllData.setReplacepath(resizeStickerView.getComponentInfo().getStickerTag());

                undoRedoAllData.setStickerwidth(resizeStickerView.getWidth());
                undoRedoAllData.setTintColor(resizeStickerView.getTintColor());
                undoRedoAllData.setOpacityseekval(resizeStickerView.getSetOpacityseekval());
                undoRedoAllData.setStickerheight(resizeStickerView.getHeight());
                undoRedoAllData.setStcposx(resizeStickerView.getX());
                undoRedoAllData.setStcposy(resizeStickerView.getY());
                undoRedoAllData.setComponentInfo(resizeStickerView.getComponentInfo());

                undoRedoAllData.setUndoRedoId(resizeStickerView.getId());
                undoRedoAllData.setMainview(resizeStickerView);
                PosterConstant.AddUndoReduData(undoRedoAllData);

                if (resizeStickerView.stickerListener != null) {
                    resizeStickerView.stickerListener.onScaleUp(resizeStickerView);
                }

                break;
            }

            case MotionEvent.ACTION_MOVE: {
                resizeStickerView.dimHandles();
                // isMultiTouchMode is true only from a move until the next down or up.
                isMultiTouchMode = true;

                resizeStickerView.requestDisallowInterceptTouchEvent(true);
                if (resizeStickerView.stickerListener != null) {
                    resizeStickerView.stickerListener.onScaleMove(resizeStickerView);
                }

                // Direction of the drag relative to the touch-down point
                float angle = (float) Math.toDegrees(Math.atan2(currentY - resizeStickerView.touchStartY, currentX - resizeStickerView.touchStartX));
                if (angle < 0) {
                    angle += 360; // Normalize angle to [0, 360)
                }

                // Drag distance projected onto the sticker's rotated horizontal axis
                int deltaX = currentX - resizeStickerView.touchStartX;
                int deltaY = currentY - resizeStickerView.touchStartY;
                int deltaXcos = (int) (Math.sqrt(deltaX * deltaX + deltaY * deltaY) * Math.cos(Math.toRadians(angle - resizeStickerView.getRotation())));

                double length = Math.sqrt(Math.pow(deltaXcos, 2) + Math.pow(deltaY, 2));

                double dy = length * Math.sin(Math.toRadians(angle - resizeStickerView.getRotation()));

                int newWidth = 0;

                if (PosterUtils.pendingCount == 1) {
                    // Handles 1 and 3 grow when dragged left and handles 2 and 4 when dragged
                    // right. The drag counts twice, so startWidth 200 with deltaXcos 30 gives 140
                    // for handle 1 and 260 for handle 2.
                    newWidth = -deltaXcos * 2 + resizeStickerView.startWidth;
                } else if (PosterUtils.pendingCount == 2) {
                    newWidth = deltaXcos * 2 + resizeStickerView.startWidth;
                } else if (PosterUtils.pendingCount == 3) {
                    newWidth = -deltaXcos * 2 + resizeStickerView.startWidth;
                } else {
                    newWidth = deltaXcos * 2 + resizeStickerView.startWidth;
                }

                // Widths at or below minWidth are dropped, so params.width keeps its previous
                // value and the sticker stops shrinking there.
                if (newWidth > resizeStickerView.handleSize) {
                    params.width = newWidth;
                }

                if (resizeStickerView.lastHeight >= 1 && params.width >= 1 && resizeStickerView.lastWidth >= 1) {
                    // Height keeps the ratio of the base size stored at the last ACTION_UP: base
                    // 200x100 with width 260 gives height 130. The check skips the update while
                    // the base size or the width is below 1, which also keeps the division off
                    // zero.
                    params.height = (int) ((resizeStickerView.lastHeight * params.width) / resizeStickerView.lastWidth);

                    resizeStickerView.setLayoutParams(params);

                    // Keep the corner opposite to the dragged handle in place
                    if (PosterUtils.pendingCount == 1) {
                        // For example, with handle 1, baseX 50, baseWidth 200 and a new width of
                        // 260, X becomes -10, so the right edge stays at 250.
                        resizeStickerView.setX(resizeStickerView.posX - (params.width - resizeStickerView.lastWidth));
                        resizeStickerView.setY(resizeStickerView.posY - (params.height - resizeStickerView.lastHeight));
                    } else if (PosterUtils.pendingCount == 2) {
                        resizeStickerView.setY(resizeStickerView.posY - (params.height - resizeStickerView.lastHeight));
                    } else if (PosterUtils.pendingCount == 3) {
                        resizeStickerView.setX(resizeStickerView.posX - (params.width - resizeStickerView.lastWidth));
                    }

                    if (PosterUtils.pendingCount == 1) {
                        PosterUtils.pendingCount = 1;
                        PosterUtils.touchX = resizeStickerView.getX();
                        PosterUtils.touchY = resizeStickerView.getY();
                    } else if (PosterUtils.pendingCount == 2) {
                        PosterUtils.pendingCount = 2;
                        PosterUtils.touchX = resizeStickerView.getX() + resizeStickerView.getWidth();
                        PosterUtils.touchY = resizeStickerView.getY();
                    } else if (PosterUtils.pendingCount == 3) {
                        PosterUtils.pendingCount = 3;
                        PosterUtils.touchX = resizeStickerView.getX();
                        PosterUtils.touchY = resizeStickerView.getY() + resizeStickerView.getHeight();
                    } else if (PosterUtils.pendingCount == 4) {
                        PosterUtils.pendingCount = 4;
                        PosterUtils.touchX = resizeStickerView.getX() + resizeStickerView.getWidth();
                        PosterUtils.touchY = resizeStickerView.getY() + resizeStickerView.getHeight();
                    }

                    resizeStickerView.performLongClick();
                }
                break;
            }
        }
        // Returns true for every action so the view keeps receiving MOVE and UP after DOWN.
        // Actions outside the three cases change nothing.
        return true;
    }

    /**
     * Fills the horizontal list with PosterUtils.animationNames. A tap marks the item and applies
     * it to the whole canvasLayout.
     */
    public void setupFontList() {

        csetupFontList.setHasFixedSize(true);

        astionlistadapter = new AnimationListAdapter(this, PosterUtils.animationNames);

        csetupFontList.setLayoutManager(new LinearLayoutManager(ImageEditorActivity.this, LinearLayoutManager.HORIZONTAL, false));
        csetupFontList.setAdapter(astionlistadapter);

        astionlistadapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object view, Object position, Object data, Object extra) {
                // data must be non-null, since its string form is the selection key.
                astionlistadapter.setSelected(data.toString());

                StickerUtils.applyAnimation(canvasLayout, data, ImageEditorActivity.this);
            }
        });
    }

    public void loadAudioSticker(AudioInfo audiox) {
        // A null info or an empty path is ignored and leaves the player, the waveform and the
        // adjust view as they were.
        if (audiox != null && !TextUtils.isEmpty(audiox.path)) {
            String path = audiox.path;

            playAudio(path, getTextpositon);

            // Loading progress is not tracked
            AudioPlayerHolder.ProgressListener progressListener = new AudioPlayerHolder.ProgressListener() {
                @Override
                public boolean onProgress(double completion) {
                    return true;
                }
            };

            try {
                // On IOException only the message is logged, and audioTrackPlayer keeps its
                // previous value.
                audioTrackPlayer = AudioPlayerHolder.load(path, progressListener);
            } catch (IOException e) {
                PosterConstant.PrintLogs(e.getMessage());
            }

            if (audioTrackPlayer != null) {
                waveformView.setSoundFile(audioTrackPlayer);
            }

            musicAdjustView.setAudioInfo(audiox);
            // Converts milliseconds to whole seconds, truncated: 95 800 gives 95.
            musicAdjustView.setDuration((int) (audiox.duration / 1000L));
            musicAdjustView.reset();
            musicAdjustView.resetPlayback();

            // requestTimeout is written by getCanvasScale, so the clip length follows the last
            // computed canvas duration; 7 500 gives 7 seconds.
            musicAdjustView.setClipDurationTime((int) (PosterUtils.requestTimeout / 1000f));
            musicAdjustView.updateLabels();
            musicAdjustView.syncProgress();
        }
    }

    public void scaleBackground(float scale) {
        // Shrinks the requested scale by 0.03, so 1.0 becomes 0.97. 3 / 100f is float division.
        float finalScale = scale - 3 / 100f;

        if (!isScaleLocked) {
            innerCanvasLayout.animate().setDuration(500).scaleX(finalScale).scaleY(finalScale);
            // A pivot at the top keeps the scaled canvas anchored to its top edge.
            innerCanvasLayout.setPivotY(0.0f);
        } else {
            float curpy = innerCanvasLayout.getPivotY();
            // While locked, each call lifts the pivot another 100 px and does not scale.
            innerCanvasLayout.setPivotY(curpy - 100f);
        }
    }

    /**
     * Rebuilds a text sticker from saved data and records it as an undo step. The alignment,
     * bullet, caps, filter, underline and subtype strings and data.getTextInfo() must be non-null,
     * since methods are called on them. Matches are exact and case-sensitive, and an unmatched
     * string leaves that style untouched.
     */
    public void addTextSticker(WorkModelAllData data, int xb, int yb) {
        TextInfo textInfo = new TextInfo();

        float posx = data.getStcposx();
        float posy = data.getStcposy();
        float txtwidthx = data.getTxtwidth();
        float txtheightx = data.getTxtheight();

        textInfo.setPosX(posx);
        textInfo.setPosY(posy);
        textInfo.setWidth((int) txtwidthx);
        textInfo.setHeight((int) txtheightx);

        textInfo.setText(data.getTextstcname());
        textInfo.setFontName(data.getFontstyle());
        textInfo.setTextColor(data.getTextstickercolor());

        textInfo.setShadowColor(data.getTextInfo().getShadowColor());
        textInfo.setShadowProg(data.getTextInfo().getShadowProgress());
        textInfo.setShadowOpacity(data.getShadowtransperency());

        textInfo.setBgColor(data.getTextInfo().getBgColor());

        // The background drawable comes from the activity's current field, not from data.
        textInfo.setBgDrawable(backgroundDrawable);
        textInfo.setBgAlpha(data.getTextInfo().getBgAlpha());
        textInfo.setRotation(data.getTextInfo().getRotation());
        textInfo.setExtraTag("");

        textInfo.setVisible(true);

        TextStickerView textStickerView = new TextStickerView(ImageEditorActivity.this);

        canvasLayout.addView(textStickerView);
        // The generated id is reused as the undo id below, so each rebuilt sticker gets a fresh
        // one.
        textStickerView.setId(View.generateViewId());
        textStickerView.setOriginalTextApi(data.getOriginalTextApi());

        textStickerView.setBorderVisibility(false);
        textStickerView.setType(data.getAnimtype());
        textStickerView.setAnimationName(data.getAnimationName());
        textStickerView.setExtraParams(data.getExtraParams());
        textStickerView.setAlignment(data.getTxtaligment());

        textStickerView.setTextfilterGlitchshadow(data.getTextfilterGlitchshadow());
        textStickerView.setFilterColor(data.getFilterColor());
        textStickerView.setTextColor(data.getTextstickercolor());
        textStickerView.setTextsplicoffst(data.getTextsplicoffst());
        textStickerView.setTextsplicborder(data.getTextsplicborder());
        textStickerView.setSplicFilterColor(data.getSplicFilterColor());

        textStickerView.setSubtype(data.getSubtype());

        textStickerView.setLinespace(data.getLinespace());

        textStickerView.setLetterspace(data.getLetterspace());

        // Read before applyTextInfo, so it takes the view's scale as constructed.
        textStickerView.setProgress_fontsize(textStickerView.getScaleX());
        textStickerView.setBulleting(data.getTextbullteing());
        textStickerView.setTextfilter(data.getTextfilter());
        textStickerView.setTextunderline(data.getUnderline());
        textStickerView.setfontsize(data.getfontsize());
        textStickerView.setSettextcapit(data.getTextcapt());
        textStickerView.setSubtype(data.getSubtype());
        // The text info is applied first, and the alignment, bullet, caps, filter and underline
        // calls below run after it.
        textStickerView.applyTextInfo(textInfo, true);

        if (data.getTxtaligment().equals("left")) {
            textStickerView.alignLeft();
        } else if (data.getTxtaligment().equals("right")) {
            textStickerView.alignEnd();
        } else if (data.getTxtaligment().equals("paragraph")) {
            textStickerView.refreshText();
        } else if (data.getTxtaligment().equals("center")) {
            textStickerView.alignCenter();
        }

        if (data.getTextbullteing().equals("bullet")) {
            textStickerView.applyBullets();
        } else if (data.getTextbullteing().equals("numbertxt")) {
            textStickerView.numberLines();
        } else if (data.getTextbullteing().equals("normal")) {
            textStickerView.resetText();
        }

        if (data.getTextcapt().equals("Firstcapital")) {
            textStickerView.capitalizeWords();
        } else if (data.getTextcapt().equals("Allcapital")) {
            textStickerView.toUpperCaseManual();
        } else if (data.getTextcapt().equals("FirstLargeCap")) {
            textStickerView.enlargeInitialsUpperCase();
        } else if (data.getTextcapt().equals("FirstLargesmall")) {
            textStickerView.enlargeInitialsTitleCase();
        }

        if (data.getTextfilter().equals("normal")) {
            textStickerView.resetShadow();
        } else if (data.getTextfilter().equals("shadow")) {
            textStickerView.applyShadowSettings(data.getshadowoffset_new(), data.getleftrightshadow(), data.gettopBottomShadow(), data.getshadowcolor());
        } else if (data.getTextfilter().equals("glow")) {
            textStickerView.applyGlowRadiusColor(data.getGlowradius(), data.getGlowcolorsave());
        } else if (data.getTextfilter().equals("border")) {
            textStickerView.applyBorderThicknessColor(data.getBorderthickness(), data.getBordercolorsave());
        } else if (data.getTextfilter().equals("splic")) {

            textStickerView.applyMaskEcho(data.getEchooffset(), data.getSplicoffset2(), data.getEchofirstpx(), data.getEchofirstpy(), data.getEchosecondpx(), data.getEchosecondpy(), data.getEchofirstcolor(), data.getEchosecondcolor(), data.getSplicthickness());
        } else if (data.getTextfilter().equals("echo")) {
            textStickerView.applyEchoSettings(data.getEchooffset(), data.getEchofirstpx(), data.getEchofirstpy(), data.getEchosecondpx(), data.getEchosecondpy(), data.getEchofirstcolor(), data.getEchosecondcolor());
        } else if (data.getTextfilter().equals("glitch")) {
            // Glitch combines a fixed shared colour resource with the saved splice colour.
            textStickerView.applyGlobalLayoutShadow(ImageEditorActivity.this.getResources().getColor(com.belrotor.postermaker.editor.R.color.Glitchcommon), data.getSplicFilterColor());
        } else if (data.getTextfilter().equals("neon")) {
            textStickerView.applyNeon(data.getneonintensity(), data.getneoncolor());
        }

        textStickerView.setTextFont(data.getFontstyle());
        textStickerView.setTextOpacity(data.getTextopacity());

        if (data.getUnderline().equals("normal")) {
            textStickerView.removeUnderline();
        } else if (data.getUnderline().equals("underline")) {
            textStickerView.toggleUnderline();
        }

        textStickerView.setStickerListener(this);

        // Spacing is reapplied from the original text only for the two spacing subtypes, and only
        // for values above 1.
        if (data.getSubtype().equals("TEXTSticker_editing_seekbarletterspace") || data.getSubtype().equals("TEXTSticker_editing_seekbarlinespace")) {

            String title = data.getOriginalTextApi();

            textStickerView.setTexts(title, title);

            float linespace = data.getLinespace();
            if (linespace > 1) {
                textStickerView.applyLineSpacing(linespace);
            }

            float letterspace = data.getLetterspace();
            if (letterspace > 1) {
                textStickerView.applySpacedText(letterspace);
            }
        }

        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();

        undoRedoAllData.setType("Text_sticker_All");

        undoRedoAllData.setAutofitTextRel(textStickerView);
        undoRedoAllData.setStcposx(posx);
        undoRedoAllData.setStcposy(posy);
        // The undo subtype comes from getKeyStoredata, not getSubtype.
        undoRedoAllData.setSubtype(data.getKeyStoredata());
        undoRedoAllData.setOriginalTextApi(data.getOriginalTextApi());
        undoRedoAllData.setTxtaligment(data.getTxtaligment());
        undoRedoAllData.setTextbullteing(data.getTextbullteing());
        undoRedoAllData.setTextfilter(data.getTextfilter());
        undoRedoAllData.setROTATION(data.getTextInfo().getRotation());
        undoRedoAllData.setTextcapt(data.getTextcapt());
        undoRedoAllData.setUnderline(data.getUnderline());

        undoRedoAllData.setfontsize(data.getfontsize());
        undoRedoAllData.setTextGlitchoffset(data.getTextGlitchoffset());
        undoRedoAllData.setShadow_offset(data.getShadow_offset());
        undoRedoAllData.setLinespace(data.getLinespace());
        undoRedoAllData.setLetterspace(data.getLetterspace());
        undoRedoAllData.setTxtfilterColor(data.getTextstickercolor());
        undoRedoAllData.setTextstickercolor(data.getTextstickercolor());
        undoRedoAllData.setShadowtransperency(data.getShadowtransperency());

        undoRedoAllData.setTextScaleX(textStickerView.getScaleX());
        undoRedoAllData.setTextScaleY(textStickerView.getScaleY());

        undoRedoAllData.setTxtwidth((int) txtwidthx);
        undoRedoAllData.setTxtheight((int) txtheightx);
        undoRedoAllData.setTextInfo(textInfo);

        undoRedoAllData.setTextopacity(data.getTextopacity());
        undoRedoAllData.setFontstyle(data.getFontstyle());
        undoRedoAllData.setMainview(textStickerView);

        undoRedoAllData.setUndoRedoId(textStickerView.getId());

        PosterConstant.AddUndoReduData(undoRedoAllData);

        // Keeps undoCount equal to the undo list size after this push.
        undoCount = PosterConstant.undoArray.size();
        addedTextCount += 1;
        isEdited = true;
    }

    /**
     * Returns a duration computed from canvasLayout, not a scale, and caches it in
     * PosterUtils.requestTimeout, which loadAudioSticker reads.
     */
    public float getCanvasScale() {
        // The controller is initialised with this activity before every computation.
        PlayViewController.init(ImageEditorActivity.this);
        PosterUtils.requestTimeout = PlayViewController.computeDuration(canvasLayout);
        return PosterUtils.requestTimeout;
    }

    /**
     * Builds the font pack list only when both cached lists from the splash screen exist and are
     * non-empty; otherwise the list is left without an adapter.
     */
    public void setupFontPicker() {
        if (NKSplashSreenActivity.categoryModels != null && NKSplashSreenActivity.cachedPaths != null) {
            if (NKSplashSreenActivity.categoryModels.size() > 0 && NKSplashSreenActivity.cachedPaths.size() > 0) {
                // One column, vertical, so each font pack takes a full row.
                GridLayoutManager manager = new GridLayoutManager(ImageEditorActivity.this,
                        1, RecyclerView.VERTICAL, false);
                fontListView.setLayoutManager(manager);
                FontPackAdapter fontPackAdapter = new FontPackAdapter(ImageEditorActivity.this,
                        NKSplashSreenActivity.categoryModels, NKSplashSreenActivity.cachedPaths, true);
                fontListView.setAdapter(fontPackAdapter);
                fontPackAdapter.setOnItemClickListener(new FontPackClickListener() {
                    @Override
                    public void onItemSelected(Object o, Object o2, Object objPath, Object p3) {

                        boldActive = false;
                        isItalicSelected = false;

                        // The first argument is cast unchecked to a list of FontItem; any other
                        // type fails here with a ClassCastException.
                        fontStyles = (ArrayList<FontItem>) o;

                        fontStyleNames = new ArrayList<>();
                        for (int p = 0; p < fontStyles.size(); p++) {
                            fontStyleNames.add(fontStyles.get(p).getName());
                        }

                        // Pick the first available style as the current font
                        for (int i = 0; i < fontStyles.size(); i++) {
                            String fontStyleoption = fontStyles.get(i).getStyle();

                            if (fontStyleoption.equals("R") || fontStyleoption.equals("r")) {
                                currentPath = fontStyles.get(i).getPath();
                                selectedFontName = fontStyles.get(i).getPath();
                                break;
                            } else if (fontStyleoption.equals("RI") || fontStyleoption.equals("ri")) {
                                currentPath = fontStyles.get(i).getPath();
                                selectedFontName = fontStyles.get(i).getPath();
                                break;
                            } else if (fontStyleoption.equals("B") || fontStyleoption.equals("b")) {
                                currentPath = fontStyles.get(i).getPath();
                                selectedFontName = fontStyles.get(i).getPath();
                                break;
                            } else if (fontStyleoption.equals("BI") || fontStyleoption.equals("bi")) {
                                currentPath = fontStyles.get(i).getPath();
                                selectedFontName = fontStyles.get(i).getPath();
                                break;
                            }
                        }

                        // Only text stickers with a visible border get the new font, so it applies
                        // to the selected sticker and leaves the others alone.
                        int childCount = canvasLayout.getChildCount();

                        for (int index = 0; index < childCount; ++index) {
                            View childAt = canvasLayout.getChildAt(index);
                            if (childAt instanceof TextStickerView) {
                                TextStickerView textSticker = (TextStickerView) childAt;
                                if (textSticker.getBorderVisibility()) {

                                    textSticker.setGetFonttypeaary(fontStyles);

                                    if (fontStyles != null && fontStyles.size() > 0) {
                                        // As in the loop above, this applies the path of the first
                                        // entry with a recognised style, whatever that style is.
                                        for (int i = 0; i < fontStyles.size(); i++) {
                                            String fontStyleoption = fontStyles.get(i).getStyle();

                                            if (fontStyleoption.equals("BI") || fontStyleoption.equals("bi")) {
                                                textSticker.setTextFont(fontStyles.get(i).getPath());
                                                break;
                                            } else if (fontStyleoption.equals("B") || fontStyleoption.equals("b")) {
                                                textSticker.setTextFont(fontStyles.get(i).getPath());
                                                break;
                                            } else if (fontStyleoption.equals("RI") || fontStyleoption.equals("ri")) {
                                                textSticker.setTextFont(fontStyles.get(i).getPath());
                                                break;
                                            } else if (fontStyleoption.equals("R") || fontStyleoption.equals("r")) {
                                                textSticker.setTextFont(fontStyles.get(i).getPath());
                                                break;
                                            }

                                        }

                                        // The next branches look at getType of the first entry,
                                        // not getStyle. They set which bold and italic variants
                                        // the sticker has and the toggle state of the bold and
                                        // italic buttons.
                                        if (fontStyles.get(0).getStyle().equals("R")) {
                                            textSticker.setRegularcurrenttext(fontStyles.get(0).getPath());
                                            textSticker.setItHasRegular(true);
                                            isItalicSelected = false;
                                            boldActive = false;
                                            // Regular first: bold and italic start unselected.
                                            // Each button is enabled only if the pack has the
                                            // matching B or RI style. The loop does not break, so
                                            // if the pack has several entries of one style, the
                                            // last one sets the path.
                                            for (int i = 0; i < fontStyles.size(); i++) {
                                                String fontStyleoption = fontStyles.get(i).getStyle();
                                                if (fontStyleoption.equals("RI") || fontStyleoption.equals("ri")) {
                                                    italicButton.setEnabled(true);
                                                    italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic);
                                                    textSticker.setItHasItalic(true);
                                                    textSticker.setItaliccurrentstyle(fontStyles.get(i).getPath());

                                                }
                                                if (fontStyleoption.equals("B") || fontStyleoption.equals("b")) {
                                                    boldButton.setEnabled(true);
                                                    boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold);
                                                    textSticker.setItHasBold(true);
                                                    textSticker.setBoldcurrentstyle(fontStyles.get(i).getPath());

                                                }
                                            }
                                        } else if (fontStyles.get(0).getStyle().equals("B")) {
                                            boldActive = true;
                                            boldButton.setEnabled(true);
                                            boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                                            textSticker.setItHasBold(true);
                                            textSticker.setBoldcurrentstyle(fontStyles.get(0).getPath());

                                            // The button is disabled after each entry that does
                                            // not match, and the loop stops on RI or BI. So italic
                                            // ends up enabled if the pack has an RI or BI entry
                                            // and disabled otherwise. Only RI records an italic
                                            // path on the sticker.
                                            for (int i = 0; i < fontStyles.size(); i++) {
                                                String fontStyleoption = fontStyles.get(i).getStyle();
                                                if (fontStyleoption.equals("RI") || fontStyleoption.equals("ri")) {
                                                    italicButton.setEnabled(true);
                                                    italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic);
                                                    textSticker.setItHasItalic(true);
                                                    textSticker.setItaliccurrentstyle(fontStyles.get(i).getPath());
                                                    break;
                                                } else if (fontStyleoption.equals("BI") || fontStyleoption.equals("bi")) {
                                                    italicButton.setEnabled(true);
                                                    italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic);
                                                    break;
                                                }
                                                italicButton.setEnabled(false);
                                                italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_disable);
                                            }
                                        } else if (fontStyles.get(0).getStyle().equals("RI")) {
                                            isItalicSelected = true;
                                            italicButton.setEnabled(true);
                                            italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_selection);
                                            textSticker.setItHasItalic(true);
                                            textSticker.setItaliccurrentstyle(fontStyles.get(0).getPath());
                                            // The same pattern as the italic loop above: bold ends
                                            // up enabled only if a B or b entry exists.
                                            for (int i = 0; i < fontStyles.size(); i++) {
                                                String fontStyleoption = fontStyles.get(i).getStyle();
                                                if (fontStyleoption.equals("B") || fontStyleoption.equals("b")) {
                                                    boldButton.setEnabled(true);
                                                    boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold);
                                                    textSticker.setItHasBold(true);
                                                    textSticker.setBoldcurrentstyle(fontStyles.get(i).getPath());
                                                    break;
                                                }
                                                boldButton.setEnabled(false);
                                                boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_disable);
                                            }
                                        } else if (fontStyles.get(0).getStyle().equals("BI")) {
                                            // Bold-italic first turns on both toggles and stores
                                            // only the bold-italic path.
                                            isItalicSelected = true;
                                            boldActive = true;
                                            italicButton.setEnabled(true);
                                            italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_selection);
                                            boldButton.setEnabled(true);
                                            boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                                            textSticker.setItHasBOldItalic(true);
                                            textSticker.setBolditaliccurrentstyle(fontStyles.get(0).getPath());
                                        }
                                    } else {
                                        // Empty pack: the sticker falls back to regular-only with
                                        // the last selected font name.
                                        textSticker.setRegularcurrenttext(selectedFontName);
                                        textSticker.setItHasBOldItalic(false);
                                        textSticker.setItHasBold(false);
                                        textSticker.setItHasItalic(false);
                                        textSticker.setItHasRegular(true);
                                    }
                                    // One analytics event is logged for each selected text
                                    // sticker, so there may be none or several per click.
                                    PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Text Font click",
                                            "Font Style click name", selectedFontName);
                                    TextStickerEditor.applyFontPath(selectedFontName, childAt);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Tints every selected image sticker, meaning those with a visible border. With saveUndo false
     * the sticker's own state is still updated but no undo entry is recorded.
     */
    public void applyColorToStickers(int color, boolean saveUndo) {
        int childCount = canvasLayout.getChildCount();

        for (int index = 0; index < childCount; ++index) {
            View childAt = canvasLayout.getChildAt(index);
            if (childAt instanceof StickerView) {
                StickerView stickerView = (StickerView) childAt;
                if (stickerView.getBorderVisbilty()) {
                    stickerView.applyTintColor(90, color, defaultTag);
                    stickerView.setSubKeyundoredo("ImageSticker_editing_adjust_colorpickeronly");
                    stickerView.setType("IMAGE_STICKER_All");
                    stickerView.setTintColor(color);
                    stickerView.setCheckforstc(defaultTag);
                    stickerView.setColorOnlyDone(true);
                    if (saveUndo) {
                        UndoRedoAllData undoData = new UndoRedoAllData();
                        undoData.setSubKeyundoredo("ImageSticker_editing_adjust_colorpickeronly");
                        undoData.setType("IMAGE_STICKER_All");
                        // When defaultTag is empty, the undo entry keeps the component's current
                        // bitmap and path and no tinted copy is made.
                        if (!defaultTag.equals("")) {
                            String category = stickerView.getComponentInfo().getStickerTag();
                            // Stickers tagged "elementstc" keep the component's own bitmap and
                            // path in the undo entry. Every other tag gets a tinted bitmap
                            // rendered and written to cache.
                            if (category.equals("elementstc")) {
                                undoData.setReplaceBitmap(stickerView.getComponentInfo().getSourceBitmap());
                                undoData.setReplacepath(stickerView.getComponentInfo().getStickerTag());
                            } else {
                                // The tinted bitmap is stored on both the sticker and the undo
                                // entry, together with its cached file path, so the undo entry
                                // holds both the bitmap and its path.
                                cropFilterBitmap = stickerView.createTintBitmap(color, category);
                                stickerView.setCropFilterDone(true);
                                stickerView.setCropfilterbitmapstore(cropFilterBitmap);
                                String savedPath = this.saveBitmapToCache(cropFilterBitmap);
                                stickerView.setCropfilterbitmapstorePath(savedPath);
                                undoData.setCropfilterbitmapstore(cropFilterBitmap);
                                undoData.setCropfilterbitmapstorePath(savedPath);
                                undoData.setCropFilterDone(true);
                                // Without an original on the sticker, the tinted bitmap becomes
                                // the replacement. Otherwise the component's bitmap is kept as the
                                // replacement.
                                if (!stickerView.getCheckIfOriginalAvailable()) {
                                    undoData.setReplaceBitmap(cropFilterBitmap);
                                    undoData.setReplacepath(savedPath);
                                } else {
                                    undoData.setReplaceBitmap(stickerView.getComponentInfo().getSourceBitmap());
                                    undoData.setReplacepath(stickerView.getComponentInfo().getStickerTag());
                                }
                            }
                        } else {
                            undoData.setReplaceBitmap(stickerView.getComponentInfo().getSourceBitmap());
                            undoData.setReplacepath(stickerView.getComponentInfo().getStickerTag());
                        }

                        StickerUtils.saveTintUndo(undoData, childAt, defaultTag, color);
                    }
                }
            }
        }

    }

    /**
     * These callbacks are required by the implemented interfaces and do nothing on this screen.
     */
    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onFinished(String result) {
        setupFontPicker();
    }

    @Override
    public void onDoubleTap(View view) {
    }

    public void onRotateMove(View view) {
    }

    @Override
    public void onScaleMove(View view) {
    }

    @Override
    public void onTouchMove(View view) {
    }

    /**
     * Gestures on the editor. Both tap callbacks check filterApplied, so each acts at most once
     * until the flag is cleared elsewhere.
     */
    public class EditorGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // Runs only once per cleared flag; a second double tap does nothing until
            // filterApplied goes back to false.
            if (!filterApplied) {
                filterApplied = true;
                try {
                    // If the crop view holds no BitmapDrawable, the cast or getBitmap call throws,
                    // and the preview bitmap is used as the background instead.
                    PosterUtils.backgroundBitmap = ((BitmapDrawable) cropView.getDrawable()).getBitmap();
                } catch (Exception e) {
                    PosterUtils.backgroundBitmap = PosterUtils.previewBitmap;
                    PosterConstant.PrintLogs(e.getMessage());
                }
                // After the background is captured, the layout returns to mode 0 with the tool
                // panel shown and the overlay hidden.
                TextStickerEditor.showChildById(backgroundControlLayout.getId(), editorRootLayout);
                editMode = 0;
                toolPanel.setVisibility(View.VISIBLE);
                overlayView.setVisibility(View.GONE);
            }
            // Returning true marks the double tap as handled, even when the flag was already set.
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            return super.onDoubleTapEvent(event);
        }

        @Override
        public boolean onDown(MotionEvent event) {

            // Runs on each touch-down while no filter is applied. It resets the download icon and
            // calls hideEditorPanels(false).
            if (!filterApplied) {
                filterApplied = false;
                downloadButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_postersvg_download));
                hideEditorPanels(false);
            }
            // Returning true from onDown is what keeps GestureDetector delivering the later events
            // of the gesture, so double taps still reach onDoubleTap.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent event, MotionEvent event2, float velocityX, float velocityY) {
            return super.onFling(event, event2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent event) {
            super.onLongPress(event);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return super.onSingleTapUp(event);
        }
    }

    // Crops the selected sticker's image in the background, then saves the result with CropFilterSaveTask.
    private class CropImageTask extends AsyncTask<String, Void, String> {
        Bitmap croppedBitmap;
        Bitmap filteredBitmap;
        ComponentInfo componentInfo;
        String imagePath;
        boolean fromCrop;
        StickerView targetView;

        public CropImageTask(String imagePath, boolean fromCrop) {
            this.imagePath = imagePath;
            this.fromCrop = fromCrop;
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the first child whose id equals selectedIndex2 is used. The loop stops there
            // even if that child is not a StickerView, which leaves the bitmap fields unset.
            if (canvasLayout.getChildCount() > 0) {
                for (int i = 0; i < canvasLayout.getChildCount(); i++) {
                    View childAt = canvasLayout.getChildAt(i);
                    if (childAt.getId() == selectedIndex2) {
                        if (childAt instanceof StickerView) {
                            croppedBitmap = cropImageView.getCroppedBitmap();
                            StickerView stickerView = (StickerView) childAt;
                            componentInfo = stickerView.getComponentInfo();
                            targetView = stickerView;
                            // With fromCrop, the crop is first masked by the sticker's mask source
                            // and then passed through cropBorderForActivity with 0. Otherwise the
                            // plain crop is kept.
                            if (fromCrop) {
                                filteredBitmap = BitmapUtils.maskWithBitmap(componentInfo.getSourceBitmap(), croppedBitmap);
                                croppedBitmap = BitmapUtils.cropBorderForActivity(currentActivity, filteredBitmap, 0);
                            }
                        }
                        break;
                    }
                }
            }
            // The result string is ignored; onPostExecute reads the fields set above.
            return "";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(currentActivity);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Closes the crop and text panels and leaves only bottomPanel3 visible before the save
            // runs.
            alignPanelTwo.setVisibility(View.GONE);
            cropLayout.setVisibility(View.GONE);
            textLayout.setVisibility(View.GONE);
            bottomPanel3.setVisibility(View.VISIBLE);
            overlayView.setVisibility(View.GONE);
            belowLineView.setVisibility(View.GONE);
            bottomPanelLayout.setVisibility(View.GONE);
            bottomPanelView.setVisibility(View.GONE);
            // Dismissed before CropFilterSaveTask starts, because that task replaces the shared
            // progressDialog field with its own dialog.
            progressDialog.dismiss();
            componentInfo.setSourceBitmap(croppedBitmap);
            // fromCrop becomes hasOriginal in the save task, which decides whether the frame is
            // refitted.
            new CropFilterSaveTask(croppedBitmap, componentInfo, targetView, imagePath, fromCrop).execute();
        }
    }

    // Saves a cropped image to the cache folder and applies it to the sticker, recording an undo step.
    public class CropFilterSaveTask extends AsyncTask<String, Void, String> {
        public Bitmap bitmap;
        public ComponentInfo componentInfo;
        public View targetView;
        public float top;
        public float left;
        public float scaledSize;
        public File cacheDir;

        public String imagePath;
        /**
         * True keeps the sticker's current frame and stores cropFilterBitmap as the crop-filter
         * image. False refits the frame to the new bitmap.
         */
        public boolean hasOriginal;

        public CropFilterSaveTask(Bitmap bitmap, ComponentInfo componentInfo, View targetView, String imagePath, boolean hasOriginal) {
            this.bitmap = bitmap;
            this.componentInfo = componentInfo;
            this.targetView = targetView;
            this.imagePath = imagePath;
            this.hasOriginal = hasOriginal;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                cacheDir = new File(FileStorManage.CachegetFolderReplacedBit(ImageEditorActivity.this).getPath());

                // If the folder cannot be created, nothing is written and outputFile is not
                // reassigned.
                if (!cacheDir.exists()) {
                    if (!cacheDir.mkdirs()) {
                        return "Executed";
                    }
                }

                // Names are unique only to the millisecond. An existing file with the same name is
                // reused and overwritten by the write below.
                String timeStamp = "IMG_" + System.currentTimeMillis();
                String imageFileName = timeStamp + ".png";
                String complete_path = cacheDir.getPath() + File.separator + imageFileName;
                outputFile = new File(complete_path);

                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                }

            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());
                return "Executed";
            }

            FileOutputStream stream = null;
            try {

                if (outputFile != null) {
                    stream = new FileOutputStream(outputFile.getPath());
                    // PNG is lossless, so the quality argument 100 has no effect. Write failures
                    // are only logged, and the task still returns "Executed".
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                }

            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());

            } finally {
                try {
                    if (stream != null) {
                        stream.close();
                    }
                } catch (IOException e) {
                    PosterConstant.PrintLogs(e.getMessage());
                }
            }
            return "Executed";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(ImageEditorActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);

            // outputFile is the activity field assigned in doInBackground, so this is the path of
            // the PNG just written.
            componentInfo.setFilePath((outputFile.getPath() != null ? outputFile.getPath() : ""));
            componentInfo.setFilePath(componentInfo.getFilePath() != null ? componentInfo.getFilePath() : "");

            ((StickerView) targetView).setBitmap(bitmap);
            ((StickerView) targetView).setMainImageBitmap(bitmap);
            ((StickerView) targetView).setCheckIfOriginalAvailable(hasOriginal);
            // With an original available, the stored crop-filter image is cropFilterBitmap, copied
            // to cache by saveBitmapToCache. Otherwise it is the new bitmap and the file just
            // written.
            if (hasOriginal) {
                ((StickerView) targetView).setCropfilterbitmapstore(cropFilterBitmap);
                ((StickerView) targetView).setCropfilterbitmapstorePath(saveBitmapToCache(cropFilterBitmap));
            } else {
                ((StickerView) targetView).setCropfilterbitmapstore(bitmap);
                ((StickerView) targetView).setCropfilterbitmapstorePath((outputFile.getPath() != null ? outputFile.getPath() : ""));
            }
            ((StickerView) targetView).setCheckIsfromReplacedone(false);
            ((StickerView) targetView).setCropFilterDone(((StickerView) targetView).isCropFilterDone());
            // Cleared so that extra info from the previous image does not carry over.
            componentInfo.setExtra("");
            ((StickerView) targetView).setComponentInfo(componentInfo);


            // Fit the new image into the old frame, keeping its aspect ratio
            if (!hasOriginal) {
                // Landscape bitmaps keep the frame width and shrink the height, centred on the old
                // middle. Example: a 400x200 bitmap in a 300x300 frame at posY 100 gives height
                // 300*200/400 = 150 and top 100 + 150 - 75 = 175.
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    scaledSize = ((componentInfo.getWidth() * bitmap.getHeight()) / bitmap.getWidth());
                    top = ((componentInfo.getPosY() + ((componentInfo.getHeight()) / 2)) - (scaledSize / 2));
                    ((StickerView) targetView).setSizeAndPosition(componentInfo.getWidth(), scaledSize, componentInfo.getPosX(), top);

                    componentInfo.setWidth(componentInfo.getWidth());
                    componentInfo.setHeight((int) scaledSize);
                    componentInfo.setPosX(componentInfo.getPosX());
                    componentInfo.setPosY(top);
                    ((StickerView) targetView).setComponentInfo(componentInfo);
                } else {
                    // Square or portrait bitmaps keep the frame height and set the width, centred
                    // horizontally. Example: a 200x400 bitmap in a 300x300 frame at posX 50 gives
                    // width 150 and left 50 + 150 - 75 = 125.
                    scaledSize = ((componentInfo.getHeight() * bitmap.getWidth()) / bitmap.getHeight());
                    left = ((componentInfo.getPosX() + (componentInfo.getWidth() / 2)) - (scaledSize / 2));
                    ((StickerView) targetView).setSizeAndPosition(scaledSize, componentInfo.getHeight(), left, componentInfo.getPosY());

                    componentInfo.setWidth((int) scaledSize);
                    componentInfo.setHeight(componentInfo.getHeight());
                    componentInfo.setPosX(left);
                    componentInfo.setPosY(componentInfo.getPosY());
                    ((StickerView) targetView).setComponentInfo(componentInfo);
                }
            }

            // Built only after the sticker holds its new bitmap, size and position, so the entry
            // is taken from the updated view.
            UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
            StickerUtils.saveCropUndo(undoRedoAllData, targetView);
            if (hasOriginal) {
                undoRedoAllData.setCropfilterbitmapstore(cropFilterBitmap);
                undoRedoAllData.setCropfilterbitmapstorePath(saveBitmapToCache(cropFilterBitmap));
            } else {
                undoRedoAllData.setCropfilterbitmapstore(bitmap);
                undoRedoAllData.setCropfilterbitmapstorePath((outputFile.getPath() != null ? outputFile.getPath() : ""));
            }

            // The replace fields point at the new file and bitmap whatever hasOriginal is.
            undoRedoAllData.setReplacepath((outputFile.getPath() != null ? outputFile.getPath() : ""));
            undoRedoAllData.setReplaceBitmap(bitmap);
            PosterConstant.AddUndoReduData(undoRedoAllData);

            // The panels are hidden after the dialog closes, which ends the crop flow.
            progressDialog.dismiss();
            hideEditorPanels(false);
        }
    }

    // Saves a replacement image to the cache folder, resets the sticker's filters and records an undo step.
    public class ImageSaveTask extends AsyncTask<String, Void, String> {
        Bitmap bitmap;
        ComponentInfo componentInfo;
        View targetView;
        /**
         * An int, so scaledSize / 2 below drops the half pixel: 151 / 2 gives 75.
         */
        int scaledSize;
        float top;
        float left;
        File cacheDir;

        String imagePath;
        /**
         * True stores cropFilterBitmap as the crop-filter image and keeps the current frame. False
         * refits the frame to the replacement bitmap.
         */
        boolean fromCrop;

        public ImageSaveTask(Bitmap bitmap, ComponentInfo componentInfo, View targetView, String imagePath, boolean fromCrop) {
            this.bitmap = bitmap;
            this.componentInfo = componentInfo;
            this.targetView = targetView;
            this.imagePath = imagePath;
            this.fromCrop = fromCrop;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                cacheDir = new File(FileStorManage.CachegetFolderReplacedBit(ImageEditorActivity.this).getPath());

                if (!cacheDir.exists()) {
                    if (!cacheDir.mkdirs()) {
                        return "Executed";
                    }
                }

                String timeStamp = "IMG_" + System.currentTimeMillis();
                String imageFileName = timeStamp + ".png";
                String complete_path = cacheDir.getPath() + File.separator + imageFileName;
                outputFile = new File(complete_path);

                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                }

            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());
                return "Executed";
            }

            FileOutputStream stream = null;
            try {

                // Reached only after the block above has assigned outputFile.
                stream = new FileOutputStream(outputFile.getPath());
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());

            } finally {
                try {
                    if (stream != null) {
                        stream.close();
                    }
                } catch (IOException e) {
                    PosterConstant.PrintLogs(e.getMessage());
                }
            }
            return "Executed";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(ImageEditorActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String msg) {
            super.onPostExecute(msg);

            componentInfo.setFilePath((outputFile.getPath() != null ? outputFile.getPath() : ""));
            componentInfo.setFilePath(componentInfo.getFilePath() != null ? componentInfo.getFilePath() : "");
            // The sticker's adjustments, colour filter, tag and crop-filter state are reset below,
            // so settings made on the old image do not carry over to the replacement.
            componentInfo.setExtra("");
            ((StickerView) targetView).setComponentInfo(componentInfo);

            ((StickerView) targetView).applyContrast(1, 1, 1, "edit");
            ((StickerView) targetView).setColorFilter(PosterUtils.filterPresets[0]);
            ((StickerView) targetView).setColorfilterposition(0);
            ((StickerView) targetView).setCheckforstc(defaultTag);
            ((StickerView) targetView).setBitmap(bitmap);
            ((StickerView) targetView).setMainImageBitmap(bitmap);
            ((StickerView) targetView).setCheckIsfromReplacedone(true);
            ((StickerView) targetView).setCheckIfOriginalAvailable(((StickerView) targetView).getCheckIfOriginalAvailable());
            ((StickerView) targetView).setCheckIfOriginalAvailable_replace(fromCrop);

            if (fromCrop) {
                ((StickerView) targetView).setCropfilterbitmapstore(cropFilterBitmap);
                ((StickerView) targetView).setCropfilterbitmapstorePath(saveBitmapToCache(cropFilterBitmap));
            } else {
                ((StickerView) targetView).setCropfilterbitmapstore(bitmap);
                ((StickerView) targetView).setCropfilterbitmapstorePath(outputFile.getPath());
            }

            ((StickerView) targetView).setCropFilterDone(false);

            // Fit the new image into the old frame, keeping its aspect ratio
            if (!fromCrop) {
                // Same aspect fit as in CropFilterSaveTask, done only when fromCrop is false.
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    scaledSize = ((componentInfo.getWidth() * bitmap.getHeight()) / bitmap.getWidth());
                    top = ((componentInfo.getPosY() + ((componentInfo.getHeight()) / 2)) - (scaledSize / 2));
                    ((StickerView) targetView).setSizeAndPosition(componentInfo.getWidth(), scaledSize, componentInfo.getPosX(), top);

                    componentInfo.setWidth(componentInfo.getWidth());
                    componentInfo.setHeight(scaledSize);
                    componentInfo.setPosX(componentInfo.getPosX());
                    componentInfo.setPosY(top);
                    ((StickerView) targetView).setComponentInfo(componentInfo);
                } else {
                    scaledSize = ((componentInfo.getHeight() * bitmap.getWidth()) / bitmap.getHeight());
                    left = ((componentInfo.getPosX() + (componentInfo.getWidth() / 2)) - (scaledSize / 2));
                    ((StickerView) targetView).setSizeAndPosition(scaledSize, componentInfo.getHeight(), left, componentInfo.getPosY());
                    componentInfo.setWidth(scaledSize);
                    componentInfo.setHeight(componentInfo.getHeight());
                    componentInfo.setPosX(left);
                    componentInfo.setPosY(componentInfo.getPosY());
                    ((StickerView) targetView).setComponentInfo(componentInfo);
                }
            }

            // Recorded after the sticker update, with the same replace path and bitmap that were
            // applied to it.
            UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
            StickerUtils.saveReplaceBitmapUndo(undoRedoAllData, targetView);
            if (fromCrop) {
                undoRedoAllData.setCropfilterbitmapstore(cropFilterBitmap);
                undoRedoAllData.setCropfilterbitmapstorePath(saveBitmapToCache(cropFilterBitmap));
            } else {
                undoRedoAllData.setCropfilterbitmapstore(bitmap);
                undoRedoAllData.setCropfilterbitmapstorePath(outputFile.getPath());
            }

            undoRedoAllData.setReplaceBitmap(bitmap);
            undoRedoAllData.setReplacepath(outputFile.getPath());
            PosterConstant.AddUndoReduData(undoRedoAllData);

            progressDialog.dismiss();

            hideEditorPanels(false);
        }
    }

    public class MusicAdjustListener implements MusicAdjustView.MusicAdjustListener {

        MusicAdjustListener() {
        }

        @Override
        public void onCancel() {
            if (selectedMusic != null) {
                playSelectedAudio(selectedMusic.path);
            }
        }

        @Override
        public void onSeek(float seconds) {
            if (mediaPlayer != null) {
                onPlaybackStopped();
                // Playback is paused first. Seconds become milliseconds for MediaPlayer, e.g. 2.5
                // becomes 2500.
                mediaPlayer.seekTo((int) (seconds * 1000.0f));
            }
        }

        @Override
        public void onPlaybackStopped() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }

        @Override
        public void onPlaybackStarted() {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }

        @Override
        public void onConfirm(AudioSelection selection) {
            if (selection != null) {
                selectedMusic = selection;
                // A newly chosen track always starts from the shared default settings, replacing
                // any settings it carried.
                selectedMusic.settings = AudioSelection.defaults.settings;
                playSelectedAudio(selectedMusic.path);
            }
        }
    }

    /**
     * Downloads a music track into targetFile under a dialog, then hands it to the audio sheet
     * listener as an AudioInfo. A failed download is deleted and not handed on.
     */
    private class ImageDownloadTask extends AsyncTask<String, String, String> {

        String sourceUrl;
        File targetFile;
        MusicItem trackInfo;

        public ImageDownloadTask(String url, File file, MusicItem musicItem) {
            new File("");
            this.sourceUrl = url;
            this.targetFile = file;
            this.trackInfo = musicItem;
        }

        @Override
        protected String doInBackground(String... params) {
            long contentLength;

            try {
                URL url = new URL(sourceUrl);
                URLConnection openConnection = url.openConnection();
                openConnection.connect();
                contentLength = openConnection.getContentLength();
                // The body is read through a second stream from url.openStream(). The connection
                // opened above only supplies the content length.
                InputStream bufferedInputStream = new BufferedInputStream(url.openStream(), 8192);
                OutputStream fileOutputStream = new FileOutputStream(targetFile);
                byte[] buffer = new byte[1024];
                long totalRead = 0;
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    totalRead += (long) read;
                    // Percent of the reported length, multiplied before dividing so integer
                    // division does not stay at 0 until the end. For example, 512 of 2048 bytes
                    // gives (100 * 512) / 2048 = 25. The product is a long, so large files do not
                    // overflow.
                    int progress = (int) ((100 * totalRead) / contentLength);
                    publishProgress(new String[]{"" + progress});
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                bufferedInputStream.close();
            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());
                // A failed download leaves no file, so it is neither handed on below nor taken
                // as downloaded on the next pick.
                targetFile.delete();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            downloadDialog.dismiss();
            if (!targetFile.exists()) {
                return;
            }
            boolean hasSelection = false;
            PosterUtils.isMuted = false;
            AudioInfo audioInfo = new AudioInfo();
            audioInfo.path = targetFile.getPath();
            audioPath = targetFile.getPath();
            // The clip length is fixed at 29000 ms (29 s) whatever the file holds. The mute check
            // below compares against the same value.
            audioInfo.duration = 29000;
            animationDuration = 29000;
            audioInfo.title = trackInfo.getTitle();
            audioTitle = trackInfo.getTitle();
            audioInfo.artist = trackInfo.getArtist();
            audioInfo.album = trackInfo.getArtist();
            audioAlbum = trackInfo.getArtist();
            audioArtist = trackInfo.getArtist();
            // isMuted was reset to false above, so each download starts unmuted. It is set only
            // when requestTimeout exceeds the 29000 ms clip.
            if (PosterUtils.requestTimeout > 29000.0f) {
                PosterUtils.isMuted = true;
            }
            // Callbacks fire only if a listener is registered, onItemSelected before onUseClicked.
            // hasSelection is true when the adapter's selectedIndex is not -1.
            if (animationController.selectionListener != null) {
                if (animationController.selectedPosition != -1) {
                    hasSelection = true;
                }
                animationController.selectionListener.onItemSelected(audioInfo, hasSelection);
                animationController.selectionListener.onUseClicked(audioInfo);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            downloadDialog.show();
        }
    }

    public class ImagePrepareTask extends AsyncTask<String, Void, String> {

        public Bitmap processedBitmap;
        public ComponentInfo posterModel;
        public View targetView;
        public boolean applyFilter;

        public ImagePrepareTask(ComponentInfo posterModel, View view, boolean applyFilter) {
            this.posterModel = posterModel;
            this.targetView = view;
            this.applyFilter = applyFilter;
        }

        @Override
        protected String doInBackground(String... params) {
            Bitmap bitmap;
            if (applyFilter) {
                // With applyFilter, the model's bitmap is masked by the cached bitmap and its
                // border cropped. Otherwise the cached bitmap is used as is. Either way the
                // model's bitmap is replaced before saving.
                Bitmap maskedBitmap = BitmapUtils.maskWithBitmap(posterModel.getSourceBitmap(), PosterUtils.cachedBitmap);
                bitmap = BitmapUtils.cropBorder(maskedBitmap, 0);
                processedBitmap = bitmap;
                posterModel.setSourceBitmap(bitmap);
            } else {
                bitmap = PosterUtils.cachedBitmap;
                processedBitmap = bitmap;
                posterModel.setSourceBitmap(bitmap);
            }

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // Saving starts only after preparation has finished, so it receives the processed
            // bitmap.
            new ImageSaveTask(processedBitmap, posterModel, targetView, "", applyFilter).execute(new String[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog goes into the activity's field, which onPostExecute dismisses.
            progressDialog = new ProgressDialog(ImageEditorActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }
    }

    private class SaveImageTask extends AsyncTask<String, Void, String> {

        public ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            // The draft is written in onPreExecute, on the main thread, as it reads and draws the
            // canvas views.
            return "sucsess";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Intent intent = new Intent(ImageEditorActivity.this, NKShareImageActivity.class);
            intent.putExtra("export_extension", imageFormat);
            intent.putExtra("originalwidth", PosterUtils.posterWidth);
            intent.putExtra("originalheight", PosterUtils.posterHeight);
            intent.putExtra("setwidth", PosterUtils.posterWidth);
            intent.putExtra("setheight", PosterUtils.posterHeight);
            intent.putExtra("Main_Poster_ID", mainPosterId);
            intent.putExtra("FromActivity", "ImageEditor");
            intent.putExtra("reEditThumbnailPath", reEditThumbnailPath);
            intent.putExtra("iswatermarkadded", watermarkAdded);
            intent.putExtra("draftType", draftType);
            intent.putExtra("fromredit", fromReEdit);
            // When the undo stack size still equals undoCount, the share screen is told there is
            // no change.
            if (PosterConstant.undoArray.size() == undoCount) {
                intent.putExtra("ThereIsNoChange", true);
            } else {
                intent.putExtra("ThereIsNoChange", false);
            }
            // The share screen opens through the ad manager only when a network is connected.
            // Offline, a dialog is shown and the editor stays open.
            if (AdsManager.isNetworkConnected(ImageEditorActivity.this)) {
                AdsManager.showAdThenStart(ImageEditorActivity.this, intent);
            } else {
                PosterUtils.showNoInternetDialog(ImageEditorActivity.this, false);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ImageEditorActivity.this);
            // Not cancelable, so the dialog cannot be dismissed while the draft is being written.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            saveWorkDraft(false, false);
        }
    }
}
