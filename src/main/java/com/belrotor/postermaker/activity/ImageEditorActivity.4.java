package com.belrotor.postermaker.activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.seekbar.RangeSeekBar;
import com.belrotor.postermaker.editor.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.audio.AudioInfo;
import app.audio.AudioLoader;
import app.audio.AudioPlayer;
import app.audio.LocalAudioAdapter;
import app.bitmap.BitmapUtils;
import app.bitmap.LayoutConstraintHelper;
import app.bitmap.PosterUtils;
import base.BaseActivity;
import font.FontItem;
import app.listener.TextStickerView;
import app.picker.FontDownloader;
import sheet.AudioSheetAdapter;
import app.sticker2.StickerView;

import java.util.ArrayList;

public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, FontDownloader.FontLoadListener, StickerView.StickerListener, TextStickerView.StickerListener, View.OnLongClickListener, AudioLoader.LoadCallback, LocalAudioAdapter.SelectionListener, AudioSheetAdapter.OnItemSelectedListener {

    /**
     * Static holder of all layer views. Selection scans its children by id.
     */
    public static FrameLayout rootView;
    private ImageView lineHeightIcon;
    public ImageView italicButton;
    public ImageView filterIcon;
    private ImageView capitalTextIcon;
    public ImageView underlineButton;
    public ImageView adjustIcon;
    public ImageView boldButton;
    public ImageView cropButton;
    public ImageView opacityIcon;
    public ImageView flipIcon;
    public ImageView editorImage;
    public ImageView deleteButton;
    private RangeSeekBar lineHeightSeekBar;
    public ImageView editButton;
    public ImageView rotateIcon;
    public ImageView glowSelectedIcon;
    int selectedIndex;
    private RangeSeekBar letterSpaceSeekBar;
    public ImageView positionIcon;
    int filterHeight;
    private RangeSeekBar opacitySeekBar;
    public ImageView transparencyIcon;
    public ImageView borderSelectedIcon;
    public Bitmap originalBitmap;
    public Bitmap cropFilterBitmap;
    public ImageView backButton;
    public View belowLineView;
    private boolean isOriginalChecked;
    private ImageView colorIcon;
    public ImageView echoSelectedIcon;
    private boolean isFilterBitmapAvailable;
    private LinearLayout toolPanel;
    public int selectedIndex2;
    public ImageView glitchSelectedIcon;
    private LinearLayout bottomToolsLayout;
    private MediaPlayer mediaPlayer;
    private LinearLayout colorMenuLayout;
    public View overlayView;
    public LinearLayout adjustLayout;
    public ImageView editorPreview;
    public int selectedColorIndex;
    private LinearLayout adjustPanel;
    public ImageView alignLeftButton2;
    public LinearLayout cropPanel;
    public ImageView extraSelectedIcon;
    public ImageView alignCenterButton2;
    public LinearLayout opacityLayout;
    public ImageView alignRightButton2;
    public LinearLayout layerPanel;
    private LinearLayout resizePanel;
    public LinearLayout orderPanel;
    private LocalAudioAdapter itemAdapter;
    private LinearLayout colorControlLayout;
    private LinearLayout bottomPanel;
    public RelativeLayout bottomToolbar2;
    public RangeSeekBar rotationSeekBar;
    private ImageView deleteIcon;
    public BottomSheetDialog bottomSheetDialog2;
    private LinearLayout textOptionsLayout;
    private ImageView rotateIcon2;
    public ImageView bulletedTextButton;
    private ImageView boldChangeIcon;
    private LinearLayout alignMenuLayout;
    public RelativeLayout bottomPanelLayout;
    public ImageView bulletedListButton;
    private ImageView nudgeIcon;
    private LinearLayout alignLayout;
    public RangeSeekBar opacitySeekBar2;
    private LinearLayout glitchPanel;
    public RangeSeekBar rotationSeekBar2;
    LinearLayout textExtraLayout;
    private LinearLayout capsLayout;
    public View bottomPanelView;
    private ImageView nudgeIcon2;
    public LottieAnimationView loadingAnimation;
    private LinearLayout bottomPanel2;
    public ImageView editImageSettingView;
    public LottieAnimationView loadingAnimation2;
    private RecyclerView fontRecyclerView;
    public FontDownloader activeView;
    public ImageView closeButton;
    public ImageView imageButton;
    public float startX;
    public RelativeLayout bottomToolbar;
    public float scaleFactor;
    public RelativeLayout cropLayout;
    public RelativeLayout alignPanelTwo;
    private ImageView cropSaveButton;
    public ImageView replaceNewImageButton;
    public Uri imageUri;
    public ImageView flipHorizontalButton;
    public ImageView fontSizeIcon;
    public RelativeLayout bottomPanel3;
    public ImageView backgroundPreview;
    private ImageView acceptButton;
    public ImageView titleIcon;
    public ImageView alignButton2;
    public ImageView copyIcon2;
    private ImageView alignMenuIcon;
    public ImageView flipButton4;
    public ImageView replaceIcon;
    public RelativeLayout textLayout;
    public String defaultTag = "nnnnn";
    public float scaleY = 1.0f;
    public int alignmentIndex = 0;
    /**
     * Percent on the 0–100 scale of the text opacity seek bar.
     */
    public float textOpacity = 100.0f;
    public String currentBackgroundPath = "";
    /**
     * Set to 1 while an image sticker is selected and to 3 while a text sticker is selected.
     */
    public int editMode = 0;
    public String bulletType = "";
    public String currentEffectName = "";
    public boolean filterApplied = false;
    public boolean panelsVisible = true;
    private float letterSpacing = 0.0f;
    private float lineHeightSpacing = 0.0f;
    public boolean boldActive = false;
    public boolean isItalicSelected = false;
    public ArrayList<FontItem> fontStyles = new ArrayList<>();
    public ArrayList<String> fontStyleNames = new ArrayList<>();
    /**
     * Percent on the 0–100 scale of the image sticker opacity seek bar.
     */
    public float defaultOpacity = 100.0f;
    private AudioInfo selectedAudio = null;
    boolean editorLocked = false;

    /**
     * Syncs the bold, italic and underline buttons and the view's stored font files with the font
     * variants the text view reports. It also rebuilds fontStyleNames from those variants.
     */
    private void applyFontStyles(TextStickerView textView) {
        TextStickerView textView1 = textView;

        if (textView1.isUnderLineStored()) {
            underlineButton.setImageResource(R.drawable.ic_poster_texteditor_underline_selection);
        } else {
            underlineButton.setImageResource(R.drawable.ic_poster_texteditor_underline);
        }
        fontStyles = textView1.getGetFonttypeaary();

        if (fontStyles
                != null && fontStyles.size() > 0) {
            boldActive = false;
            isItalicSelected = false;
            // A fresh list is built each time, so names from an earlier selection are not kept.
            fontStyleNames = new ArrayList<>();

            for (int i = 0; i < fontStyles.size(); i++) {
                fontStyleNames.add(fontStyles.get(i).getFontName());
            }

            // The first entry decides the base style, matched exactly on getStyle(): "R", "B",
            // "RI" or "BI" and nothing else. Later entries are matched on getStyleCode() and
            // accept upper or lower case. If the first entry has any other style, both flags stay
            // false and neither button is changed.
            if (fontStyles.get(0).getStyle().equals("R")) {
                textView1.setRegularcurrenttext(fontStyles.get(0).getFontFile());
                textView1.setItHasRegular(true);

                isItalicSelected = false;
                boldActive = false;

                // In the regular branch the buttons are only ever enabled, never disabled. A
                // button with no matching entry keeps whatever state the previous selection left.
                for (int i2 = 0; i2 < fontStyles.size(); i2++) {
                    String fontType = fontStyles.get(i2).getStyleCode();

                    if (fontType.equals("RI") || fontType.equals("ri")) {
                        italicButton.setEnabled(true);
                        italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic);
                        textView1.setItHasItalic(true);
                        textView1.setItaliccurrentstyle(fontStyles.get(i2).getFontFile());
                    }

                    if (fontType.equals("B") || fontType.equals("b")) {
                        boldButton.setEnabled(true);
                        boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold);
                        textView1.setItHasBold(true);
                        textView1.setBoldcurrentstyle(fontStyles.get(i2).getFontFile());
                    }
                }

            } else if (fontStyles.get(0).getStyle().equals("B")) {
                boldActive = true;
                boldButton.setEnabled(true);
                boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                textView1.setItHasBold(true);
                textView1.setBoldcurrentstyle(fontStyles.get(0).getFontFile());

                // Each entry that is not italic disables the italic button, and the first italic
                // match breaks out. So the button ends enabled only if some entry is "RI" or "BI".
                // With a single bold entry it ends disabled.
                for (int i2 = 0; i2 < fontStyles.size(); i2++) {
                    String fontType = fontStyles.get(i2).getStyleCode();

                    if (fontType.equals("RI") || fontType.equals("ri")) {
                        italicButton.setEnabled(true);
                        italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic);
                        textView1.setItHasItalic(true);
                        textView1.setItaliccurrentstyle(fontStyles.get(i2).getFontFile());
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
                textView1.setItHasItalic(true);
                textView1.setItaliccurrentstyle(fontStyles.get(0).getFontFile());

                // Same pattern for bold: each non-bold entry disables it, and the first "B" or "b"
                // enables it and stops the loop.
                for (int i2 = 0; i2 < fontStyles.size(); i2++) {
                    String fontType = fontStyles.get(i2).getStyleCode();

                    if (fontType.equals("B") || fontType.equals("b")) {
                        boldButton.setEnabled(true);
                        boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold);
                        textView1.setItHasBold(true);
                        textView1.setBoldcurrentstyle(fontStyles.get(i2).getFontFile());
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
                textView1.setItHasBOldItalic(true);
                textView1.setBolditaliccurrentstyle(fontStyles.get(0).getFontFile());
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

        for (int i2 = 0; i2 < childCount; i2++) {
            View child = rootView.getChildAt(i2);

            // Views are matched by id, so every child sharing the selected view's id is configured
            // in turn.
            if (child.getId() == selectedView.getId()) {
                if (child instanceof StickerView) {
                    StickerView stickerView = (StickerView) child;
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
                    if (stickerView.getComponentInfo().getType().equals("elementstc")) {
                        cropButton.setVisibility(View.GONE);
                        replaceIcon.setVisibility(View.GONE);

                    } else {
                        originalBitmap = stickerView.getComponentInfo().getBitmap();
                        currentBackgroundPath = stickerView.getComponentInfo().getResourcePath();
                        selectedIndex2 = stickerView.getId();
                        cropButton.setVisibility(View.VISIBLE);
                        replaceIcon.setVisibility(View.VISIBLE);

                        // Without a stored crop or filter the bitmap is loaded fresh. Otherwise
                        // the crop state and size saved on the view are restored.
                        if (!stickerView.hasStoredCropFilter()) {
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
                                isFilterBitmapAvailable = ((StickerView) child).isFilterBitmapAvailable();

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
        View view2 = getLayoutInflater().inflate(R.layout.music_list_dialog, null);
        bottomSheetDialog2.setContentView(view2);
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
}
