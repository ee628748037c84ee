package com.belrotor.postermaker.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrotor.postermaker.AspectRatioImageView;
import com.belrotor.postermaker.NewAdded.Anotherview.ColorPickView;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.NewAdded.seekbar.RangeChangeListener;
import com.belrotor.postermaker.NewAdded.seekbar.RangeSeekBar;
import com.belrotor.postermaker.audio.TrimAudioClass.newadded.WaveformView;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.fragment.ListFragment;
import com.safedk.android.utils.Logger;
import app.bitmap.LayoutConstraintHelper;
import utils.PanelConstraintHelper;
import app.bitmap.PosterUtils;
import app.bitmap.StickerUtils;
import app.picker.FontDownloader;
import app.audio.AudioLoader;
import app.audio.LocalAudioAdapter;
import sheet.AudioSheetAdapter;
import app.editor.adapter.FilterAdapter;
import app.listener.TextStickerView;

import app.sticker2.StickerView;
import java.io.File;

import base.BaseActivity;

/**
 * Editor screen for image stickers on the poster canvas. It binds the sticker tool panels, keeps
 * the current adjustment values in fields, and sends every edit to the children of
 * stickerContainer whose border is visible. Throughout this file, a visible border is how the
 * selected sticker is recognised.
 */
public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, FontDownloader.FontLoadListener, StickerView.StickerListener, TextStickerView.StickerListener, View.OnLongClickListener, AudioLoader.LoadCallback, LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener {

    /**
     * Static, so every instance of this activity reads and writes the same canvas, container and
     * waveform views.
     */
    public static RelativeLayout canvasLayout;
    public static FrameLayout stickerContainer;
    public static WaveformView waveformView;
    public ImageView filterIcon;
    public ImageView adjustIcon;
    public ImageView cropButton;
    public ImageView flipIcon;
    public ImageView deleteButton;
    public ImageView rotateIcon;
    public ImageView positionIcon;
    public ImageView transparencyIcon;
    public Bitmap sourceBitmap;
    public ImageView flipHorizontalIcon;
    public Bitmap cropFilterBitmap;
    public ImageView flipVerticalIcon;
    File outputFile;
    public View belowLineView;
    private boolean hasOriginalImage;
    private ImageView colorIcon;
    private boolean hasEffectEnabled;
    public int normalWidth;
    private ImageView colorPickerButton;
    private LinearLayout toolbarLayout;
    public int normalHeight;
    private RecyclerView colorGridRecycler;
    private LinearLayout bottomToolsLayout;
    public int canvasRightInitial;
    private LinearLayout colorTintLayout;
    private LinearLayout optionsLayout;
    public int canvasBottomInitial;
    public View overlayView;
    public LinearLayout adjustLayout;
    public int currentIndex;
    private LinearLayout menuLayout;
    public LinearLayout flipLayout;
    private LinearLayout controlsLayout;
    public LinearLayout opacityLayout;
    private LinearLayout settingsLayout;
    public LinearLayout rotationLayout;
    public LinearLayout orderPanel;
    public RangeSeekBar brightnessSeekBar;
    public RelativeLayout mainLayout;
    public RangeSeekBar blurSeekBar;
    public View replaceTargetView;
    private RelativeLayout editorRootLayout;
    public AspectRatioImageView aspectRatioImageView;
    public RangeSeekBar contrastSeekBar;
    public RangeSeekBar saturationSeekBar;
    public RelativeLayout editorRelativeLayout;
    public RangeSeekBar vignetteSeekBar;
    public RelativeLayout topLayout;
    public RangeSeekBar opacitySeekBar;
    private LinearLayout animationLayout;
    public RangeSeekBar rotationSeekBar;
    private LinearLayout nudgeLayout;
    private int counter;
    public View bottomPanelView;
    public RangeSeekBar xprocessSeekBar;
    private ImageView nudgeIcon;
    public int selectedItem;
    public ColorPickView colorPickView;
    public LottieAnimationView animationView;
    public TextView flipVerticalText;
    public LottieAnimationView gestureLottieView;
    private LinearLayout toolsLayout;
    public ImageView previewImage;
    public TextView flipHorizontalText;
    private RecyclerView recyclerView;
    public ImageView positionForwardButton;
    public ImageView backgroundImage;
    public ImageView positionBackwardButton;
    private ImageView selectedImage;
    public ImageView alignRightButton;
    public float zoomLevel;
    public ImageView alignCenterButton;
    private boolean fromReEdit;
    public ImageView alignLeftButton;
    private RelativeLayout headerLayout;
    public ImageView alignTopButton;
    private ImageView backArrow;
    public ImageView alignMiddleButton;
    public ImageView alignBottomButton;
    private FilterAdapter filterAdapter;
    public RelativeLayout animationContainer;
    private ImageView menuIcon;
    public RelativeLayout cropLayout;
    public TextView resetAdjustButton;
    private ImageView toolIcon;
    public Uri imageUri;
    private ImageView optionIcon;
    private ImageView actionIcon;
    public ListFragment listFragment;
    public RelativeLayout stickerFieldsLayout;
    private ImageView panelIcon;
    public ImageView frameImage;
    public RelativeLayout flipVerticalLayout;
    private ImageView editIcon;
    public RelativeLayout flipHorizontalLayout;
    public ImageView undoButton;
    public ImageView copyIcon;
    public ImageView redoButton;
    public ImageView replaceIcon;
    public RelativeLayout bottomPanelLayout;
    public ImageView downloadButton;
    /**
     * Starts non-empty, so every branch guarded by !defaultTag.equals("") runs unless other code
     * clears the tag. It is also passed as the tag argument to StickerUtils and to the sticker
     * render calls.
     */
    public String defaultTag = "nnnnn";
    /**
     * These three start at 1.0f, the same values the reset handler passes to applyColorFilter.
     * When one adjust slider is released, the other two are copied onto the sticker from these
     * fields.
     */
    public float contrastValue = 1.0f;
    public float brightnessValue = 1.0f;
    public float saturationValue = 1.0f;
    /**
     * Start positions for the adjust sliders. bindViews casts each to int and divides by 5 before
     * calling percentOf.
     */
    public float contrastProgress = 50f;
    public float brightnessProgress = 0f;
    public float saturationProgress = 50f;
    public String imageFormat = "jpeg";
    public int selectedColorIndex = 0;
    public int blurValue = 0;
    public int autoIdCounter = 0;
    public int selectedPosition = 0;
    public int rowIndex = 0;
    public int columnIndex = 0;
    public int itemCount = 0;
    public String pendingLabel = "";
    public float maxProgress = 100f;
    /**
     * Opaque black, 0xFF000000, until the color picker reports a choice.
     */
    public int tintColor = Color.parseColor("#000000");
    public int selectedIndex = 0;
    public int currentRequestCode = -1;
    public int pendingCount = 0;
    public String selectedValue = "0";
    public float rotationAngle = 0f;
    public String selectedPath = "";
    /**
     * The opacity slider starts at 100. The rotation slider is set to 0 separately in bindViews.
     */
    public float defaultOpacity = 100f;
    boolean isAnimationPlaying = false;

    /**
     * Finds the sticker tool views, attaches all their listeners, and builds the color grid last.
     * Call it only after the content view is set. rotateIcon, deleteButton, animationView,
     * nudgeIcon, animationLayout, nudgeLayout and bottomToolsLayout are not looked up here but are
     * used directly in this method, so they must already be assigned. editorRootLayout, cropLayout
     * and the other layouts used inside the handlers must be assigned before the first tap.
     */
    public void bindViews() {

        colorIcon = (ImageView) findViewById(R.id.imgstc_colortint);
        colorGridRecycler = (RecyclerView) findViewById(R.id.recycle_color_imagetint);
        colorPickerButton = (ImageView) findViewById(R.id.imgcolorpicker_imagetint);
        colorTintLayout = (LinearLayout) findViewById(R.id.lin_lay_imagestickercolortint);
        stickerFieldsLayout = (RelativeLayout) findViewById(R.id.rel_hrzonal_imgstcfields_main);
        flipLayout = (LinearLayout) findViewById(R.id.lin_lay_imagestickerflip);
        adjustLayout = (LinearLayout) findViewById(R.id.lin_lay_imagestickeradjust);
        orderPanel = (LinearLayout) findViewById(R.id.layMenupositionsticker_imgstc);
        brightnessSeekBar = (RangeSeekBar) findViewById(R.id.seekbarimagestc_adjust_brightness);
        contrastSeekBar = (RangeSeekBar) findViewById(R.id.seekbarimagestc_adjust_contrast);
        saturationSeekBar = (RangeSeekBar) findViewById(R.id.seekbarimagestc_adjust_saturations);
        vignetteSeekBar = (RangeSeekBar) findViewById(R.id.seekbarimagestc_adjust_vignette);
        blurSeekBar = (RangeSeekBar) findViewById(R.id.seekbarimagestc_adjust_blur);
        xprocessSeekBar = (RangeSeekBar) findViewById(R.id.seekbarimagestc_adjust_xprocess);
        opacitySeekBar = (RangeSeekBar) findViewById(R.id.seekbarimgstcOpacity);
        rotationSeekBar = (RangeSeekBar) findViewById(R.id.seekbarimgstcrotation);

        opacityLayout = (LinearLayout) findViewById(R.id.layImagestickerControlOpacity);
        rotationLayout = (LinearLayout) findViewById(R.id.layImagestickerControlrotation);
        flipHorizontalLayout = (RelativeLayout) findViewById(R.id.relfliphorizontal);
        flipVerticalLayout = (RelativeLayout) findViewById(R.id.relflipvertical);
        flipVerticalIcon = (ImageView) findViewById(R.id.imgflipvertical);
        flipHorizontalIcon = (ImageView) findViewById(R.id.imgfliphorizontal);
        flipVerticalText = (TextView) findViewById(R.id.textflipvertical);
        flipHorizontalText = (TextView) findViewById(R.id.textfliphori);

        colorPickView = findViewById(R.id.colorPicker);

        positionForwardButton = (ImageView) findViewById(R.id.img_position_forward_imgstc);
        positionBackwardButton = (ImageView) findViewById(R.id.img_position_backward_imgstc);

        alignRightButton = ( ImageView)findViewById(R.id.img_position_align_right_imgstc);
        alignCenterButton = ( ImageView)findViewById(R.id.img_position_align_center_imgstc);
        alignLeftButton = ( ImageView)findViewById(R.id.img_position_align_left_imgstc);
        alignTopButton = ( ImageView)findViewById(R.id.img_position_align_top_imgstc);
        alignMiddleButton = ( ImageView)findViewById(R.id.img_position_align_middle_imgstc);
        alignBottomButton = ( ImageView)findViewById(R.id.img_position_align_bottum_imgstc);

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
                                sc.alignTop(canvasRightInitial, canvasBottomInitial);
                            } else {
                                sc.alignTop(normalWidth, normalHeight);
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
                                sc.alignMiddle(canvasRightInitial, canvasBottomInitial);
                            } else {
                                sc.alignMiddle(normalWidth, normalHeight);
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
                                sc.alignBottom(canvasRightInitial, canvasBottomInitial);
                            } else {
                                sc.alignBottom(normalWidth, normalHeight);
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
                                sc.alignRight(canvasRightInitial, canvasBottomInitial);
                            } else {
                                sc.alignRight(normalWidth, normalHeight);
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
                                sc.alignCenter(canvasRightInitial, canvasBottomInitial);
                            } else {
                                sc.alignCenter(normalWidth, normalHeight);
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
                                sc.alignLeft(canvasRightInitial, canvasBottomInitial);
                            } else {
                                sc.alignLeft(normalWidth, normalHeight);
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
                LayoutConstraintHelper.showChildById(colorTintLayout.getId(), editorRootLayout);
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
                            if (BitmapFactory.decodeFile(((StickerView) childView).getComponentInfo().getOriginalPath(),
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
                PanelConstraintHelper.applyConstraint( bottomToolsLayout.getId(),editorRootLayout);

                scaleBackground(0.8f);
            }
        });

        resetAdjustButton = (TextView) findViewById(R.id.resetadjust);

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
                brightnessSeekBar.setProgress(percentOf((int) brightnessProgress / 5, 100));
                contrastSeekBar.setProgress(percentOf((int) contrastProgress / 5, 100));
                saturationSeekBar.setProgress(percentOf((int) saturationProgress / 5, 100));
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
                                    sc.applyColorFilter(1f, 1f, 1f, "edit");
                                    // This render is overwritten two lines below by the preset
                                    // render. After the reset, cropFilterBitmap therefore holds
                                    // the result of filter preset 0.
                                    cropFilterBitmap = sc.renderFilteredBitmap(1f, 1f, 1f, "edit");
                                    sc.applyFilterPreset(PosterUtils.filterPresets[0],checkForTag);
                                    cropFilterBitmap = sc.applyFilterBitmap(PosterUtils.filterPresets[0],checkForTag);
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
                                        saveMood.setReplaceBitmap(sc.getComponentInfo().getBitmap());
                                        saveMood.setReplacepath(sc.getComponentInfo().getPath());
                                    }

                                } else {
                                    // Stickers tagged "elementstc" get no cached render. Their
                                    // undo entry keeps the component bitmap and path, and only the
                                    // neutral filter and preset 0 are applied.
                                    saveMood.setReplaceBitmap(sc.getComponentInfo().getBitmap());
                                    saveMood.setReplacepath(sc.getComponentInfo().getPath());
                                    sc.applyColorFilter(1f, 1f, 1f, "edit");
                                    sc.applyFilterPreset(PosterUtils.filterPresets[0],checkForTag);

                                }
                            } else {

                                sc.applyColorFilter(1f, 1f, 1f, "edit");
                                sc.applyFilterPreset(PosterUtils.filterPresets[0],defaultTag);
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
        brightnessSeekBar.setProgress(percentOf((int) brightnessProgress / 5, 100));
        contrastSeekBar.setProgress(percentOf((int) contrastProgress / 5, 100));
        saturationSeekBar.setProgress(percentOf((int) saturationProgress / 5, 100));
        brightnessSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Live preview while dragging, with the value truncated to int, so 42.9 becomes
                // 42. The undo entry is written only on release.
                applyBrightness((int) leftValue);
            }

            @Override
            public void onStartTracking(RangeSeekBar view, boolean isLeft) {

            }

            // On release the value is committed to each selected image sticker, and one undo entry
            // per sticker is saved. Saturation and contrast come from the fields, not from their
            // sliders.
            @Override
            public void onStopTracking(RangeSeekBar view, boolean isLeft) {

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
                                        saveMood.setReplaceBitmap(sc.getComponentInfo().getBitmap());
                                        saveMood.setReplacepath(sc.getComponentInfo().getPath());
                                    }
                                } else {
                                    saveMood.setReplaceBitmap(sc.getComponentInfo().getBitmap());
                                    saveMood.setReplacepath(sc.getComponentInfo().getPath());
                                }
                            }

                            StickerUtils.saveBrightnessUndo(saveMood,childView,view,saturationValue,contrastValue,defaultTag);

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
                applyAdjustments(contrast, brightnessValue, saturationValue);


            }

            @Override
            public void onStartTracking(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTracking(RangeSeekBar view, boolean isLeft) {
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
                                        saveMood.setReplaceBitmap(sc.getComponentInfo().getBitmap());
                                        saveMood.setReplacepath(sc.getComponentInfo().getPath());
                                    }
                                } else {
                                    saveMood.setReplaceBitmap(sc.getComponentInfo().getBitmap());
                                    saveMood.setReplacepath(sc.getComponentInfo().getPath());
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

                            sc.applyColorAdjust(contrastValue,brightnessValue,(int) leftValue,defaultTag);

                            if (!defaultTag.equals("")) {

                                String checkForTag = sc.getComponentInfo().getStickerTag();
                                if (!checkForTag.equals("elementstc")) {
                                    cropFilterBitmap = sc.renderColorAdjust(contrastValue, brightnessValue, (int) leftValue,checkForTag);
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void onStartTracking(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTracking(RangeSeekBar view, boolean isLeft) {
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
                                        saveMood.setReplaceBitmap(sc.getComponentInfo().getBitmap());
                                        saveMood.setReplacepath(sc.getComponentInfo().getPath());
                                    }
                                } else {
                                    saveMood.setReplaceBitmap(sc.getComponentInfo().getBitmap());
                                    saveMood.setReplacepath(sc.getComponentInfo().getPath());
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
            public void onStartTracking(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTracking(RangeSeekBar view, boolean isLeft) {



            }
        });



        blurSeekBar.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                StickerUtils.applyBlurToAll(stickerContainer,leftValue,ImageEditorActivity.this);
            }

            @Override
            public void onStartTracking(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTracking(RangeSeekBar view, boolean isLeft) {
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

                            sc.applyXprocessLevel(targetLevel,defaultTag);

                            if (!defaultTag.equals("")) {

                                String checkForTag = sc.getComponentInfo().getStickerTag();
                                if (!checkForTag.equals("elementstc")) {
                                    // Kept in cropFilterBitmap for the release handler below,
                                    // which caches it and stores it in the undo entry.
                                    cropFilterBitmap = sc.renderXprocess(targetLevel,checkForTag);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onStartTracking(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTracking(RangeSeekBar view, boolean isLeft) {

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
                                        saveMood.setReplaceBitmap(sc.getComponentInfo().getBitmap());
                                        saveMood.setReplacepath(sc.getComponentInfo().getPath());
                                    }
                                } else {
                                    saveMood.setReplaceBitmap(sc.getComponentInfo().getBitmap());
                                    saveMood.setReplacepath(sc.getComponentInfo().getPath());
                                }
                            }

                            StickerUtils.saveXprocessUndo(view,saveMood,defaultTag,saturationValue,contrastValue,childView);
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
            public void onStartTracking(RangeSeekBar view, boolean isLeft) {

            }



            @Override
            public void onStopTracking(RangeSeekBar view, boolean isLeft) {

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
            public void onStartTracking(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTracking(RangeSeekBar view, boolean isLeft) {

                StickerUtils.rotateSelectedFromSeekBar(stickerContainer,view);



            }
        });

        // Runs last, after every listener above is attached.
        setupColorGrid();
    }

}
