/*
 * Draws and edits one text sticker on a poster as a RelativeLayout that stacks a background image,
 * three text layers, a border image and eight resize handles. Stroke, neon, glow, shadow, echo and
 * splice styles work by choosing which text layers show and giving each layer its own shadow
 * offset and colour. TransformTouchListener drags and rotates the whole sticker with this view as
 * callback, and three inner listeners resize it from the handles. Gestures commit size and
 * position into posX, posY, lastWidth and lastHeight and copy the corners into shared PosterUtils
 * statics; handle resizes also push an undo snapshot. getTextInfo and applyTextInfo save and
 * restore the basic state.
 */
package app.listener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ScaleXSpan;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import app.bitmap.PosterUtils;
import font.FontItem;
import app.view.StrokeTextView;
import com.belrotor.postermaker.NewAdded.Activity.AnimationTEMPActivity;
import com.belrotor.postermaker.NewAdded.Activity.VideoSaveScreenActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.view.AutoResizeTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the TransformCallback hooks, so the drag listener that setTouchEnabled installs
 * reports drag start, move and end back to this view.
 */
public class TextStickerView extends RelativeLayout implements TransformTouchListener.TransformCallback {

    /**
     * initView places this handle at the right edge, centred vertically. It drives
     * WidthTouchListener with tag 2, which grows the width to the right.
     */
    public ImageView bottomHandle;
    public boolean boldStored;

    public boolean italicStored;
    /**
     * Lowest of the three text layers. The stroke, neon and splice styles draw on it, and the
     * shadow, glow and echo styles hide it.
     */
    public AutoResizeTextView mainTextView;
    public boolean glitchStored;
    /**
     * Last left position computed by fitTextToView, chosen so that the resized sticker keeps its
     * horizontal centre.
     */
    public float centerX;
    /**
     * Colour of the main layer's offset copy in the glitch style. applyGlobalLayoutShadow sets it
     * and every applyGlitchAngle call reads it.
     */
    public int glitchColorA;
    /**
     * Middle text layer. In splice styles it carries the second coloured copy over the main layer;
     * in echo styles it carries the second copy next to the shadow layer.
     */
    public AutoResizeTextView echoTextView;
    public int glitchColorB;
    /**
     * Top text layer, a StrokeTextView. Shadow and glow draw only on it, and the echo styles use
     * its shadow as the first copy.
     */
    public StrokeTextView shadowTextView;

    public String type;
    /**
     * Committed height, set when a handle is released. getTextInfo saves it, setZoomInOut scales
     * from it and setBgDrawable tiles to it. It starts at 200dp.
     */
    public int stickerHeight;
    /**
     * Width at the last commit. Resizes measure growth against it so the opposite edge stays
     * still, and corner resizes keep the ratio of lastHeight to lastWidth.
     */
    public int lastWidth;
    public int glowColorSave;
    /**
     * Shadow radius of the neon glow. At 0 nothing is drawn, because a zero radius removes a
     * paint's shadow layer.
     */
    public float neonIntensity;
    public int lastHeight;
    public int neonColor;
    public float glitchTv1x;
    public float glitchTv1y;
    /**
     * Left margin read from the layout params each time a handle is released. Together with
     * marginTop it forms offsetString.
     */
    public int marginLeft = 0;
    /**
     * Every path in this class keeps it GONE.
     */
    public EditText hiddenEditText;
    public int marginTop = 0;
    public int stickerWidth;
    /**
     * onGestureEnd sets this to true only when the sticker moved more than 1 px along x or y since
     * dragStartX and dragStartY.
     */
    public boolean saveToUndoRedo;
    public float progressFontSize;

    /**
     * 0 means the next toggleCase upper-cases the text; 1 means it lower-cases it.
     */
    private int caseMode;
    /**
     * Colour of the first echo copy, drawn as the shadow layer's shadow. Only applyGlitchPreset
     * and applyTintShadow set it, at alpha 90; until then it is 0, fully transparent.
     */
    private int echoColorA;
    private int echoColorB;

    /**
     * Second splice colour, at alpha 80, drawn as the echo layer's shadow. Only applySplicColor
     * and applySplicPreset set it.
     */
    private int splicColorB;
    /**
     * Size at ACTION_DOWN on a handle. Move events add twice the drag to it rather than to the
     * previous move's size.
     */
    public int startHeight;
    public int startWidth;
    /**
     * Raw screen position of the finger at ACTION_DOWN on a handle. Move events measure the drag
     * from it.
     */
    public int touchStartRawX;
    public int touchStartRawY;
    public float splicOffset2;
    public boolean itHasBoldItalic;
    public boolean itHasRegular;
    public int screenHeight;
    public int startMarginLeft;
    public int echoFirstColor;
    public int startMarginTop;
    public int echoSecondColor;
    /**
     * Screen width divided by screen height, taken from the default display in initView.
     */
    float aspectRatio;
    public float splicThickness;
    /**
     * Left position at the last commit, which handle resizes shift from. Gestures, setPosition,
     * setPositionAndSize and fitTextToView refresh it.
     */
    public float posX;

    /**
     * Radius last given to the first echo or splice copy, kept for getEchooffset. Most styles
     * store 1.
     */
    public float echoOffset;
    public float posY;
    /**
     * Position when the last drag ended or when setPosition or applyTextInfo last ran.
     * onGestureEnd compares against it to tell a move from a tap.
     */
    public float dragStartX;
    public float dragStartY;

    public int borderColorSave;

    /**
     * 22dp in pixels. It is the corner handle size, and a handle resize must produce a width or
     * height larger than this before the value is applied.
     */
    public int minSize;
    public float borderThickness;
    /**
     * 21dp in pixels, the size of the four side handles.
     */
    public int handleSize;
    /**
     * Shadow radius of the glow style. While it is 0 the glow draws nothing.
     */
    public float glowRadius;
    int screenWidth;
    public int stcId;
    public int splicFilterColor;
    public int filterColor;

    /**
     * Holds what setTouchEnabled returned, which is true once initView has installed the drag
     * listener.
     */
    public boolean touchEnabled = true;

    float baseOffsetX=0,baseOffsetY=0;
    double echoAngleA=0.0,echoAngleB=0.0,echoAngleC=0.0;
    /**
     * Reset after every handle touch event to the main layer's text size minus 8 px.
     */
    float touchTextSizeOffset = 60;
    private float minTextSize;
    private int bgColor;
    /**
     * Background alpha on a 0 to 255 scale. setBgAlpha divides it by 255 to get the view alpha.
     */
    private float bgAlpha = 255;

    /**
     * Name of the drawable resource tiled as the background, or "0" for none. setBgColor resets it
     * to "0", and handle moves re-tile the background while it holds anything else.
     */
    public String bgDrawable = "0";
    private String imageSource = "";
    private int gradientIndex = 0;
    private String shadowName = "";
    /**
     * Layout margins as "left,top" in pixels, written when a handle is released. applyTextInfo
     * parses it and needs either two integers or an empty string.
     */
    public String offsetString = "0,0";
    /**
     * File path of the current font. An empty path means the default typeface.
     */
    private String fontPath = "";

    /**
     * Built by initGestureDetector and handed to each TransformTouchListener, so double taps reach
     * GestureListener.
     */
    private GestureDetector gestureDetector = null;
    /**
     * Whether the border and handles were last shown. onGestureEnd clears the background resource
     * while it is false.
     */
    private boolean borderVisible = false;
    public boolean mainStickerAdded = false;
    public StickerListener stickerListener = null;

    /**
     * One instance serves all four corner handles and tells them apart by the Integer tags 1 to 4
     * that initView sets.
     */
    private OnTouchListener resizeListener = new CornerTouchListener();
    /**
     * Shared by topHandle and bottomHandle, which are tagged 1 and 2.
     */
    private OnTouchListener widthListener = new WidthTouchListener();
    /**
     * A HeightTouchListener shared by leftHandle and rightHandle, tagged 1 and 2. It changes the
     * height, not the rotation.
     */
    private OnTouchListener rotateListener = new HeightTouchListener();
    private Context context;
    private int shadowStyle = 0;

    private ImageView bgImageView;
    private ImageView borderView;

    public ImageView bottomLeftHandle;
    public ImageView bottomRightHandle;
    public ImageView leftHandle;
    public ImageView rightHandle;
    /**
     * Set from getRotation in initView and from the saved rotation in applyTextInfo.
     */
    private float baseRotation;

    public Animation textScaleAnim;

    private String extraTag;
    private int textShadowColor = 0;
    /**
     * Integer shadow radius, saved as the shadow progress by getTextInfo. resetShadow sets it to
     * 0, and setLeftRightShadow and setTopBottomShadow draw the main layer's shadow with it.
     */
    private int shadowRadius = 1;
    /**
     * Horizontal shadow offset in pixels. The shadow, echo and splice direction setters share it,
     * and the presets and applyShadowAngle rewrite it.
     */
    private float shadowDx = 3.0f;
    private float shadowDy = 3.0f;
    private float echoDx = 3.0f;
    private float echoDy = 3.0f;
    private float opacity = 100;
    /**
     * Colour that getTextInfo saves. Only setTextColor and applyTextInfo change it, so a colour
     * set directly on a layer by the border methods is not saved.
     */
    private int textColor = Color.BLACK;

    /**
     * Display string used by setTexts, resetText, the underline methods and applySpacedText. The
     * case and initial-letter methods change only the layers, not this field.
     */
    public String text = "";
    /**
     * Unformatted lines that numberLines and applyBullets rebuild from, one item per newline.
     */
    public String rawText = "";

    public String fontStyleName="";
    /**
     * Becomes true once justifyText has rebuilt a layer. On platforms before API 26 it makes
     * applyJustification and resetJustification restore plain text instead of justifying again.
     */
    private AtomicBoolean justifiedFlag = new AtomicBoolean(false);

    /**
     * Angle in degrees shared by the echo, splice, glitch and shadow angle methods, so each preset
     * reapplies the last chosen angle.
     */
    public int glitchDegree=180;
    private int justifyMode=0;
    private int underlineMode = 0;
    private int bulletMode = 0;
    private boolean underlined=false;
    /**
     * Distance in pixels of each glitch copy from the text, used by applyGlitchAngle and set by
     * applyEchoRadius.
     */
    private float glitchOffset=2.5f;

    public String fontSizeTemp = "normal";
    public String alignment = "";

    /**
     * Stored x offset of the first echo or splice copy, read by getEchofirstpx; the py and
     * second-copy fields below follow the same pattern.
     */
    public float echoFirstPx=0f;
    public float echoFirstPy=0f;
    public float echoSecondPx=0f;
    public float echoSecondPy=0f;

    private int splicColorA;
    public String originalText;
    /**
     * Distances of the first and second splice copies, which applyEchoAngle turns into x and y
     * offsets. applyEchoBase sets them to offset and offset + 2.
     */
    public float glitchBaseX=6f,glitchBaseX2=8f;
    /**
     * Radius of the shadow drawn on the shadow layer. Every shadowTextView shadow setter reads it.
     */
    public float shadowBlur=2;
    public float maxAlpha = 255f;

    public String textCapitalization = "";

    public float textSplicOffset = 0f;
    public float textSplicBorder=0f;
    public float textFilterGlitchShadow=0f;
    public String underlineStyle="normal";

    public ImageView topHandle;
    public ImageView topLeftHandle;
    public ImageView topRightHandle;
    public String subtype = "";
    public String textFilter = "normal";
    public String bulleting = "normal";
    /**
     * onGestureEnd sets this to true whenever a listener is attached.
     */
    public boolean touchUpReported= true;
    /**
     * Distances of the first and second echo copies, which applyEchoAngleAlt turns into offsets.
     * applyEchoShadow sets them to offset and offset + 1.5.
     */
    public float echoBaseX = 6f;
    public float echoBaseX2 = 7f;
    public String animationName = "";
    public String extraParams = "";
    public boolean underlineStored;

    public String boldCurrentStyle;
    public String italicCurrentStyle;
    public String boldItalicCurrentStyle;
    public String regularCurrentText;
    public boolean itHasBold;
    public boolean itHasItalic;

    public ArrayList<FontItem> fontItems= new ArrayList<>();
    /**
     * setLinespace only stores this value for undo snapshots; applyLineSpacing is what changes the
     * layers.
     */
    public float lineSpace = 0f;
    public float letterSpace = 0f;


    /**
     * Passes double taps from the sticker's GestureDetector to the StickerListener; other gestures
     * are passed through or simply consumed.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        GestureListener() {
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (TextStickerView.this.stickerListener != null) {
                // The listener receives the sticker itself, not the child view that was touched.
                TextStickerView.this.stickerListener.onDoubleTap(TextStickerView.this);
            }
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return true;
        }
    }

    // Resizes the height from the top or bottom handle.
    class HeightTouchListener implements OnTouchListener {
        /**
         * Height requested by the latest move, before the minSize check, kept as a field between
         * events.
         */
        int targetSize;

        HeightTouchListener() {
        }

