package com.belrotor.postermaker.activity;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrotor.postermaker.NewAdded.Anotherview.Bottomsheet.FragmentDialog;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoManage;
import com.belrotor.postermaker.audio.TrimAudioClass.newadded.WaveformView;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.fragment.ListFragment;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;

import app.bitmap.LayoutConstraintHelper;
import app.bitmap.Side;
import app.bitmap.TextStickerEditor;

import app.sticker2.StickerView;
import java.util.ArrayList;

import base.BaseActivity;

import app.audio.AudioLoader;
import app.audio.LocalAudioAdapter;
import sheet.AudioSheetAdapter;
import app.picker.FontDownloader;
import font.FontItem;
import app.listener.TextStickerView;

/**
 * The poster editor screen. This one instance handles clicks, touches and long presses, font
 * loading, sticker events, audio loading and selection, and color picking.
 */
public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, FontDownloader.FontLoadListener, StickerView.StickerListener, TextStickerView.StickerListener, View.OnLongClickListener, AudioLoader.LoadListener, LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener {

    /**
     * These are static, so they are shared by all instances and reached without a reference to the
     * activity.
     */
    public static FrameLayout stickerContainer;
    public static ImageCropView cropView;
    public static FragmentDialog bottomSheet;
    public static WaveformView waveformView;
    private ImageView lineHeightIcon;
    public ImageView italicButton;
    private ImageView capitalTextIcon;
    public ImageView underlineButton;
    private TextView styleLabel;
    public ImageView boldButton;
    private TextView offShadowLabel;
    public ImageView opacityIcon;
    public ImageView editorImage;
    private TextView shadowAngleLabel;
    public ImageView previewIcon;
    private TextView shadowBlurLabel;
    public ImageView editButton;
    public ImageView glowSelectedIcon;
    private TextView shadowColorLabel;
    private TextView shadowOpacityLabel;
    public ImageView borderSelectedIcon;
    public ImageView backButton;
    public View belowLineView;
    private LinearLayout bottomMenuLayout;
    public ImageView echoSelectedIcon;
    private LinearLayout toolPanel;
    public ImageView layerIcon;
    public ImageView glitchSelectedIcon;
    public ImageView optionIcon;
    private LinearLayout colorMenuLayout;
    public View dividerView;
    public ImageView editorPreview;
    private LinearLayout adjustPanel;
    public ImageView alignLeftButton;
    public ImageView extraSelectedIcon;
    public int selectedPosition;
    public ImageView alignCenterButton;
    private LinearLayout bottomToolbar;
    public ImageView alignRightButton;
    private LinearLayout resizePanel;
    public ImageView capNoneButton;
    private LinearLayout colorControlLayout;
    public ImageView capsSmallButton;
    private LinearLayout bottomPanel;
    public ImageView capsSmallCap2Button;
    public ImageView capAllButton;
    private ImageView deleteIcon;
    private LinearLayout textOptionsLayout;
    public ImageView normalListButton;
    private ImageView rotateIcon;
    private LinearLayout layerPanel;
    public ImageView orderedListButton;
    private ImageView boldChangeIcon;
    private RelativeLayout bottomContainer;
    private LinearLayout alignMenuLayout;
    public RelativeLayout bottomPanelLayout;
    public ImageView bulletedListButton;
    private ImageView nudgeIcon;
    private LinearLayout alignLayout;
    private LinearLayout styleOptionsLayout;
    private LinearLayout spacingLayout;
    private LinearLayout effectOptionsLayout;
    LinearLayout extraOptionsLayout;
    private int pendingCount;
    private LinearLayout capsLayout;
    public View bottomPanelView;
    public int undoCount;
    private LinearLayout styleLayout;
    /**
     * The undo and redo icons are refreshed only while this is true.
     */
    public boolean stickerTouchActive;
    private LinearLayout textMenuContainer;
    public LottieAnimationView editingAnimation;
    private LinearLayout offShadowLayout;
    private LinearLayout shadowAngleLayout;
    private LinearLayout shadowBlurLayout;
    private LinearLayout shadowColorLayout;
    public ImageView headerIcon;
    private ImageView stickerIcon;
    private LinearLayout shadowOpacityLayout;
    public float scaleFactor;
    private LinearLayout shadowMenuLayout;
    public float startX;
    private Animation slideAnimation;
    private RelativeLayout shadowContainer;
    private ImageView menuButton;
    private ImageView undoButton;
    private ImageView redoButton;
    private ImageView downloadButton;
    private ImageView closeIcon;
    private ImageView actionIcon;
    public Uri imageUri;
    public ImageView fontIcon;
    public ListFragment listFragment;
    public ImageView sizeIcon;
    public RelativeLayout bottomPanel3;
    public ImageView colorIcon;
    private ImageView secondaryIcon;
    public ImageView titleIcon;
    public EditText tempEditText;
    public ImageView effectIcon;
    private ImageView alignMenuIcon;
    public ImageView positionIcon;
    public float maxSize = 50.0f;
    public float brightnessProgress = 0.0f;
    public float maxRadius = 50.0f;
    public String imageFormat = "jpeg";
    public int shadowOffsetX = 0;
    public int shadowOffsetY = 0;
    public int layerIndex = 0;
    public int colorIndex = 0;
    public int selectedTab = 0;
    public int alignmentIndex = 0;
    public int textColor = Color.parseColor("#000000");
    public int blendMode = 0;
    public int lastShadowProgress = -1;
    public int backgroundColor = 0;
    public String defaultTag = "0";
    public String pendingText = "";
    public int spacingMode = 0;
    /**
     * This decides what the flip button does. Close and Done clear it when the tool panel is open.
     */
    public boolean filterApplied = false;
    /**
     * When set, Done turns non-empty field text into a sticker and then clears the flag.
     */
    public boolean hasEffectEnabled = false;
    public boolean panelsVisible = true;
    public boolean bulletedEnabled = false;
    public boolean orderedEnabled = false;
    public boolean textTabOpened = false;
    public boolean boldActive = false;
    public boolean italicActive = false;
    /**
     * These are the style variants of the current font. The bold and italic handlers search them
     * by style code and assume no order or index.
     */
    public ArrayList<FontItem> fontStyles = new ArrayList<>();
    /**
     * Only the "bold" entry is checked in this method. It decides whether the bold button is
     * rescanned when italic turns off, and whether the bold-off loop stops at an RI entry.
     */
    public ArrayList<String> fontStyleNames = new ArrayList<>();
    boolean stickerEditing = false;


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
                TextStickerEditor.applyAllCaps(stickerContainer);
                return;
            case R.id.btnMenuCapsNone:
                this.capNoneButton.setImageResource(R.drawable.ic_textcp_none_selected);
                this.capAllButton.setImageResource(R.drawable.ic_textcp_all_cap_unselected);
                this.capsSmallButton.setImageResource(R.drawable.ic_text_small_cap_unselected);
                this.capsSmallCap2Button.setImageResource(R.drawable.ic_textcp_small);
                TextStickerEditor.applyNoCaps(stickerContainer);
                return;
            case R.id.btnMenuCapsSmallCap:
                this.capNoneButton.setImageResource(R.drawable.ic_text_cap_none_unselected);
                this.capAllButton.setImageResource(R.drawable.ic_textcp_all_cap_unselected);
                this.capsSmallButton.setImageResource(R.drawable.ic_text_small_cap_selectedd);
                this.capsSmallCap2Button.setImageResource(R.drawable.ic_textcp_small);
                TextStickerEditor.applySmallCaps(stickerContainer);
                return;
            case R.id.btnMenuCapsSmallCap2:
                this.capNoneButton.setImageResource(R.drawable.ic_text_cap_none_unselected);
                this.capAllButton.setImageResource(R.drawable.ic_textcp_all_cap_unselected);
                this.capsSmallButton.setImageResource(R.drawable.ic_text_small_cap_unselected);
                this.capsSmallCap2Button.setImageResource(R.drawable.ic_textcp_small_selection);
                TextStickerEditor.applyLowerCase(stickerContainer);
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
                            String style = this.fontStyles.get(k).getStyleCode();
                            String baseStyle = this.fontStyles.get(k).getBaseStyle();
                            // boldActive is read again on every pass, and the scan below can clear
                            // it, so one entry can change the branch later entries take. Example:
                            // with entries [R, RI], bold on and no "bold" in fontStyleNames, the R
                            // entry applies "r". The scan finds no B entry and clears boldActive,
                            // so the RI entry then matches nothing.
                            if (this.boldActive) {
                                if (!style.equals("B") && !style.equals("b")) {
                                    if (style.equals("R") || style.equals("r")) {
                                        this.italicActive = false;
                                        TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getFont(), stickerContainer, "r");
                                        this.italicButton.setEnabled(true);
                                        this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic);
                                        if (!this.fontStyleNames.contains("bold")) {
                                            // After this scan the bold button is enabled exactly
                                            // when some entry has code B. Entries before the first
                                            // B disable it on the way, and the break keeps the
                                            // result. The selected icon follows the base style of
                                            // the entry being applied, not of the B entry found.
                                            for (int i = 0; i < this.fontStyles.size(); i++) {
                                                String otherStyle = this.fontStyles.get(i).getStyleCode();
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
                                    TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getFont(), stickerContainer, "b");
                                    this.italicButton.setEnabled(true);
                                    this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic);
                                    if (baseStyle.equals("B") || baseStyle.equals("b")) {
                                        for (int i = 0; i < this.fontStyles.size(); i++) {
                                            String otherStyle = this.fontStyles.get(i).getStyleCode();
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
                                    TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getFont(), stickerContainer, "r");
                                    this.italicButton.setEnabled(true);
                                    this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic);
                                    for (int i = 0; i < this.fontStyles.size(); i++) {
                                        String otherStyle = this.fontStyles.get(i).getStyleCode();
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
                                TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getFont(), stickerContainer, "r");
                                this.italicButton.setEnabled(true);
                                this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic);
                                for (int i = 0; i < this.fontStyles.size(); i++) {
                                    String otherStyle = this.fontStyles.get(i).getStyleCode();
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
                        String style = this.fontStyles.get(k).getStyleCode();
                        String baseStyle = this.fontStyles.get(k).getBaseStyle();
                        if (this.boldActive) {
                            if (style.equals("BI") || style.equals("bi")) {
                                this.italicActive = true;
                                TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getFont(), stickerContainer, "bi");
                                if (baseStyle.equals("B") || baseStyle.equals("b")) {
                                    this.boldButton.setEnabled(true);
                                    this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                                }
                                this.italicButton.setEnabled(true);
                                this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_selection);
                            }
                        } else if (style.equals("RI") || style.equals("ri")) {
                            this.italicActive = true;
                            TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getFont(), stickerContainer, "ri");
                            this.italicButton.setEnabled(true);
                            this.italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_selection);
                            // Bold stays offered, unselected, exactly when the font also has a BI
                            // entry to switch to.
                            for (int i = 0; i < this.fontStyles.size(); i++) {
                                String otherStyle = this.fontStyles.get(i).getStyleCode();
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
                            String style = this.fontStyles.get(k).getStyleCode();
                            String baseStyle = this.fontStyles.get(k).getBaseStyle();
                            if (italicActive) {
                                // With italic on, an RI entry drops bold. The italic button stays
                                // enabled and selected exactly when a BI entry exists. If
                                // fontStyleNames has no "bold" the loop stops here; otherwise it
                                // continues, and a later BI entry applies "bi" instead.
                                if (style.equals("RI") || style.equals("ri")) {
                                    this.boldActive = false;
                                    TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getFont(), stickerContainer, "ri");
                                    this.boldButton.setEnabled(true);
                                    this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold);
                                    for (int i = 0; i < this.fontStyles.size(); i++) {
                                        String otherStyle = this.fontStyles.get(i).getStyleCode();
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
                                    TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getFont(), stickerContainer, "bi");
                                    this.boldButton.setEnabled(true);
                                    if (!baseStyle.equals("B") && !baseStyle.equals("b")) {
                                        this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold);
                                    } else {
                                        this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                                    }
                                    for (int i = 0; i < this.fontStyles.size(); i++) {
                                        String otherStyle = this.fontStyles.get(i).getStyleCode();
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
                                    TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getFont(), stickerContainer, "r");
                                    this.boldButton.setEnabled(true);
                                    this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold);
                                    for (int i = 0; i < this.fontStyles.size(); i++) {
                                        String otherStyle = this.fontStyles.get(i).getStyleCode();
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
                                    TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getFont(), stickerContainer, "b");
                                    this.boldButton.setEnabled(true);
                                    if (!baseStyle.equals("B") && !baseStyle.equals("b")) {
                                        this.boldActive = false;
                                        this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold);
                                    } else {
                                        this.boldActive = true;
                                        this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                                    }
                                    for (int i = 0; i < this.fontStyles.size(); i++) {
                                        String otherStyle = this.fontStyles.get(i).getStyleCode();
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
                                    TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getFont(), stickerContainer, "bi");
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
                        String style = this.fontStyles.get(k).getStyleCode();
                        this.fontStyles.get(k).getBaseStyle();
                        if (italicActive) {
                            if (style.equals("BI") || style.equals("bi")) {
                                this.boldActive = true;
                                TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getFont(), stickerContainer, "bi");
                                this.boldButton.setEnabled(true);
                                this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                                for (int i = 0; i < this.fontStyles.size(); i++) {
                                    String otherStyle = this.fontStyles.get(i).getStyleCode();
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
                                TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getFont(), stickerContainer, "b");
                                this.boldButton.setEnabled(true);
                                this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                                for (int i = 0; i < this.fontStyles.size(); i++) {
                                    String otherStyle = this.fontStyles.get(i).getStyleCode();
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
                            TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getFont(), stickerContainer, "b");
                            this.boldButton.setEnabled(true);
                            this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                            for (int i = 0; i < this.fontStyles.size(); i++) {
                                String otherStyle = this.fontStyles.get(i).getStyleCode();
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
                            TextStickerEditor.applyFontStyle(this.fontStyles.get(k).getFont(), stickerContainer, "bi");
                            this.boldButton.setEnabled(true);
                            this.boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                            for (int i = 0; i < this.fontStyles.size(); i++) {
                                String otherStyle = this.fontStyles.get(i).getStyleCode();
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
                if (bottomSheet == null || !bottomSheet.isVisible()) {
                    PosterConstant.isfromplusclick = false;
                    PosterConstant.isfromimagemainstc = false;
                    this.panelsVisible = false;
                    showEditPanel();
                    return;
                }
                return;
            case R.id.imgImageTab:
                if (bottomSheet == null || !bottomSheet.isVisible()) {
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

}
