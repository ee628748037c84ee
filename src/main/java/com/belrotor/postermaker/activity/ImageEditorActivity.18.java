package com.belrotor.postermaker.activity;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.belrotor.postermaker.NewAdded.Modelclass.Colorpickerhori.HuePicker;
import com.belrotor.postermaker.NewAdded.Modelclass.Colorpickerhori.SatValPicker;
import com.belrotor.postermaker.NewAdded.seekbar.RangeChangeListener;
import com.belrotor.postermaker.NewAdded.seekbar.RangeSeekBar;
import com.belrotor.postermaker.editor.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.elements.ColorSelectAdapter;
import app.audio.AudioLoader;
import app.audio.LocalAudioAdapter;
import base.BaseActivity;
import app.bitmap.PosterUtils;
import app.bitmap.TextStickerEffects;
import app.picker.FontDownloader;
import layerButton.ItemClickListener;
import sheet.AudioSheetAdapter;
import app.sticker2.StickerView;
import app.listener.TextStickerView;

public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, FontDownloader.FontLoadListener, StickerView.StickerListener, TextStickerView.StickerListener, View.OnLongClickListener, AudioLoader.LoadCallback, LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener {

    public static FrameLayout canvasLayout;
    public static FrameLayout containerLayout;
    boolean isShadowEditing = false;
    public ImageView backgroundPreview;

    private RelativeLayout editorRootLayout;
    public RelativeLayout bottomPanelLayout, textLayout;

    private LinearLayout bottomToolbar;
    public ImageView editorImage, colorChoosableImage, currentTextColorImage, selectedColorImage, colorPickerImage;
    public View bottomPanelView;
    public TextView hintText;
    private RecyclerView fontRecyclerView;
    public RelativeLayout edgePanel, colorBarLayout, textFilterBackLayout, allFilterAdjustLayout, colorChoosableLayout2;
    public String defaultTag = "nnnnn";
    public SatValPicker satValPicker;
    public HuePicker huePicker;
    public int selectedColorIndex;
    private int currentMode;
    public float scaleY = 1.0f;
    public String currentText = "";
    public boolean isEdited = false;

    public int selectedIndex3 = 0;
    public RangeSeekBar shadowOffsetSeekBar, rangeSeekBar, shadowBlurSeekBar, shadowTransparencySeekBar;
    public int blurValue = 0;

    public int layerIndex = 0;
    public int capsIndex = 0;
    public int lastShadowProgress = -1; // start with no progress

    public LinearLayout blendPanel, colorPanel;

    private ImageView alignButton, letterSpacingButton, echoToggleButton;
    public RelativeLayout shadowDirectionTop, shadowDirectionRight, shadowDirectionLeft, shadowDirectionBottom;
    private ImageView alignMenuIcon, alignIcon, rightFlipButton;
    public TextView shadowLabel;

    private ImageView downloadButton;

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
                        TextStickerEffects.previewShadowColor(canvasLayout, color);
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
        colorAdapter.setItemClickListener(new ItemClickListener() {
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
                TextStickerEffects.applyShadowDirection(canvasLayout, leftValue);
            }

            @Override
            public void onTouchReleased(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onTouchPressed(RangeSeekBar view, boolean isLeft) {
            }
        });
        shadowOffsetSeekBar.setOnRangeChangedListener(new RangeChangeListener() {

            @Override
            public void onTouchReleased(RangeSeekBar view, boolean isLeft) {
                // Live changes happen in onRangeChanged, and the value is saved only when the
                // touch is released. The blur and transparency bars follow the same split.
                TextStickerEffects.saveShadowOffset(canvasLayout, view);
            }

            @Override
            public void onTouchPressed(RangeSeekBar view, boolean isLeft) {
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
            public void onTouchReleased(RangeSeekBar view, boolean isLeft) {
                TextStickerEffects.saveShadowBlur(canvasLayout, view);
            }

            @Override
            public void onTouchPressed(RangeSeekBar view, boolean isLeft) {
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
            public void onTouchReleased(RangeSeekBar view, boolean isLeft) {
                TextStickerEffects.saveShadowTransparency(canvasLayout, view);
            }

            @Override
            public void onTouchPressed(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                TextStickerEffects.applyShadowTransparency(canvasLayout, leftValue);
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

    public ImageView filterBackImage;
    private LinearLayout toolsLayout;
    public RecyclerView colorRecyclerView;
}
