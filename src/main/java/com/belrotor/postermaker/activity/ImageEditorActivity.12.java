package com.belrotor.postermaker.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Selection;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.audio.TrimAudioClass.newadded.WaveformView;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.fragment.ListFragment;
import com.belrotor.postermaker.model.ComponentInfo;

import app.audio.AudioLoader;
import app.audio.LocalAudioAdapter;
import base.BaseActivity;
import app.picker.FontDownloader;
import sheet.AudioSheetAdapter;
import app.sticker2.StickerView;
import app.listener.TextInfo;
import app.listener.TextStickerView;
import app.bitmap.BitmapUtils;
import app.bitmap.LayoutConstraintHelper;
import app.bitmap.PosterUtils;
import app.bitmap.TextStickerEditor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Poster editor screen that places text and image stickers on a shared sticker container and
 * records each addition in the global undo/redo list.
 */
public class ImageEditorActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, FontDownloader.FontLoadListener, StickerView.StickerListener, TextStickerView.StickerListener, View.OnLongClickListener, AudioLoader.LoadCallback, LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener {
    /**
     * Static, so these views stay reachable through the class after the activity instance is gone.
     * Code here reaches stickerContainer through the class name.
     */
    public static RelativeLayout canvasLayout;
    public static FrameLayout stickerContainer;
    public static WaveformView waveformView;
    public ImageView cropButton;
    public ImageView alignLeftButton;
    int selectedIndex;
    int canvasWidthLimit;
    public Bitmap originalBitmap;
    private Dialog textInputDialog;
    public Bitmap cropFilterBitmap;
    File outputFile;
    private boolean hasOriginalImage;
    public ImageView alignRightButton;
    private boolean bitmapLoaded;
    private LinearLayout toolPanel;
    public int normalWidth;
    public ImageView alignLeftButton2;
    public int selectedIndex2;
    public int normalHeight;
    private LinearLayout bottomToolsLayout;
    public View overlayView;
    public int selectedColorIndex;
    public int alignSelectedIndex;
    public ImageView alignCenterButton2;
    public int textColorpostion;
    public ImageView alignRightButton2;
    private LinearLayout bottomPanel;
    private RelativeLayout editorRootLayout;
    public int undoCount;
    public ImageView alignCenterButton;
    public LottieAnimationView loadingAnimation;
    public boolean hasUnsavedChanges;
    private LinearLayout toolsLayout;
    public FontDownloader activeView;
    private ImageView alignIcon;
    public float startX;
    public float scaleFactor;
    private Animation slideAnimation;
    public RelativeLayout overlayLayout;
    public ImageView alignCenterButton3;
    private ImageView flipButton2;
    public Uri imageUri;
    public ListFragment listFragment;
    public ImageView alignLeftButton3;
    private ImageView colorButton;
    public ImageView replaceIcon;
    public RelativeLayout textLayout;
    public String defaultTag = "nnnnn";
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float saturationValue = 1.0f;
    public float maxSize = 50.0f;
    public float brightnessValue = 0.0f;
    public String imageFormat = "jpeg";
    public int capsIndex = 0;
    public int selectedTab = 0;
    public String currentPath = "";
    /**
     * Percent value from 0 to 100. It is divided by 100 before being stored as the text alpha.
     */
    public float textOpacity = 100.0f;
    public int textColor2 = Color.parseColor("#000000");
    public int alignment = 0;
    public int lastShadowProgress = -1;
    public int backgroundColor = 0;
    public String backgroundDrawable = "0";
    public float backgroundAlpha = 0.0f;
    public float rotationAngle = 0.0f;
    public String currentBackgroundPath = "";
    public int editMode = 0;
    public String labelText = "";
    public String secondaryLabelText = "";
    public boolean hasEffectEnabled = false;
    private boolean isEditingText = false;
    public boolean layoutChanged = false;
    /**
     * Percent value from 0 to 100. It is scaled to 0..255 when applied to image stickers.
     */
    public float defaultOpacity = 100.0f;
    boolean editorLocked = false;

