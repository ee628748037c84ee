/*
 * Applies one editing action to whichever stickers in a poster FrameLayout are selected, where a
 * child counts as selected when it is a TextStickerView or StickerView with its border visible.
 * Most text actions first change the view, then copy its resulting state into a new
 * UndoRedoAllData and push it with PosterConstant.AddUndoReduData, so each entry records the state
 * after the edit. The nudge, flip, shadow, case-toggle, scale and border helpers push nothing.
 * Other helpers switch the visible tab page, or build a draft from
 * PosterConstant.TempWorkDraftSavedArray, merge it by poster id into
 * PosterConstant.WorkDraftSavedArray, save it and broadcast a refresh.
 */
package app.bitmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listener.TextStickerView;
import prefs.PrefsHelper;
import app.sticker2.StickerView;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;
import com.belrotor.postermaker.NewAdded.Modelclass.WorkDraftSavingPojo;
import com.belrotor.postermaker.NewAdded.seekbar.RangeSeekBar;
import com.belrotor.postermaker.editor.R;

import java.util.ArrayList;

/**
 * Every member is static, and callers pass in the poster FrameLayout or the single view to act on.
 * Text stickers report selection through getBorderVisibility() and image stickers through
 * getBorderVisbilty(). When several children have a visible border, every one of them is edited,
 * and each edit pushes its own undo entry.
 */