        @SuppressLint({"NewApi"})
        public boolean onTouch(View v, MotionEvent event) {
            // The touched view is a handle, so its parent is this sticker and textRel is the same
            // object as TextStickerView.this.
            TextStickerView textRel = (TextStickerView) v.getParent();
            int newRawX = (int) event.getRawX();
            int newRawY = (int) event.getRawY();

            // Moves change this params object in place, and release reads the final size back from
            // it.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) TextStickerView.this.getLayoutParams();
            // Runs before the switch on every event. On release this is what makes the side and
            // corner handles that fit VISIBLE again after the move hid them, because showHandles
            // alone does not.
            TextStickerView.this.clampAfterLayout(params.width, params.height);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    TextStickerView.this.hideHandles();
                    if (textRel != null) {
                        // Stops ancestor views from intercepting the rest of the handle gesture,
                        // so a scrolling parent cannot take it over.
                        textRel.requestDisallowInterceptTouchEvent(true);
                    }
                    if (TextStickerView.this.stickerListener != null) {
                        TextStickerView.this.stickerListener.onScaleDown(TextStickerView.this);
                    }
                    TextStickerView.this.invalidate();
                    TextStickerView.this.touchStartRawX = newRawX;
                    TextStickerView.this.touchStartRawY = newRawY;
                    // Size at the start of the drag. Moves compute the new height from it rather
                    // than from the previous move, so rounding does not build up.
                    TextStickerView.this.startWidth = TextStickerView.this.getWidth();
                    TextStickerView.this.startHeight = TextStickerView.this.getHeight();
                    TextStickerView.this.getLocationOnScreen(new int[2]);
                    TextStickerView.this.startMarginLeft = params.leftMargin;
                    TextStickerView.this.startMarginTop = params.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    TextStickerView.this.showHandles();
                    // Commit: the params now hold the final size, which becomes the saved size and
                    // the base for the next resize.
                    TextStickerView.this.stickerWidth = TextStickerView.this.getLayoutParams().width;

                    TextStickerView.this.stickerHeight = TextStickerView.this.getLayoutParams().height;
                    TextStickerView.this.marginLeft = params.leftMargin;
                    TextStickerView.this.marginTop = params.topMargin;
                    // Example: margins 0 and 12 give "0,12".
                    TextStickerView.this.offsetString = marginLeft + "," + marginTop;
                    TextStickerView.this.lastWidth = TextStickerView.this.stickerWidth;
                    TextStickerView.this.lastHeight = TextStickerView.this.stickerHeight;
                    // posX and posY become the anchor that the next resize shifts from.
                    TextStickerView.this.posX = TextStickerView.this.getX();
                    TextStickerView.this.posY = TextStickerView.this.getY();
                    // Publishes the unrotated corners to shared statics: top-left in zoomScale and
                    // zoomMin, bottom-left in startY (x) and startX (y), top-right in zoomMax and
                    // rotationStep, and bottom-right in lastX and lastY.
                    PosterUtils.zoomScale= TextStickerView.this.getX();
                    PosterUtils.zoomMin = TextStickerView.this.getY();
                    PosterUtils.startY =TextStickerView.this.getX();
                    PosterUtils.startX =TextStickerView.this.getY()+TextStickerView.this.getHeight();
                    PosterUtils.zoomMax = TextStickerView.this.getX()+TextStickerView.this.getWidth();
                    PosterUtils.rotationStep = TextStickerView.this.getY();
                    PosterUtils.lastX =TextStickerView.this.getX()+TextStickerView.this.getWidth();
                    PosterUtils.lastY =TextStickerView.this.getY()+TextStickerView.this.getHeight();

                    // Undo snapshot of the whole sticker, keyed by the view id and holding a
                    // reference to the live view.
                    UndoRedoAllData textRelModel = new UndoRedoAllData();
                    textRelModel.setType("Text_sticker_All");
                    textRelModel.setSubKeyundoredo("TextSticker_editing_Resizestc");
                    textRelModel.setAutofitTextRel(textRel);
                    textRelModel.setTextfilter(textRel.getTextfilter());
                    textRelModel.setTextstickercolor(textRel.getTextInfo().getTextColor());
                    textRelModel.setTextstcname(textRel.getTextInfo().getText());
                    textRelModel.setTxtwidth(textRel.getWidth());
                    textRelModel.setTxtheight(textRel.getHeight());
                    textRelModel.setStcposx(textRel.getX());
                    textRelModel.setStcposy(textRel.getY());
                    textRelModel.setTextInfo(textRel.getTextInfo());
                    textRelModel.setTxtaligment(textRel.getAlignment());
                    textRelModel.setTextbullteing(textRel.getBulleting());
                    textRelModel.setROTATION(textRel.getRotation());
                    textRelModel.setTextcapt(textRel.getSettextcapit());
                    textRelModel.setUnderline(textRel.getTextunderline());
                    textRelModel.setfontsize(textRel.getfontsizetemp());
                    textRelModel.setTextGlitchoffset(textRel.getGlithchoffset());
                    textRelModel.setShadow_offset(textRel.getshadowoffset_new());
                    textRelModel.setLinespace(textRel.getLinespace());
                    textRelModel.setLetterspace(textRel.getLetterspace());
                    textRelModel.setTxtfilterColor(textRel.getFilterColor());
                    textRelModel.setShadowtransperency(textRel.getshadowcolor());
                    textRelModel.setTextopacity(textRel.getopacity());
                    textRelModel.setFontstyle(textRel.getFontName());
                    textRelModel.setUndoRedoId(textRel.getId());
                    textRelModel.setMainview(textRel);
                    // Pushed only on release, so one drag adds one undo step.
                    PosterConstant.AddUndoReduData(textRelModel);
                    if (TextStickerView.this.stickerListener != null) {
                        TextStickerView.this.stickerListener.onScaleUp(TextStickerView.this);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    TextStickerView.this.hideHandles();
                    if (textRel != null) {
                        textRel.requestDisallowInterceptTouchEvent(true);
                    }
                    if (TextStickerView.this.stickerListener != null) {
                        TextStickerView.this.stickerListener.onScaleMove(TextStickerView.this);
                    }
                    // Direction of the drag in degrees, shifted into the range 0 to 360.
                    float vectorAngle = (float) Math.toDegrees(Math.atan2((double) (newRawY - TextStickerView.this.touchStartRawY), (double) (newRawX - TextStickerView.this.touchStartRawX)));
                    if (vectorAngle < 0.0f) {
                        vectorAngle += 360.0f;
                    }
                    int _dxRaw = newRawX - TextStickerView.this.touchStartRawX;
                    int _dyRaw = newRawY - TextStickerView.this.touchStartRawY;
                    // Projects the drag length onto the sticker's own axes by subtracting its
                    // rotation from the drag angle. Example: with rotation 0, a drag 30 px
                    // straight down gives angle 90, _dx 0 and _dy 30. With rotation 90 the same
                    // drag gives a difference of 0, so _dy is 0 and the height does not change.
                    int _dx = (int) (Math.sqrt((double) ((_dxRaw * _dxRaw) + (_dyRaw * _dyRaw))) * Math.cos(Math.toRadians((double) (vectorAngle - TextStickerView.this.getRotation()))));
                    int _dy = (int) (Math.sqrt((double) ((_dxRaw * _dxRaw) + (_dyRaw * _dyRaw))) * Math.sin(Math.toRadians((double) (vectorAngle - TextStickerView.this.getRotation()))));
                    // Tag 1 (the handle at the top centre) grows when dragged up, and tag 2
                    // (bottom centre) grows when dragged down; either way the height changes by
                    // twice the drag. Example: startHeight 200 and a 30 px drag down on tag 2 give
                    // 260.
                    if (((Integer) v.getTag()).intValue() == 1) {
                        this.targetSize = ((-_dy) * 2) + TextStickerView.this.startHeight;
                    } else {
                        this.targetSize = (_dy * 2) + TextStickerView.this.startHeight;
                    }
                    // A height at or below minSize is ignored, so the params keep the last
                    // accepted height.
                    if (this.targetSize > TextStickerView.this.minSize) {
                        params.height = this.targetSize;
                    }
                    // For the top handle the sticker moves up by the growth since the last commit,
                    // so the bottom edge stays where it was.
                    if (((Integer) v.getTag()).intValue() == 1) {
                        TextStickerView.this.setY(TextStickerView.this.posY - ((float) (params.height - TextStickerView.this.lastHeight)));
                    }
                    TextStickerView.this.setLayoutParams(params);
                    PosterUtils.zoomScale= TextStickerView.this.getX();
                    PosterUtils.zoomMin = TextStickerView.this.getY();
                    PosterUtils.startY =TextStickerView.this.getX();
                    PosterUtils.startX =TextStickerView.this.getY()+TextStickerView.this.getHeight();
                    PosterUtils.zoomMax = TextStickerView.this.getX()+TextStickerView.this.getWidth();
                    PosterUtils.rotationStep = TextStickerView.this.getY();
                    PosterUtils.lastX =TextStickerView.this.getX()+TextStickerView.this.getWidth();
                    PosterUtils.lastY =TextStickerView.this.getY()+TextStickerView.this.getHeight();
                    // A tiled background bitmap is sized to stickerWidth and stickerHeight, so
                    // those values are updated and the tiles redrawn on every move.
                    if (!TextStickerView.this.bgDrawable.equals("0")) {
                        TextStickerView.this.stickerWidth = TextStickerView.this.getLayoutParams().width;
                        TextStickerView.this.stickerHeight = TextStickerView.this.getLayoutParams().height;
                        TextStickerView.this.setBgDrawable(TextStickerView.this.bgDrawable);
                        break;
                    }
                    break;
            }
            // Runs for every event type, after the switch.
            TextStickerView.this.touchTextSizeOffset = TextStickerView.this.mainTextView.getTextSize() - 8.0f;
            // Consumes every event, so the handle keeps receiving the move and up events.
            return true;
        }

    }

    // Resizes the width from the left or right handle.
    class WidthTouchListener implements OnTouchListener {
        WidthTouchListener() {
        }

        @SuppressLint({"NewApi"})
        public boolean onTouch(View v, MotionEvent event) {
            TextStickerView textRel = (TextStickerView) v.getParent();
            int newRawX = (int) event.getRawX();
            int newRawY = (int) event.getRawY();

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) TextStickerView.this.getLayoutParams();

            // Runs first for the same reason as in HeightTouchListener: it decides which handles
            // release can show again.
            TextStickerView.this.clampAfterLayout(params.width, params.height);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    TextStickerView.this.hideHandles();
                    if (textRel != null) {
                        textRel.requestDisallowInterceptTouchEvent(true);
                    }
                    if (TextStickerView.this.stickerListener != null) {
                        TextStickerView.this.stickerListener.onScaleDown(TextStickerView.this);
                    }
                    TextStickerView.this.invalidate();
                    TextStickerView.this.touchStartRawX = newRawX;
                    TextStickerView.this.touchStartRawY = newRawY;
                    TextStickerView.this.startWidth = TextStickerView.this.getWidth();
                    TextStickerView.this.startHeight = TextStickerView.this.getHeight();
                    TextStickerView.this.getLocationOnScreen(new int[2]);
                    TextStickerView.this.startMarginLeft = params.leftMargin;
                    TextStickerView.this.startMarginTop = params.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    TextStickerView.this.showHandles();
                    TextStickerView.this.stickerWidth = TextStickerView.this.getLayoutParams().width;
                    TextStickerView.this.stickerHeight = TextStickerView.this.getLayoutParams().height;
                    TextStickerView.this.marginLeft = params.leftMargin;
                    TextStickerView.this.marginTop = params.topMargin;
                    TextStickerView.this.offsetString = TextStickerView.this.marginLeft + "," + TextStickerView.this.marginTop;
                    TextStickerView.this.lastWidth = TextStickerView.this.stickerWidth;
                    TextStickerView.this.lastHeight = TextStickerView.this.stickerHeight;
                    TextStickerView.this.posX = TextStickerView.this.getX();
                    TextStickerView.this.posY = TextStickerView.this.getY();
                    PosterUtils.zoomScale= TextStickerView.this.getX();
                    PosterUtils.zoomMin = TextStickerView.this.getY();
                    PosterUtils.startY =TextStickerView.this.getX();
                    PosterUtils.startX =TextStickerView.this.getY()+TextStickerView.this.getHeight();
                    PosterUtils.zoomMax = TextStickerView.this.getX()+TextStickerView.this.getWidth();
                    PosterUtils.rotationStep = TextStickerView.this.getY();
                    PosterUtils.lastX =TextStickerView.this.getX()+TextStickerView.this.getWidth();
                    PosterUtils.lastY =TextStickerView.this.getY()+TextStickerView.this.getHeight();
                    UndoRedoAllData textRelModel = new UndoRedoAllData();
                    textRelModel.setType("Text_sticker_All");
                    textRelModel.setSubKeyundoredo("TextSticker_editing_Resizestc");
                    textRelModel.setAutofitTextRel(textRel);
                    textRelModel.setTextfilter(textRel.getTextfilter());
                    textRelModel.setTextstickercolor(textRel.getTextInfo().getTextColor());
                    textRelModel.setTextstcname(textRel.getTextInfo().getText());
                    textRelModel.setTxtwidth(textRel.getWidth());
                    textRelModel.setTxtheight(textRel.getHeight());
                    textRelModel.setStcposx(textRel.getX());
                    textRelModel.setStcposy(textRel.getY());
                    textRelModel.setTxtaligment(textRel.getAlignment());
                    textRelModel.setTextbullteing(textRel.getBulleting());
                    textRelModel.setROTATION(textRel.getRotation());
                    textRelModel.setTextcapt(textRel.getSettextcapit());
                    textRelModel.setUnderline(textRel.getTextunderline());
                    textRelModel.setfontsize(textRel.getfontsizetemp());
                    textRelModel.setTextGlitchoffset(textRel.getGlithchoffset());
                    textRelModel.setShadow_offset(textRel.getshadowoffset_new());
                    textRelModel.setLinespace(textRel.getLinespace());
                    textRelModel.setLetterspace(textRel.getLetterspace());
                    textRelModel.setTxtfilterColor(textRel.getFilterColor());
                    textRelModel.setShadowtransperency(textRel.getshadowcolor());
                    textRelModel.setTextopacity(textRel.getopacity());
                    textRelModel.setFontstyle(textRel.getFontName());
                    textRelModel.setTextInfo(textRel.getTextInfo());
                    textRelModel.setUndoRedoId(textRel.getId());
                    textRelModel.setMainview(textRel);
                    PosterConstant.AddUndoReduData(textRelModel);
                    if (TextStickerView.this.stickerListener != null) {
                        TextStickerView.this.stickerListener.onScaleUp(TextStickerView.this);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    TextStickerView.this.hideHandles();
                    if (textRel != null) {
                        textRel.requestDisallowInterceptTouchEvent(true);
                    }
                    if (TextStickerView.this.stickerListener != null) {
                        TextStickerView.this.stickerListener.onScaleMove(TextStickerView.this);
                    }
                    float vectorAngle = (float) Math.toDegrees(Math.atan2((double) (newRawY - TextStickerView.this.touchStartRawY), (double) (newRawX - TextStickerView.this.touchStartRawX)));
                    if (vectorAngle < 0.0f) {
                        vectorAngle += 360.0f;
                    }

                    int _dxRaw = newRawX - TextStickerView.this.touchStartRawX;
                    int _dyRaw = newRawY - TextStickerView.this.touchStartRawY;
                    // _dx is the drag measured along the sticker's own x axis. Example: with
                    // rotation 0, a drag 25 px to the right gives _dx 25.
                    int _dx = (int) (Math.sqrt((double) ((_dxRaw * _dxRaw) + (_dyRaw * _dyRaw))) * Math.cos(Math.toRadians((double) (vectorAngle - TextStickerView.this.getRotation()))));
                    int _dy = (int) (Math.sqrt((double) ((_dx * _dx) + (_dyRaw * _dyRaw))) * Math.sin(Math.toRadians((double) (vectorAngle - TextStickerView.this.getRotation()))));
                    int targetSize;
                    // Tag 1 (topHandle, at the left centre) widens when dragged left, and tag 2
                    // (bottomHandle, at the right centre) widens when dragged right, by twice the
                    // drag. Example: startWidth 300 and a 25 px drag right on tag 2 give 350.
                    if (((Integer) v.getTag()).intValue() == 1) {
                        targetSize = ((-_dx) * 2) + TextStickerView.this.startWidth;
                    } else {
                        targetSize = TextStickerView.this.startWidth + (_dx * 2);
                    }

                    if (targetSize > TextStickerView.this.minSize) {
                        params.width = targetSize;
                    }
                    // Moving the left side shifts the sticker left by the growth since the last
                    // commit, so the right edge stays still. The y line re-applies posY, which
                    // changes nothing while the height still equals lastHeight.
                    if (((Integer) v.getTag()).intValue() == 1) {
                        TextStickerView.this.setX(TextStickerView.this.posX - (float) (params.width - TextStickerView.this.lastWidth));
                        TextStickerView.this.setY(TextStickerView.this.posY - (float) (params.height - TextStickerView.this.lastHeight));
                    }
                    // getWidth and getHeight report the last laid-out size, so during a move these
                    // corners trail the new params by one layout pass.
                    PosterUtils.zoomScale= TextStickerView.this.getX();
                    PosterUtils.zoomMin = TextStickerView.this.getY();
                    PosterUtils.startY =TextStickerView.this.getX();
                    PosterUtils.startX =TextStickerView.this.getY()+TextStickerView.this.getHeight();
                    PosterUtils.zoomMax = TextStickerView.this.getX()+TextStickerView.this.getWidth();
                    PosterUtils.rotationStep = TextStickerView.this.getY();
                    PosterUtils.lastX =TextStickerView.this.getX()+TextStickerView.this.getWidth();
                    PosterUtils.lastY =TextStickerView.this.getY()+TextStickerView.this.getHeight();
                    TextStickerView.this.setLayoutParams(params);
                    if (!TextStickerView.this.bgDrawable.equals("0")) {
                        TextStickerView.this.stickerWidth = TextStickerView.this.getLayoutParams().width;
                        TextStickerView.this.stickerHeight = TextStickerView.this.getLayoutParams().height;
                        TextStickerView.this.setBgDrawable(TextStickerView.this.bgDrawable);
                        break;
                    }
                    break;
            }
            TextStickerView.this.touchTextSizeOffset = TextStickerView.this.mainTextView.getTextSize() - 8.0f;
            return true;
        }

    }

    /**
     * Callbacks for the screen that hosts the sticker. The onTouch methods follow whole-sticker
     * drags, the onScale methods follow handle resizes, onDoubleTap comes from the gesture
     * detector and onDelete from deleteSticker. Each call site checks for a null listener first.
     */
    public interface StickerListener {
        void onDelete();

        void onDoubleTap(View view);

        void onScaleDown(View view);

        void onScaleMove(View view);

        void onScaleUp(View view);

        void onTouchDown(View view);

        void onTouchMove(View view);

        void onTouchUp(View view);
    }


    /**
     * The context must be an Activity, because initView casts it to read the display size.
     */
    public TextStickerView(Context context) {
        super(context);
        initView(context);
    }
    /**
     * Measures the view at most as wide as the device and with unlimited height, then returns the
     * height it wants. The view is re-measured in place, so its measured size changes as a side
     * effect.
     */
    public static int measureTextHeight(TextView textView) {
        WindowManager wm = (WindowManager) textView.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int deviceWidth = size.x;
        textView.measure(View.MeasureSpec.makeMeasureSpec(deviceWidth,
                View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredHeight();
    }
    /**
     * Same measurement as measureTextHeight, returning the width instead. A TextView wraps at the
     * AT_MOST width, so the result stays within the display width.
     */
    public static int measureTextWidth(TextView textView) {
        WindowManager wm = (WindowManager) textView.getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int deviceWidth = size.x;
        textView.measure(View.MeasureSpec.makeMeasureSpec(deviceWidth,
                View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredWidth();
    }
    /**
     * Repeats the decoded resource in both directions across a new width-by-height ARGB_8888
     * bitmap. Width and height must be positive, because Bitmap.createBitmap rejects zero.
     */
    private Bitmap createTiledBitmap(Context context, int id, int width, int height) {
        Rect rect = new Rect(0, 0, width, height);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(BitmapFactory.decodeResource(context.getResources(), id, new BitmapFactory.Options()), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawRect(rect, paint);
        return result;
    }

    /**
     * Must run before setTouchEnabled(true), which hands this detector to the drag listener;
     * initView keeps that order.
     */
    private void initGestureDetector() {
        this.gestureDetector = new GestureDetector(this.context, new GestureListener());
    }

    public float getPosX() {
        return this.posX;
    }

    public float getPosY() {
        return this.posY;
    }

    public int getLastHeight() {
        return this.lastHeight;
    }

    public int getLastWidth() {
        return this.lastWidth;
    }

    /**
     * Installs a fresh TransformTouchListener with rotation on, this view as callback and the
     * gesture detector, or removes the listener. It returns the flag so initView can store it in
     * touchEnabled.
     */
    public boolean setTouchEnabled(boolean set) {
        if (set) {
            setOnTouchListener(new TransformTouchListener().setRotationEnabled(true)
                    .setCallback(this).setGestureDetector(this.gestureDetector));
            return true;
        }
        setOnTouchListener(null);
        return false;
    }

    /**
     * Builds the child views, sizes them from dp values and adds them. Every style method relies
     * on the three text layers created here.
     */
    @SuppressLint("WrongConstant")
    public void initView(Context context) {

        this.context = context;
        // This cast is why the sticker needs an Activity context.
        Display display = ( (Activity) context ).getWindowManager().getDefaultDisplay();

        Point size = new Point();

        display.getSize(size);
        screenWidth = size.x;
        screenHeight = size.y;
        aspectRatio = (float) screenWidth / (float) screenHeight;


        hiddenEditText = new EditText(this.context);
        mainTextView = new AutoResizeTextView(this.context);
        echoTextView = new AutoResizeTextView(this.context);
        shadowTextView = new StrokeTextView(this.context);
        bottomRightHandle = new ImageView(this.context);
        borderView = new ImageView(this.context);
        bgImageView = new ImageView(this.context);
        topLeftHandle = new ImageView(this.context);
        topRightHandle = new ImageView(this.context);
        bottomLeftHandle = new ImageView(this.context);
        leftHandle = new ImageView(this.context);
        rightHandle = new ImageView(this.context);
        topHandle = new ImageView(this.context);
        bottomHandle = new ImageView(this.context);
        // dp values become pixels through the system density. Example: at density 2, minSize is
        // 44, handleSize is 42 and the sticker starts at 400 by 400.
        minSize = dpToPx(this.context, 22);
        handleSize = dpToPx(this.context, 21);
        stickerWidth = dpToPx(this.context, 200);
        stickerHeight = dpToPx(this.context, 200);

        bottomRightHandle.setImageResource(R.drawable.ic_selection_ellipse_upper);
        bgImageView.setImageResource(0);

        bottomLeftHandle.setImageResource(R.drawable.ic_selection_ellipse_upper);
        topLeftHandle.setImageResource(R.drawable.ic_selection_ellipse_upper);
        topRightHandle.setImageResource(R.drawable.ic_selection_ellipse_upper);
        leftHandle.setImageResource(R.drawable.ic_selection_horizontal_upper);
        rightHandle.setImageResource(R.drawable.ic_selection_horizontal_upper);
        topHandle.setImageResource(R.drawable.ic_selection_vertical_upper);
        bottomHandle.setImageResource(R.drawable.ic_selection_vertical_upper);
        LayoutParams relativeParams = new LayoutParams(stickerWidth, stickerHeight);

        LayoutParams bottomRightParams = new LayoutParams(this.minSize, this.minSize);

        bottomRightParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Negative margins let each corner handle hang past the sticker's corner. Example: minSize
        // 44 gives margins of -17, so 17 px of the 44 px handle lie outside each edge.
        bottomRightParams.setMargins( 0, 0, -((this.minSize / 2) - 5), -((this.minSize / 2) - 5));


        LayoutParams bottomLeftParams = new LayoutParams(this.minSize, this.minSize);
        bottomLeftParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomLeftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bottomLeftParams.setMargins(-((this.minSize / 2) - 5), 0, 0, -((this.minSize / 2) - 5));


        LayoutParams topRightParams = new LayoutParams(this.minSize, this.minSize);


        topRightParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topRightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        topRightParams.setMargins(0, -((this.minSize / 2) - 5), -((this.minSize / 2) - 5), 0);


        LayoutParams topLeftParams = new LayoutParams(this.minSize, this.minSize);

        topLeftParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLeftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        topLeftParams.setMargins(-((this.minSize / 2) - 5), -((this.minSize / 2) - 5), 0, 0);


        // Because ALIGN_PARENT_TOP fixes the top, RelativeLayout applies CENTER_IN_PARENT only
        // horizontally, so this handle sits at the middle of the top edge. The -(handleSize / 2 -
        // 2) margin pushes it partly out: a 42 px handle gets -19.
        LayoutParams topCenterParams = new LayoutParams(this.handleSize, this.handleSize);

        topCenterParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topCenterParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        topCenterParams.setMargins(0, -((this.handleSize / 2) - 2), 0, 0);


        LayoutParams bottomCenterParams = new LayoutParams(this.handleSize, this.handleSize);

        bottomCenterParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomCenterParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bottomCenterParams.setMargins(0, 0, 0, -((this.handleSize / 2) - 2));


        LayoutParams rightCenterParams = new LayoutParams(this.handleSize, this.handleSize);

        rightCenterParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightCenterParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rightCenterParams.setMargins(0, 0, -((this.handleSize / 2) - 2), 0);


        LayoutParams leftCenterParams = new LayoutParams(this.handleSize, this.handleSize);


        leftCenterParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftCenterParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        leftCenterParams.setMargins(-((this.handleSize / 2) - 2), 0, 0, 0);


        // The border and the background fill the whole sticker.
        LayoutParams borderParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams backgroundParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // The sticker starts as a 200dp square.
        setLayoutParams(relativeParams);


        // One params object is shared by all four text views, so any later change to it reaches
        // all of them.
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textParams.setMargins(0, 0, 0, 0);
        textParams.addRule(RelativeLayout.END_OF);
        mainTextView.setLayoutParams(textParams);
        echoTextView.setLayoutParams(textParams);
        shadowTextView.setLayoutParams(textParams);
        hiddenEditText.setLayoutParams(textParams);


        mainTextView.setGravity(Gravity.CENTER);
        echoTextView.setGravity(Gravity.CENTER);
        shadowTextView.setGravity(Gravity.CENTER);
        hiddenEditText.setGravity(Gravity.CENTER);


        bgImageView.setLayoutParams(backgroundParams);
        bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        borderView.setLayoutParams(borderParams);
        borderView.setBackgroundResource(0);
        borderView.setImageResource(R.drawable.sticker_border_gray);
        borderView.setTag("border_iv");
        hiddenEditText.setText(text);
        mainTextView.setEffectFlags(false, false, false);
        echoTextView.setEffectFlags(false, false, false);
        mainTextView.setTextColor(textColor);
        echoTextView.setTextColor(textColor);
        shadowTextView.setTextColor(textColor);
        // Starts at 300 sp; applyTextInfo later turns on uniform auto-sizing capped at 300.
        mainTextView.setTextSize(300f);
        echoTextView.setTextSize(300f);
        shadowTextView.setTextSize(300f);

        // Only the main layer shows at first, which gives plain text.
        echoTextView.setVisibility(View.GONE);
        shadowTextView.setVisibility(View.GONE);

        mainTextView.setVisibility(View.VISIBLE);
        topLeftHandle.setLayoutParams(topLeftParams);
        // Corner tags 1 to 4 mean top-left, top-right, bottom-left and bottom-right.
        // CornerTouchListener branches on them.
        topLeftHandle.setTag(Integer.valueOf(1));
        topLeftHandle.setOnTouchListener(this.resizeListener);
        topRightHandle.setLayoutParams(topRightParams);
        topRightHandle.setTag(Integer.valueOf(2));
        topRightHandle.setOnTouchListener(this.resizeListener);
        bottomLeftHandle.setLayoutParams(bottomLeftParams);
        bottomLeftHandle.setTag(Integer.valueOf(3));
        bottomLeftHandle.setOnTouchListener(this.resizeListener);
        bottomRightHandle.setLayoutParams(bottomRightParams);
        bottomRightHandle.setTag(Integer.valueOf(4));
        bottomRightHandle.setOnTouchListener(this.resizeListener);
        // leftHandle is placed at the top centre, rightHandle at the bottom centre, topHandle at
        // the left centre and bottomHandle at the right centre.
        leftHandle.setLayoutParams(topCenterParams);
        rightHandle.setLayoutParams(bottomCenterParams);
        topHandle.setLayoutParams(leftCenterParams);
        bottomHandle.setLayoutParams(rightCenterParams);
        topHandle.setOnTouchListener(this.widthListener);
        topHandle.setTag(Integer.valueOf(1));
        bottomHandle.setOnTouchListener(this.widthListener);
        bottomHandle.setTag(Integer.valueOf(2));
        // leftHandle and rightHandle therefore drive the height listener from the top and bottom.
        leftHandle.setOnTouchListener(this.rotateListener);
        leftHandle.setTag(Integer.valueOf(1));
        rightHandle.setOnTouchListener(this.rotateListener);
        rightHandle.setTag(Integer.valueOf(2));

        this.baseRotation = getRotation();
        this.textScaleAnim = AnimationUtils.loadAnimation(getContext(), R.anim.textlib_scale_anim);
        initGestureDetector();
        // Needs gestureDetector, which was built just above.
        touchEnabled = setTouchEnabled(true);
        // Everything except the text starts hidden; setBorderVisibility(true) shows the border and
        // handles.
        hiddenEditText.setVisibility(View.GONE);
        borderView.setVisibility(View.GONE);
        bottomRightHandle.setVisibility(View.GONE);
        topLeftHandle.setVisibility(View.GONE);
        bottomLeftHandle.setVisibility(View.GONE);
        topRightHandle.setVisibility(View.GONE);
        rightHandle.setVisibility(View.GONE);
        leftHandle.setVisibility(View.GONE);
        topHandle.setVisibility(View.GONE);
        bottomHandle.setVisibility(View.GONE);

        // The order of addView calls is the drawing order: background lowest, then the main, echo
        // and shadow text layers, then the border, with the handles on top. So the shadow layer
        // paints over the echo and main layers.
        addView(bgImageView);
        addView(mainTextView);
        addView(echoTextView);
        addView(shadowTextView);
        addView(borderView);
        addView(this.leftHandle);
        addView(this.rightHandle);
        addView(this.topHandle);
        addView(this.bottomHandle);
        addView(this.bottomRightHandle);
        addView(this.bottomLeftHandle);
        addView(this.topLeftHandle);
        addView(this.topRightHandle);
    }
    /**
     * Uses the system display density, not the context's, and discards the getResources result.
     * The product is truncated: 22dp at density 2.75 gives 60.5, returned as 60.
     */
    public int dpToPx(Context context, int dp) {
        context.getResources();
        return (int) (((float) dp) * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Nudges the sticker by 3 px, as do the three methods below. Only the view's x or y changes;
     * posX, posY, dragStartX, dragStartY and the PosterUtils corners keep their values until the
     * next gesture.
     */
    public void moveLeft() {
        setX(getX() - 3);
    }

    public void moveUp() {
        setY(getY() - 3);
    }

    public void moveDown() {
        setY(getY() + 3);
    }

    public void moveRight() {
        setX(getX() + 3);
    }

    /**
     * Toggles justification on or off through applyJustification.
     */
    public void refreshText() {
        applyJustification();
    }

    /**
     * Rebuilds all three layers from rawText with a number before each line. Example: "a\nb" gives
     * "1.a\n2.b". split drops trailing empty lines, and an empty rawText gives "1.". The text
     * field is not changed.
     */
    public void numberLines() {
        String[] lines = rawText.split("\n");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            if(i==0){
                text.append((i + 1) + ".");
            }
            else if ( i+1 < lines.length + 1) {
                text.append("\n" + (i + 1) + ".");
            }
            text.append(lines[i]);
        }
        mainTextView.setText(text);
        echoTextView.setText(text);
        shadowTextView.setText(text);
    }

    /**
     * On API 26 and later, toggles inter-word justification (mode 1) on all three layers, deciding
     * from the main layer's current mode. Older platforms use justifyText, or restore plain text
     * once justifiedFlag is set.
     */
    public void applyJustification() {
        if (Build.VERSION.SDK_INT >= 26) {
            if (mainTextView.getJustificationMode() == 1) {
                resetJustification();

            }
            else {
                if (Build.VERSION.SDK_INT >= 26) {
                    mainTextView.setJustificationMode(1);
                    echoTextView.setJustificationMode(1);
                    shadowTextView.setJustificationMode(1);

                }
            }

        }
        else {
            if (justifiedFlag.get()) {
                // Html.fromHtml of the plain string drops the spacing spans. The echo and shadow
                // layers copy the main layer's text, which has just been replaced.
                mainTextView.setText(Html.fromHtml(mainTextView.getText().toString()));
                echoTextView.setText(Html.fromHtml(mainTextView.getText().toString()));
                shadowTextView.setText(Html.fromHtml(mainTextView.getText().toString()));

            } else {
                // justifyText reads justifiedFlag when it is called, so all three posted runnables
                // still run even though the first one to finish sets the flag.
                justifyText(mainTextView);
                justifyText(echoTextView);
                justifyText(shadowTextView);

            }
        }
    }

    /**
     * Turns justification off on API 26 and later. On older platforms it only rebuilds plain text
     * once justifyText has run.
     */
    public void resetJustification() {
        if (Build.VERSION.SDK_INT >= 26) {
            mainTextView.setJustificationMode(0);
            echoTextView.setJustificationMode(0);
            shadowTextView.setJustificationMode(0);

        }
        else {
            if (justifiedFlag.get()) {
                mainTextView.setText(Html.fromHtml(mainTextView.getText().toString()));
                echoTextView.setText(Html.fromHtml(mainTextView.getText().toString()));
                shadowTextView.setText(Html.fromHtml(mainTextView.getText().toString()));
            }
        }
    }

    /**
     * Works like numberLines but puts a bullet character before each line. Example: "a\nb" gives a
     * bullet and a, a newline, then a bullet and b.
     */
    public void applyBullets() {
        String[] lines = rawText.split("\n");
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            if(i==0){
                text.append("\u2022");
            }
            else if ( i+1 < lines.length + 1) {
                text.append("\n\u2022");
            }
            text.append(lines[i]);
        }
        mainTextView.setText(text);
        echoTextView.setText(text);
        shadowTextView.setText(text);
    }

    // Justifies text on older platforms by widening the spaces with transparent image spans.
    public void justifyText(final TextView tv) {
        final String textString = tv.getText().toString();
        final TextPaint textPaint = tv.getPaint();
        final SpannableStringBuilder builder = new SpannableStringBuilder();
        // Read now, when justifyText is called, not inside the runnable.
        final boolean alreadyJustified = justifiedFlag.get();
        // Posted so it runs after layout, when getLayout and getLineCount reflect the current
        // width.
        tv.post(new Runnable() {
            @Override
            public void run() {
                if (!alreadyJustified) {
                    final int      numberOfLines = tv.getLineCount();
                    final int      textViewWidth = tv.getWidth();
                    for (int i = 0; i < numberOfLines; i++) {
                        final int lineStart = tv.getLayout().getLineStart(i);
                        final int lineEnd = tv.getLayout().getLineEnd(i);
                        String lineString = textString.substring(lineStart,    lineEnd);
                        // The last line is kept as it is and ends the loop, so it is never
                        // stretched.
                        if (i == numberOfLines - 1) {
                            builder.append(new SpannableString(lineString));
                            break;
                        }
                        String trimmedLineString = lineString.trim();
                        String lineStringWithoutSpaces =    lineString.replaceAll(" ", "");
                        float lineWidth = textPaint.measureText     (lineStringWithoutSpaces);
                        float gapWidth = textViewWidth -     lineWidth;
                        // Counts interior spaces as the trimmed length minus the length with all
                        // spaces removed. Example: "ab cd " measured without spaces at 40 px in a
                        // 100 px view gives a 60 px gap, one space, and a 60 px wide space.
                        int spaceCount = trimmedLineString.length() - lineStringWithoutSpaces.length();
                        // A line without interior spaces divides by zero here and gets an infinite
                        // width, but the loop below then finds no space to apply it to.
                        float spaceWidth = gapWidth / spaceCount;

                        SpannableString spannableString = new SpannableString(lineString);
                        for (int j = 0; j < trimmedLineString.length(); j++) {

                            if (trimmedLineString.charAt(j) == ' ') {
                                // A fully transparent drawable of the computed width stands in for
                                // each space.
                                Drawable      spaceDrawable = new ColorDrawable(0x00FFFFFF);
                                spaceDrawable.setBounds(0, 0, (int)     spaceWidth, 0);
                                ImageSpan span = new ImageSpan(spaceDrawable);
                                spannableString.setSpan(span, j, j + 1,    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        builder.append(spannableString);
                    }
                    tv.setText(builder);
                    // Set after the text is replaced, so a later call sees the justified state and
                    // does nothing.
                    justifiedFlag.set(true);
                }
            }
        });
    }

    /**
     * Switches to the stroke style on the main layer only, using the stored borderThickness and
     * recording the main layer's colour as the border colour. The main layer's shadow is cleared
     * with a transparent colour.
     */
    public void showBorder() {
        echoTextView.setVisibility(View.GONE);
        shadowTextView.setVisibility(View.GONE);
        mainTextView.setVisibility(View.VISIBLE);
        mainTextView.setEffectFlags(true,false,false);

        setBorderthickness(borderThickness);
        setBordercolorsave(mainTextView.getCurrentTextColor());
        mainTextView.setstroke(borderThickness);
        mainTextView.setShadowLayer(0, 0, 0, getResources().getColor(R.color.transparent));

    }
    /**
     * Switches to the shadow layer alone and clears its shadow, since a zero radius removes the
     * shadow layer. The layer's text is reset from the text field, which drops any formatting made
     * on the views.
     */
    public void resetShadow() {
        mainTextView.setVisibility(View.GONE);
        echoTextView.setVisibility(View.GONE);
        shadowTextView.setVisibility(View.VISIBLE);
        shadowRadius = 0;
        shadowDx = 0;
        shadowDy = 0;
        textShadowColor = getResources().getColor(R.color.black);
        shadowTextView.setText(text);
        shadowTextView.setTextColor(getTextColor());
        shadowTextView.setShadowLayer(shadowRadius, shadowDx, shadowDy, textShadowColor);
    }
    /**
     * Changes only the main layer's stroke width and keeps borderColorSave.
     */
    public void applyBorderThickness(float thickness) {
        echoTextView.setVisibility(View.GONE);
        shadowTextView.setVisibility(View.GONE);
        mainTextView.setVisibility(View.VISIBLE);
        setBorderthickness(thickness);
        setBordercolorsave(borderColorSave);
        mainTextView.setstroke(thickness);
    }

    /**
     * Colours only the main layer; textColor, which getTextInfo saves, keeps its old value.
     */
    public void applyBorderThicknessColor(float thickness, int color) {
        echoTextView.setVisibility(View.GONE);
        shadowTextView.setVisibility(View.GONE);
        mainTextView.setVisibility(View.VISIBLE);
        mainTextView.setEffectFlags(true,false,false);

        setBorderthickness(thickness);
        setBordercolorsave(color);
        mainTextView.setTextColor(color);
        mainTextView.setstroke(thickness);
    }

    /**
     * Recolours the main layer without touching the stroke width or the effect flags.
     */
    public void applyBorderColor(int color) {
        echoTextView.setVisibility(View.GONE);
        shadowTextView.setVisibility(View.GONE);
        mainTextView.setVisibility(View.VISIBLE);
        setBorderthickness(borderThickness);
        setBordercolorsave(color);
        mainTextView.setTextColor(color);
    }

    /**
     * Only stores the name; alignLeft, alignCenter and alignEnd are what change the layers.
     */
    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public String getAlignment() {
        return this.alignment;
    }

    /**
     * Clears justification first, because justified lines fill the full width and would hide the
     * alignment. The two methods below do the same.
     */
    public void alignLeft() {
        resetJustification();
        mainTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        echoTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        shadowTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

    }

    public void alignCenter() {
        resetJustification();
        mainTextView.setGravity(Gravity.CENTER);
        echoTextView.setGravity(Gravity.CENTER);
        shadowTextView.setGravity(Gravity.CENTER);

    }

    public void alignEnd() {
        resetJustification();
        mainTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        echoTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        shadowTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

    }

    // Waits until the handles have been measured before deciding which of them fit.
    public void clampAfterLayout(final int maxWidth, final int maxHeight) {

        // A height under 1 means the handle has not been laid out yet, or is GONE. The pre-draw
        // listener removes itself, so the check runs once on the next draw, and returning true
        // lets that draw go ahead.
        if (topHandle.getHeight() < 1) {
            ViewTreeObserver vto = topHandle.getViewTreeObserver();
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    topHandle.getViewTreeObserver().removeOnPreDrawListener(this);
                    clampToBounds(maxWidth, maxHeight);

                    return true;
                }
            });
        } else {
            clampToBounds(maxWidth, maxHeight);
        }

    }

    /**
     * Hides the side handles when the sticker is shorter than topHandle's height plus 15 or
     * narrower than leftHandle's width plus 15. It hides three corner handles when the sticker is
     * smaller than bottomRightHandle plus 10. Example: 42 px side handles give a 57 px limit, so a
     * 50 px high sticker hides them. topHandle and bottomRightHandle are not changed here.
     */
    public void clampToBounds(int maxWidth, int maxHeight) {

        int handleThreshold = topHandle.getHeight() + 15;
        int hThreshold = leftHandle.getWidth() + 15;
        if (handleThreshold > maxHeight) {
            setSideHandlesHidden(true);
        } else if (hThreshold > maxWidth) {
            setSideHandlesHidden(true);
        } else {
            setSideHandlesHidden(false);
        }

        int threshold = bottomRightHandle.getHeight() + 10;
        int thresholdW = bottomRightHandle.getWidth() + 10;
        if (threshold > maxHeight) {
            setHandlesHidden(true);
        } else if (thresholdW > maxWidth) {
            setHandlesHidden(true);
        } else {
            setHandlesHidden(false);
        }

    }

    /**
     * Uses INVISIBLE rather than GONE, so the handles keep their measured size for the next
     * clampToBounds.
     */
    public void setSideHandlesHidden(boolean hide) {
        if (hide) {
            leftHandle.setVisibility(View.INVISIBLE);
            bottomHandle.setVisibility(View.INVISIBLE);
            rightHandle.setVisibility(View.INVISIBLE);
        } else {
            leftHandle.setVisibility(View.VISIBLE);
            bottomHandle.setVisibility(View.VISIBLE);
            rightHandle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Covers three corners; bottomRightHandle stays as it is.
     */
    public void setHandlesHidden(boolean hide) {
        if (hide) {
            bottomLeftHandle.setVisibility(View.INVISIBLE);
            topLeftHandle.setVisibility(View.INVISIBLE);
            topRightHandle.setVisibility(View.INVISIBLE);
        } else {
            bottomLeftHandle.setVisibility(View.VISIBLE);
            topLeftHandle.setVisibility(View.VISIBLE);
            topRightHandle.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Alternates upper and lower case on the main layer's text, using the default locale, and
     * copies it to the other layers. toString drops spans such as underline or size spans, and the
     * text field is not updated.
     */
    public void toggleCase(){
        if (caseMode == 0) {
            caseMode=1;
            String text = mainTextView.getText().toString().toUpperCase();
            mainTextView.setText(text);
            echoTextView.setText(text);
            shadowTextView.setText(text);

        }
        else {
            caseMode=0;
            String text = mainTextView.getText().toString().toLowerCase();
            mainTextView.setText(text);
            echoTextView.setText(text);
            shadowTextView.setText(text);

        }
    }

    /**
     * Lower-cases the text, upper-cases the first letter of each space-separated word and adds a
     * space after each word. Example: "hELLO world" gives "Hello World ". An empty word, from a
     * double space or empty text, makes substring throw; the exception is logged and the layers
     * keep their text.
     */
    public void capitalizeWords() {

        String text = mainTextView.getText().toString();
        try {

            String[] texts = text.toLowerCase().split(" ");
            StringBuilder mya = new StringBuilder();
            String newText = "";

            for (int i = 0; i < texts.length; i++) {
                newText = texts[i].substring(0, 1).toUpperCase() + texts[i].substring(1);
                mya.append(newText + " ");
            }

            mainTextView.setText(mya.toString());
            echoTextView.setText(mya.toString());
            shadowTextView.setText(mya.toString());

        } catch (Exception e) {
           PosterConstant.PrintLogs(e.getMessage());
        }


    }

    /**
     * Upper-cases every word and draws its first character 1.4 times larger. Example: "ab cd"
     * becomes "AB CD " with A and C enlarged. The first part replaces the text and the rest are
     * appended.
     */
    public void enlargeInitialsUpperCase() {
        String current = mainTextView.getText().toString();
        mainTextView.setText("");
        echoTextView.setText("");
        shadowTextView.setText("");
        String[] words = current.split(" ");
        ArrayList<Spannable> parts = new ArrayList<>();
        for (int i = 0; i < words.length; i++) {
            Spannable spannable = new SpannableString(words[i].toUpperCase() + " ");
            spannable.setSpan(new RelativeSizeSpan(1.4f), 0, 1, 0);
            parts.add(spannable);
        }
        for (int i = 0; i < parts.size(); i++) {
            if (i == 0) {
                mainTextView.setText(parts.get(i));
                echoTextView.setText(parts.get(i));
                shadowTextView.setText(parts.get(i));
            } else {
                mainTextView.append(parts.get(i));
                echoTextView.append(parts.get(i));
                shadowTextView.append(parts.get(i));
            }
        }
    }

    /**
     * Title-cases the text through capitalizeWords, then draws each word's first letter 1.3 times
     * larger. split drops the trailing space that capitalizeWords added, so no empty word is made.
     */
    public void enlargeInitialsTitleCase() {
        capitalizeWords();
        String current = mainTextView.getText().toString();
        mainTextView.setText("");
        echoTextView.setText("");
        shadowTextView.setText("");
        String[] words = current.split(" ");
        ArrayList<Spannable> parts = new ArrayList<>();
        for (int i = 0; i < words.length; i++) {
            Spannable spannable = new SpannableString(words[i] + " ");
            spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 1, 0);
            parts.add(spannable);
        }
        for (int i = 0; i < parts.size(); i++) {
            if (i == 0) {
                mainTextView.setText(parts.get(i));
                echoTextView.setText(parts.get(i));
                shadowTextView.setText(parts.get(i));
            } else {
                mainTextView.append(parts.get(i));
                echoTextView.append(parts.get(i));
                shadowTextView.append(parts.get(i));
            }
        }
    }

    /**
     * Upper-cases only ASCII a to z, by subtracting 32 from each character code; other letters,
     * such as accented ones, stay as they are. Example: 'q' (113) becomes 'Q' (81).
     */
    public void toUpperCaseManual() {
        try {
            String text = mainTextView.getText().toString();

            StringBuilder result = new StringBuilder(text);

            for(int i = 0; i < result.length(); i++)
            {
                if(result.charAt(i) >= 'a' && result.charAt(i) <= 'z')
                {
                    result.setCharAt(i, (char) (result.charAt(i)-32));
                }
            }

           mainTextView.setText(result.toString());
            echoTextView.setText(result.toString());
            shadowTextView.setText(result.toString());

        } catch (Exception e) {
            PosterConstant.PrintLogs(e.getMessage());
        }

    }
    /**
     * Resizes the sticker to the measured text size while keeping its horizontal centre. Example:
     * x 100, width 300 and a measured width of 200 give a new x of 100 + 150 - 100 = 150. The
     * halves use integer division, and stickerWidth and stickerHeight are not updated.
     */
    public void fitTextToView() {
        // The main layer is hidden for some styles (normal, shadow, echo) and then keeps a stale
        // text size, so the layer on show is measured.
        TextView shown = mainTextView.getVisibility() == View.VISIBLE ? mainTextView : shadowTextView;
        int width = measureTextWidth(shown);
        int height = measureTextHeight(shown);
        this.centerX = getX() + getWidth() / 2 - width / 2;
        setX(centerX);
        setY(getY());
        getLayoutParams().width = width;
        getLayoutParams().height = height;

        posX = centerX;
        posY = getY();

        lastWidth = width;
        lastHeight = height;

        requestLayout();
        invalidate();
    }

    /**
     * Returns this so calls can be chained.
     */
    public TextStickerView setStickerListener(StickerListener listener) {
        this.stickerListener = listener;
        return this;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    /**
     * Returns the top-left position as a fixed string.
     */
    public String getlefttop() {
        return "0,0";
    }

    /**
     * Returns "x,y" for the sticker placed at the bottom centre of a pWidth-by-pHeight parent. The
     * halves use integer division, and Math.abs turns a negative result, from a sticker larger
     * than the parent, positive. Example: a 1080-by-1920 parent and a 300-by-100 sticker give
     * "390.0,1820.0".
     */
    public String getBottomCenterPos(int pWidth, int pHeight) {
        float y = (float) pHeight
                - (float) getHeight();
        y = Math.abs(y);
        float x = (float) (pWidth / 2) - (getWidth() / 2);
        x = Math.abs(x);
        return x + "," + y;
    }

    public void setAnimationName(String animationName) {
        this.animationName = animationName;
    }

    public String getAnimationName() {
        return this.animationName;
    }

    /**
     * Moves the sticker down to the parent's bottom edge and keeps x as it was. This method and
     * the other align methods below do not update posX or posY.
     */
    public void alignBottomCenter(int pWidth, int pHeight) {
        float mPosX = getX();
        getY();
        float y = (float) pHeight
                - (float) getHeight();
        y = Math.abs(y);

        setY(y);
        setX(mPosX);
    }

    /**
     * Example: a 1080-by-1920 parent and a 300-by-100 sticker give "390.0,910.0".
     */
    public String getCenterPos(int pWidth, int pHeight) {
        float y = (float) (pHeight / 2) - (getHeight() / 2);
        y = Math.abs(y);
        float x = (float) (pWidth / 2) - (getWidth() / 2);
        x = Math.abs(x);
        return x + "," + y;
    }

    /**
     * Centres the sticker horizontally only; y is kept.
     */
    public void alignHorizontalCenter(int pWidth, int pHeight) {
        getX();
        float mPosY = getY();
        float x = (float) (pWidth / 2) - (getWidth() / 2);
        x = Math.abs(x);
        setY(mPosY);
        setX(x);
    }

    public String getTopCenterPos(int pWidth, int pHeight) {
        float x = (float) (pWidth / 2) - (getWidth() / 2);
        x = Math.abs(x);

        return x + ",0";
    }

    /**
     * Moves the sticker to x 0 and keeps y.
     */
    public void alignLeftEdge(int pWidth, int pHeight) {
        getX();
        float mPosY = getY();
        Math.abs((float) (pWidth - getWidth()));
        setY(mPosY);
        setX(0);
    }

    public String getBottomLeftPos(int pWidth, int pHeight) {
        float y = (float) pHeight
                - (float) getHeight();
        y = Math.abs(y);

        return "0," + y;
    }

    public void alignVerticalCenter(int pWidth, int pHeight) {
        float mPosX = getX();
        getY();
        float y = (float) (pHeight / 2) - (getHeight() / 2);
        y = Math.abs(y);
        setY(y);
        setX(mPosX);
    }

    public String getLeftCenterPos(int pWidth, int pHeight) {
        float y = (float) (pHeight / 2) - (getHeight() / 2);
        y = Math.abs(y);

        return "0," + y;
    }

    /**
     * Moves the sticker so its right edge meets the parent's: x is |pWidth - width|. Example: 1080
     * and 300 give 780.
     */
    public void alignRightEdge(int pWidth, int pHeight) {

        getX();
        float mPosY = getY();
        float screenWidth = (float) pWidth;
        float x = Math.abs(screenWidth - ((float) getWidth()));

        setY(mPosY);
        setX(x);
    }

    /**
     * Example: a 1080-by-1920 parent and a 300-by-100 sticker give "780.0,1820.0".
     */
    public String getBottomRightPos(int pWidth, int pHeight) {
        float y = (float) pHeight
                - (float) getHeight();
        y = Math.abs(y);
        float x = (float) pWidth
                - (float) getWidth();
        x = Math.abs(x);

        return x + "," + y;
    }

    /**
     * Moves the sticker to y 0 and keeps x.
     */
    public void alignTopEdge(int pWidth, int pHeight) {
        float mPosX = getX();
        getY();
        Math.abs((float) (pWidth - getWidth()));
        float y = 0;
        setY(y);
        setX(mPosX);

    }

    /**
     * Example: a 1080-by-1920 parent and a 300-by-100 sticker give "780.0,910.0".
     */
    public String getMiddleRightPos(int pWidth, int pHeight) {
        float x = (float) pWidth
                - (float) getWidth();
        x = Math.abs(x);
        float y = (float) (pHeight / 2) - (getHeight() / 2);
        y = Math.abs(y);

        return x + "," + y;
    }

    public String getTopRightPos(int pWidth, int pHeight) {
        float x = (float) pWidth
                - (float) getWidth();
        x = Math.abs(x);

        return x + ",0";
    }

    /**
     * The only method that sets both fields: text for display and rawText for rebuilding line by
     * line.
     */
    public void setTexts(String text, String rawText) {
        mainTextView.setText(text);
        echoTextView.setText(text);
        shadowTextView.setText(text);
        this.text = text;
        this.rawText = rawText;
    }


    /**
     * Wraps or unwraps the text field in <u> tags and parses it as HTML. Markup characters in the
     * text are therefore interpreted, and plain newlines collapse into spaces.
     */
    public void toggleUnderline() {
        if (underlined) {
            underlined=false;
            String unline = text.replace("<u>", "").replace("</u>", "");
            mainTextView.setText(Html.fromHtml(unline));
            echoTextView.setText(Html.fromHtml(unline));
            shadowTextView.setText(Html.fromHtml(unline));
        } else {
            underlined=true;
            String underline = "<u>" + text + "</u>";
            mainTextView.setText(Html.fromHtml(underline));
            echoTextView.setText(Html.fromHtml(underline));
            shadowTextView.setText(Html.fromHtml(underline));
        }
    }

    /**
     * Unlike toggleUnderline, this sets the stripped text without parsing HTML, so any other tags
     * in text appear literally.
     */
    public void removeUnderline() {
          underlined=false;
            String unline = text.replace("<u>", "").replace("</u>", "");
            mainTextView.setText(unline);
            echoTextView.setText(unline);
            shadowTextView.setText(unline);
    }

    public void addUnderline() {
        underlined=true;
        String underline = "<u>" + text + "</u>";
        mainTextView.setText(Html.fromHtml(underline));
        echoTextView.setText(Html.fromHtml(underline));
        shadowTextView.setText(Html.fromHtml(underline));
    }


    /**
     * Splice style with both copies along the x axis. applyEchoAngle(0) redraws the shadows set
     * here, so the main copy ends at (offset, 0) and the echo copy at (offset + 2, 0); for offset
     * 4 that is (4, 0) and (6, 0). glitchDegree becomes 0.
     */
    public void   applyEchoBase(float offset) {
        echoTextView.setVisibility(View.VISIBLE);
        shadowTextView.setVisibility(View.GONE);
        mainTextView.setVisibility(View.VISIBLE);
        mainTextView.setEffectFlags(true, false, false);
        echoTextView.setEffectFlags(true, false, false);
        glitchBaseX = offset;
        glitchBaseX2 = offset+2;
        setEchooffset(1.0f);
        setSplicoffset2(2.0f);
        setEchofirstpx(glitchBaseX);
        setEchofirstpy(echoFirstPy);
        setEchosecondpx(glitchBaseX2);
        setEchosecondpy(echoSecondPy);
        setEchofirstcolor(splicColorA);
        setEchosecondcolor(splicColorB);
        mainTextView.setShadowLayer(1.0f, glitchBaseX, echoFirstPy, splicColorA);
        echoTextView.setShadowLayer(2.0f, glitchBaseX2, echoSecondPy, splicColorB);
        applyEchoAngle(0);

    }

    /**
     * Only the offset is used. The stored glitch angle is redrawn with the new offset.
     */
    public void   applyEchoRadius(int firstColor,int secondColor, float offset) {
        echoTextView.setVisibility(View.VISIBLE);
        shadowTextView.setVisibility(View.GONE);
        mainTextView.setVisibility(View.VISIBLE);
        // Example: offset 5 at the default 180 degrees puts the main copy at about (-5, 0) and the
        // echo copy at (5, 0), in the glitch colours.
        glitchOffset  = offset;
        applyGlitchAngle(glitchDegree);

    }
    /**
     * Converts the angle into x and y offsets of glitchBaseX and glitchBaseX2 pixels and draws
     * them in the splice colours. Example: 90 degrees with distances 6 and 8 gives (0, 6) and (0,
     * 8). The radians pass through a float, so cos 90 comes out as a tiny number rather than
     * exactly 0.
     */
    public void   applyEchoAngle(int angle) {
        echoTextView.setVisibility(View.VISIBLE);
        shadowTextView.setVisibility(View.GONE);
        mainTextView.setVisibility(View.VISIBLE);
        glitchDegree = angle;
        double radians = (float) (angle * (Math.PI / 180));
        float     px =(float) ( glitchBaseX * (Math.cos(radians )));
        float     py =(float) ( glitchBaseX * (Math.sin(radians )));
        float     secondPx =(float) ( glitchBaseX2 * (Math.cos(radians )));
        float     secondPy =(float) ( glitchBaseX2 * (Math.sin(radians )));

        setEchooffset(1.0f);
        setSplicoffset2(2.0f);
        setSplicthickness(splicThickness);
        setEchofirstpx(px);
        setEchofirstpy(py);
        setEchosecondpx(secondPx);
        setEchosecondpy(secondPy);
        setEchofirstcolor(splicColorA);
        setEchosecondcolor(splicColorB);
        mainTextView.setShadowLayer(1.0f, px, py, splicColorA);
        echoTextView.setShadowLayer(2.0f, secondPx, secondPy, splicColorB);

    }

    /**
     * Echo version of applyEchoAngle. The main layer is hidden, and the copies are drawn as
     * shadows of the shadow and echo layers, at distances echoBaseX and echoBaseX2, in the echo
     * colours. Example: 0 degrees with 6 and 7 gives (6, 0) and (7, 0).
     */
    public void   applyEchoAngleAlt(int angle) {

        mainTextView.setEffectFlags(false, false, false);
        echoTextView.setEffectFlags(false, false, false);

        echoTextView.setVisibility(View.VISIBLE);
        shadowTextView.setVisibility(View.VISIBLE);
        mainTextView.setVisibility(View.GONE);

        glitchDegree = angle;
        double radians = (float) (angle * (Math.PI / 180));
        float     px =(float) ( echoBaseX * (Math.cos(radians )));
        float     py =(float) ( echoBaseX * (Math.sin(radians )));
        float     secondPx =(float) ( echoBaseX2 * (Math.cos(radians )));
        float     secondPy =(float) ( echoBaseX2 * (Math.sin(radians )));

        setEchooffset(1.0f);
        setEchofirstpx(px);
        setEchofirstpy(py);
        setEchosecondpx(secondPx);
        setEchosecondpy(secondPy);
        setEchofirstcolor(echoColorA);
        setEchosecondcolor(echoColorB);
        shadowTextView.setShadowLayer(1.0f, px, py, echoColorA);
        echoTextView.setShadowLayer(1.0f, secondPx, secondPy, echoColorB);

    }

    /**
     * The radius applies to both layers, and the main layer is hidden.
     */
    public void applyEchoSettings(float radius, float echoFirstPix, float echoFirstPiy, float echoSecondPix, float echoSecondPiy, int firstColor, int secondColor) {

        mainTextView.setEffectFlags(false, false, false);
        echoTextView.setEffectFlags(false, false, false);
        echoTextView.setVisibility(View.VISIBLE);
        shadowTextView.setVisibility(View.VISIBLE);
        mainTextView.setVisibility(View.GONE);
        // The values are stored before drawing, so the echo getters read back exactly what is
        // shown.
        setEchooffset(radius);
        setEchofirstpx(echoFirstPix);
        setEchofirstpy(echoFirstPiy);
        setEchosecondpx(echoSecondPix);
        setEchosecondpy(echoSecondPiy);
        setEchofirstcolor(firstColor);
        setEchosecondcolor(secondColor);
        shadowTextView.setShadowLayer(radius, echoFirstPix, echoFirstPiy, firstColor);
        echoTextView.setShadowLayer(radius, echoSecondPix, echoSecondPiy, secondColor);

    }

    @Override
    public void onGestureStart(View view) {
        if (this.stickerListener != null) {
            this.stickerListener.onTouchDown(view);
        }
    }

    @Override
    public void onScale(View view, float scale) {

    }


    /**
     * Commits a whole-sticker drag: it decides whether the sticker moved, tells the listener, then
     * records the new position and size as the anchor for the next gesture.
     */
    @Override
    public void onGestureEnd(View view) {
        float diffX = Math.abs(view.getX() - this.dragStartX);
        float diffY = Math.abs(view.getY() - this.dragStartY);
        // A move of more than 1 px on either axis counts. Example: from (100, 100) to (100.5,
        // 101.5) the y change of 1.5 sets saveToUndoRedo.
        if (diffX > 1.0f || diffY > 1.0f) {

            saveToUndoRedo=true;
        } else {

            saveToUndoRedo=false;
        }
        if (this.stickerListener != null) {
            // Runs before onTouchUp, so the listener sees the background already cleared.
            if (!this.borderVisible) {
                this.setBackgroundResource(0);
            }
            touchUpReported= true;
            this.stickerListener.onTouchUp(view);


        }
        lastWidth = getWidth();
        lastHeight = getHeight();
        posX = getX();
        posY = getY();
        // The next gesture measures its movement from here.
        dragStartX = getX();
        dragStartY = getY();
        PosterUtils.zoomScale= TextStickerView.this.getX();
        PosterUtils.zoomMin = TextStickerView.this.getY();
        PosterUtils.startY =TextStickerView.this.getX();
        PosterUtils.startX =this.getY()+this.getHeight();
        PosterUtils.zoomMax = TextStickerView.this.getX()+TextStickerView.this.getWidth();
        PosterUtils.rotationStep = TextStickerView.this.getY();
        PosterUtils.lastX =TextStickerView.this.getX()+TextStickerView.this.getWidth();
        PosterUtils.lastY =TextStickerView.this.getY()+TextStickerView.this.getHeight();
        // Recomputes the corner last chosen by a corner resize at its new place after the drag.
        // Any other value leaves touchX and touchY as they were.
        if (PosterUtils.pendingCount==1) {
            PosterUtils.pendingCount=1;
            PosterUtils.touchX=TextStickerView.this.getX();
            PosterUtils.touchY=TextStickerView.this.getY();
        } else if (PosterUtils.pendingCount==2) {
            PosterUtils.pendingCount=2;
            PosterUtils.touchX=TextStickerView.this.getX()+TextStickerView.this.getWidth();
            PosterUtils.touchY=TextStickerView.this.getY();
        } else if (PosterUtils.pendingCount==3) {
            PosterUtils.pendingCount=3;
            PosterUtils.touchX=TextStickerView.this.getX();
            PosterUtils.touchY=TextStickerView.this.getY()+TextStickerView.this.getHeight();
        } else if (PosterUtils.pendingCount==4) {
            PosterUtils.pendingCount=4;
            PosterUtils.touchX=TextStickerView.this.getX()+TextStickerView.this.getWidth();
            PosterUtils.touchY=TextStickerView.this.getY()+TextStickerView.this.getHeight();
        }


    }

    @Override
    public void onGestureMove(View view) {
        if (this.stickerListener != null) {
            this.stickerListener.onTouchMove(view);
        }
    }

    public boolean isBoldStored() {
        return boldStored;
    }

    public boolean isItalicStored() {
        return italicStored;
    }

    public boolean isUnderLineStored() {
        return underlineStored;
    }

    public boolean hasBoldItalic() {
        return itHasBoldItalic;
    }

    public boolean hasBold() {
        return itHasBold;
    }

    public boolean hasItalic() {
        return itHasItalic;
    }

    public boolean hasRegular() {
        return itHasRegular;
    }

    /**
     * Requires an attached sticker, because getParent is cast and used directly. The border is
     * then hidden and onDelete is sent.
     */
    public void deleteSticker() {
        ((ViewGroup) getParent()).removeView(this);
        setBorderVisibility(false);
        if (this.stickerListener != null) {
            this.stickerListener.onDelete();
        }
    }

    @SuppressLint("WrongConstant")
    public void setBorderVisibility(boolean visible) {
        this.borderVisible = visible;
        // Hiding also clears the background resource.
        if (!borderVisible) {
            hiddenEditText.setVisibility(View.GONE);
            borderView.setVisibility(View.GONE);
            this.bottomRightHandle.setVisibility( View.GONE);
            this.topLeftHandle.setVisibility( View.GONE);
            this.bottomLeftHandle.setVisibility( View.GONE);
            this.rightHandle.setVisibility( View.GONE);
            this.leftHandle.setVisibility( View.GONE);
            this.topHandle.setVisibility( View.GONE);
            this.bottomHandle.setVisibility( View.GONE);
            this.topRightHandle.setVisibility( View.GONE);
            setBackgroundResource(0);
        } else if (borderView.getVisibility() != View.VISIBLE) {
            hiddenEditText.setVisibility(View.GONE);
            borderView.setVisibility(View.VISIBLE);
            this.bottomRightHandle.setVisibility( View.VISIBLE);
            this.topLeftHandle.setVisibility( View.VISIBLE);
            this.bottomLeftHandle.setVisibility( View.VISIBLE);
            this.rightHandle.setVisibility( View.VISIBLE);
            this.leftHandle.setVisibility( View.VISIBLE);
            this.topHandle.setVisibility( View.VISIBLE);
            this.bottomHandle.setVisibility( View.VISIBLE);
            this.topRightHandle.setVisibility( View.VISIBLE);

        }
    }


    /**
     * Snapshot of the sticker's basic state. Width and height come from the committed stickerWidth
     * and stickerHeight, while position and rotation are read live. Effect values such as echo
     * offsets, glow, neon and shadow dx and dy are not part of it.
     */
    public TextInfo getTextInfo() {
        TextInfo textInfo = new TextInfo();

        textInfo.setPosX(getX());
        textInfo.setPosY(getY());
        textInfo.setWidth( stickerWidth);
        textInfo.setHeight( stickerHeight);
        textInfo.setText( text);
        textInfo.setRawText( rawText);
        textInfo.setFontStyleName( fontStyleName);

        textInfo.setMinTextSize( minTextSize);
        textInfo.setFontName( fontPath);
        textInfo.setTextColor( textColor);
        textInfo.setExtraTag( extraTag);
        textInfo.setOpacity( opacity);
        textInfo.setShadowColor( textShadowColor);
        textInfo.setShadowProg( shadowRadius);
        textInfo.setBgColor( bgColor);
        textInfo.setBgDrawable( bgDrawable);
        textInfo.setBgAlpha( bgAlpha);
        textInfo.setRotation( getRotation());
        textInfo.setJustifyMode( justifyMode);
        textInfo.setUnderlineMode( underlineMode);
        textInfo.setBulletMode( bulletMode);
        textInfo.setShadowStyle( shadowStyle);
        textInfo.setGradientIndex( gradientIndex);
        textInfo.setOffsetString( offsetString);
        textInfo.setShadowName( shadowName);
        textInfo.setImageSource( imageSource);
        return textInfo;
    }

    /**
     * Restores a getTextInfo snapshot and marks the change as not needing an undo step. Fields are
     * copied first, then pushed to the layers, and the position is set last.
     */
    public void applyTextInfo(TextInfo textInfo, boolean animate) {
        this.saveToUndoRedo=false;
        this.stickerWidth = textInfo.getWidth();
        this.stickerHeight = textInfo.getHeight();
        this.lastWidth = textInfo.getWidth();
        this.lastHeight = textInfo.getHeight();
        this.posX = textInfo.getPosX();
        this.posY = textInfo.getPosY();
        this.dragStartX = textInfo.getPosX();
        this.dragStartY = textInfo.getPosY();
        this.text = textInfo.getText();
        this.rawText = textInfo.getRawText();
        this.fontStyleName = textInfo.getFontStyleName();
        this.fontPath = textInfo.getFontName();
        this.textColor = textInfo.getTextColor();
        this.extraTag = textInfo.getExtraTag();
        this.opacity = textInfo.getOpacity();
        this.textShadowColor = textInfo.getShadowColor();
        this.shadowRadius = textInfo.getShadowProg();
        this.bgColor = textInfo.getBgColor();
        this.bgDrawable = textInfo.getBgDrawable();
        this.bgAlpha = textInfo.getBgAlpha();
        this.minTextSize = textInfo.getMinTextSize();
        this.baseRotation = textInfo.getRotation();
        this.offsetString = textInfo.getOffsetString();

        // Multi-line text may shrink to the saved minimum text size; single-line text may shrink
        // to 5.
        if (text != null) {
            if (this.text.contains("\n")) {
                mainTextView.setMinTextSize(minTextSize);
                echoTextView.setMinTextSize(minTextSize);
                shadowTextView.setMinTextSize(minTextSize);

            }
            else {
                mainTextView.setMinTextSize(5f);
                echoTextView.setMinTextSize(5f);
                shadowTextView.setMinTextSize(5f);

            }
        }
        else {
            mainTextView.setMinTextSize(5f);
            echoTextView.setMinTextSize(5f);
            shadowTextView.setMinTextSize(5f);
        }
        // Outside the two activities named here, all layers auto-size uniformly from 1 to 300 in
        // steps of 1. Unit 1 is dp in TypedValue.
        if (!(context instanceof AnimationTEMPActivity) && !(context instanceof VideoSaveScreenActivity)) {
            mainTextView.setAutoSizeTextTypeUniformWithConfiguration(1,
                    300, 1, 1);
            echoTextView.setAutoSizeTextTypeUniformWithConfiguration(1,
                    300, 1, 1);
            shadowTextView.setAutoSizeTextTypeUniformWithConfiguration(1,
                    300, 1, 1);
        }

        setTexts(this.text, this.rawText);
        setTextFont(fontPath);
        setTextColor(textColor);
        setTextOpacity(opacity);
        setRotation(textInfo.getRotation());

        // An empty offsetString places the sticker directly at the saved position.
        if (offsetString.equals("")) {
            getLayoutParams().width = stickerWidth;
            getLayoutParams().height = stickerHeight;
            setX(textInfo.getPosX());
            setY(textInfo.getPosY());
        } else {
            // Otherwise offsetString must hold two comma-separated integers, or parseInt or the
            // array access throws. The margins go into the layout params, and x and y are shifted
            // back by the same amounts. Example: a saved x of 300 with a left margin of 40 calls
            // setX(260).
            String[] array = offsetString.split(",");
            int leftmargin = Integer.parseInt(array[0]);
            int topmargin = Integer.parseInt(array[1]);
            ((ViewGroup.MarginLayoutParams) getLayoutParams()).leftMargin = leftmargin;
            ((ViewGroup.MarginLayoutParams) getLayoutParams()).topMargin = topmargin;
            getLayoutParams().width = stickerWidth;
            getLayoutParams().height = stickerHeight;
            setX(textInfo.getPosX() + (((float) leftmargin) * -1.0f));
            setY(textInfo.getPosY() + (((float) topmargin) * -1.0f));
        }

    }

    public boolean isSaveToUndoRedo() {
        return this.saveToUndoRedo;
    }

    public void setSaveToUndoRedo(boolean save) {
        this.saveToUndoRedo = save;
    }

    public int getBordercolorsave() {
        return this.borderColorSave;
    }

    public void setBordercolorsave(int borderColorSave2) {
        this.borderColorSave = borderColorSave2;
    }

    public boolean getBorderVisibility() {
        return this.borderVisible;
    }

    /**
     * Returns the main layer's current size in pixels, which auto-sizing may have changed. It does
     * not return fontSizeTemp.
     */
    public float getfontsize() {
        return this.mainTextView.getTextSize();
    }

    public void setfontsize(String fontSizeTemp) {
        this.fontSizeTemp = fontSizeTemp;
    }

    public String getfontsizetemp() {
        return this.fontSizeTemp;
    }

    public float getGlithchoffset() {
        return this.glitchOffset;
    }

    public void setGlithchoffset(float offset) {
        this.glitchOffset = offset;
    }

    public void setGlithchfrom(boolean val) {
        this.glitchStored = val;
    }

    public void setSubtype(String subtype2) {
        this.subtype = subtype2;
    }

    public String getSubtype() {
        return this.subtype;
    }

    public void setSettextcapit(String textCapitalization) {
        this.textCapitalization = textCapitalization;
    }

    public String getSettextcapit() {
        return this.textCapitalization;
    }

    public void setTextunderline(String underlineStyle) {
        this.underlineStyle = underlineStyle;
    }

    public void setOriginalTextApi(String originalText) {
        this.originalText = originalText;
    }

    public String getOriginalTextApi() {
        return this.originalText;
    }

    public String getTextunderline() {
        return this.underlineStyle;
    }

    public float getleftrightshadow() {
        return this.shadowDx;
    }

    public void setleftrightShadow(float shadowDx) {
        this.shadowDx = shadowDx;
    }

    /**
     * Returns shadowBlur, the radius of the shadow layer.
     */
    public float getshadowoffset_new() {
        return this.shadowBlur;
    }

    public float gettopBottomShadow() {
        return this.shadowDy;
    }

    public void setLetterspace(float letterSpace) {
        this.letterSpace = letterSpace;
    }

    public float getLetterspace() {
        return this.letterSpace;
    }

    public void setLinespace(float lineSpace) {
        this.lineSpace = lineSpace;
    }

    public float getLinespace() {
        return this.lineSpace;
    }

    public float getEchosecondpy() {
        return this.echoSecondPy;
    }

    public void setEchosecondpy(float echoSecondPy) {
        this.echoSecondPy = echoSecondPy;
    }

    public float getEchosecondpx() {
        return this.echoSecondPx;
    }

    public void setEchosecondpx(float echoSecondPx) {
        this.echoSecondPx = echoSecondPx;
    }

    public float getEchofirstpy() {
        return this.echoFirstPy;
    }

    public void setEchofirstpy(float echoFirstPy) {
        this.echoFirstPy = echoFirstPy;
    }

    public float getEchofirstpx() {
        return this.echoFirstPx;
    }

    public void setEchofirstpx(float echoFirstPx) {
        this.echoFirstPx = echoFirstPx;
    }

    public int getEchosecondcolor() {
        return this.echoSecondColor;
    }

    public void setEchosecondcolor(int echoSecondColor) {
        this.echoSecondColor = echoSecondColor;
    }

    public int getEchofirstcolor() {
        return this.echoFirstColor;
    }

    public void setEchofirstcolor(int echoFirstColor) {
        this.echoFirstColor = echoFirstColor;
    }

    public float getEchooffset() {
        return this.echoOffset;
    }

    public void setEchooffset(float echoOffset) {
        this.echoOffset = echoOffset;
    }

    public float getneonintensity() {
        return this.neonIntensity;
    }

    public void setneonintensity(float neonIntensity) {
        this.neonIntensity = neonIntensity;
    }

    public int getneoncolor() {
        return this.neonColor;
    }

    public void setneoncolor(int neonColor) {
        this.neonColor = neonColor;
    }

    public void setExtraParams(String extraParams2) {
        this.extraParams = extraParams2;
    }

    public String getExtraParams() {
        return this.extraParams;
    }

    public float getGlitchtv1x() {
        return this.glitchTv1x;
    }

    public float getGlitchtv1y() {
        return this.glitchTv1y;
    }

    public ArrayList<FontItem> getGetFonttypeaary() {
        return this.fontItems;
    }

    public void setGetFonttypeaary(ArrayList<FontItem> fontItems) {
        this.fontItems = fontItems;
    }

    public int getSplicFilterColor() {
        return this.splicFilterColor;
    }

    public float getTextsplicoffst() {
        return this.textSplicOffset;
    }

    public void setTextsplicoffst(float offset) {
        this.textSplicOffset = offset;
    }

    public float getTextsplicborder() {
        return this.textSplicBorder;
    }

    public void setTextsplicborder(float border) {
        this.textSplicBorder = border;
    }

    public void setSplicFilterColor(int splicFilterColor) {
        this.splicFilterColor = splicFilterColor;
    }

    public void setTextfilter(String filter) {
        this.textFilter = filter;
    }

    public String getTextfilter() {
        return this.textFilter;
    }

    public float getTextfilterGlitchshadow() {
        return this.textFilterGlitchShadow;
    }

    public void setTextfilterGlitchshadow(float shadow) {
        this.textFilterGlitchShadow = shadow;
    }

    public void setBulleting(String bulleting1){
        this.bulleting=bulleting1;
    }

    public String getBulleting(){
        return this.bulleting;
    }

    public float getProgress_fontsize() {
        return this.progressFontSize;
    }

    public void setProgress_fontsize(float progress) {
        this.progressFontSize = progress;

    }

    public float getSplicoffset2() {
        return this.splicOffset2;
    }

    public void setSplicoffset2(float offset) {
        this.splicOffset2 = offset;
    }

    public float getSplicthickness() {
        return this.splicThickness;
    }

    public void setSplicthickness(float splicThickness) {
        this.splicThickness = splicThickness;
    }

    public void setFilterColor(int filterColor) {
        this.filterColor = filterColor;
    }

    public int getFilterColor() {
        return this.filterColor;
    }

    public void setGlithchdegree(int degree) {
        this.glitchDegree = degree;
    }

    public int getGlitchdegree() {
        return this.glitchDegree;
    }

    public void setGlowcolorsave(int glowColorSave) {
        this.glowColorSave = glowColorSave;
    }

    public int getGlowcolorsave() {
        return this.glowColorSave;
    }

    public void setGlowradius(float glowRadius) {
        this.glowRadius = glowRadius;
    }

    public float getGlowradius() {
        return this.glowRadius;
    }

    public void setBorderthickness(float borderThickness) {
        this.borderThickness = borderThickness;
    }

    public float getBorderthickness() {
        return this.borderThickness;
    }

    public int getStcId() {
        return this.stcId;
    }

    public void setStcId(int stcId) {
        this.stcId = stcId;
    }

    public int getshadowcolor() {
        return this.textShadowColor;
    }

    public void setshadowcolorr(int shadowcolor) {
        this.textShadowColor = shadowcolor;
    }

    /**
     * Sets the shadow colour at alpha 250 and redraws the shadow layer with the stored blur and
     * offsets.
     */
    public void setTextShadowColornew(int textshadowcolor) {


            setshadowcolorr(this.textShadowColor);
            int    a = ColorUtils.setAlphaComponent(textshadowcolor,250);
            this.textShadowColor = a;

            shadowTextView.setShadowLayer(shadowBlur, shadowDx, shadowDy, textShadowColor);

    }

    public void setshadowoffset_new(float margn) {
        this.shadowBlur = margn;
    }

    /**
     * Stores the new blur radius and redraws; the other calls store values that are already set.
     */
    public void setTextshadowBlur(float progress) {
        setleftrightShadow(shadowDx);
        settopbottomshadow(shadowDy);
        setshadowcolorr(this.textShadowColor);

        this.shadowBlur = progress;
        setshadowoffset_new(shadowBlur);

        shadowTextView.setShadowLayer(shadowBlur, shadowDx, shadowDy, textShadowColor);

    }

    /**
     * Switches to the shadow style and changes only the vertical offset. The left-right version
     * below does the same for the horizontal offset.
     */
    public void setTextshadowtopbottomdirection(float progres) {

            echoTextView.setVisibility(View.GONE);
            mainTextView.setVisibility(View.GONE);
            shadowTextView.setVisibility(View.VISIBLE);
            shadowDy = progres;
            shadowTextView.setShadowLayer(shadowBlur, shadowDx,shadowDy, textShadowColor);
    }

    public void settopbottomshadow(float topbottom) {
        this.shadowDy = topbottom;
    }


    public void setTextshadowleftrightdirection(float progres) {

            echoTextView.setVisibility(View.GONE);
            mainTextView.setVisibility(View.GONE);
            shadowTextView.setVisibility(View.VISIBLE);
            shadowDx = progres;
            shadowTextView.setShadowLayer(shadowBlur, shadowDx, shadowDy, textShadowColor);
    }

    /**
     * Uses the colour exactly as given, alpha included, unlike setTextShadowColornew.
     */
    public void setTextShadowColor(int shadowcolor) {

            textShadowColor = shadowcolor;
            shadowTextView.setShadowLayer(shadowBlur, shadowDx, shadowDy, textShadowColor);
    }

    /**
     * Draws with the new horizontal offset first, then stores it as shadowDx.
     */
    public void setTextShadowOffset(float progress) {
        shadowTextView.setShadowLayer(shadowBlur, progress, shadowDy, textShadowColor);
        setleftrightShadow(progress);
        settopbottomshadow(shadowDy);
        setshadowcolorr(textShadowColor);
        setshadowoffset_new(shadowBlur);
    }

    /**
     * Replaces the alpha of the stored shadow colour; ColorUtils.setAlphaComponent throws for
     * values outside 0 to 255. Example: 128 on opaque black gives half-transparent black.
     */
    public void setTextshadownewopacity(int transparency) {

            setleftrightShadow(shadowDx);
            settopbottomshadow(shadowDy);
            setshadowoffset_new(shadowBlur);
            int a = ColorUtils.setAlphaComponent(textShadowColor, transparency);
            textShadowColor = a;
            setshadowcolorr(textShadowColor);

            shadowTextView.setShadowLayer(shadowBlur, shadowDx, shadowDy, textShadowColor);

    }

    /**
     * Splice style built from explicit values. Both layers are stroked at thickItem; the main copy
     * uses radius echoItemOffset and the echo copy radius mXScale, each with its own offsets and
     * colour. All values are stored for the getters.
     */
    public void applyMaskEcho( float echoItemOffset,float mXScale, float echoItemFirstpx, float echoItemFirstpy, float echoItemSecondpx, float echoItemSecondpy, int echoFirstColor, int echoSecondColor,float thickItem) {

            echoTextView.setVisibility(View.VISIBLE);
            shadowTextView.setVisibility(View.GONE);
            mainTextView.setVisibility(View.VISIBLE);
            mainTextView.setEffectFlags(true, false, false);
            echoTextView.setEffectFlags(true, false, false);
            mainTextView.setstroke(thickItem);
            echoTextView.setstroke(thickItem);
            setSplicthickness(thickItem);

            setEchooffset(echoItemOffset);
            setSplicoffset2(mXScale);
            setEchofirstpx(echoItemFirstpx);
            setEchofirstpy(echoItemFirstpy);
            setEchosecondpx(echoItemSecondpx);
            setEchosecondpy(echoItemSecondpy);
            setEchofirstcolor(echoFirstColor);
            setEchosecondcolor(echoSecondColor);

            mainTextView.setShadowLayer(echoItemOffset,echoItemFirstpx,echoItemFirstpy,echoFirstColor);
            echoTextView.setShadowLayer(mXScale,echoItemSecondpx,echoItemSecondpy,echoSecondColor);


    }

    /**
     * Changes only the main layer's stroke and leaves the copies' shadows as they are.
     */
    public void applyMaskEchoOnly(float thick) {

            echoTextView.setVisibility(View.VISIBLE);
            shadowTextView.setVisibility(View.GONE);
            mainTextView.setVisibility(View.VISIBLE);
            mainTextView.setstroke(thick);
            setSplicthickness(thick);

    }

    /**
     * Echo style with both copies along the x axis: applyEchoAngleAlt(0) at the end redraws them
     * at (offset, 0) and (offset + 1.5, 0). Example: offset 4 gives (4, 0) and (5.5, 0).
     */
    public void applyEchoShadow(float offset) {

        echoBaseX = offset;
        echoBaseX2 = offset + 1.5f;

        echoTextView.setVisibility(View.VISIBLE);
        shadowTextView.setVisibility(View.VISIBLE);
        mainTextView.setVisibility(View.GONE);
        mainTextView.setEffectFlags(false, false, false);
        echoTextView.setEffectFlags(false, false, false);
        setEchooffset(1.0f);
        setEchofirstpx(echoBaseX);
        setEchofirstpy(echoFirstPy);
        setEchosecondpx(echoBaseX2);
        setEchosecondpy(echoSecondPy);
        setEchofirstcolor(echoColorA);
        setEchosecondcolor(echoColorB);
        shadowTextView.setShadowLayer(1.0f, echoBaseX, echoFirstPy, echoColorA);
        echoTextView.setShadowLayer(1.0f, echoBaseX2, echoSecondPy, echoColorB);
        applyEchoAngleAlt(0);

    }

    /**
     * The glow uses the shadow layer's own text colour and no offset. While glowRadius is 0, no
     * glow is drawn.
     */
    public void applyGlow() {
        echoTextView.setVisibility(View.GONE);
        shadowTextView.setVisibility(View.VISIBLE);
        mainTextView.setVisibility(View.GONE);
        int currentTextColor = shadowTextView.getCurrentTextColor();
        glowColorSave = currentTextColor;
        setGlowradius(glowRadius);
        setGlowcolorsave(currentTextColor);
        shadowTextView.setShadowLayer(glowRadius, 0, 0, currentTextColor);
    }

    public void applyGlowColor(int color) {
        glowColorSave = color;
        shadowTextView.setVisibility(View.VISIBLE);
        echoTextView.setVisibility(View.GONE);
        mainTextView.setVisibility(View.GONE);
        setGlowradius(glowRadius);
        setGlowcolorsave(color);
        shadowTextView.setShadowLayer(glowRadius, 0, 0, color);
    }

    /**
     * Keeps the last glow colour, glowColorSave, and changes only the radius.
     */
    public void applyGlowRadius(float radius) {
        this.glowRadius = radius;
        shadowTextView.setVisibility(View.VISIBLE);
        echoTextView.setVisibility(View.GONE);
        mainTextView.setVisibility(View.GONE);
        mainTextView.setEffectFlags(false, false, false);
        setGlowradius(radius);
        setGlowcolorsave(glowColorSave);
        shadowTextView.setShadowLayer(radius, 0, 0, glowColorSave);
    }

    public void applyGlowRadiusColor(float radius, int color) {
        echoTextView.setVisibility(View.GONE);
        shadowTextView.setVisibility(View.VISIBLE);
        mainTextView.setVisibility(View.GONE);
        glowColorSave = color;
        this.glowRadius = radius;
        setGlowradius(radius);
        setGlowcolorsave(color);
        shadowTextView.setShadowLayer(radius, 0, 0, color);
    }

    // Mirrors all three text layers horizontally, or restores them when already mirrored.
    public void toggleFlip() {
        float rotationY = mainTextView.getRotationY();
        float newRotation = 0.0f;
        // A layer counts as mirrored only at exactly -180. If any of the three layers is mirrored,
        // all return to 0; only when none is do all turn to -180.
        float candidate = rotationY == -180.0f ? 0.0f : -180.0f;
        if (echoTextView.getRotationY() == -180.0f) {
            candidate = 0.0f;
        }
        if (shadowTextView.getRotationY() != -180.0f) {
            newRotation = candidate;
        }
        mainTextView.setRotationY(newRotation);
        echoTextView.setRotationY(newRotation);
        shadowTextView.setRotationY(newRotation);
        mainTextView.invalidate();
        echoTextView.invalidate();
        shadowTextView.invalidate();
        requestLayout();
    }

    public int getShadowTextColor() {
        return shadowTextView.getCurrentTextColor();
    }

    public int getMainTextColor() {
        return mainTextView.getCurrentTextColor();
    }

    public void setFontStyleName(String fontStyleName) {
        this.fontStyleName = fontStyleName;
    }

    /**
     * Forces topHandle and bottomRightHandle visible. The other six only change from GONE to
     * INVISIBLE and otherwise stay as they are, so they reappear only where clampToBounds, which
     * the handle listeners run first, made them VISIBLE.
     */
    public void showHandles() {
        if (bottomLeftHandle.getVisibility() == View.VISIBLE) {
            bottomLeftHandle.setVisibility(View.VISIBLE);
        } else {
            bottomLeftHandle.setVisibility(View.INVISIBLE);
        }
        if (topLeftHandle.getVisibility() == View.VISIBLE) {
            topLeftHandle.setVisibility(View.VISIBLE);
        } else {
            topLeftHandle.setVisibility(View.INVISIBLE);
        }
        if (topRightHandle.getVisibility() == View.VISIBLE) {
            topRightHandle.setVisibility(View.VISIBLE);
        } else {
            topRightHandle.setVisibility(View.INVISIBLE);
        }
        if (leftHandle.getVisibility() == View.VISIBLE) {
            leftHandle.setVisibility(View.VISIBLE);
        } else {
            leftHandle.setVisibility(View.INVISIBLE);
        }
        if (bottomHandle.getVisibility() == View.VISIBLE) {
            bottomHandle.setVisibility(View.VISIBLE);
        } else {
            bottomHandle.setVisibility(View.INVISIBLE);
        }
        if (rightHandle.getVisibility() == View.VISIBLE) {
            rightHandle.setVisibility(View.VISIBLE);
        } else {
            rightHandle.setVisibility(View.INVISIBLE);
        }
        topHandle.setVisibility(View.VISIBLE);
        bottomRightHandle.setVisibility(View.VISIBLE);
    }

    /**
     * Uses INVISIBLE, so the handles keep their size and remain measurable during a drag.
     */
    public void hideHandles() {
        bottomLeftHandle.setVisibility(View.INVISIBLE);
        topLeftHandle.setVisibility(View.INVISIBLE);
        topRightHandle.setVisibility(View.INVISIBLE);
        leftHandle.setVisibility(View.INVISIBLE);
        bottomHandle.setVisibility(View.INVISIBLE);
        rightHandle.setVisibility(View.INVISIBLE);
        topHandle.setVisibility(View.INVISIBLE);
        bottomRightHandle.setVisibility(View.INVISIBLE);
    }

    /**
     * Updates posX, posY, lastWidth and lastHeight so the next resize starts from here, but not
     * stickerWidth, stickerHeight, dragStartX or dragStartY. The sizes are truncated to whole
     * pixels.
     */
    public void setPositionAndSize(float x, float y, float width, float height) {
        setX(x);
        setY(y);
        int newWidth = getLayoutParams().width = (int) width;
        int newHeight = getLayoutParams().height = (int) height;
        posX = getX();
        posY = getY();
        lastWidth = newWidth;
        lastHeight = newHeight;
        requestLayout();
        invalidate();
    }

    /**
     * Also resets dragStartX and dragStartY, so the next drag end measures its movement from this
     * point.
     */
    public void setPosition(float x, float y) {
        setX(x);
        setY(y);
        dragStartX = getX();
        dragStartY = getY();
        posX = getX();
        posY = getY();
    }

    /**
     * Both splice colours come from one colour: alpha 90 for the main copy and 80 for the echo
     * copy. Example: opaque red gives 0x5AFF0000 and 0x50FF0000.
     */
    public void applySplicColor(int color) {
        echoTextView.setVisibility(View.VISIBLE);
        shadowTextView.setVisibility(View.GONE);
        mainTextView.setVisibility(View.VISIBLE);
        splicColorA = ColorUtils.setAlphaComponent(color, 90);
        splicColorB = ColorUtils.setAlphaComponent(color, 80);
        setEchooffset(1.0f);
        setSplicoffset2(2.0f);
        setEchofirstpx(glitchBaseX);
        setEchofirstpy(echoFirstPy);
        setEchosecondpx(glitchBaseX2);
        setEchosecondpy(echoSecondPy);
        setEchofirstcolor(splicColorA);
        setEchosecondcolor(splicColorB);
        mainTextView.setShadowLayer(1.0f, glitchBaseX, echoFirstPy, splicColorA);
        echoTextView.setShadowLayer(2.0f, glitchBaseX2, echoSecondPy, splicColorB);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public boolean getMainStickerAdded() {
        return this.mainStickerAdded;
    }

    public void setMainstickerAdded(boolean mainstickerAdded1) {
        this.mainStickerAdded = mainstickerAdded1;
    }

    public int getTextShadowColor() {
        return this.textShadowColor;
    }

    /**
     * Returns the integer shadowRadius.
     */
    public int getTextShadowProg() {
        return this.shadowRadius;
    }

    /**
     * Gives both echo copies the same horizontal offset. Their vertical offsets come from
     * echoBaseX and echoBaseX2, not from echoDy.
     */
    public void setTextecholeftrightdirection(float progres) {

            shadowDx = progres;
            echoDx = progres;

            echoTextView.setVisibility(View.VISIBLE);
            shadowTextView.setVisibility(View.VISIBLE);
            mainTextView.setVisibility(View.GONE);

            mainTextView.setEffectFlags(false, false, false);
            echoTextView.setEffectFlags(false, false, false);

            shadowTextView.setShadowLayer(1.0f, shadowDx, echoBaseX, echoColorA);
            echoTextView.setShadowLayer(1.0f, shadowDx, echoBaseX2, echoColorB);

    }

    /**
     * Both echo copies get identical offsets, so they draw on top of each other.
     */
    public void setTextechotopbottomdirection(float progress) {

            shadowDy = progress;
            echoDy = progress;

            echoTextView.setVisibility(View.VISIBLE);
            shadowTextView.setVisibility(View.VISIBLE);
            mainTextView.setVisibility(View.GONE);

            mainTextView.setEffectFlags(false, false, false);
            echoTextView.setEffectFlags(false, false, false);

            shadowTextView.setShadowLayer(1.0f, shadowDx, shadowDy, echoColorA);
            echoTextView.setShadowLayer(1.0f, shadowDx, shadowDy, echoColorB);

    }

    /**
     * The splice copies share the new horizontal offset, and their vertical offsets come from
     * glitchBaseX and glitchBaseX2. The top-bottom version below gives both copies identical
     * offsets.
     */
    public void setTextsplicleftrightdirection(float progress) {
        echoTextView.setVisibility(View.VISIBLE);
        shadowTextView.setVisibility(View.GONE);
        mainTextView.setVisibility(View.VISIBLE);
        mainTextView.setEffectFlags(true, false, false);
        echoTextView.setEffectFlags(true, false, false);
        shadowDx = progress;
        mainTextView.setShadowLayer(1.0f, shadowDx, glitchBaseX, splicColorA);
        echoTextView.setShadowLayer(2.0f, shadowDx, glitchBaseX2, splicColorB);
    }

    public void setTextsplictopbottomdirection(float progress) {
        echoTextView.setVisibility(View.VISIBLE);
        shadowTextView.setVisibility(View.GONE);
        mainTextView.setVisibility(View.VISIBLE);
        mainTextView.setEffectFlags(true, false, false);
        echoTextView.setEffectFlags(true, false, false);
        shadowDy = progress;
        mainTextView.setShadowLayer(1.0f, shadowDx, shadowDy, splicColorA);
        echoTextView.setShadowLayer(2.0f, shadowDx, shadowDy, splicColorB);
    }

    /**
     * Strokes the main layer at 10 and glows it in the given colour, with the stored neonIntensity
     * as radius. At intensity 0 no glow is drawn.
     */
    public void setNeonColor(int color) {

        echoTextView.setVisibility(View.GONE);
        shadowTextView.setVisibility(View.GONE);
        mainTextView.setVisibility(View.VISIBLE);
        mainTextView.setstroke(10.0f);

        setneoncolor(neonColor);
        setneonintensity(neonIntensity);
        neonColor = color;

        mainTextView.setShadowLayer(neonIntensity, 0, 0, neonColor);

    }
    public void setNeonIntensity(float intensity) {

        echoTextView.setVisibility(View.GONE);
        shadowTextView.setVisibility(View.GONE);
        mainTextView.setVisibility(View.VISIBLE);
        setneoncolor(neonColor);
        setneonintensity(intensity);

        mainTextView.setShadowLayer(intensity, 0, 0, neonColor);

    }

    public void applyNeon(float intensity, int color) {
        echoTextView.setVisibility(View.GONE);
        shadowTextView.setVisibility(View.GONE);
        mainTextView.setVisibility(View.VISIBLE);
        mainTextView.setEffectFlags(true, false, false);
        setneoncolor(color);
        mainTextView.setstroke(10.0f);
        setneonintensity(intensity);
        mainTextView.setShadowLayer(intensity, 0, 0, color);
    }

    /**
     * Unlike the shadow setters around it, this draws on the main layer and uses the integer
     * shadowRadius. setTopBottomShadow below works the same way.
     */
    public void setLeftRightShadow(float progress) {
        shadowDx = progress;
        mainTextView.setShadowLayer(shadowRadius, shadowDx, shadowDy, textShadowColor);
    }

    public void setTopBottomShadow(float progress) {
        shadowDy = progress;
        mainTextView.setShadowLayer(shadowRadius, shadowDx, shadowDy, textShadowColor);
    }

    /**
     * Shadow-only style with a fixed 10 px offset in the given direction. Example: 45 degrees
     * gives about (7.07, 7.07), and 180 gives about (-10, 0). The offsets are stored as shadowDx
     * and shadowDy.
     */
    public void applyShadowAngle(int angle) {
        mainTextView.setEffectFlags(false, false, false);
        echoTextView.setVisibility(View.GONE);
        mainTextView.setVisibility(View.GONE);
        shadowTextView.setVisibility(View.VISIBLE);
        setshadowoffset_new(shadowBlur);
        setshadowcolorr(textShadowColor);
        glitchDegree = angle;
        double radians1 = (float) (angle * (Math.PI / 180));
        float px = (float) (Math.cos(radians1) * 10);
        float py = (float) (Math.sin(radians1) * 10);
        setleftrightShadow(px);
        settopbottomshadow(py);
        shadowTextView.setShadowLayer(shadowBlur, px, py, textShadowColor);
    }

    public void applyShadowSettings(float radius, float dx, float dy, int color) {

        echoTextView.setVisibility(View.GONE);
        mainTextView.setVisibility(View.GONE);
        shadowTextView.setVisibility(View.VISIBLE);

        setleftrightShadow(dx);
        settopbottomshadow(dy);
        setshadowcolorr(color);
        setshadowoffset_new(radius);

        shadowTextView.setShadowLayer(radius, dx, dy, color);

    }

    /**
     * Echo preset in the shadow layer's colour at alphas 90 and 85, after resetShadow. The last
     * two calls draw the copies at (12, 6) and (22, 7), replacing the shadows that
     * applyEchoAngleAlt drew.
     */
    public void applyGlitchPreset() {

        resetShadow();

        shadowDx=12;
        echoDx=22;
        shadowDy=6;
        echoDy=7;
        mainTextView.setEffectFlags(false, false, false);
        echoTextView.setEffectFlags(false, false, false);
        echoTextView.setVisibility(View.VISIBLE);
        shadowTextView.setVisibility(View.VISIBLE);
        mainTextView.setVisibility(View.GONE);
        int k=shadowTextView.getCurrentTextColor();
        int    a = ColorUtils.setAlphaComponent(k,90);
        echoColorA= a;

        int    b = ColorUtils.setAlphaComponent(k,85);
        echoColorB= b;

        setEchooffset(1.0f);
        setEchofirstpx(12);
        setEchofirstpy(6);
        setEchosecondpx(22);
        setEchosecondpy(7);
        setEchofirstcolor(echoColorA);
        setEchosecondcolor(echoColorB);
        applyEchoAngleAlt(glitchDegree);
        shadowTextView.setShadowLayer(1.0f, 12, 6, echoColorA);
        echoTextView.setShadowLayer(1.0f, 22, 7, echoColorB);
    }

    /**
     * Splice preset in the main layer's colour at alphas 90 and 80, with both layers stroked at 1.
     * The last two calls set the final shadows at (13, 6) and (25, 8).
     */
    public void applySplicPreset() {
        resetShadow();
        shadowDx = 3;
        shadowDy = 3;
        echoTextView.setVisibility(View.VISIBLE);
        shadowTextView.setVisibility(View.GONE);
        mainTextView.setVisibility(View.VISIBLE);
        mainTextView.setEffectFlags(true, false, false);
        echoTextView.setEffectFlags(true, false, false);
        mainTextView.setstroke(1.0f);
        echoTextView.setstroke(1.0f);
        int currentTextColor = mainTextView.getCurrentTextColor();
        applyEchoAngle(glitchDegree);
        splicColorA = ColorUtils.setAlphaComponent(currentTextColor, 90);
        splicColorB = ColorUtils.setAlphaComponent(currentTextColor, 80);
        setSplicthickness(1.0f);
        setEchooffset(1.0f);
        setSplicoffset2(2.0f);
        setEchofirstpx(13);
        setEchofirstpy(6);
        setEchosecondpx(25);
        setEchosecondpy(8);
        setEchofirstcolor(splicColorA);
        setEchosecondcolor(splicColorB);
        mainTextView.setShadowLayer(1.0f, 13, 6, splicColorA);
        echoTextView.setShadowLayer(2.0f, 25, 8, splicColorB);
    }


    /**
     * Neon preset in the saved textColor, with intensity 10.
     */
    public void applyNeonPreset() {


        echoTextView.setVisibility(View.GONE);
        shadowTextView.setVisibility(View.GONE);
        mainTextView.setVisibility(View.VISIBLE);
        mainTextView.setEffectFlags(true,false,false);
        mainTextView.setstroke(10.0f);

        setneoncolor(neonColor = getTextColor());
        setneonintensity(10.0f);

        mainTextView.setShadowLayer(10.0f, 0, 0, neonColor);
    }

/**
 * Shadow preset in the main layer's colour at alpha 250. applyShadowAngle rewrites shadowDx and
 * shadowDy to a 10 px offset at glitchDegree, replacing the offsets of 3. Example: at the default
 * 180 degrees the shadow lands at about (-10, 0).
 */
public void    applyShadowPreset() {

        shadowDx=3;
        shadowDy=3;
     mainTextView.setEffectFlags(false, false, false);
     int color=textShadowColor=   mainTextView.getCurrentTextColor();
    echoTextView.setVisibility(View.GONE);
    mainTextView.setVisibility(View.GONE);
    shadowTextView.setVisibility(View.VISIBLE);
    setshadowcolorr(textShadowColor);
    setshadowoffset_new(shadowBlur);

    int     aa = ColorUtils.setAlphaComponent(color,250);
        textShadowColor= aa;
    setleftrightShadow(3);
    settopbottomshadow(3);
    setshadowcolorr(textShadowColor);
    applyShadowAngle(glitchDegree);
    shadowTextView.setShadowLayer(shadowBlur, shadowDx, shadowDy, textShadowColor);

}


    /**
     * Glitch style in two colours, drawn once the next layout has happened.
     */
    public void applyGlobalLayoutShadow(final int color1, final int color2) {

        glitchDegree = 180;
        resetShadow();
        shadowDx = -3;
        shadowDy = -5;

        this.glitchColorA = color1;
        this.glitchColorB = color2;

        mainTextView.setEffectFlags(false, false, false);
        echoTextView.setEffectFlags(false, false, false);
        mainTextView.setVisibility(View.VISIBLE);
        shadowTextView.setVisibility(View.GONE);
        echoTextView.setVisibility(View.VISIBLE);

        // The offsets depend on the laid-out position of the text view.
        mainTextView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Position of the main layer inside the sticker, read after layout.
                        glitchTv1x = mainTextView.getX();
                        glitchTv1y = mainTextView.getY();

                        mainTextView.setShadowLayer(1.0f, glitchTv1x, glitchTv1y,
                                color1);
                        echoTextView.setShadowLayer(1.0f, -glitchTv1x, -glitchTv1y,
                                color2);

                        // Redraws at glitchOffset and 180 degrees, replacing the position-based
                        // shadows just drawn. Example: glitchOffset 2.5 gives about (-2.5, 0) on
                        // the main layer and (2.5, 0) on the echo layer.
                        applyGlitchAngle(glitchDegree);

                        // Removed after the first call, so later layouts do not reset the glitch.
                        mainTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    }
                });

    }

    /**
     * Places the two glitch copies opposite each other, glitchOffset pixels from the text.
     * Example: 90 degrees and 2.5 give about (0, 2.5) on the main layer and (0, -2.5) on the echo
     * layer.
     */
    public void applyGlitchAngle(int angle) {
        glitchDegree = angle;
        double offset = glitchOffset;
        double radians1 = (float) (angle * (Math.PI / 180));
        float px = (float) (offset * Math.cos(radians1));
        float py = (float) (glitchOffset * Math.sin(radians1));
        mainTextView.setShadowLayer(1.0f, px, py, glitchColorA);
        echoTextView.setShadowLayer(1.0f, -px, -py, glitchColorB);
    }

    /**
     * Echo style in the given colour at alphas 90 and 85. The x offsets are fixed at 13 and 25,
     * and the y offsets equal echoBaseX and echoBaseX2, which are 6 and 7 by default.
     */
    public void applyTintShadow( int color) {

            echoTextView.setVisibility(View.VISIBLE);
            shadowTextView.setVisibility(View.VISIBLE);
            mainTextView.setVisibility(View.GONE);

            mainTextView.setEffectFlags(false, false, false);
            echoTextView.setEffectFlags(false, false, false);

            mainTextView.setTextColor(getTextColor());
            int     a = ColorUtils.setAlphaComponent(color,90);
            echoColorA=a;
            int    b = ColorUtils.setAlphaComponent(color,85);
            echoColorB= b;

            setEchooffset(1.0f);
            setEchofirstpx(13);
            setEchofirstpy(echoBaseX);
            setEchosecondpx(25);
            setEchosecondpy(echoBaseX2);
            setEchofirstcolor(echoColorA);
            setEchosecondcolor(echoColorB);
            shadowTextView.setShadowLayer(1.0f, 13, echoBaseX, echoColorA);
            echoTextView.setShadowLayer(1.0f, 25, echoBaseX2, echoColorB);


    }

    public String getFontName() {
        return this.fontPath;
    }

    public void setTextFont(String fontPath2) {
        // A null path only clears fontPath and leaves the current typefaces. A blank path is the
        // default typeface a new sticker has. A file that cannot be loaded is logged and the old
        // typeface stays.
        if (fontPath2 == null) {
            this.fontPath = "";
            return;
        }
        this.fontPath = fontPath2;
        if (fontPath.trim().length() > 0) {
            try {
                File file = new File(fontPath);
                mainTextView.setTypeface(Typeface.createFromFile(file));
                echoTextView.setTypeface(Typeface.createFromFile(file));
                shadowTextView.setTypeface(Typeface.createFromFile(file));
            } catch (Exception e) {
                PosterConstant.PrintLogs(e.getMessage());
            }
        } else {
            mainTextView.setTypeface(Typeface.DEFAULT);
            echoTextView.setTypeface(Typeface.DEFAULT);
            shadowTextView.setTypeface(Typeface.DEFAULT);
        }

    }


    /**
     * The only colour setter that also updates textColor, which getTextInfo saves.
     */
    public void setTextColor(int textColor2) {
        mainTextView.setTextColor(textColor2);
        echoTextView.setTextColor(textColor2);
        shadowTextView.setTextColor(textColor2);
        this.textColor = textColor2;
    }


    public int getTextColor() {
        return this.textColor;
    }


    public void setTextOpacity(float opacity2) {
        this.opacity = opacity2;
        mainTextView.setAlpha(opacity2);
        echoTextView.setAlpha(opacity);
        shadowTextView.setAlpha(opacity);
    }

    public float getopacity() {
        return this.opacity;
    }

    /**
     * Returns the main layer's current text, which can differ from the text field after case or
     * spacing changes.
     */
    public String getText() {
        return this.mainTextView.getText().toString();
    }

    /**
     * Takes a value from 0 to 255 and converts it to a view alpha. Example: 128 gives about 0.5.
     */
    public void setBgAlpha(float opacity2) {
        bgImageView.setAlpha(opacity2 / 255.0f);
        this.bgAlpha = opacity2;
    }

    /**
     * Switches the background to a plain colour: the drawable name returns to "0" and the tiled
     * bitmap is removed.
     */
    public void setBgColor(int color2) {
        this.bgDrawable = "0";
        this.bgColor = color2;
        bgImageView.setImageBitmap(null);
        bgImageView.setBackgroundColor(this.bgColor);
    }

    /**
     * Looks the name up as a drawable resource and tiles it over stickerWidth by stickerHeight, so
     * those must be current and positive first. bgColor becomes 0, a transparent colour behind the
     * tiles.
     */
    public void setBgDrawable(String bgDrawable2) {

            this.bgDrawable = bgDrawable2;
            this.bgColor = 0;
            int resId = getResources().getIdentifier(bgDrawable2, "drawable", context.getPackageName());
            this.bgImageView.setImageBitmap(createTiledBitmap(this.context, resId, this.stickerWidth, this.stickerHeight));
            this.bgImageView.setBackgroundColor(this.bgColor);

    }

    public String getBgDrawable() {
        return this.bgDrawable;
    }

    public float getBgAlpha() {
        return this.bgAlpha;
    }

    public int getBgColor() {
        return this.bgColor;
    }

    /**
     * Same as deleteSticker but without the onDelete callback.
     */
    public void removeSticker() {

            ((ViewGroup) getParent()).removeView(this);
            setBorderVisibility(false);

    }

    /**
     * Restores the text field on all layers, discarding changes made only on the views, such as
     * case, spacing or bullets.
     */
    public void resetText() {

            mainTextView.setText(text);
            echoTextView.setText(text);
            shadowTextView.setText(text);

    }

    /**
     * Sizes the sticker from the committed size times scale, truncated. Example: 200 by 100 at
     * scale 1.5 gives 300 by 150. The layers then copy this view's own scaleX and scaleY, not the
     * scale argument.
     */
    public void setZoomInOut(float scale) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = (int) (((float) this.stickerHeight) * scale);
        params.width = (int) (scale * ((float) this.stickerWidth));
        setLayoutParams(params);
        this.mainTextView.setScaleX(getScaleX());
        this.mainTextView.setScaleY(getScaleY());
        this.echoTextView.setScaleX(getScaleX());
        this.echoTextView.setScaleY(getScaleY());
        this.shadowTextView.setScaleX(getScaleX());
        this.shadowTextView.setScaleY(getScaleY());
    }

    public AutoResizeTextView getTextView() {
        return this.mainTextView;
    }

    public StrokeTextView getTextView2() {
        return this.shadowTextView;
    }

    public AutoResizeTextView getTextView1() {
        return this.echoTextView;
    }

    // Inserts a non-breaking space between letters and scales those spaces to set the letter spacing.
    public void applySpacedText(float spacing) {
        if (this.text == null) {
            return;
        }
        // Example: "abc" becomes a, no-break space, b, no-break space, c, so the spaces sit at the
        // odd indices 1 and 3 that the loop below scales.
        StringBuilder spacedText = new StringBuilder();
        for (int i = 0; i < this.text.length(); i++) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("");
            stringBuilder.append(this.text.charAt(i));
            spacedText.append(stringBuilder.toString());
            if (i + 1 < this.text.length()) {
                spacedText.append("\u00a0");
            }
        }
        SpannableString spannable = new SpannableString(spacedText.toString());
        if (spacedText.toString().length() > 1) {
            for (int spaceIndex = 1; spaceIndex < spacedText.toString().length(); spaceIndex += 2) {
                // The spaces are squeezed or widened to (spacing + 1) / 10 of their width: 9 gives
                // normal width and 0 gives a tenth.
                spannable.setSpan(new ScaleXSpan((spacing + 1.0f) / 10.0f), spaceIndex, spaceIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        this.mainTextView.setText(spannable, TextView.BufferType.SPANNABLE);
        this.echoTextView.setText(spannable, TextView.BufferType.SPANNABLE);
        this.shadowTextView.setText(spannable, TextView.BufferType.SPANNABLE);

    }

    /**
     * Adds spacing pixels between lines, with multiplier 1, on all layers; lineSpace is not
     * changed.
     */
    public void applyLineSpacing(float spacing) {


            mainTextView.setLineSpacing(spacing,1.0f);
            echoTextView.setLineSpacing(spacing,1.0f);
            shadowTextView.setLineSpacing(spacing,1.0f);

    }

    public void setBoldStored(boolean stored) {
        this.boldStored = stored;
    }

    public void setItalicStored(boolean stored) {
        this.italicStored = stored;
    }

    public void setUnderLineStored(boolean stored) {
        this.underlineStored = stored;
    }

    public void setBoldcurrentstyle(String boldCurrentStyle) {
        this.boldCurrentStyle = boldCurrentStyle;
    }

    public void setBolditaliccurrentstyle(String boldItalicCurrentStyle) {
        this.boldItalicCurrentStyle = boldItalicCurrentStyle;
    }

    public void setItaliccurrentstyle(String italicCurrentStyle) {
        this.italicCurrentStyle = italicCurrentStyle;
    }

    public void setRegularcurrenttext(String regularCurrentText) {
        this.regularCurrentText = regularCurrentText;
    }

    public void setItHasBOldItalic(boolean value) {
        this.itHasBoldItalic = value;
    }

    public void setItHasBold(boolean value) {
        this.itHasBold = value;
    }

    public void setItHasItalic(boolean value) {
        this.itHasItalic = value;
    }

    public void setItHasRegular(boolean value) {
        this.itHasRegular = value;
    }

    // Resizes from a corner handle while keeping the aspect ratio.
    class CornerTouchListener implements OnTouchListener {
        CornerTouchListener() {
        }

        @SuppressLint({"NewApi"})
        public boolean onTouch(View v, MotionEvent event) {
            TextStickerView textRel = (TextStickerView) v.getParent();
            int newRawX = (int) event.getRawX();
            int newRawY = (int) event.getRawY();

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) TextStickerView.this.getLayoutParams();
            // Runs before the switch, as in the other listeners, so that release can restore the
            // handles that fit.
            TextStickerView.this.clampAfterLayout(params.width, params.height);
            // Down records the raw start point and size, move resizes relative to them, and up
            // commits the result.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    TextStickerView.this.hideHandles();
                    if (textRel != null) {
                        textRel.requestDisallowInterceptTouchEvent(true);
                    }
                    if (TextStickerView.this.stickerListener != null) {
                        TextStickerView.this.stickerListener.onScaleDown(TextStickerView.this);
                    }
                    TextStickerView.this.invalidate();
                    TextStickerView.this.touchStartRawX = newRawX;
                    TextStickerView.this.touchStartRawY = newRawY;
                    TextStickerView.this.startWidth = TextStickerView.this.getWidth();
                    TextStickerView.this.startHeight = TextStickerView.this.getHeight();
                    TextStickerView.this.getLocationOnScreen(new int[2]);
                    TextStickerView.this.startMarginLeft = params.leftMargin;
                    TextStickerView.this.startMarginTop = params.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    TextStickerView.this.showHandles();
                    TextStickerView.this.stickerWidth = TextStickerView.this.getLayoutParams().width;
                    TextStickerView.this.stickerHeight = TextStickerView.this.getLayoutParams().height;
                    TextStickerView.this.marginLeft = params.leftMargin;
                    TextStickerView.this.marginTop = params.topMargin;
                    TextStickerView.this.offsetString = TextStickerView.this.marginLeft + "," + TextStickerView.this.marginTop;
                    TextStickerView.this.lastWidth = TextStickerView.this.stickerWidth;
                    TextStickerView.this.lastHeight = TextStickerView.this.stickerHeight;
                    TextStickerView.this.posX = TextStickerView.this.getX();
                    TextStickerView.this.posY = TextStickerView.this.getY();
                    // On release, records which corner was used and where that corner now is.
                    // onGestureEnd later moves this point along with the sticker.
                    if (((Integer) v.getTag()).intValue() == 1) {
                        PosterUtils.pendingCount=1;
                        PosterUtils.touchX=TextStickerView.this.getX();
                        PosterUtils.touchY=TextStickerView.this.getY();

                    } else if (((Integer) v.getTag()).intValue() == 2) {
                        PosterUtils.pendingCount=2;
                        PosterUtils.touchX=TextStickerView.this.getX()+TextStickerView.this.getWidth();
                        PosterUtils.touchY=TextStickerView.this.getY();
                    } else if (((Integer) v.getTag()).intValue() == 3) {
                        PosterUtils.pendingCount=3;
                        PosterUtils.touchX=TextStickerView.this.getX();
                        PosterUtils.touchY=TextStickerView.this.getY()+TextStickerView.this.getHeight();
                    } else if (((Integer) v.getTag()).intValue() == 4) {
                        PosterUtils.pendingCount=4;
                        PosterUtils.touchX=TextStickerView.this.getX()+TextStickerView.this.getWidth();
                        PosterUtils.touchY=TextStickerView.this.getY()+TextStickerView.this.getHeight();
                    }
                    PosterUtils.zoomScale= TextStickerView.this.getX();
                    PosterUtils.zoomMin = TextStickerView.this.getY();
                    PosterUtils.startY =TextStickerView.this.getX();
                    PosterUtils.startX =TextStickerView.this.getY()+TextStickerView.this.getHeight();
                    PosterUtils.zoomMax = TextStickerView.this.getX()+TextStickerView.this.getWidth();
                    PosterUtils.rotationStep = TextStickerView.this.getY();
                    PosterUtils.lastX =TextStickerView.this.getX()+TextStickerView.this.getWidth();
                    PosterUtils.lastY =TextStickerView.this.getY()+TextStickerView.this.getHeight();


                    // Same undo snapshot as the side-handle listeners.
                    UndoRedoAllData amodel = new UndoRedoAllData();
                    amodel.setType("Text_sticker_All");
                    amodel.setSubKeyundoredo("TextSticker_editing_Resizestc");
                    amodel.setAutofitTextRel(textRel);
                    amodel.setTextfilter(textRel.getTextfilter());
                    amodel.setTxtwidth(TextStickerView.this.getWidth());
                    amodel.setTxtheight(TextStickerView.this.getHeight());
                    amodel.setStcposx(TextStickerView.this.getX());
                    amodel.setStcposy(TextStickerView.this.getY());
                    amodel.setTextstickercolor(textRel.getTextInfo().getTextColor());
                    amodel.setTextstcname(textRel.getTextInfo().getText());
                    amodel.setTxtaligment(textRel.getAlignment());
                    amodel.setTextbullteing(textRel.getBulleting());
                    amodel.setROTATION(textRel.getRotation());
                    amodel.setTextcapt(textRel.getSettextcapit());
                    amodel.setUnderline(textRel.getTextunderline());
                    amodel.setfontsize(textRel.getfontsizetemp());
                    amodel.setTextGlitchoffset(textRel.getGlithchoffset());
                    amodel.setShadow_offset(textRel.getshadowoffset_new());
                    amodel.setLinespace(textRel.getLinespace());
                    amodel.setLetterspace(textRel.getLetterspace());
                    amodel.setTxtfilterColor(textRel.getFilterColor());
                    amodel.setShadowtransperency(textRel.getshadowcolor());
                    amodel.setTextopacity(textRel.getopacity());
                    amodel.setFontstyle(textRel.getFontName());
                    amodel.setTextInfo(textRel.getTextInfo());
                    amodel.setUndoRedoId(textRel.getId());
                    amodel.setMainview(textRel);
                    PosterConstant.AddUndoReduData(amodel);

                    if (TextStickerView.this.stickerListener != null) {
                        TextStickerView.this.stickerListener.onScaleUp(TextStickerView.this);
                        break;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    TextStickerView.this.hideHandles();
                    if (textRel != null) {
                        textRel.requestDisallowInterceptTouchEvent(true);
                    }
                    if (TextStickerView.this.stickerListener != null) {
                        TextStickerView.this.stickerListener.onScaleMove(TextStickerView.this);
                    }
                    float targetAngle = (float) Math.toDegrees(Math.atan2((double) (newRawY - TextStickerView.this.touchStartRawY), (double) (newRawX - TextStickerView.this.touchStartRawX)));
                    if (targetAngle < 0.0f) {
                        targetAngle += 360.0f;
                    }
                    int _dxRaw = newRawX - TextStickerView.this.touchStartRawX;
                    int _dyRaw = newRawY - TextStickerView.this.touchStartRawY;
                    // _dx is the drag along the sticker's own x axis, as in WidthTouchListener.
                    int _dx = (int) (Math.sqrt((double) ((_dxRaw * _dxRaw) + (_dyRaw * _dyRaw))) * Math.cos(Math.toRadians((double) (targetAngle - TextStickerView.this.getRotation()))));
                    int _dy = (int) (Math.sqrt((double) ((_dx * _dx) + (_dyRaw * _dyRaw))) * Math.sin(Math.toRadians((double) (targetAngle - TextStickerView.this.getRotation()))));
                    int targetSize;
                    // Corners 1 and 3 are on the left and grow when dragged left; corners 2 and 4
                    // grow when dragged right. The width changes by twice the drag. Example:
                    // startWidth 200 and a 30 px drag right on corner 4 give 260.
                    if (((Integer) v.getTag()).intValue() == 1) {
                        targetSize = ((-_dx) * 2) + TextStickerView.this.startWidth;
                    } else if (((Integer) v.getTag()).intValue() == 2) {
                        targetSize = TextStickerView.this.startWidth + (_dx * 2);
                    } else if (((Integer) v.getTag()).intValue() == 3) {
                        targetSize = ((-_dx) * 2) + TextStickerView.this.startWidth;
                    } else {
                        targetSize = TextStickerView.this.startWidth + (_dx * 2);
                    }
                    if (targetSize > TextStickerView.this.minSize) {
                        params.width = targetSize;
                    }
                    // The height follows the ratio at the last commit, and this guard prevents
                    // dividing by zero. Example: a last size of 200 by 100 and a new width of 260
                    // give a height of 100 * 260 / 200 = 130, using integer division.
                    if (TextStickerView.this.lastHeight >= 1 && params.width >= 1 && TextStickerView.this.lastWidth >= 1) {
                        params.height = (TextStickerView.this.lastHeight * params.width) / TextStickerView.this.lastWidth;
                        TextStickerView.this.setLayoutParams(params);
                        // Shifts the sticker by the growth so the opposite corner stays where it
                        // was at the last commit: corner 1 moves up and left, corner 2 only up,
                        // corner 3 only left and corner 4 not at all.
                        if (((Integer) v.getTag()).intValue() == 1) {
                            TextStickerView.this.setX(TextStickerView.this.posX - ((float) (params.width - TextStickerView.this.lastWidth)));
                            TextStickerView.this.setY(TextStickerView.this.posY - ((float) (params.height - TextStickerView.this.lastHeight)));
                        } else if (((Integer) v.getTag()).intValue() == 2) {
                            TextStickerView.this.setY(TextStickerView.this.posY - ((float) (params.height - TextStickerView.this.lastHeight)));
                        } else if (((Integer) v.getTag()).intValue() == 3) {
                            TextStickerView.this.setX(TextStickerView.this.posX - ((float) (params.width - TextStickerView.this.lastWidth)));
                        }


                        // With a tiled background, the tiles are redrawn and the corner statics
                        // below are skipped for this move.
                        if (!TextStickerView.this.bgDrawable.equals("0")) {
                            TextStickerView.this.stickerWidth = TextStickerView.this.getLayoutParams().width;
                            TextStickerView.this.stickerHeight = TextStickerView.this.getLayoutParams().height;
                            TextStickerView.this.setBgDrawable(TextStickerView.this.bgDrawable);
                            break;
                        } else {
                            // Records which corner handle moved and that corner's current position
                            // in touchX and touchY. 1 is top-left, 2 is top-right, 3 is
                            // bottom-left and 4 is bottom-right.
                            if (((Integer) v.getTag()).intValue() == 1) {
                                PosterUtils.pendingCount=1;
                                PosterUtils.touchX=TextStickerView.this.getX();
                                PosterUtils.touchY=TextStickerView.this.getY();

                            } else if (((Integer) v.getTag()).intValue() == 2) {
                                PosterUtils.pendingCount=2;
                                PosterUtils.touchX=TextStickerView.this.getX()+TextStickerView.this.getWidth();
                                PosterUtils.touchY=TextStickerView.this.getY();
                            } else if (((Integer) v.getTag()).intValue() == 3) {
                                PosterUtils.pendingCount=3;
                                PosterUtils.touchX=TextStickerView.this.getX();
                                PosterUtils.touchY=TextStickerView.this.getY()+TextStickerView.this.getHeight();
                            } else if (((Integer) v.getTag()).intValue() == 4) {
                                PosterUtils.pendingCount=4;
                                PosterUtils.touchX=TextStickerView.this.getX()+TextStickerView.this.getWidth();
                                PosterUtils.touchY=TextStickerView.this.getY()+TextStickerView.this.getHeight();
                            }
                            PosterUtils.zoomScale= TextStickerView.this.getX();
                            PosterUtils.zoomMin = TextStickerView.this.getY();
                            PosterUtils.startY =TextStickerView.this.getX();
                            PosterUtils.startX =TextStickerView.this.getY()+TextStickerView.this.getHeight();
                            PosterUtils.zoomMax = TextStickerView.this.getX()+TextStickerView.this.getWidth();
                            PosterUtils.rotationStep = TextStickerView.this.getY();
                            PosterUtils.lastX =TextStickerView.this.getX()+TextStickerView.this.getWidth();
                            PosterUtils.lastY =TextStickerView.this.getY()+TextStickerView.this.getHeight();
                            break;
                        }
                    }
                    break;
            }
            TextStickerView.this.touchTextSizeOffset = TextStickerView.this.mainTextView.getTextSize() - 8.0f;
            return true;

        }

    }

}