    /**
     * Opens a full-screen text entry dialog. When isNewText is true, confirming adds a new text
     * sticker. Otherwise the entered text is applied to the existing text through
     * TextStickerEditor.
     */
    public void showTextInputDialog(String initialText, boolean isNewText) {

        Dialog dialog = new Dialog(ImageEditorActivity.this, R.style.AppTheme_FullScreenDialogText);
        this.textInputDialog = dialog;
        // A feature id of 1 is Window.FEATURE_NO_TITLE. It has to be requested before
        // setContentView.
        dialog.requestWindowFeature(1);
        this.textInputDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.black_transdia)));
        // -1 is MATCH_PARENT for both dimensions, so the dialog covers the screen.
        this.textInputDialog.getWindow().setLayout(-1, -1);
        this.textInputDialog.setContentView(R.layout.text_input_dialog);
        this.textInputDialog.setCancelable(false);
        final EditText editText = (EditText) this.textInputDialog.findViewById(R.id.edittextkeyboardnew);
        final ImageView closeButton = (ImageView) this.textInputDialog.findViewById(R.id.img_close);
        final ImageView doneButton = (ImageView) this.textInputDialog.findViewById(R.id.image_done);
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
        // This toggles the soft keyboard open when the dialog appears. Every exit path toggles it
        // again, so the show and hide calls must stay paired.
        inputMethodManager.toggleSoftInput(2, 0);
        editText.setText(initialText);
        // Places the cursor after any prefilled text.
        Selection.setSelection(editText.getText(), editText.getText().length());
        if (isNewText) {
            // For a new text, the placeholder is fully selected so the first keystroke replaces
            // it.
            editText.setSelectAllOnFocus(true);
            editText.selectAll();
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageEditorActivity.this.textInputDialog.dismiss();
                inputMethodManager.toggleSoftInput(1, 0);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredText = editText.getText().toString();
                // A blank or whitespace-only new text adds nothing and just closes the dialog. The
                // edit path applies the text even when it is empty.
                if (isNewText) {
                    if (enteredText.trim().length() > 0) {
                        ImageEditorActivity.this.addTextSticker(enteredText);
                        ImageEditorActivity.this.textLayout.setVisibility(View.VISIBLE);
                        ImageEditorActivity.this.overlayView.setVisibility(View.GONE);
                    }
                } else {
                    ImageEditorActivity.this.textLayout.setVisibility(View.VISIBLE);
                    ImageEditorActivity.this.overlayView.setVisibility(View.GONE);
                    TextStickerEditor.applyTextName(ImageEditorActivity.stickerContainer, enteredText);
                }
                inputMethodManager.toggleSoftInput(1, 0);
                ImageEditorActivity.this.textInputDialog.dismiss();
            }
        });
        this.textInputDialog.show();
    }

    /**
     * Builds a text sticker from the current style fields. When isEditingText is set, it restyles
     * the last child of stickerContainer instead of adding one.
     */
    public void addTextSticker(String text) {
        TextView textView = new TextView(this);
        textView.setTextSize(18.0f);
        textView.setText(text);
        // Measuring with 0,0 (UNSPECIFIED specs) gives the text's natural size at 18sp, which
        // seeds the sticker's width and height.
        textView.measure(0, 0);
        TextInfo textInfo = new TextInfo();
        int measuredWidth = textView.getMeasuredWidth();
        int measuredHeight = textView.getMeasuredHeight();
        textInfo.setWidth(BitmapUtils.dipToPxInt(this, measuredWidth));
        textInfo.setHeight(BitmapUtils.dipToPxInt(this, measuredHeight));
        textInfo.setText(text);
        textInfo.setOriginalText(text);
        textInfo.setFontName("");
        textInfo.setTextColor(this.textColor2);
        textInfo.setTextAlpha(this.textOpacity / 100.0f);
        textInfo.setType("TEXT");
        textInfo.setTag("addedtext");
        textInfo.setAlignment(this.alignment);
        textInfo.setShadowProgress(this.lastShadowProgress);
        textInfo.setBackgroundColor(this.backgroundColor);
        textInfo.setBackgroundDrawable(this.backgroundDrawable);
        textInfo.setBackgroundAlpha(this.backgroundAlpha);
        textInfo.setRotation(this.rotationAngle);
        textInfo.setLocked(false);
        textInfo.setTextEffect("");
        TextStickerView textStickerView = new TextStickerView(this);
        // This branch assumes the last child of stickerContainer is a TextStickerView. Any other
        // view there makes the casts fail.
        if (isEditingText) {
            // Re-apply the edited text to the most recently added text sticker
            ((TextStickerView) stickerContainer.getChildAt(stickerContainer.getChildCount() - 1)).applyTextInfo(textInfo, false);
            ((TextStickerView) stickerContainer.getChildAt(ImageEditorActivity.stickerContainer.getChildCount() - 1)).setBorderVisibility(true);
            isEditingText = false;
            // Replaces every "TEXTSticker" undo entry whose stored text equals the last sticker's
            // text. The replacement keeps that entry's per-sticker undo history and swaps in fresh
            // text info.
            for (int index = 0; index < PosterConstant.undoredolist.size(); index++) {
                if (PosterConstant.undoredolist.get(index).getType().equals("TEXTSticker")) {
                    UndoRedoAllData undoRedoArrayListObj = new UndoRedoAllData();
                    undoRedoArrayListObj.setType("TEXTSticker");
                    undoRedoArrayListObj.setTextInfo(((TextStickerView) stickerContainer.getChildAt(stickerContainer.getChildCount() - 1)).getTextInfo());
                    undoRedoArrayListObj.setAutofitTextRel((TextStickerView) stickerContainer.getChildAt(stickerContainer.getChildCount() - 1));
                    if (((TextStickerView) stickerContainer.getChildAt(stickerContainer.getChildCount() - 1)).getTextInfo().getText().equals(PosterConstant.undoredolist.get(index).getAutofitTextRel().getTextInfo().getText())) {
                        undoRedoArrayListObj.setTextStickerUndoRedoList(PosterConstant.undoredolist.get(index).getTextStickerUndoRedoList());
                        PosterConstant.undoredolist.set(index, undoRedoArrayListObj);
                    }
                }
            }
        } else {
            // Centres the text on the canvas. With normalHeight 1000 and a converted height of 60,
            // the result is |500 - 30| = 470. Math.abs keeps the position non-negative when the
            // text is larger than the canvas.
            float textPosY = Math.abs(((float) (normalHeight / 2)) - BitmapUtils.dipToPxInt(this, measuredHeight) / 2);
            float textPosX = Math.abs(((float) (normalWidth / 2)) - BitmapUtils.dipToPxInt(this, measuredWidth) / 2);
            textInfo.setPosX(textPosX);
            textInfo.setPosY(textPosY);
            // Added to the container before applyTextInfo, so the info is applied to a view that
            // already has a parent.
            stickerContainer.addView(textStickerView);
            textStickerView.applyTextInfo(textInfo, false);
            // The id must be generated before the undo entry below reads it through getId().
            textStickerView.setId(View.generateViewId());
            textStickerView.setStickerListener(this);
            textStickerView.setBorderVisibility(true);
            textStickerView.setType("text");
            textStickerView.setOriginalTextApi(text);

            textStickerView.setAnimationName("ZoomIn");
            textStickerView.setExtraParams("none");
            textStickerView.setAlignment("");
            textStickerView.setTextfilterGlitchshadow(0.0f);

            textStickerView.setTextColor(this.textColor2);
            textStickerView.setLetterspace(0.0f);
            textStickerView.setLinespace(0.0f);
            textStickerView.setBulleting("normal");
            textStickerView.setTextfilter("normal");
            textStickerView.setTextunderline("normal");
            textStickerView.setSettextcapit("Firstcapital");
            textStickerView.setGlitchOffset(textStickerView.getGlithchoffset());
            textStickerView.setGlitchDegree(textStickerView.getGlitchdegree());
            textStickerView.setProgress_fontsize(textStickerView.getScaleX());
            textStickerView.setItalicStored(false);
            textStickerView.setBoldStored(false);
            textStickerView.setItHasRegular(true);
            textStickerView.setItHasBold(false);
            textStickerView.setItHasItalic(false);
            textStickerView.setItHasBOldItalic(false);
            textStickerView.setUnderLineStored(false);
            // Snapshot of the new sticker's starting state, used as its first undo/redo record.
            UndoRedoAllData undoRedoArrayListObj2 = new UndoRedoAllData();
            undoRedoArrayListObj2.setType("Text_sticker_All");

            undoRedoArrayListObj2.setAutofitTextRel(textStickerView);

            undoRedoArrayListObj2.setStcposx(textPosX);
            undoRedoArrayListObj2.setStcposy(textPosY);

            undoRedoArrayListObj2.setTxtwidth(textInfo.getWidth());
            undoRedoArrayListObj2.setTxtheight(textInfo.getHeight());
            undoRedoArrayListObj2.setTxtaligment("");
            undoRedoArrayListObj2.setOriginalTextApi(text);

            undoRedoArrayListObj2.setTextbullteing("normal");
            undoRedoArrayListObj2.setTextfilter("normal");
            undoRedoArrayListObj2.setTextcapt("Firstcapital");
            undoRedoArrayListObj2.setUnderline("normal");
            undoRedoArrayListObj2.setTextGlitchoffset(textStickerView.getGlithchoffset());
            undoRedoArrayListObj2.setShadow_offset(0.0f);
            undoRedoArrayListObj2.setLinespace(0.0f);
            undoRedoArrayListObj2.setLetterspace(0.0f);
            undoRedoArrayListObj2.setTxtfilterColor(this.textColor2);
            undoRedoArrayListObj2.setTextstickercolor(this.textColor2);
            undoRedoArrayListObj2.setShadowtransperency(0);
            undoRedoArrayListObj2.setTxtwidth(textInfo.getWidth());
            undoRedoArrayListObj2.setTxtheight(textInfo.getHeight());
            undoRedoArrayListObj2.setTextScaleX(textStickerView.getScaleX());
            undoRedoArrayListObj2.setTextScaleY(textStickerView.getScaleY());

            undoRedoArrayListObj2.setTextInfo(textStickerView.getTextInfo());
            undoRedoArrayListObj2.setTextopacity(this.textOpacity / 100.0f);
            undoRedoArrayListObj2.setFontstyle(this.currentPath);
            undoRedoArrayListObj2.setMainview(textStickerView);
            undoRedoArrayListObj2.setUndoRedoId(textStickerView.getId());

            PosterConstant.AddUndoReduData(undoRedoArrayListObj2);
        }
        this.hasUnsavedChanges = true;
        this.editMode = 3;
        this.toolPanel.setVisibility(View.VISIBLE);
        this.overlayView.setVisibility(View.GONE);
    }

    /**
     * Writes the bitmap as a PNG into the app's original-data cache directory and returns the
     * path. It returns "" for a null bitmap, when the directory cannot be created, or when any
     * write step throws.
     */
    public String saveBitmapToCache(Bitmap bitmap) {
        File file;
        if (bitmap != null) {
            try {
                File cacheDir = new File(FileStorManage.CachegetoriginalData(this).getPath());
                if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                    return "";
                }
                // Names come from the current millisecond. Two saves in the same millisecond reuse
                // one file and the second overwrites the first.
                String fileName = "IMG_" + System.currentTimeMillis();
                file = new File(cacheDir.getPath() +
                        File.separator +
                        fileName +
                        ".png");
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream =
                            new FileOutputStream(file.getPath());
                    // PNG is lossless, so the quality argument 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    // The finally block below still closes the stream after this return.
                    return file.getPath();
                } catch (Exception e) {
                    PosterConstant.PrintLogs(e.getMessage());
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException closeError) {
                            PosterConstant.PrintLogs(closeError.getMessage());
                        }
                    }
                }
            } catch (Exception error) {
                PosterConstant.PrintLogs(error.getMessage());
            }
        }
        return "";
    }

    /**
     * Adds an image sticker centred on the canvas, fits it to the bitmap's aspect ratio, records
     * an undo entry, then refreshes crop/replace state from whichever sticker shows its border.
     */
    public void addStickerView(String stickerName, String stickerCategory, Bitmap bitmap, String stickerSource) {
        initScreenMetrics();
        TextStickerEditor.hideBorders(stickerContainer);

        ComponentInfo componentInfo = new ComponentInfo();
        // The starting box is 100dp square, with its top-left corner 70dp left of and above the
        // canvas centre. That puts the box centre 20dp up and left of the canvas centre.
        componentInfo.setPosX((canvasLayout.getWidth() / 2) - BitmapUtils.dipToPxInt(this, 70));
        componentInfo.setPosY((canvasLayout.getHeight() / 2) - BitmapUtils.dipToPxInt(this, 70));
        componentInfo.setWidth(BitmapUtils.dipToPxInt(this, 100));
        componentInfo.setHeight(BitmapUtils.dipToPxInt(this, 100));
        componentInfo.setRotation(0.0f);
        componentInfo.setStickerName(stickerName);
        componentInfo.setBitmap(bitmap);
        componentInfo.setStickerSource(stickerSource);
        componentInfo.setSourcePath(PosterUtils.fileName);
        componentInfo.setExtraInfo("");
        componentInfo.setColorType("colored");
        componentInfo.setType("STICKER");
        // Converts the percent to a 0..255 alpha. A value of 100 gives 255.
        float opacity = ((this.defaultOpacity * 255.0f) / 100.0f);
        componentInfo.setOpacity(opacity);
        componentInfo.setColorTint(0);
        componentInfo.setStickerCategory(stickerCategory);
        componentInfo.setZOrder(0);
        componentInfo.setOffsetPair("0,0");

        StickerView stickerView = new StickerView(this);
        stickerView.setDisplayMetrics(scaleFactor, startX);
        stickerView.setParentSize(canvasLayout.getWidth(), canvasLayout.getHeight());

        stickerView.setComponentInfo(componentInfo);
        stickerView.setBitmap(bitmap);
        stickerView.setCropFilterDone(false);
        stickerView.setType("sticker");
        stickerView.setAnimationName("ZoomIn");
        stickerView.setExtraParams("none");
        stickerView.setCheckforstc(stickerSource);
        stickerView.setColorFilter(PosterUtils.filterPresets[0]);
        stickerView.setColorfilterposition(0);

        stickerView.setId(View.generateViewId());
        stickerView.setFlipping("");

        stickerView.setSetOpacityseekval(opacity);
        stickerView.setImagebrightness(0);
        stickerView.setContraast(scaleX);
        stickerView.setTintColor(0);
        stickerView.setBrithness(scaleY);
        stickerView.setSaturation(saturationValue);
        // The listener and border are set after the view joins the container.
        stickerContainer.addView(stickerView);
        stickerView.setStickerListener(this);
        stickerView.setBorderVisibility(true);

        // Fit the sticker to the bitmap's aspect ratio
        if (bitmap != null) {
            // A bitmap with zero width or height skips fitting and keeps the square box.
            if (bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    float scaledHeight = componentInfo.getWidth() * bitmap.getHeight() / bitmap.getWidth();
                    float posY = componentInfo.getPosY() + componentInfo.getHeight() / 2 - scaledHeight / 2.0f;
                    stickerView.setSizeAndPosition(componentInfo.getWidth(), scaledHeight, componentInfo.getPosX(), posY);
                    componentInfo.setWidth(componentInfo.getWidth());
                    componentInfo.setHeight((int) scaledHeight);
                    componentInfo.setPosX(componentInfo.getPosX());
                    componentInfo.setPosY(posY);
                    // Set again so the view holds the adjusted size and position, not the square
                    // one.
                    stickerView.setComponentInfo(componentInfo);
                } else {
                    float scaledWidth = componentInfo.getHeight() * bitmap.getWidth() / bitmap.getHeight();
                    float posX = componentInfo.getPosX() + componentInfo.getWidth() / 2 - scaledWidth / 2.0f;
                    stickerView.setSizeAndPosition(scaledWidth, componentInfo.getHeight(), posX, componentInfo.getPosY());
                    componentInfo.setWidth((int) scaledWidth);
                    componentInfo.setHeight(componentInfo.getHeight());
                    componentInfo.setPosX(posX);
                    componentInfo.setPosY(componentInfo.getPosY());
                    stickerView.setComponentInfo(componentInfo);
                }
            }
        }
        // Written after fitting, so the recorded size and position are the final ones.
        UndoRedoAllData undoRedoArrayListObj = new UndoRedoAllData();
        undoRedoArrayListObj.setResizableStickerView(stickerView);
        undoRedoArrayListObj.setType("IMAGE_STICKER_All");

        undoRedoArrayListObj.setReplaceBitmap(bitmap);
        undoRedoArrayListObj.setReplacepath(PosterUtils.fileName);

        undoRedoArrayListObj.setImagebrightness(0);

        undoRedoArrayListObj.setOpacityseekval(opacity);

        undoRedoArrayListObj.setStickerwidth(stickerView.getStickerWidth());
        undoRedoArrayListObj.setStickerheight(stickerView.getStickerHeight());
        undoRedoArrayListObj.setStcposx(stickerView.getStickerX());
        undoRedoArrayListObj.setStcposy(stickerView.getStickerY());
        undoRedoArrayListObj.setComponentInfo(stickerView.getComponentInfo());
        undoRedoArrayListObj.setMainview(stickerView);
        undoRedoArrayListObj.setUndoRedoId(stickerView.getId());
        undoRedoArrayListObj.setFlipping("flipvertical");
        undoRedoArrayListObj.setTintColor(0);
        undoRedoArrayListObj.setContraast(scaleX);
        undoRedoArrayListObj.setBrithness(scaleY);
        undoRedoArrayListObj.setSaturation(saturationValue);
        undoRedoArrayListObj.setCheckforstc(defaultTag);
        undoRedoArrayListObj.setColorFilter(PosterUtils.filterPresets[0]);
        PosterConstant.AddUndoReduData(undoRedoArrayListObj);

        // The new sticker's bitmap becomes the working bitmap for later crop and filter tools.
        PosterUtils.backgroundBitmap = stickerView.getComponentInfo().getBitmap();
        this.editMode = 1;
        scaleBackground(0.98f);
        LayoutConstraintHelper.alignToView(this.bottomToolsLayout.getId(), this.editorRootLayout);
        this.toolPanel.setVisibility(View.VISIBLE);
        this.overlayView.setVisibility(View.GONE);
        hasUnsavedChanges = true;
        // Only stickers with a visible border count as selected. The "elementstc" tag hides the
        // crop and replace buttons, and any other sticker loads its bitmap, path and id into the
        // editor fields.
        int childCount = stickerContainer.getChildCount();
        for (int index = 0; index < childCount; index++) {
            View childAt = stickerContainer.getChildAt(index);

            if (childAt instanceof StickerView) {
                StickerView selectedSticker = (StickerView) childAt;
                if (selectedSticker.getBorderVisbilty()) {
                    if (selectedSticker.getComponentInfo().getStickerTag().equals("elementstc")) {
                        cropButton.setVisibility(View.GONE);
                        replaceIcon.setVisibility(View.GONE);
                    } else {
                        PosterUtils.backgroundBitmap = selectedSticker.getComponentInfo().getBitmap();
                        originalBitmap = selectedSticker.getComponentInfo().getBitmap();
                        currentBackgroundPath = selectedSticker.getComponentInfo().getImagePath();
                        selectedIndex2 = selectedSticker.getId();
                        cropButton.setVisibility(View.VISIBLE);
                        replaceIcon.setVisibility(View.VISIBLE);
                        // A sticker that has not been crop-filtered loads its bitmap fresh.
                        // Otherwise its stored crop-filter state is restored, and failures while
                        // reading it are ignored.
                        if (!selectedSticker.isCropFilterDone()) {
                            loadSelectedBitmap();
                        } else {
                            try {
                                cropFilterBitmap = ((StickerView) childAt).getCropfilterbitmapstore();
                                selectedIndex = ((StickerView) childAt).getComponentInfo().getWidth();
                                canvasWidthLimit = ((StickerView) childAt).getComponentInfo().getHeight();
                                hasOriginalImage = ((StickerView) childAt).getCheckIfOriginalAvailable();
                                bitmapLoaded = ((StickerView) childAt).isBitmapLoaded();

                            } catch (Exception ignored) {
                            }


                        }
                    }
                }
            }
        }
    }

    /**
     * Clears sticker selection borders before opening the edit panel.
     */
    public void showEditPanel() {
        TextStickerEditor.hideBorders(stickerContainer);
        showFragmentDialog(5, false, true, false);

    }

    public void clearBackgroundReplace() {
        // Resets the replaced-by-background flag before opening the add-element sheet.
        PosterConstant.isreplacedbybg = false;
        TextStickerEditor.hideBorders(stickerContainer);
        showAddElementSheet();

    }

    public void addHeading() {
        TextStickerEditor.hideBorders(stickerContainer);
        // Cleared so confirming the dialog adds a new text sticker rather than restyling the last
        // one.
        this.isEditingText = false;
        this.editMode = 3;
        this.toolPanel.setVisibility(View.VISIBLE);
        this.overlayView.setVisibility(View.GONE);
        this.hasEffectEnabled = true;
        this.editorLocked = false;
        showTextInputDialog("Add a heading", true);
    }
}
