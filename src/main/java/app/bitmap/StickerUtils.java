/*
 * Applies edits to the image stickers (StickerView) and text stickers (TextStickerView) held in a
 * FrameLayout, and records those edits as UndoRedoAllData entries for undo and redo. The edit
 * loops walk the container's children and act on each sticker whose border is visible, which
 * serves as the selection. Many of them then file one entry per sticker through
 * PosterConstant.AddUndoReduData. Several save helpers instead fill an entry the caller passes in,
 * and some of those leave the filing to the caller. Snapshot methods gather every non-GONE sticker
 * into the static lists on PosterConstant, and the layer helpers move stickers between child
 * indexes and record each move.
 */
package app.bitmap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.listener.TextStickerInfo;
import app.listener.TextStickerView;
import app.screenrecord.PlayViewController;
import com.belrotor.postermaker.NewAdded.Modelclass.FileStorManage;
import com.belrotor.postermaker.NewAdded.Modelclass.ImageStickerUndoRedo;
import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkDraftSavingPojo;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkModelAllData;
import com.belrotor.postermaker.NewAdded.seekbar.RangeSeekBar;
import app.sticker2.StickerView;
import info.StickerSaveInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A holder of static helpers with no fields of its own. The state it reads and writes lives on the
 * views and in PosterConstant's static lists. Every method touches Android views, so callers must
 * run them on the UI thread. The helpers assume the given FrameLayout holds the sticker views
 * directly as children, because each loop checks only direct children with instanceof.
 */
public class StickerUtils {

