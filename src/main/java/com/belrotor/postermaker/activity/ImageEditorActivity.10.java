package com.belrotor.postermaker.activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrotor.postermaker.NewAdded.seekbar.RangeChangeListener;
import com.belrotor.postermaker.NewAdded.seekbar.RangeSeekBar;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.fragment.ListFragment;
import app.bitmap.GlowEffects;
import app.bitmap.LayoutConstraintHelper;
import app.bitmap.TextStickerEditor;
import app.bitmap.TextStickerEffects;
import app.listener.TextStickerView;
import app.picker.FontDownloader;
import app.audio.AudioLoader;
import app.audio.LocalAudioAdapter;
import sheet.AudioSheetAdapter;

import app.sticker2.StickerView;
import java.io.File;

import base.BaseActivity;

/**
 * Editor screen for a poster. Stickers are children of canvasLayout. A sticker counts as selected
 * when its border is visible: getBorderVisibility for text stickers and getBorderVisbilty for
 * image stickers. The align, copy, font size and edit handlers act only on selected children.
 */
public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, FontDownloader.FontLoadListener, StickerView.StickerListener, TextStickerView.StickerListener, View.OnLongClickListener, AudioLoader.LoadCallback, LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener {

    /**
     * Static, so this one reference is shared by every instance of the activity and by any code
     * that reads ImageEditorActivity.canvasLayout. The handlers below treat its children as the
     * stickers on the poster.
     */
    public static FrameLayout canvasLayout;
    private ImageView lineHeightIcon;
    public ImageView italicButton;
    public ImageView noneFilterIcon;
    private ImageView capitalTextIcon;
    public ImageView underlineButton;
    public ImageView noFilterIcon;
    public ImageView boldButton;
    public ImageView noneShadowIcon;
    public ImageView opacityIcon;
    public ImageView editorImage;
    private RangeSeekBar fontSizeSeekBar;
    public ImageView lockIcon;
    public ImageView noneGlowIcon;
    public ImageView editButton;
    public ImageView glowSelectedIcon;
    public ImageView copyIcon;
    public ImageView noneBorderIcon;
    int canvasWidthLimit;
    public ImageView forwardIcon;
    public ImageView borderSelectedIcon;
    public Bitmap originalBitmap;
    public ImageView backwardIcon;
    public ImageView noneSplicIcon;
    public ImageView alignRightButton;
    public ImageView backButton;
    File outputFile;
    public ImageView alignCenterButton;
    public ImageView noneEchoIcon;
    private boolean bitmapLoaded;
    public ImageView alignLeftButton;
    public ImageView echoSelectedIcon;
    private boolean hasOriginalImage;
    private LinearLayout toolsLayout;
    /**
     * Width passed to the sticker align methods when fromReEdit is false. It is paired with
     * normalHeight.
     */
    public int normalWidth;
    public ImageView alignTopButton;
    public ImageView noneGlitchIcon;
    public int selectedColorIndex;
    private LinearLayout backgroundControlLayout;
    public int normalHeight;
    public ImageView alignMiddleButton;
    public ImageView glitchSelectedIcon;
    private LinearLayout toolPanel;
    /**
     * Width passed to the sticker align methods when fromReEdit is true. It is paired with
     * canvasBottomInitial.
     */
    public int canvasRightInitial;
    public ImageView alignBottomButton;
    public ImageView noneNeonIcon;
    private LinearLayout fontPanel;
    public int canvasBottomInitial;
    /**
     * Made visible by each handler that opens a tool panel. The delete, copy, edit, position-order
     * and align handlers leave it as it is.
     */
    public View overlayView;
    public ImageView editorPreview;
    public int capsIndex;
    private LinearLayout adjustPanel;
    public ImageView alignLeftButton2;
    public ImageView extraSelectedIcon;
    private LinearLayout rotatePanel;
    public ImageView alignCenterButton2;
    public ImageView noneCurveIcon;
    private LinearLayout bottomToolbar;
    public ImageView alignRightButton2;
    private LinearLayout resizePanel;
    public ImageView capNoneButton;
    private LinearLayout colorControlLayout;
    public ImageView capsSmallButton;
    private LinearLayout fontSizePanel;
    public ImageView capsSmallCap2Button;
    public RangeSeekBar rotationSeekBar;
    public ImageView capAllButton;
    private ImageView deleteIcon;
    private RelativeLayout editorRootLayout;
    private LinearLayout opacityPanel;
    public ImageView flipButton;
    private ImageView rotateIcon2;
    public ImageView bulletedTextButton;
    private ImageView boldChangeIcon;
    private RelativeLayout bottomContainer;
    private LinearLayout alignMenuLayout;
    public ImageView bulletedListButton;
    private ImageView nudgeIcon;
    private LinearLayout alignLayout;
    private LinearLayout animationLayout;
    private LinearLayout glitchPanel;
    private LinearLayout nudgePanel;
    LinearLayout boldChangePanel;
    private int pendingCount;
    private LinearLayout capsLayout;
    public int selectedIndex2;
    private LinearLayout bottomPanel2;
    /**
     * A Lottie view used as a toolbar button. Its animation, not an image, shows whether it is
     * selected.
     */
    public LottieAnimationView loadingAnimation2;
    private LinearLayout footerLayout;
    private RecyclerView fontRecyclerView;
    public ImageView backgroundImage;
    private ImageView downloadButton;
    /**
     * Chooses the bounds used for alignment. True uses canvasRightInitial and canvasBottomInitial;
     * false uses normalWidth and normalHeight. Whichever pair is chosen must be set before an
     * align button is pressed, or the align methods receive 0 and 0.
     */
    private boolean fromReEdit;
    public RelativeLayout textFilterLayout;
    private ImageView glowIcon;
    public RelativeLayout noFilterButton;
    public RelativeLayout shadowFilterLayout;
    private ImageView echoIcon;
    public RelativeLayout glowButton;
    public Uri imageUri;
    private ImageView alignIcon;
    public RelativeLayout borderButton;
    private ImageView graphicsTabIcon;
    public ImageView flipHorizontalButton;
    public RelativeLayout splicButton;
    public ListFragment listFragment;
    private ImageView colorButton;
    public ImageView fontSizeIcon;
    public RelativeLayout echoButton;
    public ImageView backgroundPreview;
    public RelativeLayout glitchButton;
    private ImageView alignButton;
    public ImageView orderedIcon;
    public RelativeLayout neonButton;
    public ImageView previewImage;
    public ImageView alignButton2;
    public RelativeLayout curvedFilterLayout;
    public ImageView editorPreview2;
    private ImageView alignMenuIcon;
    public ImageView flipButton4;
    public RelativeLayout textLayout;
    public String defaultTag = "nnnnn";
    public float scaleX = 1.0f;
    public float defaultProgress = 50.0f;
    public String imageFormat = "jpeg";
    public int undoCount = 0;
    /**
     * Opaque black, which is 0xFF000000 as a packed ARGB int.
     */
    public int selectedColor = Color.parseColor("#000000");
    public float rotationAngle = 0.0f;
    public String currentBackgroundPath = "";
    public int editMode = 0;
    public String textValue = "";
    public boolean hasEffectEnabled = false;
    /**
     * Last font size read from a selected text sticker, starting at 1.0. The font size panel shows
     * it on fontSizeSeekBar multiplied by 12, so 1.0 shows as 12 and 2.5 as 30. It keeps its
     * previous value when no text sticker is selected.
     */
    private float fontScale = 1.0f;

    /**
     * Binds the text editing controls and attaches their handlers. Fields not looked up here but
     * given a listener in this method (editorRootLayout, boldChangeIcon, rotateIcon2, deleteIcon,
     * nudgeIcon, loadingAnimation2) must be non-null by the time their listener is set, or a
     * NullPointerException is thrown. Fields used only inside the handlers, such as overlayView,
     * lineHeightIcon and the panels, need to be assigned before the first click.
     */
    public void initEditorViews() {
        this.alignLeftButton2 = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.btnMenuAlignLeft);
        this.alignCenterButton2 = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.btnMenuAlignCenter);
        this.alignRightButton2 = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.btnMenuAlignRight);
        this.flipButton = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.btnMenunormaltext);
        this.bulletedTextButton = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.btnMenubulletedtext);
        this.bulletedListButton = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.btnMenunumberedtext);
        this.capNoneButton = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.btnMenuCapsNone);
        this.capAllButton = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.btnMenuCapsCap);
        this.capsSmallButton = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.btnMenuCapsSmallCap);
        this.capsSmallCap2Button = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.btnMenuCapsSmallCap2);
        this.forwardIcon = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_position_forward);
        this.backwardIcon = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_position_backward);
        this.alignRightButton = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_position_align_right);
        this.alignCenterButton = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_position_align_center);
        this.alignLeftButton = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_position_align_left);
        this.alignTopButton = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_position_align_top);
        this.alignMiddleButton = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_position_align_middle);
        this.alignBottomButton = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_position_align_bottum);
        this.flipHorizontalButton = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.textsticker_fontstyletext);
        this.fontSizeIcon = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.textsticker_textsize);
        this.backgroundPreview = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.textsticker_textcolor);
        this.orderedIcon = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.textsticker_ordered);

        this.copyIcon = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_txted_copy);
        this.editButton = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_txted_edit_keyboard);
        this.rotationSeekBar = (RangeSeekBar) findViewById(com.belrotor.postermaker.editor.R.id.seekbarrotation_text);
        this.alignButton2 = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.textsticker_filter);
        this.flipButton4 = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.textsticker_position);
        this.opacityIcon = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.textsticker_opacity);
        this.boldButton = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.btnMenuStyleBold);
        this.italicButton = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.btnMenuStyleItalic);
        this.underlineButton = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.btnMenuStyleUnderline);
        this.lockIcon = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_txted_edit_lockunlok);
        this.textLayout = (RelativeLayout) findViewById(com.belrotor.postermaker.editor.R.id.rel_hrzonal_textfields_main);
        this.textFilterLayout = (RelativeLayout) findViewById(com.belrotor.postermaker.editor.R.id.rel_text_filter);
        this.noFilterButton = (RelativeLayout) findViewById(com.belrotor.postermaker.editor.R.id.rel_textfilter_none);
        this.shadowFilterLayout = (RelativeLayout) findViewById(com.belrotor.postermaker.editor.R.id.rel_textfilter_shadow);
        this.glowButton = (RelativeLayout) findViewById(com.belrotor.postermaker.editor.R.id.rel_textfilter_glow);
        this.borderButton = (RelativeLayout) findViewById(com.belrotor.postermaker.editor.R.id.rel_textfilter_border);
        this.splicButton = (RelativeLayout) findViewById(com.belrotor.postermaker.editor.R.id.rel_textfilter_splic);
        this.echoButton = (RelativeLayout) findViewById(com.belrotor.postermaker.editor.R.id.rel_textfilter_echo);
        this.glitchButton = (RelativeLayout) findViewById(com.belrotor.postermaker.editor.R.id.rel_textfilter_glitch);
        this.neonButton = (RelativeLayout) findViewById(com.belrotor.postermaker.editor.R.id.rel_textfilter_neon);
        this.curvedFilterLayout = (RelativeLayout) findViewById(com.belrotor.postermaker.editor.R.id.rel_textfilter_curved);
        // From here on, each filter row has a plain icon and a _selected marker. editorImage,
        // backButton and editorPreview hold the shadow, splic and neon markers. The tool handlers
        // below hide eight of these markers on every switch; noFilterIcon is left as it is. A new
        // filter row needs its marker added to each of those lists.
        this.noneFilterIcon = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_none_filter);
        this.noFilterIcon = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_none_filter_selected);
        this.noneShadowIcon = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_none_shadow);
        this.editorImage = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_none_shadow_selected);
        this.noneGlowIcon = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_none_glow);
        this.glowSelectedIcon = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_none_glow_selected);
        this.noneBorderIcon = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_none_border);
        this.borderSelectedIcon = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_none_border_selected);
        this.noneSplicIcon = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_none_splic);
        this.backButton = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_none_splic_selected);
        this.noneEchoIcon = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_none_echo);
        this.echoSelectedIcon = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_none_echo_selected);
        this.noneGlitchIcon = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_none_glitch);
        this.glitchSelectedIcon = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_none_glitch_selected);
        this.noneNeonIcon = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_none_neon);
        this.editorPreview = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_none_neon_selected);
        this.noneCurveIcon = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_none_curve);
        this.extraSelectedIcon = (ImageView) findViewById(com.belrotor.postermaker.editor.R.id.img_none_curve_selected);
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
                LayoutConstraintHelper.applyConstraints(bottomToolbar.getId(), bottomToolbar.getId(),bottomContainer,bottomPanel2,getApplicationContext());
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
                // GlowEffects.bringForward receives the whole canvasLayout, not the selected view.
                GlowEffects.bringForward(canvasLayout);
            }
        });
        this.backwardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forwardIcon.setImageResource(R.drawable.ic_position_forward);
                backwardIcon.setImageResource(R.drawable.ic_position_backward_selection);
                forwardIcon.setEnabled(true);
                backwardIcon.setEnabled(false);
                GlowEffects.sendBackward(canvasLayout);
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
                                stickerView.alignTopEdge(
                                        canvasRightInitial,
                                        canvasBottomInitial
                                );
                            } else {
                                stickerView.alignTopEdge(normalWidth, normalHeight);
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
                                stickerView.alignVerticalCenter(
                                        canvasRightInitial,
                                        canvasBottomInitial
                                );
                            } else {
                                stickerView.alignVerticalCenter(normalWidth, normalHeight);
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
                                stickerView.alignBottomCenter(
                                        canvasRightInitial,
                                        canvasBottomInitial
                                );
                            } else {
                                stickerView.alignBottomCenter(normalWidth, normalHeight);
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
                                stickerView.alignRightEdge(
                                        canvasRightInitial,
                                        canvasBottomInitial
                                );
                            } else {
                                stickerView.alignRightEdge(normalWidth, normalHeight);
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
                                stickerView.alignHorizontalCenter(
                                        canvasRightInitial,
                                        canvasBottomInitial
                                );
                            } else {
                                stickerView.alignHorizontalCenter(normalWidth, normalHeight);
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
                                stickerView.alignLeftEdge(
                                        canvasRightInitial,
                                        canvasBottomInitial
                                );
                            } else {
                                stickerView.alignLeftEdge(normalWidth, normalHeight);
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
                LayoutConstraintHelper.constrainToParent(fontPanel.getId(),editorRootLayout);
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
                LayoutConstraintHelper.applyConstraints(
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
        // are removed. refreshTextControls(false) runs after the removal, so it sees the canvas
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
                refreshTextControls(false);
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
                LayoutConstraintHelper.constrainToParent(fontSizePanel.getId(),editorRootLayout);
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
                LayoutConstraintHelper.constrainToParent(colorControlLayout.getId(),editorRootLayout);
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
                LayoutConstraintHelper.constrainToParent(opacityPanel.getId(),editorRootLayout);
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
                LayoutConstraintHelper.constrainToParent(animationLayout.getId(),editorRootLayout);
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
                LayoutConstraintHelper.applyConstraints(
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
                                TextStickerEditor.clearSelection(canvasLayout);
                                TextStickerView copy = new TextStickerView(ImageEditorActivity.this);
                                copy.setTextInfo(textSticker.getTextInfo(), false);
                                // View.generateViewId returns a new value on each call. The copy's
                                // view id and sticker id therefore differ from each other and from
                                // any other generated id.
                                copy.setId(View.generateViewId());
                                copy.setStcId(View.generateViewId());
                                // Registers this activity so the copy's sticker events reach it.
                                copy.setOnStickerListener(ImageEditorActivity.this);
                                TextStickerEffects.addCopy(canvasLayout, copy, childView, ImageEditorActivity.this);
                                return;
                            }
                        }
                    }
                }
            }
        });
        // Hides the tool panels, then passes the text of each selected text sticker to
        // setTextValue. Unlike the panel handlers, it does not show overlayView.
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
                            // earlier value. If several text stickers are selected, setTextValue
                            // runs once for each, and the last selected sticker's text is the
                            // final call.
                            hasEffectEnabled = false;
                            String text = textSticker.getTextInfo().getText();
                            setTextValue(text, false);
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
            public void onStopTracking(RangeSeekBar rangeSeekBar, boolean isFromUser) {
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
            public void onStartTracking(RangeSeekBar rangeSeekBar, boolean isFromUser) {
            }
        });

    }
}
