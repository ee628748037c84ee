/*
 * Shows one sticker image on a poster canvas as a FrameLayout that stacks a border, a progress
 * bar, the image and four corner handles. Its position and size are restored from a ComponentInfo,
 * an UndoRedoAllData or a WorkModelAllData snapshot. When the image has to be loaded, the load
 * callback replays the single edit named in that snapshot. Colour edits either draw a new bitmap
 * from sourceBitmap or set a software layer paint on the image view; the checkforstc string picks
 * which path runs. Dragging the body goes through StickerTouchListener and the TouchCallback
 * methods. Dragging a corner goes through ResizeTouchListener, which keeps the aspect ratio from
 * lastWidth/lastHeight and pins the opposite corner using posX/posY. Both paths write the final
 * edges into static PosterUtils fields, and a finished resize pushes an undo record through
 * PosterConstant.AddUndoReduData.
 */
package app.sticker2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.core.graphics.ColorUtils;

import app.bitmap.PosterUtils;
import app.imageloader.ImageLoadCallback;
import app.imageloader.ImageLoader2;
import app.sticker.StickerTouchListener;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkModelAllData;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.model.ComponentInfo;

/**
 * Implements StickerTouchListener.TouchCallback so the listener installed by enableTouch reports
 * body drags here. Down, move and up are forwarded to stickerListener, and touch-up also records
 * the new resting position.
 */
public class StickerView extends FrameLayout implements StickerTouchListener.TouchCallback {

	// Stored coordinates of the sticker
	public float anchorX;
	/**
	 * onTouchUp measures the move against anchorX/anchorY before resetting both to the current
	 * position. Every restore method and setPositionAnchored also reset them, so each comparison
	 * starts from the last committed position.
	 */
	public float anchorY;

	// Bitmap of the main image of the sticker
	private Bitmap mainBitmap;
	/**
	 * Fills the whole sticker (MATCH_PARENT). Tints, filters, flips and setZoom act on this child.
	 * Rotation and setZoomInOut act on the StickerView itself.
	 */
	private ImageView mainImageView;
	/**
	 * Mirror angle taken from ComponentInfo.getRotationY. Each restore sets it on the image view
	 * as its last step, and getComponentInfo reads it back from the image view.
	 */
	private float rotateY;

	// Side handles
	public ImageView leftHandle;
	public ImageView rightHandle;
	public ImageView topHandle;
	public ImageView bottomHandle;

	/**
	 * Last tint colour including its alpha, as built by applyTintWithAlpha, applyTintColor or
	 * setImageTintColor.
	 */
	private int appliedTint;
	/**
	 * Alpha given to the last applyTintWithAlpha call; setImageTintColor reuses it for
	 * appliedTint.
	 */
	private int tintAlpha;

	private Uri imageUri;
	/**
	 * These snapshot fields are copied in by the restore methods and written back out by
	 * getComponentInfo, so they survive a round trip unchanged.
	 */
	private boolean isLocked;
	private String imageKey;
	private String originalKey;
	private String stickerTag;
	private boolean isRotationLocked;

	// Store current rotation
	private float savedRotation;

	/**
	 * Carried through the ComponentInfo round trip like the fields above.
	 */
	private String cacheKey;

	// Margins saved when a resize gesture starts
	public int initialLeftMargin;
	/**
	 * initialLeftMargin and initialTopMargin are copied from the layout params on ACTION_DOWN of a
	 * corner drag.
	 */
	public int initialTopMargin;

	// Dimensions of the handles
	public int handleSize;
	/**
	 * handleSize and handleHeight size the corner handles. handleSize is also the smallest width a
	 * resize can produce.
	 */
	public int handleHeight;
	public int handleWidth;
	/**
	 * Size of the side-handle layout params built at the end of initViews.
	 */
	public int sideHandleSize;

	/**
	 * Last filter passed to applyColorFilter or setColorFilter. applyStickerInfoWithSize replays
	 * it from the source sticker.
	 */
	public ColorMatrixColorFilter colorFilter;
	/**
	 * Index into PosterUtils.filterPresets. applyStickerInfo and restoreFromWork read it when
	 * replaying an effect edit.
	 */
	public int colorFilterPosition;

	// Corner handles
	public ImageView bottomRightHandle;
	public ImageView bottomLeftHandle;
	public ImageView topRightHandle;
	public ImageView topLeftHandle;

	// Values saved when a resize gesture starts
	public int startHeight;
	/**
	 * startWidth/startHeight and touchStartX/touchStartY are taken on ACTION_DOWN of a corner
	 * drag. Each move computes the new width from startWidth plus the raw pointer offset from
	 * touchStart.
	 */
	public int startWidth;
	public int touchStartX;
	public int touchStartY;

	/**
	 * Stored by setFlipVerticalRotation and setFlipHorizontalRotation. The restore callbacks copy
	 * them from the source sticker onto this StickerView's own rotationX/rotationY.
	 */
	public float flipVerticalRotation;
	public float flipHorizontalRotation;

	public int stcId;

	private String customCheck;
	private String stickerType;
	private String animationName;

	// Border
	private ImageView borderView;

	// Main preloader
	private ProgressBar progressBar;

	/**
	 * Set by onTouchUp: true when the drag moved the view more than 1 px on either axis since the
	 * last anchor.
	 */
	public boolean saveToUndoRedo;

	// Context
	private Context context;

	public Bitmap cropFilterBitmap;
	private String bgDrawableName;
	public boolean originalAvailable;
	public boolean replacedOriginal;
	public boolean replacedDone;
	public boolean colorOnlyDone;

	// Stored width/height of the sticker
	public int stickerHeight;
	/**
	 * Committed size in px, 200 dp at construction, then overwritten by restores and by ACTION_UP
	 * of a resize. getComponentInfo reports these values rather than the measured size.
	 */
	public int stickerWidth;
	/**
	 * lastWidth and lastHeight are the ratio baseline for a resize. The new height is lastHeight *
	 * newWidth / lastWidth, so they must both be at least 1 before any height is applied.
	 */
	public int lastWidth;
	public int lastHeight;
	/**
	 * posX and posY are the origin a resize shifts from when keeping the opposite corner fixed.
	 * They are refreshed on touch-up, on resize ACTION_UP and by setBounds, setSizeAndPosition and
	 * setPositionAnchored.
	 */
	public float posX;
	public float posY;

	/**
	 * Input for every edit that draws a new bitmap. Only applyTintColor replaces it, so only tints
	 * from that method build on each other; every other edit starts again from this bitmap.
	 */
	private Bitmap sourceBitmap = null;
	/**
	 * Input for the create*Bitmap methods, which return previews and leave the displayed image
	 * alone.
	 */
	private Bitmap originalBitmap = null;
	/**
	 * Only written into ComponentInfo by getComponentInfo.
	 */
	private String colorMode = "colored";
	private String label = "";
	private int layerIndex = 0;
	private String extra = "";
	/**
	 * Margins as "left,top"; rebuilt on resize ACTION_UP and carried through ComponentInfo.
	 */
	public String positionString = "0,0";
	private float offsetY = 0.0F;
	private int orderIndex = 1;
	/**
	 * Opacity read from ComponentInfo; each restore passes it to applyOpacity.
	 */
	private float opacity = 100.0F;
	private int color = 0;
	private boolean borderVisible = false;
	private boolean darkTintEnabled = false;
	/**
	 * Holds what enableTouch(true) returned in initViews.
	 */
	public boolean touchEnabled = true;
	public int leftMargin = 0;

	// Handle touches and interactions
	public StickerListener stickerListener = null;
	/**
	 * One instance is shared by all four corner handles. It tells the corners apart by the Integer
	 * tag set on each handle.
	 */
	private View.OnTouchListener touchListener = new ResizeTouchListener();

	private Uri sourceUri = null;
	private int is_edit = 0;
	private int minHeight = 300;
	private int minWidth = 300;
	/**
	 * Stored by setCanvasSize.
	 */
	private int canvasWidth;
	private int canvasHeight;
	/**
	 * shadowColor, shadowRadius and the offsets below configure the shadow layer that updateShadow
	 * draws; opacityValue is the alpha resetShadow gives shadowColor.
	 */
	private int shadowColor = -16777216;
	private int shadowRadius = 1;
	private int opacityValue = 255;
	private String filePath = "";
	/**
	 * Last contrast, brightness and saturation passed to applyContrast or applySaturation. The
	 * getters return the separate contrast1, brightness1 and saturation1 fields instead.
	 */
	private float contrast = 1.0F;
	private float brightness = 1.0F;
	private float saturation = 1.0F;
	public int topMargin = 0;
	private float offsetX = 0.0F;
	private int extraX = 0;
	private int extraY = 0;
	private int extraState = 0;
	public String subKey = "";
	private float shadowOffsetX = 0.0F;
	private float shadowOffsetY = 0.0F;
	/**
	 * getContraast, getBrithness and getSaturation return these three, and only the matching
	 * setters change them. Calling applyContrast does not update them.
	 */
	public float contrast1 = 1.0F;
	public float brightness1 = 1.0F;
	public float saturation1 = 1.0F;
	/**
	 * Colour returned by getTintColor. The restore callbacks read it from the source sticker and
	 * hand it to the tint methods.
	 */
	public int tintColor = 0;
	/**
	 * Passed to every apply method. A non-empty value makes them draw a new bitmap only; an empty
	 * value also sets a software layer paint. A null value is handled differently by each method.
	 */
	public String checkForStc = "";
	public int imageBrightness = 0;
	public String flipping = "";
	/**
	 * Last value passed to applyOpacity or setSetOpacityseekval; getComponentInfo saves it as the
	 * opacity.
	 */
	public float opacitySeek = 100.0F;
	public boolean mainStickerAdded = false;
	public String extraParams = "";
	public String cropFilterPath = "";
	public boolean cropFilterDone = false;