public class TextStickerEditor {
    /**
     * Last underline state written by toggleUnderline. It is public and static, so one value is
     * shared by every caller and every sticker rather than kept per view. It starts as false.
     */
    public static boolean underlineOn = false;
    /**
     * Flips the underline on each selected text sticker and swaps the button icon to match. With
     * two stickers selected, the icon ends up showing whichever sticker was handled last in child
     * order. Any stored value other than "underline", null included, counts as off, so that
     * sticker becomes underlined.
     */
    public static void toggleUnderline(FrameLayout frameLayout, ImageView underline) {
        int childCount = frameLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = frameLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;
                if (textStickerView.getBorderVisibility()) {
                    // The stored string is read before toggleUnderline() runs, so underlineOn
                    // holds the state before the flip; the branch below therefore writes the
                    // opposite value. Calling equals on the literal keeps a null stored value from
                    // throwing.
                    underlineOn = "underline".equals(textStickerView.getTextunderline());
                    // The view's own toggle runs first. The branch below then sets the stored
                    // string, the stored flag, the static flag and the icon to the opposite of the
                    // state read above.
                    textStickerView.toggleUnderline();
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    // underlineOn is one static flag for the whole class, not per sticker, so it
                    // is reloaded from each sticker's stored value before the toggle. The branch,
                    // the icon and the stored flag then follow that sticker's own state.
                    if (!underlineOn) {
                        // The state before the flip was off, so "underline" is written to both the
                        // entry and the view, the stored flag becomes true, and the selected icon
                        // is shown. For example, a stored "normal" makes underlineOn false here,
                        // so every value flips to underlined.
                        underlineOn = true;
                        undoRedoAllData.setUnderline("underline");
                        textStickerView.setTextunderline("underline");
                        textStickerView.setUnderLineStored(true);
                        underline.setImageResource(R.drawable.ic_poster_texteditor_underline_selection);
                    } else {
                        // The state before the flip was on, so the entry and the view are both set
                        // back to "normal", the stored flag becomes false, and the plain icon is
                        // restored.
                        undoRedoAllData.setUnderline("normal");
                        textStickerView.setTextunderline("normal");
                        underlineOn = false;
                        textStickerView.setUnderLineStored(false);
                        underline.setImageResource(R.drawable.ic_poster_texteditor_underline);
                    }
                    // The snapshot is built after the change, so every field holds the values
                    // after the toggle. The sub key names this particular edit, and
                    // "Text_sticker_All" is the type shared by every text-sticker entry this class
                    // pushes.
                    undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textUnderline");
                    undoRedoAllData.setType("Text_sticker_All");
                    // setAutofitTextRel and setMainview both receive the live view object, so the
                    // entry holds a reference to the sticker itself next to the copied field
                    // values.
                    undoRedoAllData.setAutofitTextRel(textStickerView);
                    undoRedoAllData.setTextInfo(textStickerView.getTextInfo());
                    undoRedoAllData.setUndoRedoId(textStickerView.getId());
                    undoRedoAllData.setTextfilter(textStickerView.getTextfilter());
                    // Color and text are read through getTextInfo(). A selected view whose
                    // getTextInfo() returned null would throw a NullPointerException here.
                    undoRedoAllData.setTextstickercolor(textStickerView.getTextInfo().getTextColor());
                    undoRedoAllData.setTextstcname(textStickerView.getTextInfo().getText());
                    // Width, height and X/Y are the view's laid-out size and position at the
                    // moment of the call, not values taken from TextInfo.
                    undoRedoAllData.setTxtwidth(textStickerView.getWidth());
                    undoRedoAllData.setTxtheight(textStickerView.getHeight());
                    undoRedoAllData.setStcposx(textStickerView.getX());
                    undoRedoAllData.setStcposy(textStickerView.getY());
                    undoRedoAllData.setTxtaligment(textStickerView.getAlignment());
                    undoRedoAllData.setTextbullteing(textStickerView.getBulleting());
                    undoRedoAllData.setROTATION(textStickerView.getRotation());
                    undoRedoAllData.setTextcapt(textStickerView.getSettextcapit());
                    undoRedoAllData.setfontsize(textStickerView.getfontsizetemp());
                    undoRedoAllData.setTextGlitchoffset(textStickerView.getGlithchoffset());
                    undoRedoAllData.setShadow_offset(textStickerView.getshadowoffset_new());
                    undoRedoAllData.setLinespace(textStickerView.getLinespace());
                    undoRedoAllData.setLetterspace(textStickerView.getLetterspace());
                    undoRedoAllData.setTxtfilterColor(textStickerView.getFilterColor());
                    undoRedoAllData.setShadowtransperency(textStickerView.getshadowcolor());
                    undoRedoAllData.setTextopacity(textStickerView.getopacity());
                    undoRedoAllData.setFontstyle(textStickerView.getFontName());
                    undoRedoAllData.setMainview(child);
                    // One entry is pushed for each selected sticker, so an action with three
                    // stickers selected adds three undo entries.
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }
    /**
     * Turns each selected text sticker into a bulleted list with applyBullets() and stores the key
     * "bullet" on the view. The key is also written into the entry. The view changes before the
     * snapshot is taken, so the recorded text and size are those after bulleting.
     */
    public static void applyBullet(FrameLayout frameLayout) {
        int childCount = frameLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = frameLayout.getChildAt(i);

            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;
                if (textStickerView.getBorderVisibility()) {
                    // applyBullets() changes the text, while setBulleting only stores the key.
                    // That stored key is the string the other helpers later copy into their
                    // snapshots through getBulleting().
                    textStickerView.applyBullets();
                    textStickerView.setBulleting("bullet");

                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textbulletedtext");
                    undoRedoAllData.setType("Text_sticker_All");
                    // The key is written here from the literal rather than read back from the
                    // view, and it matches the value stored on the view just above.
                    undoRedoAllData.setTextbullteing("bullet");
                    undoRedoAllData.setAutofitTextRel(textStickerView);
                    undoRedoAllData.setTextInfo(textStickerView.getTextInfo());
                    undoRedoAllData.setUndoRedoId(textStickerView.getId());
                    undoRedoAllData.setTextstickercolor(textStickerView.getTextInfo().getTextColor());
                    undoRedoAllData.setTextstcname(textStickerView.getTextInfo().getText());
                    undoRedoAllData.setTxtwidth(textStickerView.getWidth());
                    undoRedoAllData.setTxtheight(textStickerView.getHeight());
                    undoRedoAllData.setStcposx(textStickerView.getX());
                    undoRedoAllData.setStcposy(textStickerView.getY());
                    undoRedoAllData.setTxtaligment(textStickerView.getAlignment());
                    undoRedoAllData.setROTATION(textStickerView.getRotation());
                    undoRedoAllData.setTextcapt(textStickerView.getSettextcapit());
                    undoRedoAllData.setUnderline(textStickerView.getTextunderline());
                    undoRedoAllData.setfontsize(textStickerView.getfontsizetemp());
                    undoRedoAllData.setTextGlitchoffset(textStickerView.getGlithchoffset());
                    undoRedoAllData.setShadow_offset(textStickerView.getshadowoffset_new());
                    undoRedoAllData.setLinespace(textStickerView.getLinespace());
                    undoRedoAllData.setLetterspace(textStickerView.getLetterspace());
                    undoRedoAllData.setTxtfilterColor(textStickerView.getFilterColor());
                    undoRedoAllData.setShadowtransperency(textStickerView.getshadowcolor());
                    undoRedoAllData.setTextopacity(textStickerView.getopacity());
                    undoRedoAllData.setFontstyle(textStickerView.getFontName());
                    undoRedoAllData.setMainview(child);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Calls resetText() on each selected text sticker and stores the key "normal". This pairs with
     * applyBullet and applyNumberedBullet, which store "bullet" and "numbertxt" in the same field.
     */
    public static void applyNormalBullet(FrameLayout frameLayout) {
        int childCount = frameLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = frameLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;
                if (textStickerView.getBorderVisibility()) {
                    // resetText() runs before the key changes and before the snapshot, so the
                    // recorded text and size are those after the reset.
                    textStickerView.resetText();
                    textStickerView.setBulleting("normal");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textnormaltext");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextbullteing("normal");
                    undoRedoAllData.setAutofitTextRel(textStickerView);
                    undoRedoAllData.setTextInfo(textStickerView.getTextInfo());
                    undoRedoAllData.setUndoRedoId(textStickerView.getId());
                    undoRedoAllData.setTextfilter(textStickerView.getTextfilter());
                    undoRedoAllData.setTextstickercolor(textStickerView.getTextInfo().getTextColor());
                    undoRedoAllData.setTextstcname(textStickerView.getTextInfo().getText());
                    undoRedoAllData.setTxtwidth(textStickerView.getWidth());
                    undoRedoAllData.setTxtheight(textStickerView.getHeight());
                    undoRedoAllData.setStcposx(textStickerView.getX());
                    undoRedoAllData.setStcposy(textStickerView.getY());
                    undoRedoAllData.setTxtaligment(textStickerView.getAlignment());
                    undoRedoAllData.setROTATION(textStickerView.getRotation());
                    undoRedoAllData.setTextcapt(textStickerView.getSettextcapit());
                    undoRedoAllData.setUnderline(textStickerView.getTextunderline());
                    undoRedoAllData.setfontsize(textStickerView.getfontsizetemp());
                    undoRedoAllData.setTextGlitchoffset(textStickerView.getGlithchoffset());
                    undoRedoAllData.setShadow_offset(textStickerView.getshadowoffset_new());
                    undoRedoAllData.setLinespace(textStickerView.getLinespace());
                    undoRedoAllData.setLetterspace(textStickerView.getLetterspace());
                    undoRedoAllData.setTxtfilterColor(textStickerView.getFilterColor());
                    undoRedoAllData.setShadowtransperency(textStickerView.getshadowcolor());
                    undoRedoAllData.setTextopacity(textStickerView.getopacity());
                    undoRedoAllData.setFontstyle(textStickerView.getFontName());
                    undoRedoAllData.setMainview(child);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }


    /**
     * Numbers the lines of each selected text sticker with numberLines() and stores the key
     * "numbertxt". Apart from that view call, the key and the sub key, it follows the same steps
     * as applyBullet.
     */
    public static void applyNumberedBullet(FrameLayout frameLayout) {
        int childCount = frameLayout.getChildCount(); // Get the number of views inside the frameLayout

        for (int i = 0; i < childCount; i++) {
            View child = frameLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;
                if (textStickerView.getBorderVisibility()) {

                    textStickerView.numberLines();
                    textStickerView.setBulleting("numbertxt");

                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textnumberedbulletext");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextbullteing("numbertxt");
                    undoRedoAllData.setAutofitTextRel(textStickerView);
                    undoRedoAllData.setTextInfo(textStickerView.getTextInfo());
                    undoRedoAllData.setUndoRedoId(textStickerView.getId());
                    undoRedoAllData.setTextfilter(textStickerView.getTextfilter());
                    undoRedoAllData.setTextstickercolor(textStickerView.getTextInfo().getTextColor());
                    undoRedoAllData.setTextstcname(textStickerView.getTextInfo().getText());
                    undoRedoAllData.setTxtwidth(textStickerView.getWidth());
                    undoRedoAllData.setTxtheight(textStickerView.getHeight());
                    undoRedoAllData.setStcposx(textStickerView.getX());
                    undoRedoAllData.setStcposy(textStickerView.getY());
                    undoRedoAllData.setTxtaligment(textStickerView.getAlignment());
                    undoRedoAllData.setROTATION(textStickerView.getRotation());
                    undoRedoAllData.setTextcapt(textStickerView.getSettextcapit());
                    undoRedoAllData.setUnderline(textStickerView.getTextunderline());
                    undoRedoAllData.setfontsize(textStickerView.getfontsizetemp());
                    undoRedoAllData.setTextGlitchoffset(textStickerView.getGlithchoffset());
                    undoRedoAllData.setShadow_offset(textStickerView.getshadowoffset_new());
                    undoRedoAllData.setLinespace(textStickerView.getLinespace());
                    undoRedoAllData.setLetterspace(textStickerView.getLetterspace());
                    undoRedoAllData.setTxtfilterColor(textStickerView.getFilterColor());
                    undoRedoAllData.setShadowtransperency(textStickerView.getshadowcolor());
                    undoRedoAllData.setTextopacity(textStickerView.getopacity());
                    undoRedoAllData.setFontstyle(textStickerView.getFontName());
                    undoRedoAllData.setMainview(child);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Shows the tabContentLayout child whose id equals selectedId and sets every other child to
     * GONE. It then gives the tabMenuLayout child whose id equals selectedTabId the selected color
     * and every other child the unselected color. The two ids are matched independently. If no
     * child matches, every page is hidden, or every label gets the unselected color.
     */
    public static void updateTabSelection(Context context, int selectedId, int selectedTabId, RelativeLayout tabContentLayout, LinearLayout tabMenuLayout) {
        // Update visibility of child views in tabContentLayout
        int childCount = tabContentLayout.getChildCount();
        // GONE, rather than INVISIBLE, removes a hidden page from layout, so only the visible page
        // takes up space in the RelativeLayout.
        for (int i = 0; i < childCount; i++) {
            View child = tabContentLayout.getChildAt(i);
            if (selectedId == child.getId()) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }

        // Update the text color in tabMenuLayout
        int menuChildCount = tabMenuLayout.getChildCount();
        for (int i = 0; i < menuChildCount; i++) {
            View child = tabMenuLayout.getChildAt(i);
            // Every child of tabMenuLayout is cast to TextView, so any other view type among them
            // throws ClassCastException.
            TextView textView = (TextView) child;

            if (selectedTabId == child.getId()) {
                // The color is looked up from resources on each pass, using the
                // Resources.getColor(int) form that takes no theme.
                textView.setTextColor(context.getResources().getColor(R.color.style_selected_text_color));
            } else {
                textView.setTextColor(context.getResources().getColor(R.color.style_unselected_text_color));
            }
        }
    }
    /**
     * Runs the same page switch as the first loop of updateTabSelection and leaves tab labels
     * untouched. If selectedId matches no child, every page ends up GONE.
     */
    public static void showChildById(int selectedId, RelativeLayout tabContentLayout) {
        int childCount = tabContentLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = tabContentLayout.getChildAt(i);
            if (selectedId == child.getId()) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }



    /**
     * Sets letter spacing on each selected text sticker to the left thumb's progress divided by 5
     * and records the same value in the entry. For example, progress 25 gives 25 / 5.0F = 5.0.
     * Dividing by a float literal keeps the fraction, so progress 7 gives 1.4 rather than 1.
     */
    public static void applyLetterSpacing(FrameLayout mframeLayout, RangeSeekBar rangeSeekBar) {
        int childCount = mframeLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mframeLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;
                if (textStickerView.getBorderVisibility()) {
                    // The view is tagged with the same sub key the entry uses, before the new
                    // spacing is applied.
                    textStickerView.setSubtype("TEXTSticker_editing_seekbarletterspace");
                    textStickerView.setLetterspace(rangeSeekBar.getLeftSeekBar().getProgress() / 5.0F);
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_seekbarletterspace");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setAutofitTextRel(textStickerView);
                    // The spacing is computed again from the seek bar rather than read back
                    // through getLetterspace(), so the entry keeps the quotient directly.
                    undoRedoAllData.setLetterspace(rangeSeekBar.getLeftSeekBar().getProgress() / 5.0F);
                    undoRedoAllData.setTextInfo(textStickerView.getTextInfo());
                    undoRedoAllData.setUndoRedoId(textStickerView.getId());
                    undoRedoAllData.setTextfilter(textStickerView.getTextfilter());
                    undoRedoAllData.setTextstickercolor(textStickerView.getTextInfo().getTextColor());
                    undoRedoAllData.setTextstcname(textStickerView.getTextInfo().getText());
                    undoRedoAllData.setTxtwidth(textStickerView.getWidth());
                    undoRedoAllData.setTxtheight(textStickerView.getHeight());
                    undoRedoAllData.setStcposx(textStickerView.getX());
                    undoRedoAllData.setStcposy(textStickerView.getY());
                    undoRedoAllData.setTxtaligment(textStickerView.getAlignment());
                    undoRedoAllData.setTextbullteing(textStickerView.getBulleting());
                    undoRedoAllData.setROTATION(textStickerView.getRotation());
                    undoRedoAllData.setTextcapt(textStickerView.getSettextcapit());
                    undoRedoAllData.setUnderline(textStickerView.getTextunderline());
                    undoRedoAllData.setfontsize(textStickerView.getfontsizetemp());
                    undoRedoAllData.setTextGlitchoffset(textStickerView.getGlithchoffset());
                    undoRedoAllData.setShadow_offset(textStickerView.getshadowoffset_new());
                    undoRedoAllData.setLinespace(textStickerView.getLinespace());
                    undoRedoAllData.setTxtfilterColor(textStickerView.getFilterColor());
                    undoRedoAllData.setShadowtransperency(textStickerView.getshadowcolor());
                    undoRedoAllData.setTextopacity(textStickerView.getopacity());
                    undoRedoAllData.setFontstyle(textStickerView.getFontName());
                    undoRedoAllData.setMainview(child);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Works like applyLetterSpacing, but sets line spacing and divides by 2: progress 10 becomes
     * 5.0 and progress 3 becomes 1.5. The view gets the sub key, then the spacing, and then the
     * snapshot stores the computed spacing while reading letter spacing back from the view.
     */
    public static void applyLineSpacing(FrameLayout mframeLayout, RangeSeekBar rangeSeekBar) {
        int childCount = mframeLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = mframeLayout.getChildAt(i);

            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;

                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setSubtype("TEXTSticker_editing_seekbarlinespace");
                    textStickerView.setLinespace(rangeSeekBar.getLeftSeekBar().getProgress() / 2.0F);

                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_seekbarlinespace");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setAutofitTextRel(textStickerView);
                    undoRedoAllData.setLinespace(rangeSeekBar.getLeftSeekBar().getProgress() / 2.0F);
                    undoRedoAllData.setTextInfo(textStickerView.getTextInfo());
                    undoRedoAllData.setUndoRedoId(textStickerView.getId());
                    undoRedoAllData.setTextfilter(textStickerView.getTextfilter());
                    undoRedoAllData.setTextstickercolor(textStickerView.getTextInfo().getTextColor());
                    undoRedoAllData.setTextstcname(textStickerView.getTextInfo().getText());
                    undoRedoAllData.setTxtwidth(textStickerView.getWidth());
                    undoRedoAllData.setTxtheight(textStickerView.getHeight());
                    undoRedoAllData.setStcposx(textStickerView.getX());
                    undoRedoAllData.setStcposy(textStickerView.getY());
                    undoRedoAllData.setTxtaligment(textStickerView.getAlignment());
                    undoRedoAllData.setTextbullteing(textStickerView.getBulleting());
                    undoRedoAllData.setROTATION(textStickerView.getRotation());
                    undoRedoAllData.setTextcapt(textStickerView.getSettextcapit());
                    undoRedoAllData.setUnderline(textStickerView.getTextunderline());
                    undoRedoAllData.setfontsize(textStickerView.getfontsizetemp());
                    undoRedoAllData.setTextGlitchoffset(textStickerView.getGlithchoffset());
                    undoRedoAllData.setShadow_offset(textStickerView.getshadowoffset_new());
                    undoRedoAllData.setLetterspace(textStickerView.getLetterspace());
                    undoRedoAllData.setTxtfilterColor(textStickerView.getFilterColor());
                    undoRedoAllData.setShadowtransperency(textStickerView.getshadowcolor());
                    undoRedoAllData.setTextopacity(textStickerView.getopacity());
                    undoRedoAllData.setFontstyle(textStickerView.getFontName());
                    undoRedoAllData.setMainview(child);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }
    /**
     * Sets a font size factor on each selected text sticker equal to the left thumb's progress
     * divided by 12; for example, progress 24 gives 2.0 and progress 6 gives 0.5. The entry stores
     * this quotient through setTextScaleX, while setfontsize records whatever getfontsizetemp()
     * returns after the change.
     */
    public static void applyFontSizeZoom(FrameLayout mframeLayout, RangeSeekBar rangeSeekBar) {
        int childCount = mframeLayout.getChildCount(); // Get the number of views inside the frameLayout

        for (int i = 0; i < childCount; i++) {
            View child = mframeLayout.getChildAt(i);

            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;

                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setSubtype("TextSticker_editing_Zoomout");
                    // No lower or upper bound is applied here, so progress 0 passes 0.0F to
                    // setProgress_fontsize unchanged.
                    textStickerView.setProgress_fontsize(rangeSeekBar.getLeftSeekBar().getProgress() / 12.0F);

                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setSubKeyundoredo("TextSticker_editing_Zoomout");
                    undoRedoAllData.setAutofitTextRel(textStickerView);
                    undoRedoAllData.setTextScaleX(rangeSeekBar.getLeftSeekBar().getProgress() / 12.0F);
                    undoRedoAllData.setTextInfo(textStickerView.getTextInfo());
                    undoRedoAllData.setUndoRedoId(textStickerView.getId());
                    undoRedoAllData.setTextstickercolor(textStickerView.getTextInfo().getTextColor());
                    undoRedoAllData.setTextstcname(textStickerView.getTextInfo().getText());
                    undoRedoAllData.setTxtwidth(textStickerView.getWidth());
                    undoRedoAllData.setTxtheight(textStickerView.getHeight());
                    undoRedoAllData.setStcposx(textStickerView.getX());
                    undoRedoAllData.setStcposy(textStickerView.getY());
                    undoRedoAllData.setTxtaligment(textStickerView.getAlignment());
                    undoRedoAllData.setTextbullteing(textStickerView.getBulleting());
                    undoRedoAllData.setROTATION(textStickerView.getRotation());
                    undoRedoAllData.setTextcapt(textStickerView.getSettextcapit());
                    undoRedoAllData.setUnderline(textStickerView.getTextunderline());
                    undoRedoAllData.setfontsize(textStickerView.getfontsizetemp());
                    undoRedoAllData.setTextGlitchoffset(textStickerView.getGlithchoffset());
                    undoRedoAllData.setShadow_offset(textStickerView.getshadowoffset_new());
                    undoRedoAllData.setLinespace(textStickerView.getLinespace());
                    undoRedoAllData.setLetterspace(textStickerView.getLetterspace());
                    undoRedoAllData.setTxtfilterColor(textStickerView.getFilterColor());
                    undoRedoAllData.setShadowtransperency(textStickerView.getshadowcolor());
                    undoRedoAllData.setTextopacity(textStickerView.getopacity());
                    undoRedoAllData.setFontstyle(textStickerView.getFontName());
                    undoRedoAllData.setMainview(child);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Moves every selected text or image sticker by one step of the view's own move method.
     * "incrX" moves it right, "decX" left, "incrY" down and "decY" up. Any other string matches
     * nothing. A null direction throws NullPointerException as soon as a selected child is
     * reached. No undo entry is pushed.
     */
    public static void nudgeSelected(String direction, FrameLayout mframeLayout) {
        int childCount = mframeLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = mframeLayout.getChildAt(i);

            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;

                if (textStickerView.getBorderVisibility()) {
                    // The four checks are separate ifs, but the strings all differ, so at most one
                    // move runs per sticker per call. The step size is set inside the view's move
                    // methods.
                    if (direction.equals("incrX")) {
                        textStickerView.moveRight();
                    }
                    if (direction.equals("decX")) {
                        textStickerView.moveLeft();
                    }
                    if (direction.equals("incrY")) {
                        textStickerView.moveDown();
                    }
                    if (direction.equals("decY")) {
                        textStickerView.moveUp();
                    }
                }
            }
            // This is a separate if rather than an else, so every child is also tested against
            // StickerView after the text-sticker check. Image stickers report selection through
            // getBorderVisbilty().
            if (child instanceof StickerView) {
                StickerView resizableStickerView = (StickerView) child;

                if (resizableStickerView.getBorderVisbilty()) {
                    if (direction.equals("incrX")) {
                        resizableStickerView.moveRight();
                    }
                    if (direction.equals("decX")) {
                        resizableStickerView.moveLeft();
                    }
                    if (direction.equals("incrY")) {
                        resizableStickerView.moveDown();
                    }
                    if (direction.equals("decY")) {
                        resizableStickerView.moveUp();
                    }
                }
            }
        }
    }
    /**
     * True when the layout has at least one child of any kind, whether or not it is a sticker.
     */
    public static boolean hasChildren(FrameLayout mframeLayout) {
        return mframeLayout.getChildCount() != 0;
    }

    /**
     * Builds a draft record from the first entry of PosterConstant.TempWorkDraftSavedArray plus
     * the given thumbnail path, poster id and audio path. It then replaces the stored draft that
     * has the same poster id, or appends the record if none matches. Finally it saves the whole
     * list and broadcasts a refresh. The temp list must hold at least one entry, since get(0) on
     * an empty list throws IndexOutOfBoundsException.
     */
    public static void saveWorkDraft(Activity context, String thumbnailPath, String posterId, String audioPath, boolean currentDraftExists) {
        // When the temp list is null, no record is built, but the save and the broadcast at the
        // end still run with whatever PosterConstant.WorkDraftSavedArray already holds.
        if (PosterConstant.TempWorkDraftSavedArray != null) {
            WorkDraftSavingPojo workDraftSavingPojo = new WorkDraftSavingPojo();
            // The poster key, background, aspect ratio, view size and both sticker lists come
            // unchanged from the temp entry. Only the thumbnail, id, share path, music position,
            // audio path, draft type and flags come from other sources.
            workDraftSavingPojo.setPosterkey(PosterConstant.TempWorkDraftSavedArray.get(0).getPosterkey());
            workDraftSavingPojo.setBackgroundPath(PosterConstant.TempWorkDraftSavedArray.get(0).getBackgroundPath());
            workDraftSavingPojo.setBacgroundopacity(PosterConstant.TempWorkDraftSavedArray.get(0).getBacgroundopacity());
            workDraftSavingPojo.setBackgroundcolor(PosterConstant.TempWorkDraftSavedArray.get(0).getBackgroundcolor());
            workDraftSavingPojo.setBackgroundCatType(PosterConstant.TempWorkDraftSavedArray.get(0).getBackgroundCatType());
            workDraftSavingPojo.setThumbnailPath(thumbnailPath);
            workDraftSavingPojo.setPoster_ID(posterId);
            // The share path is set to the same thumbnail path.
            workDraftSavingPojo.setSharePath(thumbnailPath);
            // The music position is read from the preference "MusicSelection", with 0 used when
            // nothing is stored.
            workDraftSavingPojo.setMusicposition(PrefsHelper.getInt(context, "MusicSelection", 0));
            // If PosterUtils.tempPath is not the empty string, it is stored as the audio path and
            // the audioPath argument is ignored. tempPath must not be null, since equals is called
            // on it.
            if (!PosterUtils.tempPath.equals("")) {
                workDraftSavingPojo.setAudioPath(PosterUtils.tempPath);
            } else {
                workDraftSavingPojo.setAudioPath(audioPath);
            }
            // The draft is "ImageType" only when audioPath and tempPath both equal the empty
            // string; a path in either one makes it "VideoType". audioPath must not be null, since
            // equals is called on it.
            if (audioPath.equals("") && PosterUtils.tempPath.equals("")) {
                workDraftSavingPojo.setDraftType("ImageType");
            } else {
                workDraftSavingPojo.setDraftType("VideoType");
            }
            workDraftSavingPojo.setDraftStore(true);
            // The source is always recorded as "ImageEditor", whatever activity is passed in.
            workDraftSavingPojo.setFromActivity("ImageEditor");
            workDraftSavingPojo.setAspectRatiowidth(PosterConstant.TempWorkDraftSavedArray.get(0).getAspectRatiowidth());
            workDraftSavingPojo.setAspectRatioheight(PosterConstant.TempWorkDraftSavedArray.get(0).getAspectRatioheight());
            workDraftSavingPojo.setCurrentviewwidth(PosterConstant.TempWorkDraftSavedArray.get(0).getCurrentviewwidth());
            workDraftSavingPojo.setCurrentviewheight(PosterConstant.TempWorkDraftSavedArray.get(0).getCurrentviewheight());
            workDraftSavingPojo.setPosterkey(PosterConstant.TempWorkDraftSavedArray.get(0).getPosterkey());
            workDraftSavingPojo.setTextStickerArrayList(PosterConstant.TempWorkDraftSavedArray.get(0).getTextStickerArrayList());
            workDraftSavingPojo.setStickerArrayList(PosterConstant.TempWorkDraftSavedArray.get(0).getStickerArrayList());
            // The shared list is replaced by the result of PosterUtils.loadDrafts before merging,
            // so any record matched below comes from that loaded list.
            PosterConstant.WorkDraftSavedArray = PosterUtils.loadDrafts(context);
            if (PosterConstant.WorkDraftSavedArray != null) {
                // Drafts are matched on poster id. The first match is replaced in place, keeping
                // its index, and the loop stops there, so a later record with the same id is left
                // as it is.
                for (int i=0; i< PosterConstant.WorkDraftSavedArray.size(); i++)
                {
                    if (PosterConstant.WorkDraftSavedArray.get(i).getPoster_ID().equals(posterId)) {
                        PosterConstant.WorkDraftSavedArray.set(i, workDraftSavingPojo);
                        // This only reassigns the parameter. Java passes booleans by value, so the
                        // caller's variable is unchanged. A caller that passes true also prevents
                        // the append below, even when no id matched.
                        currentDraftExists = true;
                        break;
                    }
                }
                if (!currentDraftExists) {
                    PosterConstant.WorkDraftSavedArray.add(workDraftSavingPojo);
                }
            } else {
                // With no loaded list, a new ArrayList holding just this draft becomes the shared
                // list.
                PosterConstant.WorkDraftSavedArray = new ArrayList<>();
                PosterConstant.WorkDraftSavedArray.add(workDraftSavingPojo);
            }
            // Current time is set to the list size once the record is already in the list. Because
            // the list holds a reference to the same object, the saved entry carries this value.
            // For example, three loaded drafts plus a new poster id give 4, while replacing an
            // existing draft gives 3.
            workDraftSavingPojo.setCurrenttime(PosterConstant.WorkDraftSavedArray.size());

        }
        PosterUtils.saveDrafts(PosterConstant.WorkDraftSavedArray, context);
        // The broadcast action is the package name followed by ".Poster_refreshment", so only
        // receivers registered for that exact action string receive it.
        context.sendBroadcast(new Intent(context.getPackageName() + ".Poster_refreshment"));

    }
    /**
     * Passes progress unchanged to each selected text sticker's setTextOpacity and tags the view
     * with the opacity sub key. The entry then stores the argument itself as the opacity rather
     * than reading it back through getopacity().
     */
    public static void applyTextOpacity(FrameLayout mframeLayout, float progress) {

        int childCount = mframeLayout.getChildCount(); // Get the number of views inside the frameLayout

        for (int i = 0; i < childCount; i++) {
            View child = mframeLayout.getChildAt(i);

            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;

                if (textStickerView.getBorderVisibility()) {
                    // Opacity is applied before the sub key is set, the reverse of the spacing
                    // helpers. Both steps come before the snapshot, so the entry reflects both.
                    textStickerView.setTextOpacity(progress);
                    textStickerView.setSubtype("TEXTSticker_editing_textOpacity");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textOpacity");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setAutofitTextRel(textStickerView);
                    undoRedoAllData.setTextopacity(progress);
                    undoRedoAllData.setTextInfo(textStickerView.getTextInfo());
                    undoRedoAllData.setUndoRedoId(textStickerView.getId());
                    undoRedoAllData.setTextstickercolor(textStickerView.getTextInfo().getTextColor());
                    undoRedoAllData.setTextfilter(textStickerView.getTextfilter());
                    undoRedoAllData.setTextstcname(textStickerView.getTextInfo().getText());
                    undoRedoAllData.setTxtwidth(textStickerView.getWidth());
                    undoRedoAllData.setTxtheight(textStickerView.getHeight());
                    undoRedoAllData.setStcposx(textStickerView.getX());
                    undoRedoAllData.setStcposy(textStickerView.getY());
                    undoRedoAllData.setTxtaligment(textStickerView.getAlignment());
                    undoRedoAllData.setTextbullteing(textStickerView.getBulleting());
                    undoRedoAllData.setROTATION(textStickerView.getRotation());
                    undoRedoAllData.setTextcapt(textStickerView.getSettextcapit());
                    undoRedoAllData.setUnderline(textStickerView.getTextunderline());
                    undoRedoAllData.setfontsize(textStickerView.getfontsizetemp());
                    undoRedoAllData.setTextGlitchoffset(textStickerView.getGlithchoffset());
                    undoRedoAllData.setShadow_offset(textStickerView.getshadowoffset_new());
                    undoRedoAllData.setLinespace(textStickerView.getLinespace());
                    undoRedoAllData.setLetterspace(textStickerView.getLetterspace());
                    undoRedoAllData.setTxtfilterColor(textStickerView.getFilterColor());
                    undoRedoAllData.setShadowtransperency(textStickerView.getshadowcolor());
                    undoRedoAllData.setFontstyle(textStickerView.getFontName());
                    undoRedoAllData.setMainview(child);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }
    /**
     * Replaces the text of each border-visible text sticker with text and refits the view to it.
     */
    public static void applyTextName(FrameLayout mframeLayout, String text) {
        // For each selected text sticker, the inner loop scans all children again for selected
        // text stickers with the same id, itself included. With unique ids, each sticker is
        // rewritten once. If k selected stickers shared one id, each would be rewritten k times
        // and k × k entries would be pushed. The child count is read again on every pass of both
        // loops.
        if (mframeLayout.getChildCount() != 0) {
            for (int i = 0; i < mframeLayout.getChildCount(); i++) {
                View givenView = mframeLayout.getChildAt(i);
                if (givenView instanceof TextStickerView && ((TextStickerView) givenView).getBorderVisibility()) {
                    for (int j = 0; j < mframeLayout.getChildCount(); j++) {
                        View targetView = mframeLayout.getChildAt(j);
                        if (targetView instanceof TextStickerView && ((TextStickerView) targetView).getBorderVisibility() && targetView.getId() == givenView.getId()) {
                            TextStickerView textStickerView = (TextStickerView) targetView;
                            // setTexts receives the same string for both arguments. fitTextToView
                            // runs after the text is set, so the width and height in the snapshot
                            // are those after refitting.
                            textStickerView.setTexts(text,text);
                            textStickerView.setFontStyleName(text);
                            textStickerView.fitTextToView();
                            UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                            undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textnameedit");
                            undoRedoAllData.setType("Text_sticker_All");
                            undoRedoAllData.setAutofitTextRel(textStickerView);
                            undoRedoAllData.setTextstcname(text);
                            // The color is read from the view's getTextColor(), not from TextInfo
                            // as in the other helpers, and the recorded name is the new text
                            // argument.
                            undoRedoAllData.setTextstickercolor(textStickerView.getTextColor());
                            undoRedoAllData.setTextfilter(textStickerView.getTextfilter());
                            undoRedoAllData.setStcposx(textStickerView.getX());
                            undoRedoAllData.setStcposy(textStickerView.getY());
                            undoRedoAllData.setTxtwidth(textStickerView.getWidth());
                            undoRedoAllData.setTxtheight(textStickerView.getHeight());
                            undoRedoAllData.setTextfilter(textStickerView.getTextfilter());
                            undoRedoAllData.setTextInfo(textStickerView.getTextInfo());
                            undoRedoAllData.setUndoRedoId(textStickerView.getId());
                            undoRedoAllData.setTxtaligment(textStickerView.getAlignment());
                            undoRedoAllData.setTextbullteing(textStickerView.getBulleting());
                            undoRedoAllData.setROTATION(textStickerView.getRotation());
                            undoRedoAllData.setTextcapt(textStickerView.getSettextcapit());
                            undoRedoAllData.setUnderline(textStickerView.getTextunderline());
                            undoRedoAllData.setfontsize(textStickerView.getfontsizetemp());
                            undoRedoAllData.setTextGlitchoffset(textStickerView.getGlithchoffset());
                            undoRedoAllData.setShadow_offset(textStickerView.getshadowoffset_new());
                            undoRedoAllData.setLinespace(textStickerView.getLinespace());
                            undoRedoAllData.setLetterspace(textStickerView.getLetterspace());
                            undoRedoAllData.setTxtfilterColor(textStickerView.getFilterColor());
                            undoRedoAllData.setShadowtransperency(textStickerView.getshadowcolor());
                            undoRedoAllData.setTextopacity(textStickerView.getopacity());
                            undoRedoAllData.setFontstyle(textStickerView.getFontName());
                            undoRedoAllData.setMainview(targetView);
                            PosterConstant.AddUndoReduData(undoRedoAllData);
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors each selected sticker: image stickers through toggleFlipHorizontal() and text
     * stickers through toggleFlip(). Borders stay as they are, unselected children are untouched,
     * and nothing is pushed to the undo stack.
     */
    public static void deselectAllItems(FrameLayout mframeLayout) {
        for (int i=0;i<mframeLayout.getChildCount();i++) {
            View givenView = mframeLayout.getChildAt(i);
            // Because of the else-if, a child that passes the StickerView check is never also
            // handled as a text sticker.
            if (givenView instanceof StickerView) {

                StickerView resizableStickerView = (StickerView) givenView;
                if (resizableStickerView.getBorderVisbilty()) {
                    resizableStickerView.toggleFlipHorizontal();
                }
            } else if (givenView instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) givenView;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.toggleFlip();
                }
            }
        }
    }

    /**
     * Applies PosterUtils.filterPresets[position] to each selected image sticker, and stores the
     * preset, its index and txtFilterID on the view and in an "IMAGE_STICKER_All" entry. Text
     * stickers are skipped. position must be a valid index into filterPresets, or the first
     * selected image sticker throws ArrayIndexOutOfBoundsException.
     */
    public static void applyImageFilter(FrameLayout mframeLayout, String txtFilterID, int position) {
        for (int i = 0; i< mframeLayout.getChildCount(); i++) {
            View givenView = mframeLayout.getChildAt(i);
            if (givenView instanceof StickerView) {
                StickerView resizableStickerView = (StickerView) givenView;
                if (resizableStickerView.getBorderVisbilty()) {

                    // applyColorFilter applies the preset together with txtFilterID. The setters
                    // after it store the preset, its index and the id on the view itself.
                    resizableStickerView.applyColorFilter(PosterUtils.filterPresets[position], txtFilterID);
                    resizableStickerView.setColorFilter(PosterUtils.filterPresets[position]);
                    resizableStickerView.setColorfilterposition(position);
                    resizableStickerView.setCheckforstc(txtFilterID);
                    // The image sticker is given the same sub key "IMAGE_STICKER_effect" as the
                    // entry built next.
                    resizableStickerView.setSubKeyundoredo("IMAGE_STICKER_effect");
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("IMAGE_STICKER_effect");
                    // Size and position come from getComponentInfo(), not from the view's getX or
                    // getWidth as in the text-sticker snapshots of this class.
                    undoRedoAllData.setStickerwidth(resizableStickerView.getComponentInfo().getWidth());
                    undoRedoAllData.setStickerheight(resizableStickerView.getComponentInfo().getHeight());
                    undoRedoAllData.setStcposx(resizableStickerView.getComponentInfo().getPosX());
                    undoRedoAllData.setStcposy(resizableStickerView.getComponentInfo().getPosY());
                    undoRedoAllData.setOpacityseekval(resizableStickerView.getSetOpacityseekval());
                    undoRedoAllData.setType("IMAGE_STICKER_All");
                    undoRedoAllData.setResizableStickerView(resizableStickerView);
                    undoRedoAllData.setComponentInfo(resizableStickerView.getComponentInfo());
                    undoRedoAllData.setUndoRedoId(resizableStickerView.getId());
                    undoRedoAllData.setColorFilter(PosterUtils.filterPresets[position]);
                    undoRedoAllData.setColorfilterposition(position);
                    undoRedoAllData.setCheckforstc(txtFilterID);
                    undoRedoAllData.setMainview(givenView);
                    PosterConstant.AddUndoReduData(undoRedoAllData);

                }
            }
        }
    }

    /**
     * This does not apply the font; it only logs the analytics event and pushes an undo entry with
     * fontStyle as the font. view must be a TextStickerView, or every cast below throws
     * ClassCastException.
     */
    public static void applyFontStyleWithAnalytics(View view, String fontStyle, Activity context) {
        // The analytics event is logged before any cast, so even a view that is not a
        // TextStickerView still logs it before the first cast throws.
        PosterConstant.FirebaseContolAnalytics(context, "Text Font click", "Font Style click name", fontStyle);
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textfontpath");
        undoRedoAllData.setType("Text_sticker_All");
        undoRedoAllData.setAutofitTextRel((TextStickerView) view);
        undoRedoAllData.setFontstyle(fontStyle);
        undoRedoAllData.setTextInfo(((TextStickerView) view).getTextInfo());
        undoRedoAllData.setUndoRedoId(((TextStickerView) view).getId());
        undoRedoAllData.setTextfilter(((TextStickerView) view).getTextfilter());
        undoRedoAllData.setTextstickercolor(((TextStickerView) view).getTextInfo().getTextColor());
        undoRedoAllData.setTextstcname(((TextStickerView) view).getTextInfo().getText());
        undoRedoAllData.setTxtwidth(((TextStickerView) view).getWidth());
        undoRedoAllData.setTxtheight(((TextStickerView) view).getHeight());
        undoRedoAllData.setStcposx(((TextStickerView) view).getX());
        undoRedoAllData.setStcposy(((TextStickerView) view).getY());
        undoRedoAllData.setTxtaligment(((TextStickerView) view).getAlignment());
        undoRedoAllData.setTextbullteing(((TextStickerView) view).getBulleting());
        undoRedoAllData.setROTATION(((TextStickerView) view).getRotation());
        undoRedoAllData.setTextcapt(((TextStickerView) view).getSettextcapit());
        undoRedoAllData.setUnderline(((TextStickerView) view).getTextunderline());
        undoRedoAllData.setfontsize(((TextStickerView) view).getfontsizetemp());
        undoRedoAllData.setTextGlitchoffset(((TextStickerView) view).getGlithchoffset());
        undoRedoAllData.setShadow_offset(((TextStickerView) view).getshadowoffset_new());
        undoRedoAllData.setLinespace(((TextStickerView) view).getLinespace());
        undoRedoAllData.setLetterspace(((TextStickerView) view).getLetterspace());
        undoRedoAllData.setTxtfilterColor(((TextStickerView) view).getFilterColor());
        undoRedoAllData.setShadowtransperency(((TextStickerView) view).getshadowcolor());
        undoRedoAllData.setTextopacity(((TextStickerView) view).getopacity());
        // The font field comes only from the fontStyle argument, because getFontName() is never
        // read in this snapshot.
        undoRedoAllData.setMainview(view);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }
    /**
     * Turns off the border on every text and image sticker, selected or not. Afterwards no child
     * counts as selected for the other helpers until a border is shown again. Children of other
     * types are skipped, and the child count is read again on each pass.
     */
    public static void hideBorders(FrameLayout mframeLayout) {
        int i = 0;
        while (i < mframeLayout.getChildCount()) {
            View givenView = mframeLayout.getChildAt(i);
            if (givenView instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) givenView;
                textStickerView.setBorderVisibility(false);
            }
            if (givenView instanceof StickerView) {
                StickerView resizableStickerView = (StickerView) givenView;
                resizableStickerView.setBorderVisibility(false);

            }
            i++;
        }
    }
    /**
     * Upper-cases each selected text sticker through toUpperCaseManual() and stores the
     * capitalization key "Allcapital" on the view and in the entry. applyFirstCapital,
     * applyFirstLargeCap and applyFirstLargeSmall follow the same steps, each with its own view
     * call and key.
     */
    public static void applyAllCapitals(FrameLayout mframeLayout) {
        int childCount = mframeLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = mframeLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.toUpperCaseManual();
                    textStickerView.setSettextcapit("Allcapital");

                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textAllCharacterCapital");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextcapt("Allcapital");
                    undoRedoAllData.setAutofitTextRel(textStickerView);
                    undoRedoAllData.setTextInfo(textStickerView.getTextInfo());
                    undoRedoAllData.setUndoRedoId(textStickerView.getId());
                    undoRedoAllData.setTextfilter(textStickerView.getTextfilter());
                    undoRedoAllData.setTextstickercolor(textStickerView.getTextInfo().getTextColor());
                    undoRedoAllData.setTextstcname(textStickerView.getTextInfo().getText());
                    undoRedoAllData.setTxtwidth(textStickerView.getWidth());
                    undoRedoAllData.setTxtheight(textStickerView.getHeight());
                    undoRedoAllData.setStcposx(textStickerView.getX());
                    undoRedoAllData.setStcposy(textStickerView.getY());
                    undoRedoAllData.setTxtaligment(textStickerView.getAlignment());
                    undoRedoAllData.setTextbullteing(textStickerView.getBulleting());
                    undoRedoAllData.setROTATION(textStickerView.getRotation());
                    undoRedoAllData.setUnderline(textStickerView.getTextunderline());
                    undoRedoAllData.setfontsize(textStickerView.getfontsizetemp());
                    undoRedoAllData.setTextGlitchoffset(textStickerView.getGlithchoffset());
                    undoRedoAllData.setShadow_offset(textStickerView.getshadowoffset_new());
                    undoRedoAllData.setLinespace(textStickerView.getLinespace());
                    undoRedoAllData.setLetterspace(textStickerView.getLetterspace());
                    undoRedoAllData.setTxtfilterColor(textStickerView.getFilterColor());
                    undoRedoAllData.setShadowtransperency(textStickerView.getshadowcolor());
                    undoRedoAllData.setTextopacity(textStickerView.getopacity());
                    undoRedoAllData.setFontstyle(textStickerView.getFontName());
                    undoRedoAllData.setMainview(child);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Applies fontStyle to each selected text sticker and stores bold and italic flags according
     * to styleType. "bi" sets both, "b" bold only, "ri" italic only, and "r" or any other value
     * sets neither. Every branch passes the same fontStyle to setTextFont, so only the two stored
     * flags differ. styleType must not be null, since equals is called on it.
     */
    public static void applyFontStyle(String fontStyle, FrameLayout mframeLayout, String styleType) {
        int childCount = mframeLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = mframeLayout.getChildAt(i);

            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;

                if (textStickerView.getBorderVisibility()) {
                    // Check for specific style types
                    if (styleType.equals("bi")) {
                        textStickerView.setTextFont(fontStyle);
                        textStickerView.setBoldStored(true);
                        textStickerView.setItalicStored(true); // Apply bold and italic style
                    } else if (styleType.equals("b")) {
                        textStickerView.setTextFont(fontStyle);
                        textStickerView.setBoldStored(true);
                        textStickerView.setItalicStored(false); // Apply bold style
                    } else if (styleType.equals("ri")) {
                        textStickerView.setTextFont(fontStyle);
                        textStickerView.setBoldStored(false);
                        textStickerView.setItalicStored(true); // Apply regular italic style
                    } else if (styleType.equals("r")) {
                        textStickerView.setTextFont(fontStyle);
                        textStickerView.setBoldStored(false);
                        textStickerView.setItalicStored(false); // Apply regular style
                    } else {
                        // The fallback branch sets exactly what "r" sets, so an unknown styleType
                        // leaves the text regular rather than keeping its previous flags.
                        textStickerView.setTextFont(fontStyle);
                        textStickerView.setBoldStored(false);
                        textStickerView.setItalicStored(false); // Default style
                    }

                    // The entry records the fontStyle argument as the font and does not carry the
                    // bold or italic flags stored on the view above.
                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textfontpath");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setFontstyle(fontStyle); // Apply font style
                    undoRedoAllData.setAutofitTextRel(textStickerView);
                    undoRedoAllData.setTextInfo(textStickerView.getTextInfo());
                    undoRedoAllData.setUndoRedoId(textStickerView.getId());
                    undoRedoAllData.setTextfilter(textStickerView.getTextfilter());
                    undoRedoAllData.setTextstickercolor(textStickerView.getTextInfo().getTextColor());
                    undoRedoAllData.setTextstcname(textStickerView.getTextInfo().getText());
                    undoRedoAllData.setTxtwidth(textStickerView.getWidth());
                    undoRedoAllData.setTxtheight(textStickerView.getHeight());
                    undoRedoAllData.setStcposx(textStickerView.getX());
                    undoRedoAllData.setStcposy(textStickerView.getY());
                    undoRedoAllData.setTxtaligment(textStickerView.getAlignment());
                    undoRedoAllData.setTextbullteing(textStickerView.getBulleting());
                    undoRedoAllData.setROTATION(textStickerView.getRotation());
                    undoRedoAllData.setTextcapt(textStickerView.getSettextcapit());
                    undoRedoAllData.setUnderline(textStickerView.getTextunderline());
                    undoRedoAllData.setfontsize(textStickerView.getfontsizetemp());
                    undoRedoAllData.setTextGlitchoffset(textStickerView.getGlithchoffset());
                    undoRedoAllData.setShadow_offset(textStickerView.getshadowoffset_new());
                    undoRedoAllData.setLinespace(textStickerView.getLinespace());
                    undoRedoAllData.setLetterspace(textStickerView.getLetterspace());
                    undoRedoAllData.setTxtfilterColor(textStickerView.getFilterColor());
                    undoRedoAllData.setShadowtransperency(textStickerView.getshadowcolor());
                    undoRedoAllData.setTextopacity(textStickerView.getopacity());
                    undoRedoAllData.setMainview(child); // Set main view
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Calls toggleCase() on each selected text sticker and does nothing else. The stored
     * capitalization key stays as it was, and no undo entry is pushed.
     */
    public static void resetTextTransform(FrameLayout mframeLayout) {
        int childCount = mframeLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = mframeLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.toggleCase();
                }
            }
        }
    }
    /**
     * Centers each selected text sticker with alignCenter() and stores the alignment key "center".
     * The other helpers later copy that key into their snapshots through getAlignment().
     */
    public static void applyCenterAlignment(FrameLayout mframeLayout) {
        int childCount = mframeLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = mframeLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.alignCenter();
                    // The key is stored after alignCenter() runs and before the snapshot, and the
                    // entry also receives "center" directly from the literal.
                    textStickerView.setAlignment("center");

                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textcenterallignment");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTxtaligment("center");
                    undoRedoAllData.setAutofitTextRel(textStickerView);
                    undoRedoAllData.setTextInfo(textStickerView.getTextInfo());
                    undoRedoAllData.setUndoRedoId(textStickerView.getId());
                    undoRedoAllData.setTextfilter(textStickerView.getTextfilter());
                    undoRedoAllData.setTextstickercolor(textStickerView.getTextInfo().getTextColor());
                    undoRedoAllData.setTextstcname(textStickerView.getTextInfo().getText());
                    undoRedoAllData.setTxtwidth(textStickerView.getWidth());
                    undoRedoAllData.setTxtheight(textStickerView.getHeight());
                    undoRedoAllData.setStcposx(textStickerView.getX());
                    undoRedoAllData.setStcposy(textStickerView.getY());
                    undoRedoAllData.setTextbullteing(textStickerView.getBulleting());
                    undoRedoAllData.setROTATION(textStickerView.getRotation());
                    undoRedoAllData.setTextcapt(textStickerView.getSettextcapit());
                    undoRedoAllData.setUnderline(textStickerView.getTextunderline());
                    undoRedoAllData.setfontsize(textStickerView.getfontsizetemp());
                    undoRedoAllData.setTextGlitchoffset(textStickerView.getGlithchoffset());
                    undoRedoAllData.setShadow_offset(textStickerView.getshadowoffset_new());
                    undoRedoAllData.setLinespace(textStickerView.getLinespace());
                    undoRedoAllData.setLetterspace(textStickerView.getLetterspace());
                    undoRedoAllData.setTxtfilterColor(textStickerView.getFilterColor());
                    undoRedoAllData.setShadowtransperency(textStickerView.getshadowcolor());
                    undoRedoAllData.setTextopacity(textStickerView.getopacity());
                    undoRedoAllData.setFontstyle(textStickerView.getFontName());
                    undoRedoAllData.setMainview(child);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }
    /**
     * Capitalizes words through capitalizeWords() on each selected text sticker and stores the key
     * "Firstcapital". The snapshot is taken afterwards, so its text is the capitalized text.
     */
    public static void applyFirstCapital(FrameLayout mframeLayout) {

        int childCount =  mframeLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child =  mframeLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.capitalizeWords();
                    textStickerView.setSettextcapit("Firstcapital");

                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textFirstCharacterCapital");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextcapt("Firstcapital");
                    undoRedoAllData.setAutofitTextRel(textStickerView);
                    undoRedoAllData.setTextInfo(textStickerView.getTextInfo());
                    undoRedoAllData.setUndoRedoId(textStickerView.getId());
                    undoRedoAllData.setTextfilter(textStickerView.getTextfilter());
                    undoRedoAllData.setTextstickercolor(textStickerView.getTextInfo().getTextColor());
                    undoRedoAllData.setTextstcname(textStickerView.getTextInfo().getText());
                    undoRedoAllData.setTxtwidth(textStickerView.getWidth());
                    undoRedoAllData.setTxtheight(textStickerView.getHeight());
                    undoRedoAllData.setStcposx(textStickerView.getX());
                    undoRedoAllData.setStcposy(textStickerView.getY());
                    undoRedoAllData.setTxtaligment(textStickerView.getAlignment());
                    undoRedoAllData.setTextbullteing(textStickerView.getBulleting());
                    undoRedoAllData.setROTATION(textStickerView.getRotation());
                    undoRedoAllData.setUnderline(textStickerView.getTextunderline());
                    undoRedoAllData.setfontsize(textStickerView.getfontsizetemp());
                    undoRedoAllData.setTextGlitchoffset(textStickerView.getGlithchoffset());
                    undoRedoAllData.setShadow_offset(textStickerView.getshadowoffset_new());
                    undoRedoAllData.setLinespace(textStickerView.getLinespace());
                    undoRedoAllData.setLetterspace(textStickerView.getLetterspace());
                    undoRedoAllData.setTxtfilterColor(textStickerView.getFilterColor());
                    undoRedoAllData.setShadowtransperency(textStickerView.getshadowcolor());
                    undoRedoAllData.setTextopacity(textStickerView.getopacity());
                    undoRedoAllData.setFontstyle(textStickerView.getFontName());
                    undoRedoAllData.setMainview(child);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Runs enlargeInitialsUpperCase() on each selected text sticker, stores the key
     * "FirstLargeCap", and pushes an entry with sub key
     * "TEXTSticker_editing_textFirstCharacterLargeCap".
     */
    public static void applyFirstLargeCap(FrameLayout mframeLayout) {
        int childCount = mframeLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = mframeLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.enlargeInitialsUpperCase();
                    textStickerView.setSettextcapit("FirstLargeCap");

                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textFirstCharacterLargeCap");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextcapt("FirstLargeCap");
                    undoRedoAllData.setAutofitTextRel(textStickerView);
                    undoRedoAllData.setTextInfo(textStickerView.getTextInfo());
                    undoRedoAllData.setUndoRedoId(textStickerView.getId());
                    undoRedoAllData.setTextfilter(textStickerView.getTextfilter());
                    undoRedoAllData.setTextstickercolor(textStickerView.getTextInfo().getTextColor());
                    undoRedoAllData.setTextstcname(textStickerView.getTextInfo().getText());
                    undoRedoAllData.setTxtwidth(textStickerView.getWidth());
                    undoRedoAllData.setTxtheight(textStickerView.getHeight());
                    undoRedoAllData.setStcposx(textStickerView.getX());
                    undoRedoAllData.setStcposy(textStickerView.getY());
                    undoRedoAllData.setTxtaligment(textStickerView.getAlignment());
                    undoRedoAllData.setTextbullteing(textStickerView.getBulleting());
                    undoRedoAllData.setROTATION(textStickerView.getRotation());
                    undoRedoAllData.setUnderline(textStickerView.getTextunderline());
                    undoRedoAllData.setfontsize(textStickerView.getfontsizetemp());
                    undoRedoAllData.setTextGlitchoffset(textStickerView.getGlithchoffset());
                    undoRedoAllData.setShadow_offset(textStickerView.getshadowoffset_new());
                    undoRedoAllData.setLinespace(textStickerView.getLinespace());
                    undoRedoAllData.setLetterspace(textStickerView.getLetterspace());
                    undoRedoAllData.setTxtfilterColor(textStickerView.getFilterColor());
                    undoRedoAllData.setShadowtransperency(textStickerView.getshadowcolor());
                    undoRedoAllData.setTextopacity(textStickerView.getopacity());
                    undoRedoAllData.setFontstyle(textStickerView.getFontName());
                    undoRedoAllData.setMainview(child);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    /**
     * Runs enlargeInitialsTitleCase() on each selected text sticker and stores the key
     * "FirstLargesmall", spelled with a lower-case s. That exact string is what getSettextcapit()
     * returns afterwards.
     */
    public static void applyFirstLargeSmall(FrameLayout mframeLayout) {
        int childCount = mframeLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = mframeLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.enlargeInitialsTitleCase();
                    textStickerView.setSettextcapit("FirstLargesmall");

                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textFirstCharacterLargeSmall");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTextcapt("FirstLargesmall");
                    undoRedoAllData.setAutofitTextRel(textStickerView);
                    undoRedoAllData.setTextInfo(textStickerView.getTextInfo());
                    undoRedoAllData.setUndoRedoId(textStickerView.getId());
                    undoRedoAllData.setTextfilter(textStickerView.getTextfilter());
                    undoRedoAllData.setTextstickercolor(textStickerView.getTextInfo().getTextColor());
                    undoRedoAllData.setTextstcname(textStickerView.getTextInfo().getText());
                    undoRedoAllData.setTxtwidth(textStickerView.getWidth());
                    undoRedoAllData.setTxtheight(textStickerView.getHeight());
                    undoRedoAllData.setStcposx(textStickerView.getX());
                    undoRedoAllData.setStcposy(textStickerView.getY());
                    undoRedoAllData.setTxtaligment(textStickerView.getAlignment());
                    undoRedoAllData.setTextbullteing(textStickerView.getBulleting());
                    undoRedoAllData.setROTATION(textStickerView.getRotation());
                    undoRedoAllData.setUnderline(textStickerView.getTextunderline());
                    undoRedoAllData.setfontsize(textStickerView.getfontsizetemp());
                    undoRedoAllData.setTextGlitchoffset(textStickerView.getGlithchoffset());
                    undoRedoAllData.setShadow_offset(textStickerView.getshadowoffset_new());
                    undoRedoAllData.setLinespace(textStickerView.getLinespace());
                    undoRedoAllData.setLetterspace(textStickerView.getLetterspace());
                    undoRedoAllData.setTxtfilterColor(textStickerView.getFilterColor());
                    undoRedoAllData.setShadowtransperency(textStickerView.getshadowcolor());
                    undoRedoAllData.setTextopacity(textStickerView.getopacity());
                    undoRedoAllData.setFontstyle(textStickerView.getFontName());
                    undoRedoAllData.setMainview(child);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }
    /**
     * Performs the same steps as deselectAllItems. Selected image stickers go through
     * toggleFlipHorizontal() and selected text stickers through toggleFlip(), with no border
     * change and no undo entry.
     */
    public static void deselectAllOverlays(FrameLayout mframeLayout) {
        for (int i=0;i<mframeLayout.getChildCount();i++) {
            View givenView = mframeLayout.getChildAt(i);
            if (givenView instanceof StickerView) {

                StickerView resizableStickerView = (StickerView) givenView;
                if (resizableStickerView.getBorderVisbilty()) {
                    resizableStickerView.toggleFlipHorizontal();
                }
            } else if (givenView instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) givenView;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.toggleFlip();
                }
            }
        }
    }



    /**
     * Records an undo entry for fontPath on the given view without applying the font. parentView
     * must be a TextStickerView, or the cast throws ClassCastException before anything is pushed.
     * Apart from logging no analytics event, it records the same fields as
     * applyFontStyleWithAnalytics.
     */
    public static void applyFontPath(String fontPath, View parentView) {
        UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
        undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textfontpath");
        undoRedoAllData.setType("Text_sticker_All");
        // Cast parentView to TextStickerView if it's guaranteed to be one
        TextStickerView textStickerView = (TextStickerView) parentView;

        // Every field below is read from the same cast view, so the entry describes that view as
        // it stands when this method is called.
        undoRedoAllData.setAutofitTextRel(textStickerView);
        undoRedoAllData.setFontstyle(fontPath);
        undoRedoAllData.setTextInfo(textStickerView.getTextInfo());
        undoRedoAllData.setUndoRedoId(textStickerView.getId());
        undoRedoAllData.setTextfilter(textStickerView.getTextfilter());
        undoRedoAllData.setTextstickercolor(textStickerView.getTextInfo().getTextColor());
        undoRedoAllData.setTextstcname(textStickerView.getTextInfo().getText());
        undoRedoAllData.setTxtwidth(textStickerView.getWidth());
        undoRedoAllData.setTxtheight(textStickerView.getHeight());
        undoRedoAllData.setStcposx(textStickerView.getX());
        undoRedoAllData.setStcposy(textStickerView.getY());
        undoRedoAllData.setTxtaligment(textStickerView.getAlignment());
        undoRedoAllData.setTextbullteing(textStickerView.getBulleting());
        undoRedoAllData.setROTATION(textStickerView.getRotation());
        undoRedoAllData.setTextcapt(textStickerView.getSettextcapit());
        undoRedoAllData.setUnderline(textStickerView.getTextunderline());
        undoRedoAllData.setfontsize(textStickerView.getfontsizetemp());
        undoRedoAllData.setTextGlitchoffset(textStickerView.getGlithchoffset());
        undoRedoAllData.setShadow_offset(textStickerView.getshadowoffset_new());
        undoRedoAllData.setLinespace(textStickerView.getLinespace());
        undoRedoAllData.setLetterspace(textStickerView.getLetterspace());
        undoRedoAllData.setTxtfilterColor(textStickerView.getFilterColor());
        undoRedoAllData.setShadowtransperency(textStickerView.getshadowcolor());
        undoRedoAllData.setTextopacity(textStickerView.getopacity());
        undoRedoAllData.setMainview(parentView);
        PosterConstant.AddUndoReduData(undoRedoAllData);
    }
    /**
     * Left-aligns each selected text sticker with alignLeft(), stores "left" as its alignment key,
     * and pushes an entry with sub key "TEXTSticker_editing_textleftallignment".
     */
    public static void applyLeftAlignment(FrameLayout mframeLayout) {
        int childCount = mframeLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = mframeLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.alignLeft();
                    textStickerView.setAlignment("left");

                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textleftallignment");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTxtaligment("left");
                    undoRedoAllData.setAutofitTextRel(textStickerView);
                    undoRedoAllData.setTextInfo(textStickerView.getTextInfo());
                    undoRedoAllData.setUndoRedoId(textStickerView.getId());
                    undoRedoAllData.setTextfilter(textStickerView.getTextfilter());
                    undoRedoAllData.setTextstickercolor(textStickerView.getTextInfo().getTextColor());
                    undoRedoAllData.setTextstcname(textStickerView.getTextInfo().getText());
                    undoRedoAllData.setTxtwidth(textStickerView.getWidth());
                    undoRedoAllData.setTxtheight(textStickerView.getHeight());
                    undoRedoAllData.setStcposx(textStickerView.getX());
                    undoRedoAllData.setStcposy(textStickerView.getY());
                    undoRedoAllData.setTextbullteing(textStickerView.getBulleting());
                    undoRedoAllData.setROTATION(textStickerView.getRotation());
                    undoRedoAllData.setTextcapt(textStickerView.getSettextcapit());
                    undoRedoAllData.setUnderline(textStickerView.getTextunderline());
                    undoRedoAllData.setfontsize(textStickerView.getfontsizetemp());
                    undoRedoAllData.setTextGlitchoffset(textStickerView.getGlithchoffset());
                    undoRedoAllData.setShadow_offset(textStickerView.getshadowoffset_new());
                    undoRedoAllData.setLinespace(textStickerView.getLinespace());
                    undoRedoAllData.setLetterspace(textStickerView.getLetterspace());
                    undoRedoAllData.setTxtfilterColor(textStickerView.getFilterColor());
                    undoRedoAllData.setShadowtransperency(textStickerView.getshadowcolor());
                    undoRedoAllData.setTextopacity(textStickerView.getopacity());
                    undoRedoAllData.setFontstyle(textStickerView.getFontName());
                    undoRedoAllData.setMainview(child);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }

    public static int shiftLeftRightShadow(String direction, FrameLayout mframeLayout,  int leftRightShadowProg) {
        // Adjust progress based on direction

        if (direction.equals(Side.Left.name())) {
            // direction is compared with Side constant names, so it must match "Left" or "Right"
            // exactly, including case. Example: progress 10 with "Left" becomes 5, and with
            // "Right" becomes 15.
            leftRightShadowProg -= 5;
        } else if (direction.equals(Side.Right.name())) {
            leftRightShadowProg += 5;
        }

        // Iterate over all children of the frameLayout
        for (int i = 0; i < mframeLayout.getChildCount(); i++) {
            // The adjusted value is applied to every selected text and image sticker and then
            // returned for the caller to keep. No bounds are applied, so repeated left shifts go
            // negative. Any other direction string returns the value unchanged but still applies
            // it again. No undo entry is pushed.
            View child = mframeLayout.getChildAt(i);

            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;

                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setLeftRightShadow(leftRightShadowProg);
                }
            } else if (child instanceof StickerView) {
                StickerView resizableStickerView = (StickerView) child;

                if (resizableStickerView.getBorderVisbilty()) {
                    resizableStickerView.setLeftRightShadow(leftRightShadowProg);
                }
            }
        }

        return leftRightShadowProg;
    }
    /**
     * Passes progress unchanged to applySpacedText on each selected text sticker. Unlike
     * applyLetterSpacing, it sets no sub key and pushes no undo entry.
     */
    public static void applyTextWidthScale(float progress, FrameLayout mframeLayout) {
        int childCount = mframeLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = mframeLayout.getChildAt(i);

            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;

                if (textStickerView.getBorderVisibility()) {
                    textStickerView.applySpacedText(progress);
                }
            }
        }
    }
    /**
     * Passes progress unchanged to the view's applyLineSpacing on each selected text sticker.
     * Unlike this class's seek-bar applyLineSpacing, there is no division, no sub key and no undo
     * entry.
     */
    public static void applyTextHeightScale(float progress, FrameLayout mframeLayout) {
        int childCount = mframeLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = mframeLayout.getChildAt(i);

            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;

                if (textStickerView.getBorderVisibility()) {
                    textStickerView.applyLineSpacing(progress);
                }
            }
        }
    }


    /**
     * Calls alignEnd() on each selected text sticker and stores the alignment key "right", with
     * sub key "TEXTSticker_editing_textrightallignment" on the entry.
     */
    public static void applyRightAlignment(FrameLayout mframeLayout) {
        int childCount = mframeLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = mframeLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.alignEnd();
                    textStickerView.setAlignment("right");

                    UndoRedoAllData undoRedoAllData = new UndoRedoAllData();
                    undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textrightallignment");
                    undoRedoAllData.setType("Text_sticker_All");
                    undoRedoAllData.setTxtaligment("right");
                    undoRedoAllData.setAutofitTextRel(textStickerView);
                    undoRedoAllData.setTextInfo(textStickerView.getTextInfo());
                    undoRedoAllData.setUndoRedoId(textStickerView.getId());
                    undoRedoAllData.setTextfilter(textStickerView.getTextfilter());
                    undoRedoAllData.setTextstickercolor(textStickerView.getTextInfo().getTextColor());
                    undoRedoAllData.setTextstcname(textStickerView.getTextInfo().getText());
                    undoRedoAllData.setTxtwidth(textStickerView.getWidth());
                    undoRedoAllData.setTxtheight(textStickerView.getHeight());
                    undoRedoAllData.setStcposx(textStickerView.getX());
                    undoRedoAllData.setStcposy(textStickerView.getY());
                    undoRedoAllData.setTextbullteing(textStickerView.getBulleting());
                    undoRedoAllData.setROTATION(textStickerView.getRotation());
                    undoRedoAllData.setTextcapt(textStickerView.getSettextcapit());
                    undoRedoAllData.setUnderline(textStickerView.getTextunderline());
                    undoRedoAllData.setfontsize(textStickerView.getfontsizetemp());
                    undoRedoAllData.setTextGlitchoffset(textStickerView.getGlithchoffset());
                    undoRedoAllData.setShadow_offset(textStickerView.getshadowoffset_new());
                    undoRedoAllData.setLinespace(textStickerView.getLinespace());
                    undoRedoAllData.setLetterspace(textStickerView.getLetterspace());
                    undoRedoAllData.setTxtfilterColor(textStickerView.getFilterColor());
                    undoRedoAllData.setShadowtransperency(textStickerView.getshadowcolor());
                    undoRedoAllData.setTextopacity(textStickerView.getopacity());
                    undoRedoAllData.setFontstyle(textStickerView.getFontName());
                    undoRedoAllData.setMainview(child);
                    PosterConstant.AddUndoReduData(undoRedoAllData);
                }
            }
        }
    }
    /**
     * Sets the shadow color on every selected sticker, through setTextShadowColor for text and
     * setImageShadowColor for images. No undo entry is pushed.
     */
    public static void applyShadowColor(int color, FrameLayout mframeLayout) {
        int childCount = mframeLayout.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = mframeLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setTextShadowColor(color);
                }
            }else if (child instanceof StickerView) {
                StickerView resizableStickerView = (StickerView) child;
                if (resizableStickerView.getBorderVisbilty()) {
                    resizableStickerView.setImageShadowColor(color);
                }
            }
        }
    }

    /**
     * Sets txtColor on each selected text sticker. An undo entry is pushed only when apply is
     * true, so a call with apply false changes the color and leaves no history.
     */
    public static void applyTextColor(int txtColor, FrameLayout mframeLayout, boolean apply) {
        int childCount = mframeLayout.getChildCount();
        // The variable is declared outside the loop, but a new object is created for each selected
        // sticker, so stickers never share an entry.
        UndoRedoAllData undoRedoAllData;

        for (int i = 0; i < childCount; i++) {
            View child = mframeLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setTextColor(txtColor);

                    if (apply) {
                        undoRedoAllData = new UndoRedoAllData();
                        undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textcolor");
                        undoRedoAllData.setType("Text_sticker_All");
                        undoRedoAllData.setAutofitTextRel(textStickerView);
                        // The color is recorded from the argument rather than read back from the
                        // view.
                        undoRedoAllData.setTextstickercolor(txtColor);
                        undoRedoAllData.setTextInfo(textStickerView.getTextInfo());
                        undoRedoAllData.setUndoRedoId(textStickerView.getId());
                        undoRedoAllData.setTextfilter(textStickerView.getTextfilter());
                        undoRedoAllData.setTextstcname(textStickerView.getTextInfo().getText());
                        undoRedoAllData.setTxtwidth(textStickerView.getWidth());
                        undoRedoAllData.setTxtheight(textStickerView.getHeight());
                        undoRedoAllData.setStcposx(textStickerView.getX());
                        undoRedoAllData.setStcposy(textStickerView.getY());
                        undoRedoAllData.setTxtaligment(textStickerView.getAlignment());
                        undoRedoAllData.setTextbullteing(textStickerView.getBulleting());
                        undoRedoAllData.setROTATION(textStickerView.getRotation());
                        undoRedoAllData.setTextcapt(textStickerView.getSettextcapit());
                        undoRedoAllData.setUnderline(textStickerView.getTextunderline());
                        undoRedoAllData.setfontsize(textStickerView.getfontsizetemp());
                        undoRedoAllData.setTextGlitchoffset(textStickerView.getGlithchoffset());
                        undoRedoAllData.setShadow_offset(textStickerView.getshadowoffset_new());
                        undoRedoAllData.setLinespace(textStickerView.getLinespace());
                        undoRedoAllData.setLetterspace(textStickerView.getLetterspace());
                        undoRedoAllData.setTxtfilterColor(textStickerView.getFilterColor());
                        undoRedoAllData.setShadowtransperency(textStickerView.getshadowcolor());
                        undoRedoAllData.setTextopacity(textStickerView.getopacity());
                        undoRedoAllData.setFontstyle(textStickerView.getFontName());
                        undoRedoAllData.setMainview(child);
                        PosterConstant.AddUndoReduData(undoRedoAllData);
                    }
                }
            }
        }
    }

