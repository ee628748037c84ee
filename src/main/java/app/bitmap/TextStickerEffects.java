/*
 * Applies text-effect, text, layer and rotation changes to text stickers in the editor's
 * FrameLayout, and files matching UndoRedoAllData entries through PosterConstant.AddUndoReduData,
 * the shared undo list. Most methods scan the layout's children and act on every TextStickerView
 * whose getBorderVisibility() is true. Most presets, the position recorders and the copy instead
 * cast the one view they are given. Methods without a record step only change the view, while
 * recorders and presets also file a snapshot read after the change. Three helpers fill a caller's
 * entry without filing it, and saveWorkDraft merges and saves the poster draft list, then
 * broadcasts a refresh.
 */
package app.bitmap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.listener.TextStickerView;
import prefs.PrefsHelper;
import app.sticker2.StickerView;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.TextStickerUndoRedo;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkDraftSavingPojo;
import com.belrotor.postermaker.NewAdded.seekbar.RangeSeekBar;
import com.belrotor.postermaker.editor.R;

import java.util.ArrayList;

/**
 * Text sticker shadow, splic, echo, neon, glitch, glow and border filter operations
 * on the selected (border-visible) text sticker, with undo/redo recording.
 */
public class TextStickerEffects {

    /**
     * Live update of the shadow's top-bottom direction on each selected sticker. The float
     * progress is passed through unscaled, unlike the splic and echo direction methods, which
     * divide by 10. No undo entry is filed here, and applyShadowTopBottomAlt performs exactly the
     * same steps.
     */
    public static void applyShadowTopBottom(FrameLayout mainEdited, float progress) {
        // The child count is read once before the loop. The body never adds or removes children,
        // so every index stays valid. With no TextStickerView child, or none selected, the method
        // does nothing.
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                // Selection is the border flag, so several stickers can be changed at once when
                // more than one shows its border.
                if (v1.getBorderVisibility()) {
                    v1.setTextshadowtopbottomdirection(progress);
                }
            }
        }
    }

    /**
     * Acts on the single view passed in, not on the layout's selection. That view must be a
     * TextStickerView, or the cast throws ClassCastException. The preset is applied and the filter
     * set to "shadow" before the entry is built, so every getter below reads the sticker with the
     * preset already on.
     */
    public static void applyShadowPreset(View getCurrentEditTextView) {
        TextStickerView sticker = (TextStickerView) getCurrentEditTextView;
        sticker.applyShadowPreset();
        sticker.setTextfilter("shadow");
        // A near-full snapshot: text, colour, size, position from getX/getY, alignment, bulleting,
        // rotation, capitalisation, underline, font size, glitch offset, shadow offset and
        // left-right direction, spacing, filter colour, shadow colour, opacity and font name.
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_texteffectShadow");
        undoRedoAllData.setType("Text_sticker_All");
        undoRedoAllData.setTextfilter("shadow");
        undoRedoAllData.setAutofitTextRel(sticker);
        undoRedoAllData.setTextInfo(sticker.getTextInfo());
        undoRedoAllData.setUndoRedoId(sticker.getId());
        // Text colour and name come from the TextInfo object, while width and height come from the
        // measured view through getWidth and getHeight.
        undoRedoAllData.setTextstickercolor(sticker.getTextInfo().getTextColor());
        undoRedoAllData.setTextstcname(sticker.getTextInfo().getText());
        undoRedoAllData.setTxtwidth(sticker.getWidth());
        undoRedoAllData.setTxtheight(sticker.getHeight());
        undoRedoAllData.setStcposx(sticker.getX());
        undoRedoAllData.setStcposy(sticker.getY());
        undoRedoAllData.setTxtaligment(sticker.getAlignment());
        undoRedoAllData.setTextbullteing(sticker.getBulleting());
        undoRedoAllData.setROTATION(sticker.getRotation());

        undoRedoAllData.setTextcapt(sticker.getSettextcapit());
        undoRedoAllData.setUnderline(sticker.getTextunderline());
        undoRedoAllData.setfontsize(sticker.getfontsizetemp());
        undoRedoAllData.setTextGlitchoffset(sticker.getGlithchoffset());
        // Shadow_offset here takes getshadowoffset_new, so the entry's offset slot holds the
        // shadow offset that the preset left on the sticker.
        undoRedoAllData.setShadow_offset(sticker.getshadowoffset_new());
        undoRedoAllData.setleftrightShadow(sticker.getleftrightshadow());
        undoRedoAllData.setLinespace(sticker.getLinespace());
        undoRedoAllData.setLetterspace(sticker.getLetterspace());
        undoRedoAllData.setTxtfilterColor(sticker.getFilterColor());
        undoRedoAllData.setShadowtransperency(sticker.getshadowcolor());
        undoRedoAllData.setTextopacity(sticker.getopacity());
        undoRedoAllData.setFontstyle(sticker.getFontName());
        undoRedoAllData.setMainview(getCurrentEditTextView);
        // Files the entry on the shared undo list. It passes the live sticker through
        // setAutofitTextRel and setMainview, and the object returned by getTextInfo.
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * The int progress / 10 is integer division, which truncates toward zero: 25 gives 2, 9 gives
     * 0 and -15 gives -1. So every bar value within one step of ten sets the same direction. No
     * entry is filed, and applySplicTopBottomAlt performs the same steps.
     */
    public static void applySplicTopBottom(FrameLayout mainEdited, int progress) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.setTextsplictopbottomdirection(progress / 10);
                }
            }
        }
    }

    /**
     * Sets the border colour on each selected sticker, copies the colour into the filter colour
     * and sets the subtype to "border", then files one entry per sticker. The entry carries the
     * new colour and the thickness read back from the sticker. applyBorderColorCommit runs
     * identical steps, and applyBorderColorPreview runs the view part without filing.
     */
    public static void applyBorderColorAndRecord(FrameLayout mainEdited, int color) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    // The colour goes both to applyBorderColor, which changes the drawing, and to
                    // setFilterColor, which other code reads as the sticker's filter colour, for
                    // example copyTextSticker when it copies a sticker.
                    v1.applyBorderColor(color);
                    v1.setFilterColor(color);
                    v1.setSubtype("border");
                    // A fresh entry is built for each sticker. With two selected stickers, two
                    // entries are filed in child order.
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TextFilter_BorderAdjust_border_color");
                    undoRedoAllData.setShadow_offset(v1.getBorderthickness()); // read by the undo of the effect's other bar
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("border");
                    undoRedoAllData.setTxtfilterColor(color);
                    undoRedoAllData.setAutofitTextRel(v1);
                    undoRedoAllData.setTextInfo(v1.getTextInfo());
                    undoRedoAllData.setUndoRedoId(v1.getId());
                    undoRedoAllData.setMainview(v);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Integer division again: a bar at 37 gives 3, and any value from 30 to 39 gives the same
     * left-right splic direction. No entry is filed, and applySplicLeftRightAlt performs the same
     * steps.
     */
    public static void applySplicLeftRight(FrameLayout mainEdited, int progress) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.setTextsplicleftrightdirection(progress / 10);
                }
            }
        }
    }

    /**
     * applyTintShadow recolours the echo. The same colour goes to setSplicFilterColor, not
     * setFilterColor as in the border, neon and glow colour methods, so the echo colour lives in
     * the splic slot that copyTextSticker also copies. The entry's shadow offset is read from the
     * public field echoBaseX directly, not through a getter.
     */
    public static void applyEchoColorAndRecord(FrameLayout mainEdited, int color) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.applyTintShadow(color);
                    v1.setSplicFilterColor(color);
                    // The subtype is set after both colour calls, so it is already "echo" when the
                    // entry is built, although the entry itself stores only the filter name
                    // "echo".
                    v1.setSubtype("echo");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TextFilter_EchoAdjust_echo_color");
                    undoRedoAllData.setShadow_offset(v1.echoBaseX); // read by the undo of the effect's other bar
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("echo");
                    undoRedoAllData.setTxtfilterColor(color);
                    undoRedoAllData.setAutofitTextRel(v1);
                    undoRedoAllData.setTextInfo(v1.getTextInfo());
                    undoRedoAllData.setUndoRedoId(v1.getId());
                    undoRedoAllData.setMainview(v);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Same steps as applySplicLeftRight: int progress / 10, so 37 gives 3 and -5 gives 0. No entry
     * is filed.
     */
    public static void applySplicLeftRightAlt(FrameLayout mainEdited, int progress) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.setTextsplicleftrightdirection(progress / 10);
                }
            }
        }
    }

    /**
     * Sets the neon colour and copies it into the filter colour with subtype "neon", then files an
     * entry per selected sticker. The entry pairs the new colour with getneonintensity() in the
     * Shadow_offset slot. applyNeonColorPreview does the view part without filing.
     */
    public static void applyNeonColorAndRecord(FrameLayout mainEdited, int color) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.setNeonColor(color);
                    v1.setFilterColor(color);
                    v1.setSubtype("neon");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TextFilter_NeonAdjust_neon_color");
                    undoRedoAllData.setShadow_offset(v1.getneonintensity()); // read by the undo of the effect's other bar
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("neon");
                    undoRedoAllData.setTxtfilterColor(color);
                    undoRedoAllData.setAutofitTextRel(v1);
                    undoRedoAllData.setTextInfo(v1.getTextInfo());
                    undoRedoAllData.setUndoRedoId(v1.getId());
                    undoRedoAllData.setMainview(v);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Same steps as applySplicTopBottom: int progress / 10, truncating toward zero, so 19 gives 1.
     * No entry is filed.
     */
    public static void applySplicTopBottomAlt(FrameLayout mainEdited, int progress) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.setTextsplictopbottomdirection(progress / 10);
                }
            }
        }
    }

    /**
     * The same three view calls as applyNeonColorAndRecord (colour, filter colour, subtype "neon")
     * with no entry filed. The undo list is left unchanged however often this runs.
     */
    public static void applyNeonColorPreview(FrameLayout mainEdited, int color) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.setNeonColor(color);
                    v1.setFilterColor(color);
                    v1.setSubtype("neon");
                }
            }
        }
    }

    /**
     * Calls applyBorderThickness with the float progress / 10, so 25 gives 2.5 with no truncation,
     * unlike the int-based direction methods. No entry is filed. applyBorderThicknessAndRecord
     * files one but changes the sticker through setTextfilterGlitchshadow instead.
     */
    public static void applyLeftRightOffset(FrameLayout mainEdited, float progress) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.applyBorderThickness(progress / 10);
                }
            }
        }
    }

    /**
     * The order is applySplicColor, then subtype "splic", then setSplicFilterColor, then one entry
     * per sticker. applySplicColorRecorded swaps the middle two calls and is otherwise the same.
     * The entry carries the new colour as filter colour along with the splic thickness and glitch
     * degree.
     */
    public static void applySplicColorAndRecord(FrameLayout mainEdited, int color) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.applySplicColor(color);
                    v1.setSubtype("splic");
                    v1.setSplicFilterColor(color);
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TextFilter_SplicAdjust_splic_color");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("splic");
                    undoRedoAllData.setTxtfilterColor(color);
                    // The undo of the thickness or direction bar may read them from this entry.
                    undoRedoAllData.setSplicthickness(v1.getSplicthickness());
                    undoRedoAllData.setGlitchDegree(v1.getGlitchdegree());
                    undoRedoAllData.setAutofitTextRel(v1);
                    undoRedoAllData.setTextInfo(v1.getTextInfo());
                    undoRedoAllData.setUndoRedoId(v1.getId());
                    undoRedoAllData.setMainview(v);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Passes the left thumb progress / 10 to setTextfilterGlitchshadow. The glow intensity, neon
     * offset, shadow offset and shadow transparency recorders make the same view call, each with
     * its own scaling, and differ only in subtype, key and stored fields.
     */
    public static void applyBorderThicknessAndRecord(FrameLayout mainEdited, RangeSeekBar seekBar) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    // A thumb at 50 gives 5. The subtype is set afterwards, and no other view call
                    // is made in this method.
                    v1.setTextfilterGlitchshadow(seekBar.getLeftSeekBar().getProgress() / 10);
                    v1.setSubtype("border");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TextFilter_BorderAdjust_border_thickness");
                    undoRedoAllData.setTxtfilterColor(v1.getBordercolorsave()); // read by the undo of the effect's other bar
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("border");
                    // The entry stores the thumb value / 10, computed again from the bar rather
                    // than read back from the sticker, so it matches the value just passed to the
                    // view.
                    undoRedoAllData.setShadow_offset(seekBar.getLeftSeekBar().getProgress() / 10);
                    undoRedoAllData.setAutofitTextRel(v1);
                    undoRedoAllData.setTextInfo(v1.getTextInfo());
                    undoRedoAllData.setUndoRedoId(v1.getId());
                    undoRedoAllData.setMainview(v);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Duplicates the selected sticker into newfdStc, which the caller creates. Order matters:
     * plain properties are copied first, the copy is attached, a "Copy_Text" entry is filed, then
     * applyTextInfo and the replays of alignment, text, capitalisation, filter, font, opacity,
     * underline, glitch and spacing run. The source's alignment, bulleting, capitalisation,
     * filter, underline and subtype strings must be non-null, because equals or equalsIgnoreCase
     * is called on each.
     */
    public static void copyTextSticker(FrameLayout mainEdited, TextStickerView newfdStc, View getCurrentEditTextView, Activity activity) {
        // The copy starts unselected, so the loop methods that act on bordered stickers do not
        // touch it. This method does not change the source's border flag.
        newfdStc.setBorderVisibility(false);
        TextStickerView currentSelectedTextView = (TextStickerView) getCurrentEditTextView;
        // Animation type, name and extra params are copied so the copy carries the same animation
        // settings as the source.
        newfdStc.setType(currentSelectedTextView.getType());
        newfdStc.setAnimationName(currentSelectedTextView.getAnimationName());
        newfdStc.setExtraParams(currentSelectedTextView.getExtraParams());
        // The first alignment pass ignores case and covers only "right" and "left". The second
        // pass after applyTextInfo is case-sensitive and also covers "paragraph" and "center".
        if (currentSelectedTextView.getAlignment().equalsIgnoreCase("right")) {
            newfdStc.alignEnd();
        } else if (currentSelectedTextView.getAlignment().equalsIgnoreCase("left")) {
            newfdStc.alignLeft();
        }
        newfdStc.setAlignment(currentSelectedTextView.getAlignment());
        newfdStc.setSubtype(currentSelectedTextView.getSubtype());

        // The original text and the stored style flags (italic, bold, which font variants exist,
        // stored underline) are set before the text and font replays further down run.
        newfdStc.setOriginalTextApi(currentSelectedTextView.getOriginalTextApi());

        newfdStc.setItalicStored(currentSelectedTextView.isItalicStored());
        newfdStc.setBoldStored(currentSelectedTextView.isBoldStored());

        newfdStc.setItHasRegular(currentSelectedTextView.hasRegular());

        newfdStc.setItHasBold(currentSelectedTextView.hasBold());
        newfdStc.setItHasItalic(currentSelectedTextView.hasItalic());
        newfdStc.setItHasBOldItalic(currentSelectedTextView.hasBoldItalic());
        newfdStc.setUnderLineStored(currentSelectedTextView.isUnderLineStored());

        // Effect values are copied here as plain settings. The visible filter is rebuilt further
        // down, by the branch that matches getTextfilter().
        newfdStc.setTextfilterGlitchshadow(currentSelectedTextView.getTextfilterGlitchshadow());
        newfdStc.setFilterColor(currentSelectedTextView.getFilterColor());
        newfdStc.setTextColor(currentSelectedTextView.getTextColor());


        newfdStc.setTextsplicoffst(currentSelectedTextView.getTextsplicoffst());
        newfdStc.setTextsplicborder(currentSelectedTextView.getTextsplicborder());
        newfdStc.setSplicFilterColor(currentSelectedTextView.getSplicFilterColor());
        newfdStc.setLetterspace(currentSelectedTextView.getLetterspace());
        newfdStc.setLinespace(currentSelectedTextView.getLinespace());
        newfdStc.setGlithchoffset(currentSelectedTextView.getGlithchoffset());
        newfdStc.setGlithchdegree(currentSelectedTextView.getGlitchdegree());
        // The source's horizontal view scale, getScaleX, is passed as the copy's font-size
        // progress. The unscaled font size follows separately through setfontsize.
        newfdStc.setProgress_fontsize(currentSelectedTextView.getScaleX());
        newfdStc.setBulleting(currentSelectedTextView.getBulleting());
        newfdStc.setTextfilter(currentSelectedTextView.getTextfilter());
        newfdStc.setTextunderline(currentSelectedTextView.getTextunderline());
        newfdStc.setfontsize(currentSelectedTextView.getfontsizetemp());
        newfdStc.setSettextcapit(currentSelectedTextView.getSettextcapit());
        // The copy is attached here, before applyTextInfo and the effect replays below. Those
        // replays run on a view that is already in mainEdited.
        mainEdited.addView(newfdStc);
        // The entry names the copy through setAutofitTextRel, setMainview and the copy's id, but
        // every other value comes from the source: its TextInfo position, size and rotation, its
        // text, and its scale from getScaleX and getScaleY. It is filed before applyTextInfo, so
        // the id is whatever id newfdStc carries at this point.
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setType("Text_sticker_All");
        undoRedoAllData.setSubKeyundoredo("Copy_Text");
        undoRedoAllData.setAutofitTextRel(newfdStc);
        undoRedoAllData.setStcposx(currentSelectedTextView.getTextInfo().getPosX());
        undoRedoAllData.setStcposy(currentSelectedTextView.getTextInfo().getPosY());
        undoRedoAllData.setTextstcname(currentSelectedTextView.getText());

        undoRedoAllData.setOriginalTextApi(currentSelectedTextView.getOriginalTextApi());
        undoRedoAllData.setTxtaligment(currentSelectedTextView.getAlignment());
        undoRedoAllData.setTextbullteing(currentSelectedTextView.getBulleting());
        undoRedoAllData.setTextfilter(currentSelectedTextView.getTextfilter());
        undoRedoAllData.setROTATION(currentSelectedTextView.getTextInfo().getRotation());
        undoRedoAllData.setTextcapt(currentSelectedTextView.getSettextcapit());
        undoRedoAllData.setUnderline(currentSelectedTextView.getTextunderline());
        undoRedoAllData.setfontsize(currentSelectedTextView.getfontsizetemp());
        undoRedoAllData.setTextGlitchoffset(currentSelectedTextView.getGlithchoffset());
        undoRedoAllData.setShadow_offset(currentSelectedTextView.getshadowoffset_new());
        undoRedoAllData.setLinespace(currentSelectedTextView.getLinespace());
        undoRedoAllData.setLetterspace(currentSelectedTextView.getLetterspace());
        undoRedoAllData.setTxtfilterColor(currentSelectedTextView.getFilterColor());
        undoRedoAllData.setTextstickercolor(currentSelectedTextView.getTextColor());
        undoRedoAllData.setShadowtransperency(currentSelectedTextView.getshadowcolor());
        undoRedoAllData.setTextScaleX(currentSelectedTextView.getScaleX());
        undoRedoAllData.setTextScaleY(currentSelectedTextView.getScaleY());
        undoRedoAllData.setTxtwidth(currentSelectedTextView.getTextInfo().getWidth());
        undoRedoAllData.setTxtheight(currentSelectedTextView.getTextInfo().getHeight());
        undoRedoAllData.setTextInfo(currentSelectedTextView.getTextInfo());
        undoRedoAllData.setTextopacity(currentSelectedTextView.getopacity());
        undoRedoAllData.setFontstyle(currentSelectedTextView.getFontName());
        undoRedoAllData.setMainview(newfdStc);
        undoRedoAllData.setUndoRedoId(newfdStc.getId());
        // Filing happens before the effect replays, so the copy already appears in undo history
        // even if a later replay call throws.
        PosterConstant.AddUndoReduData(undoRedoAllData);

        // The source's TextInfo object is handed to the copy with the flag true, after the copy
        // has been attached to mainEdited.
        newfdStc.applyTextInfo(currentSelectedTextView.getTextInfo(), true);
        // Case-sensitive. "Left" or "RIGHT" match only the first pass above, and "paragraph" and
        // "center" are handled only here. Any other value leaves alignment as applyTextInfo left
        // it.
        if (currentSelectedTextView.getAlignment().equals("left")) {
            newfdStc.alignLeft();
        } else if (currentSelectedTextView.getAlignment().equals("right")) {
            newfdStc.alignEnd();
        } else if (currentSelectedTextView.getAlignment().equals("paragraph")) {
            newfdStc.refreshText();
        } else if (currentSelectedTextView.getAlignment().equals("center")) {
            newfdStc.alignCenter();
        }
        // All three recognised bulleting values make the same call, which sets the copy's text to
        // the source's current text in both arguments. Any other value leaves the text that
        // applyTextInfo set.
        if (currentSelectedTextView.getBulleting().equals("bullet")) {
            newfdStc.setTexts(currentSelectedTextView.getText(), currentSelectedTextView.getText());
        } else if (currentSelectedTextView.getBulleting().equals("numbertxt")) {
            newfdStc.setTexts(currentSelectedTextView.getText(), currentSelectedTextView.getText());
        } else if (currentSelectedTextView.getBulleting().equals("normal")) {
            newfdStc.setTexts(currentSelectedTextView.getText(), currentSelectedTextView.getText());
        }
        // Capitalisation is matched case-sensitively and replayed after the text is set. For
        // example, an "Allcapital" source goes through toUpperCaseManual. An unrecognised value
        // applies none of the four.
        if (currentSelectedTextView.getSettextcapit().equals("Firstcapital")) {
            newfdStc.capitalizeWords();
        } else if (currentSelectedTextView.getSettextcapit().equals("Allcapital")) {
            newfdStc.toUpperCaseManual();
        } else if (currentSelectedTextView.getSettextcapit().equals("FirstLargeCap")) {
            newfdStc.enlargeInitialsUpperCase();
        } else if (currentSelectedTextView.getSettextcapit().equals("FirstLargesmall")) {
            newfdStc.enlargeInitialsTitleCase();
        }
        // Each filter check is a separate if, but getTextfilter() returns one string, so at most
        // one of these branches runs. "glitch" is handled further down, after font, opacity and
        // underline. An unknown filter name applies no effect.
        if (currentSelectedTextView.getTextfilter().equals("normal")) {
            newfdStc.resetShadow();
        }
        // Shadow is rebuilt from four source values: the new-style offset, the left-right and
        // top-bottom directions, and the shadow colour.
        if (currentSelectedTextView.getTextfilter().equals("shadow")) {
            newfdStc.applyShadowSettings(currentSelectedTextView.getshadowoffset_new(), currentSelectedTextView.getleftrightshadow(),
                    currentSelectedTextView.gettopBottomShadow(), currentSelectedTextView.getshadowcolor());
        }
        if (currentSelectedTextView.getTextfilter().equals("glow")) {
            newfdStc.applyGlowRadiusColor(currentSelectedTextView.getGlowradius(), currentSelectedTextView.getGlowcolorsave());
        }
        // Border uses the source's saved thickness and colour, not the raw glitch-shadow value
        // copied at the top.
        if (currentSelectedTextView.getTextfilter().equals("border")) {
            newfdStc.applyBorderThicknessColor(currentSelectedTextView.getBorderthickness(), currentSelectedTextView.getBordercolorsave());
        }
        // splic rebuilds through applyMaskEcho with the echo offset, both echo points and colours,
        // plus the second splic offset and the splic thickness. The echo branch below uses the
        // same echo values without those two.
        if (currentSelectedTextView.getTextfilter().equals("splic")) {
            newfdStc.applyMaskEcho(currentSelectedTextView.getEchooffset(),
                    currentSelectedTextView.getSplicoffset2(), currentSelectedTextView.getEchofirstpx(),
                    currentSelectedTextView.getEchofirstpy(), currentSelectedTextView.getEchosecondpx(),
                    currentSelectedTextView.getEchosecondpy(), currentSelectedTextView.getEchofirstcolor(),
                    currentSelectedTextView.getEchosecondcolor(), currentSelectedTextView.getSplicthickness());
        }
        if (currentSelectedTextView.getTextfilter().equals("echo")) {
            newfdStc.applyEchoSettings(currentSelectedTextView.getEchooffset(), currentSelectedTextView.getEchofirstpx(),
                    currentSelectedTextView.getEchofirstpy(), currentSelectedTextView.getEchosecondpx(),
                    currentSelectedTextView.getEchosecondpy(), currentSelectedTextView.getEchofirstcolor(),
                    currentSelectedTextView.getEchosecondcolor());
        }
        // Neon is rebuilt from the source's intensity and neon colour, which the neon colour and
        // offset recorders both store.
        if (currentSelectedTextView.getTextfilter().equals("neon")) {
            newfdStc.applyNeon(currentSelectedTextView.getneonintensity(), currentSelectedTextView.getneoncolor());
        }
        // Font and opacity are set after the filter replays and before the underline and glitch
        // steps.
        newfdStc.setTextFont(currentSelectedTextView.getFontName());
        newfdStc.setTextOpacity(currentSelectedTextView.getopacity());
        // "normal" removes the underline and "underline" calls toggleUnderline. Any other value
        // leaves the underline as it stands after the steps above.
        if (currentSelectedTextView.getTextunderline().equals("normal")) {
            newfdStc.removeUnderline();
        } else if (currentSelectedTextView.getTextunderline().equals("underline")) {
            newfdStc.toggleUnderline();
        }
        // Offset and degree are set and setGlithchfrom(true) is called. Then the glitch is drawn
        // with the common glitch colour and the source's splic filter colour, the slot where the
        // glitch preset and offset recorder store the chosen pink, red or yellow.
        // applyGlitchPreset passes false to setGlithchfrom instead.
        if (currentSelectedTextView.getTextfilter().equals("glitch")) {
            newfdStc.setGlithchoffset(currentSelectedTextView.getGlithchoffset());
            newfdStc.setGlithchdegree(currentSelectedTextView.getGlitchdegree());
            newfdStc.setGlithchfrom(true);
            newfdStc.applyGlobalLayoutShadow(activity.getResources().getColor(R.color.Glitchcommon), currentSelectedTextView.getSplicFilterColor());
        }
        // Runs only for the two spacing subtypes. A sticker whose subtype was later set to an
        // effect name, for example "shadow" by applyShadowColor, skips this block. The text is
        // reset to the original text, then each spacing is reapplied only above 1.0: a line space
        // of 1.5 runs applyLineSpacing(1.5), while a letter space of exactly 1.0 is skipped.
        if (currentSelectedTextView.getSubtype().equals("TEXTSticker_editing_seekbarletterspace") || currentSelectedTextView.getSubtype().equals("TEXTSticker_editing_seekbarlinespace")) {
            String getOriginalTextApi = currentSelectedTextView.getOriginalTextApi();
            newfdStc.setTexts(getOriginalTextApi, getOriginalTextApi);
            if (currentSelectedTextView.getLinespace() > 1.0f) {
                {
                    newfdStc.applyLineSpacing(currentSelectedTextView.getLinespace());
                }

            }
            float letterspace = currentSelectedTextView.getLetterspace();
            if (letterspace > 1.0f) {
                {
                    newfdStc.applySpacedText(letterspace);
                }
            }

        }
    }

    /**
     * Live echo offset. Dividing by 6f keeps the result fractional: 30 gives 5.0 and 10 gives
     * about 1.667. No entry is filed.
     */
    public static void applyEchoOffset(FrameLayout mainEdited, float progress) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.applyEchoShadow(progress / 6f);
                }
            }
        }
    }

    /**
     * Sets the splic offset through setTextsplicoffst to thumb / 6f, while applyEchoOffset calls
     * applyEchoShadow with the same scaling. The entry then holds the full echo state read after
     * that set: echo offset, both echo points, both colours, and the scaled thumb in
     * Shadow_offset.
     */
    public static void applyEchoOffsetAndRecord(FrameLayout mainEdited, RangeSeekBar seekBar) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    // The 6f divisor forces float division whatever type getProgress returns, so a
                    // thumb of 20 gives about 3.33.
                    v1.setTextsplicoffst(seekBar.getLeftSeekBar().getProgress() / 6f);
                    v1.setSubtype("echo");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TextFilter_EchoAdjust_echo_offset");
                    undoRedoAllData.setTxtfilterColor(v1.getEchofirstcolor()); // read by the undo of the effect's other bar
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("echo");
                    undoRedoAllData.setShadow_offset(seekBar.getLeftSeekBar().getProgress() / 6f);
                    undoRedoAllData.setEchooffset(v1.getEchooffset());
                    undoRedoAllData.setEchofirstpx(v1.getEchofirstpx());
                    undoRedoAllData.setEchofirstpy(v1.getEchofirstpy());
                    undoRedoAllData.setEchosecondpx(v1.getEchosecondpx());
                    undoRedoAllData.setEchosecondpy(v1.getEchosecondpy());
                    undoRedoAllData.setEchofirstcolor(v1.getEchofirstcolor());
                    undoRedoAllData.setEchosecondcolor(v1.getEchosecondcolor());
                    undoRedoAllData.setAutofitTextRel(v1);
                    undoRedoAllData.setTextInfo(v1.getTextInfo());
                    undoRedoAllData.setUndoRedoId(v1.getId());
                    undoRedoAllData.setMainview(v);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Fills a caller-supplied entry with a full snapshot of a text sticker under
     * "Text_sticker_position". It neither files the entry nor sets its main view; the caller
     * decides both. v must be a TextStickerView.
     */
    public static void fillUndoDataFromText(UndoRedoAllData undoRedoAllData, View v) {

        undoRedoAllData.setType("Text_sticker_All");
        undoRedoAllData.setSubKeyundoredo("Text_sticker_position");

        TextStickerView autofitTextRel = (TextStickerView) v;
        undoRedoAllData.setAutofitTextRel(autofitTextRel);
        // Position and size are first taken from TextInfo. setTxtwidth and setTxtheight are called
        // again further down with getWidth and getHeight, after these.
        undoRedoAllData.setStcposx(autofitTextRel.getTextInfo().getPosX());
        undoRedoAllData.setStcposy(autofitTextRel.getTextInfo().getPosY());
        undoRedoAllData.setTxtwidth(autofitTextRel.getTextInfo().getWidth());
        undoRedoAllData.setTxtheight(autofitTextRel.getTextInfo().getHeight());
        undoRedoAllData.setTextInfo(autofitTextRel.getTextInfo());
        undoRedoAllData.setTextstickercolor(autofitTextRel.getTextColor());
        // TextScaleX gets the font-size progress, and TxtfilterColor gets the text colour, not the
        // filter colour that the recorders in this class store there.
        undoRedoAllData.setTextScaleX(autofitTextRel.getProgress_fontsize());

        undoRedoAllData.setTxtfilterColor(autofitTextRel.getTextColor());
        undoRedoAllData.setFontstyle(autofitTextRel.getFontName());
        undoRedoAllData.setTextstcname(autofitTextRel.getTextInfo().getText());
        undoRedoAllData.setTextfilter(autofitTextRel.getTextfilter());
        undoRedoAllData.setTextopacity(autofitTextRel.getopacity());
        undoRedoAllData.setTxtaligment(autofitTextRel.getAlignment());
        undoRedoAllData.setTextbullteing(autofitTextRel.getBulleting());
        // Extra params are snapshotted here but not in the other text recorders, which leave that
        // field of the entry unset.
        undoRedoAllData.setExtraParams(autofitTextRel.getExtraParams());
        undoRedoAllData.setUnderline(autofitTextRel.getTextunderline());
        undoRedoAllData.setTextfilter(autofitTextRel.getTextfilter());
        undoRedoAllData.setTextGlitchoffset(autofitTextRel.getGlithchoffset());
        undoRedoAllData.setGlitchtv1x(autofitTextRel.getGlitchtv1x());
        undoRedoAllData.setGlitchtv1y(autofitTextRel.getGlitchtv1y());
        undoRedoAllData.setGlitchDegree(autofitTextRel.getGlitchdegree());
        undoRedoAllData.setShadowtransperency(autofitTextRel.getshadowcolor());
        // Shadow_offset holds getTextfilterGlitchshadow(), the value the border, glow, neon and
        // shadow bar recorders set. The shadow offset proper goes to setshadowoffset_new below.
        undoRedoAllData.setShadow_offset(autofitTextRel.getTextfilterGlitchshadow());
        undoRedoAllData.setleftrightShadow(autofitTextRel.getleftrightshadow());
        undoRedoAllData.settopbottomshadow(autofitTextRel.gettopBottomShadow());
        undoRedoAllData.setshadowcolorr(autofitTextRel.getshadowcolor());
        undoRedoAllData.setshadowoffset_new(autofitTextRel.getshadowoffset_new());
        undoRedoAllData.setneonintensity(autofitTextRel.getneonintensity());
        undoRedoAllData.setneoncolor(autofitTextRel.getneoncolor());
        undoRedoAllData.setTextcapt(autofitTextRel.getSettextcapit());
        undoRedoAllData.setTxtwidth(autofitTextRel.getWidth());
        undoRedoAllData.setLetterspace(autofitTextRel.getLetterspace());
        undoRedoAllData.setLinespace(autofitTextRel.getLinespace());
        undoRedoAllData.setTxtheight(autofitTextRel.getHeight());
        undoRedoAllData.setfontsize(autofitTextRel.getfontsizetemp());
        undoRedoAllData.setProgress_fontsize(autofitTextRel.getfontsize());
        // All per-effect values are stored side by side (echo, glow, border, splic, neon, glitch),
        // so the entry carries every effect's settings whatever filter is active.
        undoRedoAllData.setEchooffset(autofitTextRel.getEchooffset());
        undoRedoAllData.setGlowradius(autofitTextRel.getGlowradius());
        undoRedoAllData.setGlowcolorsave(autofitTextRel.getGlowcolorsave());
        undoRedoAllData.setBordercolorsave(autofitTextRel.getBordercolorsave());
        undoRedoAllData.setBorderthickness(autofitTextRel.getBorderthickness());
        undoRedoAllData.setSplicoffset2(autofitTextRel.getSplicoffset2());
        undoRedoAllData.setEchofirstpx(autofitTextRel.getEchofirstpx());
        undoRedoAllData.setEchofirstpy(autofitTextRel.getEchofirstpy());
        undoRedoAllData.setEchosecondpx(autofitTextRel.getEchosecondpx());
        undoRedoAllData.setEchosecondpy(autofitTextRel.getEchosecondpy());
        undoRedoAllData.setEchofirstcolor(autofitTextRel.getEchofirstcolor());
        undoRedoAllData.setEchosecondcolor(autofitTextRel.getEchosecondcolor());
        undoRedoAllData.setSplicthickness(autofitTextRel.getSplicthickness());
        undoRedoAllData.setUndoRedoId(autofitTextRel.getId());
    }

    /**
     * Files an entry only; the sticker is not moved here. bounceX and bounceY are stored as the
     * entry's position instead of getX/getY, with filter "Position", and the rest of the snapshot
     * is read from the sticker. The six recordPosition methods differ only in their key.
     */
    public static void recordPositionBottom(float bounceX, float bounceY, View getCurrentEditTextView) {
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textPosition_align_bottum");
        undoRedoAllData.setType("Text_sticker_All");
        undoRedoAllData.setTextfilter("Position");
        undoRedoAllData.setStcposx(bounceX);
        undoRedoAllData.setStcposy(bounceY);
        // The cast requires a TextStickerView. The method takes a plain View, so a wrong type
        // surfaces as ClassCastException at run time.
        TextStickerView v1 = (TextStickerView) getCurrentEditTextView;
        undoRedoAllData.setAutofitTextRel(v1);
        undoRedoAllData.setTextInfo(v1.getTextInfo());
        undoRedoAllData.setUndoRedoId(v1.getId());
        undoRedoAllData.setTextstickercolor(v1.getTextInfo().getTextColor());
        undoRedoAllData.setTextstcname(v1.getTextInfo().getText());
        undoRedoAllData.setTxtwidth(v1.getWidth());
        undoRedoAllData.setTxtheight(v1.getHeight());
        undoRedoAllData.setTxtaligment(v1.getAlignment());
        undoRedoAllData.setTextbullteing(v1.getBulleting());
        undoRedoAllData.setROTATION(v1.getRotation());

        undoRedoAllData.setTextcapt(v1.getSettextcapit());
        undoRedoAllData.setUnderline(v1.getTextunderline());
        undoRedoAllData.setfontsize(v1.getfontsizetemp());
        undoRedoAllData.setTextGlitchoffset(v1.getGlithchoffset());
        undoRedoAllData.setShadow_offset(v1.getshadowoffset_new());
        undoRedoAllData.setLinespace(v1.getLinespace());
        undoRedoAllData.setLetterspace(v1.getLetterspace());
        undoRedoAllData.setTxtfilterColor(v1.getFilterColor());
        undoRedoAllData.setShadowtransperency(v1.getshadowcolor());
        undoRedoAllData.setTextopacity(v1.getopacity());
        undoRedoAllData.setFontstyle(v1.getFontName());
        undoRedoAllData.setMainview(getCurrentEditTextView);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * Same shape as recordPositionBottom under the "align_center" key. The caller's coordinates,
     * not the sticker's current getX/getY, become the stored position.
     */
    public static void recordPositionCenter(float bounceX, float bounceY, View getCurrentEditTextView) {
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textPosition_align_center");
        undoRedoAllData.setType("Text_sticker_All");
        undoRedoAllData.setTextfilter("Position");
        undoRedoAllData.setStcposx(bounceX);
        undoRedoAllData.setStcposy(bounceY);
        TextStickerView v1 = (TextStickerView) getCurrentEditTextView;
        undoRedoAllData.setAutofitTextRel(v1);
        undoRedoAllData.setTextInfo(v1.getTextInfo());
        undoRedoAllData.setUndoRedoId(v1.getId());
        undoRedoAllData.setTextstickercolor(v1.getTextInfo().getTextColor());
        undoRedoAllData.setTextstcname(v1.getTextInfo().getText());
        undoRedoAllData.setTxtwidth(v1.getWidth());
        undoRedoAllData.setTxtheight(v1.getHeight());
        undoRedoAllData.setTxtaligment(v1.getAlignment());
        undoRedoAllData.setTextbullteing(v1.getBulleting());
        undoRedoAllData.setROTATION(v1.getRotation());

        undoRedoAllData.setTextcapt(v1.getSettextcapit());
        undoRedoAllData.setUnderline(v1.getTextunderline());
        undoRedoAllData.setfontsize(v1.getfontsizetemp());
        undoRedoAllData.setTextGlitchoffset(v1.getGlithchoffset());
        undoRedoAllData.setShadow_offset(v1.getshadowoffset_new());
        undoRedoAllData.setLinespace(v1.getLinespace());
        undoRedoAllData.setLetterspace(v1.getLetterspace());
        undoRedoAllData.setTxtfilterColor(v1.getFilterColor());
        undoRedoAllData.setShadowtransperency(v1.getshadowcolor());
        undoRedoAllData.setTextopacity(v1.getopacity());
        undoRedoAllData.setFontstyle(v1.getFontName());
        undoRedoAllData.setMainview(getCurrentEditTextView);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * Same snapshot as the other position recorders under the "align_left" key. The main view is
     * set earlier in the sequence here, which changes nothing in the resulting entry.
     */
    public static void recordPositionLeft(float bounceX, float bounceY, View getCurrentEditTextView) {
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textPosition_align_left");
        undoRedoAllData.setType("Text_sticker_All");
        undoRedoAllData.setTextfilter("Position");
        undoRedoAllData.setStcposx(bounceX);
        undoRedoAllData.setStcposy(bounceY);
        TextStickerView mainView = ((TextStickerView) getCurrentEditTextView);
        undoRedoAllData.setAutofitTextRel(mainView);
        undoRedoAllData.setTextInfo(mainView.getTextInfo());
        undoRedoAllData.setUndoRedoId(mainView.getId());
        undoRedoAllData.setMainview(getCurrentEditTextView);
        undoRedoAllData.setTextstickercolor(mainView.getTextInfo().getTextColor());
        undoRedoAllData.setTextstcname(mainView.getTextInfo().getText());
        undoRedoAllData.setTxtwidth(mainView.getWidth());
        undoRedoAllData.setTxtheight(mainView.getHeight());
        undoRedoAllData.setTxtaligment(mainView.getAlignment());
        undoRedoAllData.setTextbullteing(mainView.getBulleting());
        undoRedoAllData.setROTATION(mainView.getRotation());

        undoRedoAllData.setTextcapt(mainView.getSettextcapit());
        undoRedoAllData.setUnderline(mainView.getTextunderline());
        undoRedoAllData.setfontsize(mainView.getfontsizetemp());
        undoRedoAllData.setTextGlitchoffset(mainView.getGlithchoffset());
        undoRedoAllData.setShadow_offset(mainView.getshadowoffset_new());
        undoRedoAllData.setLinespace(mainView.getLinespace());
        undoRedoAllData.setLetterspace(mainView.getLetterspace());
        undoRedoAllData.setTxtfilterColor(mainView.getFilterColor());
        undoRedoAllData.setShadowtransperency(mainView.getshadowcolor());
        undoRedoAllData.setTextopacity(mainView.getopacity());
        undoRedoAllData.setFontstyle(mainView.getFontName());

        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * Same snapshot under the "align_right" key. The stored position is the caller's bounceX and
     * bounceY, and the view is left where it is.
     */
    public static void recordPositionRight(float bounceX, float bounceY, View getCurrentEditTextView) {
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textPosition_align_right");
        undoRedoAllData.setType("Text_sticker_All");
        undoRedoAllData.setTextfilter("Position");
        undoRedoAllData.setStcposx(bounceX);
        undoRedoAllData.setStcposy(bounceY);
        TextStickerView v1 = (TextStickerView) getCurrentEditTextView;
        undoRedoAllData.setAutofitTextRel(v1);
        undoRedoAllData.setTextInfo(v1.getTextInfo());
        undoRedoAllData.setUndoRedoId(v1.getId());
        undoRedoAllData.setTextstickercolor(v1.getTextInfo().getTextColor());
        undoRedoAllData.setTextstcname(v1.getTextInfo().getText());
        undoRedoAllData.setTxtwidth(v1.getWidth());
        undoRedoAllData.setTxtheight(v1.getHeight());
        undoRedoAllData.setTxtaligment(v1.getAlignment());
        undoRedoAllData.setTextbullteing(v1.getBulleting());
        undoRedoAllData.setROTATION(v1.getRotation());

        undoRedoAllData.setTextcapt(v1.getSettextcapit());
        undoRedoAllData.setUnderline(v1.getTextunderline());
        undoRedoAllData.setfontsize(v1.getfontsizetemp());
        undoRedoAllData.setTextGlitchoffset(v1.getGlithchoffset());
        undoRedoAllData.setShadow_offset(v1.getshadowoffset_new());
        undoRedoAllData.setLinespace(v1.getLinespace());
        undoRedoAllData.setLetterspace(v1.getLetterspace());
        undoRedoAllData.setTxtfilterColor(v1.getFilterColor());
        undoRedoAllData.setShadowtransperency(v1.getshadowcolor());
        undoRedoAllData.setTextopacity(v1.getopacity());
        undoRedoAllData.setFontstyle(v1.getFontName());
        undoRedoAllData.setMainview(getCurrentEditTextView);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * Same snapshot under the "aligntop" key, spelled without the underscore that the other
     * position keys use before their direction word.
     */
    public static void recordPositionTop(float bounceX, float bounceY, View getCurrentEditTextView) {
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textPosition_aligntop");
        undoRedoAllData.setType("Text_sticker_All");
        undoRedoAllData.setTextfilter("Position");
        undoRedoAllData.setStcposx(bounceX);
        undoRedoAllData.setStcposy(bounceY);
        TextStickerView v1 = (TextStickerView) getCurrentEditTextView;
        undoRedoAllData.setAutofitTextRel(v1);
        undoRedoAllData.setTextInfo(v1.getTextInfo());
        undoRedoAllData.setUndoRedoId(v1.getId());
        undoRedoAllData.setTextstickercolor(v1.getTextInfo().getTextColor());
        undoRedoAllData.setTextstcname(v1.getTextInfo().getText());
        undoRedoAllData.setTxtwidth(v1.getWidth());
        undoRedoAllData.setTxtheight(v1.getHeight());
        undoRedoAllData.setTxtaligment(v1.getAlignment());
        undoRedoAllData.setTextbullteing(v1.getBulleting());
        undoRedoAllData.setROTATION(v1.getRotation());

        undoRedoAllData.setTextcapt(v1.getSettextcapit());
        undoRedoAllData.setUnderline(v1.getTextunderline());
        undoRedoAllData.setfontsize(v1.getfontsizetemp());
        undoRedoAllData.setTextGlitchoffset(v1.getGlithchoffset());
        undoRedoAllData.setShadow_offset(v1.getshadowoffset_new());
        undoRedoAllData.setLinespace(v1.getLinespace());
        undoRedoAllData.setLetterspace(v1.getLetterspace());
        undoRedoAllData.setTxtfilterColor(v1.getFilterColor());
        undoRedoAllData.setShadowtransperency(v1.getshadowcolor());
        undoRedoAllData.setTextopacity(v1.getopacity());
        undoRedoAllData.setFontstyle(v1.getFontName());
        undoRedoAllData.setMainview(getCurrentEditTextView);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * Same snapshot under the "align_middle" key. Only the key string tells this entry apart from
     * one filed by recordPositionCenter.
     */
    public static void recordPositionMiddle(float bounceX, float bounceY, View getCurrentEditTextView) {
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textPosition_align_middle");
        undoRedoAllData.setType("Text_sticker_All");
        undoRedoAllData.setTextfilter("Position");
        undoRedoAllData.setStcposx(bounceX);
        undoRedoAllData.setStcposy(bounceY);
        TextStickerView v1 = (TextStickerView) getCurrentEditTextView;
        undoRedoAllData.setAutofitTextRel(v1);
        undoRedoAllData.setTextInfo(v1.getTextInfo());
        undoRedoAllData.setUndoRedoId(v1.getId());
        undoRedoAllData.setTextstickercolor(v1.getTextInfo().getTextColor());
        undoRedoAllData.setTextstcname(v1.getTextInfo().getText());
        undoRedoAllData.setTxtwidth(v1.getWidth());
        undoRedoAllData.setTxtheight(v1.getHeight());
        undoRedoAllData.setTxtaligment(v1.getAlignment());
        undoRedoAllData.setTextbullteing(v1.getBulleting());
        undoRedoAllData.setROTATION(v1.getRotation());

        undoRedoAllData.setTextcapt(v1.getSettextcapit());
        undoRedoAllData.setUnderline(v1.getTextunderline());
        undoRedoAllData.setfontsize(v1.getfontsizetemp());
        undoRedoAllData.setTextGlitchoffset(v1.getGlithchoffset());
        undoRedoAllData.setShadow_offset(v1.getshadowoffset_new());
        undoRedoAllData.setLinespace(v1.getLinespace());
        undoRedoAllData.setLetterspace(v1.getLetterspace());
        undoRedoAllData.setTxtfilterColor(v1.getFilterColor());
        undoRedoAllData.setShadowtransperency(v1.getshadowcolor());
        undoRedoAllData.setTextopacity(v1.getopacity());
        undoRedoAllData.setFontstyle(v1.getFontName());
        undoRedoAllData.setMainview(getCurrentEditTextView);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * The entry reads the thickness back from the sticker after showBorder, rather than the
     * literal 5.0.
     */
    public static void applyBorderPreset(View getCurrentEditTextView) {
        TextStickerView sticker = (TextStickerView) getCurrentEditTextView;
        // setBorderthickness runs before showBorder, so showBorder runs with the thickness already
        // set. The filter becomes "border" only afterwards.
        sticker.setBorderthickness(5.0f);
        sticker.showBorder();
        sticker.setTextfilter("border");
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_texteffectborder");
        undoRedoAllData.setType("Text_sticker_All");
        undoRedoAllData.setTextfilter("border");
        undoRedoAllData.setAutofitTextRel(sticker);
        undoRedoAllData.setTextInfo(sticker.getTextInfo());
        undoRedoAllData.setUndoRedoId(sticker.getId());
        undoRedoAllData.setTextstickercolor(sticker.getTextInfo().getTextColor());
        undoRedoAllData.setTextstcname(sticker.getTextInfo().getText());
        // Border colour and thickness go into their own fields. The thickness also goes into
        // Shadow_offset below, the slot where the border colour recorders keep the thickness.
        undoRedoAllData.setBordercolorsave(sticker.getBordercolorsave());
        undoRedoAllData.setBorderthickness(sticker.getBorderthickness());
        undoRedoAllData.setTxtwidth(sticker.getWidth());
        undoRedoAllData.setTxtheight(sticker.getHeight());
        undoRedoAllData.setStcposx(sticker.getX());
        undoRedoAllData.setStcposy(sticker.getY());
        undoRedoAllData.setTxtaligment(sticker.getAlignment());
        undoRedoAllData.setTextbullteing(sticker.getBulleting());
        undoRedoAllData.setROTATION(sticker.getRotation());

        undoRedoAllData.setTextcapt(sticker.getSettextcapit());
        undoRedoAllData.setUnderline(sticker.getTextunderline());
        undoRedoAllData.setfontsize(sticker.getfontsizetemp());
        undoRedoAllData.setTextGlitchoffset(sticker.getGlithchoffset());
        undoRedoAllData.setShadow_offset(sticker.getBorderthickness());
        undoRedoAllData.setLinespace(sticker.getLinespace());
        undoRedoAllData.setLetterspace(sticker.getLetterspace());
        undoRedoAllData.setTxtfilterColor(sticker.getFilterColor());
        undoRedoAllData.setShadowtransperency(sticker.getshadowcolor());
        undoRedoAllData.setTextopacity(sticker.getopacity());
        undoRedoAllData.setFontstyle(sticker.getFontName());
        undoRedoAllData.setMainview(getCurrentEditTextView);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * The view part of applyBorderColorAndRecord (border colour, filter colour, subtype "border")
     * with no entry filed.
     */
    public static void applyBorderColorPreview(FrameLayout mainEdited, int color) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.applyBorderColor(color);
                    v1.setFilterColor(color);
                    v1.setSubtype("border");
                }
            }
        }
    }

    /**
     * Identical steps to applyBorderColorAndRecord: colour on the view, then an entry keyed
     * "border_color" holding the new colour and the current thickness.
     */
    public static void applyBorderColorCommit(FrameLayout mainEdited, int color) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.applyBorderColor(color);
                    v1.setFilterColor(color);
                    v1.setSubtype("border");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TextFilter_BorderAdjust_border_color");
                    undoRedoAllData.setShadow_offset(v1.getBorderthickness()); // read by the undo of the effect's other bar
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("border");
                    undoRedoAllData.setTxtfilterColor(color);
                    undoRedoAllData.setAutofitTextRel(v1);
                    undoRedoAllData.setTextInfo(v1.getTextInfo());
                    undoRedoAllData.setUndoRedoId(v1.getId());
                    undoRedoAllData.setMainview(v);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * applyGlitchPreset runs first, then applyEchoShadow(10f). applyEchoOffset makes the same
     * applyEchoShadow call with bar / 6f, so this matches a bar value of 60. The filter name is
     * set to "echo" last.
     */
    public static void applyEchoPreset(View getCurrentEditTextView) {
        TextStickerView textComponentView = (TextStickerView) getCurrentEditTextView;
        textComponentView.applyGlitchPreset();
        textComponentView.applyEchoShadow(10f);
        textComponentView.setTextfilter("echo");
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_texteffectecho");
        undoRedoAllData.setType("Text_sticker_All");
        undoRedoAllData.setTextfilter("echo");
        undoRedoAllData.setAutofitTextRel(textComponentView);
        undoRedoAllData.setTextInfo(textComponentView.getTextInfo());
        undoRedoAllData.setUndoRedoId(textComponentView.getId());
        undoRedoAllData.setTextstickercolor(textComponentView.getTextInfo().getTextColor());
        undoRedoAllData.setTextstcname(textComponentView.getTextInfo().getText());
        undoRedoAllData.setTxtwidth(textComponentView.getWidth());
        undoRedoAllData.setTxtheight(textComponentView.getHeight());
        undoRedoAllData.setStcposx(textComponentView.getX());
        undoRedoAllData.setStcposy(textComponentView.getY());
        undoRedoAllData.setTxtaligment(textComponentView.getAlignment());
        undoRedoAllData.setTextbullteing(textComponentView.getBulleting());
        undoRedoAllData.setROTATION(textComponentView.getRotation());

        undoRedoAllData.setTextcapt(textComponentView.getSettextcapit());
        undoRedoAllData.setUnderline(textComponentView.getTextunderline());
        undoRedoAllData.setfontsize(textComponentView.getfontsizetemp());
        undoRedoAllData.setTextGlitchoffset(textComponentView.getGlithchoffset());
        // Shadow_offset holds the first echo point's x, not a shadow offset. The splic preset and
        // the splic border recorder use the slot the same way.
        undoRedoAllData.setShadow_offset(textComponentView.getEchofirstpx());
        undoRedoAllData.setLinespace(textComponentView.getLinespace());
        undoRedoAllData.setLetterspace(textComponentView.getLetterspace());
        undoRedoAllData.setTxtfilterColor(textComponentView.getEchofirstcolor()); // the echo's colour
        undoRedoAllData.setShadowtransperency(textComponentView.getshadowcolor());
        undoRedoAllData.setTextopacity(textComponentView.getopacity());
        undoRedoAllData.setFontstyle(textComponentView.getFontName());
        undoRedoAllData.setMainview(getCurrentEditTextView);

        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * The view part of applyEchoColorAndRecord: the tint goes to applyTintShadow and the splic
     * filter colour, and the subtype becomes "echo". No entry is filed.
     */
    public static void applyEchoColorPreview(FrameLayout mainEdited, int color) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.applyTintShadow(color);
                    v1.setSplicFilterColor(color);
                    v1.setSubtype("echo");
                }
            }
        }
    }

    /**
     * Colours are read from the activity's resources on every call. The flag is set false before
     * the layout shadow is applied, where copyTextSticker sets it true. Pink is applied to the
     * view, kept in the splic filter colour and stored again as the entry's glitch colour.
     */
    public static void applyGlitchPreset(View getCurrentEditTextView, Activity activity) {
        TextStickerView textComponentView = (TextStickerView) getCurrentEditTextView;

        textComponentView.setGlithchfrom(false);
        textComponentView.applyGlobalLayoutShadow(activity.getResources().getColor(R.color.Glitchcommon), activity.getResources().getColor(R.color.Glitchpink));
        textComponentView.setSplicFilterColor(activity.getResources().getColor(R.color.Glitchpink));
        textComponentView.setTextfilter("glitch");
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_texteffectGlitch");
        undoRedoAllData.setType("Text_sticker_All");
        undoRedoAllData.setTextfilter("glitch");
        // Glitch offset, degree and the tv1 x/y values are read after applyGlobalLayoutShadow, so
        // they reflect the preset just applied.
        undoRedoAllData.setTextGlitchoffset(textComponentView.getGlithchoffset());
        undoRedoAllData.setGlitchDegree(textComponentView.getGlitchdegree());
        undoRedoAllData.setTxtfilterGlitchcolor(activity.getResources().getColor(R.color.Glitchpink));
        undoRedoAllData.setGlitchtv1x(textComponentView.getGlitchtv1x());
        undoRedoAllData.setGlitchtv1y(textComponentView.getGlitchtv1y());
        undoRedoAllData.setAutofitTextRel(textComponentView);
        undoRedoAllData.setTextInfo(textComponentView.getTextInfo());
        undoRedoAllData.setUndoRedoId(textComponentView.getId());
        undoRedoAllData.setTextstickercolor(textComponentView.getTextInfo().getTextColor());
        undoRedoAllData.setTextstcname(textComponentView.getTextInfo().getText());
        undoRedoAllData.setTxtwidth(textComponentView.getWidth());
        undoRedoAllData.setTxtheight(textComponentView.getHeight());
        undoRedoAllData.setStcposx(textComponentView.getX());
        undoRedoAllData.setStcposy(textComponentView.getY());
        undoRedoAllData.setTxtaligment(textComponentView.getAlignment());
        undoRedoAllData.setTextbullteing(textComponentView.getBulleting());
        undoRedoAllData.setROTATION(textComponentView.getRotation());

        undoRedoAllData.setTextcapt(textComponentView.getSettextcapit());
        undoRedoAllData.setUnderline(textComponentView.getTextunderline());
        undoRedoAllData.setfontsize(textComponentView.getfontsizetemp());
        undoRedoAllData.setTextGlitchoffset(textComponentView.getGlithchoffset());
        undoRedoAllData.setShadow_offset(textComponentView.getshadowoffset_new());
        undoRedoAllData.setLinespace(textComponentView.getLinespace());
        undoRedoAllData.setLetterspace(textComponentView.getLetterspace());
        undoRedoAllData.setTxtfilterColor(textComponentView.getFilterColor());
        undoRedoAllData.setShadowtransperency(textComponentView.getshadowcolor());
        undoRedoAllData.setTextopacity(textComponentView.getopacity());
        undoRedoAllData.setFontstyle(textComponentView.getFontName());
        undoRedoAllData.setMainview(getCurrentEditTextView);

        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * Radius 15 is both stored through setGlowradius and applied through applyGlowRadius before
     * applyGlow. applyGlowRadius on the layout passes progress / 10, so 15 matches a bar value of
     * 150.
     */
    public static void applyGlowPreset(View getCurrentEditTextView) {
        TextStickerView sticker = (TextStickerView) getCurrentEditTextView;
        sticker.setGlowradius(15f);
        sticker.applyGlowRadius(15.0f);
        sticker.applyGlow();
        sticker.setTextfilter("glow");
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_texteffectglow");
        undoRedoAllData.setType("Text_sticker_All");
        undoRedoAllData.setTextfilter("glow");
        undoRedoAllData.setAutofitTextRel(sticker);
        undoRedoAllData.setTextInfo(sticker.getTextInfo());
        undoRedoAllData.setUndoRedoId(sticker.getId());
        undoRedoAllData.setTextstickercolor(sticker.getTextInfo().getTextColor());
        undoRedoAllData.setTextstcname(sticker.getTextInfo().getText());
        undoRedoAllData.setTxtwidth(sticker.getWidth());
        undoRedoAllData.setTxtheight(sticker.getHeight());
        undoRedoAllData.setStcposx(sticker.getX());
        undoRedoAllData.setStcposy(sticker.getY());
        undoRedoAllData.setTxtaligment(sticker.getAlignment());
        undoRedoAllData.setTextbullteing(sticker.getBulleting());
        undoRedoAllData.setROTATION(sticker.getRotation());

        undoRedoAllData.setTextcapt(sticker.getSettextcapit());
        undoRedoAllData.setUnderline(sticker.getTextunderline());
        undoRedoAllData.setfontsize(sticker.getfontsizetemp());
        undoRedoAllData.setTextGlitchoffset(sticker.getGlithchoffset());
        // Shadow_offset holds the glow radius, the same slot the glow colour recorders fill from
        // getGlowradius.
        undoRedoAllData.setShadow_offset(sticker.getGlowradius());
        undoRedoAllData.setLinespace(sticker.getLinespace());
        undoRedoAllData.setLetterspace(sticker.getLetterspace());
        undoRedoAllData.setTxtfilterColor(sticker.getFilterColor());
        undoRedoAllData.setShadowtransperency(sticker.getshadowcolor());
        undoRedoAllData.setTextopacity(sticker.getopacity());
        undoRedoAllData.setFontstyle(sticker.getFontName());
        undoRedoAllData.setMainview(getCurrentEditTextView);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * The view part of the glow colour recorders (glow colour, filter colour, subtype "glow") with
     * no entry filed.
     */
    public static void applyGlowColorPreview(FrameLayout mainEdited, int glowColor) {
        int childViewCount = mainEdited.getChildCount();
        for (int i = 0; i < childViewCount; i++) {
            View stickerView = mainEdited.getChildAt(i);
            if (stickerView instanceof TextStickerView) {
                TextStickerView textComponentView = (TextStickerView) stickerView;
                if (textComponentView.getBorderVisibility()) {
                    textComponentView.applyGlowColor(glowColor);
                    textComponentView.setFilterColor(glowColor);
                    textComponentView.setSubtype("glow");
                }
            }
        }
    }

    /**
     * Applies the glow colour and files an entry per selected sticker, pairing the new colour with
     * the current radius. applyGlowColorRecorded performs the same view calls and builds the same
     * entry.
     */
    public static void applyGlowColorAndRecord(FrameLayout mainEdited, int glowColor) {
        int childViewCount = mainEdited.getChildCount();
        for (int i = 0; i < childViewCount; i++) {
            View stickerView = mainEdited.getChildAt(i);
            if (stickerView instanceof TextStickerView) {
                TextStickerView textComponentView = (TextStickerView) stickerView;
                if (textComponentView.getBorderVisibility()) {
                    textComponentView.applyGlowColor(glowColor);
                    textComponentView.setFilterColor(glowColor);
                    textComponentView.setSubtype("glow");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TextFilter_GlowAdjust_glow_color");
                    undoRedoAllData.setShadow_offset(textComponentView.getGlowradius()); // read by the undo of the effect's other bar
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("glow");
                    undoRedoAllData.setTxtfilterColor(glowColor);
                    undoRedoAllData.setAutofitTextRel(textComponentView);
                    undoRedoAllData.setTextInfo(textComponentView.getTextInfo());
                    undoRedoAllData.setUndoRedoId(textComponentView.getId());
                    undoRedoAllData.setMainview(stickerView);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Builds a draft from the first element of PosterConstant.TempWorkDraftSavedArray plus the
     * given thumbnail path, poster id and audio path, merges it into the stored list, saves the
     * list and broadcasts. When the temp list is non-null it must hold at least one element, since
     * get(0) is read. When it is null, no draft is built, but the current WorkDraftSavedArray is
     * still saved and the broadcast still sent.
     */
    public static void saveWorkDraft(Activity activity, String fullstoredpath, String dateTime, String pathseek, boolean draftadded) {
        if (PosterConstant.TempWorkDraftSavedArray != null) {
            WorkDraftSavingPojo workDraftSavingPojo = new WorkDraftSavingPojo();
            workDraftSavingPojo.setPosterkey(PosterConstant.TempWorkDraftSavedArray.get(0).getPosterkey());
            workDraftSavingPojo.setBackgroundPath(PosterConstant.TempWorkDraftSavedArray.get(0).getBackgroundPath());
            workDraftSavingPojo.setBacgroundopacity(PosterConstant.TempWorkDraftSavedArray.get(0).getBacgroundopacity());
            workDraftSavingPojo.setBackgroundcolor(PosterConstant.TempWorkDraftSavedArray.get(0).getBackgroundcolor());
            workDraftSavingPojo.setBackgroundCatType(PosterConstant.TempWorkDraftSavedArray.get(0).getBackgroundCatType());

            workDraftSavingPojo.setThumbnailPath(fullstoredpath);
            // Music position is the int stored under "MusicSelection", defaulting to 0 when none
            // is stored.
            workDraftSavingPojo.setMusicposition(PrefsHelper.getInt(activity, "MusicSelection", 0));

            workDraftSavingPojo.setWatermarkadded(false);
            workDraftSavingPojo.setPoster_ID(dateTime);
            // The thumbnail path doubles as the share path. The gallery path starts empty and the
            // watermark flag starts false.
            workDraftSavingPojo.setSharePath(fullstoredpath);
            workDraftSavingPojo.setGalleryStoredPath("");
            // Audio prefers PosterUtils.tempPath, with pathseek as the fallback. tempPath must be
            // non-null, since equals is called on it.
            if (!PosterUtils.tempPath.equals("")) {
                workDraftSavingPojo.setAudioPath(PosterUtils.tempPath);
            } else {
                workDraftSavingPojo.setAudioPath(pathseek);
            }

            // ImageType only when both audio sources are empty. An empty pathseek and an empty
            // tempPath give ImageType; any non-empty one gives VideoType.
            if (pathseek.equals("") && PosterUtils.tempPath.equals("")) {
                workDraftSavingPojo.setDraftType("ImageType");
            } else {
                workDraftSavingPojo.setDraftType("VideoType");
            }

            workDraftSavingPojo.setDraftStore(true);
            workDraftSavingPojo.setFromActivity("PosterMakerEditor");
            workDraftSavingPojo.setAspectRatiowidth(PosterConstant.TempWorkDraftSavedArray.get(0).getAspectRatiowidth());
            workDraftSavingPojo.setAspectRatioheight(PosterConstant.TempWorkDraftSavedArray.get(0).getAspectRatioheight());
            workDraftSavingPojo.setCurrentviewwidth(PosterConstant.TempWorkDraftSavedArray.get(0).getCurrentviewwidth());
            workDraftSavingPojo.setCurrentviewheight(PosterConstant.TempWorkDraftSavedArray.get(0).getCurrentviewheight());

            workDraftSavingPojo.setPosterkey(PosterConstant.TempWorkDraftSavedArray.get(0).getPosterkey());
            // Text and image sticker lists are taken from the temp draft as returned by its
            // getters.
            workDraftSavingPojo.setTextStickerArrayList(PosterConstant.TempWorkDraftSavedArray.get(0).getTextStickerArrayList());
            workDraftSavingPojo.setStickerArrayList(PosterConstant.TempWorkDraftSavedArray.get(0).getStickerArrayList());
            // The stored list is reloaded through PosterUtils.loadDrafts before merging, so
            // whatever WorkDraftSavedArray held before is replaced by the loaded list.
            PosterConstant.WorkDraftSavedArray = PosterUtils.loadDrafts(activity);
            if (PosterConstant.WorkDraftSavedArray != null) {
                // Replace an existing draft with the same poster id, otherwise append
                for (int i = 0; i < PosterConstant.WorkDraftSavedArray.size(); i++) {
                    // Matching compares each stored draft's poster id with dateTime, so every
                    // stored draft needs a non-null poster id. Only the first match is replaced.
                    if (PosterConstant.WorkDraftSavedArray.get(i).getPoster_ID().equals(dateTime)) {
                        PosterConstant.WorkDraftSavedArray.set(i, workDraftSavingPojo);
                        draftadded = true;
                        break;
                    }
                }
                // draftadded is a parameter. A caller passing true skips the append even when no
                // stored draft has this id.
                if (!draftadded) {
                    PosterConstant.WorkDraftSavedArray.add(workDraftSavingPojo);
                }
            } else {
                // A null load starts a new list that holds only this draft.
                PosterConstant.WorkDraftSavedArray = new ArrayList<>();
                PosterConstant.WorkDraftSavedArray.add(workDraftSavingPojo);
            }
            // Set after the draft is in the list, which holds this same object, so the saved draft
            // carries the list size. For example, 3 stored drafts plus an append gives 4, and a
            // replacement in a list of 3 gives 3.
            workDraftSavingPojo.setCurrenttime(PosterConstant.WorkDraftSavedArray.size());
        }
        // The broadcast action is the package name followed by ".Poster_refreshment". It is sent
        // after saveDrafts returns.
        PosterUtils.saveDrafts(PosterConstant.WorkDraftSavedArray, activity);
        activity.sendBroadcast(new Intent(activity.getPackageName() + ".Poster_refreshment"));
    }

    /**
     * Acts on the given view only. setNeonIntensity runs after applyNeonPreset, so the literal
     * intensity is applied last. The entry's Shadow_offset is then read back through
     * getneonintensity.
     */
    public static void applyNeonPreset(View getCurrentEditTextView) {
        TextStickerView sticker = (TextStickerView) getCurrentEditTextView;
        sticker.applyNeonPreset();
        sticker.setNeonIntensity(10.87f);
        sticker.setTextfilter("neon");
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_texteffectNeon");
        undoRedoAllData.setType("Text_sticker_All");
        undoRedoAllData.setTextfilter("neon");
        undoRedoAllData.setAutofitTextRel(sticker);
        undoRedoAllData.setTextInfo(sticker.getTextInfo());
        undoRedoAllData.setUndoRedoId(sticker.getId());
        undoRedoAllData.setTextstickercolor(sticker.getTextInfo().getTextColor());
        undoRedoAllData.setTextstcname(sticker.getTextInfo().getText());
        undoRedoAllData.setTxtwidth(sticker.getWidth());
        undoRedoAllData.setTxtheight(sticker.getHeight());
        undoRedoAllData.setStcposx(sticker.getX());
        undoRedoAllData.setStcposy(sticker.getY());
        undoRedoAllData.setTxtaligment(sticker.getAlignment());
        undoRedoAllData.setTextbullteing(sticker.getBulleting());
        undoRedoAllData.setROTATION(sticker.getRotation());

        undoRedoAllData.setTextcapt(sticker.getSettextcapit());
        undoRedoAllData.setUnderline(sticker.getTextunderline());
        undoRedoAllData.setfontsize(sticker.getfontsizetemp());
        undoRedoAllData.setTextGlitchoffset(sticker.getGlithchoffset());
        undoRedoAllData.setShadow_offset(sticker.getneonintensity());
        undoRedoAllData.setLinespace(sticker.getLinespace());
        undoRedoAllData.setLetterspace(sticker.getLetterspace());
        undoRedoAllData.setTxtfilterColor(sticker.getFilterColor());
        undoRedoAllData.setShadowtransperency(sticker.getshadowcolor());
        undoRedoAllData.setTextopacity(sticker.getopacity());
        undoRedoAllData.setFontstyle(sticker.getFontName());
        undoRedoAllData.setMainview(getCurrentEditTextView);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * Sets new text on the selected stickers and files one "textnameedit" entry per match. For
     * each selected sticker the inner loop rescans for a selected TextStickerView with the same
     * id; with distinct ids, that is the outer view itself. Both loops only read the child list,
     * so no index shifts.
     */
    public static void renameTextSticker(FrameLayout mainEdited, String charSequence) {
        int childViewCount = mainEdited.getChildCount();
        for (int i = 0; i < childViewCount; ++i) {
            View stickerView = mainEdited.getChildAt(i);
            if (stickerView instanceof TextStickerView) {
                TextStickerView currentSticker = (TextStickerView) stickerView;
                if (currentSticker.getBorderVisibility()) {
                    for (int j = 0; j < mainEdited.getChildCount(); ++j) {
                        View childView = mainEdited.getChildAt(j);
                        if (childView instanceof TextStickerView) {
                            TextStickerView candidate = (TextStickerView) childView;
                            if (candidate.getBorderVisibility() && childView.getId() == stickerView.getId()) {
                                TextStickerView textComponentView = (TextStickerView) childView;
                                // setTexts, setFontStyleName and fitTextToView run before the entry
                                // is built, so the getters below read the sticker after the
                                // rename.
                                textComponentView.setTexts(charSequence, charSequence);
                                // setFontStyleName receives the new text as well, and
                                // fitTextToView then runs on the renamed sticker.
                                textComponentView.setFontStyleName(charSequence);
                                textComponentView.fitTextToView();
                                UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                                undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textnameedit");
                                undoRedoAllData.setType("Text_sticker_All");
                                undoRedoAllData.setAutofitTextRel(textComponentView);
                                // The entry's name is the new text. Position and size come from
                                // getPosX/getPosY and getLastWidth/getLastHeight, not the
                                // getX/getWidth used by most other recorders.
                                undoRedoAllData.setTextstcname(charSequence);
                                undoRedoAllData.setTextstickercolor(textComponentView.getTextColor());
                                undoRedoAllData.setTextfilter(textComponentView.getTextfilter());
                                undoRedoAllData.setStcposx(textComponentView.getPosX());
                                undoRedoAllData.setStcposy(textComponentView.getPosY());
                                undoRedoAllData.setTxtwidth(textComponentView.getLastWidth());
                                undoRedoAllData.setTxtheight(textComponentView.getLastHeight());
                                undoRedoAllData.setTextfilter(textComponentView.getTextfilter());
                                undoRedoAllData.setTextInfo(textComponentView.getTextInfo());
                                undoRedoAllData.setUndoRedoId(textComponentView.getId());
                                undoRedoAllData.setTxtaligment(textComponentView.getAlignment());
                                undoRedoAllData.setTextbullteing(textComponentView.getBulleting());
                                undoRedoAllData.setROTATION(textComponentView.getRotation());

                                undoRedoAllData.setTextcapt(textComponentView.getSettextcapit());
                                undoRedoAllData.setUnderline(textComponentView.getTextunderline());
                                undoRedoAllData.setfontsize(textComponentView.getfontsizetemp());
                                undoRedoAllData.setTextGlitchoffset(textComponentView.getGlithchoffset());
                                undoRedoAllData.setShadow_offset(textComponentView.getshadowoffset_new());
                                undoRedoAllData.setLinespace(textComponentView.getLinespace());
                                undoRedoAllData.setLetterspace(textComponentView.getLetterspace());
                                undoRedoAllData.setTxtfilterColor(textComponentView.getFilterColor());
                                undoRedoAllData.setShadowtransperency(textComponentView.getshadowcolor());
                                undoRedoAllData.setTextopacity(textComponentView.getopacity());
                                undoRedoAllData.setFontstyle(textComponentView.getFontName());
                                undoRedoAllData.setMainview(childView);
                                PosterConstant.AddUndoReduData(undoRedoAllData);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Unlike the other presets, which take one view, this acts on every selected sticker.
     * resetShadow runs, the filter becomes "normal", and one full snapshot entry is filed per
     * sticker after the reset.
     */
    public static void applyNormalPreset(FrameLayout mainEdited) {
        int childViewCount = mainEdited.getChildCount();
        for (int i = 0; i < childViewCount; i++) {
            View stickerView = mainEdited.getChildAt(i);
            if (stickerView instanceof TextStickerView) {
                TextStickerView textComponentView = (TextStickerView) stickerView;
                if (textComponentView.getBorderVisibility()) {
                    textComponentView.resetShadow();
                    textComponentView.setTextfilter("normal");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_texteffectnormal");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("normal");
                    undoRedoAllData.setAutofitTextRel(textComponentView);
                    undoRedoAllData.setTextInfo(textComponentView.getTextInfo());
                    undoRedoAllData.setUndoRedoId(textComponentView.getId());
                    undoRedoAllData.setTextstickercolor(textComponentView.getTextInfo().getTextColor());
                    undoRedoAllData.setTextstcname(textComponentView.getTextInfo().getText());
                    undoRedoAllData.setTxtwidth(textComponentView.getWidth());
                    undoRedoAllData.setTxtheight(textComponentView.getHeight());
                    undoRedoAllData.setStcposx(textComponentView.getX());
                    undoRedoAllData.setStcposy(textComponentView.getY());
                    undoRedoAllData.setTxtaligment(textComponentView.getAlignment());
                    undoRedoAllData.setTextbullteing(textComponentView.getBulleting());
                    undoRedoAllData.setROTATION(textComponentView.getRotation());

                    undoRedoAllData.setTextcapt(textComponentView.getSettextcapit());
                    undoRedoAllData.setUnderline(textComponentView.getTextunderline());
                    undoRedoAllData.setfontsize(textComponentView.getfontsizetemp());
                    undoRedoAllData.setTextGlitchoffset(textComponentView.getGlithchoffset());
                    undoRedoAllData.setShadow_offset(textComponentView.getshadowoffset_new());
                    undoRedoAllData.setLinespace(textComponentView.getLinespace());
                    undoRedoAllData.setLetterspace(textComponentView.getLetterspace());
                    undoRedoAllData.setTxtfilterColor(textComponentView.getFilterColor());
                    undoRedoAllData.setShadowtransperency(textComponentView.getshadowcolor());
                    undoRedoAllData.setTextopacity(textComponentView.getopacity());
                    undoRedoAllData.setFontstyle(textComponentView.getFontName());
                    undoRedoAllData.setMainview(stickerView);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Applies the shadow colour through setTextShadowColornew, copies it into the filter colour
     * and subtype, then files an entry per sticker with the shadow colour, left-right direction
     * and offset read after the change.
     */
    public static void applyShadowColor(FrameLayout mainEdited, int shadowColor) {
        int childViewCount = mainEdited.getChildCount();
        for (int i = 0; i < childViewCount; i++) {
            View stickerView = mainEdited.getChildAt(i);
            if (stickerView instanceof TextStickerView) {
                TextStickerView textComponentView = (TextStickerView) stickerView;
                if (textComponentView.getBorderVisibility()) {
                    textComponentView.setTextShadowColornew(shadowColor);
                    textComponentView.setFilterColor(shadowColor);
                    textComponentView.setSubtype("shadow");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TextFilter_ShadowAdjust_color");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("shadow");
                    undoRedoAllData.setTxtfilterColor(shadowColor);
                    // Every shadow entry keeps the whole shadow, since the undo of another
                    // shadow bar may read its earlier value from this one.
                    undoRedoAllData.setShadowtransperency(textComponentView.getshadowcolor());
                    undoRedoAllData.setleftrightShadow(textComponentView.getleftrightshadow());
                    undoRedoAllData.setShadow_offset(textComponentView.getshadowoffset_new());
                    undoRedoAllData.setAutofitTextRel(textComponentView);
                    undoRedoAllData.setTextInfo(textComponentView.getTextInfo());
                    undoRedoAllData.setUndoRedoId(textComponentView.getId());
                    undoRedoAllData.setMainview(stickerView);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Acts on the given view: applySplicPreset, then applyEchoBase(10.0), then the filter name
     * "splic". The entry stores the first echo point's x in Shadow_offset and the splic thickness
     * in its own field.
     */
    public static void applySplicPreset(View getCurrentEditTextView) {
        TextStickerView currentEditText = (TextStickerView) getCurrentEditTextView;
        currentEditText.applySplicPreset();
        // applySplicOffset makes the same call with f / 6, so 10.0 matches a bar value of 60.
        currentEditText.applyEchoBase(10.0f);
        currentEditText.setTextfilter("splic");
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_texteffectSplic");
        undoRedoAllData.setType("Text_sticker_All");
        undoRedoAllData.setTextfilter("splic");
        undoRedoAllData.setAutofitTextRel(currentEditText);
        undoRedoAllData.setTextInfo(currentEditText.getTextInfo());
        undoRedoAllData.setUndoRedoId(currentEditText.getId());
        undoRedoAllData.setMainview(getCurrentEditTextView);
        undoRedoAllData.setTextstickercolor(currentEditText.getTextInfo().getTextColor());
        undoRedoAllData.setTextstcname(currentEditText.getTextInfo().getText());
        undoRedoAllData.setTxtwidth(currentEditText.getWidth());
        undoRedoAllData.setTxtheight(currentEditText.getHeight());
        undoRedoAllData.setStcposx(currentEditText.getX());
        undoRedoAllData.setStcposy(currentEditText.getY());
        undoRedoAllData.setTxtaligment(currentEditText.getAlignment());
        undoRedoAllData.setTextbullteing(currentEditText.getBulleting());
        undoRedoAllData.setROTATION(currentEditText.getRotation());
        undoRedoAllData.setTextcapt(currentEditText.getSettextcapit());
        undoRedoAllData.setUnderline(currentEditText.getTextunderline());
        undoRedoAllData.setfontsize(currentEditText.getfontsizetemp());
        undoRedoAllData.setTextGlitchoffset(currentEditText.getGlithchoffset());
        undoRedoAllData.setShadow_offset(currentEditText.getEchofirstpx());
        undoRedoAllData.setSplicthickness(currentEditText.getSplicthickness());
        undoRedoAllData.setLinespace(currentEditText.getLinespace());
        undoRedoAllData.setLetterspace(currentEditText.getLetterspace());
        undoRedoAllData.setTxtfilterColor(currentEditText.getFilterColor());
        undoRedoAllData.setShadowtransperency(currentEditText.getshadowcolor());
        undoRedoAllData.setTextopacity(currentEditText.getopacity());
        undoRedoAllData.setFontstyle(currentEditText.getFontName());
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * int progress / 10 with truncation: 45 gives 4 and 5 gives 0. No entry is filed, and
     * applyEchoTopBottomAlt performs the same steps.
     */
    public static void applyEchoTopBottom(FrameLayout mainEdited, int progress) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.setTextechotopbottomdirection(progress / 10);
                }
            }
        }
    }

    /**
     * The view part of the splic colour recorders (splic colour, splic filter colour, subtype
     * "splic") with no entry filed.
     */
    public static void applySplicColorPreview(FrameLayout mainEdited, int color) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.applySplicColor(color);
                    v1.setSplicFilterColor(color);
                    v1.setSubtype("splic");
                }
            }
        }
    }

    /**
     * Echo left-right direction from int progress / 10: 63 gives 6 and -7 gives 0. No entry is
     * filed, and applyEchoLeftRightAlt performs the same steps.
     */
    public static void applyEchoLeftRight(FrameLayout mainEdited, int progress) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.setTextecholeftrightdirection(progress / 10);
                }
            }
        }
    }

    /**
     * Same view calls and entry as applySplicColorAndRecord, with setSplicFilterColor before
     * setSubtype instead of after.
     */
    public static void applySplicColorRecorded(FrameLayout mainEdited, int color) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.applySplicColor(color);
                    v1.setSplicFilterColor(color);
                    v1.setSubtype("splic");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TextFilter_SplicAdjust_splic_color");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("splic");
                    undoRedoAllData.setTxtfilterColor(color);
                    // The undo of the thickness or direction bar may read them from this entry.
                    undoRedoAllData.setSplicthickness(v1.getSplicthickness());
                    undoRedoAllData.setGlitchDegree(v1.getGlitchdegree());
                    undoRedoAllData.setAutofitTextRel(v1);
                    undoRedoAllData.setTextInfo(v1.getTextInfo());
                    undoRedoAllData.setUndoRedoId(v1.getId());
                    undoRedoAllData.setMainview(v);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Same steps as applyEchoLeftRight, dividing the int progress by 10 with truncation. No entry
     * is filed.
     */
    public static void applyEchoLeftRightAlt(FrameLayout mainEdited, int progress) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.setTextecholeftrightdirection(progress / 10);
                }
            }
        }
    }

    /**
     * Redraws the glitch with the common glitch colour and a second colour chosen by the flags. No
     * entry is filed, and the splic filter colour is left unchanged here.
     */
    public static void applyGlitchColor(FrameLayout mainEdited, float progress, boolean pinkcolor, boolean redcolor, boolean Yellowcolor, Activity activity) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    // The offset is 2.5 * progress / 12.5, that is progress / 5: 50 gives 10.0 and
                    // 12.5 gives 2.5. It is recomputed for each selected sticker with the same
                    // result.
                    float glitchOffset = (2.5f * progress / 12.5f);
                    // Flags are checked in the order pink, red, yellow, and the first true one
                    // wins. With none true the colour falls back to pink, and with pink and red
                    // both true the result is also pink.
                    if (pinkcolor) {
                        v1.applyEchoRadius(activity.getResources().getColor(R.color.Glitchcommon), activity.getResources().getColor(R.color.Glitchpink), glitchOffset);
                    } else if (redcolor) {
                        v1.applyEchoRadius(activity.getResources().getColor(R.color.Glitchcommon), activity.getResources().getColor(R.color.Glitchred), glitchOffset);
                    } else if (Yellowcolor) {
                        v1.applyEchoRadius(activity.getResources().getColor(R.color.Glitchcommon), activity.getResources().getColor(R.color.Glitchyellow), glitchOffset);
                    } else {
                        v1.applyEchoRadius(activity.getResources().getColor(R.color.Glitchcommon), activity.getResources().getColor(R.color.Glitchpink), glitchOffset);
                    }
                }
            }
        }
    }

    /**
     * Same steps as applyEchoTopBottom, dividing the int progress by 10 with truncation. No entry
     * is filed.
     */
    public static void applyEchoTopBottomAlt(FrameLayout mainEdited, int progress) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.setTextechotopbottomdirection(progress / 10);
                }
            }
        }
    }

    /**
     * Stores the chosen glitch colour and the scaled offset on each selected sticker, then files a
     * full snapshot with the glitch colour, offset, degree and tv1 x/y.
     */
    public static void applyGlitchOffsetAndRecord(FrameLayout mainEdited, RangeSeekBar seekBar, boolean pinkcolor, boolean redcolor, boolean Yellowcolor, Activity activity) {
        // Computed once before the loop. Because 2.5f makes the product a float, a thumb of 12
        // gives 2.4 with no truncation.
        float progress = (2.5f * seekBar.getLeftSeekBar().getProgress() / 12.5f);
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.setSubtype("glitch");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TextFilter_GlitchAdjust_glitch_offset");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("glitch");
                    // The same colour precedence as applyGlitchColor. Each branch sets the colour
                    // both on the sticker's splic filter colour and as the entry's glitch colour,
                    // so the two agree.
                    if (pinkcolor) {
                        v1.setSplicFilterColor(activity.getResources().getColor(R.color.Glitchpink));
                        undoRedoAllData.setTxtfilterGlitchcolor(activity.getResources().getColor(R.color.Glitchpink));
                    } else if (redcolor) {
                        v1.setSplicFilterColor(activity.getResources().getColor(R.color.Glitchred));
                        undoRedoAllData.setTxtfilterGlitchcolor(activity.getResources().getColor(R.color.Glitchred));
                    } else if (Yellowcolor) {
                        v1.setSplicFilterColor(activity.getResources().getColor(R.color.Glitchyellow));
                        undoRedoAllData.setTxtfilterGlitchcolor(activity.getResources().getColor(R.color.Glitchyellow));
                    } else {
                        v1.setSplicFilterColor(activity.getResources().getColor(R.color.Glitchpink));
                        undoRedoAllData.setTxtfilterGlitchcolor(activity.getResources().getColor(R.color.Glitchpink));
                    }
                    // The sticker's splic offset gets the glitch offset. The entry records it in
                    // TextGlitchoffset, and setTextGlitchoffset is called again below with
                    // getGlithchoffset().
                    v1.setTextsplicoffst(progress);
                    undoRedoAllData.setTextGlitchoffset(progress);
                    undoRedoAllData.setGlitchtv1x(v1.getGlitchtv1x());
                    undoRedoAllData.setGlitchtv1y(v1.getGlitchtv1y());
                    undoRedoAllData.setGlitchDegree(v1.getGlitchdegree());
                    undoRedoAllData.setAutofitTextRel(v1);
                    undoRedoAllData.setTextInfo(v1.getTextInfo());
                    undoRedoAllData.setUndoRedoId(v1.getId());
                    undoRedoAllData.setTextstickercolor(v1.getTextInfo().getTextColor());
                    undoRedoAllData.setTextstcname(v1.getTextInfo().getText());
                    undoRedoAllData.setTxtwidth(v1.getWidth());
                    undoRedoAllData.setTxtheight(v1.getHeight());
                    undoRedoAllData.setStcposx(v1.getX());
                    undoRedoAllData.setStcposy(v1.getY());
                    undoRedoAllData.setTxtaligment(v1.getAlignment());
                    undoRedoAllData.setTextbullteing(v1.getBulleting());
                    undoRedoAllData.setROTATION(v1.getRotation());
                    undoRedoAllData.setTextcapt(v1.getSettextcapit());
                    undoRedoAllData.setUnderline(v1.getTextunderline());
                    undoRedoAllData.setfontsize(v1.getfontsizetemp());
                    undoRedoAllData.setTextGlitchoffset(v1.getGlithchoffset());
                    undoRedoAllData.setShadow_offset(v1.getshadowoffset_new());
                    undoRedoAllData.setLinespace(v1.getLinespace());
                    undoRedoAllData.setLetterspace(v1.getLetterspace());
                    undoRedoAllData.setTxtfilterColor(v1.getFilterColor());
                    undoRedoAllData.setShadowtransperency(v1.getshadowcolor());
                    undoRedoAllData.setTextopacity(v1.getopacity());
                    undoRedoAllData.setFontstyle(v1.getFontName());
                    undoRedoAllData.setMainview(v);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Files an entry only; the pink colour is not applied to the view here. The entry holds the
     * pink resource colour as its glitch colour beside a full snapshot of the sticker.
     */
    public static void recordGlitchPinkSelected(View getCurrentEditTextView, Activity activity) {
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("TextFilter_GlitchAdjust_glitch_pink_selected");
        undoRedoAllData.setType("Text_sticker_All");
        undoRedoAllData.setTextfilter("glitch");
        undoRedoAllData.setTxtfilterGlitchcolor(activity.getResources().getColor(R.color.Glitchpink));
        TextStickerView v1 = (TextStickerView) getCurrentEditTextView;
        undoRedoAllData.setAutofitTextRel(v1);
        undoRedoAllData.setTextInfo(v1.getTextInfo());
        undoRedoAllData.setUndoRedoId(v1.getId());
        undoRedoAllData.setTextstickercolor(v1.getTextInfo().getTextColor());
        undoRedoAllData.setTextstcname(v1.getTextInfo().getText());
        undoRedoAllData.setTxtwidth(v1.getWidth());
        undoRedoAllData.setTxtheight(v1.getHeight());
        undoRedoAllData.setStcposx(v1.getX());
        undoRedoAllData.setStcposy(v1.getY());
        undoRedoAllData.setTxtaligment(v1.getAlignment());
        undoRedoAllData.setTextbullteing(v1.getBulleting());
        undoRedoAllData.setROTATION(v1.getRotation());

        undoRedoAllData.setTextcapt(v1.getSettextcapit());
        undoRedoAllData.setUnderline(v1.getTextunderline());
        undoRedoAllData.setfontsize(v1.getfontsizetemp());
        undoRedoAllData.setTextGlitchoffset(v1.getGlithchoffset());
        undoRedoAllData.setShadow_offset(v1.getshadowoffset_new());
        undoRedoAllData.setLinespace(v1.getLinespace());
        undoRedoAllData.setLetterspace(v1.getLetterspace());
        undoRedoAllData.setTxtfilterColor(v1.getFilterColor());
        undoRedoAllData.setShadowtransperency(v1.getshadowcolor());
        undoRedoAllData.setTextopacity(v1.getopacity());
        undoRedoAllData.setFontstyle(v1.getFontName());
        undoRedoAllData.setMainview(getCurrentEditTextView);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * Float progress / 10: 150 gives 15.0, the radius that applyGlowPreset sets. No entry is
     * filed.
     */
    public static void applyGlowRadius(FrameLayout mainEdited, float progress) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.applyGlowRadius(progress / 10);
                }
            }
        }
    }

    /**
     * Entry-only counterpart for red. The view is not recoloured here, and the red resource colour
     * is stored as the glitch colour.
     */
    public static void recordGlitchRedSelected(View getCurrentEditTextView, Activity activity) {
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("TextFilter_GlitchAdjust_glitch_red_selected");
        undoRedoAllData.setType("Text_sticker_All");
        undoRedoAllData.setTextfilter("glitch");
        undoRedoAllData.setTxtfilterGlitchcolor(activity.getResources().getColor(R.color.Glitchred));
        TextStickerView v1 = (TextStickerView) getCurrentEditTextView;
        undoRedoAllData.setAutofitTextRel(v1);
        undoRedoAllData.setTextInfo(v1.getTextInfo());
        undoRedoAllData.setUndoRedoId(v1.getId());
        undoRedoAllData.setTextstickercolor(v1.getTextInfo().getTextColor());
        undoRedoAllData.setTextstcname(v1.getTextInfo().getText());
        undoRedoAllData.setTxtwidth(v1.getWidth());
        undoRedoAllData.setTxtheight(v1.getHeight());
        undoRedoAllData.setStcposx(v1.getX());
        undoRedoAllData.setStcposy(v1.getY());
        undoRedoAllData.setTxtaligment(v1.getAlignment());
        undoRedoAllData.setTextbullteing(v1.getBulleting());
        undoRedoAllData.setROTATION(v1.getRotation());

        undoRedoAllData.setTextcapt(v1.getSettextcapit());
        undoRedoAllData.setUnderline(v1.getTextunderline());
        undoRedoAllData.setfontsize(v1.getfontsizetemp());
        undoRedoAllData.setTextGlitchoffset(v1.getGlithchoffset());
        undoRedoAllData.setShadow_offset(v1.getshadowoffset_new());
        undoRedoAllData.setLinespace(v1.getLinespace());
        undoRedoAllData.setLetterspace(v1.getLetterspace());
        undoRedoAllData.setTxtfilterColor(v1.getFilterColor());
        undoRedoAllData.setShadowtransperency(v1.getshadowcolor());
        undoRedoAllData.setTextopacity(v1.getopacity());
        undoRedoAllData.setFontstyle(v1.getFontName());
        undoRedoAllData.setMainview(getCurrentEditTextView);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * Passes thumb / 10 to setTextfilterGlitchshadow with subtype "glow". It files the scaled
     * value in Shadow_offset together with the glow radius and saved glow colour, read after the
     * set.
     */
    public static void applyGlowIntensityAndRecord(FrameLayout mainEdited, RangeSeekBar seekBar) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.setTextfilterGlitchshadow(seekBar.getLeftSeekBar().getProgress() / 10);
                    v1.setSubtype("glow");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TextFilter_GlowAdjust_glow_intensity");
                    undoRedoAllData.setTxtfilterColor(v1.getGlowcolorsave()); // read by the undo of the effect's other bar
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("glow");
                    undoRedoAllData.setShadow_offset(seekBar.getLeftSeekBar().getProgress() / 10);
                    undoRedoAllData.setAutofitTextRel(v1);
                    undoRedoAllData.setGlowradius(v1.getGlowradius());
                    undoRedoAllData.setGlowcolorsave(v1.getGlowcolorsave());
                    undoRedoAllData.setTextInfo(v1.getTextInfo());
                    undoRedoAllData.setUndoRedoId(v1.getId());
                    undoRedoAllData.setMainview(v);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Entry-only counterpart for yellow, storing the yellow resource colour. recordGlitchYellowAll
     * files under the same key for every selected sticker, without the colour.
     */
    public static void recordGlitchYellowSelected(View getCurrentEditTextView, Activity activity) {
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("TextFilter_GlitchAdjust_glitch_yellow_selected");
        undoRedoAllData.setType("Text_sticker_All");
        undoRedoAllData.setTextfilter("glitch");
        undoRedoAllData.setTxtfilterGlitchcolor(activity.getResources().getColor(R.color.Glitchyellow));
        TextStickerView v1 = (TextStickerView) getCurrentEditTextView;
        undoRedoAllData.setAutofitTextRel(v1);
        undoRedoAllData.setTextInfo(v1.getTextInfo());
        undoRedoAllData.setUndoRedoId(v1.getId());
        undoRedoAllData.setTextstickercolor(v1.getTextInfo().getTextColor());
        undoRedoAllData.setTextstcname(v1.getTextInfo().getText());
        undoRedoAllData.setTxtwidth(v1.getWidth());
        undoRedoAllData.setTxtheight(v1.getHeight());
        undoRedoAllData.setStcposx(v1.getX());
        undoRedoAllData.setStcposy(v1.getY());
        undoRedoAllData.setTxtaligment(v1.getAlignment());
        undoRedoAllData.setTextbullteing(v1.getBulleting());
        undoRedoAllData.setROTATION(v1.getRotation());

        undoRedoAllData.setTextcapt(v1.getSettextcapit());
        undoRedoAllData.setUnderline(v1.getTextunderline());
        undoRedoAllData.setfontsize(v1.getfontsizetemp());
        undoRedoAllData.setTextGlitchoffset(v1.getGlithchoffset());
        undoRedoAllData.setShadow_offset(v1.getshadowoffset_new());
        undoRedoAllData.setLinespace(v1.getLinespace());
        undoRedoAllData.setLetterspace(v1.getLetterspace());
        undoRedoAllData.setTxtfilterColor(v1.getFilterColor());
        undoRedoAllData.setShadowtransperency(v1.getshadowcolor());
        undoRedoAllData.setTextopacity(v1.getopacity());
        undoRedoAllData.setFontstyle(v1.getFontName());
        undoRedoAllData.setMainview(getCurrentEditTextView);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    /**
     * Neon intensity from the float progress / 4: 40 gives 10.0 and 43.5 gives 10.875. No entry is
     * filed.
     */
    public static void applyNeonOffset(FrameLayout mainEdited, float progress) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.setNeonIntensity(progress / 4);
                }
            }
        }
    }

    /**
     * Fills the caller's entry with an image sticker's state under
     * "ImageSticker_editing_replacebit" and type "IMAGE_STICKER_All", without filing it. The view
     * must be a StickerView or the cast throws. Size comes from the public stickerWidth and
     * stickerHeight fields, the crop source from the component info's original key, and the
     * crop-filter flag is set false.
     */
    public static void fillImageReplaceUndo(View getCurrentEditTextView, UndoRedoAllData undoRedoAllData) {
        undoRedoAllData.setSubKeyundoredo("ImageSticker_editing_replacebit");
        undoRedoAllData.setType("IMAGE_STICKER_All");
        StickerView stickerView = (StickerView) getCurrentEditTextView;
        undoRedoAllData.setResizableStickerView(stickerView);
        undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
        undoRedoAllData.setUndoRedoId(stickerView.getId());
        undoRedoAllData.setStickerwidth(stickerView.stickerWidth);
        undoRedoAllData.setStickerheight(stickerView.stickerHeight);
        undoRedoAllData.setStcposx(stickerView.getPosX());
        undoRedoAllData.setStcposy(stickerView.getPosY());
        undoRedoAllData.setCroporiginalbitmap(stickerView.getComponentInfo().getOriginalKey());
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
        undoRedoAllData.setMainview(getCurrentEditTextView);
    }

    /**
     * Passes thumb / 4 to setTextfilterGlitchshadow with subtype "neon". The entry holds the
     * scaled value, the neon intensity and the neon colour, with that colour also in the
     * filter-colour slot.
     */
    public static void applyNeonOffsetAndRecord(FrameLayout mainEdited, RangeSeekBar seekBar) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.setTextfilterGlitchshadow(seekBar.getLeftSeekBar().getProgress() / 4);
                    v1.setSubtype("neon");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TextFilter_NeonAdjust_neon_offset");
                    undoRedoAllData.setTxtfilterColor(v1.getneoncolor()); // read by the undo of the effect's other bar
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("neon");
                    undoRedoAllData.setShadow_offset(seekBar.getLeftSeekBar().getProgress() / 4);
                    undoRedoAllData.setneonintensity(v1.getneonintensity());
                    undoRedoAllData.setneoncolor(v1.getneoncolor());
                    undoRedoAllData.setAutofitTextRel(v1);
                    undoRedoAllData.setTextInfo(v1.getTextInfo());
                    undoRedoAllData.setUndoRedoId(v1.getId());
                    undoRedoAllData.setMainview(v);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * The same image snapshot as fillImageReplaceUndo plus the given bitmap through
     * setReplaceBitmap. This version does not touch the crop-filter flag, and it does not file the
     * entry either.
     */
    public static void fillImageReplaceUndoBitmap(View getCurrentEditTextView, Bitmap mbitmap, UndoRedoAllData undoRedoAllData) {
        undoRedoAllData.setSubKeyundoredo("ImageSticker_editing_replacebit");
        undoRedoAllData.setType("IMAGE_STICKER_All");
        StickerView stickerView = (StickerView) getCurrentEditTextView;
        undoRedoAllData.setResizableStickerView(stickerView);
        undoRedoAllData.setComponentInfo(stickerView.getComponentInfo());
        undoRedoAllData.setUndoRedoId(stickerView.getId());
        undoRedoAllData.setReplaceBitmap(mbitmap);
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
        undoRedoAllData.setCroporiginalbitmap(stickerView.getComponentInfo().getOriginalKey());


        undoRedoAllData.setStickerwidth(stickerView.stickerWidth);
        undoRedoAllData.setStickerheight(stickerView.stickerHeight);
        undoRedoAllData.setStcposx(stickerView.getPosX());
        undoRedoAllData.setStcposy(stickerView.getPosY());
    }

    /**
     * Moves only the first selected TextStickerView it finds to child index 0. Non-text children
     * are skipped by the continue.
     */
    public static void moveFirstSelectedToTop(FrameLayout mainEdited) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (!(v instanceof TextStickerView)) continue;
            TextStickerView v1 = (TextStickerView) v;
            if (v1.getBorderVisibility()) {
                // Index 0 is drawn first, i.e. the selected sticker goes to the back
                mainEdited.removeView(v);
                // The view is removed first because ViewGroup.addView throws IllegalStateException
                // for a child that still has a parent.
                mainEdited.addView(v, 0);
                // The layer change is recorded with the index the view had before the move.
                StickerUtils.recordLayerOrder(v, i);
                mainEdited.requestLayout();
                mainEdited.postInvalidate();
                // break ends the scan after one move, since the child indices shifted when the
                // view was reinserted at 0.
                break;
            }
        }
    }

    /**
     * Snapshot taken after a resize: size and position from getWidth/getHeight and getX/getY as
     * they are now. The parameter is already a TextStickerView, so no cast is needed.
     */
    public static void recordResize(TextStickerView getCurrentEditTextView) {
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setType("Text_sticker_All");
        undoRedoAllData.setSubKeyundoredo("TextSticker_editing_Resizestc");
        undoRedoAllData.setAutofitTextRel(getCurrentEditTextView);
        undoRedoAllData.setTextfilter(getCurrentEditTextView.getTextfilter());
        undoRedoAllData.setTxtwidth(getCurrentEditTextView.getWidth());
        undoRedoAllData.setTxtheight(getCurrentEditTextView.getHeight());
        undoRedoAllData.setStcposx(getCurrentEditTextView.getX());
        undoRedoAllData.setStcposy(getCurrentEditTextView.getY());
        undoRedoAllData.setTextstickercolor(getCurrentEditTextView.getTextInfo().getTextColor());
        undoRedoAllData.setTextstcname(getCurrentEditTextView.getTextInfo().getText());
        undoRedoAllData.setTextInfo(getCurrentEditTextView.getTextInfo());
        undoRedoAllData.setTxtaligment(getCurrentEditTextView.getAlignment());
        undoRedoAllData.setTextbullteing(getCurrentEditTextView.getBulleting());
        undoRedoAllData.setROTATION(getCurrentEditTextView.getRotation());

        undoRedoAllData.setTextcapt(getCurrentEditTextView.getSettextcapit());
        undoRedoAllData.setUnderline(getCurrentEditTextView.getTextunderline());
        undoRedoAllData.setfontsize(getCurrentEditTextView.getfontsizetemp());
        undoRedoAllData.setTextGlitchoffset(getCurrentEditTextView.getGlithchoffset());
        undoRedoAllData.setShadow_offset(getCurrentEditTextView.getshadowoffset_new());
        undoRedoAllData.setLinespace(getCurrentEditTextView.getLinespace());
        undoRedoAllData.setLetterspace(getCurrentEditTextView.getLetterspace());
        undoRedoAllData.setTxtfilterColor(getCurrentEditTextView.getFilterColor());
        undoRedoAllData.setShadowtransperency(getCurrentEditTextView.getshadowcolor());
        undoRedoAllData.setTextopacity(getCurrentEditTextView.getopacity());
        undoRedoAllData.setFontstyle(getCurrentEditTextView.getFontName());
        undoRedoAllData.setUndoRedoId(getCurrentEditTextView.getId());
        undoRedoAllData.setMainview(getCurrentEditTextView);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }

    public static void bringSelectedToFront(FrameLayout mainEdited) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    // bringToFront moves the child to the end of the list, shifting later children
                    // down by one. Decrementing i and count rechecks the child now at i and stops
                    // before the moved one. With [A, B*, C], B moves to give [A, C, B], i returns
                    // to 1 for C, and the count of 2 ends the loop before B.
                    v1.bringToFront();
                    StickerUtils.recordLayerOrder(v1, i);
                    // Each selected sticker ends up at the end of the list in its previous
                    // relative order: [A*, B*, C] becomes [C, A, B].
                    i--;
                    count--;
                }
            }
        }
    }

    /**
     * The (int) cast truncates toward zero before applyEchoAngleAlt, so 12.9 gives 12 and -3.7
     * gives -3. No entry is filed.
     */
    public static void applyFilterStrength(FrameLayout mainEdited, float progress) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.applyEchoAngleAlt((int) progress);
                }
            }
        }
    }

    /**
     * Float progress / 10 goes to setTextShadowOffset, so 25 gives 2.5. No entry is filed;
     * applyShadowOffsetAndRecord files one.
     */
    public static void applyShadowOffset(FrameLayout mainEdited, float progress) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.setTextShadowOffset(progress / 10);
                }
            }
        }
    }

    /**
     * Sets the echo direction from the bar and files the echo state under the echo offset key
     * (the echo key that undo replays; there is no separate direction key).
     */
    public static void applyEchoDirectionAndRecord(FrameLayout mainEdited, RangeSeekBar seekBar) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    // The cast drops any fraction of the thumb value, for example 45.8 gives 45.
                    // This is the same applyEchoAngleAlt call that applyFilterStrength makes.
                    v1.applyEchoAngleAlt((int) seekBar.getLeftSeekBar().getProgress());
                    v1.setSubtype("echo");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TextFilter_EchoAdjust_echo_offset");
                    undoRedoAllData.setTxtfilterColor(v1.getEchofirstcolor()); // read by the undo of the effect's other bar
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("echo");
                    // Shadow_offset is the sticker's current splic offset, not the thumb, because
                    // this bar changes only the direction.
                    undoRedoAllData.setShadow_offset(v1.getTextsplicoffst());
                    undoRedoAllData.setEchooffset(v1.getEchooffset());
                    undoRedoAllData.setEchofirstpx(v1.getEchofirstpx());
                    undoRedoAllData.setEchofirstpy(v1.getEchofirstpy());
                    undoRedoAllData.setEchosecondpx(v1.getEchosecondpx());
                    undoRedoAllData.setEchosecondpy(v1.getEchosecondpy());
                    undoRedoAllData.setEchofirstcolor(v1.getEchofirstcolor());
                    undoRedoAllData.setEchosecondcolor(v1.getEchosecondcolor());
                    undoRedoAllData.setTextInfo(v1.getTextInfo());
                    undoRedoAllData.setUndoRedoId(v1.getId());
                    undoRedoAllData.setAutofitTextRel(v1);
                    undoRedoAllData.setMainview(v);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Same steps as applyEchoOffsetAndRecord, including filing the entry. Only the order of the
     * last setters differs.
     */
    public static void applyEchoOffsetPreview(FrameLayout mainEdited, RangeSeekBar seekBar) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.setTextsplicoffst(seekBar.getLeftSeekBar().getProgress() / 6f);
                    v1.setSubtype("echo");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TextFilter_EchoAdjust_echo_offset");
                    undoRedoAllData.setTxtfilterColor(v1.getEchofirstcolor()); // read by the undo of the effect's other bar
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("echo");
                    undoRedoAllData.setShadow_offset(seekBar.getLeftSeekBar().getProgress() / 6f);
                    undoRedoAllData.setEchooffset(v1.getEchooffset());
                    undoRedoAllData.setEchofirstpx(v1.getEchofirstpx());
                    undoRedoAllData.setEchofirstpy(v1.getEchofirstpy());
                    undoRedoAllData.setEchosecondpx(v1.getEchosecondpx());
                    undoRedoAllData.setEchosecondpy(v1.getEchosecondpy());
                    undoRedoAllData.setEchofirstcolor(v1.getEchofirstcolor());
                    undoRedoAllData.setEchosecondcolor(v1.getEchosecondcolor());
                    undoRedoAllData.setTextInfo(v1.getTextInfo());
                    undoRedoAllData.setUndoRedoId(v1.getId());
                    undoRedoAllData.setAutofitTextRel(v1);
                    undoRedoAllData.setMainview(v);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Offset is bar / 10. The entry stores the current shadow directions (the offset is the
     * left-right one), colour and blur, as the other shadow entries do.
     */
    public static void applyShadowOffsetAndRecord(FrameLayout mainEdited, RangeSeekBar seekBar) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    // The entry object is created before the view call, but all of its fields are
                    // read after setTextfilterGlitchshadow, so they hold the new state.
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    v1.setTextfilterGlitchshadow(seekBar.getLeftSeekBar().getProgress() / 10);
                    v1.setSubtype("shadow");
                    undoRedoAllData.setSubKeyundoredo("TextFilter_ShadowAdjust_shadow_offset");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("shadow");
                    undoRedoAllData.setShadowtransperency(v1.getshadowcolor());
                    // The shadow colour is stored three times, as shadow transparency, filter
                    // colour and shadowcolorr, all from getshadowcolor().
                    undoRedoAllData.setTxtfilterColor(v1.getshadowcolor());
                    undoRedoAllData.setShadow_offset(v1.getshadowoffset_new());
                    undoRedoAllData.setleftrightShadow(v1.getleftrightshadow());
                    undoRedoAllData.settopbottomshadow(v1.gettopBottomShadow());
                    undoRedoAllData.setshadowcolorr(v1.getshadowcolor());
                    undoRedoAllData.setshadowoffset_new(v1.getshadowoffset_new());
                    undoRedoAllData.setAutofitTextRel(v1);
                    undoRedoAllData.setTextInfo(v1.getTextInfo());
                    undoRedoAllData.setUndoRedoId(v1.getId());
                    undoRedoAllData.setMainview(v);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * The float progress is truncated to an int for applyShadowAngle, so 30.6 gives 30. No entry
     * is filed.
     */
    public static void applyStepValue(FrameLayout mainEdited, float progress) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.applyShadowAngle((int) progress);
                }
            }
        }
    }

    /**
     * Shadow opacity takes the truncated progress, so 127.9 gives 127. No entry is filed.
     */
    public static void applyShadowOpacity(FrameLayout mainEdited, float progress) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.setTextshadownewopacity((int) progress);
                }
            }
        }
    }

    /**
     * applyEchoAngle gets the truncated progress, while applyFilterStrength calls
     * applyEchoAngleAlt with the same cast. No entry is filed.
     */
    public static void applyDirectionValue(FrameLayout mainEdited, float progress) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.applyEchoAngle((int) progress);
                }
            }
        }
    }

    /**
     * Uses the raw bar value, not divided by 10 as in the shadow offset and blur methods. The
     * entry stores the shadow colour, whose alpha is that value.
     */
    public static void applyShadowTransparencyAndRecord(FrameLayout mainEdited, RangeSeekBar seekBar) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    // Raw thumb: a value of 128 goes to the view unchanged, where the offset and
                    // blur recorders pass a tenth of the thumb.
                    v1.setTextfilterGlitchshadow(seekBar.getLeftSeekBar().getProgress());
                    v1.setSubtype("shadow");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TextFilter_ShadowAdjust_shadow_transperency");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("shadow");
                    undoRedoAllData.setShadowtransperency(v1.getshadowcolor());
                    undoRedoAllData.setShadow_offset(v1.getshadowoffset_new());
                    undoRedoAllData.setTxtfilterColor(v1.getshadowcolor());
                    undoRedoAllData.setleftrightShadow(v1.getleftrightshadow());
                    undoRedoAllData.settopbottomshadow(v1.gettopBottomShadow());
                    undoRedoAllData.setshadowcolorr(v1.getshadowcolor());
                    undoRedoAllData.setshadowoffset_new(v1.getshadowoffset_new());
                    undoRedoAllData.setAutofitTextRel(v1);
                    undoRedoAllData.setTextInfo(v1.getTextInfo());
                    undoRedoAllData.setUndoRedoId(v1.getId());
                    undoRedoAllData.setMainview(v);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Passes thumb / 10 to setTextsplicoffst. applySplicBorderAndRecord files under the same key
     * but sets the splic border instead. The entry holds the echo points, colours, both splic
     * offsets and the thickness, read after the set.
     */
    public static void applySplicThicknessAndRecord(FrameLayout mainEdited, RangeSeekBar seekBar) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.setTextsplicoffst(seekBar.getLeftSeekBar().getProgress() / 10);
                    v1.setSubtype("splic");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TextFilter_SplicAdjust_splic_thickness");
                    undoRedoAllData.setTxtfilterColor(v1.getEchofirstcolor()); // read by the undo of the effect's other bar
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("splic");
                    undoRedoAllData.setShadow_offset(seekBar.getLeftSeekBar().getProgress() / 10);
                    undoRedoAllData.setEchooffset(v1.getEchooffset());
                    undoRedoAllData.setSplicoffset2(v1.getSplicoffset2());
                    undoRedoAllData.setSplicthickness(v1.getSplicthickness());
                    undoRedoAllData.setEchofirstpx(v1.getEchofirstpx());
                    undoRedoAllData.setEchofirstpy(v1.getEchofirstpy());
                    undoRedoAllData.setEchosecondpx(v1.getEchosecondpx());
                    undoRedoAllData.setEchosecondpy(v1.getEchosecondpy());
                    undoRedoAllData.setEchofirstcolor(v1.getEchofirstcolor());
                    undoRedoAllData.setEchosecondcolor(v1.getEchosecondcolor());
                    undoRedoAllData.setAutofitTextRel(v1);
                    undoRedoAllData.setTextInfo(v1.getTextInfo());
                    undoRedoAllData.setUndoRedoId(v1.getId());
                    undoRedoAllData.setMainview(v);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Float f / 6 goes to applyEchoBase: 60 gives 10.0, the value applySplicPreset uses. No entry
     * is filed.
     */
    public static void applySplicOffset(FrameLayout mainEdited, float f) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.applyEchoBase(f / 6);
                }
            }
        }
    }

    /**
     * The truncated f goes to applyGlitchAngle, so 44.9 gives 44. No entry is filed.
     */
    public static void applyIntValue(FrameLayout mainEdited, float f) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.applyGlitchAngle((int) f);
                }
            }
        }
    }

    /**
     * Passes thumb / 6 to setTextsplicoffst and files the full splic state, adding the glitch
     * degree that applySplicThicknessAndRecord leaves out. A thumb of 60 gives 6.
     */
    public static void applySplicOffsetAndRecord(FrameLayout mainEdited, RangeSeekBar seekBar) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.setTextsplicoffst(seekBar.getLeftSeekBar().getProgress() / 6);
                    v1.setSubtype("splic");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TextFilter_SplicAdjust_splic_offset");
                    undoRedoAllData.setTxtfilterColor(v1.getEchofirstcolor()); // read by the undo of the effect's other bar
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("splic");
                    undoRedoAllData.setShadow_offset(seekBar.getLeftSeekBar().getProgress() / 6);
                    undoRedoAllData.setEchooffset(v1.getEchooffset());
                    undoRedoAllData.setSplicoffset2(v1.getSplicoffset2());
                    undoRedoAllData.setSplicthickness(v1.getSplicthickness());
                    undoRedoAllData.setGlitchDegree(v1.getGlitchdegree());
                    undoRedoAllData.setEchofirstpx(v1.getEchofirstpx());
                    undoRedoAllData.setEchofirstpy(v1.getEchofirstpy());
                    undoRedoAllData.setEchosecondpx(v1.getEchosecondpx());
                    undoRedoAllData.setEchosecondpy(v1.getEchosecondpy());
                    undoRedoAllData.setEchofirstcolor(v1.getEchofirstcolor());
                    undoRedoAllData.setEchosecondcolor(v1.getEchosecondcolor());
                    undoRedoAllData.setAutofitTextRel(v1);
                    undoRedoAllData.setTextInfo(v1.getTextInfo());
                    undoRedoAllData.setUndoRedoId(v1.getId());
                    undoRedoAllData.setMainview(v);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Loops over every selected sticker and files a "glitch_yellow_selected" entry for each, with
     * the tv1 x/y values but no glitch colour. Nothing on the view changes.
     */
    public static void recordGlitchYellowAll(FrameLayout mainEdited) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TextFilter_GlitchAdjust_glitch_yellow_selected");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("glitch");
                    undoRedoAllData.setGlitchtv1x(v1.getGlitchtv1x());
                    undoRedoAllData.setGlitchtv1y(v1.getGlitchtv1y());
                    undoRedoAllData.setAutofitTextRel(v1);
                    undoRedoAllData.setTextInfo(v1.getTextInfo());
                    undoRedoAllData.setUndoRedoId(v1.getId());
                    undoRedoAllData.setTextstickercolor(v1.getTextInfo().getTextColor());
                    undoRedoAllData.setTextstcname(v1.getTextInfo().getText());
                    undoRedoAllData.setTxtwidth(v1.getWidth());
                    undoRedoAllData.setTxtheight(v1.getHeight());
                    undoRedoAllData.setStcposx(v1.getX());
                    undoRedoAllData.setStcposy(v1.getY());
                    undoRedoAllData.setTxtaligment(v1.getAlignment());
                    undoRedoAllData.setTextbullteing(v1.getBulleting());
                    undoRedoAllData.setROTATION(v1.getRotation());

                    undoRedoAllData.setTextcapt(v1.getSettextcapit());
                    undoRedoAllData.setUnderline(v1.getTextunderline());
                    undoRedoAllData.setfontsize(v1.getfontsizetemp());
                    undoRedoAllData.setTextGlitchoffset(v1.getGlithchoffset());
                    undoRedoAllData.setShadow_offset(v1.getshadowoffset_new());
                    undoRedoAllData.setLinespace(v1.getLinespace());
                    undoRedoAllData.setLetterspace(v1.getLetterspace());
                    undoRedoAllData.setTxtfilterColor(v1.getFilterColor());
                    undoRedoAllData.setShadowtransperency(v1.getshadowcolor());
                    undoRedoAllData.setTextopacity(v1.getopacity());
                    undoRedoAllData.setFontstyle(v1.getFontName());
                    undoRedoAllData.setMainview(v);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Live part of the splic thickness bar: the same echo mask as applyBlurFromBar, from a bar
     * value. No entry is filed.
     */
    public static void applySplicThickness(FrameLayout mainEdited, float progress) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    // The float progress / 10 is passed unchanged in precision: 25 gives 2.5.
                    v1.applyMaskEchoOnly(progress / 10);
                }
            }
        }
    }

    /**
     * applyMaskEchoOnly gets the bar progress / 10. No entry is filed.
     */
    public static void applyBlurFromBar(FrameLayout mainEdited, RangeSeekBar seekBar) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    // A thumb of 40 gives 4 through applyMaskEchoOnly, the same view call
                    // applySplicThickness makes.
                    v1.applyMaskEchoOnly(seekBar.getLeftSeekBar().getProgress() / 10);
                }
            }
        }
    }


    /**
     * View.setRotation takes degrees about the view's pivot, with positive values turning
     * clockwise, so 90 gives a quarter turn. No entry is filed. getChildCount is re-read on each
     * pass, but no child is removed.
     */
    public static void applyRotation(FrameLayout mainEdited, float angle) {
        for (int i = 0; i < mainEdited.getChildCount(); i++) {
            View child = mainEdited.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView stickerView = (TextStickerView) child;
                if (stickerView.getBorderVisibility()) {
                    stickerView.setRotation(angle);
                }
            }
        }
    }

    /**
     * Records the thickness bar (sets the splic border, under the same "splic_thickness" key as
     * applySplicThicknessAndRecord, which sets the splic offset instead) or, with direction, the
     * direction bar under "splic_direction", leaving the border as it is.
     */
    public static void applySplicBorderAndRecord(FrameLayout mainEdited, RangeSeekBar seekBar, boolean direction) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    // Only the thickness path changes the view. The direction path changes nothing
                    // on the view and just files the snapshot.
                    if (!direction) v1.setTextsplicborder(seekBar.getLeftSeekBar().getProgress() / 10);
                    v1.setSubtype("splic");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo(direction ? "TextFilter_SplicAdjust_splic_direction" : "TextFilter_SplicAdjust_splic_thickness");
                    undoRedoAllData.setTxtfilterColor(v1.getEchofirstcolor()); // read by the undo of the effect's other bar
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("splic");
                    // Shadow_offset holds the first echo point's x, as in applySplicPreset, for
                    // both keys.
                    undoRedoAllData.setShadow_offset(v1.getEchofirstpx());
                    undoRedoAllData.setEchooffset(v1.getEchooffset());
                    undoRedoAllData.setSplicoffset2(v1.getSplicoffset2());
                    undoRedoAllData.setSplicthickness(v1.getSplicthickness());
                    undoRedoAllData.setGlitchDegree(v1.getGlitchdegree());
                    undoRedoAllData.setEchofirstpx(v1.getEchofirstpx());
                    undoRedoAllData.setEchofirstpy(v1.getEchofirstpy());
                    undoRedoAllData.setEchosecondpx(v1.getEchosecondpx());
                    undoRedoAllData.setEchosecondpy(v1.getEchosecondpy());
                    undoRedoAllData.setEchofirstcolor(v1.getEchofirstcolor());
                    undoRedoAllData.setEchosecondcolor(v1.getEchosecondcolor());
                    undoRedoAllData.setAutofitTextRel(v1);
                    undoRedoAllData.setTextInfo(v1.getTextInfo());
                    undoRedoAllData.setUndoRedoId(v1.getId());
                    undoRedoAllData.setMainview(v);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * The thumb value is used as degrees, set on the view and stored in ROTATION. The subtype is
     * set to the key string itself.
     */
    public static void applyRotationAndRecord(FrameLayout mainEdited, RangeSeekBar seekBar) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.setRotation(seekBar.getLeftSeekBar().getProgress());
                    v1.setSubtype("textSticker_editing_rotation");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("textSticker_editing_rotation");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setROTATION(seekBar.getLeftSeekBar().getProgress());
                    undoRedoAllData.setAutofitTextRel(v1);
                    undoRedoAllData.setTextInfo(v1.getTextInfo());
                    undoRedoAllData.setUndoRedoId(v1.getId());
                    undoRedoAllData.setMainview(v);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    public static void deleteBorderedStickers(FrameLayout mainEdited) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    // The entry is filed before removal, while the sticker is still attached. It
                    // carries the sticker, its TextInfo and its id.
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textdelete");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setAutofitTextRel(v1);
                    undoRedoAllData.setTextInfo(v1.getTextInfo());
                    undoRedoAllData.setUndoRedoId(v1.getId());
                    undoRedoAllData.setMainview(v);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                    ((ViewGroup) v.getParent()).removeView(v);
                    ((TextStickerView) v).setBorderVisibility(false);
                    // Removal shifts later children down, so i-- and count-- recheck index i and
                    // keep the bound right. With [A*, B*, C], A is removed, then B at index 0,
                    // then C is checked. Every selected sticker is removed, and its selection is
                    // cleared after it leaves the layout.
                    i--;
                    count--;
                }
            }
        }
    }

    /**
     * The float progress goes to setTextOpacity unscaled. No entry is filed.
     */
    public static void applyTextOpacity(FrameLayout mainEdited, float progress) {
        int count = mainEdited.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mainEdited.getChildAt(i);
            if (v instanceof TextStickerView) {
                TextStickerView v1 = (TextStickerView) v;
                if (v1.getBorderVisibility()) {
                    v1.setTextOpacity(progress);
                }
            }
        }
    }

    /**
     * Same view calls and filed entry as applyGlowColorAndRecord: the glow colour with the current
     * radius under the "glow_color" key.
     */
    public static void applyGlowColorRecorded(FrameLayout mainEdited, int glowColor) {
        int childViewCount = mainEdited.getChildCount();
        for (int i = 0; i < childViewCount; i++) {
            View stickerView = mainEdited.getChildAt(i);
            if (stickerView instanceof TextStickerView) {
                TextStickerView textComponentView = (TextStickerView) stickerView;
                if (textComponentView.getBorderVisibility()) {
                    textComponentView.applyGlowColor(glowColor);
                    textComponentView.setFilterColor(glowColor);
                    textComponentView.setSubtype("glow");
                    TextStickerUndoRedo textComponentExtra = new TextStickerUndoRedo();
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TextFilter_GlowAdjust_glow_color");
                    undoRedoAllData.setShadow_offset(textComponentView.getGlowradius()); // read by the undo of the effect's other bar
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("glow");
                    undoRedoAllData.setTxtfilterColor(glowColor);
                    undoRedoAllData.setAutofitTextRel(textComponentView);
                    undoRedoAllData.setTextInfo(textComponentView.getTextInfo());
                    undoRedoAllData.setUndoRedoId(textComponentView.getId());
                    undoRedoAllData.setMainview(stickerView);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Same steps as applyShadowTopBottom, passing the unscaled float progress. No entry is filed.
     */
    public static void applyShadowTopBottomAlt(FrameLayout mainEdited, float progress) {
        int childViewCount = mainEdited.getChildCount();
        for (int i = 0; i < childViewCount; i++) {
            View stickerView = mainEdited.getChildAt(i);
            if (stickerView instanceof TextStickerView) {
                TextStickerView textComponentView = (TextStickerView) stickerView;
                if (textComponentView.getBorderVisibility()) {
                    textComponentView.setTextshadowtopbottomdirection(progress);
                }
            }
        }
    }

    /**
     * The int named progress is a colour, passed to setTextShadowColornew and setFilterColor as in
     * applyShadowColor, without filing an entry.
     */
    public static void applyShadowColorPreview(FrameLayout mainEdited, int progress) {
        int childViewCount = mainEdited.getChildCount();
        for (int i = 0; i < childViewCount; i++) {
            View stickerView = mainEdited.getChildAt(i);
            if (stickerView instanceof TextStickerView) {
                TextStickerView textComponentView = (TextStickerView) stickerView;
                if (textComponentView.getBorderVisibility()) {
                    textComponentView.setTextShadowColornew(progress);
                    textComponentView.setFilterColor(progress);
                    textComponentView.setSubtype("shadow");
                }
            }
        }
    }

    /**
     * Unscaled float progress for the shadow's left-right direction. No entry is filed, and
     * applyShadowLeftRightAlt performs the same steps.
     */
    public static void applyShadowLeftRight(FrameLayout mainEdited, float progress) {
        int childViewCount = mainEdited.getChildCount();
        for (int i = 0; i < childViewCount; ++i) {
            View stickerView = mainEdited.getChildAt(i);
            if (stickerView instanceof TextStickerView) {
                TextStickerView textComponentView = (TextStickerView) stickerView;
                if (textComponentView.getBorderVisibility()) {
                    textComponentView.setTextshadowleftrightdirection(progress);
                }
            }
        }
    }

    // Returns the given progress whether or not a selected sticker was found
    public static int applyShadowBlur(FrameLayout mainEdited, float progress) {
        int childViewCount = mainEdited.getChildCount();
        for (int i = 0; i < childViewCount; i++) {
            View stickerView = mainEdited.getChildAt(i);
            if (stickerView instanceof TextStickerView) {
                TextStickerView textComponentView = (TextStickerView) stickerView;
                if (textComponentView.getBorderVisibility()) {
                    // Only the first selected sticker in child order gets the blur, because the
                    // return stops the scan. The blur is the float progress / 10, so 35 gives 3.5,
                    // while the returned int is the undivided progress truncated, so 35.7 gives
                    // 35.
                    textComponentView.setTextshadowBlur(progress / 10);
                    return (int) progress;
                }
            }
        }
        return (int) progress;
    }

    /**
     * Same steps as applyShadowLeftRight, setting the unscaled value on every selected sticker. No
     * entry is filed.
     */
    public static void applyShadowLeftRightAlt(FrameLayout mainEdited, float value) {
        int childViewCount = mainEdited.getChildCount();
        for (int i = 0; i < childViewCount; ++i) {
            View stickerView = mainEdited.getChildAt(i);
            if (stickerView instanceof TextStickerView) {
                TextStickerView textComponentView = (TextStickerView) stickerView;
                if (textComponentView.getBorderVisibility()) {
                    textComponentView.setTextshadowleftrightdirection(value);
                }
            }
        }
    }

    /**
     * Unlike applyShadowBlur, this touches every selected sticker.
     */
    public static void applyShadowBlurAndRecord(FrameLayout mainEdited, RangeSeekBar seekBar) {
        int childViewCount = mainEdited.getChildCount();
        for (int i = 0; i < childViewCount; ++i) {
            View stickerView = mainEdited.getChildAt(i);
            if (stickerView instanceof TextStickerView) {
                TextStickerView textComponentView = (TextStickerView) stickerView;
                if (textComponentView.getBorderVisibility()) {
                    // thumb / 10 is set on each selected sticker and stored again as
                    // Shadow_offset. The shadow offset proper is kept in shadowoffset_new, beside
                    // the colour and both directions.
                    textComponentView.setTextshadowBlur(seekBar.getLeftSeekBar().getProgress() / 10);
                    textComponentView.setSubtype("shadow");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TextFilter_ShadowAdjust_shadow_blur");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextfilter("shadow");
                    undoRedoAllData.setShadowtransperency(textComponentView.getshadowcolor());
                    undoRedoAllData.setTxtfilterColor(textComponentView.getshadowcolor());
                    undoRedoAllData.setleftrightShadow(textComponentView.getleftrightshadow());
                    undoRedoAllData.settopbottomshadow(textComponentView.gettopBottomShadow());
                    undoRedoAllData.setshadowcolorr(textComponentView.getshadowcolor());
                    undoRedoAllData.setshadowoffset_new(textComponentView.getshadowoffset_new());

                    undoRedoAllData.setShadow_offset(seekBar.getLeftSeekBar().getProgress() / 10);
                    undoRedoAllData.setAutofitTextRel(textComponentView);
                    undoRedoAllData.setTextInfo(textComponentView.getTextInfo());
                    undoRedoAllData.setUndoRedoId(textComponentView.getId());
                    undoRedoAllData.setMainview(stickerView);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }


}