	/**
	 * Builds all child views at once, so the handles and layout params exist before any restore
	 * method runs.
	 */
	public StickerView(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * Opaque white at the given alpha, drawn SRC_ATOP. Each pixel is blended toward white by alpha
	 * / 255 and keeps its own alpha; 64 is about 25%.
	 */
	public static PorterDuffColorFilter createAlphaFilter(int alpha) {
		return new PorterDuffColorFilter(Color.argb(alpha, 255, 255, 255), PorterDuff.Mode.SRC_ATOP);
	}

	/**
	 * Needs mainBitmap, set by setBitmap or setBgDrawable. The shadow is drawn into a fresh bitmap
	 * and only that copy is shown, so mainBitmap stays unshadowed and repeated calls do not stack
	 * shadows.
	 */
	private void updateShadow() {
		Bitmap bitmapSh = Bitmap.createBitmap(mainBitmap.getWidth(), mainBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmapSh);
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		Paint paint = new Paint();
		// extractAlpha only reports an offset when the paint has a mask filter, and BlurMaskFilter
		// needs a radius above zero, so a nearly invisible blur is used.
		paint.setMaskFilter(new BlurMaskFilter(0.01f, BlurMaskFilter.Blur.NORMAL));
		int[] offsetXY = new int[2];
		// offsetXY receives where the extracted mask sits relative to the bitmap origin, so the
		// mask can be drawn back at the matching position.
		Bitmap shadowBitmap = mainBitmap.extractAlpha(paint, offsetXY);
		Paint paintDra = new Paint();
		// The shadow layer paint is also set as the image view's layer paint, which requires a
		// software layer.
		mainImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		paintDra.setShadowLayer(shadowRadius, shadowOffsetX, shadowOffsetY, shadowColor);
		mainImageView.setLayerPaint(paintDra);
		canvas.drawBitmap(shadowBitmap, offsetXY[0], offsetXY[1], paintDra);
		// The mask has already been drawn into bitmapSh, so it is released here.
		shadowBitmap.recycle();
		canvas.drawBitmap(mainBitmap, 0, 0, null);
		// The original is drawn over its own shadow, so only the offset part of the shadow shows
		// around the edges.
		setMainImageBitmap(bitmapSh);
	}

	/**
	 * Returns as "x,y" the top-left position that puts the sticker in the bottom-right corner. For
	 * a 1080x1920 screen and a 400x300 sticker it returns "680.0,1620.0". abs keeps the values
	 * positive when the sticker is larger than the screen.
	 */
	public String bottomRightOffset(int screenWidth, int screenHeight) {
		float y = Math.abs((float) (screenHeight - getHeight()));
		float x = Math.abs((float) (screenWidth - getWidth()));
		return x + "," + y;
	}

	/**
	 * Both halves use integer division. For a 1920 px height and a 301 px sticker, y is 960 - 150
	 * = 810.
	 */
	public String rightMiddleOffset(int screenWidth, int screenHeight) {
		float y = Math.abs((float) (screenHeight / 2) - getHeight() / 2);
		float x = Math.abs((float) (screenWidth - getWidth()));
		return x + "," + y;
	}

	/**
	 * Top-right position: x is the screen width minus the sticker width, and y is 0.
	 */
	public String topRightOffset(int screenWidth, int screenHeight) {
		float x = Math.abs((float) (screenWidth - getWidth()));
		return x + ",0";
	}

	/**
	 * Hides the border, all eight handles and the background. Unlike setBorderVisibility(false),
	 * it leaves borderVisible unchanged and applies no dark tint.
	 */
	public void hideHandles() {
		borderView.setVisibility(GONE);
		bottomRightHandle.setVisibility(GONE);
		topLeftHandle.setVisibility(GONE);
		bottomLeftHandle.setVisibility(GONE);
		topRightHandle.setVisibility(GONE);
		topHandle.setVisibility(GONE);
		bottomHandle.setVisibility(GONE);
		leftHandle.setVisibility(GONE);
		rightHandle.setVisibility(GONE);
		setBackgroundResource(0);
	}

	// Hides the corner handles when true, shows them otherwise
	public void setHandlesVisible(boolean Visiblity) {
		// bottomRightHandle is not changed here; only the other three corners follow the flag.
		if (Visiblity) {
			bottomLeftHandle.setVisibility(GONE);
			topRightHandle.setVisibility(GONE);
			topLeftHandle.setVisibility(GONE);
		} else {
			bottomLeftHandle.setVisibility(VISIBLE);
			topRightHandle.setVisibility(VISIBLE);
			topLeftHandle.setVisibility(VISIBLE);
		}
	}

	/**
	 * Before the first layout the handles measure 0. The check is put off to the next pre-draw
	 * pass, and the listener removes itself so it runs only once. Returning true lets that frame
	 * draw.
	 */
	public void updateHandlesWhenReady(int layoutWidth, int layoutHeight) {
		if (bottomLeftHandle.getHeight() < 1) {
			bottomLeftHandle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					bottomLeftHandle.getViewTreeObserver().removeOnPreDrawListener(this);
					updateHandleVisibility(layoutWidth, layoutHeight);
					return true;
				}
			});
			return;
		}
		updateHandleVisibility(layoutWidth, layoutHeight);
	}

	/**
	 * Hides the three other corner handles when bottomRightHandle plus a 10 px margin no longer
	 * fits the layout. A 60 px handle on a 65 px-high sticker gives 70 > 65, so they are hidden.
	 */
	public void updateHandleVisibility(int layoutWidth, int layoutHeight) {
		int height = this.bottomRightHandle.getHeight();
		int width = this.bottomRightHandle.getWidth();
		if (height + 10 > layoutHeight) {
			setHandlesVisible(true);
		} else if (width + 10 > layoutWidth) {
			setHandlesVisible(true);
		} else {
			setHandlesVisible(false);
		}
	}

	/**
	 * Each nudge moves the view by 3 px and leaves posX, posY and the anchors alone, so the next
	 * touch-up compares against the older anchor.
	 */
	public void moveRight() {
		setX(getX() + 3);
	}

	public void moveDown() {
		setY(getY() + 3);
	}

	/**
	 * Children are added in the order border, progress bar, image, then the four corner handles.
	 * FrameLayout draws later children on top and offers them touches first, so the handles sit
	 * above the image.
	 */
	public void initViews(Context context) {

		this.context = context;

		// Shown while the restore methods load the image through ImageLoader2.
		progressBar = new ProgressBar(this.context);

		// Initialize imageview of the sticker
		mainImageView = new ImageView(this.context);

		bottomRightHandle = new ImageView(this.context);

		// Border shown when the sticker gets selected
		borderView = new ImageView(this.context);

		topLeftHandle = new ImageView(this.context);
		bottomLeftHandle = new ImageView(this.context);
		topRightHandle = new ImageView(this.context);

		leftHandle = new ImageView(this.context);
		rightHandle = new ImageView(this.context);
		topHandle = new ImageView(this.context);
		bottomHandle = new ImageView(this.context);

		// dpToPx reads the system display density. At density 2.75, 22 dp gives 60 px and 21 dp
		// gives 57 px.
		handleSize = dpToPx(this.context, 22);
		handleHeight = dpToPx(this.context, 22);

		sideHandleSize = dpToPx(this.context, 21);
		handleWidth = dpToPx(this.context, 22);

		// StickerView has default size about 200x200 dp
		stickerWidth = dpToPx(this.context, 200);
		stickerHeight = dpToPx(this.context, 200);

		// Define images for border and handles
		bottomRightHandle.setImageResource(R.drawable.ic_selection_ellipse_upper);
		borderView.setImageResource(R.drawable.sticker_border_gray);
		topLeftHandle.setImageResource(R.drawable.ic_selection_ellipse_upper);
		bottomLeftHandle.setImageResource(R.drawable.ic_selection_ellipse_upper);
		topRightHandle.setImageResource(R.drawable.ic_selection_ellipse_upper);
		leftHandle.setImageResource(R.drawable.ic_selection_horizontal_upper);
		rightHandle.setImageResource(R.drawable.ic_selection_horizontal_upper);
		topHandle.setImageResource(R.drawable.ic_selection_vertical_upper);
		bottomHandle.setImageResource(R.drawable.ic_selection_vertical_upper);

		// Apply initial size to base view
		setLayoutParams(new FrameLayout.LayoutParams(stickerWidth, stickerHeight));

		addView(borderView);

		// The progress bar gets a handleWidth square at the top-left corner.
		LayoutParams fl = new FrameLayout.LayoutParams(handleWidth, handleWidth);

		addView(progressBar);

		this.progressBar.setLayoutParams(fl);

		// The corner handles sit partly outside the sticker because of negative margins. Turning
		// clipping off lets those parts draw.
		setClipChildren(false);
		setClipToPadding(false);

		/**
		 * Add border to the layout
		 */
		FrameLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		borderView.setLayoutParams(params);
		borderView.setScaleType(ImageView.ScaleType.FIT_XY);

		// Save view tag, in case of manually detecting support views of the layout
		borderView.setTag("border_iv");

		/**
		 * Add main imageview in the layout
		 */
		addView(mainImageView);
		params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mainImageView.setLayoutParams(params);

		/**
		 * Add top left handle in the layout
		 */
		params = new LayoutParams(handleSize, handleHeight);
		// With no horizontal gravity FrameLayout puts the handle at the
		// left. Negative margins of handleSize / 2 - 5 push it past the corner. With handleSize 60
		// the margins are -25, so 25 px of the handle sticks out.
		params.gravity = Gravity.TOP;
		topLeftHandle.setLayoutParams(params);
		// Tags 1 to 4 name the corners top-left, top-right, bottom-left and bottom-right.
		// ResizeTouchListener and onTouchUp use these numbers through PosterUtils.pendingCount.
		topLeftHandle.setTag(Integer.valueOf(1));
		topLeftHandle.setOnTouchListener(this.touchListener);
		params.setMargins(-((this.handleSize / 2) - 5), -((this.handleSize / 2) - 5), 0, 0);
		addView(topLeftHandle);

		/**
		 * Add bottom left handle in the layout
		 */
		params = new LayoutParams(handleSize, handleHeight);
		// Left by default.
		params.gravity = Gravity.BOTTOM;
		bottomLeftHandle.setLayoutParams(params);
		bottomLeftHandle.setTag(Integer.valueOf(3));
		params.setMargins(-((this.handleSize / 2) - 5), 0, 0, -((this.handleSize / 2) - 5));
		bottomLeftHandle.setOnTouchListener(this.touchListener);
		addView(bottomLeftHandle);

		/**
		 * Add top right handle in the layout
		 */
		params = new LayoutParams(handleSize, handleHeight);
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		topRightHandle.setLayoutParams(params);
		params.setMargins(0, -((this.handleSize / 2) - 5), -((this.handleSize / 2) - 5), 0);
		topRightHandle.setTag(Integer.valueOf(2));
		topRightHandle.setOnTouchListener(this.touchListener);
		addView(topRightHandle);

		/**
		 * Add bottom right handle in the layout
		 */
		params = new LayoutParams(handleSize, handleHeight);
		params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		bottomRightHandle.setLayoutParams(params);
		bottomRightHandle.setTag(Integer.valueOf(4));
		params.setMargins(0, 0, -((this.handleSize / 2) - 5), -((this.handleSize / 2) - 5));
		bottomRightHandle.setOnTouchListener(this.touchListener);
		addView(bottomRightHandle);

		// Layouts for the side handles are prepared but never attached
		params = new LayoutParams(sideHandleSize, sideHandleSize);
		params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		params.setMargins(0, -(sideHandleSize / 2 - 1), 0, 0);

		params = new LayoutParams(sideHandleSize, sideHandleSize);
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		params.setMargins(0, 0, 0, -(sideHandleSize / 2 - 1));

		params = new LayoutParams(sideHandleSize, sideHandleSize);
		params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
		params.setMargins(0, 0, -(sideHandleSize / 2 - 1), 0);

		params = new LayoutParams(sideHandleSize, sideHandleSize);
		params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		params.setMargins(-(sideHandleSize / 2 - 1), 0, 0, 0);

		// Save rotation value
		savedRotation = getRotation();
		// Attaches the body drag and rotate listener, so the sticker responds to drags as soon as
		// it is built.
		touchEnabled = enableTouch(true);
	}

	public boolean isReplacedOriginal() {
		return replacedOriginal;
	}

	public boolean isReplacedDone() {
		return replacedDone;
	}

	public boolean isColorOnlyDone() {
		return colorOnlyDone;
	}

	public boolean isCropFilterDone() {
		return cropFilterDone;
	}

	public boolean isMainStickerAdded() {
		return mainStickerAdded;
	}

	public boolean isSaveToUndoRedo() {
		return saveToUndoRedo;
	}

	/**
	 * Source for the create*Bitmap preview methods; it does not change what is shown.
	 */
	public void setOriginalBitmap(Bitmap bitmap) {
		originalBitmap = bitmap;
	}

	public void setMinSize(float width, float height) {
		minWidth = (int) width;
		minHeight = (int) height;
	}

	/**
	 * Size of the canvas the sticker is placed on, as the editor reports it.
	 */
	public void setCanvasSize(int width, int height) {
		canvasWidth = width;
		canvasHeight = height;
	}

	/**
	 * Called before setZoomInOut; the zoom scales the whole view, so nothing is prepared.
	 */
	public void prepareZoom() {
	}

	/**
	 * The editor passes its display scale and start offset and runs this after the constructor;
	 * the constructor has already built the children and the size comes from the bitmap, so
	 * neither needs anything here.
	 */
	public void setDisplayMetrics(float scale, float startX) {
	}

	public void initWithContext(Context context) {
	}

	/**
	 * Replaces shadowColor with colour 0 carrying opacityValue as its alpha, and shows mainBitmap
	 * without the composited shadow.
	 */
	public void resetShadow() {
		shadowColor = 0;
		shadowColor = ColorUtils.setAlphaComponent(0, opacityValue);
		setMainImageBitmap(this.mainBitmap);
	}

	/**
	 * The sticker must still have a ViewGroup parent, or the cast fails. It is removed before the
	 * listener hears of it, so onDelete sees it already detached.
	 */
	public void deleteSticker() {
		((ViewGroup) getParent()).removeView(this);
		setBorderVisibility(false);
		if (this.stickerListener != null) {
			this.stickerListener.onDelete();
		}
	}

	public void removeFromParent() {
		((ViewGroup) getParent()).removeView(this);
		setBorderVisibility(false);
	}

	/**
	 * Copies the snapshot into this view and shows its image. sticker is the view whose edit
	 * settings are replayed after an asynchronous load. Rotation, opacity, size and position are
	 * applied at once, before any load finishes. info.getFilePath() and info.getBgDrawable() must
	 * not be null here.
	 */
	public void applyStickerInfo(ComponentInfo info, StickerView sticker) {
		stickerWidth = info.getWidth();
		stickerHeight = info.getHeight();
		anchorX = info.getPosX();
		anchorY = info.getPosY();
		imageUri = info.getImageUri();
		isLocked = info.isLocked();
		imageKey = info.getImageKey();
		originalKey = info.getOriginalKey();
		isRotationLocked = info.isRotationLocked();
		stickerTag = info.getStickerTag();
		bgDrawableName = info.getBgDrawable();
		cacheKey = info.getCacheKey();
		sourceUri = info.getSourceUri();
		sourceBitmap = info.getSourceBitmap();
		savedRotation = info.getRotation();
		color = info.getColor();
		rotateY = info.getRotationY();
		opacity = info.getOpacity();
		filePath = info.getFilePath();
		orderIndex = info.getOrder();
		positionString = info.getPosition();
		// setStrPath only stores the path, the same value just read.
		if (!filePath.equals("")) {
			setStrPath(filePath);
		}
		if (bgDrawableName.equals("")) {
			// An empty drawable name means the image comes from a bitmap or a URI. Any other name
			// is looked up as a drawable resource.
			if (sourceBitmap != null) {
				progressBar.setVisibility(GONE);
				// When a bitmap is already present it is shown directly and no edit is replayed.
				mainImageView.setImageBitmap(sourceBitmap);
			} else {
				progressBar.setVisibility(VISIBLE);
				// The load fills mainImageView. Only onSuccess replays the edit, so a failed load
				// shows no image and applies no edit.
				ImageLoader2.getInstance().with(context).setCallback(new ImageLoadCallback() {
					@Override
					public void onSuccess() {
						progressBar.setVisibility(GONE);
						// Flip angles are copied onto the whole StickerView here, unlike
						// flipHorizontal and flipVertical, which rotate the image view.
						StickerView.this.setRotationX(sticker.getFlipVerticalRotation());
						StickerView.this.setRotationY(sticker.getFlipHorizontalRotation());
						// sticker.getSubKeyundoredo() must not be null here. The key is compared
						// with each known edit name in turn, and a key matches at most one of
						// them.
						if (sticker.getSubKeyundoredo().equals("ImageSticker_editing_adjust_colorpickertint")) {
							// The tint alpha is always 90 when replayed, whatever alpha the edit
							// used.
							applyTintWithAlpha(90, sticker.getTintColor(), sticker.getCheckforstc());
						}
						if (sticker.getSubKeyundoredo().equals("ImageSticker_editing_rotation")) {
							StickerView.this.setRotation(sticker.getComponentInfo().getRotation());
						}
						if (sticker.getSubKeyundoredo().equals("ImageSticker_editing_adjust_colorpickeronly")) {
							applyTintColor(90, sticker.getTintColor(), sticker.getCheckforstc());
						}
						if (sticker.getSubKeyundoredo().equals("ImageSticker_editing_opacity")) {
							applyOpacity(sticker.getSetOpacityseekval(), sticker.getCheckforstc());
						}
						if (sticker.getSubKeyundoredo().equals("ImageSticker_editing_adjust_brightness")) {
							applyBrightnessFilter(sticker.getImagebrightness(), sticker.getCheckforstc());
						}
						if (sticker.getSubKeyundoredo().equals("ImageSticker_editing_adjust_contrast")) {
							// The stored contrast is passed on as is. The saturation and xprocess
							// branches below pass 0.0 when their own value is exactly 1.0.
							if (sticker.getContraast() == 1.0) {
								applyContrast(sticker.getContraast(), sticker.getBrithness(), sticker.getSaturation(), sticker.getCheckforstc());
							} else {
								applyContrast(sticker.getContraast(), sticker.getBrithness(), sticker.getSaturation(), sticker.getCheckforstc());
							}
						}
						if (sticker.getSubKeyundoredo().equals("ImageSticker_editing_adjust_saturations")) {
							// Only the contrast argument differs between the branches. The
							// saturation applied is (int) saturation / 100, so a stored 150 gives
							// a factor of 1.5.
							if (sticker.getSaturation() == 1.0) {
								applySaturation(0.0F, sticker.getBrithness(), (int) sticker.getSaturation(), sticker.getCheckforstc());
							} else {
								applySaturation(sticker.getContraast(), sticker.getBrithness(), (int) sticker.getSaturation(),
										sticker.getCheckforstc());
							}
						}
						if (sticker.getSubKeyundoredo().equals("ImageSticker_editing_adjust_xprocess")) {
							// A stored brightness of exactly 1.0 is passed to applyXProcess as
							// 0.0.
							if (sticker.getBrithness() == 1.0) {
								applyXProcess(0.0F, sticker.getCheckforstc());
							} else {
								applyXProcess(sticker.getBrithness(), sticker.getCheckforstc());
							}
						}
						if (sticker.getSubKeyundoredo().equals("IMAGE_STICKER_effect")) {
							int colorfilterposition = sticker.getColorfilterposition();
							// colorfilterposition must be a valid index into
							// PosterUtils.filterPresets.
							applyColorFilter(PosterUtils.filterPresets[colorfilterposition], sticker.getCheckforstc());
						}
					}

					@Override
					public void onError() {
						progressBar.setVisibility(GONE);
					}
				}).load(imageUri, mainImageView);
			}
		} else {
			setBgDrawable(bgDrawableName);
		}
		// This runs straight away, before the load callback, so a replayed rotation edit in that
		// callback replaces this angle.
		setRotation(savedRotation);
		// Uses this view's own checkForStc, not a value from the snapshot, to choose the opacity
		// path.
		applyOpacity(opacity, checkForStc);
		// Changed in place; the invalidate call that follows redraws with the new size once the
		// next layout pass runs.
		getLayoutParams().width = stickerWidth;
		getLayoutParams().height = stickerHeight;
		invalidate();
		setX(info.getPosX());
		setY(info.getPosY());
		topLeftHandle.setVisibility(GONE);
		// Done last, so an asynchronous flip replay in the callback starts from this mirror angle.
		mainImageView.setRotationY(rotateY);
	}

	/**
	 * Same flow as applyStickerInfo, but it also seeds lastWidth/lastHeight and posX/posY, so the
	 * first resize after restoring scales from the restored size and corner.
	 */
	public void applyStickerInfoWithSize(ComponentInfo info, StickerView sticker) {
		stickerWidth = info.getWidth();
		lastWidth = info.getWidth();
		posX = info.getPosX();
		posY = info.getPosY();
		anchorX = info.getPosX();
		anchorY = info.getPosY();
		stickerHeight = info.getHeight();
		lastHeight = info.getHeight();
		imageUri = info.getImageUri();
		isLocked = info.isLocked();
		imageKey = info.getImageKey();
		originalKey = info.getOriginalKey();
		isRotationLocked = info.isRotationLocked();
		stickerTag = info.getStickerTag();
		bgDrawableName = info.getBgDrawable();
		cacheKey = info.getCacheKey();
		sourceUri = info.getSourceUri();
		sourceBitmap = info.getSourceBitmap();
		savedRotation = info.getRotation();
		color = info.getColor();
		rotateY = info.getRotationY();
		opacity = info.getOpacity();
		filePath = info.getFilePath();
		orderIndex = info.getOrder();
		positionString = info.getPosition();
		if (!filePath.equals("")) {
			setStrPath(filePath);
		}
		if (bgDrawableName.equals("")) {
			if (sourceBitmap != null) {
				progressBar.setVisibility(GONE);
				mainImageView.setImageBitmap(sourceBitmap);
			} else {
				progressBar.setVisibility(VISIBLE);
				ImageLoader2.getInstance().with(context).setCallback(new ImageLoadCallback() {
					@Override
					public void onSuccess() {
						progressBar.setVisibility(GONE);
						StickerView.this.setRotationX(sticker.getFlipVerticalRotation());
						StickerView.this.setRotationY(sticker.getFlipHorizontalRotation());
						// Unlike applyStickerInfo, a null key is skipped here, and stored values
						// are passed on without any 1.0 check.
						if (sticker.getSubKeyundoredo() != null) {
							if (sticker.getSubKeyundoredo().equals("ImageSticker_editing_adjust_colorpickertint")) {
								applyTintWithAlpha(90, sticker.getTintColor(), sticker.getCheckforstc());
							}
							if (sticker.getSubKeyundoredo().equals("ImageSticker_editing_opacity")) {
								applyOpacity(sticker.getSetOpacityseekval(), sticker.getCheckforstc());
							}
							if (sticker.getSubKeyundoredo().equals("ImageSticker_editing_adjust_colorpickeronly")) {
								applyTintColor(90, sticker.getTintColor(), sticker.getCheckforstc());
							}
							if (sticker.getSubKeyundoredo().equals("ImageSticker_editing_adjust_brightness")) {
								applyBrightnessFilter(sticker.getImagebrightness(), sticker.getCheckforstc());
							}
							if (sticker.getSubKeyundoredo().equals("ImageSticker_editing_adjust_contrast")) {
								applyContrast(sticker.getContraast(), sticker.getBrithness(), sticker.getSaturation(), sticker.getCheckforstc());
							}
							if (sticker.getSubKeyundoredo().equals("ImageSticker_editing_adjust_saturations")) {
								applySaturation(sticker.getContraast(), sticker.getBrithness(), (int) sticker.getSaturation(),
										sticker.getCheckforstc());
							}
							if (sticker.getSubKeyundoredo().equals("ImageSticker_editing_adjust_xprocess")) {
								applyXProcess(sticker.getBrithness(), sticker.getCheckforstc());
							}
							if (sticker.getSubKeyundoredo().equals("IMAGE_STICKER_effect")) {
								// Replays the filter object held by the source sticker, not a
								// preset index.
								applyColorFilter(sticker.getColorFilter(), sticker.getCheckforstc());
							}
							// Hides the border and handles only after an edit key was present and
							// replayed.
							setBorderVisibility(false);
						}
					}

					@Override
					public void onError() {
						progressBar.setVisibility(GONE);
					}
				}).load(imageUri, mainImageView);
			}
		} else {
			setBgDrawable(bgDrawableName);
		}
		setRotation(savedRotation);
		applyOpacity(opacity, checkForStc);
		getLayoutParams().width = stickerWidth;
		getLayoutParams().height = stickerHeight;
		invalidate();
		setX(info.getPosX());
		setY(info.getPosY());
		mainImageView.setRotationY(rotateY);
	}

	/**
	 * Restores from an undo or redo record. The record's stored key chooses which single edit the
	 * load callback replays.
	 */
	public void restoreFromUndoRedo(ComponentInfo info, UndoRedoAllData data) {
		stickerWidth = info.getWidth();
		lastWidth = info.getWidth();
		posX = info.getPosX();
		posY = info.getPosY();
		anchorX = info.getPosX();
		anchorY = info.getPosY();
		stickerHeight = info.getHeight();
		lastHeight = info.getHeight();
		imageUri = info.getImageUri();
		isLocked = info.isLocked();
		imageKey = info.getImageKey();
		originalKey = info.getOriginalKey();
		isRotationLocked = info.isRotationLocked();
		stickerTag = info.getStickerTag();
		bgDrawableName = info.getBgDrawable();
		cacheKey = info.getCacheKey();
		sourceUri = info.getSourceUri();
		sourceBitmap = info.getSourceBitmap();
		savedRotation = info.getRotation();
		color = info.getColor();
		rotateY = info.getRotationY();
		opacity = info.getOpacity();
		filePath = info.getFilePath();
		orderIndex = info.getOrder();
		positionString = info.getPosition();
		if (!filePath.equals("")) {
			setStrPath(filePath);
		}
		if (bgDrawableName.equals("")) {
			if (sourceBitmap != null) {
				progressBar.setVisibility(GONE);
				mainImageView.setImageBitmap(sourceBitmap);
			} else {
				progressBar.setVisibility(VISIBLE);
				ImageLoader2.getInstance().with(context).setCallback(new ImageLoadCallback() {
					@Override
					public void onSuccess() {
						progressBar.setVisibility(GONE);
						if (data.getKeyStoredata() != null) {
							// data.getFlipping() must not be null for a flipping record.
							// "fliphorizontal" toggles the horizontal mirror and any other value
							// toggles the vertical one.
							if (data.getKeyStoredata().equals("ImageSticker_editing_flipping")) {
								// flipHorizontal toggles from the current angle. The synchronous
								// setRotationY(rotateY) has already run, so a stored -180 flips to
								// 0.
								if (data.getFlipping().equals("fliphorizontal")) {
									flipHorizontal();
								} else {
									flipVertical();
								}
							}
							if (data.getKeyStoredata().equals("ImageSticker_editing_adjust_colorpickertint")) {
								applyTintWithAlpha(90, data.getTintColor(), data.getCheckforstc());
							}
							if (data.getKeyStoredata().equals("ImageSticker_editing_opacity")) {
								applyOpacity(data.getOpacityseekval(), data.getCheckforstc());
							}
							if (data.getKeyStoredata().equals("ImageSticker_editing_adjust_colorpickeronly")) {
								applyTintColor(90, data.getTintColor(), data.getCheckforstc());
							}
							if (data.getKeyStoredata().equals("ImageSticker_editing_adjust_brightness")) {
								applyBrightnessFilter(data.getImagebrightness(), data.getCheckforstc());
							}
							if (data.getKeyStoredata().equals("ImageSticker_editing_adjust_contrast")) {
								if (data.getContraast() == 1.0) {
									applyContrast(0.0F, data.getBrithness(), data.getSaturation(), data.getCheckforstc());
								} else {
									applyContrast(data.getContraast(), data.getBrithness(), data.getSaturation(),
											data.getCheckforstc());
								}
							}
							if (data.getKeyStoredata().equals("ImageSticker_editing_adjust_saturations")) {
								if (data.getSaturation() == 1.0) {
									applySaturation(0.0F, data.getBrithness(), (int) data.getSaturation(), data.getCheckforstc());
								} else {
									applySaturation(data.getContraast(), data.getBrithness(), (int) data.getSaturation(),
											data.getCheckforstc());
								}
							}
							if (data.getKeyStoredata().equals("ImageSticker_editing_adjust_xprocess")) {
								if (data.getBrithness() == 1.0) {
									applyXProcess(0.0F, data.getCheckforstc());
								} else {
									applyXProcess(data.getBrithness(), data.getCheckforstc());
								}
							}
							if (data.getKeyStoredata().equals("ImageSticker_editing_rotation")) {
								StickerView.this.setRotation(data.getROTATION());
							}
							if (data.getKeyStoredata().equals("IMAGE_STICKER_effect")) {
								applyColorFilter(data.getColorFilter(), data.getCheckforstc());
							}
						}
						// Runs after every successful load, even when the record carries no key.
						setBorderVisibility(false);
					}

					@Override
					public void onError() {
						progressBar.setVisibility(GONE);
					}
				}).load(imageUri, mainImageView);
			}
		} else {
			setBgDrawable(bgDrawableName);
		}
		// Same synchronous tail as the other restores, which runs before the image has loaded.
		setRotation(savedRotation);
		applyOpacity(opacity, checkForStc);
		getLayoutParams().width = stickerWidth;
		getLayoutParams().height = stickerHeight;
		invalidate();
		setX(info.getPosX());
		setY(info.getPosY());
		mainImageView.setRotationY(rotateY);
	}

	/**
	 * Restores a saved work snapshot. Flip angles come from the work record and are set on the
	 * whole view, then the single stored edit is replayed.
	 */
	public void restoreFromWork(ComponentInfo info, WorkModelAllData work) {
		stickerWidth = info.getWidth();
		stickerHeight = info.getHeight();
		anchorX = info.getPosX();
		anchorY = info.getPosY();
		imageUri = info.getImageUri();
		isLocked = info.isLocked();
		imageKey = info.getImageKey();
		originalKey = info.getOriginalKey();
		isRotationLocked = info.isRotationLocked();
		stickerTag = info.getStickerTag();
		bgDrawableName = info.getBgDrawable();
		cacheKey = info.getCacheKey();
		sourceUri = info.getSourceUri();
		sourceBitmap = info.getSourceBitmap();
		savedRotation = info.getRotation();
		color = info.getColor();
		rotateY = info.getRotationY();
		opacity = info.getOpacity();
		filePath = info.getFilePath();
		orderIndex = info.getOrder();
		positionString = info.getPosition();
		if (!filePath.equals("")) {
			setStrPath(filePath);
		}
		if (bgDrawableName.equals("")) {
			if (sourceBitmap != null) {
				progressBar.setVisibility(GONE);
				mainImageView.setImageBitmap(sourceBitmap);
			} else {
				progressBar.setVisibility(VISIBLE);
				ImageLoader2.getInstance().with(context).setCallback(new ImageLoadCallback() {
					@Override
					public void onSuccess() {
						progressBar.setVisibility(GONE);
						StickerView.this.setRotationX(work.getFlipvertical());
						StickerView.this.setRotationY(work.getFliphorizontal());
						if (work.getKeyStoredata() != null) {
							if (work.getKeyStoredata().equals("ImageSticker_editing_adjust_colorpickertint")) {
								applyTintWithAlpha(90, work.getTintColor(), work.getCheckforstc());
							}
							if (work.getKeyStoredata().equals("ImageSticker_editing_rotation")) {
								StickerView.this.setRotation(work.getROTATION());
							}
							if (work.getKeyStoredata().equals("ImageSticker_editing_adjust_colorpickeronly")) {
								applyTintColor(90, work.getTintColor(), work.getCheckforstc());
							}
							if (work.getKeyStoredata().equals("ImageSticker_editing_opacity")) {
								// The work record keeps opacity as 0 to 100, while applyOpacity
								// expects paint alpha 0 to 255. A stored 50 becomes 127.5, and
								// applyOpacity casts it to 127.
								float alphaValue = work.getOpacityseekval() * 255.0F / 100.0F;
								applyOpacity(alphaValue, work.getCheckforstc());
							}
							if (work.getKeyStoredata().equals("ImageSticker_editing_adjust_brightness")) {
								applyBrightnessFilter(work.getImagebrightness(), work.getCheckforstc());
							}
							if (work.getKeyStoredata().equals("ImageSticker_editing_adjust_contrast")) {
								if (work.getContraast() == 1.0) {
									applyContrast(0.0F, work.getBrithness(), work.getSaturation(), work.getCheckforstc());
								} else {
									applyContrast(work.getContraast(), work.getBrithness(), work.getSaturation(),
											work.getCheckforstc());
								}
							}
							if (work.getKeyStoredata().equals("ImageSticker_editing_adjust_saturations")) {
								if (work.getSaturation() == 1.0) {
									applySaturation(0.0F, work.getBrithness(), (int) work.getSaturation(), work.getCheckforstc());
								} else {
									applySaturation(work.getContraast(), work.getBrithness(), (int) work.getSaturation(),
											work.getCheckforstc());
								}
							}
							if (work.getKeyStoredata().equals("ImageSticker_editing_adjust_xprocess")) {
								if (work.getBrithness() == 1.0) {
									applyXProcess(0.0F, work.getCheckforstc());
								} else {
									applyXProcess(work.getBrithness(), work.getCheckforstc());
								}
							}
							// The effect is looked up by preset index, as in applyStickerInfo.
							if (work.getKeyStoredata().equals("IMAGE_STICKER_effect")) {
								int colorfilterposition = work.getColorfilterposition();
								applyColorFilter(PosterUtils.filterPresets[colorfilterposition], work.getCheckforstc());
							}
						}
					}

					@Override
					public void onError() {
						progressBar.setVisibility(GONE);
					}
				}).load(imageUri, mainImageView);
			}
		} else {
			setBgDrawable(bgDrawableName);
		}
		setRotation(savedRotation);
		applyOpacity(opacity, checkForStc);
		getLayoutParams().width = stickerWidth;
		getLayoutParams().height = stickerHeight;
		invalidate();
		setX(info.getPosX());
		setY(info.getPosY());
		topLeftHandle.setVisibility(GONE);
		mainImageView.setRotationY(rotateY);
	}

	@Override
	public void onTouchDown(View view) {
		if (this.stickerListener != null) {
			this.stickerListener.onTouchDown(view);
		}
	}

	/**
	 * Passing true installs a fresh rotatable StickerTouchListener that reports back here. Passing
	 * false removes the body listener. The return value equals the argument.
	 */
	public boolean enableTouch(boolean enable) {
		if (enable) {
			setOnTouchListener(new StickerTouchListener().setRotatable(true).setCallback(this));
			return true;
		}
		setOnTouchListener(null);
		return false;
	}

	/**
	 * When apply is true the angle is only stored. When it is false it is also set on the image
	 * view and a layout pass is requested.
	 */
	public void setFlipHorizontalRotation(float flipHorizontalRotation, boolean apply) {
		this.flipHorizontalRotation = flipHorizontalRotation;

		if (apply) {
			return;
		}

		mainImageView.setRotationY(flipHorizontalRotation);
		mainImageView.invalidate();
		requestLayout();
	}

	@Override
	public void onTouchUp(View view) {
		// Compares the final position with the anchor from the last touch-up or restore.
		float x = Math.abs((view.getX() - anchorX));
		float y = Math.abs((view.getY() - anchorY));
		// Anchor (100, 100) and a release at (100.5, 101.5) give y 1.5 > 1, so the drag counts as
		// a change.
		if ((x > 1) || (y > 1)) {
			saveToUndoRedo = true;
		} else {
			saveToUndoRedo = false;
		}
		if (this.stickerListener != null) {
			// The background is cleared only when a listener is attached and the border is hidden.
			if (!borderVisible) {
				setBackgroundResource(0);
			}
			this.stickerListener.onTouchUp(view);
		}

		// Makes the dropped size and position the new baseline for the next resize.
		lastWidth = getWidth();
		lastHeight = getHeight();
		posX = getX();
		posY = getY();
		anchorX = getX();
		anchorY = getY();

		// Publishes the sticker's left, top, right and bottom edges into static PosterUtils
		// fields. ResizeTouchListener writes the same fields on each resized move and on
		// ACTION_UP.
		PosterUtils.zoomScale = getX();
		PosterUtils.zoomMin = getY();
		PosterUtils.startY = getX();
		PosterUtils.startX = getY() + getHeight();

		PosterUtils.zoomMax = getX() + getWidth();
		PosterUtils.rotationStep = getY();

		PosterUtils.lastX = getX() + getWidth();
		PosterUtils.lastY = getY() + getHeight();

		// pendingCount holds the corner tag of the last resize. Its corner is published as
		// touchX/touchY: 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right. Any other value
		// leaves touchX/touchY unchanged.
		if (PosterUtils.pendingCount == 1) {
			PosterUtils.pendingCount = 1;
			PosterUtils.touchX = getX();
			PosterUtils.touchY = getY();
		} else if (PosterUtils.pendingCount == 2) {
			PosterUtils.pendingCount = 2;
			PosterUtils.touchX = getX() + getWidth();
			PosterUtils.touchY = getY();
		} else if (PosterUtils.pendingCount == 3) {
			PosterUtils.pendingCount = 3;
			PosterUtils.touchX = getX();
			PosterUtils.touchY = getY() + getHeight();
		} else if (PosterUtils.pendingCount == 4) {
			PosterUtils.pendingCount = 4;
			PosterUtils.touchX = getX() + getWidth();
			PosterUtils.touchY = getY() + getHeight();
		}
	}

	public void setFlipVerticalRotation(float flipVerticalRotation, boolean apply) {
		this.flipVerticalRotation = flipVerticalRotation;

		if (apply) {
			return;
		}

		mainImageView.setRotationX(flipVerticalRotation);
		mainImageView.invalidate();
		requestLayout();
	}

	@Override
	public void onTouchMove(View view) {
		if (this.stickerListener != null) {
			this.stickerListener.onTouchMove(view);
		}
	}

	/**
	 * Shows a PosterUtils.blurBitmap result of sourceBitmap for the given position. sourceBitmap
	 * itself is kept, so filters do not stack.
	 */
	public void applyFilter(Activity activity, int position) {
		if (sourceBitmap != null) {
			mainImageView.setImageBitmap(PosterUtils.blurBitmap(sourceBitmap, position, activity));
		}
	}

	/**
	 * Runs on resize ACTION_UP, after dimHandles made all eight handles INVISIBLE. A handle that
	 * is VISIBLE stays so, and any other becomes INVISIBLE, which also turns GONE into INVISIBLE.
	 */
	public void restoreHandleVisibility() {
		if (bottomLeftHandle.getVisibility() == View.VISIBLE) {
			bottomLeftHandle.setVisibility(View.VISIBLE);
		} else {
			bottomLeftHandle.setVisibility(View.INVISIBLE);
		}

		if (topRightHandle.getVisibility() == View.VISIBLE) {
			topRightHandle.setVisibility(View.VISIBLE);
		} else {
			topRightHandle.setVisibility(View.INVISIBLE);
		}

		if (topLeftHandle.getVisibility() == View.VISIBLE) {
			topLeftHandle.setVisibility(View.VISIBLE);
		} else {
			topLeftHandle.setVisibility(View.INVISIBLE);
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

		// These two are forced visible. After a resize drag, only topHandle and bottomRightHandle
		// end up VISIBLE.
		topHandle.setVisibility(View.VISIBLE);
		bottomRightHandle.setVisibility(View.VISIBLE);
	}

	/**
	 * A non-empty flag shows PosterUtils.shiftBitmapColors(sourceBitmap, value). An empty flag
	 * shows the same bitmap and also sets a matrix layer paint. A null flag throws inside the try
	 * and is only printed.
	 */
	public void applyXProcess(float value, String checkforstc) {
		try {
			if (!checkforstc.equals("")) {
				if (sourceBitmap != null) {
					setMainImageBitmap(PosterUtils.shiftBitmapColors(sourceBitmap, value));
				}
			} else {
				if (checkforstc.equals("")) {
					if (sourceBitmap != null) {
						setMainImageBitmap(PosterUtils.shiftBitmapColors(sourceBitmap, value));
					}
				}
				// The fourth column multiplies alpha. For an opaque pixel with value 0.2, red
				// gains 51, green 25.5 and blue 12.75, each clamped at 255.
				ColorMatrix matrix = new ColorMatrix(new float[]{
						1.0F, 0.0F, 0.0F, value, 0.0F,
						0.0F, 1.0F, 0.0F, value / 2.0F, 0.0F,
						0.0F, 0.0F, 1.0F, value / 4.0F, 0.0F,
						0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
				Paint paint = new Paint();
				paint.setColorFilter(new ColorMatrixColorFilter(matrix));
				mainImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * INVISIBLE keeps the handles in the layout but not drawn, so the sticker's layout does not
	 * change during a drag.
	 */
	public void dimHandles() {
		bottomLeftHandle.setVisibility(View.INVISIBLE);
		topRightHandle.setVisibility(View.INVISIBLE);
		topLeftHandle.setVisibility(View.INVISIBLE);
		leftHandle.setVisibility(View.INVISIBLE);
		bottomHandle.setVisibility(View.INVISIBLE);
		rightHandle.setVisibility(View.INVISIBLE);
		topHandle.setVisibility(View.INVISIBLE);
		bottomRightHandle.setVisibility(View.INVISIBLE);
	}

	/**
	 * Preview built from originalBitmap. The returned bitmap is not shown. Returns null when no
	 * original has been set.
	 */
	public Bitmap createBrightnessBitmap(float brightness, String str) {
		if (this.originalBitmap != null) {
			return PosterUtils.shiftBitmapColors(this.originalBitmap, brightness);
		}
		return null;
	}

	/**
	 * Moves and resizes in one step and resets posX/posY and lastWidth/lastHeight, so the next
	 * corner drag scales from this state. The anchors are not updated.
	 */
	public void setBounds(float x, float y, float newWidth, float newHeight) {
		setX(x);
		setY(y);

		int width = (int) newWidth;
		int height = (int) newHeight;

		getLayoutParams().width = width;
		getLayoutParams().height = height;

		posX = getX();
		posY = getY();
		lastWidth = width;
		lastHeight = height;

		requestLayout();
		invalidate();
	}

	/**
	 * A non-empty flag shows PosterUtils.adjustBitmapColor on sourceBitmap. An empty flag does the
	 * same and also sets a matrix layer paint. checkforstc must not be null.
	 */
	public void applyContrast(float contrast, float brightness, float saturation, String checkforstc) {
		this.contrast = contrast;
		this.brightness = brightness;
		this.saturation = saturation;
		// The stored contrast, brightness and saturation fields are used here, just assigned from
		// the arguments.
		if (!checkforstc.equals("")) {
			if (sourceBitmap != null) {
				setMainImageBitmap(PosterUtils.adjustBitmapColor(this.contrast, this.brightness, this.saturation, sourceBitmap));
			}
		} else {
			if (checkforstc.equals("")) {
				if (sourceBitmap != null) {
					setMainImageBitmap(PosterUtils.adjustBitmapColor(this.contrast, this.brightness, this.saturation, sourceBitmap));
				}
			}
			// Scales each colour channel by contrast and then adds brightness in 0 to 255 units.
			// With contrast 1.2 and brightness 10, a red of 100 becomes 130.
			ColorMatrix matrix = new ColorMatrix(new float[]{
					contrast, 0.0F, 0.0F, 0.0F, brightness,
					0.0F, contrast, 0.0F, 0.0F, brightness,
					0.0F, 0.0F, contrast, 0.0F, brightness,
					0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
			Paint paint = new Paint();
			paint.setColorFilter(new ColorMatrixColorFilter(matrix));
			mainImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
		}
	}

	public String getAnimationName() {
		return animationName;
	}

	public Bitmap getBitmap() {
		return mainBitmap;
	}

	public boolean getBorderVisbilty() {
		return borderVisible;
	}

	public float getBrithness() {
		return brightness1;
	}

	public boolean getCheckIfOriginalAvailable() {
		return originalAvailable;
	}

	public String getCheckcustom() {
		return customCheck;
	}

	public String getCheckforstc() {
		return checkForStc;
	}

	public int getColor() {
		return color;
	}

	public ColorMatrixColorFilter getColorFilter() {
		return colorFilter;
	}

	public int getColorfilterposition() {
		return colorFilterPosition;
	}

	/**
	 * Builds a new snapshot on each call. Size comes from stickerWidth/stickerHeight, not the
	 * measured size. Rotation comes from the view, the mirror angle from the image view, and
	 * opacity from opacitySeek.
	 */
	public ComponentInfo getComponentInfo() {
		ComponentInfo info = new ComponentInfo();
		info.setPosX(getX());
		info.setPosY(getY());
		// During a resize drag, stickerWidth is still the size from before the drag until
		// ACTION_UP commits it.
		info.setWidth(stickerWidth);
		info.setImageUri(imageUri);
		info.setLocked(isLocked);
		info.setImageKey(imageKey);
		info.setOriginalKey(originalKey);
		info.setRotationLocked(isRotationLocked);
		info.setStickerTag(stickerTag);
		info.setHeight(stickerHeight);
		info.setBgDrawable(bgDrawableName);
		info.setColor(color);
		info.setSourceUri(sourceUri);
		// Stored as the opacity, which restores later pass back to applyOpacity.
		info.setOpacity(opacitySeek);
		info.setColorMode(colorMode);
		info.setSourceBitmap(sourceBitmap);
		info.setCacheKey(cacheKey);
		info.setRotation(getRotation());
		info.setRotationY(mainImageView.getRotationY());
		info.setExtraX(extraX);
		info.setExtraY(extraY);
		info.setExtraState(extraState);
		info.setIsEdit(is_edit);
		info.setFilePath(filePath);
		info.setOrder(orderIndex);
		info.setLayerIndex(layerIndex);
		info.setPosition(positionString);
		info.setExtra(extra);
		info.setLabel(label);
		return info;
	}

	public float getContraast() {
		return contrast1;
	}

	public Bitmap getCropfilterbitmapstore() {
		return cropFilterBitmap;
	}

	public String getCropfilterbitmapstorePath() {
		return cropFilterPath;
	}

	public float getCurrentViewHeight() {
		return getHeight();
	}

	public float getCurrentViewWidth() {
		return getWidth();
	}

	public String getExtraParams() {
		return extraParams;
	}

	public float getFlipHorizontalRotation() {
		return flipHorizontalRotation;
	}

	public float getFlipVerticalRotation() {
		return flipVerticalRotation;
	}

	public String getFlipping() {
		return flipping;
	}

	public ImageView getImageView() {
		return mainImageView;
	}

	public int getImagebrightness() {
		return imageBrightness;
	}

	public float getSaturation() {
		return saturation1;
	}

	public float getSetOpacityseekval() {
		return opacitySeek;
	}

	public int getStcId() {
		return stcId;
	}

	public String getSubKeyundoredo() {
		return subKey;
	}

	public int getTintColor() {
		return tintColor;
	}

	public String getType() {
		return stickerType;
	}

	/**
	 * Moves the view without resizing and resets both the anchors and posX/posY. The next touch-up
	 * and the next resize then start from here.
	 */
	public void setPositionAnchored(float x, float y, float width, float height) {
		setX(x);
		setY(y);

		anchorX = getX();
		anchorY = getY();
		posX = getX();
		posY = getY();
	}

	/**
	 * Preview from originalBitmap through PosterUtils.adjustBitmapColor; the result is not shown.
	 */
	public Bitmap createColorAdjustBitmap(float contrast, float brightness, float saturation, String str) {
		return PosterUtils.adjustBitmapColor(contrast, brightness, saturation,
				originalBitmap);
	}

	/**
	 * Size first (newWidth, newHeight), then position (x, y). This is the reverse of setBounds.
	 */
	public void setSizeAndPosition(float newWidth, float newHeight, float x, float y) {
		setX(x);
		setY(y);
		int width = (int) newWidth;
		int height = (int) newHeight;

		getLayoutParams().width = width;
		getLayoutParams().height = height;

		posX = getX();
		posY = getY();
		lastWidth = width;
		lastHeight = height;

		requestLayout();
		invalidate();
	}

	/**
	 * Replaces the alpha of color with alpha. An alpha of 90 blends about 35% of the tint over
	 * each pixel. SRC_ATOP keeps transparent pixels transparent.
	 */
	public void applyTintWithAlpha(int alpha, int color, String checkforstc) {
		tintAlpha = alpha;
		// The tinted copy is drawn from sourceBitmap, which is left unchanged, so tinting again
		// replaces the old tint instead of adding to it.
		appliedTint = ColorUtils.setAlphaComponent(color, alpha);
		// checkforstc must not be null here.
		if (!checkforstc.equals("")) {
			if (sourceBitmap != null) {
				PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(appliedTint, PorterDuff.Mode.SRC_ATOP);
				Bitmap newSourceImage = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
				Canvas localCanvas = new Canvas(newSourceImage);
				Paint localPaint = new Paint();
				localPaint.setColorFilter(porterDuffColorFilter);
				Matrix matr = new Matrix();
				localCanvas.drawBitmap(sourceBitmap, matr, localPaint);
				mainImageView.setImageBitmap(newSourceImage);
			}
		} else {
			if (checkforstc.equals("") && sourceBitmap != null) {
				PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(appliedTint, PorterDuff.Mode.SRC_ATOP);
				Bitmap newSourceImage = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
				Canvas localCanvas = new Canvas(newSourceImage);
				Paint localPaint = new Paint();
				localPaint.setColorFilter(porterDuffColorFilter);
				Matrix matr = new Matrix();
				localCanvas.drawBitmap(sourceBitmap, matr, localPaint);
				mainImageView.setImageBitmap(newSourceImage);
			}
			// With an empty flag, the same tint is also set as the software layer paint, over
			// whatever the image view draws.
			Paint paint = new Paint();
			paint.setColorFilter(new PorterDuffColorFilter(appliedTint, PorterDuff.Mode.SRC_ATOP));
			mainImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
		}
	}

	/**
	 * Opaque use of color. Unlike applyTintWithAlpha, the tinted result replaces sourceBitmap, so
	 * later edits and later tints all start from the tinted image.
	 */
	public void applyTintColor(int alpha, int color, String checkforstc) {
		appliedTint = color;
		if (checkforstc != null && !checkforstc.equals("")) {
			if (sourceBitmap != null) {
				PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(appliedTint, PorterDuff.Mode.SRC_ATOP);
				Bitmap newSourceImage = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
				Canvas localCanvas = new Canvas(newSourceImage);
				Paint localPaint = new Paint();
				localPaint.setColorFilter(porterDuffColorFilter);
				Matrix matr = new Matrix();
				localCanvas.drawBitmap(sourceBitmap, matr, localPaint);
				mainImageView.setImageBitmap(newSourceImage);
				// From here on every bitmap-based edit reads this tinted copy.
				sourceBitmap = newSourceImage;
			}
		} else {
			// A null flag reaches this branch, skips the bitmap step and only sets the layer
			// paint.
			if (checkforstc != null && checkforstc.equals("") && sourceBitmap != null) {
				PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(appliedTint, PorterDuff.Mode.SRC_ATOP);
				Bitmap newSourceImage = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
				Canvas localCanvas = new Canvas(newSourceImage);
				Paint localPaint = new Paint();
				localPaint.setColorFilter(porterDuffColorFilter);
				Matrix matr = new Matrix();
				localCanvas.drawBitmap(sourceBitmap, matr, localPaint);
				mainImageView.setImageBitmap(newSourceImage);
				sourceBitmap = newSourceImage;
			}
			Paint paint = new Paint();
			paint.setColorFilter(new PorterDuffColorFilter(appliedTint, PorterDuff.Mode.SRC_ATOP));
			mainImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
		}
	}

	/**
	 * A null flag returns without storing anything.
	 */
	public void applyBrightnessFilter(int brightness, String checkforstc) {
		if (checkforstc == null) {
			return;
		}

		if (!checkforstc.equals("")) {
			if (sourceBitmap != null) {
				Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
				Canvas newCanvas = new Canvas(bitmap);
				Paint paint = new Paint();
				// brightness is the alpha of a white SRC_ATOP overlay, so it belongs in 0 to 255.
				// 128 blends each pixel about halfway to white and keeps its own alpha.
				paint.setColorFilter(createAlphaFilter(brightness));
				Matrix matr = new Matrix();
				newCanvas.drawBitmap(sourceBitmap, matr, paint);
				mainImageView.setImageBitmap(bitmap);
			}
		} else {
			if (checkforstc.equals("")) {
				if (sourceBitmap != null) {
					Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
					Canvas newCanvas = new Canvas(bitmap);
					Paint paint = new Paint();
					paint.setColorFilter(createAlphaFilter(brightness));
					Matrix matr = new Matrix();
					newCanvas.drawBitmap(sourceBitmap, matr, paint);
					mainImageView.setImageBitmap(bitmap);
				}
			}

			// On the empty-flag path, brightness is also added to each colour channel: 40 lifts a
			// red of 100 to 140.
			float colorVal = brightness;
			float[] colorMatrix = {
					1.0f, 0, 0, 0, colorVal,     //red
					0, 1.0f, 0, 0, colorVal,     //green
					0, 0, 1.0f, 0, colorVal,     //blue
					0, 0, 0, 1.0f, 0
			};
			ColorMatrix matrix = new ColorMatrix(colorMatrix);
			ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);

			Paint paint = new Paint();
			paint.setColorFilter(filter);

			mainImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
		}
	}

	/**
	 * saturation is a percentage. It is divided by 100 before ColorMatrix.setSaturation, so 100
	 * leaves colours unchanged, 0 gives grey and 200 doubles the saturation.
	 */
	public void applySaturation(float contrast, float brightness, int saturation, String checkforstc) {
		this.contrast = contrast;
		this.brightness = brightness;
		float saturationVal = saturation;
		this.saturation = saturationVal;

		if (checkforstc != null && !checkforstc.equals("")) {
			if (sourceBitmap != null) {
				Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
				Canvas newCanvas = new Canvas(bitmap);
				Paint paint = new Paint();
				ColorMatrix cm = new ColorMatrix();
				// Drawn from sourceBitmap each time, so saturation changes do not stack.
				cm.setSaturation(saturationVal / 100);
				ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(cm);
				paint.setColorFilter(colorMatrixFilter);
				Matrix matr = new Matrix();
				newCanvas.drawBitmap(sourceBitmap, matr, paint);
				setMainImageBitmap(bitmap);
			}
		} else {
			if (checkforstc != null && checkforstc.equals("")) {
				if (sourceBitmap != null) {
					Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
					Canvas newCanvas = new Canvas(bitmap);
					Paint paint = new Paint();
					ColorMatrix cm = new ColorMatrix();
					cm.setSaturation(saturationVal / 100);
					ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(cm);
					paint.setColorFilter(colorMatrixFilter);
					Matrix matr = new Matrix();
					newCanvas.drawBitmap(sourceBitmap, matr, paint);
					setMainImageBitmap(bitmap);
				}
			}

			ColorMatrix cm = new ColorMatrix();
			cm.setSaturation(saturationVal / 100);
			ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(cm);
			Paint paint = new Paint();
			paint.setColorFilter(colorMatrixFilter);
			mainImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
		}
	}

	/**
	 * Preview from originalBitmap with the white overlay of createAlphaFilter. Returns null when
	 * no original is set.
	 */
	public Bitmap createAlphaBitmap(int alpha, String param1String) {
		if (originalBitmap != null) {
			Bitmap originalBitmap2 = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
			Canvas canvas = new Canvas(originalBitmap2);
			Paint paint = new Paint();
			paint.setColorFilter(createAlphaFilter(alpha));
			Matrix matrix = new Matrix();
			canvas.drawBitmap(originalBitmap, matrix, paint);
			return originalBitmap2;
		}

		return null;
	}

	/**
	 * Unlike the other previews, this needs originalBitmap to be set and has no null check.
	 * Saturation is a percentage, as in applySaturation.
	 */
	public Bitmap createSaturationBitmap(float contrast, float brightness, int saturation, String param1String) {
		Bitmap bitmap = Bitmap.createBitmap(this.originalBitmap.getWidth(), this.originalBitmap.getHeight(), this.originalBitmap.getConfig());
		Canvas canvas = new Canvas(bitmap);
		Paint colorPaint = new Paint();
		ColorMatrix cm = new ColorMatrix();
		float saturationVal = saturation / 100f;
		cm.setSaturation(saturationVal);
		ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(cm);
		colorPaint.setColorFilter(colorMatrixFilter);
		Matrix matr = new Matrix();
		canvas.drawBitmap(originalBitmap, matr, colorPaint);
		return bitmap;
	}

	public float getPosX() {
		return posX;
	}

	public void setTouchOffset(float x, float y) {
		this.offsetX = x;
		this.offsetY = y;
	}

	public float getPosY() {
		return posY;
	}

	public StickerView setStickerListener(StickerListener stickerListener) {
		this.stickerListener = stickerListener;
		return this;
	}

	public int getLastHeight() {
		return lastHeight;
	}

	/**
	 * seekValue becomes the paint alpha after an int cast, so 0 to 255 is expected: 128 draws the
	 * image at half opacity. With a null flag only opacitySeek is stored.
	 */
	public void applyOpacity(float seekValue, String checkval) {
		opacitySeek = seekValue;
		// Both string cases draw a translucent copy of sourceBitmap, leaving sourceBitmap itself
		// unchanged.
		if (checkval != null) {
			if (!checkval.equals("")) {
				if (sourceBitmap != null) {
					Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
					Canvas newCanvas = new Canvas(bitmap);
					newCanvas.drawARGB(0, 0, 0, 0);
					Paint paint = new Paint();
					// Paint.setAlpha takes 0 to 255, so values cast from outside that range are
					// out of its range.
					paint.setAlpha((int) seekValue);
					newCanvas.drawBitmap(sourceBitmap, 0, 0, paint);
					mainImageView.setImageBitmap(bitmap);
				}
			} else if (checkval.equals("")) {
				if (sourceBitmap != null) {
					Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
					Canvas newCanvas = new Canvas(bitmap);
					newCanvas.drawARGB(0, 0, 0, 0);
					Paint paint = new Paint();
					paint.setAlpha((int) seekValue);
					newCanvas.drawBitmap(sourceBitmap, 0, 0, paint);
					mainImageView.setImageBitmap(bitmap);
				} else {
					Paint paint = new Paint();
					paint.setAlpha((int) seekValue);
					mainImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
				}
			} else {
				Paint paint = new Paint();
				paint.setAlpha((int) seekValue);
				mainImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
			}
		}
	}

	public int getLastWidth() {
		return lastWidth;
	}

	/**
	 * Keeps x and puts the bottom edge on screenHeight. A 300 px sticker on a 1920 px screen gets
	 * y 1620.
	 */
	public void alignToBottom(int screenWidth, int screenHeight) {
		float x = getX();
		getY();
		setY(Math.abs((float) (screenHeight - getHeight())));
		setX(x);
	}

	public void moveLeft() {
		setX(getX() - 3);
	}

	/**
	 * Integer halves: a 1080 px screen and a 401 px sticker give x = 540 - 200 = 340. y is kept.
	 */
	public void centerHorizontally(int screenWidth, int screenHeight) {
		getX();
		float y = getY();
		// abs keeps x positive when the sticker is wider than the screen.
		float sub = Math.abs((float) (screenWidth / 2) - (getWidth() / 2));
		setY(y);
		setX(sub);
	}

	public void moveUp() {
		setY(getY() - 3);
	}

	/**
	 * Moves to x 0 and keeps y.
	 */
	public void alignToLeft(int screenWidth, int screenHeight) {
		getX();
		float y = getY();
		Math.abs((float) (screenWidth - getWidth()));
		setY(y);
		setX(0);
	}

	/**
	 * Uses the system display density, not the context's, and truncates toward zero.
	 */
	public int dpToPx(Context context, int i) {
		context.getResources();
		return (int) (Resources.getSystem().getDisplayMetrics().density * i);
	}

	/**
	 * Integer halves as in centerHorizontally; x is kept.
	 */
	public void centerVertically(int screenWidth, int screenHeight) {
		float x = getX();
		getY();
		setY(Math.abs((float) (screenHeight / 2) - (getHeight() / 2)));
		setX(x);
	}

	public void setAnimationName(String animationName) {
		this.animationName = animationName;
	}

	/**
	 * Looks the name up among the app's drawable resources. A missing or non-bitmap drawable
	 * throws inside the try and is only logged. In that case mainBitmap keeps its old value, but
	 * bgDrawableName has already been updated.
	 */
	public void setBgDrawable(String drawableName) {
		try {
			this.mainImageView.setImageResource(Integer.valueOf(getResources().getIdentifier(drawableName, "drawable", context.getPackageName())));
			this.bgDrawableName = drawableName;
			// updateShadow and resetShadow read mainBitmap, so it is taken from the drawable just
			// shown.
			BitmapDrawable bitmapDrawable = (BitmapDrawable) this.mainImageView.getDrawable();
			this.mainBitmap = bitmapDrawable.getBitmap();
		} catch (Exception e) {
			PosterConstant.PrintLogs(e.getMessage());
		}
	}

	/**
	 * Sets the bitmap that updateShadow and resetShadow use; it does not change what is shown.
	 */
	public void setBitmap(Bitmap bitmap) {
		mainBitmap = bitmap;
	}

	/**
	 * Records the flag in borderVisible, which onTouchUp reads to decide whether to clear the
	 * background.
	 */
	public void setBorderVisibility(boolean visibility) {
		borderVisible = visibility;
		if (!visibility) {
			borderView.setVisibility(GONE);
			bottomRightHandle.setVisibility(GONE);
			topLeftHandle.setVisibility(GONE);
			bottomLeftHandle.setVisibility(GONE);
			topRightHandle.setVisibility(GONE);
			topHandle.setVisibility(GONE);
			bottomHandle.setVisibility(GONE);
			leftHandle.setVisibility(GONE);
			rightHandle.setVisibility(GONE);
			setBackgroundResource(0);
			// When darkTintEnabled is set, hiding the border also puts a fixed colour filter on
			// the image.
			if (darkTintEnabled) {
				mainImageView.setColorFilter(Color.parseColor("#303828"));
			}
		} else if (borderView.getVisibility() != VISIBLE) {
			borderView.setVisibility(VISIBLE);
			bottomRightHandle.setVisibility(VISIBLE);
			topLeftHandle.setVisibility(VISIBLE);
			bottomLeftHandle.setVisibility(VISIBLE);
			topRightHandle.setVisibility(VISIBLE);
			topHandle.setVisibility(VISIBLE);
			bottomHandle.setVisibility(VISIBLE);
			leftHandle.setVisibility(VISIBLE);
			rightHandle.setVisibility(VISIBLE);
		}
	}

	public void setBrithness(float val) {
		brightness1 = val;
	}

	public void setCheckIfOriginalAvailable(boolean b) {
		originalAvailable = b;
	}

	public void setCheckIfOriginalAvailable_replace(boolean b) {
		replacedOriginal = b;
	}

	public void setCheckIsfromReplacedone(boolean b) {
		replacedDone = b;
	}

	public void setCheckcustom(String str) {
		customCheck = str;
	}

	public void setCheckforstc(String check) {
		checkForStc = check;
	}

	/**
	 * ImageView.setColorFilter(int) tints with SRC_ATOP. color is stored only if that call did not
	 * throw.
	 */
	public void setColor(int color) {
		try {
			this.mainImageView.setColorFilter(color);
			this.color = color;
		} catch (Exception e) {
			PosterConstant.PrintLogs(e.getMessage());
		}
	}

	public void setColorFilter(ColorMatrixColorFilter colorFilter) {
		this.colorFilter = colorFilter;
	}

	public void setColorOnlyDone(boolean b) {
		colorOnlyDone = b;
	}

	public void setColorfilterposition(int colorfilterpos) {
		colorFilterPosition = colorfilterpos;
	}

	/**
	 * Loads a snapshot like the restore methods but replays no edit. Null filePath and null
	 * bgDrawable are tolerated. With a null drawable name neither branch runs, so no image is set.
	 */
	public void setComponentInfo(ComponentInfo mainCreateInfo) {
		stickerWidth = mainCreateInfo.getWidth();
		lastWidth = mainCreateInfo.getWidth();
		lastHeight = mainCreateInfo.getHeight();
		posX = mainCreateInfo.getPosX();
		posY = mainCreateInfo.getPosY();
		anchorX = mainCreateInfo.getPosX();
		anchorY = mainCreateInfo.getPosY();
		stickerHeight = mainCreateInfo.getHeight();
		imageUri = mainCreateInfo.getImageUri();
		isLocked = mainCreateInfo.isLocked();
		imageKey = mainCreateInfo.getImageKey();
		originalKey = mainCreateInfo.getOriginalKey();
		isRotationLocked = mainCreateInfo.isRotationLocked();
		stickerTag = mainCreateInfo.getStickerTag();
		bgDrawableName = mainCreateInfo.getBgDrawable();
		cacheKey = mainCreateInfo.getCacheKey();
		sourceUri = mainCreateInfo.getSourceUri();
		sourceBitmap = mainCreateInfo.getSourceBitmap();
		savedRotation = mainCreateInfo.getRotation();
		color = mainCreateInfo.getColor();
		rotateY = mainCreateInfo.getRotationY();
		opacity = mainCreateInfo.getOpacity();
		filePath = mainCreateInfo.getFilePath();
		orderIndex = mainCreateInfo.getOrder();
		positionString = mainCreateInfo.getPosition();
		// Unlike the other restore methods, the path and drawable name are checked for null first.
		if (filePath != null && !filePath.equals("")) {
			setStrPath(filePath);
		}

		// An empty name means load from the bitmap or URI, as in the other restores.
		if (bgDrawableName != null && bgDrawableName.equals("")) {
			if (sourceBitmap != null) {
				progressBar.setVisibility(GONE);
				mainImageView.setImageBitmap(sourceBitmap);
			} else {
				// The progress bar stays hidden even while the image is loading.
				progressBar.setVisibility(GONE);
				ImageLoader2.getInstance().with(context).setCallback(new ImageLoadCallback() {
					@Override
					public void onSuccess() {
						progressBar.setVisibility(GONE);
					}

					@Override
					public void onError() {
						progressBar.setVisibility(GONE);
					}
				}).load(imageUri, mainImageView);
			}
		} else {
			if (bgDrawableName != null) {
				setBgDrawable(bgDrawableName);
			}
		}
		setRotation(savedRotation);
		applyOpacity(opacity, checkForStc);
		getLayoutParams().width = stickerWidth;
		getLayoutParams().height = stickerHeight;
		invalidate();
		setX(mainCreateInfo.getPosX());
		setY(mainCreateInfo.getPosY());
		mainImageView.setRotationY(rotateY);
	}

	public void setContraast(float val) {
		contrast1 = val;
	}

	public void setCropFilterDone(boolean b) {
		cropFilterDone = b;
	}

	public void setCropfilterbitmapstore(Bitmap bitmap) {
		cropFilterBitmap = bitmap;
	}

	public void setCropfilterbitmapstorePath(String path) {
		cropFilterPath = path;
	}

	public void setExtraParams(String extraParams) {
		this.extraParams = extraParams;
	}

	public void setFlipping(String flipping) {
		this.flipping = flipping;
	}

	/**
	 * Each shadow setter rebuilds the composite from mainBitmap straight away.
	 */
	public void setImageShadowColor(int val) {
		shadowColor = val;
		updateShadow();
	}

	/**
	 * The image view gets val through setColorFilter, while appliedTint records val with
	 * tintAlpha.
	 */
	public void setImageTintColor(int val) {
		appliedTint = ColorUtils.setAlphaComponent(val, tintAlpha);
		mainImageView.setColorFilter(val);
	}

	public void setImagebrightness(int brightness) {
		imageBrightness = brightness;
	}

	/**
	 * Built from sourceBitmap each time, so successive vignettes replace each other instead of
	 * stacking.
	 */
	public void setImagevignette(int val) {
		setMainImageBitmap(PosterUtils.addVignette(sourceBitmap, val));
	}

	public void setLeftRightShadow(float val) {
		shadowOffsetX = val;
		updateShadow();
	}

	public void setMainImageBitmap(Bitmap bitmap) {
		mainImageView.setImageBitmap(bitmap);
	}

	public void setMainstickerAdded(boolean added) {
		mainStickerAdded = added;
	}

	/**
	 * View.setAlpha takes a float from 0 to 1, so the int argument gives either fully opaque (1)
	 * or fully transparent (0).
	 */
	public void setOpacity(int alpha) {
		float alphaValue = alpha;
		try {
			mainImageView.setAlpha(alphaValue);
		} catch (Exception e) {
			mainImageView.setAlpha(alpha);
		}
	}

	public void setSaturation(float val) {
		saturation1 = val;
	}

	public void setSaveToUndoRedo(boolean saveToUndoRedo) {
		this.saveToUndoRedo = saveToUndoRedo;
	}

	public void setSetOpacityseekval(float opacitySeek) {
		this.opacitySeek = opacitySeek;
	}

	public void setStcId(int stcId) {
		this.stcId = stcId;
	}

	/**
	 * sourceBitmap must not be null. Unlike applyColorFilter, the filter is not stored.
	 */
	public void setStickerFilter(ColorMatrixColorFilter filter) {
		Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
		Canvas localCanvas = new Canvas(bitmap);
		Paint localPaint = new Paint();
		localPaint.setColorFilter(filter);
		Matrix matr = new Matrix();
		localCanvas.drawBitmap(sourceBitmap, matr, localPaint);
		mainImageView.setImageBitmap(bitmap);
	}

	public void setStrPath(String str) {
		filePath = str;
	}

	public void setSubKeyundoredo(String subKey) {
		this.subKey = subKey;
	}

	public void setTintColor(int tintColor) {
		this.tintColor = tintColor;
	}

	public void setTopBottomShadow(float val) {
		shadowOffsetY = val;
		updateShadow();
	}

	public void setType(String stcType) {
		stickerType = stcType;
	}

	/**
	 * Scales only the image view by a whole-number factor; the border and handles keep their size.
	 */
	public void setZoom(int zoom) {
		float scale = zoom;
		mainImageView.setScaleX(scale);
		mainImageView.setScaleY(scale);
	}

	/**
	 * Scales the whole sticker, including border and handles. Layout size and getWidth stay as
	 * they were.
	 */
	public void setZoomInOut(float val) {
		setScaleX(val);
		setScaleY(val);
	}

	/**
	 * Toggles the image view's rotationX between 0 and 180 and returns the new angle. Any angle
	 * other than exactly 180, such as 90, goes to 180.
	 */
	public Float flipVertical() {
		float currentRotation = mainImageView.getRotationX();

		// Exact float comparison; the angle is only ever set to 0 or 180 by this method.
		if (currentRotation == 180) {
			currentRotation = 0.0f;
		} else {
			currentRotation = 180.0f;
		}

		mainImageView.setRotationX(currentRotation);
		mainImageView.invalidate();
		requestLayout();
		return currentRotation;
	}

	public void alignToRight(int screenWidth, int screenHeight) {
		getX();
		float y = getY();
		float sub = Math.abs((float) (screenWidth - getWidth()));
		setY(y);
		setX(sub);
	}

	/**
	 * Toggles rotationY between 0 and -180. A stored +180 does not match, so it goes to -180.
	 */
	public Float flipHorizontal() {
		float currentRotation = mainImageView.getRotationY();

		// Exact comparison with -180; any other angle counts as unflipped.
		if (currentRotation == -180) {
			currentRotation = 0.0f;
		} else {
			currentRotation = -180.0f;
		}

		mainImageView.setRotationY(currentRotation);
		mainImageView.invalidate();
		requestLayout();
		return currentRotation;
	}

	public void alignToTop(int screenWidth, int screenHeight) {
		float x = getX();
		getY();
		Math.abs((float) (screenWidth - getWidth()));
		setY(0);
		setX(x);
	}

	/**
	 * Offset strings have the same "x,y" form as the others: for a 1080x1920 parent and a 400x300
	 * sticker, bottom-centre gives "340.0,1620.0".
	 */
	public String bottomCenterOffset(int parentWidth, int parentHeight) {
		float y = Math.abs((float) (parentHeight - getHeight()));
		float x = Math.abs((float) (parentWidth / 2) - (getWidth() / 2));
		return x + "," + y;
	}

	/**
	 * For a 1080x1920 parent and a 400x300 sticker this gives "340.0,810.0".
	 */
	public String middleCenterOffset(int parentWidth, int parentHeight) {
		float y = Math.abs((float) (parentHeight / 2) - (getHeight() / 2));
		float x = Math.abs((float) (parentWidth / 2) - (getWidth() / 2));
		return x + "," + y;
	}

	/**
	 * Stores the filter, then a non-empty flag shows a filtered copy of sourceBitmap. An empty
	 * flag also sets the filter as the layer paint. checkforstc must not be null.
	 */
	public void applyColorFilter(ColorMatrixColorFilter filter, String checkforstc) {
		colorFilter = filter;

		if (!checkforstc.equals("")) {
			if (sourceBitmap != null) {
				Bitmap newSourceImage = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
				Canvas localCanvas = new Canvas(newSourceImage);
				Paint localPaint = new Paint();
				localPaint.setColorFilter(filter);
				Matrix matr = new Matrix();
				localCanvas.drawBitmap(sourceBitmap, matr, localPaint);
				mainImageView.setImageBitmap(newSourceImage);
			}
		} else {
			if (checkforstc.equals("")) {
				if (sourceBitmap != null) {
					Bitmap newSourceImage = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
					Canvas localCanvas = new Canvas(newSourceImage);
					Paint localPaint = new Paint();
					localPaint.setColorFilter(filter);
					Matrix matr = new Matrix();
					localCanvas.drawBitmap(sourceBitmap, matr, localPaint);
					mainImageView.setImageBitmap(newSourceImage);
				}
			}
			Paint paint = new Paint();
			paint.setColorFilter(filter);
			mainImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
		}
	}

	public String topCenterOffset(int parentWidth, int parentHeight) {
		float x = Math.abs((float) (parentWidth / 2) - (getWidth() / 2));
		return x + ",0";
	}

	/**
	 * Preview from originalBitmap. When the original is missing or has zero size, it returns a
	 * blank 250x250 bitmap rather than null.
	 */
	public Bitmap createColorFilterBitmap(ColorMatrixColorFilter filter, String str) {
		if (this.originalBitmap != null && this.originalBitmap.getWidth() > 0 && this.originalBitmap.getHeight() > 0) {
			Bitmap localBitmap = Bitmap.createBitmap(this.originalBitmap.getWidth(), this.originalBitmap.getHeight(), this.originalBitmap.getConfig());
			Canvas localCanvas = new Canvas(localBitmap);
			Paint localPaint = new Paint();
			localPaint.setColorFilter(filter);
			Matrix localMatrix = new Matrix();
			localCanvas.drawBitmap(this.originalBitmap, localMatrix, localPaint);
			return localBitmap;
		}

		// The new bitmap is transparent and the canvas draws nothing into it.
		Bitmap localBitmap = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
		new Canvas(localBitmap);
		return localBitmap;
	}

	public String bottomLeftOffset(int parentWidth, int parentHeight) {
		float y = Math.abs((float) (parentHeight - getHeight()));
		return "0," + y;
	}

	/**
	 * Tinted preview from originalBitmap with SRC_ATOP, so transparent pixels stay clear. Returns
	 * null without an original.
	 */
	public Bitmap createTintBitmap(int tintColor, String str) {
		if (this.originalBitmap != null) {
			Bitmap localBitmap = Bitmap.createBitmap(this.originalBitmap.getWidth(), this.originalBitmap.getHeight(), this.originalBitmap.getConfig());
			Canvas localCanvas = new Canvas(localBitmap);
			Paint localPaint = new Paint();
			localPaint.setColorFilter(new PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP));
			Matrix matrixPaint = new Matrix();
			localCanvas.drawBitmap(this.originalBitmap, matrixPaint, localPaint);
			return localBitmap;
		}
		return null;
	}

	/**
	 * For a 1920 px parent and a 300 px sticker this gives "0,810.0".
	 */
	public String leftMiddleOffset(int parentWidth, int parentHeight) {
		float y = Math.abs((float) (parentHeight / 2) - (getHeight() / 2));
		return "0," + y;
	}

	/**
	 * Same toggle as flipHorizontal without returning the angle.
	 */
	public void toggleFlipHorizontal() {
		float currentRotation = mainImageView.getRotationY();
		if (currentRotation == -180) {
			currentRotation = 0.0f;
		} else {
			currentRotation = -180.0f;
		}

		mainImageView.setRotationY(currentRotation);
		mainImageView.invalidate();
		requestLayout();
	}

	/**
	 * Scale reports from StickerTouchListener are ignored; corner resizing goes through
	 * ResizeTouchListener.
	 */
	@Override
	public void onScaleChanged(View view, float rotation) {
	}

	/**
	 * Top-left offset in the same "x,y" form as the other offset methods.
	 */
	public String getlefttop() {
		return 0 + "," + 0;
	}

	// Resizes the sticker while one of the corner handles is dragged
	public class ResizeTouchListener implements OnTouchListener {
		/**
		 * Created once in the field initialiser and shared by all four corner handles.
		 */
		ResizeTouchListener() {
		}

		@Override
		@SuppressLint({"NewApi"})
		public boolean onTouch(View view, MotionEvent motionEvent) {
			// view is the handle being dragged, so its parent is this sticker.
			StickerView parent = (StickerView) view.getParent();
			int rawX = (int) motionEvent.getRawX();
			int rawY = (int) motionEvent.getRawY();
			// The sticker's own layout params are changed in place on each move and set again with
			// setLayoutParams.
			LayoutParams params = (LayoutParams) StickerView.this.getLayoutParams();
			// Each event checks again whether the corner handles fit the current layout size.
			StickerView.this.updateHandlesWhenReady(params.width, params.height);
			int i = 0;
			switch (motionEvent.getAction()) {
				// Records the raw touch point, the size and the margins at gesture
				// start. Every move is measured against these values, not against the previous
				// move event.
				case MotionEvent.ACTION_DOWN:
					// Hides the handles for the length of the drag; restoreHandleVisibility brings
					// some back on ACTION_UP.
					dimHandles();

					if (parent != null) {
						// Stops ancestors from taking over the gesture, so every move reaches this
						// handle.
						parent.requestDisallowInterceptTouchEvent(true);
					}

					if (stickerListener != null) {
						stickerListener.onScaleDown(StickerView.this);
					}

					StickerView.this.invalidate();
					StickerView stickerView = StickerView.this;
					// Raw screen coordinates are used, so the measurement is not affected by the
					// view's own rotation or movement.
					stickerView.touchStartX = rawX;
					stickerView.touchStartY = rawY;
					stickerView.startWidth = stickerView.getWidth();
					stickerView.startHeight = stickerView.getHeight();
					StickerView.this.getLocationOnScreen(new int[2]);
					stickerView.initialLeftMargin = params.leftMargin;
					stickerView.initialTopMargin = params.topMargin;
					break;
				// Commits the layout size as the stored size and as
				// lastWidth/lastHeight, so the next drag's ratio and origin start from here.
				case MotionEvent.ACTION_UP:
					restoreHandleVisibility();

					StickerView stickerView2 = StickerView.this;
					// The layout params hold the last size applied during the move, which becomes
					// the committed size.
					stickerView2.stickerWidth = stickerView2.getLayoutParams().width;
					stickerView2.stickerHeight = stickerView2.getLayoutParams().height;
					stickerView2.leftMargin = ((LayoutParams) stickerView2.getLayoutParams()).leftMargin;
					stickerView2.topMargin = ((LayoutParams) stickerView2.getLayoutParams()).topMargin;
					stickerView2.positionString = String.valueOf(stickerView2.leftMargin) + "," + String.valueOf(stickerView2.topMargin);
					// The next drag scales from this size, and posX/posY record the corner the
					// next drag keeps fixed.
					stickerView2.lastWidth = stickerView2.stickerWidth;
					stickerView2.lastHeight = stickerView2.stickerHeight;
					stickerView2.posX = stickerView2.getX();
					stickerView2.posY = stickerView2.getY();

					// The handle's tag is stored in pendingCount with its corner point. onTouchUp
					// later publishes the same corner.
					if (((Integer) view.getTag()).intValue() == 1) {
						PosterUtils.pendingCount = 1;
						PosterUtils.touchX = getX();
						PosterUtils.touchY = getY();
					} else if (((Integer) view.getTag()).intValue() == 2) {
						PosterUtils.pendingCount = 2;
						PosterUtils.touchX = getX() + getWidth();
						PosterUtils.touchY = getY();
					} else if (((Integer) view.getTag()).intValue() == 3) {
						PosterUtils.pendingCount = 3;
						PosterUtils.touchX = getX();
						PosterUtils.touchY = getY() + getHeight();
					} else if (((Integer) view.getTag()).intValue() == 4) {
						PosterUtils.pendingCount = 4;
						PosterUtils.touchX = getX() + getWidth();
						PosterUtils.touchY = getY() + getHeight();
					}

					{
						// One undo record per finished resize, holding the final size and
						// position. It also carries the sticker's opacity, tint, source bitmap,
						// tag and snapshot.
						UndoRedoAllData createInfo = new UndoRedoAllData();
						createInfo.setSubKeyundoredo("ImageSticker_editing_Resizestc");
						createInfo.setType("IMAGE_STICKER_All");
						createInfo.setResizableStickerView(parent);

						createInfo.setStickerwidth(getWidth());

						createInfo.setOpacityseekval(parent.getSetOpacityseekval());
						createInfo.setTintColor(parent.getTintColor());

						createInfo.setStickerheight(getHeight());
						createInfo.setStcposx(getX());
						createInfo.setStcposy(getY());
						parent.getComponentInfo().setSourceBitmap(parent.getComponentInfo().getSourceBitmap());
						createInfo.setReplaceBitmap(parent.getComponentInfo().getSourceBitmap());
						createInfo.setReplacepath(parent.getComponentInfo().getStickerTag());
						createInfo.setCheckforstc(parent.getCheckforstc());
						createInfo.setComponentInfo(parent.getComponentInfo());
						createInfo.setUndoRedoId(parent.getId());
						createInfo.setMainview(parent);

						// The record is pushed before onScaleUp, so the listener can already see
						// it.
						PosterConstant.AddUndoReduData(createInfo);
					}

					// Publishes the final edges, as onTouchUp does after a body drag.
					PosterUtils.zoomScale = getX();
					PosterUtils.zoomMin = getY();
					PosterUtils.startY = getX();
					PosterUtils.startX = getY() + getHeight();
					PosterUtils.zoomMax = getX() + getWidth();
					PosterUtils.rotationStep = getY();
					PosterUtils.lastX = getX() + getWidth();
					PosterUtils.lastY = getY() + getHeight();

					// Last step of the gesture, after sizes, statics and the undo record are in
					// place.
					if (StickerView.this.stickerListener != null) {
						StickerView.this.stickerListener.onScaleUp(StickerView.this);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					dimHandles();

					if (parent != null)
						parent.requestDisallowInterceptTouchEvent(true);

					if (stickerListener != null) {
						stickerListener.onScaleMove(StickerView.this);
					}

					StickerView stickerView4 = StickerView.this;
					// Angle of the drag vector, changed from -180..180 to 0..360.
					float degrees = (float) Math.toDegrees(Math.atan2((double) (rawY - stickerView4.touchStartY), (double) (rawX - stickerView4.touchStartX)));
					if (degrees < 0.0f) {
						degrees += 360.0f;
					}
					int sin = rawX - StickerView.this.touchStartX;
					int cos2 = rawY - StickerView.this.touchStartY;
					// Projects the drag onto the sticker's rotated x axis. With rotation 0, a drag
					// of (30, 40) is 50 px at 53.13 degrees and projects to 30. With rotation 90,
					// a drag of (0, 50) projects to 50.
					i = (int) (Math.sqrt((double) ((sin * sin) + (cos2 * cos2))) * Math.cos(Math.toRadians(degrees - StickerView.this.getRotation())));
					Math.sqrt((double) ((i * i) + (cos2 * cos2)));
					Math.sin(Math.toRadians(degrees - StickerView.this.getRotation()));
					// Width changes by twice the projection. Handles 1 and 3 grow when dragged
					// toward negative x. With startWidth 400 and a projection of 30, handle 4
					// gives 460 and handle 1 gives 340.
					if (((Integer) view.getTag()).intValue() == 1) {
						cos2 = StickerView.this.startWidth + (-i * 2);
					} else if (((Integer) view.getTag()).intValue() == 2) {
						cos2 = StickerView.this.startWidth + (i * 2);
					} else if (((Integer) view.getTag()).intValue() == 3) {
						cos2 = StickerView.this.startWidth + (-i * 2);
					} else {
						cos2 = StickerView.this.startWidth + (i * 2);
					}
					sin = stickerView4.startHeight;
					// A candidate width not above handleSize is dropped, and the previous width
					// stays.
					if (cos2 > stickerView4.handleSize) {
						params.width = cos2;
					}
					// The guard rules out division by zero. Height keeps the lastWidth:lastHeight
					// ratio in integer maths: 400x300 resized to width 460 gives 345.
					if (StickerView.this.lastHeight >= 1 && params.width >= 1 && StickerView.this.lastWidth >= 1) {
						params.height = (StickerView.this.lastHeight * params.width) / StickerView.this.lastWidth;
						StickerView.this.setLayoutParams(params);

						// Shifts the view so the opposite corner stays put. From 400x300 to
						// 460x345 at posX 100, posY 200, handle 1 moves the view to (40, 155).
						// Handle 4 moves nothing, so the sticker grows toward the bottom-right.
						if (((Integer) view.getTag()).intValue() == 1) {
							StickerView.this.setX(StickerView.this.posX - ((float) (params.width - StickerView.this.lastWidth)));
							StickerView.this.setY(StickerView.this.posY - ((float) (params.height - StickerView.this.lastHeight)));
						} else if (((Integer) view.getTag()).intValue() == 2) {
							StickerView.this.setY(StickerView.this.posY - ((float) (params.height - StickerView.this.lastHeight)));
						} else if (((Integer) view.getTag()).intValue() == 3) {
							StickerView.this.setX(StickerView.this.posX - ((float) (params.width - StickerView.this.lastWidth)));
						}

						PosterUtils.zoomScale = getX();
						PosterUtils.zoomMin = getY();
						PosterUtils.startY = getX();
						PosterUtils.startX = getY() + getHeight();

						PosterUtils.zoomMax = getX() + getWidth();
						PosterUtils.rotationStep = getY();

						PosterUtils.lastX = getX() + getWidth();
						PosterUtils.lastY = getY() + getHeight();

						if (((Integer) view.getTag()).intValue() == 1) {
							PosterUtils.pendingCount = 1;
							PosterUtils.touchX = getX();
							PosterUtils.touchY = getY();
						} else if (((Integer) view.getTag()).intValue() == 2) {
							PosterUtils.pendingCount = 2;
							PosterUtils.touchX = getX() + getWidth();
							PosterUtils.touchY = getY();
						} else if (((Integer) view.getTag()).intValue() == 3) {
							PosterUtils.pendingCount = 3;
							PosterUtils.touchX = getX();
							PosterUtils.touchY = getY() + getHeight();
						} else if (((Integer) view.getTag()).intValue() == 4) {
							PosterUtils.pendingCount = 4;
							PosterUtils.touchX = getX() + getWidth();
							PosterUtils.touchY = getY() + getHeight();
						}

						// Triggers the sticker's long-click handling on every move that resized
						// it.
						performLongClick();
					}
					break;
			}
			// Every event is consumed. ACTION_CANCEL has no case, so a cancelled drag keeps its
			// last size without a commit or an undo record.
			return true;
		}
	}

	/**
	 * Corner drags call onScaleDown, then onScaleMove on each move, then onScaleUp after the undo
	 * record. Body drags call the three touch methods. onDelete follows removal from the parent.
	 */
	public interface StickerListener {
		void onDelete();

		void onScaleDown(View view);

		void onScaleMove(View view);

		void onScaleUp(View view);

		void onTouchDown(View view);

		void onTouchMove(View view);

		void onTouchUp(View view);
	}
}
