package com.belrotor.postermaker.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belrotor.postermaker.NewAdded.Activity.NKSplashSreenActivity;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.audio.TrimAudioClass.newadded.WaveformView;
import com.belrotor.postermaker.editor.R;
import com.naver.android.helloyako.imagecrop.view.ImageCropView;
import app.bitmap.LayoutConstraintHelper;
import app.bitmap.StickerUtils;
import app.bitmap.PosterUtils;
import app.bitmap.TextStickerEditor;

import app.sticker2.StickerView;
import java.util.ArrayList;

import base.BaseActivity;

import app.audio.AudioLoader;
import app.audio.LocalAudioAdapter;

import app.elements.FontPackAdapter;

import model.FontItem;

import listener.FontPackClickListener;

import app.listener.TextStickerView;

import app.picker.FontDownloader;

import sheet.AudioSheetAdapter;

/**
 * Editor screen that acts as the single listener for clicks, touches, long clicks, font downloads,
 * sticker events, audio loading and sheet color picks, so every callback below shares the fields
 * of this one instance.
 */
public class ImageEditorActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener, FontDownloader.FontLoadListener,
        StickerView.StickerListener,
        TextStickerView.StickerListener, View.OnLongClickListener,
        AudioLoader.LoadCallback,
        LocalAudioAdapter.SelectionListener, AudioSheetAdapter.ColorPickerListener {

    /**
     * Static, so these views are shared by every instance and stay referenced after the activity
     * is gone, until something reassigns them.
     */
    public static FrameLayout canvasLayout;
    public static ImageCropView cropView;
    public static WaveformView waveformView;
    public String defaultTag = "nnnnn";
    public float scaleX = 1.0f;
    public float saturationValue = 1.0f;
    public Bitmap cropFilterBitmap;
    public float maxSize = 50.0f;
    public int selectedIndex3 = 0;
    public ImageView italicButton;
    public ImageView boldButton;
    public String selectedFontName;
    public int fontStyleIndex = 0;
    public int colorIndex = 0;
    public int alignmentIndex = 0;
    public Uri imageUri;
    public String currentPath = "";
    public int undoCount;
    public int editMode = 0;
    public String fontKey = "";
    public int alignment = 0;
    public boolean filterApplied = false;
    public boolean boldActive = false;
    public boolean isItalicSelected = false;
    public View overlayView;
    public ArrayList<FontItem> fontStyles = new ArrayList<>();
    public ArrayList<String> fontStyleNames = new ArrayList<>();
    public ImageView backgroundImage;
    public LottieAnimationView loadingAnimation2;
    public ImageView alignButton2;
    public ImageView flipButton4;
    public FontDownloader activeView;
    public String mainPosterId;
    public int selectedColorIndex;
    private RelativeLayout editorRootLayout;
    private LinearLayout backgroundControlLayout;
    private LinearLayout toolsLayout;
    private RecyclerView fontListView;
    private int pendingCount;
    private RecyclerView fontRecyclerView;
    private LinearLayout toolPanel;

    boolean editorLocked = false;
    private ImageView alignButton;
    private ImageView echoIcon;
    private ImageView alignIcon;
    private ImageView downloadButton;
    private ImageView colorButton;

    /**
     * Builds the font pack list only when both cached lists from the splash screen exist and are
     * non-empty; otherwise the list is left without an adapter.
     */
    public void setupFontPicker() {
        if (NKSplashSreenActivity.categoryModels != null && NKSplashSreenActivity.cachedPaths != null) {
            if (NKSplashSreenActivity.categoryModels.size() > 0 && NKSplashSreenActivity.cachedPaths.size() > 0) {
                // One column, vertical, so each font pack takes a full row.
                GridLayoutManager manager = new GridLayoutManager(ImageEditorActivity.this,
                        1, RecyclerView.VERTICAL, false);
                fontListView.setLayoutManager(manager);
                FontPackAdapter fontPackAdapter = new FontPackAdapter(ImageEditorActivity.this,
                        NKSplashSreenActivity.categoryModels, NKSplashSreenActivity.cachedPaths, true);
                fontListView.setAdapter(fontPackAdapter);
                fontPackAdapter.setOnItemClickListener(new FontPackClickListener() {
                    @Override
                    public void onItemSelected(Object o, Object o2, Object objPath, Object p3) {

                        boldActive = false;
                        isItalicSelected = false;

                        // The first argument is cast unchecked to a list of FontItem; any other
                        // type fails here with a ClassCastException.
                        fontStyles = (ArrayList<FontItem>) o;

                        fontStyleNames = new ArrayList<>();
                        for (int p = 0; p < fontStyles.size(); p++) {
                            fontStyleNames.add(fontStyles.get(p).getName());
                        }

                        // Pick the first available style as the current font
                        for (int i = 0; i < fontStyles.size(); i++) {
                            String fontStyleoption = fontStyles.get(i).getStyle();

                            if (fontStyleoption.equals("R") || fontStyleoption.equals("r")) {
                                currentPath = fontStyles.get(i).getPath();
                                selectedFontName = fontStyles.get(i).getPath();
                                break;
                            } else if (fontStyleoption.equals("RI") || fontStyleoption.equals("ri")) {
                                currentPath = fontStyles.get(i).getPath();
                                selectedFontName = fontStyles.get(i).getPath();
                                break;
                            } else if (fontStyleoption.equals("B") || fontStyleoption.equals("b")) {
                                currentPath = fontStyles.get(i).getPath();
                                selectedFontName = fontStyles.get(i).getPath();
                                break;
                            } else if (fontStyleoption.equals("BI") || fontStyleoption.equals("bi")) {
                                currentPath = fontStyles.get(i).getPath();
                                selectedFontName = fontStyles.get(i).getPath();
                                break;
                            }
                        }

                        // Only text stickers with a visible border get the new font, so it applies
                        // to the selected sticker and leaves the others alone.
                        int childCount = canvasLayout.getChildCount();

                        for (int index = 0; index < childCount; ++index) {
                            View childAt = canvasLayout.getChildAt(index);
                            if (childAt instanceof TextStickerView) {
                                TextStickerView textSticker = (TextStickerView) childAt;
                                if (textSticker.getBorderVisibility()) {

                                    textSticker.setGetFonttypeaary(fontStyles);

                                    if (fontStyles != null && fontStyles.size() > 0) {
                                        // As in the loop above, this applies the path of the first
                                        // entry with a recognised style, whatever that style is.
                                        for (int i = 0; i < fontStyles.size(); i++) {
                                            String fontStyleoption = fontStyles.get(i).getStyle();

                                            if (fontStyleoption.equals("BI") || fontStyleoption.equals("bi")) {
                                                textSticker.setTextFont(fontStyles.get(i).getPath());
                                                break;
                                            } else if (fontStyleoption.equals("B") || fontStyleoption.equals("b")) {
                                                textSticker.setTextFont(fontStyles.get(i).getPath());
                                                break;
                                            } else if (fontStyleoption.equals("RI") || fontStyleoption.equals("ri")) {
                                                textSticker.setTextFont(fontStyles.get(i).getPath());
                                                break;
                                            } else if (fontStyleoption.equals("R") || fontStyleoption.equals("r")) {
                                                textSticker.setTextFont(fontStyles.get(i).getPath());
                                                break;
                                            }

                                        }

                                        // The next branches look at getType of the first entry,
                                        // not getStyle. They set which bold and italic variants
                                        // the sticker has and the toggle state of the bold and
                                        // italic buttons.
                                        if (fontStyles.get(0).getType().equals("R")) {
                                            textSticker.setRegularcurrenttext(fontStyles.get(0).getPath());
                                            textSticker.setItHasRegular(true);
                                            isItalicSelected = false;
                                            boldActive = false;
                                            // Regular first: bold and italic start unselected.
                                            // Each button is enabled only if the pack has the
                                            // matching B or RI style. The loop does not break, so
                                            // if the pack has several entries of one style, the
                                            // last one sets the path.
                                            for (int i = 0; i < fontStyles.size(); i++) {
                                                String fontStyleoption = fontStyles.get(i).getStyle();
                                                if (fontStyleoption.equals("RI") || fontStyleoption.equals("ri")) {
                                                    italicButton.setEnabled(true);
                                                    italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic);
                                                    textSticker.setItHasItalic(true);
                                                    textSticker.setItaliccurrentstyle(fontStyles.get(i).getPath());

                                                }
                                                if (fontStyleoption.equals("B") || fontStyleoption.equals("b")) {
                                                    boldButton.setEnabled(true);
                                                    boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold);
                                                    textSticker.setItHasBold(true);
                                                    textSticker.setBoldcurrentstyle(fontStyles.get(i).getPath());

                                                }
                                            }
                                        } else if (fontStyles.get(0).getType().equals("B")) {
                                            boldActive = true;
                                            boldButton.setEnabled(true);
                                            boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                                            textSticker.setItHasBold(true);
                                            textSticker.setBoldcurrentstyle(fontStyles.get(0).getPath());

                                            // The button is disabled after each entry that does
                                            // not match, and the loop stops on RI or BI. So italic
                                            // ends up enabled if the pack has an RI or BI entry
                                            // and disabled otherwise. Only RI records an italic
                                            // path on the sticker.
                                            for (int i = 0; i < fontStyles.size(); i++) {
                                                String fontStyleoption = fontStyles.get(i).getStyle();
                                                if (fontStyleoption.equals("RI") || fontStyleoption.equals("ri")) {
                                                    italicButton.setEnabled(true);
                                                    italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic);
                                                    textSticker.setItHasItalic(true);
                                                    textSticker.setItaliccurrentstyle(fontStyles.get(i).getPath());
                                                    break;
                                                } else if (fontStyleoption.equals("BI") || fontStyleoption.equals("bi")) {
                                                    italicButton.setEnabled(true);
                                                    italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic);
                                                    break;
                                                }
                                                italicButton.setEnabled(false);
                                                italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_disable);
                                            }
                                        } else if (fontStyles.get(0).getType().equals("RI")) {
                                            isItalicSelected = true;
                                            italicButton.setEnabled(true);
                                            italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_selection);
                                            textSticker.setItHasItalic(true);
                                            textSticker.setItaliccurrentstyle(fontStyles.get(0).getPath());
                                            // The same pattern as the italic loop above: bold ends
                                            // up enabled only if a B or b entry exists.
                                            for (int i = 0; i < fontStyles.size(); i++) {
                                                String fontStyleoption = fontStyles.get(i).getStyle();
                                                if (fontStyleoption.equals("B") || fontStyleoption.equals("b")) {
                                                    boldButton.setEnabled(true);
                                                    boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold);
                                                    textSticker.setItHasBold(true);
                                                    textSticker.setBoldcurrentstyle(fontStyles.get(i).getPath());
                                                    break;
                                                }
                                                boldButton.setEnabled(false);
                                                boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_disable);
                                            }
                                        } else if (fontStyles.get(0).getType().equals("BI")) {
                                            // Bold-italic first turns on both toggles and stores
                                            // only the bold-italic path.
                                            isItalicSelected = true;
                                            boldActive = true;
                                            italicButton.setEnabled(true);
                                            italicButton.setImageResource(R.drawable.ic_poster_texteditor_italic_selection);
                                            boldButton.setEnabled(true);
                                            boldButton.setImageResource(R.drawable.ic_poster_texteditor_bold_selection);
                                            textSticker.setItHasBOldItalic(true);
                                            textSticker.setBolditaliccurrentstyle(fontStyles.get(0).getPath());
                                        }
                                    } else {
                                        // Empty pack: the sticker falls back to regular-only with
                                        // the last selected font name.
                                        textSticker.setRegularcurrenttext(selectedFontName);
                                        textSticker.setItHasBOldItalic(false);
                                        textSticker.setItHasBold(false);
                                        textSticker.setItHasItalic(false);
                                        textSticker.setItHasRegular(true);
                                    }
                                    // One analytics event is logged for each selected text
                                    // sticker, so there may be none or several per click.
                                    PosterConstant.FirebaseContolAnalytics(ImageEditorActivity.this, "Text Font click",
                                            "Font Style click name", selectedFontName);
                                    TextStickerEditor.applyFont(selectedFontName, childAt);
                                }
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Tints every selected image sticker, meaning those with a visible border. With saveUndo false
     * the sticker's own state is still updated but no undo entry is recorded.
     */
    public void applyColorToStickers(int color, boolean saveUndo) {
        int childCount = canvasLayout.getChildCount();

        for (int index = 0; index < childCount; ++index) {
            View childAt = canvasLayout.getChildAt(index);
            if (childAt instanceof StickerView) {
                StickerView stickerView = (StickerView) childAt;
                if (stickerView.getBorderVisbilty()) {
                    stickerView.applyTint(90, color, defaultTag);
                    stickerView.setSubKeyundoredo("ImageSticker_editing_adjust_colorpickeronly");
                    stickerView.setType("IMAGE_STICKER_All");
                    stickerView.setTintColor(color);
                    stickerView.setCheckforstc(defaultTag);
                    stickerView.setColorOnlyDone(true);
                    if (saveUndo) {
                        UndoRedoAllData undoData = new UndoRedoAllData();
                        undoData.setSubKeyundoredo("ImageSticker_editing_adjust_colorpickeronly");
                        undoData.setType("IMAGE_STICKER_All");
                        // When defaultTag is empty, the undo entry keeps the component's current
                        // bitmap and path and no tinted copy is made.
                        if (!defaultTag.equals("")) {
                            String category = stickerView.getComponentInfo().getCategory();
                            // Stickers in the "elementstc" category keep the component's own
                            // bitmap and path in the undo entry. Every other category gets a
                            // tinted bitmap rendered and written to cache.
                            if (category.equals("elementstc")) {
                                undoData.setReplaceBitmap(stickerView.getComponentInfo().getBitmap());
                                undoData.setReplacepath(stickerView.getComponentInfo().getPath());
                            } else {
                                // The tinted bitmap is stored on both the sticker and the undo
                                // entry, together with its cached file path, so the undo entry
                                // holds both the bitmap and its path.
                                cropFilterBitmap = stickerView.createTintedBitmap(color, category);
                                stickerView.setCropFilterDone(true);
                                stickerView.setCropfilterbitmapstore(cropFilterBitmap);
                                String savedPath = this.saveBitmapToCache(cropFilterBitmap);
                                stickerView.setCropfilterbitmapstorePath(savedPath);
                                undoData.setCropfilterbitmapstore(cropFilterBitmap);
                                undoData.setCropfilterbitmapstorePath(savedPath);
                                undoData.setCropFilterDone(true);
                                // Without an original on the sticker, the tinted bitmap becomes
                                // the replacement. Otherwise the component's bitmap is kept as the
                                // replacement.
                                if (!stickerView.getCheckIfOriginalAvailable()) {
                                    undoData.setReplaceBitmap(cropFilterBitmap);
                                    undoData.setReplacepath(savedPath);
                                } else {
                                    undoData.setReplaceBitmap(stickerView.getComponentInfo().getBitmap());
                                    undoData.setReplacepath(stickerView.getComponentInfo().getPath());
                                }
                            }
                        } else {
                            undoData.setReplaceBitmap(stickerView.getComponentInfo().getBitmap());
                            undoData.setReplacepath(stickerView.getComponentInfo().getPath());
                        }

                        StickerUtils.saveTintUndo(undoData, childAt, defaultTag, color);
                    }
                }
            }
        }

    }

    /**
     * These callbacks are required by the implemented interfaces and do nothing on this screen.
     */
    @Override
    public void onProgress(float progress) {
    }

    @Override
    public void onFinished(String result) {
    }

    @Override
    public void onDoubleTap(View view) {
    }

    public void onRotateMove(View view) {
    }

    @Override
    public void onScaleMove(View view) {
    }

    @Override
    public void onTouchMove(View view) {
    }

    /**
     * Gestures on the editor. Both tap callbacks check filterApplied, so each acts at most once
     * until the flag is cleared elsewhere.
     */
    public class EditorGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // Runs only once per cleared flag; a second double tap does nothing until
            // filterApplied goes back to false.
            if (!filterApplied) {
                filterApplied = true;
                try {
                    // If the crop view holds no BitmapDrawable, the cast or getBitmap call throws,
                    // and the preview bitmap is used as the background instead.
                    PosterUtils.backgroundBitmap = ((BitmapDrawable) cropView.getDrawable()).getBitmap();
                } catch (Exception e) {
                    PosterUtils.backgroundBitmap = PosterUtils.previewBitmap;
                    PosterConstant.PrintLogs(e.getMessage());
                }
                // After the background is captured, the layout returns to mode 0 with the tool
                // panel shown and the overlay hidden.
                LayoutConstraintHelper.updateLayout(backgroundControlLayout.getId(), editorRootLayout);
                editMode = 0;
                toolPanel.setVisibility(View.VISIBLE);
                overlayView.setVisibility(View.GONE);
            }
            // Returning true marks the double tap as handled, even when the flag was already set.
            return true;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            return super.onDoubleTapEvent(event);
        }

        @Override
        public boolean onDown(MotionEvent event) {

            // Runs on each touch-down while no filter is applied. It resets the download icon and
            // calls hideEditorPanels(false).
            if (!filterApplied) {
                filterApplied = false;
                downloadButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_postersvg_download));
                hideEditorPanels(false);
            }
            // Returning true from onDown is what keeps GestureDetector delivering the later events
            // of the gesture, so double taps still reach onDoubleTap.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent event, MotionEvent event2, float velocityX, float velocityY) {
            return super.onFling(event, event2, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent event) {
            super.onLongPress(event);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            return super.onSingleTapUp(event);
        }
    }


}
