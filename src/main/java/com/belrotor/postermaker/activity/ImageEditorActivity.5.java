package com.belrotor.postermaker.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrotor.postermaker.AspectRatioImageView;
import com.belrotor.postermaker.NewAdded.Modelclass.Colorpickerhori.HuePicker;
import com.belrotor.postermaker.NewAdded.Modelclass.Colorpickerhori.SatValPicker;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.simplecropview.CropImageView;
import com.belrotor.postermaker.editor.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.audio.AudioLoader;
import app.audio.LocalAudioAdapter;
import base.BaseActivity;
import app.picker.FontDownloader;
import sheet.AudioSheetAdapter;
import app.sticker2.StickerView;
import app.listener.TextStickerView;
import app.bitmap.PosterUtils;

public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, FontDownloader.FontLoadListener,
        StickerView.StickerListener, TextStickerView.StickerListener, View.OnLongClickListener, AudioLoader.LoadCallback,
        LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener {
    /**
     * Static, so every instance of this activity shares these two views and the last assignment
     * wins.
     */
    public static RelativeLayout canvasLayout;
    public static FrameLayout stickerContainer;
    public Bitmap cropFilterBitmap;
    public Bitmap originalBitmap;
    /**
     * Set from the measured aspect-ratio view on its first pre-draw; 0 until then.
     */
    public int canvasWidth, canvasHeight;
    int selectedIndex;
    int canvasWidthLimit;
    public LinearLayout cropPanel;
    public ImageView cropSaveButton;
    public ImageView closeCropIcon;
    public CropImageView cropImageView;
    public RelativeLayout cropLayout;
    public RelativeLayout borderSelectionLayout;
    public AspectRatioImageView aspectRatioImageView;
    public View belowLineView;
    /**
     * Compared with child view ids to find the selected sticker.
     */
    public int selectedIndex2;
    public String selectedImagePath;
    public ImageView deleteButton;
    public SatValPicker satValPicker;
    public HuePicker huePicker;
    public RelativeLayout colorBarLayout;
    public int textColor2 = Color.parseColor("#000000");
    public float textOpacity = 100;
    public int blendMode = 0;
    public LinearLayout textPanel;
    public ImageView alignButton;
    public RelativeLayout alignPanel;
    public ImageView alignIcon;
    public RelativeLayout alignPanelTwo;
    public RelativeLayout textLayout, bottomPanel3;
    public ImageView boldButton;
    public ImageView underlineButton;
    public ImageView colorButton;
    public ImageView imgNewButton;
    public View overlayView;
    public String backgroundDrawable = "0";
    public String pendingPath = "";
    public ImageView backgroundImage;
    /**
     * In the same pixel units as MotionEvent coordinates. It serves both as the corner hit margin
     * and as the drag dead zone.
     */
    public int touchSlop = 90;
    public boolean isMultiTouchMode = false;
    public boolean isLandscape = false;
    public RelativeLayout bottomToolbar2;
    public ImageView backgroundPreview;
    public LinearLayout adjustLayout;
    public LinearLayout orderPanel;
    public LinearLayout opacityLayout;
    public LinearLayout layerPanel;
    public ImageView capsSmallButton;
    public RelativeLayout bottomPanelLayout;
    public View bottomPanelView;
    public LottieAnimationView loadingAnimation;
    public ImageView copyIcon2, replaceIcon, adjustIcon, cropButton, filterIcon, flipIcon, positionIcon, rotateIcon, transparencyIcon;
    public FontDownloader fontDownloader;
    private RelativeLayout bottomBarLayout;
    private ImageView colorIcon, layerIcon, opacityIcon, lockIcon;
    private Animation showAnimation;
    private LinearLayout toolPanel;
    private LinearLayout colorTintLayout;
    private LinearLayout bottomToolsLayout;
    private boolean fromReEdit;
    private String originalPath = "";
    private LinearLayout animationLayout;
    private LinearLayout optionsLayout;
    private LinearLayout toolsLayout;
    private RecyclerView fontRecyclerView;
    private ImageView nudgeIcon2;
    private boolean hasOriginalImage;
    boolean isEditing = false;

    /**
     * Selects the first TextStickerView with a visible border and stops there. StickerView
     * children are skipped, and nothing happens if no border is shown.
     */
    private void selectBorderedChild() {
        int childCount = ImageEditorActivity.stickerContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = ImageEditorActivity.stickerContainer.getChildAt(i);
            if (childAt instanceof TextStickerView && ((TextStickerView) childAt).getBorderVisibility()) {
                selectTextBorder((TextStickerView) childAt);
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
                ImageEditorActivity.this.alignPanelTwo.setVisibility(8);
                ImageEditorActivity.this.cropLayout.setVisibility(8);
                ImageEditorActivity.this.textLayout.setVisibility(8);
                ImageEditorActivity.this.bottomPanel3.setVisibility(0);
                ImageEditorActivity.this.overlayView.setVisibility(8);
                ImageEditorActivity.this.belowLineView.setVisibility(8);
                ImageEditorActivity.this.bottomPanelLayout.setVisibility(8);
                ImageEditorActivity.this.bottomPanelView.setVisibility(8);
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
        if (PosterUtils.limitJ < 1 || PosterUtils.limitH < 1) {
            return;
        }
        // ARGB_8888 uses 4 bytes per pixel, so 1080 × 1920 takes 8,294,400 bytes. The bitmap is
        // only a transparent placeholder; the canvas size comes from how the view measures with
        // it.
        Bitmap bitmap = Bitmap.createBitmap(PosterUtils.limitJ, PosterUtils.limitH, Bitmap.Config.ARGB_8888);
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
                // Pointer count lives in PosterUtils.lastIndex. getAction() is compared raw, so 0
                // and 1 are the first finger down and up, and 261 and 262 are a second pointer
                // going down and up at pointer index 1 only. Once the count passes 1, zoom is
                // enabled and false is returned so the zoom layout can take the gesture.
                int action = motionEvent.getAction();
                if (action == 0) {
                    int count = PosterUtils.lastIndex + 1;
                    PosterUtils.lastIndex = count;
                    if (count > 1) {
                        ImageEditorActivity.stickerContainer.requestDisallowInterceptTouchEvent(false);
                        PosterConstant.zoomLayout.setAllowZoom(true);
                        return false;
                    }
                } else if (action != 1) {
                    if (action != 261) {
                        if (action == 262) {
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
                this.borderSelectionLayout.setVisibility(0);
                this.toolPanel.setVisibility(0);
                this.toolPanel.setAnimation(this.showAnimation);
                this.bottomPanelLayout.setVisibility(0);
                this.bottomPanelView.setVisibility(0);
                this.textLayout.setVisibility(8);
                this.bottomPanel3.setVisibility(8);
                this.overlayView.setVisibility(8);
                this.belowLineView.setVisibility(8);
                this.bottomPanel3.setVisibility(8);
                this.animationLayout.setVisibility(8);
                this.optionsLayout.setVisibility(8);
                this.adjustLayout.setVisibility(8);
                this.colorTintLayout.setVisibility(8);
                this.bottomToolsLayout.setVisibility(8);
                this.cropPanel.setVisibility(8);
                this.opacityLayout.setVisibility(8);
                this.layerPanel.setVisibility(8);
                this.orderPanel.setVisibility(8);
                this.alignPanelTwo.setVisibility(8);
                this.textLayout.setVisibility(8);
                this.bottomPanel3.setVisibility(8);
                this.cropLayout.setVisibility(8);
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
                        this.selectedImagePath = stickerView.getComponentInfo().getImagePath();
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
                        stickerView.setStickerBitmap(this.cropFilterBitmap);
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
                    this.selectedImagePath = stickerView.getComponentInfo().getImagePath();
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
                    stickerView.setStickerBitmap(this.cropFilterBitmap);
                    stickerView.setCropfilterbitmapstore(this.cropFilterBitmap);
                    stickerView.setCropfilterbitmapstorePath(this.originalPath);
                    stickerView.setCheckIfOriginalAvailable(this.hasOriginalImage);
                }
            }
        }
    }

    /**
     * getColor(int, Theme) exists only from API 23, hence the version check. Flag 1024 is
     * FLAG_FULLSCREEN for the dialog window.
     */
    public void showColorPickerDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        if (Build.VERSION.SDK_INT >= 23) {
            dialog.getWindow().setStatusBarColor(getResources().getColor(R.color.white, getTheme()));
        } else {
            dialog.getWindow().setStatusBarColor(getResources().getColor(R.color.white));
        }
        dialog.getWindow().setFlags(1024, 1024);
        dialog.setContentView(R.layout.bottom_sheet_dialog);
        // The views are looked up after setContentView; before it they would be null. The fields
        // are overwritten on each open and so refer to the latest dialog.
        this.huePicker = (HuePicker) dialog.findViewById(R.id.hueBar);
        this.satValPicker = (SatValPicker) dialog.findViewById(R.id.satValBox);
        this.colorBarLayout = (RelativeLayout) dialog.findViewById(R.id.rel_colorbar_horizontal);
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
}