    /**
     * Same as applyTextColor, except that the snapshot takes position and size from getTextInfo()
     * instead of from the view's getX, getY, getWidth and getHeight. Choosing between the two
     * methods decides which of those sources the entry holds.
     */
    public static void applyTextColorWithInfo(int txtColor, FrameLayout mframeLayout, boolean apply) {
        int childCount = mframeLayout.getChildCount();
        UndoRedoAllData undoRedoAllData;

        for (int i = 0; i < childCount; i++) {
            View child = mframeLayout.getChildAt(i);
            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;
                if (textStickerView.getBorderVisibility()) {
                    textStickerView.setTextColor(txtColor);

                    if (apply) {
                        undoRedoAllData = new UndoRedoAllData();
                        undoRedoAllData.setSubKeyundoredo("TEXTSticker_editing_textcolor");
                        undoRedoAllData.setType("Text_sticker_All");
                        undoRedoAllData.setAutofitTextRel(textStickerView);
                        undoRedoAllData.setTextstickercolor(txtColor);
                        undoRedoAllData.setTextstcname(textStickerView.getTextInfo().getText());
                        undoRedoAllData.setTextInfo(textStickerView.getTextInfo());

                        undoRedoAllData.setTextfilter(textStickerView.getTextfilter());
                        // These four values come from TextInfo, and the view's current layout is
                        // not consulted.
                        undoRedoAllData.setStcposx(textStickerView.getTextInfo().getPosX());
                        undoRedoAllData.setStcposy(textStickerView.getTextInfo().getPosY());
                        undoRedoAllData.setTxtwidth(textStickerView.getTextInfo().getWidth());
                        undoRedoAllData.setTxtheight(textStickerView.getTextInfo().getHeight());
                        undoRedoAllData.setTxtaligment(textStickerView.getAlignment());
                        undoRedoAllData.setTextbullteing(textStickerView.getBulleting());
                        undoRedoAllData.setROTATION(textStickerView.getRotation());
                        undoRedoAllData.setTextcapt(textStickerView.getSettextcapit());
                        undoRedoAllData.setUnderline(textStickerView.getTextunderline());
                        undoRedoAllData.setfontsize(textStickerView.getfontsizetemp());
                        undoRedoAllData.setTextGlitchoffset(textStickerView.getGlithchoffset());
                        undoRedoAllData.setShadow_offset(textStickerView.getshadowoffset_new());
                        undoRedoAllData.setLinespace(textStickerView.getLinespace());
                        undoRedoAllData.setLetterspace(textStickerView.getLetterspace());
                        undoRedoAllData.setTxtfilterColor(textStickerView.getFilterColor());
                        undoRedoAllData.setShadowtransperency(textStickerView.getshadowcolor());
                        undoRedoAllData.setTextopacity(textStickerView.getopacity());
                        undoRedoAllData.setFontstyle(textStickerView.getFontName());
                        undoRedoAllData.setUndoRedoId(textStickerView.getId());

                        undoRedoAllData.setMainview(child);
                        PosterConstant.AddUndoReduData(undoRedoAllData);
                    }
                }
            }
        }
    }

    public static int shiftTopBottomShadow(String direction, FrameLayout mframeLayout, int topBottomShadowProg) {
        // Adjust progress based on direction

        if (direction.equals(Side.TOP.name())) {
            // "TOP" is matched against Side.TOP in upper case and subtracts 5, while "Bottom" adds
            // 5; for example, 0 becomes -5 or 5. Any other string leaves the value as it is, but
            // it is still applied again below.
            topBottomShadowProg -= 5;
        } else if (direction.equals(Side.Bottom.name())) {
            topBottomShadowProg += 5;
        }

        // Iterate over all children of the frameLayout
        for (int i = 0; i < mframeLayout.getChildCount(); i++) {
            View child = mframeLayout.getChildAt(i);

            if (child instanceof TextStickerView) {
                TextStickerView textStickerView = (TextStickerView) child;

                if (textStickerView.getBorderVisibility()) {
                    // As with the horizontal shift, no undo entry is pushed and no range is
                    // enforced, and the caller must store the returned value for the next call.
                    textStickerView.setTopBottomShadow(topBottomShadowProg);
                }
            } else if (child instanceof StickerView) {
                StickerView resizableStickerView = (StickerView) child;

                if (resizableStickerView.getBorderVisbilty()) {
                    resizableStickerView.setTopBottomShadow(topBottomShadowProg);
                }
            }
        }

        return topBottomShadowProg;
    }

}