    /**
     * Removes each image sticker whose border is visible from its parent. Before removing a
     * sticker, it files an "ImageSticker_editing_stickerDelete" entry that keeps the view, its
     * component info and its id, so undo still has the detached view to put back. Text stickers
     * are left alone, even when selected.
     */
    public static void deleteSelectedStickers(FrameLayout rootView) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View view = rootView.getChildAt(i);
            if (view instanceof StickerView) {
                StickerView stickerView = (StickerView) view;
                if (stickerView.getBorderVisbilty()) {
                    // The entry is built and filed while the view is still attached. The removal
                    // comes after it, and the border is turned off last, so a restored view does
                    // not come back showing a selection.
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("ImageSticker_editing_stickerDelete");
                    undoRedoAllData.setType("IMAGE_STICKER_All");
                    undoRedoAllData.setResizableStickerView(stickerView);
                    undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
                    undoRedoAllData.setUndoRedoId(stickerView.getId());
                    undoRedoAllData.setMainview(view);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                    ((ViewGroup) view.getParent()).removeView(view);
                    ((StickerView) view).setBorderVisibility(false);
                    // Removing a child shifts every later child down one index, so i is stepped
                    // back to look at the same index again. Trace with children [A, B(selected),
                    // C]: at i=1, B is removed and C moves to index 1. Then i-- gives 0 and the
                    // loop's i++ gives 1, so C is still checked. Without this step, C would be
                    // skipped.
                    i--;
                }
            }
        }
    }

    /**
     * Mirrors each selected image sticker left to right and files one
     * "ImageSticker_editing_flipping" entry per sticker. Nothing is removed, so the index needs no
     * adjustment, unlike deleteSelectedStickers.
     */
    public static void flipSelectedHorizontally(FrameLayout rootView) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View view = rootView.getChildAt(i);
            if (view instanceof StickerView) {
                StickerView stickerView = (StickerView) view;
                if (stickerView.getBorderVisbilty()) {
                    // Here the flipping tag is set before the flip, whereas flipSelectedVertically
                    // sets it after.
                    ((StickerView) view).setFlipping("fliphorizontal");
                    ((StickerView) view).flipHorizontal();
                    // The entry carries the same "fliphorizontal" string that was just set on the
                    // view, so the direction stored on the view and in the undo entry match.
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("ImageSticker_editing_flipping");
                    undoRedoAllData.setType("IMAGE_STICKER_All");
                    undoRedoAllData.setResizableStickerView(stickerView);
                    undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
                    undoRedoAllData.setUndoRedoId(stickerView.getId());
                    undoRedoAllData.setFlipping("fliphorizontal");
                    undoRedoAllData.setMainview(view);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Mirrors each selected image sticker top to bottom. It files the same kind of flipping entry
     * as the horizontal version, but with "flipvertical" as the direction.
     */
    public static void flipSelectedVertically(FrameLayout rootView) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View view = rootView.getChildAt(i);

            if (view instanceof StickerView) {
                StickerView stickerView = (StickerView) view;
                if (stickerView.getBorderVisbilty()) {

                    ((StickerView) view).flipVertical();
                    ((StickerView) view).setFlipping("flipvertical");
                    // The entry's sub key is the same "ImageSticker_editing_flipping" that the
                    // horizontal flip uses. Only the stored flipping string tells the two
                    // directions apart.
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("ImageSticker_editing_flipping");
                    undoRedoAllData.setType("IMAGE_STICKER_All");
                    undoRedoAllData.setResizableStickerView(stickerView);
                    undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
                    undoRedoAllData.setUndoRedoId(stickerView.getId());
                    undoRedoAllData.setFlipping("flipvertical");
                    undoRedoAllData.setMainview(view);
                    PosterConstant.AddUndoReduData(undoRedoAllData);

                }
            }
        }
    }

    /**
     * Resets one image sticker's color effect to the first preset and files an
     * "IMAGE_STICKER_effect" entry. The caller supplies the entry object and the checkforstc tag.
     * The view must be a StickerView, or the cast throws ClassCastException.
     */
    public static void saveStickerEffect(UndoRedoAllData undoRedoAllData, String checkforstc, View view) {

        StickerView stickerView = (StickerView) view;
        // The opacity comes from the view as it stands, so the entry keeps the sticker's current
        // opacity while the color effect is reset.
        undoRedoAllData.setOpacityseekval(stickerView.getSetOpacityseekval());

        // The view is set to preset 0 and position 0, and the entry gets the same pair further
        // down, so the view and the undo record agree. PosterUtils.filterPresets must hold at
        // least one element.
        stickerView.setColorFilter(PosterUtils.filterPresets[0]);
        stickerView.setColorfilterposition(0);
        stickerView.setCheckforstc(checkforstc);
        // Tagging the view with this sub key lets copySticker and pasteSticker replay the color
        // filter on a copy, through their "IMAGE_STICKER_effect" branch.
        stickerView.setSubKeyundoredo("IMAGE_STICKER_effect");
        undoRedoAllData.setResizableStickerView(stickerView);
        // Size and position come from the component info, not from the view's laid-out bounds.
        // This differs from saveResizeUndo, which reads getWidth, getHeight, getX and getY.
        undoRedoAllData.setStickerwidth(stickerView.getComponentInfo().getWidth());
        undoRedoAllData.setStickerheight(stickerView.getComponentInfo().getHeight());
        undoRedoAllData.setStcposx(stickerView.getComponentInfo().getPosX());
        undoRedoAllData.setStcposy(stickerView.getComponentInfo().getPosY());
        undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
        undoRedoAllData.setUndoRedoId(stickerView.getId());
        undoRedoAllData.setColorFilter(PosterUtils.filterPresets[0]);
        undoRedoAllData.setColorfilterposition(0);
        undoRedoAllData.setCheckforstc(checkforstc);
        undoRedoAllData.setMainview(view);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * Appends a full snapshot of every non-GONE sticker to PosterConstant.getCurrentDataArrayList,
     * in child order, so the list follows the drawing order from bottom to top. The list is only
     * appended to. Starting from an empty list is up to the code that begins a snapshot, as
     * saveBackgroundChange does.
     */
    public static void captureLayoutState(FrameLayout rootView) {
        int count = rootView.getChildCount();
        for (int i = 0; i < count; i++) {
            final View v = rootView.getChildAt(i);
            if (v instanceof StickerView) {
                // Only GONE is skipped, so INVISIBLE stickers are still captured with their
                // settings.
                if (((StickerView) v).getVisibility() != View.GONE) {
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setResizableStickerView((StickerView) v);
                    undoRedoAllData.setStcposx(((StickerView) v).getComponentInfo().getPosX());
                    undoRedoAllData.setStcposy(((StickerView) v).getComponentInfo().getPosY());
                    undoRedoAllData.setComponentInfo(((StickerView) v).getComponentInfo());
                    // The replace bitmap is the source bitmap object held by the component info at
                    // capture time. It is the same bitmap the view uses, not a new one.
                    undoRedoAllData.setReplaceBitmap(((StickerView) v).getComponentInfo().getSourceBitmap());
                    undoRedoAllData.setOpacityseekval(((StickerView) v).getSetOpacityseekval());
                    undoRedoAllData.setCheckforstc(((StickerView) v).getCheckforstc());
                    undoRedoAllData.setColorFilter(((StickerView) v).getColorFilter());
                    undoRedoAllData.setColorfilterposition(((StickerView) v).getColorfilterposition());
                    undoRedoAllData.setImagebrightness(((StickerView) v).getImagebrightness());
                    undoRedoAllData.setContraast(((StickerView) v).getContraast());
                    undoRedoAllData.setBrithness(((StickerView) v).getBrithness());
                    undoRedoAllData.setTintColor(((StickerView) v).getTintColor());
                    undoRedoAllData.setStickerwidth(((StickerView) v).getComponentInfo().getWidth());
                    undoRedoAllData.setStickerheight(((StickerView) v).getComponentInfo().getHeight());
                    undoRedoAllData.setSaturation(((StickerView) v).getSaturation());
                    undoRedoAllData.setAnimtype(((StickerView) v).getType());
                    undoRedoAllData.setAnimationName(((StickerView) v).getAnimationName());
                    undoRedoAllData.setExtraParams(((StickerView) v).getExtraParams());
                    undoRedoAllData.setUristc(((StickerView) v).getComponentInfo().getImageUri());
                    // The replace path is always recorded as an empty string here. Only the
                    // replace bitmap refers to the image.
                    undoRedoAllData.setReplacepath("");
                    // getRotation is the View rotation in degrees, for example 45.0 after
                    // rotateSelectedFromSeekBar with progress 45.
                    undoRedoAllData.setROTATION(((StickerView) v).getRotation());
                    undoRedoAllData.setKeyStoredata(((StickerView) v).getSubKeyundoredo());
                    undoRedoAllData.setFlipping(((StickerView) v).getFlipping());
                    undoRedoAllData.setFlipvertical(((StickerView) v).getFlipVerticalRotation());
                    undoRedoAllData.setFliphorizontal(((StickerView) v).getFlipHorizontalRotation());
                    undoRedoAllData.setUndoRedoId(((StickerView) v).getId());
                    undoRedoAllData.setMainview(v);
                    PosterConstant.getCurrentDataArrayList.add(undoRedoAllData);
                }

            }
            // A separate if, not an else, handles text stickers. Image and text stickers are
            // separate view types, so each child goes through at most one of the two branches.
            if ((v instanceof TextStickerView)) {
                if (((TextStickerView) v).getVisibility() != View.GONE) {
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setAutofitTextRel((TextStickerView) v);
                    undoRedoAllData.setStcposx(((TextStickerView) v).getTextInfo().getPosX());
                    undoRedoAllData.setStcposy(((TextStickerView) v).getTextInfo().getPosY());
                    undoRedoAllData.setTextInfo(((TextStickerView) v).getTextInfo());
                    // Both the sticker color and the text filter color are taken from getTextColor
                    // in this snapshot. saveBackgroundChange takes the filter color from
                    // getFilterColor instead.
                    undoRedoAllData.setTextstickercolor(((TextStickerView) v).getTextColor());
                    undoRedoAllData.setOriginalTextApi(((TextStickerView) v).getOriginalTextApi());
                    undoRedoAllData.setTxtfilterColor(((TextStickerView) v).getTextColor());
                    undoRedoAllData.setFontstyle(((TextStickerView) v).getFontName());
                    undoRedoAllData.setTextstcname(((TextStickerView) v).getText());
                    undoRedoAllData.setTextopacity(((TextStickerView) v).getopacity());
                    undoRedoAllData.setTxtaligment(((TextStickerView) v).getAlignment());
                    undoRedoAllData.setTextbullteing(((TextStickerView) v).getBulleting());
                    undoRedoAllData.setUnderline(((TextStickerView) v).getTextunderline());
                    undoRedoAllData.setTextfilter(((TextStickerView) v).getTextfilter());
                    undoRedoAllData.setTextGlitchoffset(((TextStickerView) v).getGlithchoffset());
                    undoRedoAllData.setGlitchtv1x(((TextStickerView) v).getGlitchtv1x());
                    undoRedoAllData.setGlitchtv1y(((TextStickerView) v).getGlitchtv1y());
                    undoRedoAllData.setGlitchDegree(((TextStickerView) v).getGlitchdegree());
                    // Shadow transparency and, further down, the shadow color are both read from
                    // getshadowcolor, so they start equal in the entry.
                    undoRedoAllData.setShadowtransperency(((TextStickerView) v).getshadowcolor());
                    undoRedoAllData.setShadow_offset(((TextStickerView) v).getTextfilterGlitchshadow());
                    undoRedoAllData.setTextcapt(((TextStickerView) v).getSettextcapit());
                    // Width and height here are the view's laid-out size from getWidth and
                    // getHeight. Both return 0 for a text sticker that has not yet been laid out.
                    undoRedoAllData.setTxtwidth(((TextStickerView) v).getWidth());
                    undoRedoAllData.setLetterspace(((TextStickerView) v).getLetterspace());
                    undoRedoAllData.setLinespace(((TextStickerView) v).getLinespace());
                    undoRedoAllData.setTxtheight(((TextStickerView) v).getHeight());
                    // Two font sizes are kept: setfontsize takes getfontsizetemp, and
                    // setProgress_fontsize takes getfontsize.
                    undoRedoAllData.setfontsize(((TextStickerView) v).getfontsizetemp());
                    undoRedoAllData.setProgress_fontsize(((TextStickerView) v).getfontsize());

                    undoRedoAllData.setleftrightShadow(((TextStickerView) v).getleftrightshadow());
                    undoRedoAllData.settopbottomshadow(((TextStickerView) v).gettopBottomShadow());
                    undoRedoAllData.setshadowcolorr(((TextStickerView) v).getshadowcolor());
                    undoRedoAllData.setshadowoffset_new(((TextStickerView) v).getshadowoffset_new());
                    undoRedoAllData.setEchooffset(((TextStickerView) v).getEchooffset());
                    undoRedoAllData.setGlowradius(((TextStickerView) v).getGlowradius());
                    undoRedoAllData.setExtraParams(((TextStickerView) v).getExtraParams());
                    undoRedoAllData.setGlowcolorsave(((TextStickerView) v).getGlowcolorsave());
                    undoRedoAllData.setBordercolorsave(((TextStickerView) v).getBordercolorsave());
                    undoRedoAllData.setBorderthickness(((TextStickerView) v).getBorderthickness());
                    undoRedoAllData.setEchofirstpx(((TextStickerView) v).getEchofirstpx());
                    undoRedoAllData.setEchofirstpy(((TextStickerView) v).getEchofirstpy());
                    undoRedoAllData.setEchosecondpx(((TextStickerView) v).getEchosecondpx());
                    undoRedoAllData.setEchosecondpy(((TextStickerView) v).getEchosecondpy());
                    undoRedoAllData.setEchofirstcolor(((TextStickerView) v).getEchofirstcolor());
                    undoRedoAllData.setEchosecondcolor(((TextStickerView) v).getEchosecondcolor());
                    undoRedoAllData.setUndoRedoId(((TextStickerView) v).getId());
                    undoRedoAllData.setneonintensity(((TextStickerView) v).getneonintensity());
                    undoRedoAllData.setneoncolor(((TextStickerView) v).getneoncolor());
                    undoRedoAllData.setAnimtype(((TextStickerView) v).getType());
                    undoRedoAllData.setAnimationName(((TextStickerView) v).getAnimationName());
                    undoRedoAllData.setMainview(v);
                    PosterConstant.getCurrentDataArrayList.add(undoRedoAllData);
                }

            }

        }

    }

    /**
     * Files an "ImageSticker_editing_Resizestc" entry for one image sticker. Unlike most helpers,
     * it takes size and position from the view's own measurements (getWidth, getHeight, getX,
     * getY), not from the component info.
     */
    public static void saveResizeUndo(StickerView stickerView) {
        UndoRedoAllData undo = new UndoRedoAllData();
        undo.setSubKeyundoredo("ImageSticker_editing_Resizestc");
        undo.setType("IMAGE_STICKER_All");
        undo.setResizableStickerView(stickerView);
        undo.setCheckforstc(stickerView.getCheckforstc());
        undo.setTintColor(stickerView.getTintColor());
        undo.setOpacityseekval(stickerView.getSetOpacityseekval());
        undo.setStickerwidth(stickerView.getWidth());
        undo.setStickerheight(stickerView.getHeight());
        stickerView.getComponentInfo().setSourceBitmap(stickerView.getComponentInfo().getSourceBitmap());
        undo.setReplaceBitmap(stickerView.getComponentInfo().getSourceBitmap());
        // The replace path is the component info's file path. The position-saving helpers record
        // an empty string here instead.
        undo.setReplacepath(stickerView.getComponentInfo().getFilePath());
        undo.setCheckforstc(stickerView.getCheckforstc());
        undo.setStcposx(stickerView.getX());
        undo.setStcposy(stickerView.getY());
        undo.setComponentInfo(stickerView.getComponentInfo());
        undo.setOpacityseekval(stickerView.getSetOpacityseekval());
        undo.setUndoRedoId(stickerView.getId());
        undo.setMainview(stickerView);
        PosterConstant.AddUndoReduData(undo);
    }

    /**
     * Blurs each selected image sticker through applyFilter with the given level. No undo entry is
     * filed; addBlurUndo records the blur separately.
     */
    public static void applyBlurToSelected(FrameLayout rootView, float blurValue, Activity activity) {
        int count = rootView.getChildCount();
        for (int i = 0; i < count; i++) {
            final View v = rootView.getChildAt(i);
            if ((v instanceof StickerView)) {
                StickerView stickerView = (StickerView) v;
                if (stickerView.getBorderVisbilty()) {
                    // The test is on the float before truncation. A value of 12.7 passes and
                    // reaches applyFilter as 12. Zero and negative values become 1. A value of 0.5
                    // passes the test and reaches applyFilter as 0.
                    if (blurValue > 0) {
                        stickerView.applyFilter(activity, (int) blurValue);
                    } else {
                        stickerView.applyFilter(activity, 1);
                    }
                }
            }
        }
    }

    /**
     * Tags one image sticker with the "ImageSticker_editing_adjust_xprocess" sub key and files an
     * entry holding the brightness taken from the seek bar's left thumb. The caller supplies the
     * entry.
     */
    public static void saveBrightnessAdjust(RangeSeekBar rangeSeekBar, UndoRedoAllData undoRedoAllData, String checkforstc, View rootView) {
        StickerView stickerView = (StickerView) rootView;
        stickerView.setCheckforstc(checkforstc);
        stickerView.setSubKeyundoredo("ImageSticker_editing_adjust_xprocess");
        // The cast binds to getProgress before the division, so this is integer division. For
        // example, a progress of 100 gives 100 / 15 = 6.
        undoRedoAllData.setImagebrightness((int) rangeSeekBar.getLeftSeekBar().getProgress() / 15);
        undoRedoAllData.setResizableStickerView(stickerView);
        undoRedoAllData.setCheckforstc(checkforstc);
        undoRedoAllData.setStickerwidth(stickerView.getComponentInfo().getWidth());
        undoRedoAllData.setStickerheight(stickerView.getComponentInfo().getHeight());
        undoRedoAllData.setStcposx(stickerView.getComponentInfo().getPosX());
        undoRedoAllData.setStcposy(stickerView.getComponentInfo().getPosY());
        undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
        undoRedoAllData.setUndoRedoId(stickerView.getId());
        // The same progress is divided as a float here, so 100 gives about 6.67. The entry
        // therefore holds 6 as the image brightness and 6.67 as the brightness.
        undoRedoAllData.setBrithness(rangeSeekBar.getLeftSeekBar().getProgress() / 15.0f);
        undoRedoAllData.setMainview(rootView);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * Like saveBrightnessAdjust, but also stores the caller's saturation and contrast values in
     * the entry.
     */
    public static void saveBrightnessContrastAdjust(RangeSeekBar rangeSeekBar, UndoRedoAllData undoRedoAllData, String checkforstc, float mSaturation, float mContjrast, View rootView) {
        StickerView stickerView = (StickerView) rootView;
        stickerView.setCheckforstc(checkforstc);
        stickerView.setSubKeyundoredo("ImageSticker_editing_adjust_xprocess");
        // Image brightness gets the raw progress truncated to int. The brightness field is set
        // from the same progress, and then set again near the end divided by 15.0f. With a
        // progress of 45, the calls are 45 and then 3.0.
        undoRedoAllData.setImagebrightness((int) rangeSeekBar.getLeftSeekBar().getProgress());
        undoRedoAllData.setBrithness((int) rangeSeekBar.getLeftSeekBar().getProgress());
        undoRedoAllData.setSaturation(mSaturation);
        undoRedoAllData.setContraast(mContjrast);
        undoRedoAllData.setResizableStickerView(stickerView);
        undoRedoAllData.setCheckforstc(checkforstc);
        undoRedoAllData.setStickerwidth(stickerView.getComponentInfo().getWidth());
        undoRedoAllData.setStickerheight(stickerView.getComponentInfo().getHeight());
        undoRedoAllData.setStcposx(stickerView.getComponentInfo().getPosX());
        undoRedoAllData.setStcposy(stickerView.getComponentInfo().getPosY());
        undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
        undoRedoAllData.setUndoRedoId(stickerView.getId());
        undoRedoAllData.setBrithness(rangeSeekBar.getLeftSeekBar().getProgress() / 15.0f);
        undoRedoAllData.setMainview(rootView);
        PosterConstant.AddUndoReduData(undoRedoAllData);

    }

    /**
     * Scales a 0 to 100 opacity percentage to the 0 to 255 range and applies it to each selected
     * image sticker. No undo entry is filed.
     */
    public static void setOpacityForSelected(FrameLayout rootView, float value, String checkforstc) {
        float overallXScale;
        // For example, a value of 40 gives 40 × 255 / 100 = 102, and a value of 100 gives 255.
        // Fractions are kept, so 50 gives 127.5.
        overallXScale = (value * 255.0f) / 100.0f;

        for (int i = 0; i < rootView.getChildCount(); i++) {
            View view = rootView.getChildAt(i);

            if (view instanceof StickerView) {
                StickerView stickerView = (StickerView) view;
                if (stickerView.getBorderVisbilty()) {
                    stickerView.applyOpacity(overallXScale, checkforstc);
                }
            }
        }
    }

    /**
     * Reads the opacity percentage from the seek bar's left thumb and converts it to 0 to 255, as
     * setOpacityForSelected does. It then stores the result on each selected image sticker and
     * files one "ImageSticker_editing_opacity" entry per sticker.
     */
    public static void applyOpacityFromSeekBar(FrameLayout rootView, RangeSeekBar rangeSeekBar, String checkforstc) {

        float overallXScale;
        overallXScale = (rangeSeekBar.getLeftSeekBar().getProgress() * 255.0f) / 100.0f;

        int count = rootView.getChildCount();
        for (int i = 0; i < count; i++) {
            final View v = rootView.getChildAt(i);
            if (v instanceof StickerView) {
                // This sets only the view's stored opacity value, tag and sub key; it does not
                // redraw. The sub key lets copySticker replay the opacity on a copy.
                if (((StickerView) v).getBorderVisbilty()) {
                    ((StickerView) v).setSetOpacityseekval(overallXScale);
                    ((StickerView) v).setCheckforstc(checkforstc);
                    ((StickerView) v).setSubKeyundoredo("ImageSticker_editing_opacity");

                    // One new entry per selected sticker. Each entry gets its own sticker's
                    // bitmap, file path, size and position, with the shared converted opacity.
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("ImageSticker_editing_opacity");
                    undoRedoAllData.setType("IMAGE_STICKER_All");
                    undoRedoAllData.setOpacityseekval(overallXScale);
                    undoRedoAllData.setReplaceBitmap(((StickerView) v).getComponentInfo().getSourceBitmap());
                    undoRedoAllData.setReplacepath(((StickerView) v).getComponentInfo().getFilePath());
                    undoRedoAllData.setStickerwidth(((StickerView) v).getComponentInfo().getWidth());
                    undoRedoAllData.setStickerheight(((StickerView) v).getComponentInfo().getHeight());
                    undoRedoAllData.setStcposx(((StickerView) v).getComponentInfo().getPosX());
                    undoRedoAllData.setStcposy(((StickerView) v).getComponentInfo().getPosY());
                    undoRedoAllData.setResizableStickerView((StickerView) v);
                    undoRedoAllData.setCheckforstc(checkforstc);
                    undoRedoAllData.setComponentInfo(((StickerView) v).getComponentInfo());
                    undoRedoAllData.setUndoRedoId(((StickerView) v).getId());
                    undoRedoAllData.setMainview(v);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }

            }
        }
    }

    /**
     * Sets the View rotation, in degrees, of each selected image sticker. No sub key is set and no
     * entry is filed, so this change alone leaves nothing to undo.
     */
    public static void rotateSelected(FrameLayout rootView, float value) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View view = rootView.getChildAt(i);

            if (view instanceof StickerView) {
                StickerView stickerView = (StickerView) view;
                if (stickerView.getBorderVisbilty()) {
                    stickerView.setRotation(value);
                }
            }
        }
    }

    /**
     * Sets each selected image sticker's rotation to the seek bar's progress in degrees, for
     * example 90 for a progress of 90. It tags the sticker so copies replay the rotation, and
     * files an "ImageSticker_editing_rotation" entry with that angle.
     */
    public static void rotateSelectedFromSeekBar(FrameLayout rootView, RangeSeekBar rangeSeekBar) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View view = rootView.getChildAt(i);

            if (view instanceof StickerView) {
                StickerView stickerView = (StickerView) view;
                if (stickerView.getBorderVisbilty()) {
                    stickerView.setRotation(rangeSeekBar.getLeftSeekBar().getProgress());
                    stickerView.setSubKeyundoredo("ImageSticker_editing_rotation");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("ImageSticker_editing_rotation");
                    undoRedoAllData.setType("IMAGE_STICKER_All");
                    undoRedoAllData.setROTATION(rangeSeekBar.getLeftSeekBar().getProgress());
                    undoRedoAllData.setResizableStickerView(stickerView);
                    undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
                    undoRedoAllData.setUndoRedoId(stickerView.getId());
                    undoRedoAllData.setMainview(view);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Passes the opacity value unchanged to each selected text sticker. Image stickers are not
     * touched, and no undo entry is filed.
     */
    public static void setTextOpacityForSelected(FrameLayout rootView, float opacityValue) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View view = rootView.getChildAt(i);

            if (view instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) view;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setTextOpacity(opacityValue);
                }
            }
        }
    }

    /**
     * Applies the zoom value to each selected sticker of either kind. Image stickers get
     * prepareZoom before setZoomInOut. Text stickers go straight to setZoomInOut. No undo entry is
     * filed.
     */
    public static void zoomSelected(FrameLayout rootView, float value) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View view = rootView.getChildAt(i);

            if (view instanceof StickerView) {
                StickerView stickerView = (StickerView) view;
                if (stickerView.getBorderVisbilty()) {
                    ((StickerView) view).prepareZoom();
                    stickerView.setZoomInOut(value);
                }
            } else if (view instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) view;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setZoomInOut(value);
                }
            }
        }
    }

    /**
     * Appends one image-sticker sub-step to a matching "ImageSticker" entry in
     * PosterConstant.undoredolist. The match is an entry whose sticker's source bitmap equals this
     * view's. Each matching entry is replaced by a new one carrying the view, its id, the old
     * entry's component info and the extended list. The loop replaces elements in place, so the
     * list size stays the same during the walk.
     */
    public static void appendStickerUndoRedo(View view, ImageStickerUndoRedo imageStickerUndoRedo) {
        for (int j = 0; j < PosterConstant.undoredolist.size(); j++) {

            // Each entry's type must be non-null, or equals is called on null and throws.
            if (PosterConstant.undoredolist.get(j).getType().equals("ImageSticker")) {
                // The replacement is built before the bitmap test. When the bitmaps differ, it is
                // simply dropped and entry j is left as it was.
                UndoRedoAllData undoRedoAllData = new UndoRedoAllData();

                undoRedoAllData.setResizableStickerView((StickerView) view);
                undoRedoAllData.setType("ImageSticker");
                undoRedoAllData.setView(((StickerView) view).getId());
                undoRedoAllData.setComponentInfo(PosterConstant.undoredolist.get(j).getComponentInfo());

                Bitmap mainBitmap = ((StickerView) view).getComponentInfo().getSourceBitmap();
                // A null source bitmap on this view never matches. Every matching entry is
                // replaced, so the same sub-step can land in more than one list.
                if (mainBitmap != null && mainBitmap.equals(PosterConstant.undoredolist.get(j).getResizableStickerView().getComponentInfo().getSourceBitmap())) {

                    // The new sub-step goes onto the list returned by the old entry. That list is
                    // then handed to the replacement entry.
                    ArrayList<ImageStickerUndoRedo> listimagesticker = PosterConstant.undoredolist.get(j).getImageStickerUndoRedoList();
                    listimagesticker.add(imageStickerUndoRedo);
                    undoRedoAllData.setImageStickerUndoRedoList(listimagesticker);
                    PosterConstant.undoredolist.set(j, undoRedoAllData);
                }
            }
        }
    }

    /**
     * Fills the caller's entry with a complete "IMAGE_STICKER_position" snapshot of one image
     * sticker, including crop, color, animation and flip state. It does not call AddUndoReduData,
     * so filing the entry is left to the caller.
     */
    public static void savePositionState(UndoRedoAllData undoRedoAllData, View view) {
        undoRedoAllData.setSubKeyundoredo("IMAGE_STICKER_position");
        undoRedoAllData.setType("IMAGE_STICKER_All");

        StickerView stickerView = (StickerView) view;
        undoRedoAllData.setResizableStickerView(stickerView);
        undoRedoAllData.setStickerwidth(stickerView.getComponentInfo().getWidth());
        undoRedoAllData.setStickerheight(stickerView.getComponentInfo().getHeight());
        undoRedoAllData.setStcposx(stickerView.getComponentInfo().getPosX());
        undoRedoAllData.setStcposy(stickerView.getComponentInfo().getPosY());
        undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
        // The crop original field receives the component info's original key, not a bitmap.
        undoRedoAllData.setCroporiginalbitmap(stickerView.getComponentInfo().getOriginalKey());
        undoRedoAllData.setReplaceBitmap(stickerView.getComponentInfo().getSourceBitmap());
        undoRedoAllData.setCropfilterbitmapstore(stickerView.getCropfilterbitmapstore());
        undoRedoAllData.setCropfilterbitmapstorePath(stickerView.getCropfilterbitmapstorePath());
        undoRedoAllData.setCropFilterDone(stickerView.isCropFilterDone());
        undoRedoAllData.setOpacityseekval(stickerView.getSetOpacityseekval());
        undoRedoAllData.setCheckforstc(stickerView.getCheckforstc());
        undoRedoAllData.setImagebrightness(stickerView.getImagebrightness());
        undoRedoAllData.setContraast(stickerView.getContraast());
        undoRedoAllData.setBrithness(stickerView.getBrithness());
        undoRedoAllData.setTintColor(stickerView.getTintColor());
        undoRedoAllData.setSaturation(stickerView.getSaturation());
        undoRedoAllData.setStickerwidth(stickerView.getComponentInfo().getWidth());
        undoRedoAllData.setStickerheight(stickerView.getComponentInfo().getHeight());
        undoRedoAllData.setSaturation(stickerView.getSaturation());
        undoRedoAllData.setAnimtype(stickerView.getType());
        undoRedoAllData.setAnimationName(stickerView.getAnimationName());
        undoRedoAllData.setExtraParams(stickerView.getExtraParams());
        undoRedoAllData.setROTATION(stickerView.getRotation());
        undoRedoAllData.setColorFilter(stickerView.getColorFilter());
        undoRedoAllData.setColorfilterposition(stickerView.getColorfilterposition());
        undoRedoAllData.setCheckcustom(stickerView.getCheckcustom());
        // The replace path is an empty string, and the image is identified by the URI and the
        // replace bitmap instead.
        undoRedoAllData.setReplacepath("");
        undoRedoAllData.setUristc(stickerView.getComponentInfo().getImageUri());
        undoRedoAllData.setFlipping(stickerView.getFlipping());
        undoRedoAllData.setFlipvertical(stickerView.getFlipVerticalRotation());
        undoRedoAllData.setFliphorizontal(stickerView.getFlipHorizontalRotation());
        undoRedoAllData.setKeyStoredata(stickerView.getSubKeyundoredo());
        undoRedoAllData.setUndoRedoId(stickerView.getId());

    }

    /**
     * Builds a saveable draft record for every non-GONE sticker. Image stickers go into
     * allStickerArrayList and text stickers into allTextArrayList, both in child order. Both lists
     * are then attached to workDraftSavingPojo1, which is appended to
     * PosterConstant.TempWorkDraftSavedArray. The lists are only appended to, so passing lists
     * that already hold records keeps those records too.
     */
    public static void saveWorkDraft(WorkDraftSavingPojo workDraftSavingPojo1, ArrayList<WorkModelAllData> allStickerArrayList, ArrayList<WorkModelAllData> allTextArrayList, FrameLayout rootView) {

        int count = rootView.getChildCount();
        for (int i = 0; i < count; i++) {
            final View v = rootView.getChildAt(i);
            if (v instanceof StickerView) {
                if (((StickerView) v).getVisibility() != View.GONE) {

                    WorkModelAllData workDraftSavingPojo = new WorkModelAllData();
                    // A new StickerSaveInfo is filled field by field, so the draft gets its own
                    // info object rather than the live view's.
                    StickerSaveInfo componentInfo = new StickerSaveInfo();
                    componentInfo.setFlipMode(((StickerView) v).getFlipping());
                    componentInfo.setFilePath(((StickerView) v).getComponentInfo().getFilePath());
                    componentInfo.setImageKey(((StickerView) v).getComponentInfo().getImageKey());
                    componentInfo.setOriginalKey(((StickerView) v).getComponentInfo().getOriginalKey());
                    componentInfo.setRotation(((StickerView) v).getComponentInfo().getRotation());
                    componentInfo.setColor(((StickerView) v).getComponentInfo().getColor());
                    componentInfo.setPosX(((StickerView) v).getComponentInfo().getPosX());
                    componentInfo.setPosY(((StickerView) v).getComponentInfo().getPosY());
                    componentInfo.setWidth(((StickerView) v).getComponentInfo().getWidth());
                    componentInfo.setHeight(((StickerView) v).getComponentInfo().getHeight());
                    componentInfo.setOrder(((StickerView) v).getComponentInfo().getOrder());
                    componentInfo.setStickerTag(((StickerView) v).getComponentInfo().getStickerTag());
                    componentInfo.setLayerIndex(((StickerView) v).getComponentInfo().getLayerIndex());

                    // Type, hue and position are fixed values, "STICKER", 0 and "0,0", for every
                    // image sticker. The real coordinates go into PosX and PosY above.
                    componentInfo.setType("STICKER");
                    componentInfo.setOpacity(((StickerView) v).getSetOpacityseekval());
                    componentInfo.setHue(0);
                    componentInfo.setPosition("0,0");

                    // The int cast truncates, so a position of 120.8 is stored as 120 in the
                    // draft's own fields.
                    workDraftSavingPojo.setStcposx((int) ((StickerView) v).getComponentInfo().getPosX());
                    workDraftSavingPojo.setStcposy((int) ((StickerView) v).getComponentInfo().getPosY());
                    workDraftSavingPojo.setStickerwidth(((StickerView) v).getComponentInfo().getWidth());
                    workDraftSavingPojo.setStickerheight(((StickerView) v).getComponentInfo().getHeight());
                    workDraftSavingPojo.setComponentInfo(componentInfo);

                    // The draft stores the component info's file path as its replace bitmap and as
                    // its URI, so the record holds paths rather than Bitmap objects.
                    workDraftSavingPojo.setReplaceBitmap(((StickerView) v).getComponentInfo().getFilePath());
                    workDraftSavingPojo.setCropfilterbitmapstorePath(((StickerView) v).getCropfilterbitmapstorePath());
                    workDraftSavingPojo.setCropFilterDone(((StickerView) v).isCropFilterDone());
                    workDraftSavingPojo.setCheckIfOriginalAvailable(((StickerView) v).getCheckIfOriginalAvailable());
                    workDraftSavingPojo.setColorOnlyDone(((StickerView) v).isColorOnlyDone());
                    workDraftSavingPojo.setOpacityseekval(((StickerView) v).getSetOpacityseekval());
                    workDraftSavingPojo.setCheckforstc(((StickerView) v).getCheckforstc());
                    workDraftSavingPojo.setColorfilterposition(((StickerView) v).getColorfilterposition());
                    workDraftSavingPojo.setImagebrightness(((StickerView) v).getImagebrightness());
                    workDraftSavingPojo.setContraast(((StickerView) v).getContraast());
                    workDraftSavingPojo.setBrithness(((StickerView) v).getBrithness());
                    workDraftSavingPojo.setTintColor(((StickerView) v).getTintColor());
                    workDraftSavingPojo.setCheckcustom(((StickerView) v).getCheckcustom());
                    workDraftSavingPojo.setStickerwidth(((StickerView) v).getComponentInfo().getWidth());
                    workDraftSavingPojo.setStickerheight(((StickerView) v).getComponentInfo().getHeight());
                    workDraftSavingPojo.setSaturation(((StickerView) v).getSaturation());
                    workDraftSavingPojo.setAnimtype(((StickerView) v).getType());
                    workDraftSavingPojo.setAnimationName(((StickerView) v).getAnimationName());
                    workDraftSavingPojo.setExtraParams(((StickerView) v).getExtraParams());
                    workDraftSavingPojo.setOpacityseekval(((StickerView) v).getSetOpacityseekval());
                    workDraftSavingPojo.setUristc(((StickerView) v).getComponentInfo().getFilePath());
                    workDraftSavingPojo.setReplacepath("");
                    workDraftSavingPojo.setROTATION(((StickerView) v).getRotation());
                    workDraftSavingPojo.setFlipping(((StickerView) v).getFlipping());
                    workDraftSavingPojo.setUndoRedoId(((StickerView) v).getId());
                    workDraftSavingPojo.setKeyStoredata(((StickerView) v).getSubKeyundoredo());
                    workDraftSavingPojo.setFlipvertical(((StickerView) v).getFlipVerticalRotation());
                    workDraftSavingPojo.setFliphorizontal(((StickerView) v).getFlipHorizontalRotation());
                    // The tag "ResizableStickerView" marks the record as coming from an image
                    // sticker. Text records get "AutofitTextRel" instead.
                    workDraftSavingPojo.setViewRecognize("ResizableStickerView");
                    allStickerArrayList.add(workDraftSavingPojo);

                }
            }
            // A separate branch builds the text records. A new TextStickerInfo carries the text
            // sticker's layout, colors and background.
            if ((v instanceof TextStickerView)) {
                if (((TextStickerView) v).getVisibility() != View.GONE) {

                    WorkModelAllData workDraftSavingPojo = new WorkModelAllData();

                    workDraftSavingPojo.setStcposx(((TextStickerView) v).getTextInfo().getPosX());
                    workDraftSavingPojo.setStcposy(((TextStickerView) v).getTextInfo().getPosY());
                    workDraftSavingPojo.setTxtwidth(((TextStickerView) v).getTextInfo().getWidth());
                    workDraftSavingPojo.setTxtheight(((TextStickerView) v).getTextInfo().getHeight());
                    // The text scale comes from getProgress_fontsize. The two font-size fields set
                    // further down come from getfontsizetemp and getfontsize.
                    workDraftSavingPojo.setTextScaleX(((TextStickerView) v).getProgress_fontsize());
                    // textSticker pojo start
                    TextStickerInfo textStickerInfo = new TextStickerInfo();
                    textStickerInfo.setPosX(((TextStickerView) v).getTextInfo().getPosX());
                    textStickerInfo.setPosY(((TextStickerView) v).getTextInfo().getPosY());
                    textStickerInfo.setWidth(((TextStickerView) v).getTextInfo().getWidth());
                    textStickerInfo.setHeight(((TextStickerView) v).getTextInfo().getHeight());
                    textStickerInfo.setBgAlpha(((TextStickerView) v).getTextInfo().getBgAlpha());
                    // Text alpha here comes from the text info's opacity, while the draft's text
                    // opacity field further down comes from the view's getopacity.
                    textStickerInfo.setTextAlpha(((TextStickerView) v).getTextInfo().getOpacity());
                    textStickerInfo.setText(((TextStickerView) v).getText());
                    textStickerInfo.setFontName(((TextStickerView) v).getTextInfo().getFontName());
                    textStickerInfo.setTextColor(((TextStickerView) v).getTextColor());
                    textStickerInfo.setTextAlignment(((TextStickerView) v).getAlignment());
                    textStickerInfo.setShadowColor(((TextStickerView) v).getTextInfo().getShadowColor());
                    textStickerInfo.setShadowProgress(((TextStickerView) v).getTextInfo().getShadowProg());
                    textStickerInfo.setBgImage(((TextStickerView) v).getTextInfo().getImageSource());
                    textStickerInfo.setBgDrawable(((TextStickerView) v).getBgDrawable());
                    textStickerInfo.setBgColor(((TextStickerView) v).getTextInfo().getBgColor());
                    textStickerInfo.setRotation(((TextStickerView) v).getTextInfo().getRotation());
                    // The extra value is always stored as an empty string. Extra params go on the
                    // record itself in the next step.
                    textStickerInfo.setExtraValue("");
                    textStickerInfo.setOrder(((TextStickerView) v).getTextInfo().getOrder());

                    workDraftSavingPojo.setTextInfo(textStickerInfo);
                    // textSticker pojo stop
                    workDraftSavingPojo.setExtraParams(((TextStickerView) v).getExtraParams());

                    workDraftSavingPojo.setTextstickercolor(((TextStickerView) v).getTextColor());
                    workDraftSavingPojo.setTxtfilterColor(((TextStickerView) v).getTextColor());
                    workDraftSavingPojo.setFontstyle(((TextStickerView) v).getFontName());
                    workDraftSavingPojo.setTextstcname(((TextStickerView) v).getText());
                    workDraftSavingPojo.setTextopacity(((TextStickerView) v).getopacity());
                    workDraftSavingPojo.setTxtaligment(((TextStickerView) v).getAlignment());
                    workDraftSavingPojo.setTextbullteing(((TextStickerView) v).getBulleting());
                    workDraftSavingPojo.setUnderline(((TextStickerView) v).getTextunderline());
                    workDraftSavingPojo.setTextfilter(((TextStickerView) v).getTextfilter());
                    workDraftSavingPojo.setSubtype(((TextStickerView) v).getSubtype());
                    workDraftSavingPojo.setTextGlitchoffset(((TextStickerView) v).getGlithchoffset());
                    workDraftSavingPojo.setGlitchDegree(((TextStickerView) v).getGlitchdegree());
                    workDraftSavingPojo.setGlitchtv1x(((TextStickerView) v).getGlitchtv1x());
                    workDraftSavingPojo.setGlitchtv1y(((TextStickerView) v).getGlitchtv1y());
                    // Shadow transparency is truncated to int for the draft, while the undo
                    // snapshots pass getshadowcolor through unchanged.
                    workDraftSavingPojo.setShadowtransperency((int) ((TextStickerView) v).getshadowcolor());
                    workDraftSavingPojo.setShadow_offset(((TextStickerView) v).getTextfilterGlitchshadow());
                    workDraftSavingPojo.setTextcapt(((TextStickerView) v).getSettextcapit());
                    // Width and height are set a second time here from the view's laid-out size.
                    // These later values replace the text-info size set near the top of this
                    // branch.
                    workDraftSavingPojo.setTxtwidth(((TextStickerView) v).getWidth());
                    workDraftSavingPojo.setLetterspace(((TextStickerView) v).getLetterspace());
                    workDraftSavingPojo.setLinespace(((TextStickerView) v).getLinespace());
                    workDraftSavingPojo.setTxtheight(((TextStickerView) v).getHeight());
                    workDraftSavingPojo.setSplicFilterColor(((TextStickerView) v).getSplicFilterColor());
                    workDraftSavingPojo.setFilterColor(((TextStickerView) v).getFilterColor());
                    workDraftSavingPojo.setOriginalTextApi(((TextStickerView) v).getOriginalTextApi());
                    workDraftSavingPojo.setTextfilterGlitchshadow(((TextStickerView) v).getTextfilterGlitchshadow());
                    workDraftSavingPojo.setTextsplicborder(((TextStickerView) v).getTextsplicborder());
                    workDraftSavingPojo.setTextsplicoffst(((TextStickerView) v).getTextsplicoffst());
                    workDraftSavingPojo.setfontsize(((TextStickerView) v).getfontsizetemp());
                    workDraftSavingPojo.settextBgColor(((TextStickerView) v).getBgColor());
                    workDraftSavingPojo.setBgAlpha(((TextStickerView) v).getBgAlpha());
                    workDraftSavingPojo.setProgress_fontsize(((TextStickerView) v).getfontsize());
                    workDraftSavingPojo.setUndoRedoId(((TextStickerView) v).getId());
                    workDraftSavingPojo.setAnimtype(((TextStickerView) v).getType());
                    workDraftSavingPojo.setAnimationName(((TextStickerView) v).getAnimationName());
                    workDraftSavingPojo.setleftrightShadow(((TextStickerView) v).getleftrightshadow());
                    workDraftSavingPojo.settopbottomshadow(((TextStickerView) v).gettopBottomShadow());
                    workDraftSavingPojo.setshadowoffset_new(((TextStickerView) v).getshadowoffset_new());
                    workDraftSavingPojo.setneonintensity(((TextStickerView) v).getneonintensity());
                    workDraftSavingPojo.setGlowradius(((TextStickerView) v).getGlowradius());
                    workDraftSavingPojo.setGlowcolorsave(((TextStickerView) v).getGlowcolorsave());
                    workDraftSavingPojo.setBordercolorsave(((TextStickerView) v).getBordercolorsave());
                    workDraftSavingPojo.setBorderthickness(((TextStickerView) v).getBorderthickness());
                    workDraftSavingPojo.setEchooffset(((TextStickerView) v).getEchooffset());
                    workDraftSavingPojo.setEchofirstpx(((TextStickerView) v).getEchofirstpx());
                    workDraftSavingPojo.setEchofirstpy(((TextStickerView) v).getEchofirstpy());
                    workDraftSavingPojo.setEchosecondpx(((TextStickerView) v).getEchosecondpx());
                    workDraftSavingPojo.setEchosecondpy(((TextStickerView) v).getEchosecondpy());
                    workDraftSavingPojo.setEchofirstcolor(((TextStickerView) v).getEchofirstcolor());
                    workDraftSavingPojo.setEchosecondcolor(((TextStickerView) v).getEchosecondcolor());
                    workDraftSavingPojo.setSplicoffset2(((TextStickerView) v).getSplicoffset2());
                    workDraftSavingPojo.setSplicthickness(((TextStickerView) v).getSplicthickness());
                    workDraftSavingPojo.setneoncolor(((TextStickerView) v).getneoncolor());
                    workDraftSavingPojo.setshadowcolorr(((TextStickerView) v).getshadowcolor());
                    workDraftSavingPojo.setViewRecognize("AutofitTextRel");
                    allTextArrayList.add(workDraftSavingPojo);

                }
            }

        }
        // Every call appends one more record to TempWorkDraftSavedArray. Records from earlier
        // calls stay in that list.
        workDraftSavingPojo1.setStickerArrayList(allStickerArrayList);
        workDraftSavingPojo1.setTextStickerArrayList(allTextArrayList);
        PosterConstant.TempWorkDraftSavedArray.add(workDraftSavingPojo1);
    }

    /**
     * Sets and starts the named animation on each selected sticker of either kind. An analytics
     * event is logged for each one. A null animationName throws at toString, but only when at
     * least one selected sticker is reached.
     */
    public static void applyAnimation(FrameLayout rootView, Object animationName, Activity activity) {

        for (int i = 0; i < rootView.getChildCount(); i++) {
            View view = rootView.getChildAt(i);

            if (view instanceof StickerView) {
                StickerView stickerView = (StickerView) view;
                if (stickerView.getBorderVisbilty()) {
                    ((StickerView) view).setAnimationName(animationName.toString());
                    // The event labels say whether an image or a text sticker was animated, with
                    // the animation name as the value.
                    PosterConstant.FirebaseContolAnalytics(activity, "Image Animation click", "Image Animation click name", animationName.toString());
                    // The name is stored on the view before the animation starts. This lets the
                    // snapshot and draft methods pick it up later through getAnimationName.
                    PlayViewController.animateView(animationName.toString(), view, activity);
                }
            }
            // A separate if rather than else if. This is harmless because a child is either an
            // image or a text sticker.
            if (view instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) view;
                if (textStickerView.getBorderVisibility()) {
                    ((TextStickerView) view).setAnimationName(animationName.toString());
                    PosterConstant.FirebaseContolAnalytics(activity, "Text Animation click", "Text Animation click name", animationName.toString());
                    PlayViewController.animateView(animationName.toString(), view, activity);
                }
            }
        }
    }

    /**
     * Writes the new background bitmap as a PNG into the background cache folder. It then restarts
     * PosterConstant.getCurrentDataArrayList with a "BackgroundBit" entry followed by a snapshot
     * of every non-GONE sticker. The two steps sit in separate try blocks, so a failed file write
     * still lets the snapshot run.
     */
    public static void saveBackgroundChange(Bitmap filecreatebitmap, Activity activity, File javaAssetBitmapPath, int backopacity, int mAspectRatioWidth, int mAspectRatioHeight, int currentviewwidth, int currentviewheight, FrameLayout mainRoot) {

        // Write the bitmap as a PNG into the background cache folder
        try {
            String file_path = FileStorManage.CachegetFolderBg(activity).getPath();
            File folder = new File(file_path);
            // The folder is used only if it already exists or mkdirs creates it. Otherwise the
            // write is skipped without an error.
            if (folder.exists() || folder.mkdirs()) {
                // The name is IMG_ followed by the current time in milliseconds and .png. Two
                // calls in the same millisecond get the same name, and the second write replaces
                // the first file.
                String dt = "IMG_" + System.currentTimeMillis();
                String fullPath = dt + ".png";
                String path = file_path + File.separator + fullPath;
                File out = new File(path);
                if (!out.exists()) {
                    out.createNewFile();
                }
                FileOutputStream output = null;
                try {
                    output = new FileOutputStream(out.getPath());
                    // PNG is lossless, so the quality argument of 100 has no effect. A null bitmap
                    // throws here, and the inner catch logs it. The file created above is then
                    // left empty.
                    filecreatebitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                } catch (Exception e) {
                    PosterConstant.PrintLogs(e.getMessage());
                } finally {
                    // The stream is closed in finally, so the file handle is released even when
                    // compress throws. A failed close is only logged.
                    try {
                        if (null != output) {
                            output.close();
                        }
                    } catch (IOException e) {
                        PosterConstant.PrintLogs(e.getMessage());
                    }
                }
            }
        } catch (Exception er) {
            PosterConstant.PrintLogs(er.getMessage());
        }

        try {
            // A new list replaces the old one, so the snapshot starts empty. If anything below
            // throws, the list stays partly filled.
            PosterConstant.getCurrentDataArrayList = new ArrayList<>();
            UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
            // The entry keeps the in-memory bitmap and javaAssetBitmapPath. The path of the PNG
            // written above is not stored anywhere.
            undoRedoAllData.setBgbitmap(filecreatebitmap);
            undoRedoAllData.setBackgroundPath(javaAssetBitmapPath.getPath());
            undoRedoAllData.setBackgroundopacity(backopacity);
            undoRedoAllData.setType("BackgroundBit");
            undoRedoAllData.setAspectRatiowidth(mAspectRatioWidth);
            undoRedoAllData.setAspectRatioheight(mAspectRatioHeight);
            undoRedoAllData.setCurrentviewwidth(currentviewwidth);
            undoRedoAllData.setCurrentviewheight(currentviewheight);

            // The background entry is always first, followed by the stickers in child order, from
            // bottom to top.
            PosterConstant.getCurrentDataArrayList.add(undoRedoAllData);

            int count = mainRoot.getChildCount();
            for (int i = 0; i < count; i++) {
                final View v = mainRoot.getChildAt(i);
                // The same fields as captureLayoutState. This snapshot also records each sticker's
                // sub key and custom flag in the entry.
                if (v instanceof StickerView) {
                    if (((StickerView) v).getVisibility() != View.GONE) {
                        UndoRedoAllData undoRedoAllData1 = new UndoRedoAllData();
                        undoRedoAllData1.setResizableStickerView((StickerView) v);
                        undoRedoAllData1.setStcposx(((StickerView) v).getComponentInfo().getPosX());
                        undoRedoAllData1.setStcposy(((StickerView) v).getComponentInfo().getPosY());
                        undoRedoAllData1.setStickerwidth(((StickerView) v).getComponentInfo().getWidth());
                        undoRedoAllData1.setStickerheight(((StickerView) v).getComponentInfo().getHeight());
                        undoRedoAllData1.setComponentInfo(((StickerView) v).getComponentInfo());
                        undoRedoAllData1.setReplaceBitmap(((StickerView) v).getComponentInfo().getSourceBitmap());
                        undoRedoAllData1.setSubKeyundoredo(((StickerView) v).getSubKeyundoredo());
                        undoRedoAllData1.setOpacityseekval(((StickerView) v).getSetOpacityseekval());
                        undoRedoAllData1.setCheckforstc(((StickerView) v).getCheckforstc());
                        undoRedoAllData1.setColorFilter(((StickerView) v).getColorFilter());
                        undoRedoAllData1.setColorfilterposition(((StickerView) v).getColorfilterposition());
                        undoRedoAllData1.setImagebrightness(((StickerView) v).getImagebrightness());
                        undoRedoAllData1.setContraast(((StickerView) v).getContraast());
                        undoRedoAllData1.setBrithness(((StickerView) v).getBrithness());
                        undoRedoAllData1.setTintColor(((StickerView) v).getTintColor());
                        undoRedoAllData1.setStickerwidth(((StickerView) v).getComponentInfo().getWidth());
                        undoRedoAllData1.setStickerheight(((StickerView) v).getComponentInfo().getHeight());
                        undoRedoAllData1.setSaturation(((StickerView) v).getSaturation());
                        undoRedoAllData1.setCheckcustom(((StickerView) v).getCheckcustom());
                        undoRedoAllData1.setAnimtype(((StickerView) v).getType());
                        undoRedoAllData1.setAnimationName(((StickerView) v).getAnimationName());
                        undoRedoAllData1.setExtraParams(((StickerView) v).getExtraParams());
                        undoRedoAllData1.setUristc(((StickerView) v).getComponentInfo().getImageUri());
                        undoRedoAllData1.setReplacepath("");
                        undoRedoAllData1.setROTATION(((StickerView) v).getRotation());
                        undoRedoAllData1.setFlipping(((StickerView) v).getFlipping());
                        undoRedoAllData1.setFlipvertical(((StickerView) v).getFlipVerticalRotation());
                        undoRedoAllData1.setFliphorizontal(((StickerView) v).getFlipHorizontalRotation());
                        undoRedoAllData1.setUndoRedoId(((StickerView) v).getId());
                        undoRedoAllData1.setKeyStoredata(((StickerView) v).getSubKeyundoredo());
                        undoRedoAllData1.setMainview(v);
                        PosterConstant.getCurrentDataArrayList.add(undoRedoAllData1);
                    }

                }
                // Text stickers are captured as in captureLayoutState, except that the filter
                // color comes from getFilterColor and the text-info width, height and scale are
                // also stored.
                if ((v instanceof TextStickerView)) {
                    if (((TextStickerView) v).getVisibility() != View.GONE) {
                        UndoRedoAllData undoRedoAllData1 = new UndoRedoAllData();
                        undoRedoAllData1.setAutofitTextRel((TextStickerView) v);
                        undoRedoAllData1.setStcposx(((TextStickerView) v).getTextInfo().getPosX());
                        undoRedoAllData1.setStcposy(((TextStickerView) v).getTextInfo().getPosY());
                        undoRedoAllData1.setTxtwidth(((TextStickerView) v).getTextInfo().getWidth());
                        undoRedoAllData1.setTxtheight(((TextStickerView) v).getTextInfo().getHeight());
                        undoRedoAllData1.setTextScaleX(((TextStickerView) v).getProgress_fontsize());
                        undoRedoAllData1.setTextInfo(((TextStickerView) v).getTextInfo());
                        undoRedoAllData1.setTextstickercolor(((TextStickerView) v).getTextColor());
                        undoRedoAllData1.setTxtfilterColor(((TextStickerView) v).getFilterColor());
                        undoRedoAllData1.setFontstyle(((TextStickerView) v).getFontName());
                        undoRedoAllData1.setTextstcname(((TextStickerView) v).getText());
                        undoRedoAllData1.setTextopacity(((TextStickerView) v).getopacity());
                        undoRedoAllData1.setTxtaligment(((TextStickerView) v).getAlignment());
                        undoRedoAllData1.setTextbullteing(((TextStickerView) v).getBulleting());
                        undoRedoAllData1.setUnderline(((TextStickerView) v).getTextunderline());
                        undoRedoAllData1.setTextfilter(((TextStickerView) v).getTextfilter());
                        undoRedoAllData1.setTextScaleX(((TextStickerView) v).getProgress_fontsize());

                        undoRedoAllData1.setTextGlitchoffset(((TextStickerView) v).getGlithchoffset());
                        undoRedoAllData1.setGlitchtv1x(((TextStickerView) v).getGlitchtv1x());
                        undoRedoAllData1.setGlitchtv1y(((TextStickerView) v).getGlitchtv1y());
                        undoRedoAllData1.setGlitchDegree(((TextStickerView) v).getGlitchdegree());
                        undoRedoAllData1.setShadowtransperency(((TextStickerView) v).getshadowcolor());
                        undoRedoAllData1.setShadow_offset(((TextStickerView) v).getTextfilterGlitchshadow());
                        undoRedoAllData1.setTextcapt(((TextStickerView) v).getSettextcapit());
                        undoRedoAllData1.setTxtwidth(((TextStickerView) v).getWidth());
                        undoRedoAllData1.setOriginalTextApi(((TextStickerView) v).getOriginalTextApi());
                        undoRedoAllData1.setLetterspace(((TextStickerView) v).getLetterspace());
                        undoRedoAllData1.setLinespace(((TextStickerView) v).getLinespace());
                        undoRedoAllData1.setExtraParams(((TextStickerView) v).getExtraParams());
                        undoRedoAllData1.setleftrightShadow(((TextStickerView) v).getleftrightshadow());
                        undoRedoAllData1.settopbottomshadow(((TextStickerView) v).gettopBottomShadow());
                        undoRedoAllData1.setshadowoffset_new(((TextStickerView) v).getshadowoffset_new());
                        undoRedoAllData1.setneonintensity(((TextStickerView) v).getneonintensity());
                        undoRedoAllData1.setGlowradius(((TextStickerView) v).getGlowradius());
                        undoRedoAllData1.setGlowcolorsave(((TextStickerView) v).getGlowcolorsave());
                        undoRedoAllData1.setBordercolorsave(((TextStickerView) v).getBordercolorsave());
                        undoRedoAllData1.setBorderthickness(((TextStickerView) v).getBorderthickness());
                        undoRedoAllData1.setEchooffset(((TextStickerView) v).getEchooffset());
                        undoRedoAllData1.setEchofirstpx(((TextStickerView) v).getEchofirstpx());
                        undoRedoAllData1.setEchofirstpy(((TextStickerView) v).getEchofirstpy());
                        undoRedoAllData1.setEchosecondpx(((TextStickerView) v).getEchosecondpx());
                        undoRedoAllData1.setEchosecondpy(((TextStickerView) v).getEchosecondpy());
                        undoRedoAllData1.setSplicoffset2(((TextStickerView) v).getSplicoffset2());
                        undoRedoAllData1.setSplicthickness(((TextStickerView) v).getSplicthickness());
                        undoRedoAllData1.setEchofirstcolor(((TextStickerView) v).getEchofirstcolor());
                        undoRedoAllData1.setEchosecondcolor(((TextStickerView) v).getEchosecondcolor());
                        undoRedoAllData1.setneoncolor(((TextStickerView) v).getneoncolor());
                        undoRedoAllData1.setshadowcolorr(((TextStickerView) v).getshadowcolor());
                        undoRedoAllData1.setTxtheight(((TextStickerView) v).getHeight());
                        undoRedoAllData1.setfontsize(((TextStickerView) v).getfontsizetemp());
                        undoRedoAllData1.setProgress_fontsize(((TextStickerView) v).getfontsize());
                        undoRedoAllData1.setUndoRedoId(((TextStickerView) v).getId());
                        undoRedoAllData1.setAnimtype(((TextStickerView) v).getType());
                        undoRedoAllData1.setAnimationName(((TextStickerView) v).getAnimationName());
                        undoRedoAllData1.setMainview(v);
                        PosterConstant.getCurrentDataArrayList.add(undoRedoAllData1);
                    }

                }
            }
        } catch (Exception e) {
            Log.e("StickerUtilsManage", "backgroundChangeSave: ");
        }
    }

    /**
     * Applies a tint color to each selected image sticker, with alpha 90, through
     * applyTintWithAlpha. It also stores the color, tag and
     * "ImageSticker_editing_adjust_colorpickertint" sub key on the view. An undo entry is filed
     * only when isAddedInRedo is true.
     */
    public static void applyTint(FrameLayout rootView, int colorcode, String checkforstc, boolean isAddedInRedo) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View view = rootView.getChildAt(i);
            if (view instanceof StickerView) {
                StickerView stickerView = (StickerView) view;
                if (stickerView.getBorderVisbilty()) {
                    stickerView.applyTintWithAlpha(90, colorcode, checkforstc);
                    stickerView.setTintColor(colorcode);
                    stickerView.setCheckforstc(checkforstc);
                    stickerView.setSubKeyundoredo("ImageSticker_editing_adjust_colorpickertint");
                    // With false, the sticker's look and stored tint change but nothing reaches
                    // the undo list.
                    if (isAddedInRedo) {
                        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                        undoRedoAllData.setSubKeyundoredo("ImageSticker_editing_adjust_colorpickertint");
                        undoRedoAllData.setType("IMAGE_STICKER_All");
                        undoRedoAllData.setReplaceBitmap(stickerView.getComponentInfo().getSourceBitmap());
                        undoRedoAllData.setReplacepath(stickerView.getComponentInfo().getFilePath());
                        undoRedoAllData.setStickerwidth(stickerView.getComponentInfo().getWidth());
                        undoRedoAllData.setStickerheight(stickerView.getComponentInfo().getHeight());
                        undoRedoAllData.setStcposx(stickerView.getComponentInfo().getPosX());
                        undoRedoAllData.setStcposy(stickerView.getComponentInfo().getPosY());
                        undoRedoAllData.setOpacityseekval(stickerView.getSetOpacityseekval());
                        undoRedoAllData.setTintColor(colorcode);
                        undoRedoAllData.setResizableStickerView(stickerView);
                        undoRedoAllData.setCheckforstc(checkforstc);
                        undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
                        undoRedoAllData.setUndoRedoId(stickerView.getId());
                        undoRedoAllData.setMainview(view);
                        PosterConstant.AddUndoReduData(undoRedoAllData);
                    }
                }

            }
        }
    }

    /**
     * Makes copiedView a duplicate of the given image sticker and adds it on top of rootView. The
     * source is deselected and the copy selected. A "Copy_Sticker" entry is filed for the copy.
     * copiedView must be a new StickerView that has no parent yet, or addView throws.
     */
    public static void copySticker(FrameLayout rootView, StickerView copiedView, View view, Activity activity) {
        StickerView stickerView = (StickerView) view;
        copiedView.setType(stickerView.getType());
        copiedView.setSubKeyundoredo(stickerView.getSubKeyundoredo());
        copiedView.setAnimationName(stickerView.getAnimationName());
        copiedView.setBorderVisibility(true);
        copiedView.setExtraParams(stickerView.getExtraParams());
        copiedView.setColorfilterposition(stickerView.getColorfilterposition());
        copiedView.setImagebrightness(stickerView.getImagebrightness());
        copiedView.setContraast(stickerView.getContraast());
        copiedView.setCheckcustom(stickerView.getCheckcustom());
        copiedView.setTintColor(stickerView.getTintColor());
        copiedView.setBrithness(stickerView.getBrithness());
        copiedView.setSaturation(stickerView.getSaturation());
        // The filter preset is looked up by the source's color filter position. That position must
        // be a valid index into PosterUtils.filterPresets, or the lookup throws.
        copiedView.setColorFilter(PosterUtils.filterPresets[stickerView.getColorfilterposition()]);
        // The copy gets fresh ids from View.generateViewId. Undo entries that target it by getId
        // therefore never reach the source.
        copiedView.setId(View.generateViewId());
        copiedView.setStcId(View.generateViewId());
        copiedView.setFlipping(stickerView.getFlipping());
        copiedView.setSetOpacityseekval(stickerView.getSetOpacityseekval());
        copiedView.setColorOnlyDone(stickerView.isColorOnlyDone());
        copiedView.setBitmap(stickerView.getBitmap());
        copiedView.setCheckIfOriginalAvailable(stickerView.getCheckIfOriginalAvailable());
        copiedView.setCheckIsfromReplacedone(stickerView.isReplacedDone());
        copiedView.setCropFilterDone(stickerView.isCropFilterDone());
        copiedView.setCropfilterbitmapstore(stickerView.getCropfilterbitmapstore());
        copiedView.setCropfilterbitmapstorePath(stickerView.getCropfilterbitmapstorePath());
        // Deselecting the source after selecting the copy means the border-based edit loops act
        // only on the copy afterwards.
        stickerView.setBorderVisibility(false);
        // When the source has a bitmap, the copy takes the source's component info and flip
        // rotations, and then replays one adjustment. Without a bitmap, applyStickerInfo builds
        // the copy from the source.
        if (stickerView.getComponentInfo().getSourceBitmap() != null) {
            copiedView.setComponentInfo(stickerView.getComponentInfo());
            copiedView.setRotationX(stickerView.getFlipVerticalRotation());
            copiedView.setRotationY(stickerView.getFlipHorizontalRotation());
            // Only the adjustment named by the source's last sub key is replayed. The keys are
            // distinct strings, so at most one branch runs. The other adjustments reach the copy
            // only through the values set above.
            if (stickerView.getSubKeyundoredo() != null) {
                if (stickerView.getSubKeyundoredo().equals("ImageSticker_editing_adjust_colorpickertint")) {
                    copiedView.applyTintWithAlpha(90, stickerView.getTintColor(), stickerView.getCheckforstc());

                }
                if (stickerView.getSubKeyundoredo().equals("ImageSticker_editing_opacity")) {
                    copiedView.applyOpacity(stickerView.getSetOpacityseekval(), stickerView.getCheckforstc());

                }
                if (stickerView.getSubKeyundoredo().equals("ImageSticker_editing_adjust_colorpickeronly")) {
                    copiedView.applyTintColor(90, stickerView.getTintColor(), stickerView.getCheckforstc());

                }
                if (stickerView.getSubKeyundoredo().equals("ImageSticker_editing_adjust_brightness")) {
                    copiedView.applyBrightnessFilter(stickerView.getImagebrightness(), stickerView.getCheckforstc());

                }
                if (stickerView.getSubKeyundoredo().equals("ImageSticker_editing_adjust_contrast")) {
                    copiedView.applyContrast(stickerView.getContraast(), stickerView.getBrithness(), stickerView.getSaturation(), stickerView.getCheckforstc());

                }
                if (stickerView.getSubKeyundoredo().equals("ImageSticker_editing_adjust_saturations")) {
                    copiedView.applySaturation(stickerView.getContraast(), stickerView.getBrithness(), (int) stickerView.getSaturation(), stickerView.getCheckforstc());

                }
                if (stickerView.getSubKeyundoredo().equals("ImageSticker_editing_adjust_xprocess")) {

                    copiedView.applyXProcess(stickerView.getBrithness(), stickerView.getCheckforstc());

                }
                if (stickerView.getSubKeyundoredo().equals("IMAGE_STICKER_effect")) {

                    copiedView.applyColorFilter(stickerView.getColorFilter(), stickerView.getCheckforstc());

                }
                // Vignette and blur read their level from the saturation field, truncated to int.
                if (stickerView.getSubKeyundoredo().equals("ImageSticker_editing_adjust_vignette")) {
                    copiedView.setImagevignette((int) stickerView.getSaturation());
                }
                if (stickerView.getSubKeyundoredo().equals("ImageSticker_editing_adjust_blurr")) {
                    // A saturation of 7.9 becomes 7 and is used as the blur level. Zero or less
                    // becomes 1, matching applyBlurToSelected.
                    if (((int) stickerView.getSaturation()) > 0) {
                        copiedView.applyFilter(activity, (int) stickerView.getSaturation());
                    } else {
                        copiedView.applyFilter(activity, 1);
                    }
                }
                if (stickerView.getSubKeyundoredo().equals("ImageSticker_editing_rotation")) {
                    copiedView.setRotation(stickerView.getRotation());
                }

            } else {
                // With no sub key, or with no bitmap in the component info, applyStickerInfo rebuilds
                // the copy from the source's component info instead of replaying a single
                // adjustment.
                copiedView.applyStickerInfo(stickerView.getComponentInfo(), stickerView);
            }
        } else {
            copiedView.applyStickerInfo(stickerView.getComponentInfo(), stickerView);
        }
        // addView without an index appends the copy as the last child, so it is drawn above every
        // other child.
        rootView.addView(copiedView);
        // The entry describes the copy, with its view and id, using the source's values. The
        // position is truncated to int, so 40.6 is recorded as 40.
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setResizableStickerView(copiedView);
        undoRedoAllData.setType("IMAGE_STICKER_All");
        undoRedoAllData.setSubKeyundoredo("Copy_Sticker");
        undoRedoAllData.setReplaceBitmap(stickerView.getComponentInfo().getSourceBitmap());
        undoRedoAllData.setReplacepath(stickerView.getComponentInfo().getFilePath());
        undoRedoAllData.setImagebrightness(stickerView.getImagebrightness());
        undoRedoAllData.setOpacityseekval(stickerView.getSetOpacityseekval());
        undoRedoAllData.setStcposx((int) stickerView.getComponentInfo().getPosX());
        undoRedoAllData.setStcposy((int) stickerView.getComponentInfo().getPosY());
        undoRedoAllData.setStickerwidth(stickerView.getComponentInfo().getWidth());
        undoRedoAllData.setStickerheight(stickerView.getComponentInfo().getHeight());
        undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
        undoRedoAllData.setMainview(copiedView);
        undoRedoAllData.setColorOnlyDone(stickerView.isColorOnlyDone());
        undoRedoAllData.setUndoRedoId(copiedView.getId());
        undoRedoAllData.setFlipping(stickerView.getFlipping());
        undoRedoAllData.setTintColor(stickerView.getTintColor());
        undoRedoAllData.setContraast(stickerView.getContraast());
        undoRedoAllData.setBrithness(stickerView.getBrithness());
        undoRedoAllData.setSaturation(stickerView.getSaturation());
        undoRedoAllData.setCheckforstc(stickerView.getCheckforstc());

        undoRedoAllData.setColorFilter(PosterUtils.filterPresets[stickerView.getColorfilterposition()]);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * Fills the caller's entry with an "IMAGE_STICKER_position" snapshot of one image sticker. It
     * has fewer fields than savePositionState: no crop, animation or color-filter state. The entry
     * is not filed, so AddUndoReduData is left to the caller.
     */
    public static void saveStickerPosition(UndoRedoAllData undoRedoAllData, View view) {
        undoRedoAllData.setSubKeyundoredo("IMAGE_STICKER_position");
        undoRedoAllData.setType("IMAGE_STICKER_All");

        StickerView stickerView = (StickerView) view;
        undoRedoAllData.setResizableStickerView(stickerView);
        undoRedoAllData.setStcposx(stickerView.getComponentInfo().getPosX());
        undoRedoAllData.setStcposy(stickerView.getComponentInfo().getPosY());
        undoRedoAllData.setStickerwidth(stickerView.getComponentInfo().getWidth());
        undoRedoAllData.setStickerheight(stickerView.getComponentInfo().getHeight());
        undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
        undoRedoAllData.setReplaceBitmap(stickerView.getComponentInfo().getSourceBitmap());
        undoRedoAllData.setReplaceBitmap(stickerView.getComponentInfo().getSourceBitmap());
        undoRedoAllData.setOpacityseekval(stickerView.getSetOpacityseekval());
        undoRedoAllData.setCheckforstc(stickerView.getCheckforstc());
        undoRedoAllData.setImagebrightness(stickerView.getImagebrightness());
        undoRedoAllData.setContraast(stickerView.getContraast());
        undoRedoAllData.setBrithness(stickerView.getBrithness());
        undoRedoAllData.setTintColor(stickerView.getTintColor());
        undoRedoAllData.setSaturation(stickerView.getSaturation());
        undoRedoAllData.setROTATION(stickerView.getRotation());
        undoRedoAllData.setReplacepath("");
        undoRedoAllData.setFlipping(stickerView.getFlipping());
        undoRedoAllData.setKeyStoredata(stickerView.getSubKeyundoredo());
        undoRedoAllData.setFlipvertical(stickerView.getFlipVerticalRotation());
        undoRedoAllData.setFliphorizontal(stickerView.getFlipHorizontalRotation());
        undoRedoAllData.setUndoRedoId(stickerView.getId());

    }

    /**
     * Fills the caller's entry with a "Text_sticker_position" snapshot of one text sticker's
     * layout and effect settings, without filing it. The view must be a TextStickerView, or the
     * cast throws.
     */
    public static void saveTextStickerPosition(UndoRedoAllData undoRedoAllData, View view) {
        undoRedoAllData.setType("Text_sticker_All");
        undoRedoAllData.setSubKeyundoredo("Text_sticker_position");
        TextStickerView textStickerView = (TextStickerView) view;
        undoRedoAllData.setAutofitTextRel(textStickerView);
        // Position comes from the text info. The width and height are taken first from the text
        // info and later from the laid-out view, and the later values are the ones that remain.
        undoRedoAllData.setStcposx(textStickerView.getTextInfo().getPosX());
        undoRedoAllData.setStcposy(textStickerView.getTextInfo().getPosY());
        undoRedoAllData.setTxtwidth(textStickerView.getTextInfo().getWidth());
        undoRedoAllData.setTxtheight(textStickerView.getTextInfo().getHeight());
        undoRedoAllData.setTextInfo(textStickerView.getTextInfo());
        undoRedoAllData.setTextstickercolor(textStickerView.getTextColor());
        undoRedoAllData.setTxtfilterColor(textStickerView.getTextColor());
        undoRedoAllData.setFontstyle(textStickerView.getFontName());
        undoRedoAllData.setTextstcname(textStickerView.getText());
        undoRedoAllData.setTextopacity(textStickerView.getopacity());
        undoRedoAllData.setTxtaligment(textStickerView.getAlignment());
        undoRedoAllData.setTextbullteing(textStickerView.getBulleting());
        undoRedoAllData.setUnderline(textStickerView.getTextunderline());
        undoRedoAllData.setTextfilter(textStickerView.getTextfilter());
        undoRedoAllData.setTextGlitchoffset(textStickerView.getGlithchoffset());
        undoRedoAllData.setGlitchtv1x(textStickerView.getGlitchtv1x());
        undoRedoAllData.setGlitchtv1y(textStickerView.getGlitchtv1y());
        undoRedoAllData.setGlitchDegree(textStickerView.getGlitchdegree());
        undoRedoAllData.setShadowtransperency(textStickerView.getshadowcolor());
        undoRedoAllData.setShadow_offset(textStickerView.getTextfilterGlitchshadow());
        undoRedoAllData.setTextcapt(textStickerView.getSettextcapit());
        undoRedoAllData.setTxtwidth(textStickerView.getWidth());
        undoRedoAllData.setLetterspace(textStickerView.getLetterspace());
        undoRedoAllData.setLinespace(textStickerView.getLinespace());
        undoRedoAllData.setTxtheight(textStickerView.getHeight());
        undoRedoAllData.setfontsize(textStickerView.getfontsizetemp());
        undoRedoAllData.setleftrightShadow(textStickerView.getleftrightshadow());
        undoRedoAllData.settopbottomshadow(textStickerView.gettopBottomShadow());
        undoRedoAllData.setshadowcolorr(textStickerView.getshadowcolor());
        undoRedoAllData.setshadowoffset_new(textStickerView.getshadowoffset_new());
        undoRedoAllData.setneonintensity(textStickerView.getneonintensity());
        undoRedoAllData.setneoncolor(textStickerView.getneoncolor());
        undoRedoAllData.setEchooffset(textStickerView.getEchooffset());
        undoRedoAllData.setGlowradius(textStickerView.getGlowradius());
        undoRedoAllData.setGlowcolorsave(textStickerView.getGlowcolorsave());
        undoRedoAllData.setBordercolorsave(textStickerView.getBordercolorsave());
        undoRedoAllData.setBorderthickness(textStickerView.getBorderthickness());
        undoRedoAllData.setEchofirstpx(textStickerView.getEchofirstpx());
        undoRedoAllData.setEchofirstpy(textStickerView.getEchofirstpy());
        undoRedoAllData.setEchosecondpx(textStickerView.getEchosecondpx());
        undoRedoAllData.setEchosecondpy(textStickerView.getEchosecondpy());
        undoRedoAllData.setEchofirstcolor(textStickerView.getEchofirstcolor());
        undoRedoAllData.setEchosecondcolor(textStickerView.getEchosecondcolor());
        undoRedoAllData.setProgress_fontsize(textStickerView.getfontsize());
        undoRedoAllData.setUndoRedoId(textStickerView.getId());
    }

    /**
     * Fills the caller's entry with the sticker's state under the
     * "ImageSticker_editing_replacebit" sub key, without filing it. Size and position come from
     * the view's own stickerWidth and stickerHeight fields and from getPosX and getPosY, not from
     * the component info.
     */
    public static void saveReplaceBitmapUndo(UndoRedoAllData undoRedoAllData, View view) {
        undoRedoAllData.setSubKeyundoredo("ImageSticker_editing_replacebit");
        undoRedoAllData.setType("IMAGE_STICKER_All");
        StickerView stickerView = (StickerView) view;
        undoRedoAllData.setResizableStickerView(stickerView);
        undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
        undoRedoAllData.setUndoRedoId(stickerView.getId());
        undoRedoAllData.setStickerwidth(stickerView.stickerWidth);
        undoRedoAllData.setStickerheight(stickerView.stickerHeight);
        undoRedoAllData.setStcposx(stickerView.getPosX());
        undoRedoAllData.setStcposy(stickerView.getPosY());
        undoRedoAllData.setCroporiginalbitmap(stickerView.getComponentInfo().getOriginalKey());
        // The crop flag is always recorded as false here. This is the only difference from
        // saveCropUndo, which copies the view's own flag.
        undoRedoAllData.setCropFilterDone(false);
        undoRedoAllData.setOpacityseekval(stickerView.getSetOpacityseekval());
        undoRedoAllData.setCheckforstc(stickerView.getCheckforstc());
        undoRedoAllData.setImagebrightness(stickerView.getImagebrightness());
        undoRedoAllData.setContraast(stickerView.getContraast());
        undoRedoAllData.setBrithness(stickerView.getBrithness());
        undoRedoAllData.setTintColor(stickerView.getTintColor());
        undoRedoAllData.setSaturation(stickerView.getSaturation());
        undoRedoAllData.setAnimtype(stickerView.getType());
        undoRedoAllData.setAnimationName(stickerView.getAnimationName());
        undoRedoAllData.setExtraParams(stickerView.getExtraParams());
        undoRedoAllData.setROTATION(stickerView.getRotation());
        undoRedoAllData.setColorFilter(stickerView.getColorFilter());
        undoRedoAllData.setColorfilterposition(stickerView.getColorfilterposition());
        undoRedoAllData.setCheckcustom(stickerView.getCheckcustom());
        undoRedoAllData.setUristc(stickerView.getComponentInfo().getImageUri());
        undoRedoAllData.setFlipping(stickerView.getFlipping());
        undoRedoAllData.setFlipvertical(stickerView.getFlipVerticalRotation());
        undoRedoAllData.setFliphorizontal(stickerView.getFlipHorizontalRotation());
        undoRedoAllData.setMainview(view);
    }

    /**
     * Same fields and sub key as saveReplaceBitmapUndo, except that the crop flag is copied from
     * isCropFilterDone. It does not file the entry either.
     */
    public static void saveCropUndo(UndoRedoAllData undoRedoAllData, View view) {
        undoRedoAllData.setSubKeyundoredo("ImageSticker_editing_replacebit");
        undoRedoAllData.setType("IMAGE_STICKER_All");
        StickerView stickerView = (StickerView) view;
        undoRedoAllData.setResizableStickerView(stickerView);
        undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
        undoRedoAllData.setUndoRedoId(stickerView.getId());
        undoRedoAllData.setCroporiginalbitmap(stickerView.getComponentInfo().getOriginalKey());
        undoRedoAllData.setStickerwidth(stickerView.stickerWidth);
        undoRedoAllData.setStickerheight(stickerView.stickerHeight);
        undoRedoAllData.setStcposx(stickerView.getPosX());
        undoRedoAllData.setStcposy(stickerView.getPosY());
        undoRedoAllData.setCropFilterDone(stickerView.isCropFilterDone());
        undoRedoAllData.setOpacityseekval(stickerView.getSetOpacityseekval());
        undoRedoAllData.setCheckforstc(stickerView.getCheckforstc());
        undoRedoAllData.setImagebrightness(stickerView.getImagebrightness());
        undoRedoAllData.setContraast(stickerView.getContraast());
        undoRedoAllData.setBrithness(stickerView.getBrithness());
        undoRedoAllData.setTintColor(stickerView.getTintColor());
        undoRedoAllData.setSaturation(stickerView.getSaturation());
        undoRedoAllData.setAnimtype(stickerView.getType());
        undoRedoAllData.setAnimationName(stickerView.getAnimationName());
        undoRedoAllData.setExtraParams(stickerView.getExtraParams());
        undoRedoAllData.setROTATION(stickerView.getRotation());
        undoRedoAllData.setColorFilter(stickerView.getColorFilter());
        undoRedoAllData.setColorfilterposition(stickerView.getColorfilterposition());
        undoRedoAllData.setCheckcustom(stickerView.getCheckcustom());
        undoRedoAllData.setUristc(stickerView.getComponentInfo().getImageUri());
        undoRedoAllData.setFlipping(stickerView.getFlipping());
        undoRedoAllData.setFlipvertical(stickerView.getFlipVerticalRotation());
        undoRedoAllData.setFliphorizontal(stickerView.getFlipHorizontalRotation());
        undoRedoAllData.setMainview(view);
    }

    /**
     * Files the caller's entry with the seek bar's progress as both brightness values, truncated
     * to int. It also stores the given saturation and contrast. Unlike
     * saveBrightnessContrastAdjust, it leaves the view's tag and sub key unchanged.
     */
    public static void saveAdjustUndo(UndoRedoAllData undoRedoAllData, View view, RangeSeekBar rangeSeekBar, float mSaturation, float mContjrast, String checkforstc) {

        StickerView stickerView = (StickerView) view;
        undoRedoAllData.setStickerwidth(stickerView.getComponentInfo().getWidth());
        undoRedoAllData.setStickerheight(stickerView.getComponentInfo().getHeight());
        undoRedoAllData.setStcposx(stickerView.getComponentInfo().getPosX());
        undoRedoAllData.setStcposy(stickerView.getComponentInfo().getPosY());
        undoRedoAllData.setImagebrightness((int) rangeSeekBar.getLeftSeekBar().getProgress());
        undoRedoAllData.setBrithness((int) rangeSeekBar.getLeftSeekBar().getProgress());
        undoRedoAllData.setSaturation(mSaturation);
        undoRedoAllData.setContraast(mContjrast);
        undoRedoAllData.setResizableStickerView(stickerView);
        undoRedoAllData.setCheckforstc(checkforstc);
        undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
        undoRedoAllData.setUndoRedoId(stickerView.getId());
        undoRedoAllData.setMainview(view);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * Files an entry in which the seek bar's progress becomes the contrast, while brightness and
     * saturation come from the caller. The view itself is not changed.
     */
    public static void saveContrastUndo(RangeSeekBar brightnessseekbar, UndoRedoAllData undoRedoAllData, String stickertag, float mBrt, float mSaturation, View view) {

        StickerView stickerView = (StickerView) view;

        undoRedoAllData.setStickerwidth(stickerView.getComponentInfo().getWidth());
        undoRedoAllData.setStickerheight(stickerView.getComponentInfo().getHeight());
        undoRedoAllData.setStcposx(stickerView.getComponentInfo().getPosX());
        undoRedoAllData.setStcposy(stickerView.getComponentInfo().getPosY());
        // mBrt is truncated for the image brightness and kept as a float for the brightness, so
        // 5.8 is stored as 5 and 5.8.
        undoRedoAllData.setImagebrightness((int) mBrt);
        undoRedoAllData.setBrithness(mBrt);
        // The seek bar is the contrast bar: its progress is stored as the contrast factor, the
        // same conversion the bar's live preview uses.
        undoRedoAllData.setContraast(PosterUtils.toScale((int) brightnessseekbar.getLeftSeekBar().getProgress()));
        undoRedoAllData.setSaturation(mSaturation);
        undoRedoAllData.setResizableStickerView(stickerView);
        undoRedoAllData.setCheckforstc(stickertag);
        undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
        undoRedoAllData.setUndoRedoId(stickerView.getId());
        undoRedoAllData.setMainview(view);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * Files an entry in which the seek bar's progress becomes the brightness, while contrast and
     * saturation come from the caller's values. The view is not changed.
     */
    public static void saveBrightnessUndo(RangeSeekBar brightnessseekbar, UndoRedoAllData undoRedoAllData, String checkforstc, float mContjrast, float mSaturation, View view) {

        StickerView stickerView = (StickerView) view;
        undoRedoAllData.setResizableStickerView(stickerView);
        undoRedoAllData.setCheckforstc(checkforstc);
        undoRedoAllData.setStickerwidth(stickerView.getComponentInfo().getWidth());
        undoRedoAllData.setStickerheight(stickerView.getComponentInfo().getHeight());
        undoRedoAllData.setStcposx(stickerView.getComponentInfo().getPosX());
        undoRedoAllData.setStcposy(stickerView.getComponentInfo().getPosY());
        undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
        undoRedoAllData.setUndoRedoId(stickerView.getId());
        // The seek bar is the brightness bar: its progress, truncated to int, is stored in both
        // brightness fields, and mContjrast is the contrast.
        undoRedoAllData.setContraast(mContjrast);
        undoRedoAllData.setBrithness((int) brightnessseekbar.getLeftSeekBar().getProgress());
        undoRedoAllData.setImagebrightness((int) brightnessseekbar.getLeftSeekBar().getProgress());
        undoRedoAllData.setSaturation(mSaturation);
        undoRedoAllData.setMainview(view);

        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * Sets the vignette level on each selected image sticker, truncated to int, so 12.9 becomes
     * 12. No undo entry is filed. The child count is read once before the loop.
     */
    public static void applyVignette(FrameLayout rootView, float value) {
        int count = rootView.getChildCount();
        for (int i = 0; i < count; i++) {
            final View v = rootView.getChildAt(i);
            if ((v instanceof StickerView)) {
                StickerView stickerView = (StickerView) v;
                if (stickerView.getBorderVisbilty()) {
                    stickerView.setImagevignette((int) value);
                }
            }
        }
    }

    /**
     * Files an "ImageSticker_editing_position_align_bottum" entry with the x and y the caller
     * passes in. It does not move the view. The text filter field is set to "Position", which
     * marks the entry as a position change.
     */
    public static void alignBottom(float x, float y, View view) {

        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("ImageSticker_editing_position_align_bottum");
        undoRedoAllData.setType("IMAGE_STICKER_All");
        undoRedoAllData.setTextfilter("Position");
        undoRedoAllData.setStcposx(x);
        undoRedoAllData.setStcposy(y);

        StickerView stickerView = (StickerView) view;
        undoRedoAllData.setResizableStickerView(stickerView);
        undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
        undoRedoAllData.setUndoRedoId(stickerView.getId());
        undoRedoAllData.setMainview(view);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * Files a center-alignment entry with the caller's x and y. It works the same way as
     * alignBottom and likewise leaves the view where it is.
     */
    public static void alignCenter(float x, float y, View view) {
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("ImageSticker_editing_position_align_center");
        undoRedoAllData.setType("IMAGE_STICKER_All");
        undoRedoAllData.setTextfilter("Position");
        undoRedoAllData.setStcposx(x);
        undoRedoAllData.setStcposy(y);

        StickerView stickerView = (StickerView) view;
        undoRedoAllData.setResizableStickerView(stickerView);
        undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
        undoRedoAllData.setUndoRedoId(stickerView.getId());
        undoRedoAllData.setMainview(view);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * Files a left-alignment entry with the caller's x and y, in the same form as the other align
     * helpers.
     */
    public static void alignLeft(float x, float y, View view) {

        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("ImageSticker_editing_position_align_left");
        undoRedoAllData.setType("IMAGE_STICKER_All");
        undoRedoAllData.setTextfilter("Position");
        undoRedoAllData.setStcposx(x);
        undoRedoAllData.setStcposy(y);

        StickerView stickerView = (StickerView) view;
        undoRedoAllData.setResizableStickerView(stickerView);
        undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
        undoRedoAllData.setUndoRedoId(stickerView.getId());
        undoRedoAllData.setMainview(view);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * Files a middle-alignment entry with the caller's x and y, in the same form as the other
     * align helpers.
     */
    public static void alignMiddle(float x, float y, View view) {
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("ImageSticker_editing_position_align_middle");
        undoRedoAllData.setType("IMAGE_STICKER_All");
        undoRedoAllData.setTextfilter("Position");
        undoRedoAllData.setStcposx(x);
        undoRedoAllData.setStcposy(y);

        StickerView stickerView = (StickerView) view;
        undoRedoAllData.setResizableStickerView(stickerView);
        undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
        undoRedoAllData.setUndoRedoId(stickerView.getId());
        undoRedoAllData.setMainview(view);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * Files a right-alignment entry with the caller's x and y, in the same form as the other align
     * helpers.
     */
    public static void alignRight(float x, float y, View view) {
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("ImageSticker_editing_position_align_right");
        undoRedoAllData.setType("IMAGE_STICKER_All");
        undoRedoAllData.setTextfilter("Position");
        undoRedoAllData.setStcposx(x);
        undoRedoAllData.setStcposy(y);

        StickerView stickerView = (StickerView) view;
        undoRedoAllData.setResizableStickerView(stickerView);
        undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
        undoRedoAllData.setUndoRedoId(stickerView.getId());
        undoRedoAllData.setMainview(view);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * Files a top-alignment entry with the caller's x and y, in the same form as the other align
     * helpers.
     */
    public static void alignTop(float x, float y, View view) {
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("ImageSticker_editing_position_align_top");
        undoRedoAllData.setType("IMAGE_STICKER_All");
        undoRedoAllData.setTextfilter("Position");
        undoRedoAllData.setStcposx(x);
        undoRedoAllData.setStcposy(y);

        StickerView stickerView = (StickerView) view;
        undoRedoAllData.setResizableStickerView(stickerView);
        undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
        undoRedoAllData.setUndoRedoId(stickerView.getId());
        undoRedoAllData.setMainview(view);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * Files an entry holding a full snapshot of one image sticker, then overrides its tint and
     * marks the tint as a color-only change. The view itself is not changed.
     */
    public static void saveTintUndo(UndoRedoAllData undoRedoAllData, View view, String stickertag, int selectedColor) {

        StickerView stickerView = (StickerView) view;
        undoRedoAllData.setStickerwidth(stickerView.getComponentInfo().getWidth());
        undoRedoAllData.setStickerheight(stickerView.getComponentInfo().getHeight());
        undoRedoAllData.setStcposx(stickerView.getComponentInfo().getPosX());
        undoRedoAllData.setStcposy(stickerView.getComponentInfo().getPosY());
        undoRedoAllData.setOpacityseekval(stickerView.getSetOpacityseekval());
        undoRedoAllData.setImagebrightness(stickerView.getImagebrightness());
        undoRedoAllData.setContraast(stickerView.getContraast());
        undoRedoAllData.setBrithness(stickerView.getBrithness());
        undoRedoAllData.setTintColor(stickerView.getTintColor());
        undoRedoAllData.setSaturation(stickerView.getSaturation());
        undoRedoAllData.setAnimtype(stickerView.getType());
        undoRedoAllData.setAnimationName(stickerView.getAnimationName());
        undoRedoAllData.setExtraParams(stickerView.getExtraParams());
        undoRedoAllData.setROTATION(stickerView.getRotation());
        undoRedoAllData.setColorFilter(stickerView.getColorFilter());
        undoRedoAllData.setColorfilterposition(stickerView.getColorfilterposition());
        undoRedoAllData.setCheckcustom(stickerView.getCheckcustom());
        undoRedoAllData.setUristc(stickerView.getComponentInfo().getImageUri());
        undoRedoAllData.setFlipping(stickerView.getFlipping());
        undoRedoAllData.setFlipvertical(stickerView.getFlipVerticalRotation());
        undoRedoAllData.setFliphorizontal(stickerView.getFlipHorizontalRotation());
        undoRedoAllData.setMainview(view);

        undoRedoAllData.setResizableStickerView(stickerView);
        // The caller's selectedColor is set after the snapshot's own tint. It replaces the view's
        // current tint in the entry, and ColorOnlyDone is set to true.
        undoRedoAllData.setColorOnlyDone(true);
        undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
        undoRedoAllData.setUndoRedoId(stickerView.getId());
        undoRedoAllData.setTintColor(selectedColor);
        undoRedoAllData.setCheckforstc(stickertag);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * Blurs each selected image sticker with the same level rule as applyBlurToSelected.
     * Unselected stickers are skipped. Unlike applyBlurToSelected, the child count is read again
     * on each pass.
     */
    public static void applyBlurToAll(FrameLayout rootView, float value, Activity activity) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            final View v = rootView.getChildAt(i);
            if ((v instanceof StickerView)) {
                StickerView stickerView = (StickerView) v;
                if (stickerView.getBorderVisbilty()) {
                    if (value > 0) {
                        stickerView.applyFilter(activity, (int) value);
                    } else {
                        stickerView.applyFilter(activity, 1);
                    }
                }
            }
        }
    }

    /**
     * Records a blur sub-step on the undo entries that match each selected image sticker, through
     * appendStickerUndoRedo. The blur level travels in the sub-step's opacity field.
     */
    public static void addBlurUndo(FrameLayout rootView, RangeSeekBar rangeSeekBar) {
        ImageStickerUndoRedo imageStickerUndoRedo = new ImageStickerUndoRedo();
        imageStickerUndoRedo.setSubstate("ImageSticker_editing_adjust_blurr");
        // A progress of 8.6 is stored as 8. A progress of 0 or less is stored as 1. A progress of
        // 0.4 passes the test and is stored as 0.
        if (rangeSeekBar.getLeftSeekBar().getProgress() > 0) {
            imageStickerUndoRedo.setOpacityseekval((int) rangeSeekBar.getLeftSeekBar().getProgress());
        } else {
            imageStickerUndoRedo.setOpacityseekval(1);
        }

        for (int i = 0; i < rootView.getChildCount(); i++) {
            final View v = rootView.getChildAt(i);
            if ((v instanceof StickerView)) {
                StickerView stickerView = (StickerView) v;
                boolean stdcheck = stickerView.getBorderVisbilty();
                if (stdcheck) {
                    // The same ImageStickerUndoRedo object is passed for every selected sticker,
                    // so all the matching lists share that one sub-step.
                    appendStickerUndoRedo(v, imageStickerUndoRedo);
                }
            }
        }
    }

    /**
     * Behaves like applyVignette: truncates the value to int and applies it to selected image
     * stickers, without filing an entry.
     */
    public static void applyVignetteToSelected(FrameLayout rootView, float value) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View view = rootView.getChildAt(i);

            if (view instanceof StickerView) {
                StickerView stickerView = (StickerView) view;
                if (stickerView.getBorderVisbilty()) {
                    stickerView.setImagevignette((int) value);
                }
            }
        }
    }

    /**
     * Sets the sticker's saturation from the seek bar and tags it with the
     * "ImageSticker_editing_adjust_saturations" sub key, so copies replay the saturation. It then
     * files an entry holding that saturation together with the caller's contrast and brightness.
     */
    public static void saveSaturationUndo(RangeSeekBar brightnessseekbar, UndoRedoAllData undoRedoAllData, String stickertag, float mContjrast, float mBrt, View view) {
        StickerView stickerView = (StickerView) view;
        stickerView.setSaturation(brightnessseekbar.getLeftSeekBar().getProgress());
        stickerView.setCheckforstc(stickertag);
        stickerView.setSubKeyundoredo("ImageSticker_editing_adjust_saturations");
        undoRedoAllData.setResizableStickerView(stickerView);
        undoRedoAllData.setCheckforstc(stickertag);
        undoRedoAllData.setStickerwidth(stickerView.getComponentInfo().getWidth());
        undoRedoAllData.setStickerheight(stickerView.getComponentInfo().getHeight());
        undoRedoAllData.setStcposx(stickerView.getComponentInfo().getPosX());
        undoRedoAllData.setStcposy(stickerView.getComponentInfo().getPosY());
        undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
        undoRedoAllData.setUndoRedoId(stickerView.getId());
        undoRedoAllData.setContraast(mContjrast);
        undoRedoAllData.setBrithness(mBrt);
        undoRedoAllData.setImagebrightness((int) mBrt);
        undoRedoAllData.setSaturation(brightnessseekbar.getLeftSeekBar().getProgress());
        undoRedoAllData.setMainview(view);

        PosterConstant.AddUndoReduData(undoRedoAllData);

    }

    /**
     * Files the sticker's move from child index indexBefore to where it is now, for undo. A call
     * that moved nothing (bringToFront on the top sticker) files nothing.
     */
    public static void recordLayerOrder(View sticker, int indexBefore) {
        // The sticker must still be attached. A detached sticker has a null parent, and this line
        // throws.
        int indexAfter = ((ViewGroup) sticker.getParent()).indexOfChild(sticker);
        if (indexAfter == indexBefore) {
            return;
        }
        // With three children, bringing the sticker at index 0 to the front gives an entry with
        // before 0 and after 2. Undo and redo can use these values with moveToLayer.
        UndoRedoAllData undoRedoAllData = layerEntry(sticker, "Sticker_layer_order");
        undoRedoAllData.setLayerIndexBefore(indexBefore);
        undoRedoAllData.setLayerIndexAfter(indexAfter);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /** Files a lock or unlock from the layer list, for undo. */
    public static void recordLock(View sticker) {
        PosterConstant.AddUndoReduData(layerEntry(sticker, "Sticker_lock"));
    }

    /**
     * Builds the bare entry shared by the layer-order and lock records: the sub key, the view and
     * its id.
     */
    private static UndoRedoAllData layerEntry(View sticker, String subKey) {
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo(subKey);
        if (sticker instanceof StickerView) {
            undoRedoAllData.setType("IMAGE_STICKER_All");
            undoRedoAllData.setResizableStickerView((StickerView) sticker);
        } else {
            undoRedoAllData.setType("Text_sticker_All");
            undoRedoAllData.setAutofitTextRel((TextStickerView) sticker);
        }
        undoRedoAllData.setMainview(sticker);
        undoRedoAllData.setUndoRedoId(sticker.getId());
        return undoRedoAllData;
    }

    /** Unlocks a locked sticker or locks an unlocked one, as the layer list's lock icon does. */
    public static void toggleLock(View sticker) {
        if (sticker instanceof StickerView) {
            StickerView stickerView = (StickerView) sticker;
            // The field takes whatever enableTouch returns, not just the negated value. The stored
            // lock state therefore follows what the view reports back.
            stickerView.touchEnabled = stickerView.enableTouch(!stickerView.touchEnabled);
        } else {
            TextStickerView textStickerView = (TextStickerView) sticker;
            textStickerView.touchEnabled = textStickerView.setTouchEnabled(!textStickerView.touchEnabled);
        }
    }

    /** Puts the sticker at the given child index of its container (undo and redo of a layer move). */
    public static void moveToLayer(View sticker, int index) {
        // The index is applied after the removal. Moving C to 0 in [A, B, C] goes through [A, B]
        // and gives [C, A, B]. Valid indexes run from 0 up to the child count minus one.
        ViewGroup parent = (ViewGroup) sticker.getParent();
        parent.removeView(sticker);
        parent.addView(sticker, index);
    }

    /**
     * Moves the first selected image sticker, in child order, to index 0 so it is drawn beneath
     * all others, and records the move. Only one sticker moves per call.
     */
    public static void sendSelectedToBack(FrameLayout rootView) {
        for (int i = 0; i < rootView.getChildCount(); i++) {
            View view = rootView.getChildAt(i);
            if (view instanceof StickerView) {
                StickerView stickerView = (StickerView) view;
                if (stickerView.getBorderVisbilty()) {
                    // The original index i is passed as the before index. A sticker already at
                    // index 0 ends where it started, so recordLayerOrder files nothing.
                    rootView.removeView(view);
                    rootView.addView(view, 0);
                    recordLayerOrder(view, i);
                    rootView.requestLayout();
                    rootView.postInvalidate();
                    // The break ends the walk at once, because the children have just been
                    // reordered and only one sticker is sent back.
                    break;
                }
            }
        }
    }

    /**
     * Moves each selected image sticker to the top, in their current order, and records each move.
     * With [A(selected), B, C(selected)], the result is [B, A, C], with entries 0→2 and 1→2.
     */
    public static void bringSelectedToFront(FrameLayout rootView) {
        int count = rootView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = rootView.getChildAt(i);
            if (view instanceof StickerView) {
                StickerView stickerView = (StickerView) view;
                if (stickerView.getBorderVisbilty()) {
                    // bringToFront moves the child to the end of the child list, so it is drawn
                    // last and appears on top.
                    stickerView.bringToFront();
                    recordLayerOrder(stickerView, i);
                    // The next child has shifted into index i, so the index is stepped back.
                    // count-- keeps the loop from reaching the moved stickers at the end. Without
                    // it, the last sticker would be brought to front again at the same index, and
                    // the loop would never end.
                    i--;
                    count--;
                }
            }
        }
    }

    /**
     * Works like copySticker, with three differences. The type, sub key and animation name are not
     * carried over. The component info is always set. A null sub key leaves the copy with no
     * replayed adjustment instead of calling applyStickerInfo.
     */
    public static void pasteSticker(FrameLayout rootView, StickerView copiedView, View view, Activity activity) {
        // The copy is selected before any values are copied. The source is deselected after the
        // copy is filled in.
        copiedView.setBorderVisibility(true);
        StickerView stickerView = (StickerView) view;
        copiedView.setExtraParams(stickerView.getExtraParams());
        copiedView.setColorfilterposition(stickerView.getColorfilterposition());
        copiedView.setImagebrightness(stickerView.getImagebrightness());
        copiedView.setContraast(stickerView.getContraast());
        copiedView.setCheckcustom(stickerView.getCheckcustom());
        copiedView.setTintColor(stickerView.getTintColor());
        copiedView.setBrithness(stickerView.getBrithness());
        copiedView.setSaturation(stickerView.getSaturation());
        copiedView.setColorFilter(PosterUtils.filterPresets[stickerView.getColorfilterposition()]);
        copiedView.setId(View.generateViewId());
        copiedView.setStcId(View.generateViewId());
        copiedView.setFlipping(stickerView.getFlipping());
        copiedView.setSetOpacityseekval(stickerView.getSetOpacityseekval());
        copiedView.setColorOnlyDone(stickerView.isColorOnlyDone());
        copiedView.setBitmap(stickerView.getBitmap());
        copiedView.setCheckIfOriginalAvailable(stickerView.getCheckIfOriginalAvailable());
        copiedView.setCheckIsfromReplacedone(stickerView.isReplacedDone());
        copiedView.setCropFilterDone(stickerView.isCropFilterDone());
        copiedView.setCropfilterbitmapstore(stickerView.getCropfilterbitmapstore());
        copiedView.setCropfilterbitmapstorePath(stickerView.getCropfilterbitmapstorePath());
        stickerView.setBorderVisibility(false);

        // Unlike copySticker, the component info and flip rotations are set even when the source
        // has no bitmap.
        copiedView.setComponentInfo(stickerView.getComponentInfo());

        copiedView.setRotationX(stickerView.getFlipVerticalRotation());
        copiedView.setRotationY(stickerView.getFlipHorizontalRotation());

        // A null sub key skips the whole replay. The copy then shows only the values copied above,
        // and applyStickerInfo is not called.
        if (stickerView.getSubKeyundoredo() != null) {
            if (stickerView.getSubKeyundoredo().equals("ImageSticker_editing_adjust_colorpickertint")) {
                copiedView.applyTintWithAlpha(90, stickerView.getTintColor(), stickerView.getCheckforstc());

            }
            if (stickerView.getSubKeyundoredo().equals("ImageSticker_editing_opacity")) {
                copiedView.applyOpacity(stickerView.getSetOpacityseekval(), stickerView.getCheckforstc());

            }
            if (stickerView.getSubKeyundoredo().equals("ImageSticker_editing_adjust_colorpickeronly")) {
                copiedView.applyTintColor(90, stickerView.getTintColor(), stickerView.getCheckforstc());

            }
            if (stickerView.getSubKeyundoredo().equals("ImageSticker_editing_adjust_brightness")) {
                copiedView.applyBrightnessFilter(stickerView.getImagebrightness(), stickerView.getCheckforstc());

            }
            if (stickerView.getSubKeyundoredo().equals("ImageSticker_editing_adjust_contrast")) {
                copiedView.applyContrast(stickerView.getContraast(), stickerView.getBrithness(), stickerView.getSaturation(), stickerView.getCheckforstc());

            }
            if (stickerView.getSubKeyundoredo().equals("ImageSticker_editing_adjust_saturations")) {
                copiedView.applySaturation(stickerView.getContraast(), stickerView.getBrithness(), (int) stickerView.getSaturation(), stickerView.getCheckforstc());

            }
            if (stickerView.getSubKeyundoredo().equals("ImageSticker_editing_adjust_xprocess")) {

                copiedView.applyXProcess(stickerView.getBrithness(), stickerView.getCheckforstc());

            }
            if (stickerView.getSubKeyundoredo().equals("IMAGE_STICKER_effect")) {

                copiedView.applyColorFilter(stickerView.getColorFilter(), stickerView.getCheckforstc());

            }
            if (stickerView.getSubKeyundoredo().equals("ImageSticker_editing_adjust_vignette")) {
                copiedView.setImagevignette((int) stickerView.getSaturation());
            }
            if (stickerView.getSubKeyundoredo().equals("ImageSticker_editing_adjust_blurr")) {

                if (((int) stickerView.getSaturation()) > 0) {
                    copiedView.applyFilter(activity, (int) stickerView.getSaturation());
                } else {
                    copiedView.applyFilter(activity, 1);
                }
            }
            if (stickerView.getSubKeyundoredo().equals("ImageSticker_editing_rotation")) {
                copiedView.setRotation(stickerView.getRotation());
            }

        }

        // The copy is appended as the last child, so it is drawn on top. The filed entry targets
        // it through its new id.
        rootView.addView(copiedView);
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setResizableStickerView(copiedView);
        undoRedoAllData.setType("IMAGE_STICKER_All");
        undoRedoAllData.setSubKeyundoredo("Copy_Sticker");
        undoRedoAllData.setReplaceBitmap(stickerView.getComponentInfo().getSourceBitmap());
        undoRedoAllData.setReplacepath(stickerView.getComponentInfo().getFilePath());
        undoRedoAllData.setImagebrightness(stickerView.getImagebrightness());
        undoRedoAllData.setOpacityseekval(stickerView.getSetOpacityseekval());
        undoRedoAllData.setStcposx((int) stickerView.getComponentInfo().getPosX());
        undoRedoAllData.setStcposy((int) stickerView.getComponentInfo().getPosY());
        undoRedoAllData.setStickerwidth(stickerView.getComponentInfo().getWidth());
        undoRedoAllData.setStickerheight(stickerView.getComponentInfo().getHeight());
        undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());

        undoRedoAllData.setMainview(copiedView);
        undoRedoAllData.setColorOnlyDone(stickerView.isColorOnlyDone());
        undoRedoAllData.setUndoRedoId(copiedView.getId());
        undoRedoAllData.setFlipping(stickerView.getFlipping());
        undoRedoAllData.setTintColor(stickerView.getTintColor());
        undoRedoAllData.setContraast(stickerView.getContraast());
        undoRedoAllData.setBrithness(stickerView.getBrithness());
        undoRedoAllData.setSaturation(stickerView.getSaturation());
        undoRedoAllData.setCheckforstc(stickerView.getCheckforstc());

        // The preset is looked up again by the source's color filter position, so that position
        // must be a valid index here as well.
        undoRedoAllData.setColorFilter(PosterUtils.filterPresets[stickerView.getColorfilterposition()]);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }
}
