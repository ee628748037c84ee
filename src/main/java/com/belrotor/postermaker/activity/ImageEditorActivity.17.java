package com.belrotor.postermaker.activity;

import android.graphics.PorterDuff;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.seekbar.RangeSeekBar;
import com.belrotor.postermaker.editor.R;
import app.bitmap.TextStickerEffects;

import app.sticker2.StickerView;

import base.BaseActivity;

import app.audio.AudioLoader;

import app.audio.LocalAudioAdapter;

import sheet.AudioSheetAdapter;

import app.picker.FontDownloader;

import app.listener.TextStickerView;

import app.elements.AnimationListAdapter;

/**
 * Poster editor screen. Through the listeners it implements, it handles its own clicks, touches
 * and long clicks, font download results, events from both sticker types, audio loading and
 * selection, and color picking.
 */
public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, FontDownloader.FontLoadListener, StickerView.StickerListener, TextStickerView.StickerListener, View.OnLongClickListener, AudioLoader.LoadCallback, LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener {
    /**
     * canvasLayout is static, so one value is shared by every instance of this activity, and it
     * stays reachable after the activity that set it is gone.
     */
    public static FrameLayout canvasLayout;
    private ImageView lineHeightIcon;
    public ImageView noFilterIcon;
    public ImageView noneShadowIcon;
    public TextView borderLabel;
    public ImageView editorImage;
    public LinearLayout borderSettingsLayout;
    public LinearLayout deletePanel;
    public ImageView glowSelectedIcon;
    public RangeSeekBar borderSeekBar;
    public ImageView borderSelectedIcon;
    public RelativeLayout bottomSheet;
    public ImageView backButton;
    public RelativeLayout colorChoosableLayout;
    public RelativeLayout filterSubPanel;
    public ImageView echoSelectedIcon;
    public ImageView glowColorChoosableIcon;
    public RelativeLayout echoSettingsLayout;
    public ImageView glitchSelectedIcon;
    public ImageView echoColorIcon;
    public ImageView editorPreview;
    public ImageView extraSelectedIcon;
    public TextView glowLabel;
    private LinearLayout bottomToolbar;
    public RelativeLayout allFilterAdjustLayout;
    public LinearLayout glowControls;
    public RelativeLayout edgePanel;
    public LinearLayout glowHiddenControls;
    public TextView echoLabel;
    public RangeSeekBar glowOffsetSeekBar;
    public RelativeLayout blendPanel;
    public LinearLayout echoControls;
    public GestureDetector gestureDetector;
    public ImageView capAllButton;
    public LinearLayout echoHiddenControls;
    private RelativeLayout bottomBarLayout;
    public ImageView colorChoosableImage;
    public RelativeLayout colorChoosableLayout2;
    public RangeSeekBar echoSeekBar;
    private RelativeLayout bottomSheetLayout;
    public RangeSeekBar echoOffsetSeekBar;
    public RelativeLayout bottomPanelLayout;
    public RelativeLayout sizePanel;
    public ImageView neonColorButton;
    public RelativeLayout glitchColorLayout;
    public View bottomPanelView;
    public TextView shadowLabel;
    public RelativeLayout colorChooseLayout;
    public LinearLayout colorPanel;
    private LinearLayout blankMarginView;
    public LinearLayout shadowHiddenControls;
    public ImageView colorChooseButton;
    private RecyclerView fontRecyclerView;
    private AnimationListAdapter animationHelper;
    public TextView neonLabel;
    public LinearLayout intensityControlsLayout;
    private ImageView opacityButton;
    public LinearLayout colorControlsLayout;
    public RangeSeekBar shadowOffsetSeekBar;
    public RangeSeekBar intensitySeekBar;
    public RangeSeekBar rangeSeekBar;
    public TextView splicLabel;
    public RelativeLayout neonSubPanel;
    public LinearLayout adjustSeekLayout;
    public LinearLayout colorSeekLayout;
    public RangeSeekBar directionSeekBar;
    public RelativeLayout noFilterButton;
    public RangeSeekBar offsetSeekBar;
    private ImageView settingsButton;
    public RelativeLayout glowButton;
    public ImageView glitchColorIcon;
    public RelativeLayout borderPanel;
    public RelativeLayout borderButton;
    public RelativeLayout splicButton;
    public TextView glitchLabel;
    public RelativeLayout borderControls;
    public RelativeLayout echoButton;
    public LinearLayout glitchControls;
    public ImageView colorButton;
    public RelativeLayout glitchButton;
    public LinearLayout glitchHiddenControls;
    public ImageView borderColorIcon;
    private ImageView canvasImageView;
    public RelativeLayout neonButton;
    public RelativeLayout curvedFilterLayout;
    public RelativeLayout textLayout;
    public float zoomScale = 1.0f;
    public float saturationValue = 1f;
    public String previousText = "";
    public String currentEffectName = "";
    public int alignment = 0;
    public boolean hasEffectEnabled = false;
    public boolean filterApplied = false;
    boolean isShadowEditing = false;
    public boolean isSaved = false;
    public boolean glitchActive = false;
    public boolean glitchRandomEnabled = false;
    public boolean glitchHorizontalEnabled = false;
    public boolean glitchVerticalEnabled = false;
    public boolean echoActive = false;
    public boolean isColorMode = false;
    public boolean borderActive = false;
    public boolean glowActive = false;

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
        initGlitchViews();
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

        noneShadowIcon.setOnClickListener(new View.OnClickListener() {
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
                colorChoosableLayout2.setVisibility(View.VISIBLE);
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


}
