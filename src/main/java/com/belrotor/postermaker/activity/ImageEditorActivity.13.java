package com.belrotor.postermaker.activity;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.animation.Animation;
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
import audiosheet.AudioSheetAdapter;
import base.BaseActivity;
import app.picker.FontDownloader;
import app.bitmap.GlowEffects;
import app.bitmap.PosterUtils;
import app.bitmap.TextStickerEffects;
import layerButton.ItemClickListener;
import app.sticker2.StickerView;
import app.listener.TextStickerView;

/**
 * This is the poster editor screen. It acts as the listener for clicks, touches, font loading,
 * sticker events, audio loading and color picking. The border and echo panels for text stickers
 * are wired up here.
 */
public class ImageEditorActivity extends BaseActivity
        implements View.OnClickListener, View.OnTouchListener,
        FontDownloader.FontLoadListener, StickerView.StickerListener,
        TextStickerView.StickerListener,
        View.OnLongClickListener, AudioLoader.LoadCallback,
        LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener {

    public TextView captionText;
    public View bottomPanelView;
    private LinearLayout toolPanel;

    public RecyclerView borderColorRecycler;
    public RecyclerView echoColorRecycler;
    private RecyclerView fontRecyclerView;

    public View belowLineView;

    public ImageView echoSelectedColorIcon;
    public ImageView echoColorPickerIcon;
    public RangeSeekBar echoSeekBar;

    public LinearLayout borderSettingsLayout;
    public LinearLayout deletePanel;

    public ImageView echoTextColorIcon;
    public TextView statusText;
    public ImageView borderSelectedIcon;
    public ImageView gridButton;
    public ImageView accentImage;
    public RangeSeekBar borderSeekBar;

    private LinearLayout bottomToolbar;

    public RelativeLayout textLayout;

    public static FrameLayout containerLayout;
    public Bitmap originalBitmap;
    public Bitmap cropFilterBitmap;
    public static FrameLayout canvasLayout;
    public String defaultTag = "nnnnn";
    public ImageView capitalTextIcon;
    private TextView styleLabel;

    public ImageView backgroundImage;
    public ImageView backgroundPreview;

    public RelativeLayout allFilterAdjustLayout;

    public TextView borderLabel;
    public TextView echoLabel;

    public RelativeLayout alignPanel;
    public RelativeLayout borderPanel;

    public RelativeLayout echoPanel;
    public RelativeLayout bottomPanelLayout;

    private ImageView flipIcon;
    public RelativeLayout bottomPanel3;
    public ImageView echoIcon;
    public ImageView borderIcon;
    private ImageView alignIcon;

    public ImageView borderColorIcon;
    public View overlayView;
    public LinearLayout backgroundPanel;
    public RelativeLayout borderSelectionLayout;
    private ImageView alignRightButton2;
    public ImageView echoColorIcon;

    public String pendingLabel = "";
    public String currentEffectName = "";
    public int alignment = 0;
    public boolean hasEffectEnabled = false;
    public boolean echoActive = false;
    public boolean glowActive = false;

    public int undoCount;
    private int pendingCount;
    public int selectedColorIndex;
    int selectedIndex;
    public int capsIndex = 0;
    public int blurValue = 0;
    public int colorIndex = 0;
    public int selectedTab = 0;
    public int selectedIndex3 = 0;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float saturationValue = 1.0f;

    public RelativeLayout echoDirectionTopLayout;
    public RelativeLayout echoDirectionRightLayout;
    public RelativeLayout echoDirectionLeftLayout;
    public RelativeLayout echoDirectionBottomLayout;

    public RelativeLayout colorBarLayout;

    public SatValPicker satValPicker;
    public HuePicker huePicker;

    public RelativeLayout echoBackLayout;
    public RelativeLayout borderBackLayout2;

    public ImageView echoBackButton;
    public ImageView borderBackButton;

    public LinearLayout echoControls;
    public LinearLayout echoHiddenControls;

    public RelativeLayout borderColorLayout2;

    private ImageView alignRightButton;

    public RangeSeekBar echoDirectionSeekBar;

    private ImageView echoSelectedIcon;

    private Animation showAnimation;
    private LinearLayout toolsLayout;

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
            public void onStartTouch(RangeSeekBar view, boolean isLeft) {
                // The recording call runs once when the drag begins. The per-frame values in
                // onRangeChanged are applied without recording, so one drag yields one recorded
                // step.
                TextStickerEffects.applyBorderThicknessAndRecord(canvasLayout, view);
            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                GlowEffects.applyGlowStrength(leftValue, canvasLayout);
            }

            @Override
            public void onStopTouch(RangeSeekBar view, boolean isLeft) {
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
        // 8 is the value of View.GONE.
        bottomPanelView.setVisibility(8);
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
            public void onStartTouch(RangeSeekBar view, boolean isLeft) {
                // The offset is recorded once at touch start. applyEchoOffset below then updates
                // the stickers live on every move without recording.
                TextStickerEffects.applyEchoOffsetAndRecord(canvasLayout, view);
            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float progress, float delta, boolean fromUser) {
                TextStickerEffects.applyEchoOffset(canvasLayout, progress);
            }

            @Override
            public void onStopTouch(RangeSeekBar view, boolean isLeft) {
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
            public void onStartTouch(RangeSeekBar view, boolean isLeft) {
                // The direction is recorded once at touch start. Each move only applies the live
                // progress value.
                TextStickerEffects.applyEchoDirectionAndRecord(canvasLayout, view);
            }

            @Override
            public void onRangeChanged(RangeSeekBar view, float progress, float delta, boolean fromUser) {
                TextStickerEffects.applyFilterStrength(canvasLayout, progress);
            }

            @Override
            public void onStopTouch(RangeSeekBar view, boolean isLeft) {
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

}
