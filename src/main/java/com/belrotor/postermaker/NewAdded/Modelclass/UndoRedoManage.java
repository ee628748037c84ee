/*
 * Undoes and redoes poster edits by moving UndoRedoAllData entries between two shared static
 * lists, PosterConstant.undoArray and PosterConstant.reduArray, and redrawing text stickers, image
 * stickers or the background. undoData pairs the newest undo entry with the nearest earlier entry
 * that has the same undo id. It then reapplies that earlier entry's values for the edit named by
 * the newest entry's sub key; if no such entry exists, it hides the element. redoData moves the
 * newest redo entry back and reapplies its own values, or shows a hidden element again. Both
 * methods write static views of PosterMakerEditorActivity or ImageEditorActivity.
 */
package com.belrotor.postermaker.NewAdded.Modelclass;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.belrotor.postermaker.NewAdded.Activity.PosterMakerEditorActivity;
import com.belrotor.postermaker.activity.ImageEditorActivity;
import com.belrotor.postermaker.editor.R;
import com.belrotor.postermaker.model.ComponentInfo;

import app.bitmap.PosterUtils;
import app.bitmap.StickerUtils;
import app.listener.TextInfo;
import app.listener.TextStickerView;

import app.sticker2.StickerView;

/**
 * Has only static methods and keeps no state of its own. Both lists live in PosterConstant, so
 * every caller shares them. An undo or redo moves the same entry object from one list to the
 * other; it is never copied.
 */
public class UndoRedoManage {

    /**
     * Undoes exactly one entry per call, the last one in undoArray. Past the early return, the
     * newest entry always leaves undoArray and goes to the end of reduArray, either in a matching
     * branch or in the fallback after the loop. redoData therefore finds it as the next thing to
     * redo. The sized argument works as a floor for the undo list.
     */
    public static void undoData(Activity activity, int sized, int size) {
        // The test is exact equality, so a list of exactly sized entries is left alone. Past this
        // point the list must hold at least one entry, because the fallback reads index size - 1.
        // With an empty list and a sized other than 0, that read throws IndexOutOfBoundsException.
        if (PosterConstant.undoArray.size() == sized) {
            return;
        }

        // Set to true when a branch finds an earlier entry with the same undo id and restores from
        // it. While it stays false, the newest entry counts as the first record of its element,
        // and the block after the loop hides the element instead of changing it.
        boolean stickerexist = false;
        // Look back for an earlier state of the same element and restore it
        for (int j = PosterConstant.undoArray.size() - 2; j >= 0; j--) {
            // Each pass pairs the newest entry, the state after the edit, with entry j, walking
            // from the second-newest entry down to index 0. Every branch breaks on a match, so the
            // nearest earlier state wins. Example: with [A1, B1, A2] and A2 newest, j=1 holds B1
            // and is skipped on id, and j=0 holds A1 and supplies A2's earlier values. With a
            // single entry the loop starts at j=-1 and never runs.
            UndoRedoAllData undoRedoAllData = PosterConstant.undoArray.get(PosterConstant.undoArray.size() - 1);
            UndoRedoAllData undoRedoAllData1 = PosterConstant.undoArray.get(j);


            // Only the newest entry's type picks the branch; entry j is compared by undo id alone.
            // A text entry matches only when its main view is a TextStickerView. A text-typed
            // entry with another kind of view never matches, so the search runs out and the
            // fallback handles it.
            if (undoRedoAllData.getType().equals("Text_sticker_All")) {

                if (undoRedoAllData.getMainview() instanceof TextStickerView && undoRedoAllData.getUndoRedoId() == undoRedoAllData1.getUndoRedoId()) {
                    // The newest entry goes onto reduArray before any view changes, and it keeps
                    // its after-edit values for redoData to reapply. Entry j stays in undoArray,
                    // so it becomes the base for the next undo of this element.
                    PosterConstant.reduArray.add(undoRedoAllData);
                    if (undoRedoAllData.getSubKeyundoredo() !=
                            null && undoRedoAllData.getSubKeyundoredo().equals("Text_sticker_position")) {
                        // A text move is undone by placing the text back at the earlier entry's x
                        // and y; size, text and style are left as they are.
                        undoRedoAllData.getAutofitTextRel().setPosition(undoRedoAllData1.getStcposx(), undoRedoAllData1.getStcposy());


                    } else if ("Sticker_layer_order".equals(undoRedoAllData.getSubKeyundoredo())) {
                        // A layer move keeps its own index from before the move.
                        StickerUtils.moveToLayer(undoRedoAllData.getMainview(), undoRedoAllData.getLayerIndexBefore());
                    } else if ("Sticker_lock".equals(undoRedoAllData.getSubKeyundoredo())) {
                        // Lock stores no value, so undo and redo run the same toggle. Applying it
                        // once reverses the recorded lock change, and applying it again on redo
                        // restores it. Undo and redo calls for this entry must stay paired for the
                        // lock state to end up right.
                        StickerUtils.toggleLock(undoRedoAllData.getMainview());
                    } else if (undoRedoAllData.getSubKeyundoredo() !=
                            null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textdelete")) {
                        // A deleted text comes back by adding the earlier entry's view to the
                        // sticker container of the editor passed in. The static container and that
                        // view must both be non-null. Redo of the same entry removes the view
                        // again.
                        if (activity instanceof PosterMakerEditorActivity
                                && PosterMakerEditorActivity.stickerContainer !=
                                null && undoRedoAllData1.getAutofitTextRel() != null) {
                            PosterMakerEditorActivity.stickerContainer.addView
                                    (undoRedoAllData1.getAutofitTextRel());
                        }
                        if (activity instanceof ImageEditorActivity
                                && ImageEditorActivity.stickerContainer !=
                                null && undoRedoAllData1.getAutofitTextRel() != null) {
                            ImageEditorActivity.stickerContainer.addView
                                    (undoRedoAllData1.getAutofitTextRel());
                        }
                    } else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("Copy_Text")) {
                        // Undoing a copy removes the copied view, taken from the earlier entry
                        // with the same id, from the container of the editor passed in. Redo adds
                        // the same view back.
                        if (activity instanceof PosterMakerEditorActivity && PosterMakerEditorActivity.stickerContainer != null && undoRedoAllData1.getAutofitTextRel() != null) {
                            PosterMakerEditorActivity.stickerContainer.removeView(undoRedoAllData1.getAutofitTextRel());
                        }
                        if (activity instanceof ImageEditorActivity && ImageEditorActivity.stickerContainer != null && undoRedoAllData1.getAutofitTextRel() != null) {
                            ImageEditorActivity.stickerContainer.removeView(undoRedoAllData1.getAutofitTextRel());
                        }
                    } else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TextSticker_editing_Resizestc")) {

                        // Both the bounds and the TextInfo are restored. setPositionAndSize moves and sizes
                        // the view, and applyTextInfo(textInfo, false) then applies the earlier
                        // size and position to the text as well.
                        undoRedoAllData.getAutofitTextRel().setPositionAndSize(undoRedoAllData1.getStcposx(), undoRedoAllData1.getStcposy(), undoRedoAllData1.getTxtwidth(),
                                undoRedoAllData1.getTxtheight());

                        // The TextInfo is read from the earlier entry's view, and its width,
                        // height, x and y are overwritten with the earlier stored numbers. It is
                        // then handed to the newest entry's view. Any other field that TextInfo
                        // holds is applied along with it.
                        TextInfo textInfo = undoRedoAllData1.getAutofitTextRel().getTextInfo();
                        // Ensure dimensions match the moved/resized view

                        textInfo.setWidth(undoRedoAllData1.getTxtwidth());
                        textInfo.setHeight(undoRedoAllData1.getTxtheight());
                        textInfo.setPosX(undoRedoAllData1.getStcposx());
                        textInfo.setPosY(undoRedoAllData1.getStcposy());

                        undoRedoAllData.getAutofitTextRel().applyTextInfo(textInfo, false);

                    } else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TextSticker_editing_Zoomout")) {
                        // Zoom is undone by passing the earlier entry's horizontal text scale to
                        // setZoomInOut; position and box size are not touched in this branch.
                        undoRedoAllData.getAutofitTextRel().setZoomInOut(undoRedoAllData1.getTextScaleX());
                    } else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textcolor")) {

                        // Colour, font and opacity undo each copy one stored value from the
                        // earlier entry straight onto the view, with no extra layout step.
                        undoRedoAllData.getAutofitTextRel().setTextColor(undoRedoAllData1.getTextstickercolor());
                    } else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textfontpath")) {
                        // The font is restored from the earlier entry's stored font style,
                        // whatever form getFontstyle holds it in, and passed to setTextFont
                        // unchanged.
                        undoRedoAllData.getAutofitTextRel().setTextFont(undoRedoAllData1.getFontstyle());
                    } else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textnameedit")) {
                        // The earlier stored text is passed as both arguments of setTexts. The
                        // TextInfo is then rebuilt with the earlier size and position and applied,
                        // in the same order as the resize branch, so the edited text gets its
                        // earlier box back as well.
                        undoRedoAllData.getAutofitTextRel().setTexts(undoRedoAllData1.getTextstcname(), undoRedoAllData1.getTextstcname());
                        TextInfo textInfo = undoRedoAllData1.getAutofitTextRel().getTextInfo();
                        // Ensure dimensions match the moved/resized view

                        textInfo.setWidth(undoRedoAllData1.getTxtwidth());
                        textInfo.setHeight(undoRedoAllData1.getTxtheight());
                        textInfo.setPosX(undoRedoAllData1.getStcposx());
                        textInfo.setPosY(undoRedoAllData1.getStcposy());

                        undoRedoAllData.getAutofitTextRel().applyTextInfo(textInfo, false);

                    } else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textOpacity")) {
                        // Opacity undo applies the earlier entry's stored text opacity directly;
                        // no other style field is reapplied.
                        undoRedoAllData.getAutofitTextRel().setTextOpacity(
                                undoRedoAllData1.getTextopacity());
                    }else if (undoRedoAllData.getSubKeyundoredo()
                            != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textrightallignment")
                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textcenterallignment")
                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textparagraphallignment")
                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textleftallignment")) {

                        // The alignment word from the earlier entry is stored on the view first,
                        // and the chain below runs the layout call for it. Only "left", "right",
                        // "paragraph" and "center" trigger a call: "right" uses alignEnd and
                        // "paragraph" uses refreshText. Any other word is stored but no layout
                        // call runs.
                        undoRedoAllData.getAutofitTextRel().setAlignment(undoRedoAllData1.getTxtaligment());

                        if (undoRedoAllData1.getTxtaligment().equals("left")) {
                            undoRedoAllData.getAutofitTextRel().alignLeft();
                        } else if (undoRedoAllData1.getTxtaligment().equals("right")) {
                            undoRedoAllData.getAutofitTextRel().alignEnd();
                        } else if (undoRedoAllData1.getTxtaligment().equals("paragraph")) {
                            undoRedoAllData.getAutofitTextRel().refreshText();
                        } else if (undoRedoAllData1.getTxtaligment().equals("center")) {
                            undoRedoAllData.getAutofitTextRel().alignCenter();
                        }

                    } else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textbulletedtext")
                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textnumberedbulletext")
                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textnormaltext")) {
                        // List style follows the same pattern: setBulleting stores the earlier
                        // word, then "bullet", "numbertxt" or "normal" selects applyBullets,
                        // numberLines or resetText. Any other word is stored only.
                        undoRedoAllData.getAutofitTextRel().setBulleting(undoRedoAllData1.getTextbullteing());
                        if (undoRedoAllData1.getTextbullteing().equals("bullet")) {
                            undoRedoAllData.getAutofitTextRel().applyBullets();
                        } else if (undoRedoAllData1.getTextbullteing().equals("numbertxt")) {
                            undoRedoAllData.getAutofitTextRel().numberLines();
                        } else if (undoRedoAllData1.getTextbullteing().equals("normal")) {
                            undoRedoAllData.getAutofitTextRel().resetText();
                        }

                    }else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textFirstCharacterLargeSmall")
                            || undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textFirstCharacterLargeCap") ||
                            undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textAllCharacterCapital") ||
                            undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textFirstCharacterCapital")) {
                        // The earlier case word is stored with setSettextcapit and then selects
                        // one of four transforms. Unlike the alignment and bullet branches, a word
                        // outside the list still changes the view: the final else puts back the
                        // earlier stored text through setTexts.
                        undoRedoAllData.getAutofitTextRel().setSettextcapit(undoRedoAllData1.getTextcapt());
                        if (undoRedoAllData1.getTextcapt().equals("Firstcapital")) {
                            undoRedoAllData.getAutofitTextRel().capitalizeWords();
                        } else if (undoRedoAllData1.getTextcapt().equals("Allcapital")) {
                            undoRedoAllData.getAutofitTextRel().toUpperCaseManual();
                        } else if (undoRedoAllData1.getTextcapt().equals("FirstLargeCap")) {
                            undoRedoAllData.getAutofitTextRel().enlargeInitialsUpperCase();
                        } else if (undoRedoAllData1.getTextcapt().equals("FirstLargesmall")) {
                            undoRedoAllData.getAutofitTextRel().enlargeInitialsTitleCase();
                        } else {
                            // The fallback passes the earlier entry's stored text as both
                            // arguments, just as the text edit branch does.
                            undoRedoAllData.getAutofitTextRel().setTexts(undoRedoAllData1.getTextstcname(), undoRedoAllData1.getTextstcname());
                        }
                    } else   if (undoRedoAllData.getSubKeyundoredo() !=
                            null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_texteffectnormal")
                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_texteffectglow")
                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_texteffectborder") ||
                            undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_texteffectSplic")
                            || undoRedoAllData.getSubKeyundoredo().
                            equals("TEXTSticker_editing_texteffectecho") || undoRedoAllData.getSubKeyundoredo()
                            .equals("TEXTSticker_editing_texteffectShadow")||undoRedoAllData.getSubKeyundoredo().
                            equals("TEXTSticker_editing_texteffectGlitch")||undoRedoAllData.getSubKeyundoredo().
                            equals("TEXTSticker_editing_texteffectNeon")) {
                        // The effect is restored only when the earlier entry stores a filter name.
                        // With null, this branch changes nothing, but the newest entry still moves
                        // to reduArray and counts as restored. setTextfilter stores the name
                        // before the preset call draws it.
                        if (undoRedoAllData1.getTextfilter() != null) {
                            undoRedoAllData.getAutofitTextRel().setTextfilter(undoRedoAllData1.getTextfilter());
                            if (undoRedoAllData1.getTextfilter().equals("normal")) {
                                undoRedoAllData.getAutofitTextRel().resetShadow();
                            } else if (undoRedoAllData1.getTextfilter().equals("glow")) {
                                undoRedoAllData.getAutofitTextRel().applyGlow();
                            } else if (undoRedoAllData1.getTextfilter().equals("border")) {
                                undoRedoAllData.getAutofitTextRel().showBorder();
                            } else if (undoRedoAllData1.getTextfilter().equals("splic")) {
                                // The value "splic" is drawn by applySplicPreset, while "echo" goes
                                // to applyGlitchPreset. redoData maps both names the same way.
                                undoRedoAllData.getAutofitTextRel().applySplicPreset();

                                // The splic state is rebuilt with a fixed echo base of 10f. Any
                                // splic offset set after the earlier entry is not carried over, so
                                // returning to the plain splic state always gives a base of 10.
                                undoRedoAllData.getAutofitTextRel().applyEchoBase(10f);
                            } else if (undoRedoAllData1.getTextfilter().equals("echo")) {
                                undoRedoAllData.getAutofitTextRel().applyGlitchPreset();

                                // The echo state is rebuilt the same way, with a fixed echo shadow
                                // of 10f after the preset call.
                                undoRedoAllData.getAutofitTextRel().applyEchoShadow(10f);
                            }else if (undoRedoAllData1.getTextfilter().equals("glitch")) {
                                // Glitch is drawn from two colours: the resource colour
                                // R.color.Glitchcommon and the earlier entry's stored glitch
                                // colour. Choosing the glitch effect and picking a glitch colour
                                // both end in this same call.
                                undoRedoAllData.getAutofitTextRel().applyGlobalLayoutShadow(activity.getResources().getColor(R.color.Glitchcommon),undoRedoAllData1.getTxtfilterGlitchcolor());
                            } else if (undoRedoAllData1.getTextfilter().equals("neon")) {
                                undoRedoAllData.getAutofitTextRel().applyNeonPreset();
                            }else if (undoRedoAllData1.getTextfilter().equals("shadow")) {
                                undoRedoAllData.getAutofitTextRel().applyShadowPreset();
                            }


                            else {
                                // A filter name outside the listed ones falls back to resetShadow,
                                // the same call as "normal".
                                undoRedoAllData.getAutofitTextRel().resetShadow();
                            }
                        }
                    }
                    else if (undoRedoAllData.getSubKeyundoredo() !=
                            null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_GlitchAdjust_glitch_pink_selected")
                            || undoRedoAllData.getSubKeyundoredo().equals("TextFilter_GlitchAdjust_glitch_red_selected")
                            || undoRedoAllData.getSubKeyundoredo().equals("TextFilter_GlitchAdjust_glitch_yellow_selected")) {

                        // The three colour-button sub keys share one call. The colour drawn is
                        // always the earlier entry's stored glitch colour and never one derived
                        // from the key itself.
                        undoRedoAllData.getAutofitTextRel().applyGlobalLayoutShadow(activity.getResources().getColor(R.color.Glitchcommon),undoRedoAllData1.getTxtfilterGlitchcolor());

                    }
                    else if (undoRedoAllData.getSubKeyundoredo() !=
                            null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_GlitchAdjust_glitch_offset")) {
                        // Glitch offset undo redraws with both glitch colours and the earlier
                        // stored offset, because applyEchoRadius takes all three values together.
                        undoRedoAllData.getAutofitTextRel().applyEchoRadius(activity.getResources().getColor(R.color.Glitchcommon),undoRedoAllData1.getTxtfilterGlitchcolor(),undoRedoAllData1.getTextGlitchoffset());

                    }
                    else if (undoRedoAllData.getSubKeyundoredo() !=
                            null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_ShadowAdjust_shadow_blur")
                    ) {
                        // Several adjustments share getShadow_offset as their stored amount:
                        // shadow blur, glow intensity, border thickness, splic offset, echo
                        // offset and neon intensity. Only the sub key tells which of
                        // these the value belongs to.
                        undoRedoAllData.getAutofitTextRel().setTextshadowBlur(undoRedoAllData1.getShadow_offset());


                    }  else if (undoRedoAllData.getSubKeyundoredo() !=
                            null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_ShadowAdjust_shadow_transperency"))
                    {
                        // Entries keep the shadow colour in the transparency slot, so its alpha
                        // is the earlier transparency.
                        undoRedoAllData.getAutofitTextRel().setTextshadownewopacity(Color.alpha(undoRedoAllData1.getShadowtransperency()));
                    }
                    else if (undoRedoAllData.getSubKeyundoredo() !=
                            null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_ShadowAdjust_shadow_offset")) {
                        // Shadow offset uses its own stored slot, getleftrightshadow, instead of
                        // the shared getShadow_offset amount, so changing the blur or an intensity
                        // does not disturb it.
                        undoRedoAllData.getAutofitTextRel().setTextShadowOffset(undoRedoAllData1.getleftrightshadow());
                    }
                    else if (undoRedoAllData.getSubKeyundoredo() !=
                            null && undoRedoAllData.getSubKeyundoredo().equals("textSticker_editing_rotation")) {
                        // Text rotation undo reads the angle from the earlier entry's TextInfo,
                        // while redo reads getROTATION from the entry itself. Both pass the angle
                        // to setRotation unchanged.
                        undoRedoAllData.getAutofitTextRel().setRotation(undoRedoAllData1.getTextInfo().getRotation());
                    }
                    else if (undoRedoAllData.getSubKeyundoredo() !=
                            null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_ShadowAdjust_color") )
                    {

                        // Shadow, glow, border, splic, echo and neon colours all read the same
                        // getTxtfilterColor slot. As with the shared amount, only the sub key
                        // decides which effect the colour goes to.
                        undoRedoAllData.getAutofitTextRel().setTextShadowColornew(undoRedoAllData1.getTxtfilterColor());

                    }
                    else if (undoRedoAllData.getSubKeyundoredo() !=
                            null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_GlowAdjust_glow_color"))
                    {

                        // Glow colour undo redraws the glow with the earlier stored colour; the
                        // glow radius is not reapplied here.
                        undoRedoAllData.getAutofitTextRel().applyGlowColor(undoRedoAllData1.getTxtfilterColor());

                    }
                    else if (undoRedoAllData.getSubKeyundoredo() !=
                            null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_GlowAdjust_glow_intensity"))
                    {
                        // Glow intensity reads the shared getShadow_offset amount and applies it
                        // as the glow radius.
                        undoRedoAllData.getAutofitTextRel().applyGlowRadius(undoRedoAllData1.getShadow_offset());
                    }else if (undoRedoAllData.getSubKeyundoredo() !=
                            null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_BorderAdjust_border_color"))
                    {
                        // Border colour undo redraws the border in the earlier stored colour
                        // without touching its thickness.
                        undoRedoAllData.getAutofitTextRel().applyBorderColor(undoRedoAllData1.getTxtfilterColor());

                    }
                    else if (undoRedoAllData.getSubKeyundoredo() !=
                            null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_BorderAdjust_border_thickness"))
                    {
                        // Border thickness reads the shared getShadow_offset amount, while splic
                        // thickness below reads its own getSplicthickness slot.
                        undoRedoAllData.getAutofitTextRel().applyBorderThickness(undoRedoAllData1.getShadow_offset());
                    }
                    else if (undoRedoAllData.getSubKeyundoredo() !=
                            null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_SplicAdjust_splic_color"))
                    {
                        // Splic colour undo applies only the earlier stored colour; direction,
                        // offset and thickness stay as they are.
                        undoRedoAllData.getAutofitTextRel().applySplicColor(undoRedoAllData1.getTxtfilterColor());
                    }
                    else if (undoRedoAllData.getSubKeyundoredo() !=
                            null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_SplicAdjust_splic_thickness"))
                    {
                        // Splic thickness is the only splic adjustment with its own stored slot,
                        // and applyMaskEchoOnly receives that value.
                        undoRedoAllData.getAutofitTextRel().applyMaskEchoOnly(undoRedoAllData1.getSplicthickness());
                    }
                    else if (undoRedoAllData.getSubKeyundoredo() !=
                            null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_SplicAdjust_splic_direction"))
                    {
                        // Splic direction restores the angle kept in getGlitchDegree, a slot that
                        // glitch and splic share by name.
                        undoRedoAllData.getAutofitTextRel().applyEchoAngle(undoRedoAllData1.getGlitchDegree());
                    }
                    else if (undoRedoAllData.getSubKeyundoredo() !=
                            null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_SplicAdjust_splic_offset"))
                    {
                        // Splic offset reapplies the earlier shared amount as the echo base, the
                        // same base that the splic preset sets to 10.
                        undoRedoAllData.getAutofitTextRel().applyEchoBase(undoRedoAllData1.getShadow_offset());
                    }
                    else if (undoRedoAllData.getSubKeyundoredo() !=
                            null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_EchoAdjust_echo_color"))
                    {
                        undoRedoAllData.getAutofitTextRel().applyTintShadow(undoRedoAllData1.getTxtfilterColor());
                        // The colour is drawn at fixed offsets; the earlier echo offset is put back.
                        undoRedoAllData.getAutofitTextRel().applyEchoShadow(undoRedoAllData1.getShadow_offset());
                    }
                    else if (undoRedoAllData.getSubKeyundoredo() !=
                            null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_EchoAdjust_echo_offset"))
                    {
                        // Echo offset undo reapplies only the earlier shared amount as the echo
                        // shadow; the echo colour is left as it is.
                        undoRedoAllData.getAutofitTextRel().applyEchoShadow(undoRedoAllData1.getShadow_offset());
                    }
                    else if (undoRedoAllData.getSubKeyundoredo() !=
                            null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_NeonAdjust_neon_color"))
                    {
                        // Neon colour and neon intensity each restore one value: the shared colour
                        // slot here, the shared amount below.
                        undoRedoAllData.getAutofitTextRel().setNeonColor(undoRedoAllData1.getTxtfilterColor());
                    }
                    else if (undoRedoAllData.getSubKeyundoredo() !=
                            null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_NeonAdjust_neon_offset"))
                    {
                        // Neon intensity reads getShadow_offset like the other amount-based
                        // adjustments.
                        undoRedoAllData.getAutofitTextRel().setNeonIntensity(undoRedoAllData1.getShadow_offset());
                    }
                    else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_seekbarletterspace")) {

                        // Both calls take the earlier value, so the applied letter spacing and the
                        // stored setting agree. As in a draft restore, 1 or less is the plain text.
                        if (undoRedoAllData1.getLetterspace() > 1) undoRedoAllData.getAutofitTextRel().applySpacedText(undoRedoAllData1.getLetterspace());
                        else undoRedoAllData.getAutofitTextRel().resetText();
                        undoRedoAllData.getAutofitTextRel().setLetterspace(undoRedoAllData1.getLetterspace());
                    } else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_seekbarlinespace")) {
                        // Line spacing is applied and then stored, both from the earlier entry.
                        // Unlike letter spacing, it has no cut-off, so a value of 1 is applied as
                        // 1.
                        undoRedoAllData.getAutofitTextRel().applyLineSpacing(undoRedoAllData1.getLinespace());
                        undoRedoAllData.getAutofitTextRel().setLinespace(undoRedoAllData1.getLinespace());
                    } else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textUnderline")) {

                        // The earlier underline word is stored first. "normal" then removes the
                        // line and "underline" adds it; any other word is stored only.
                        undoRedoAllData.getAutofitTextRel().setTextunderline(undoRedoAllData1.getUnderline());
                        if (undoRedoAllData1.getUnderline().equals("normal")) {

                            undoRedoAllData.getAutofitTextRel().removeUnderline();
                        } else if (undoRedoAllData1.getUnderline().equals("underline")) {
                            undoRedoAllData.getAutofitTextRel().addUnderline();
                        }

                    } else   if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textPosition_aligntop")
                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textPosition_align_middle")
                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textPosition_align_bottum")
                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textPosition_align_right")
                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textPosition_align_center")
                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textPosition_align_left")) {
                        // Text aligned to the canvas is put back at the earlier x and y only. Its
                        // size stays unchanged, unlike the image sticker alignment branch, which
                        // also restores width and height.
                        undoRedoAllData.getAutofitTextRel().setPosition(undoRedoAllData1.getStcposx(), undoRedoAllData1.getStcposy());
                    }

                    // remove(Object) deletes the first element equal to the newest entry; as long
                    // as each entry appears in the list once, that is the last element. Entry j is
                    // kept.
                    PosterConstant.undoArray.remove(undoRedoAllData);

                    stickerexist = true;
                    // Stopping at the first match applies exactly one earlier state and keeps the
                    // newest entry from being queued or removed twice.
                    break;
                }
            }


           else  if (undoRedoAllData.getType().equals("IMAGE_STICKER_All")) {
                // Image stickers match only when the main view is a StickerView and the undo ids
                // agree. Queuing the entry on reduArray before restoring follows the same order as
                // the text branch.
                if (undoRedoAllData.getMainview() instanceof StickerView && undoRedoAllData.getUndoRedoId() == undoRedoAllData1.getUndoRedoId()) {
                    PosterConstant.reduArray.add(undoRedoAllData);
                    // A null sub key skips every restore, but the entry still moves to reduArray
                    // and counts as restored, so the element is not hidden by the fallback.
                    if (undoRedoAllData.getSubKeyundoredo()
                            != null) {

                        // Layer order and lock work as in the text branch: the layer move uses the
                        // before index stored on the newest entry, and the lock uses the toggle.
                        if (undoRedoAllData.getSubKeyundoredo().equals("Sticker_layer_order")) {
                            StickerUtils.moveToLayer(undoRedoAllData.getMainview(), undoRedoAllData.getLayerIndexBefore());
                        } else if (undoRedoAllData.getSubKeyundoredo().equals("Sticker_lock")) {
                            StickerUtils.toggleLock(undoRedoAllData.getMainview());
                        } else if (undoRedoAllData.getSubKeyundoredo().equals("IMAGE_STICKER_position")){
                        // A move restores the colour-only flag and the sub key on the view and the
                        // check value on the newest entry itself. setPositionAnchored then places
                        // the sticker with the earlier x, y, width and height.
                        undoRedoAllData.getResizableStickerView()
                                .setColorOnlyDone(undoRedoAllData1.isColorOnlyDone());

                            undoRedoAllData.getResizableStickerView()
                                .setSubKeyundoredo(undoRedoAllData1.getSubKeyundoredo());

                            undoRedoAllData.setCheckforstc(undoRedoAllData1.getCheckforstc());
                    undoRedoAllData.getResizableStickerView().setPositionAnchored(undoRedoAllData1.getStcposx(), undoRedoAllData1.getStcposy(),
                                undoRedoAllData1.getStickerwidth(), undoRedoAllData1.getStickerheight());

                    }   else if (undoRedoAllData.getSubKeyundoredo()
                            != null && undoRedoAllData.getSubKeyundoredo().equals("IMAGE_STICKER_effect")) {
                            // Effect undo copies the colour-only flag, sub key, check value,
                            // colour filter and filter position from the earlier entry before any
                            // redraw, so the drawing below sees them.
                            undoRedoAllData.getResizableStickerView()
                                    .setColorOnlyDone(undoRedoAllData1.isColorOnlyDone());
                            undoRedoAllData.getResizableStickerView()
                                    .setSubKeyundoredo(undoRedoAllData1.getSubKeyundoredo());
                            undoRedoAllData.setCheckforstc(undoRedoAllData1.getCheckforstc());
                            undoRedoAllData.getResizableStickerView().setColorFilter(undoRedoAllData1.getColorFilter());
                        undoRedoAllData.getResizableStickerView()
                                .setColorfilterposition(undoRedoAllData1.getColorfilterposition());

                        // The ComponentInfo is rebuilt only when the earlier entry's view has a
                        // source bitmap; otherwise only the filter is reapplied. Both paths end
                        // with the same choice: the earlier filter with its check value, or
                        // PosterUtils.filterPresets[0] with the literal "stcc" when the earlier
                        // entry holds no filter.
                        if (undoRedoAllData1.getResizableStickerView().getComponentInfo().getSourceBitmap() != null ) {
                            undoRedoAllData.getResizableStickerView()
                                    .setCropfilterbitmapstore(undoRedoAllData1.getCropfilterbitmapstore());
                            undoRedoAllData.getResizableStickerView()
                                    .setCropfilterbitmapstorePath(undoRedoAllData1.getCropfilterbitmapstorePath());
                            undoRedoAllData.getResizableStickerView()
                                    .setCropFilterDone(undoRedoAllData1.isCropFilterDone());

                            // The ComponentInfo comes from the earlier entry's view and is filled
                            // field by field. The bitmap and tag come from the earlier entry's own
                            // ComponentInfo, position and size from its stored numbers, and the
                            // original key from getCroporiginalbitmap. setBounds runs before
                            // setComponentInfo, and both get the same four numbers.
                            ComponentInfo componentInfo = undoRedoAllData1
                                    .getResizableStickerView()
                                    .getComponentInfo();
                            componentInfo.setSourceBitmap(undoRedoAllData1.getComponentInfo().getSourceBitmap());
                            componentInfo.setStickerTag(undoRedoAllData1.getComponentInfo().getStickerTag());
                            componentInfo.setPosX(undoRedoAllData1.getStcposx());
                            componentInfo.setPosY(undoRedoAllData1.getStcposy());
                            componentInfo.setWidth(undoRedoAllData1.getStickerwidth());
                            componentInfo.setHeight(undoRedoAllData1.getStickerheight());
                            componentInfo.setOriginalKey(undoRedoAllData1.getCroporiginalbitmap());
                            undoRedoAllData.getResizableStickerView().setBounds(componentInfo.getPosX(), componentInfo.getPosY(), componentInfo.getWidth(), componentInfo.getHeight());
                            undoRedoAllData.getResizableStickerView().setComponentInfo(componentInfo);
                            if (undoRedoAllData1.getColorFilter() != null) {
                                undoRedoAllData.getResizableStickerView().applyColorFilter(undoRedoAllData1.getColorFilter(), undoRedoAllData1.getCheckforstc());
                            } else {
                                undoRedoAllData.getResizableStickerView().applyColorFilter(PosterUtils.filterPresets[0], "stcc");

                            }
                        } else {

                            if (undoRedoAllData1.getColorFilter() != null) {
                                undoRedoAllData.getResizableStickerView().applyColorFilter(undoRedoAllData1.getColorFilter(), undoRedoAllData1.getCheckforstc());
                            } else {
                                undoRedoAllData.getResizableStickerView().applyColorFilter(PosterUtils.filterPresets[0], "stcc");
                            }
                        }
                    } else if (undoRedoAllData.getSubKeyundoredo()
                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_stickerDelete")) {
                        // A deleted image sticker comes back by adding the earlier entry's view to
                        // the container of the editor passed in. The container and the view must
                        // both be non-null.
                        if (activity instanceof PosterMakerEditorActivity
                                && PosterMakerEditorActivity.stickerContainer != null
                                && undoRedoAllData1.getResizableStickerView() != null) {

                            PosterMakerEditorActivity.stickerContainer.addView(undoRedoAllData1.getResizableStickerView());
                        }
                        if (activity instanceof ImageEditorActivity
                                && ImageEditorActivity.stickerContainer != null
                                && undoRedoAllData1.getResizableStickerView() != null) {
                            ImageEditorActivity.stickerContainer.addView(undoRedoAllData1.getResizableStickerView());
                        }
                    } else if (undoRedoAllData.getSubKeyundoredo()
                            != null && undoRedoAllData.getSubKeyundoredo().equals("Copy_Sticker")) {
                            // Undoing a sticker copy removes the copied view, found through the
                            // earlier entry, from the editor's container; redo adds it back.
                            if (activity instanceof PosterMakerEditorActivity
                                    && PosterMakerEditorActivity.stickerContainer != null
                                    && undoRedoAllData1.getResizableStickerView() != null) {

                                PosterMakerEditorActivity.stickerContainer.removeView(undoRedoAllData1.getResizableStickerView());
                            }
                            if (activity instanceof ImageEditorActivity
                                    && ImageEditorActivity.stickerContainer != null
                                    && undoRedoAllData1.getResizableStickerView() != null) {
                                ImageEditorActivity.stickerContainer.removeView(undoRedoAllData1.getResizableStickerView());
                            }

                    } else if (undoRedoAllData.getSubKeyundoredo()
                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_Resizestc")) {
                        // Resize undo sets the bounds first. It then writes the same numbers into
                        // the earlier view's ComponentInfo, with that view's own bitmap and tag,
                        // and restores the opacity value and colour-only flag. The tint and colour
                        // filter are redrawn last, in that order.
                        undoRedoAllData.getResizableStickerView().setBounds(undoRedoAllData1.getStcposx(), undoRedoAllData1.getStcposy(),
                                undoRedoAllData1.getStickerwidth(), undoRedoAllData1.getStickerheight());
                        ComponentInfo componentInfo = undoRedoAllData1.getResizableStickerView()
                                .getComponentInfo();
                        componentInfo.setWidth(undoRedoAllData1.getStickerwidth());
                        componentInfo.setSourceBitmap(undoRedoAllData1.getResizableStickerView().getComponentInfo().getSourceBitmap());
                        componentInfo.setStickerTag(undoRedoAllData1.getResizableStickerView().getComponentInfo().getStickerTag());
                        componentInfo.setHeight(undoRedoAllData1.getStickerheight());
                        componentInfo.setPosX(undoRedoAllData1.getStcposx());
                        componentInfo.setPosY(undoRedoAllData1.getStcposy());
                        undoRedoAllData.getResizableStickerView().setComponentInfo(componentInfo);
                        undoRedoAllData.getResizableStickerView().setSetOpacityseekval(undoRedoAllData1.getOpacityseekval());
                        undoRedoAllData.getResizableStickerView()
                                .setColorOnlyDone(undoRedoAllData1.isColorOnlyDone());
                        // A stored tint of 0 skips the tint call entirely. A non-zero tint is
                        // drawn with the fixed first argument 90 and the earlier check value
                        // before the colour filter runs.
                        if (undoRedoAllData1.getTintColor() != 0) {
                            undoRedoAllData.getResizableStickerView().applyTintColor(90, undoRedoAllData1.getTintColor(), undoRedoAllData1.getCheckforstc());

                        }
                        if (undoRedoAllData1.getColorFilter() != null) {
                            undoRedoAllData.getResizableStickerView().applyColorFilter(undoRedoAllData1.getColorFilter(), undoRedoAllData1.getCheckforstc());
                        } else {
                            undoRedoAllData.getResizableStickerView().applyColorFilter(PosterUtils.filterPresets[0], "stcc");
                        }

                    } else if (undoRedoAllData.getSubKeyundoredo()
                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_replacebit")) {
                            // Replacing an image is undone by writing the earlier replace bitmap,
                            // replace path, bounds and original key into the ComponentInfo, along
                            // with the earlier crop-filter bitmap, path and flag. This branch
                            // calls no setBounds, so only the ComponentInfo carries the earlier
                            // size.
                            ComponentInfo componentInfo = undoRedoAllData1.getResizableStickerView()
                                    .getComponentInfo();
                            componentInfo.setSourceBitmap(undoRedoAllData1.getReplaceBitmap());
                            componentInfo.setStickerTag(undoRedoAllData1.getReplacepath());
                            componentInfo.setPosX(undoRedoAllData1.getStcposx());
                            componentInfo.setPosY(undoRedoAllData1.getStcposy());
                            componentInfo.setWidth(undoRedoAllData1.getStickerwidth());
                            componentInfo.setHeight(undoRedoAllData1.getStickerheight());
                            componentInfo.setOriginalKey(undoRedoAllData1.getCroporiginalbitmap());

                            undoRedoAllData.getResizableStickerView()
                                    .setCropfilterbitmapstore(undoRedoAllData1.getCropfilterbitmapstore());
                            undoRedoAllData.getResizableStickerView()
                                    .setCropfilterbitmapstorePath(undoRedoAllData1.getCropfilterbitmapstorePath());
                            undoRedoAllData.getResizableStickerView()
                                    .setCropFilterDone(undoRedoAllData1.isCropFilterDone());


                            undoRedoAllData.getResizableStickerView()
                                    .setColorOnlyDone(undoRedoAllData1.isColorOnlyDone());
                            undoRedoAllData.getResizableStickerView().setComponentInfo(componentInfo);



                        // The filter choice after a replacement matches the other branches: the
                        // earlier filter, or the first preset with "stcc".
                        if (undoRedoAllData1.getColorFilter() != null) {
                            undoRedoAllData.getResizableStickerView().applyColorFilter(undoRedoAllData1.getColorFilter(), undoRedoAllData1.getCheckforstc());
                        } else {
                            undoRedoAllData.getResizableStickerView().applyColorFilter(PosterUtils.filterPresets[0], "stcc");
                        }

                    } else if (undoRedoAllData.getSubKeyundoredo()
                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_crop")) {
                            // Crop undo copies the earlier view's own bitmap and tag back into its
                            // ComponentInfo and gives that to the newest entry's view. Bounds,
                            // filters and crop-filter fields are not touched.
                            ComponentInfo componentInfo = undoRedoAllData1.getResizableStickerView()
                                    .getComponentInfo();
                            componentInfo.setSourceBitmap(undoRedoAllData1.getResizableStickerView().getComponentInfo().getSourceBitmap());
                            componentInfo.setStickerTag(undoRedoAllData1.getResizableStickerView().getComponentInfo().getStickerTag());
                        undoRedoAllData.getResizableStickerView().setComponentInfo(componentInfo);
                            undoRedoAllData.getResizableStickerView()
                                    .setColorOnlyDone(undoRedoAllData1.isColorOnlyDone());

                    } else if (undoRedoAllData.getSubKeyundoredo()
                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_flipping")) {
                        // The stored flip word is restored from the earlier entry, but the
                        // direction to flip is read from the newest entry. Any value other than
                        // "fliphorizontal" flips vertically.
                        undoRedoAllData.getResizableStickerView().setFlipping(undoRedoAllData1.getFlipping());
                        if (undoRedoAllData.getFlipping().equals("fliphorizontal")) {
                            undoRedoAllData.getResizableStickerView().flipHorizontal();
                        } else {
                            undoRedoAllData.getResizableStickerView().flipVertical();
                        }

                    } else if (undoRedoAllData.getSubKeyundoredo()
                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_opacity")) {
                            // Opacity undo stores the earlier seek value and sub key on the view,
                            // then draws the opacity with applyOpacity using that value and the
                            // earlier check value.
                            undoRedoAllData.getResizableStickerView()
                                    .setColorOnlyDone(undoRedoAllData1.isColorOnlyDone());
                            undoRedoAllData.getResizableStickerView().setSetOpacityseekval(undoRedoAllData1.getOpacityseekval());
                            undoRedoAllData.getResizableStickerView().setSubKeyundoredo(undoRedoAllData1.getSubKeyundoredo());
                            undoRedoAllData.getResizableStickerView().applyOpacity(undoRedoAllData1.getOpacityseekval(), undoRedoAllData1.getCheckforstc());
                    } else if (undoRedoAllData.getSubKeyundoredo()
                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_adjust_brightness")) {


                            // Brightness, contrast, saturation and x-process undo share one shape.
                            // They restore the sub key and colour-only flag; only when the earlier
                            // view has a source bitmap do they also restore the crop-filter fields
                            // and rebuild the ComponentInfo from the earlier replace bitmap and
                            // path. The adjustment is drawn on both paths.
                            undoRedoAllData.getResizableStickerView().setSubKeyundoredo(undoRedoAllData1.getSubKeyundoredo());
                            undoRedoAllData.getResizableStickerView()
                                    .setColorOnlyDone(undoRedoAllData1.isColorOnlyDone());
                        if ( undoRedoAllData1.getResizableStickerView().getComponentInfo().getSourceBitmap() != null) {
                            undoRedoAllData.getResizableStickerView().setCropfilterbitmapstore(undoRedoAllData1.getCropfilterbitmapstore());
                            undoRedoAllData.getResizableStickerView().setCropfilterbitmapstorePath(undoRedoAllData1.getCropfilterbitmapstorePath());
                            undoRedoAllData.getResizableStickerView().setCropFilterDone(undoRedoAllData1.isCropFilterDone());

                            ComponentInfo componentInfo = undoRedoAllData1.getResizableStickerView()
                                    .getComponentInfo();
                            componentInfo.setSourceBitmap(undoRedoAllData1.getReplaceBitmap());
                            componentInfo.setStickerTag(undoRedoAllData1.getReplacepath());
                            componentInfo.setPosX(undoRedoAllData1.getStcposx());
                            componentInfo.setPosY(undoRedoAllData1.getStcposy());
                            componentInfo.setWidth(undoRedoAllData1.getStickerwidth());
                            componentInfo.setHeight(undoRedoAllData1.getStickerheight());
                            componentInfo.setOriginalKey(undoRedoAllData1.getCroporiginalbitmap());
                            undoRedoAllData.getResizableStickerView().setBounds(componentInfo.getPosX(), componentInfo.getPosY(), componentInfo.getWidth(), componentInfo.getHeight());

                            undoRedoAllData.getResizableStickerView().setComponentInfo(componentInfo);
                            // Brightness is drawn after the bounds and ComponentInfo are set, so
                            // it applies to the restored image and size.
                            undoRedoAllData.getResizableStickerView().applyBrightnessFilter(undoRedoAllData1.getImagebrightness(), undoRedoAllData1.getCheckforstc());
                        } else {
                            undoRedoAllData.getResizableStickerView().applyBrightnessFilter(undoRedoAllData1.getImagebrightness(), undoRedoAllData1.getCheckforstc());
                        }
                            // The brightness value is stored on the view after drawing, whichever
                            // path ran.
                            undoRedoAllData.getResizableStickerView().setImagebrightness(undoRedoAllData1.getImagebrightness());


                    } else if (undoRedoAllData.getSubKeyundoredo()
                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_adjust_contrast")) {
                        undoRedoAllData.getResizableStickerView().setSubKeyundoredo(undoRedoAllData1.getSubKeyundoredo());
                        // Saturation entries hold the bar's percent, while applyContrast takes the
                        // factor (1 keeps the colours), so theirs is turned into a factor.
                        float saturation = "ImageSticker_editing_adjust_saturations".equals(undoRedoAllData1.getSubKeyundoredo())
                                ? undoRedoAllData1.getSaturation() / 100f : undoRedoAllData1.getSaturation();

                        // The colour-only flag is restored before the rebuild, as in the
                        // brightness branch.
                        undoRedoAllData.getResizableStickerView()
                                .setColorOnlyDone(undoRedoAllData1.isColorOnlyDone());
                        if ( undoRedoAllData1.getResizableStickerView().getComponentInfo().getSourceBitmap() != null) {
                            undoRedoAllData.getResizableStickerView().setCropfilterbitmapstore(undoRedoAllData1.getCropfilterbitmapstore());
                            undoRedoAllData.getResizableStickerView().setCropfilterbitmapstorePath(undoRedoAllData1.getCropfilterbitmapstorePath());
                            undoRedoAllData.getResizableStickerView().setCropFilterDone(undoRedoAllData1.isCropFilterDone());
                            ComponentInfo componentInfo = undoRedoAllData1.getResizableStickerView()
                                    .getComponentInfo();
                            componentInfo.setSourceBitmap(undoRedoAllData1.getReplaceBitmap());
                            componentInfo.setStickerTag(undoRedoAllData1.getReplacepath());
                            componentInfo.setPosX(undoRedoAllData1.getStcposx());
                            componentInfo.setPosY(undoRedoAllData1.getStcposy());
                            componentInfo.setWidth(undoRedoAllData1.getStickerwidth());
                            componentInfo.setHeight(undoRedoAllData1.getStickerheight());
                            componentInfo.setOriginalKey(undoRedoAllData1.getCroporiginalbitmap());
                            undoRedoAllData.getResizableStickerView().setBounds(componentInfo.getPosX(), componentInfo.getPosY(), componentInfo.getWidth(), componentInfo.getHeight());
                            undoRedoAllData.getResizableStickerView().setComponentInfo(componentInfo);
                            // applyContrast receives the earlier contrast, the earlier brightness
                            // and the saturation factor worked out above. Example: an earlier
                            // saturation entry holding 150 passes 1.5; an earlier contrast entry
                            // holding 1.2 passes 1.2 unchanged.
                            undoRedoAllData.getResizableStickerView().applyContrast(undoRedoAllData1.getContraast(), undoRedoAllData1.getBrithness(),saturation, undoRedoAllData1.getCheckforstc());
                        } else {

                            undoRedoAllData.getResizableStickerView().applyContrast(undoRedoAllData1.getContraast(), undoRedoAllData1.getBrithness(),saturation, undoRedoAllData1.getCheckforstc());

                        }


                    } else if (undoRedoAllData.getSubKeyundoredo()
                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_adjust_saturations")) {
                        undoRedoAllData.getResizableStickerView().setSubKeyundoredo(undoRedoAllData1.getSubKeyundoredo());
                        // Saturation entries hold the bar's percent (100 keeps the colours);
                        // the other entries hold the factor that applyContrast takes (1 keeps
                        // them), so theirs is turned into a percent.
                        float saturation = "ImageSticker_editing_adjust_saturations".equals(undoRedoAllData1.getSubKeyundoredo())
                                ? undoRedoAllData1.getSaturation() : undoRedoAllData1.getSaturation() * 100;

                        undoRedoAllData.getResizableStickerView()
                                .setColorOnlyDone(undoRedoAllData1.isColorOnlyDone());
                        if ( undoRedoAllData1.getResizableStickerView().getComponentInfo().getSourceBitmap() != null) {
                            undoRedoAllData.getResizableStickerView().setCropfilterbitmapstore(undoRedoAllData1.getCropfilterbitmapstore());
                            undoRedoAllData.getResizableStickerView().setCropfilterbitmapstorePath(undoRedoAllData1.getCropfilterbitmapstorePath());
                            undoRedoAllData.getResizableStickerView().setCropFilterDone(undoRedoAllData1.isCropFilterDone());

                            ComponentInfo componentInfo = undoRedoAllData1.getResizableStickerView()
                                    .getComponentInfo();
                            componentInfo.setSourceBitmap(undoRedoAllData1.getReplaceBitmap());
                            componentInfo.setStickerTag(undoRedoAllData1.getReplacepath());
                            componentInfo.setPosX(undoRedoAllData1.getStcposx());
                            componentInfo.setPosY(undoRedoAllData1.getStcposy());
                            componentInfo.setWidth(undoRedoAllData1.getStickerwidth());
                            componentInfo.setHeight(undoRedoAllData1.getStickerheight());
                            componentInfo.setOriginalKey(undoRedoAllData1.getCroporiginalbitmap());
                            undoRedoAllData.getResizableStickerView().setBounds(componentInfo.getPosX(), componentInfo.getPosY(), componentInfo.getWidth(), componentInfo.getHeight());
                            undoRedoAllData.getResizableStickerView().setComponentInfo(componentInfo);
                            // applySaturation takes an int, so the cast cuts the percent toward
                            // zero. An earlier factor of 0.555 becomes 55.5 and is passed as 55,
                            // while a stored percent of 120 is passed as 120.
                            undoRedoAllData.getResizableStickerView().applySaturation(undoRedoAllData1.getContraast(), undoRedoAllData1.getBrithness(),(int) saturation, undoRedoAllData1.getCheckforstc());
                        } else {

                            undoRedoAllData.getResizableStickerView().applySaturation(undoRedoAllData1.getContraast(), undoRedoAllData1.getBrithness(),(int) saturation, undoRedoAllData1.getCheckforstc());

                        }


                    } else if (undoRedoAllData.getSubKeyundoredo()
                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_adjust_xprocess")) {
                        // X-process undo restores the sub key and colour-only flag first, then
                        // takes the same source-bitmap split as the other adjustments.
                        undoRedoAllData.getResizableStickerView().setSubKeyundoredo(undoRedoAllData1.getSubKeyundoredo());

                        undoRedoAllData.getResizableStickerView()
                                .setColorOnlyDone(undoRedoAllData1.isColorOnlyDone());
                        if ( undoRedoAllData1.getResizableStickerView().getComponentInfo().getSourceBitmap() != null) {
                            undoRedoAllData.getResizableStickerView().setCropfilterbitmapstore(undoRedoAllData1.getCropfilterbitmapstore());
                            undoRedoAllData.getResizableStickerView().setCropfilterbitmapstorePath(undoRedoAllData1.getCropfilterbitmapstorePath());
                            undoRedoAllData.getResizableStickerView().setCropFilterDone(undoRedoAllData1.isCropFilterDone());

                            ComponentInfo componentInfo = undoRedoAllData1.getResizableStickerView()
                                    .getComponentInfo();
                            componentInfo.setSourceBitmap(undoRedoAllData1.getReplaceBitmap());
                            componentInfo.setStickerTag(undoRedoAllData1.getReplacepath());
                            componentInfo.setPosX(undoRedoAllData1.getStcposx());
                            componentInfo.setPosY(undoRedoAllData1.getStcposy());
                            componentInfo.setWidth(undoRedoAllData1.getStickerwidth());
                            componentInfo.setHeight(undoRedoAllData1.getStickerheight());
                            componentInfo.setOriginalKey(undoRedoAllData1.getCroporiginalbitmap());
                            undoRedoAllData.getResizableStickerView().setBounds(componentInfo.getPosX(), componentInfo.getPosY(), componentInfo.getWidth(), componentInfo.getHeight());
                            undoRedoAllData.getResizableStickerView().setComponentInfo(componentInfo);
                            // X-process is drawn from the earlier getBrithness value and check
                            // value only; contrast and saturation are not passed.
                            undoRedoAllData.getResizableStickerView().applyXProcess(undoRedoAllData1.getBrithness(), undoRedoAllData1.getCheckforstc());
                        } else {

                            undoRedoAllData.getResizableStickerView().applyXProcess(undoRedoAllData1.getBrithness(), undoRedoAllData1.getCheckforstc());

                        }

                    }  else if (undoRedoAllData.getSubKeyundoredo()
                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_adjust_colorpickeronly")) {


                        // Colour-only undo sets the check value on the newest entry, and the tint,
                        // colour-only flag and sub key on the view, before any redraw.
                        undoRedoAllData.setCheckforstc(undoRedoAllData1.getCheckforstc());
                        undoRedoAllData.getResizableStickerView().setTintColor(undoRedoAllData1.getTintColor());
                        undoRedoAllData.getResizableStickerView()
                                .setColorOnlyDone(undoRedoAllData1.isColorOnlyDone());
                        undoRedoAllData.getResizableStickerView().setSubKeyundoredo(undoRedoAllData1.getSubKeyundoredo());
                        // With a source bitmap, the ComponentInfo takes the earlier replace bitmap
                        // but keeps the tag and colour from the earlier view's own info. Without
                        // one, only colour, position and size are written. On both paths the tint
                        // is redrawn only when the earlier tint is not 0.
                        if ( undoRedoAllData1.getResizableStickerView().getComponentInfo().getSourceBitmap() != null) {
                            undoRedoAllData.getResizableStickerView().setCropfilterbitmapstore(undoRedoAllData1.getCropfilterbitmapstore());
                            undoRedoAllData.getResizableStickerView().setCropfilterbitmapstorePath(undoRedoAllData1.getCropfilterbitmapstorePath());
                            undoRedoAllData.getResizableStickerView().setCropFilterDone(undoRedoAllData1.isCropFilterDone());
                            ComponentInfo componentInfo = undoRedoAllData1.getResizableStickerView()
                                    .getComponentInfo();
                            componentInfo.setSourceBitmap(undoRedoAllData1.getReplaceBitmap());
                            componentInfo.setStickerTag(undoRedoAllData1.getResizableStickerView().getComponentInfo().getStickerTag());
                            componentInfo.setColor(undoRedoAllData1.getResizableStickerView().getComponentInfo().getColor());
                            componentInfo.setPosX(undoRedoAllData1.getStcposx());
                            componentInfo.setPosY(undoRedoAllData1.getStcposy());
                            componentInfo.setWidth(undoRedoAllData1.getStickerwidth());
                            componentInfo.setHeight(undoRedoAllData1.getStickerheight());
                            componentInfo.setOriginalKey(undoRedoAllData1.getCroporiginalbitmap());

                            undoRedoAllData.getResizableStickerView().setBounds(componentInfo.getPosX(), componentInfo.getPosY(), componentInfo.getWidth(), componentInfo.getHeight());
                            undoRedoAllData.getResizableStickerView().setSubKeyundoredo(undoRedoAllData1.getSubKeyundoredo());
                            undoRedoAllData.getResizableStickerView().setComponentInfo(componentInfo);
                            if (undoRedoAllData1.getTintColor() != 0) {
                                undoRedoAllData.getResizableStickerView().applyTintColor(90, undoRedoAllData1.getTintColor(), undoRedoAllData1.getCheckforstc());
                            }

                        } else {
                            ComponentInfo componentInfo = undoRedoAllData1.getResizableStickerView()
                                    .getComponentInfo();
                            componentInfo.setColor(undoRedoAllData1.getResizableStickerView().getComponentInfo().getColor());
                            componentInfo.setPosX(undoRedoAllData1.getStcposx());
                            componentInfo.setPosY(undoRedoAllData1.getStcposy());
                            componentInfo.setWidth(undoRedoAllData1.getStickerwidth());
                            componentInfo.setHeight(undoRedoAllData1.getStickerheight());

                            undoRedoAllData.getResizableStickerView().setBounds(componentInfo.getPosX(), componentInfo.getPosY(), componentInfo.getWidth(), componentInfo.getHeight());
                            undoRedoAllData.getResizableStickerView().setSubKeyundoredo(undoRedoAllData1.getSubKeyundoredo());
                            undoRedoAllData.getResizableStickerView().setComponentInfo(componentInfo);
                            if (undoRedoAllData1.getTintColor() != 0) {
                                undoRedoAllData.getResizableStickerView().applyTintColor(90, undoRedoAllData1.getTintColor(), undoRedoAllData1.getCheckforstc());
                            }


                        }

                    }  else if (undoRedoAllData.getSubKeyundoredo()
                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_adjust_colorpickertint")) {
                            // Tint undo always redraws with the earlier tint, 0 included, after
                            // storing the sub key, check value and tint on the view; no
                            // ComponentInfo is rebuilt.
                            undoRedoAllData.getResizableStickerView().setSubKeyundoredo(undoRedoAllData1.getSubKeyundoredo());
                            undoRedoAllData.getResizableStickerView().setCheckforstc(undoRedoAllData1.getCheckforstc());
                            undoRedoAllData.getResizableStickerView().setTintColor(undoRedoAllData1.getTintColor());
                            undoRedoAllData.getResizableStickerView().applyTintColor(90, undoRedoAllData1.getTintColor(), undoRedoAllData1.getCheckforstc());
                    } else if (undoRedoAllData.getSubKeyundoredo()
                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_rotation")) {
                        // Image rotation undo reads getROTATION from the earlier entry and sets it
                        // on the sticker view.
                        undoRedoAllData.getResizableStickerView().setRotation(
                                undoRedoAllData1.getROTATION()
                        );
                    } else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_position_align_top") || undoRedoAllData.getSubKeyundoredo()
                            .equals("ImageSticker_editing_position_align_middle")
                            || undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_position_align_bottum")
                            || undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_position_align_right")
                            || undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_position_align_center")
                            || undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_position_align_left")) {
                        // Aligning to the canvas restores position together with width and height,
                        // because setPositionAnchored takes all four values.
                        undoRedoAllData.getResizableStickerView().setPositionAnchored(undoRedoAllData1.getStcposx(), undoRedoAllData1.getStcposy(),
                                undoRedoAllData1.getStickerwidth(), undoRedoAllData1.getStickerheight());
                    }
                    }

                    // This removal and flag sit outside the sub key chain, so every matched image
                    // entry leaves undoArray here, whether or not a branch above changed anything.
                    PosterConstant.undoArray.remove(undoRedoAllData);
                    stickerexist = true;
                    break;
                }

            }
            else if (undoRedoAllData.getType().equals("BackgroundImage")) {
                // Background entries match on undo id alone; unlike the sticker branches, their
                // main view is not checked.
                if (undoRedoAllData.getUndoRedoId() == undoRedoAllData1.getUndoRedoId()) {
                    PosterConstant.reduArray.add(undoRedoAllData);
                // PosterConstant.ActivityDetecting, not the activity argument, decides which
                // editor's static views are updated, and the update runs only when that editor's
                // background container exists. If neither editor matches, nothing is drawn, but
                // the entry still moves and counts as restored.
                if(PosterConstant.ActivityDetecting.equals("ImageEditorActivity")&&ImageEditorActivity.backgroundContainer != null){

                    // The background view always gets the earlier bitmap; only the value saved in
                    // PosterConstant.currentBgBitmap differs for colour backgrounds.
                    ImageEditorActivity.backgroundImage.setImageBitmap(undoRedoAllData1.getBgbitmap());
                    if (undoRedoAllData1.getBackgroundPath() != null && undoRedoAllData1.getBackgroundPath().equals("color")) {

                  int currentcolor = undoRedoAllData1.getBackgroundcolorstore();
                  int targetWidth = 1920;
                  int targetHeight = 1920;
                  // When the path is "color", a new 1920 by 1920 ARGB_8888 bitmap filled with the
                  // stored colour becomes the current background bitmap. At 4 bytes per pixel that
                  // is 1920 × 1920 × 4 = 14,745,600 bytes, about 14 MiB, allocated on every such
                  // undo.
                  Bitmap colorBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                  colorBitmap.eraseColor(currentcolor);
                    PosterConstant.currentBgBitmap = colorBitmap;
              } else {
                    // For any other path, null included, the current background points to the same
                    // bitmap object the earlier entry holds.
                    PosterConstant.currentBgBitmap = undoRedoAllData1.getBgbitmap();
                }
                  // The path is copied even when null, so currentBgBitmapPath follows the restored
                  // entry on this path.
                  PosterConstant.currentBgBitmapPath = undoRedoAllData1.getBackgroundPath();
            }

                    else if(PosterConstant.ActivityDetecting.equals("PosterMakerEditorActivity")&&PosterMakerEditorActivity.backgroundContainer != null){
            // The poster editor shows the background in three views, the main image, the preview
            // and the overlay, and all three get the earlier bitmap so they show the same
            // background.
            PosterMakerEditorActivity.backgroundImage.setImageBitmap(undoRedoAllData1.getBgbitmap());
                        PosterMakerEditorActivity.backgroundPreview.setImageBitmap(undoRedoAllData1.getBgbitmap());
                        PosterMakerEditorActivity.backgroundOverlay.setImageBitmap(undoRedoAllData1.getBgbitmap());
if(undoRedoAllData1.getBackgroundPath() !=null&&undoRedoAllData1.getBackgroundPath().equals("color")){

    int currentcolor = undoRedoAllData1.getBackgroundcolorstore();
    int targetWidth = 1920;
    int targetHeight = 1920;
    Bitmap colorBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
    colorBitmap.eraseColor(currentcolor);
    PosterConstant.currentBgBitmap = colorBitmap;
}else {
    PosterConstant.currentBgBitmap = undoRedoAllData1.getBgbitmap();
}
                        PosterConstant.currentBgBitmapPath = undoRedoAllData1.getBackgroundPath();
}

                    // The entry is removed and the loop ends here whether or not either editor's
                    // views were updated.
                    PosterConstant.undoArray.remove(undoRedoAllData);
                    stickerexist = true;
                    break;
                }

            }
            else if (undoRedoAllData.getType() !=null&&undoRedoAllData.getType().equals("BackgroundImage_opacity")) {
                // Opacity entries also match on undo id alone, and their type is null-checked
                // before the comparison.
                if (undoRedoAllData.getUndoRedoId() == undoRedoAllData1.getUndoRedoId()) {
                    PosterConstant.reduArray.add(undoRedoAllData);
                    if(PosterConstant.ActivityDetecting.equals("ImageEditorActivity")&&ImageEditorActivity.backgroundContainer != null){

                        // The cast below needs the activity argument to be an ImageEditorActivity
                        // whenever ActivityDetecting names it; otherwise it throws
                        // ClassCastException. Alpha is set on the view and saved in the activity's
                        // backgroundOpacity field, so the two agree.
                        ImageEditorActivity.backgroundImage.setAlpha(undoRedoAllData1.getBackgroundopacity());
                        ((ImageEditorActivity) activity).backgroundOpacity = undoRedoAllData1.getBackgroundopacity();

                    }

                    else if(PosterConstant.ActivityDetecting.equals("PosterMakerEditorActivity")&&PosterMakerEditorActivity.backgroundContainer != null){
                        // The poster editor gets the earlier opacity on all three background
                        // views; no field on the activity is written for it.
                        PosterMakerEditorActivity.backgroundImage.setAlpha(undoRedoAllData1.getBackgroundopacity());
                        PosterMakerEditorActivity.backgroundPreview.setAlpha(undoRedoAllData1.getBackgroundopacity());
                        PosterMakerEditorActivity.backgroundOverlay.setAlpha(undoRedoAllData1.getBackgroundopacity());

                    }

                    // As with the bitmap branch, the entry leaves undoArray even when no editor
                    // view was found.
                    PosterConstant.undoArray.remove(undoRedoAllData);
                    stickerexist = true;
                    break;
                }

            }


        }

        // No earlier state of this element: it was newly added, so hide it
        if (!stickerexist) {
            // Reached when no earlier entry with the same id matched, including when the newest
            // type is none of the four handled ones. The element is treated as newly added and
            // hidden, whatever its sub key: if the first recorded entry of an element is a move,
            // undoing it hides the element.
            View view = PosterConstant.undoArray.get(PosterConstant.undoArray.size() - 1).getMainview();
            if (view instanceof TextStickerView) {
                TextStickerView autofitTextRel = (TextStickerView) view;
                // GONE hides the view and takes it out of layout but leaves it in its parent, so a
                // later redo can show it again.
                autofitTextRel.setVisibility(View.GONE);
                // The mainstickerAdded flag marks a view hidden by this fallback. redoData checks
                // it to choose between showing the view again and reapplying an edit.
                autofitTextRel.setMainstickerAdded(true);

            }
            // The two instanceof checks are independent, so a main view of neither kind is left
            // untouched.
            if (view instanceof StickerView) {
                StickerView sticker_view = (StickerView) view;
                sticker_view.setVisibility(View.GONE);
                sticker_view.setMainstickerAdded(true);
            }
            // The newest entry moves to reduArray even when its main view is neither kind; in that
            // case nothing visible changes.
            PosterConstant.reduArray.add(PosterConstant.undoArray.get(PosterConstant.undoArray.size() - 1));
            // remove(int) uses the index here, so exactly the last element is dropped.
            PosterConstant.undoArray.remove(PosterConstant.undoArray.size() - 1);
        }

    }

    /**
     * Reapplies the newest redo entry using its own after-edit values. The entry goes back onto
     * undoArray before any view changes, so a following undoData call sees it as the newest undo
     * entry and can reverse it. Text and image entries act on a drawView child whose View id
     * equals the entry view's id; background entries act directly.
     */
    public static void redoData(Activity activity, int sized, FrameLayout drawView) {
        // With an empty redo list the call does nothing.
        if (PosterConstant.reduArray.size() > 0) {
            int index = PosterConstant.reduArray.size() - 1;
            UndoRedoAllData undoRedoAllData =
                    PosterConstant.reduArray.get(index);

            // The same entry object moves from reduArray to undoArray. remove(Object) drops the
            // first equal element, which is the last one as long as the entry is not in the list
            // twice.
            PosterConstant.undoArray.add(PosterConstant.reduArray.get(index));
            PosterConstant.reduArray.remove(PosterConstant.reduArray.get(index));

            // Each type is null-checked before it is compared, so an entry with a null type
            // matches no branch; it still moves to undoArray.
            if (undoRedoAllData.getType() !=
                    null && undoRedoAllData.getType().equals("Text_sticker_All")) {

                // Every child of drawView is checked and the loop does not stop at a match, so if
                // several children share the id, each goes through the branch below. Matching uses
                // View ids, not the undo ids undoData compares.
                for (int k = 0; k < drawView.getChildCount(); k++) {
                    if (drawView.getChildAt(k) instanceof TextStickerView) {
                        final TextStickerView autofitTextRel = (TextStickerView) drawView.getChildAt(k);
                        // getAutofitTextRel must be non-null, because its id is read for every
                        // TextStickerView child.
                        if (autofitTextRel.getId() == undoRedoAllData.getAutofitTextRel().getId()) {

                            // A sticker hidden by undo is shown again
                            if (autofitTextRel.getMainStickerAdded()) {

                                // A view hidden by undo's fallback is only made visible and its
                                // flag cleared. The sub key is not applied, which mirrors undo
                                // having hidden the view rather than changed it.
                                autofitTextRel.setVisibility(View.VISIBLE);
                                autofitTextRel.setMainstickerAdded(false);

                            } else {


                                // Each branch below applies the entry's own stored values to the
                                // entry's view, not to the drawView child found above; the two
                                // share a View id.
                                final TextStickerView autofitTextRel1 = undoRedoAllData.getAutofitTextRel();
                                if (undoRedoAllData.getSubKeyundoredo() !=
                                        null) {
                                    if (undoRedoAllData.getSubKeyundoredo().equals("Text_sticker_position")) {
                                        // Move redo places the text at the entry's own x and y.
                                        autofitTextRel1.setPosition(undoRedoAllData.getStcposx(), undoRedoAllData.getStcposy());

                                    } else if (undoRedoAllData.getSubKeyundoredo().equals("Sticker_layer_order")) {
                                        // Layer order redo moves the view to the after index, the
                                        // counterpart of the before index that undo uses.
                                        StickerUtils.moveToLayer(autofitTextRel1, undoRedoAllData.getLayerIndexAfter());
                                    } else if (undoRedoAllData.getSubKeyundoredo().equals("Sticker_lock")) {
                                        // The same toggle as undo runs again, so the lock returns
                                        // to its state after the edit.
                                        StickerUtils.toggleLock(autofitTextRel1);
                                    } else if (undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textdelete")) {
                                        // Redo of a delete removes the view from the editor's
                                        // container. The poster editor check needs only the
                                        // container to be non-null, while the ImageEditorActivity
                                        // check also needs the view.
                                        if (activity instanceof PosterMakerEditorActivity
                                                && PosterMakerEditorActivity.stickerContainer !=
                                                null) {
                                            PosterMakerEditorActivity.stickerContainer.removeView(undoRedoAllData.getAutofitTextRel());
                                        }
                                        if (activity instanceof ImageEditorActivity
                                                && ImageEditorActivity.stickerContainer !=
                                                null && undoRedoAllData.getAutofitTextRel() != null) {
                                            ImageEditorActivity.stickerContainer.removeView(undoRedoAllData.getAutofitTextRel());
                                        }
                                    } else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("Copy_Text")) {
                                        // Copy redo adds the copied view back to the container of
                                        // the editor passed in.
                                        if (activity instanceof PosterMakerEditorActivity && PosterMakerEditorActivity
                                                .stickerContainer !=
                                                null && undoRedoAllData.getAutofitTextRel() != null) {
                                            PosterMakerEditorActivity.stickerContainer.addView(undoRedoAllData.getAutofitTextRel());
                                        }
                                        if (activity instanceof ImageEditorActivity && ImageEditorActivity
                                                .stickerContainer !=
                                                null && undoRedoAllData.getAutofitTextRel() != null) {
                                            ImageEditorActivity.stickerContainer.addView(undoRedoAllData.getAutofitTextRel());
                                        }
                                    } else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TextSticker_editing_Resizestc")) {
                                        // Resize redo sets position and size from the entry, then
                                        // writes the same four values into the entry view's
                                        // TextInfo and applies it with false, in the same order as
                                        // undo.
                                        autofitTextRel1.setPositionAndSize(undoRedoAllData.getStcposx(), undoRedoAllData.getStcposy(), undoRedoAllData.getTxtwidth(),
                                                undoRedoAllData.getTxtheight());

                                        TextInfo textInfo = undoRedoAllData.getAutofitTextRel().getTextInfo();
                                        // Ensure dimensions match the moved/resized view

                                        textInfo.setWidth(undoRedoAllData.getTxtwidth());
                                        textInfo.setHeight(undoRedoAllData.getTxtheight());
                                        textInfo.setPosX(undoRedoAllData.getStcposx());
                                        textInfo.setPosY(undoRedoAllData.getStcposy());

                                        undoRedoAllData.getAutofitTextRel().applyTextInfo(textInfo, false);

                                    }else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TextSticker_editing_Zoomout")) {
                                        // Zoom redo passes the entry's own horizontal scale to
                                        // setZoomInOut.
                                        undoRedoAllData.getAutofitTextRel().setZoomInOut(undoRedoAllData.getTextScaleX());
                                    } else if (undoRedoAllData.getSubKeyundoredo() !=
                                            null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textcolor")) {
                                        // Colour, font and opacity redo each apply one stored
                                        // value from the entry.
                                        autofitTextRel1.setTextColor(
                                                undoRedoAllData.getTextstickercolor());
                                    } else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textfontpath")) {
                                        autofitTextRel1.setTextFont(
                                                undoRedoAllData.getFontstyle());
                                    } else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textnameedit")) {
                                        // Text redo sets the entry's stored text and then
                                        // reapplies its TextInfo with the stored size and
                                        // position, as undo does.
                                        autofitTextRel1.setTexts(undoRedoAllData.getTextstcname(), undoRedoAllData.getTextstcname());
                                        TextInfo textInfo = undoRedoAllData.getAutofitTextRel().getTextInfo();
                                        // Ensure dimensions match the moved/resized view

                                        textInfo.setWidth(undoRedoAllData.getTxtwidth());
                                        textInfo.setHeight(undoRedoAllData.getTxtheight());
                                        textInfo.setPosX(undoRedoAllData.getStcposx());
                                        textInfo.setPosY(undoRedoAllData.getStcposy());

                                        undoRedoAllData.getAutofitTextRel().applyTextInfo(textInfo, false);
                                    } else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textOpacity")) {
                                        // The entry's stored opacity is applied unchanged.
                                        autofitTextRel1.setTextOpacity(
                                                undoRedoAllData.getTextopacity());
                                    }else if (undoRedoAllData.getSubKeyundoredo()
                                            != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textrightallignment")
                                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textcenterallignment")
                                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textparagraphallignment")
                                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textleftallignment")) {

                                        // Alignment redo stores the entry's word, then runs the
                                        // same word-to-call table as undo; other words are stored
                                        // only.
                                        autofitTextRel1.setAlignment(undoRedoAllData.getTxtaligment());

                                        if (undoRedoAllData.getTxtaligment().equals("left")) {
                                            undoRedoAllData.getAutofitTextRel().alignLeft();
                                        } else if (undoRedoAllData.getTxtaligment().equals("right")) {
                                            undoRedoAllData.getAutofitTextRel().alignEnd();
                                        } else if (undoRedoAllData.getTxtaligment().equals("paragraph")) {
                                            undoRedoAllData.getAutofitTextRel().refreshText();
                                        } else if (undoRedoAllData.getTxtaligment().equals("center")) {
                                            undoRedoAllData.getAutofitTextRel().alignCenter();
                                        }


                                    }  else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textbulletedtext")
                                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textnumberedbulletext")
                                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textnormaltext")) {
                                        // List style redo uses the same word table as undo:
                                        // "bullet", "numbertxt" and "normal".
                                        autofitTextRel1.setBulleting(undoRedoAllData.getTextbullteing());
                                        if (undoRedoAllData.getTextbullteing().equals("bullet")) {
                                            undoRedoAllData.getAutofitTextRel().applyBullets();
                                        } else if (undoRedoAllData.getTextbullteing().equals("numbertxt")) {
                                            undoRedoAllData.getAutofitTextRel().numberLines();
                                        } else if (undoRedoAllData.getTextbullteing().equals("normal")) {
                                            undoRedoAllData.getAutofitTextRel().resetText();
                                        }

                                    } else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textFirstCharacterLargeSmall")
                                            || undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textFirstCharacterLargeCap") ||
                                            undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textAllCharacterCapital") ||
                                            undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textFirstCharacterCapital")) {
                                        // Unlike undo, redo has no fallback for a case word
                                        // outside the four listed; such a word is stored and
                                        // nothing else runs.
                                        autofitTextRel1.setSettextcapit(undoRedoAllData.getTextcapt());
                                        if (undoRedoAllData.getTextcapt().equals("Firstcapital")) {
                                            undoRedoAllData.getAutofitTextRel().capitalizeWords();
                                        } else if (undoRedoAllData.getTextcapt().equals("Allcapital")) {
                                            undoRedoAllData.getAutofitTextRel().toUpperCaseManual();
                                        } else if (undoRedoAllData.getTextcapt().equals("FirstLargeCap")) {
                                            undoRedoAllData.getAutofitTextRel().enlargeInitialsUpperCase();
                                        } else if (undoRedoAllData.getTextcapt().equals("FirstLargesmall")) {
                                            undoRedoAllData.getAutofitTextRel().enlargeInitialsTitleCase();
                                        }
                                    }  else   if (undoRedoAllData.getSubKeyundoredo() !=
                                            null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_texteffectnormal")
                                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_texteffectglow")
                                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_texteffectborder") ||
                                            undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_texteffectSplic")
                                            || undoRedoAllData.getSubKeyundoredo().
                                            equals("TEXTSticker_editing_texteffectecho") ||  undoRedoAllData.getSubKeyundoredo().
                                            equals("TEXTSticker_editing_texteffectGlitch")||  undoRedoAllData.getSubKeyundoredo().
                                            equals("TEXTSticker_editing_texteffectShadow")|| undoRedoAllData.getSubKeyundoredo().
                                            equals("TEXTSticker_editing_texteffectNeon")
                                           ) {
                                        // Redo maps filter names to the same calls as undo:
                                        // "splic" to applySplicPreset, "echo" to applyGlitchPreset,
                                        // and unknown values to resetShadow.
                                        autofitTextRel1.setTextfilter(undoRedoAllData.getTextfilter());
                                        // The filter name stored just above selects the preset
                                        // call; "normal" resets the shadow.
                                        if (undoRedoAllData.getTextfilter().equals("normal")) {
                                          autofitTextRel1.resetShadow();
                                        } else if (undoRedoAllData.getTextfilter().equals("shadow")) {
                                           autofitTextRel1.applyShadowPreset();
                                        } else if (undoRedoAllData.getTextfilter().equals("glow")) {
                                            autofitTextRel1.applyGlow();

                                        } else if (undoRedoAllData.getTextfilter().equals("border")) {
                                            autofitTextRel1.showBorder();

                                        } else if (undoRedoAllData.getTextfilter().equals("splic")) {
                                            autofitTextRel1.applySplicPreset();

                                            // As in undo, splic is redrawn with a fixed echo base
                                            // of 10f, and the echo branch below uses a fixed echo
                                            // shadow of 10f.
                                            autofitTextRel1.applyEchoBase(10f);

                                        } else if (undoRedoAllData.getTextfilter().equals("echo")) {
                                            autofitTextRel1.applyGlitchPreset();

                                            autofitTextRel1.applyEchoShadow(10f);

                                        } else if (undoRedoAllData.getTextfilter().equals("glitch")) {
                                            // Glitch redo draws with R.color.Glitchcommon and the
                                            // entry's own glitch colour.
                                            autofitTextRel1.applyGlobalLayoutShadow(activity.getResources().getColor(R.color.Glitchcommon),undoRedoAllData.getTxtfilterGlitchcolor());

                                        }

                                        else if (undoRedoAllData.getTextfilter().equals("neon")) {
                                            autofitTextRel1.applyNeonPreset();

                                        }


                                        else {
                                            // Names outside the listed ones reset the shadow, as
                                            // in undo.
                                            autofitTextRel1.resetShadow();

                                        }

                                    }
                                    else if (undoRedoAllData.getSubKeyundoredo() !=
                                            null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_GlitchAdjust_glitch_pink_selected")
                                            || undoRedoAllData.getSubKeyundoredo().equals("TextFilter_GlitchAdjust_glitch_red_selected")
                                            || undoRedoAllData.getSubKeyundoredo().equals("TextFilter_GlitchAdjust_glitch_yellow_selected")) {
                                        // The three glitch colour keys redraw with the entry's
                                        // stored glitch colour; the key itself selects no colour.
                                        autofitTextRel1.applyGlobalLayoutShadow(activity.getResources().getColor(R.color.Glitchcommon),undoRedoAllData.getTxtfilterGlitchcolor());

                                    }

                                    else if (undoRedoAllData.getSubKeyundoredo() !=
                                            null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_GlitchAdjust_glitch_offset")) {
                                        // Glitch offset redo passes both colours and the entry's
                                        // offset together to applyEchoRadius.
                                        autofitTextRel1.applyEchoRadius(activity.getResources().getColor(R.color.Glitchcommon),undoRedoAllData.getTxtfilterGlitchcolor(),undoRedoAllData.getTextGlitchoffset());

                                    }
else if (undoRedoAllData.getSubKeyundoredo() !=
        null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_ShadowAdjust_shadow_blur")
) {
        // Shadow blur redo reads the shared getShadow_offset amount of this entry.
        autofitTextRel1.setTextshadowBlur(undoRedoAllData.getShadow_offset());

        }     else if (undoRedoAllData.getSubKeyundoredo() !=
        null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_ShadowAdjust_shadow_transperency"))

            {
        // Color.alpha keeps only bits 24 to 31 of the stored colour. For example, a stored
        // 0x80000000 gives an opacity of 128 and 0xFF000000 gives 255.
        autofitTextRel1.setTextshadownewopacity(Color.alpha(undoRedoAllData.getShadowtransperency()));

        }
        else if (undoRedoAllData.getSubKeyundoredo() !=
        null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_ShadowAdjust_shadow_offset")) {
        // Shadow offset redo uses the separate getleftrightshadow slot.
        autofitTextRel1.setTextShadowOffset(undoRedoAllData.getleftrightshadow());
        }
        else if (undoRedoAllData.getSubKeyundoredo() !=
        null && undoRedoAllData.getSubKeyundoredo().equals("textSticker_editing_rotation")) {
        // Rotation redo reads getROTATION from the entry, where undo read the angle from the
        // earlier entry's TextInfo.
        autofitTextRel1.setRotation(undoRedoAllData.getROTATION());
        }
        else if (undoRedoAllData.getSubKeyundoredo() !=
        null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_ShadowAdjust_color") )

        {

        // Colour redo for shadow, glow, border, splic, echo and neon reads the shared
        // getTxtfilterColor slot.
        autofitTextRel1.setTextShadowColornew(undoRedoAllData.getTxtfilterColor());

        }
        else if (undoRedoAllData.getSubKeyundoredo() !=
        null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_GlowAdjust_glow_color"))

        {

        // Glow colour redo applies the entry's colour only.
        autofitTextRel1.applyGlowColor(undoRedoAllData.getTxtfilterColor());

        }
        else if (undoRedoAllData.getSubKeyundoredo() !=
        null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_GlowAdjust_glow_intensity"))
        {
        // Glow intensity redo reads the shared amount and applies it as the glow radius.
        autofitTextRel1.applyGlowRadius(undoRedoAllData.getShadow_offset());

        }else if (undoRedoAllData.getSubKeyundoredo() !=
        null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_BorderAdjust_border_color"))
        {

        // Border colour redo applies the entry's colour without touching thickness.
        autofitTextRel1.applyBorderColor(undoRedoAllData.getTxtfilterColor());
        }
        else if (undoRedoAllData.getSubKeyundoredo() !=
        null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_BorderAdjust_border_thickness"))
        {
        // Border thickness redo reads the shared getShadow_offset amount.
        autofitTextRel1.applyBorderThickness(undoRedoAllData.getShadow_offset());

        }
        else if (undoRedoAllData.getSubKeyundoredo() !=
        null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_SplicAdjust_splic_color"))
        {
        // Splic colour redo applies the entry's colour only.
        autofitTextRel1.applySplicColor(undoRedoAllData.getTxtfilterColor());
        }
        else if (undoRedoAllData.getSubKeyundoredo() !=
        null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_SplicAdjust_splic_thickness"))
        {
        // Splic thickness redo reads its own getSplicthickness slot.
        autofitTextRel1.applyMaskEchoOnly(undoRedoAllData.getSplicthickness());

        }
        else if (undoRedoAllData.getSubKeyundoredo() !=
        null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_SplicAdjust_splic_direction"))
        {
        // Splic direction redo restores the angle stored in getGlitchDegree.
        autofitTextRel1.applyEchoAngle(undoRedoAllData.getGlitchDegree());
        }
        else if (undoRedoAllData.getSubKeyundoredo() !=
        null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_SplicAdjust_splic_offset"))
        {
        // Splic offset redo applies the shared amount as the echo base.
        autofitTextRel1.applyEchoBase(undoRedoAllData.getShadow_offset());

        }
        else if (undoRedoAllData.getSubKeyundoredo() !=
        null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_EchoAdjust_echo_color"))
        {
        // Echo colour redo applies only the tint shadow, while undo also reapplies the echo offset
        // afterwards.
        autofitTextRel1.applyTintShadow(undoRedoAllData.getTxtfilterColor());

        }
        else if (undoRedoAllData.getSubKeyundoredo() !=
        null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_EchoAdjust_echo_offset"))

        {
        // Echo offset redo applies the shared amount as the echo shadow.
        autofitTextRel1.applyEchoShadow(undoRedoAllData.getShadow_offset());

        }
        else if (undoRedoAllData.getSubKeyundoredo() !=
        null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_NeonAdjust_neon_color"))
        {
        // Neon colour redo applies the entry's colour.
        autofitTextRel1.setNeonColor(undoRedoAllData.getTxtfilterColor());

        }
        else if (undoRedoAllData.getSubKeyundoredo() !=
        null && undoRedoAllData.getSubKeyundoredo().equals("TextFilter_NeonAdjust_neon_offset"))
        {
        // Neon intensity redo reads the shared getShadow_offset amount.
        autofitTextRel1.setNeonIntensity(undoRedoAllData.getShadow_offset());

        }

                                    else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_seekbarletterspace")) {
                                        // Redo passes the stored letter spacing straight to
                                        // applySpacedText with no cut-off at 1, then stores the
                                        // same value.
                                        autofitTextRel1.applySpacedText(undoRedoAllData.getLetterspace());
                                        autofitTextRel1.setLetterspace(undoRedoAllData.getLetterspace());
                                    } else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_seekbarlinespace")) {
                                        // Line spacing redo applies the value and then stores it,
                                        // in the same order as undo.
                                        autofitTextRel1.applyLineSpacing(undoRedoAllData.getLinespace());
                                        autofitTextRel1.setLinespace(undoRedoAllData.getLinespace());
                                    } else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textUnderline")) {
                                        // Underline redo stores the word, then adds or removes the
                                        // line for "underline" or "normal".
                                        autofitTextRel1.setTextunderline(undoRedoAllData.getUnderline());
                                        if (undoRedoAllData.getUnderline().equals("normal")) {
                                            autofitTextRel1.removeUnderline();
                                        } else if (undoRedoAllData.getUnderline().equals("underline")) {
                                            autofitTextRel1.addUnderline();
                                        }

                                    }   else   if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textPosition_aligntop")
                                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textPosition_align_middle")
                                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textPosition_align_bottum")
                                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textPosition_align_right")
                                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textPosition_align_center")
                                            || undoRedoAllData.getSubKeyundoredo().equals("TEXTSticker_editing_textPosition_align_left")) {
                                        // Text alignment to the canvas is redone by restoring the
                                        // entry's x and y only.
                                        autofitTextRel1.setPosition(undoRedoAllData.getStcposx(), undoRedoAllData.getStcposy());

                                    }

                                }

                            }
                        }
                    }
                }

            }
           else if (undoRedoAllData.getType() !=
                    null && undoRedoAllData.getType().equals("IMAGE_STICKER_All")) {
                // Image sticker redo scans every StickerView child of drawView by View id, like
                // the text branch, and does not stop at the first match.
                for (int k = 0; k < drawView.getChildCount(); k++) {
                    if (drawView.getChildAt(k) instanceof StickerView) {
                        final StickerView autofitTextRel = (StickerView) drawView.getChildAt(k);
                        // getResizableStickerView must be non-null, because its id is read for
                        // each StickerView child.
                        if (autofitTextRel.getId() == undoRedoAllData.getResizableStickerView().getId()) {

                            // A sticker hidden by undo is shown again
                            if (autofitTextRel.isMainStickerAdded()) {

                                // A sticker hidden by the undo fallback is only shown again and
                                // its flag cleared; no edit is reapplied.
                                autofitTextRel.setVisibility(View.VISIBLE);
                                autofitTextRel.setMainstickerAdded(false);

                            } else {


                                // The edits below apply the entry's after-edit values to the
                                // entry's own sticker view.
                                final StickerView autofitTextRel1 = undoRedoAllData.getResizableStickerView();

                                // A null sub key applies nothing, but the entry has already moved
                                // back to undoArray.
                                if (undoRedoAllData.getSubKeyundoredo() !=
                                        null) {
                                    if (undoRedoAllData.getSubKeyundoredo().equals("Sticker_layer_order")) {
                                        // Layer order redo uses the after index stored on the
                                        // entry.
                                        StickerUtils.moveToLayer(autofitTextRel1, undoRedoAllData.getLayerIndexAfter());
                                    } else if (undoRedoAllData.getSubKeyundoredo().equals("Sticker_lock")) {
                                        StickerUtils.toggleLock(autofitTextRel1);
                                    } else if (undoRedoAllData.getSubKeyundoredo().equals("IMAGE_STICKER_position")) {
                                        // Move redo restores the sub key and colour-only flag,
                                        // then places the sticker with the stored x, y, width and
                                        // height.
                                        undoRedoAllData.getResizableStickerView().setSubKeyundoredo(undoRedoAllData.getSubKeyundoredo());
                                        undoRedoAllData.getResizableStickerView()
                                                .setColorOnlyDone(undoRedoAllData.isColorOnlyDone());

                                        autofitTextRel1.setPositionAnchored(undoRedoAllData.getStcposx(), undoRedoAllData.getStcposy(),
                                                undoRedoAllData.getStickerwidth(), undoRedoAllData.getStickerheight());
                                    }
                                    else if (undoRedoAllData.getSubKeyundoredo()
                                            != null && undoRedoAllData.getSubKeyundoredo().equals("IMAGE_STICKER_effect")) {    undoRedoAllData.getResizableStickerView()
                                            .setColorOnlyDone(undoRedoAllData.isColorOnlyDone());
                                        // The source bitmap check here reads the entry's own view,
                                        // while undo read the earlier entry's view.
                                        undoRedoAllData.getResizableStickerView().setSubKeyundoredo(undoRedoAllData.getSubKeyundoredo());
                                        undoRedoAllData.getResizableStickerView().setColorFilter(undoRedoAllData.getColorFilter());
                                        undoRedoAllData.getResizableStickerView()
                                                .setColorfilterposition(undoRedoAllData.getColorfilterposition());

                                        undoRedoAllData.setCheckforstc(undoRedoAllData.getCheckforstc());
                                        if (undoRedoAllData.getResizableStickerView().getComponentInfo().getSourceBitmap() != null ) {


                                            undoRedoAllData.getResizableStickerView()
                                                    .setCropfilterbitmapstore(undoRedoAllData.getCropfilterbitmapstore());
                                            undoRedoAllData.getResizableStickerView()
                                                    .setCropfilterbitmapstorePath(undoRedoAllData.getCropfilterbitmapstorePath());
                                            undoRedoAllData.getResizableStickerView()
                                                    .setCropFilterDone(undoRedoAllData.isCropFilterDone());

                                            ComponentInfo componentInfo = undoRedoAllData
                                                    .getResizableStickerView()
                                                    .getComponentInfo();
                                            // The bitmap and tag come from the entry's
                                            // ComponentInfo, the numbers from its stored fields
                                            // and the original key from getCroporiginalbitmap.
                                            // Bounds are set before the ComponentInfo, as in undo.
                                            componentInfo.setSourceBitmap(undoRedoAllData.getComponentInfo().getSourceBitmap());
                                            componentInfo.setStickerTag(undoRedoAllData.getComponentInfo().getStickerTag());
                                            componentInfo.setPosX(undoRedoAllData.getStcposx());
                                            componentInfo.setPosY(undoRedoAllData.getStcposy());
                                            componentInfo.setWidth(undoRedoAllData.getStickerwidth());
                                            componentInfo.setHeight(undoRedoAllData.getStickerheight());
                                            componentInfo.setOriginalKey(undoRedoAllData.getCroporiginalbitmap());
                                            autofitTextRel1.setBounds(componentInfo.getPosX(), componentInfo.getPosY(), componentInfo.getWidth(), componentInfo.getHeight());
                                            autofitTextRel1.setComponentInfo(componentInfo);
                                            if (undoRedoAllData.getColorFilter() != null) {
                                                autofitTextRel1.applyColorFilter(undoRedoAllData.getColorFilter(), undoRedoAllData.getCheckforstc());
                                            } else {
                                                // With no stored filter, the first preset is applied
                                                // with "stcc", matching undo.
                                                autofitTextRel1.applyColorFilter(PosterUtils.filterPresets[0], "stcc");

                                            }
                                        } else {

                                            if (undoRedoAllData.getColorFilter() != null) {
                                                undoRedoAllData.getResizableStickerView().applyColorFilter(undoRedoAllData.getColorFilter(), undoRedoAllData.getCheckforstc());
                                            } else {
                                                undoRedoAllData.getResizableStickerView().applyColorFilter(PosterUtils.filterPresets[0], "stcc");
                                            }
                                        }

                                    }
                                    else if (undoRedoAllData.getSubKeyundoredo()
                                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_stickerDelete")) {
                                        // Removal from the poster editor's container depends only
                                        // on that static container being non-null; the
                                        // ImageEditorActivity removal also needs the activity to
                                        // be of that type.
                                        if (PosterMakerEditorActivity.stickerContainer !=
                                                null) {
                                            PosterMakerEditorActivity.stickerContainer.removeView(undoRedoAllData.getResizableStickerView());
                                        }
                                        if (activity instanceof ImageEditorActivity && ImageEditorActivity
                                                .stickerContainer !=
                                                null) {
                                            ImageEditorActivity.stickerContainer.removeView(undoRedoAllData.getResizableStickerView());
                                        }
                                    } else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("Copy_Sticker")) {
                                        // Copy redo adds the copied sticker to each non-null
                                        // container; for the poster editor, the activity type is
                                        // not checked.
                                        if (PosterMakerEditorActivity
                                                .stickerContainer !=
                                                null && undoRedoAllData.getResizableStickerView() != null) {
                                            PosterMakerEditorActivity.stickerContainer.addView(undoRedoAllData.getResizableStickerView());
                                        }
                                        if (activity instanceof ImageEditorActivity && ImageEditorActivity
                                                .stickerContainer !=
                                                null && undoRedoAllData.getResizableStickerView() != null) {
                                            ImageEditorActivity.stickerContainer.addView(undoRedoAllData.getResizableStickerView());
                                        }
                                    } else if (undoRedoAllData.getSubKeyundoredo()
                                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_Resizestc")) {
                                        // Resize redo restores the colour-only flag, sets the
                                        // bounds, and writes the same numbers into the view's
                                        // ComponentInfo with its own bitmap and tag.
                                        undoRedoAllData.getResizableStickerView()
                                                .setColorOnlyDone(undoRedoAllData.isColorOnlyDone());
                                        autofitTextRel1.setBounds(undoRedoAllData.getStcposx(), undoRedoAllData.getStcposy(),
                                                undoRedoAllData.getStickerwidth(), undoRedoAllData.getStickerheight());
                                        ComponentInfo componentInfo = undoRedoAllData.getResizableStickerView()
                                                .getComponentInfo();
                                        componentInfo.setWidth(undoRedoAllData.getStickerwidth());
                                        componentInfo.setSourceBitmap(undoRedoAllData.getResizableStickerView().getComponentInfo().getSourceBitmap());
                                        componentInfo.setStickerTag(undoRedoAllData.getResizableStickerView().getComponentInfo().getStickerTag());
                                        componentInfo.setHeight(undoRedoAllData.getStickerheight());
                                        componentInfo.setPosX(undoRedoAllData.getStcposx());
                                        componentInfo.setPosY(undoRedoAllData.getStcposy());
                                        autofitTextRel1.setComponentInfo(componentInfo);
                                        autofitTextRel1.setSetOpacityseekval(undoRedoAllData.getOpacityseekval());
                                        // A tint of 0 skips the tint call; a non-zero tint is
                                        // drawn with the fixed first argument 90 before the colour
                                        // filter.
                                        if (undoRedoAllData.getTintColor() != 0) {
                                            autofitTextRel1.applyTintColor(90, undoRedoAllData.getTintColor(), undoRedoAllData.getCheckforstc());

                                        }
                                        if (undoRedoAllData.getColorFilter() != null) {
                                            autofitTextRel1.applyColorFilter(undoRedoAllData.getColorFilter(), undoRedoAllData.getCheckforstc());
                                        } else {
                                            autofitTextRel1.applyColorFilter(PosterUtils.filterPresets[0], "stcc");
                                        }

                                    }
                                    else if (undoRedoAllData.getSubKeyundoredo()
                                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_replacebit")) {
                                        // Unlike undo, replace redo calls setBounds with the
                                        // stored numbers before the crop-filter fields and
                                        // ComponentInfo are set on the view.
                                        undoRedoAllData.getResizableStickerView()
                                                .setColorOnlyDone(undoRedoAllData.isColorOnlyDone());
                                        ComponentInfo componentInfo = undoRedoAllData.getResizableStickerView()
                                                .getComponentInfo();
                                        componentInfo.setSourceBitmap(undoRedoAllData.getReplaceBitmap());
                                        componentInfo.setStickerTag(undoRedoAllData.getReplacepath());
                                        componentInfo.setPosX(undoRedoAllData.getStcposx());
                                        componentInfo.setPosY(undoRedoAllData.getStcposy());
                                        componentInfo.setWidth(undoRedoAllData.getStickerwidth());
                                        componentInfo.setHeight(undoRedoAllData.getStickerheight());
                                        componentInfo.setOriginalKey(undoRedoAllData.getCroporiginalbitmap());
                                        autofitTextRel1.setBounds(componentInfo.getPosX(), componentInfo.getPosY(), componentInfo.getWidth(), componentInfo.getHeight());

                                        autofitTextRel1.setCropfilterbitmapstore(undoRedoAllData.getCropfilterbitmapstore());
                                        autofitTextRel1.setCropfilterbitmapstorePath(undoRedoAllData.getCropfilterbitmapstorePath());
                                        autofitTextRel1.setCropFilterDone(undoRedoAllData.isCropFilterDone());
                                        autofitTextRel1.setColorOnlyDone(undoRedoAllData.isColorOnlyDone());
                                        autofitTextRel1.setComponentInfo(componentInfo);



                                        if (undoRedoAllData.getColorFilter() != null) {
                                            autofitTextRel1.applyColorFilter(undoRedoAllData.getColorFilter(), undoRedoAllData.getCheckforstc());
                                        }else {
                                            autofitTextRel1.applyColorFilter(PosterUtils.filterPresets[0], "stcc");

                                        }

                                    }
                                    else if (undoRedoAllData.getSubKeyundoredo()
                                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_crop")) {
                                        // Crop redo copies the view's own bitmap and tag into its
                                        // ComponentInfo and sets it; no bounds or filters change.
                                        undoRedoAllData.getResizableStickerView()
                                                .setColorOnlyDone(undoRedoAllData.isColorOnlyDone());
                                        ComponentInfo componentInfo = undoRedoAllData.getResizableStickerView()
                                                .getComponentInfo();
                                        componentInfo.setSourceBitmap(undoRedoAllData.getResizableStickerView().getComponentInfo().getSourceBitmap());
                                        componentInfo.setStickerTag(undoRedoAllData.getResizableStickerView().getComponentInfo().getStickerTag());
                                        autofitTextRel1.setComponentInfo(componentInfo);

                                    }
                                    else if (undoRedoAllData.getSubKeyundoredo()
                                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_flipping")) {
                                        // Redo stores the entry's flip word and flips in the
                                        // direction it names; any value other than
                                        // "fliphorizontal" flips vertically.
                                        undoRedoAllData.getResizableStickerView().setFlipping(undoRedoAllData.getFlipping());
                                        if (undoRedoAllData.getFlipping().equals("fliphorizontal")) {
                                            undoRedoAllData.getResizableStickerView().flipHorizontal();
                                        } else {
                                            undoRedoAllData.getResizableStickerView().flipVertical();
                                        }

                                    }
                                    else if (undoRedoAllData.getSubKeyundoredo()
                                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_opacity")) {
                                        // Opacity redo stores the sub key and seek value and draws
                                        // with the entry's check value.
                                        undoRedoAllData.getResizableStickerView()
                                                .setSubKeyundoredo(undoRedoAllData.getSubKeyundoredo());
                                        undoRedoAllData.getResizableStickerView()
                                                .setSetOpacityseekval(undoRedoAllData.getOpacityseekval());
                                        undoRedoAllData.getResizableStickerView()
                                                .applyOpacity(undoRedoAllData.getOpacityseekval(), undoRedoAllData.getCheckforstc());
                                    }

                                    else if (undoRedoAllData.getSubKeyundoredo()
                                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_adjust_brightness")) {
                                        // Brightness redo rebuilds the ComponentInfo from the
                                        // replace bitmap and path only when the view has a source
                                        // bitmap; on both paths it draws the stored brightness.
                                        undoRedoAllData.getResizableStickerView()
                                                .setSubKeyundoredo(undoRedoAllData.getSubKeyundoredo());
                                        if ( undoRedoAllData.getResizableStickerView().getComponentInfo().getSourceBitmap() != null) {
                                            undoRedoAllData.getResizableStickerView().setCropfilterbitmapstore(undoRedoAllData.getCropfilterbitmapstore());
                                            undoRedoAllData.getResizableStickerView().setCropfilterbitmapstorePath(undoRedoAllData.getCropfilterbitmapstorePath());
                                            undoRedoAllData.getResizableStickerView().setCropFilterDone(undoRedoAllData.isCropFilterDone());
                                            undoRedoAllData.getResizableStickerView()
                                                    .setCropfilterbitmapstore(undoRedoAllData.getCropfilterbitmapstore());
                                            undoRedoAllData.getResizableStickerView()
                                                    .setCropfilterbitmapstorePath(undoRedoAllData.getCropfilterbitmapstorePath());
                                            undoRedoAllData.getResizableStickerView()
                                                    .setColorOnlyDone(undoRedoAllData.isColorOnlyDone());
                                            ComponentInfo componentInfo = undoRedoAllData.getResizableStickerView()
                                                    .getComponentInfo();
                                            componentInfo.setSourceBitmap(undoRedoAllData.getReplaceBitmap());
                                            componentInfo.setStickerTag(undoRedoAllData.getReplacepath());
                                            componentInfo.setPosX(undoRedoAllData.getStcposx());
                                            componentInfo.setPosY(undoRedoAllData.getStcposy());
                                            componentInfo.setWidth(undoRedoAllData.getStickerwidth());
                                            componentInfo.setHeight(undoRedoAllData.getStickerheight());
                                            componentInfo.setOriginalKey(undoRedoAllData.getCroporiginalbitmap());
                                            autofitTextRel1.setBounds(componentInfo.getPosX(), componentInfo.getPosY(), componentInfo.getWidth(), componentInfo.getHeight());

                                            autofitTextRel1.setComponentInfo(componentInfo);
                                            autofitTextRel1.applyBrightnessFilter(undoRedoAllData.getImagebrightness(), undoRedoAllData.getCheckforstc());
                                        } else {
                                            autofitTextRel1.applyBrightnessFilter(undoRedoAllData.getImagebrightness(), undoRedoAllData.getCheckforstc());

                                        }

                                        undoRedoAllData.getResizableStickerView()
                                                .setColorOnlyDone(undoRedoAllData.isColorOnlyDone());
                                        // The brightness value is stored after drawing, whichever
                                        // path ran.
                                        autofitTextRel1.setImagebrightness(undoRedoAllData.getImagebrightness());

                                    }

                                    else if (undoRedoAllData.getSubKeyundoredo()
                                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_adjust_contrast")) {

                                        // Redo passes the entry's saturation unchanged. Its sub
                                        // key is the contrast key, so the percent-to-factor
                                        // conversion that undo applies to saturation entries is
                                        // never needed here.
                                        undoRedoAllData.getResizableStickerView()
                                                .setSubKeyundoredo(undoRedoAllData.getSubKeyundoredo());
                                        undoRedoAllData.getResizableStickerView()
                                                .setColorOnlyDone(undoRedoAllData.isColorOnlyDone());
                                        if ( undoRedoAllData.getResizableStickerView().getComponentInfo().getSourceBitmap() != null) {
                                            undoRedoAllData.getResizableStickerView().setCropfilterbitmapstore(undoRedoAllData.getCropfilterbitmapstore());
                                            undoRedoAllData.getResizableStickerView().setCropfilterbitmapstorePath(undoRedoAllData.getCropfilterbitmapstorePath());
                                            undoRedoAllData.getResizableStickerView().setCropFilterDone(undoRedoAllData.isCropFilterDone());
                                            undoRedoAllData.getResizableStickerView()
                                                    .setColorOnlyDone(undoRedoAllData.isColorOnlyDone());
                                            ComponentInfo componentInfo = undoRedoAllData.getResizableStickerView()
                                                    .getComponentInfo();
                                            componentInfo.setSourceBitmap(undoRedoAllData.getReplaceBitmap());
                                            componentInfo.setStickerTag(undoRedoAllData.getReplacepath());
                                            componentInfo.setPosX(undoRedoAllData.getStcposx());
                                            componentInfo.setPosY(undoRedoAllData.getStcposy());
                                            componentInfo.setWidth(undoRedoAllData.getStickerwidth());
                                            componentInfo.setHeight(undoRedoAllData.getStickerheight());
                                            componentInfo.setOriginalKey(undoRedoAllData.getCroporiginalbitmap());
                                            autofitTextRel1.setBounds(componentInfo.getPosX(), componentInfo.getPosY(), componentInfo.getWidth(), componentInfo.getHeight());
                                            autofitTextRel1.setComponentInfo(componentInfo);
                                            autofitTextRel1.applyContrast(undoRedoAllData.getContraast(), undoRedoAllData.getBrithness(),
                                                    undoRedoAllData.getSaturation(), undoRedoAllData.getCheckforstc());
                                        } else {

                                            autofitTextRel1.applyContrast(undoRedoAllData.getContraast(), undoRedoAllData.getBrithness(),
                                                    undoRedoAllData.getSaturation(), undoRedoAllData.getCheckforstc());

                                        }



                                    } else if (undoRedoAllData.getSubKeyundoredo()
                                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_adjust_saturations")) {
                                        // A saturation entry holds a percent, which is cast to int
                                        // for applySaturation; for example, 150.0 is passed as
                                        // 150.
                                        undoRedoAllData.getResizableStickerView()
                                                .setSubKeyundoredo(undoRedoAllData.getSubKeyundoredo());
                                        undoRedoAllData.getResizableStickerView()
                                                .setColorOnlyDone(undoRedoAllData.isColorOnlyDone());

                                        if ( undoRedoAllData.getResizableStickerView().getComponentInfo().getSourceBitmap() != null) {
                                            undoRedoAllData.getResizableStickerView().setCropfilterbitmapstore(undoRedoAllData.getCropfilterbitmapstore());
                                            undoRedoAllData.getResizableStickerView().setCropfilterbitmapstorePath(undoRedoAllData.getCropfilterbitmapstorePath());
                                            undoRedoAllData.getResizableStickerView().setCropFilterDone(undoRedoAllData.isCropFilterDone());
                                            undoRedoAllData.getResizableStickerView()
                                                    .setColorOnlyDone(undoRedoAllData.isColorOnlyDone());
                                            ComponentInfo componentInfo = undoRedoAllData.getResizableStickerView()
                                                    .getComponentInfo();
                                            componentInfo.setSourceBitmap(undoRedoAllData.getReplaceBitmap());
                                            componentInfo.setStickerTag(undoRedoAllData.getReplacepath());
                                            componentInfo.setPosX(undoRedoAllData.getStcposx());
                                            componentInfo.setPosY(undoRedoAllData.getStcposy());
                                            componentInfo.setWidth(undoRedoAllData.getStickerwidth());
                                            componentInfo.setHeight(undoRedoAllData.getStickerheight());
                                            componentInfo.setOriginalKey(undoRedoAllData.getCroporiginalbitmap());
                                            autofitTextRel1.setBounds(componentInfo.getPosX(), componentInfo.getPosY(), componentInfo.getWidth(), componentInfo.getHeight());
                                            autofitTextRel1.setComponentInfo(componentInfo);
                                            autofitTextRel1.applySaturation(undoRedoAllData.getContraast(), undoRedoAllData.getBrithness(),
                                                    (int) undoRedoAllData.getSaturation(), undoRedoAllData.getCheckforstc());
                                        } else {

                                            autofitTextRel1.applySaturation(undoRedoAllData.getContraast(), undoRedoAllData.getBrithness(),
                                                    (int) undoRedoAllData.getSaturation(), undoRedoAllData.getCheckforstc());

                                        }

                                    }

                                    else if (undoRedoAllData.getSubKeyundoredo()
                                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_adjust_xprocess")) {

                                        // X-process redo draws from the entry's getBrithness value
                                        // and check value only.
                                        undoRedoAllData.getResizableStickerView()
                                                .setSubKeyundoredo(undoRedoAllData.getSubKeyundoredo());
                                        undoRedoAllData.getResizableStickerView()
                                                .setColorOnlyDone(undoRedoAllData.isColorOnlyDone());

                                        if ( undoRedoAllData.getResizableStickerView().getComponentInfo().getSourceBitmap() != null) {
                                            undoRedoAllData.getResizableStickerView().setCropfilterbitmapstore(undoRedoAllData.getCropfilterbitmapstore());
                                            undoRedoAllData.getResizableStickerView().setCropfilterbitmapstorePath(undoRedoAllData.getCropfilterbitmapstorePath());
                                            undoRedoAllData.getResizableStickerView().setCropFilterDone(undoRedoAllData.isCropFilterDone());
                                            undoRedoAllData.getResizableStickerView()
                                                    .setColorOnlyDone(undoRedoAllData.isColorOnlyDone());
                                            ComponentInfo componentInfo = undoRedoAllData.getResizableStickerView()
                                                    .getComponentInfo();
                                            componentInfo.setSourceBitmap(undoRedoAllData.getReplaceBitmap());
                                            componentInfo.setStickerTag(undoRedoAllData.getReplacepath());
                                            componentInfo.setPosX(undoRedoAllData.getStcposx());
                                            componentInfo.setPosY(undoRedoAllData.getStcposy());
                                            componentInfo.setWidth(undoRedoAllData.getStickerwidth());
                                            componentInfo.setHeight(undoRedoAllData.getStickerheight());
                                            componentInfo.setOriginalKey(undoRedoAllData.getCroporiginalbitmap());
                                            autofitTextRel1.setBounds(componentInfo.getPosX(), componentInfo.getPosY(), componentInfo.getWidth(), componentInfo.getHeight());
                                            autofitTextRel1.setComponentInfo(componentInfo);
                                            autofitTextRel1.applyXProcess(undoRedoAllData.getBrithness(), undoRedoAllData.getCheckforstc());
                                        } else {
                                            autofitTextRel1.applyXProcess(undoRedoAllData.getBrithness(), undoRedoAllData.getCheckforstc());

                                        }


                                    }

                                    else if (undoRedoAllData.getSubKeyundoredo()
                                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_adjust_colorpickertint")) {

                                        // Tint redo always redraws with the stored tint, 0
                                        // included, after storing the sub key, check value and
                                        // tint.
                                        undoRedoAllData.getResizableStickerView().setSubKeyundoredo(undoRedoAllData.getSubKeyundoredo());
                                        undoRedoAllData.getResizableStickerView().setCheckforstc(undoRedoAllData.getCheckforstc());
                                        undoRedoAllData.getResizableStickerView().setTintColor(undoRedoAllData.getTintColor());
                                        undoRedoAllData.getResizableStickerView().applyTintColor(90, undoRedoAllData.getTintColor(), undoRedoAllData.getCheckforstc());

                                    }

                                    else if (undoRedoAllData.getSubKeyundoredo()
                                            != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_adjust_colorpickeronly")) {

                                        // Colour-only redo stores the flag, tint and sub key
                                        // before the rebuild, and redraws the tint only when it is
                                        // not 0.
                                        undoRedoAllData.getResizableStickerView()
                                                .setColorOnlyDone(undoRedoAllData.isColorOnlyDone());
                                        undoRedoAllData.getResizableStickerView().setTintColor(undoRedoAllData.getTintColor());
                                        undoRedoAllData.getResizableStickerView().setSubKeyundoredo(undoRedoAllData.getSubKeyundoredo());
                                        undoRedoAllData.setCheckforstc(undoRedoAllData.getCheckforstc());

                                        // With a source bitmap, the view keeps its own bitmap, tag
                                        // and colour; only position, size, original key and
                                        // crop-filter fields come from the entry.
                                        if ( undoRedoAllData.getResizableStickerView().getComponentInfo().getSourceBitmap() != null) {
                                            undoRedoAllData.getResizableStickerView()
                                                    .setCropfilterbitmapstore(undoRedoAllData.getCropfilterbitmapstore());
                                            undoRedoAllData.getResizableStickerView()
                                                    .setCropfilterbitmapstorePath(undoRedoAllData.getCropfilterbitmapstorePath());
                                            undoRedoAllData.getResizableStickerView().setCropFilterDone(undoRedoAllData.isCropFilterDone());
                                            undoRedoAllData.getResizableStickerView()
                                                    .setColorOnlyDone(undoRedoAllData.isColorOnlyDone());
                                            ComponentInfo componentInfo = undoRedoAllData.getResizableStickerView()
                                                    .getComponentInfo();
                                            componentInfo.setSourceBitmap(undoRedoAllData.getResizableStickerView().getComponentInfo().getSourceBitmap());
                                            componentInfo.setStickerTag(undoRedoAllData.getResizableStickerView().getComponentInfo().getStickerTag());
                                            componentInfo.setColor(undoRedoAllData.getResizableStickerView().getComponentInfo().getColor());
                                            componentInfo.setPosX(undoRedoAllData.getStcposx());
                                            componentInfo.setPosY(undoRedoAllData.getStcposy());
                                            componentInfo.setWidth(undoRedoAllData.getStickerwidth());
                                            componentInfo.setHeight(undoRedoAllData.getStickerheight());
                                            componentInfo.setOriginalKey(undoRedoAllData.getCroporiginalbitmap());

                                            undoRedoAllData.getResizableStickerView().setBounds(componentInfo.getPosX(), componentInfo.getPosY(), componentInfo.getWidth(), componentInfo.getHeight());
                                            undoRedoAllData.getResizableStickerView().setComponentInfo(componentInfo);
                                            if (undoRedoAllData.getTintColor() != 0) {
                                                undoRedoAllData.getResizableStickerView().applyTintColor(90, undoRedoAllData.getTintColor(), undoRedoAllData.getCheckforstc());
                                            }

                                        } else {
                                            // Without a source bitmap, only colour, position and
                                            // size are written before the bounds and info are set.
                                            ComponentInfo componentInfo = undoRedoAllData.getResizableStickerView()
                                                    .getComponentInfo();
                                            componentInfo.setColor(undoRedoAllData.getResizableStickerView().getComponentInfo().getColor());
                                            componentInfo.setPosX(undoRedoAllData.getStcposx());
                                            componentInfo.setPosY(undoRedoAllData.getStcposy());
                                            componentInfo.setWidth(undoRedoAllData.getStickerwidth());
                                            componentInfo.setHeight(undoRedoAllData.getStickerheight());

                                            undoRedoAllData.getResizableStickerView().setBounds(componentInfo.getPosX(), componentInfo.getPosY(), componentInfo.getWidth(), componentInfo.getHeight());
                                            undoRedoAllData.getResizableStickerView().setSubKeyundoredo(undoRedoAllData.getSubKeyundoredo());
                                            undoRedoAllData.getResizableStickerView().setComponentInfo(componentInfo);
                                            if (undoRedoAllData.getTintColor() != 0) {
                                                undoRedoAllData.getResizableStickerView().applyTintColor(90, undoRedoAllData.getTintColor(), undoRedoAllData.getCheckforstc());
                                            }


                                        }

                                    }


                                    else if (undoRedoAllData.getSubKeyundoredo() != null && undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_position_align_top") || undoRedoAllData.getSubKeyundoredo()
                                            .equals("ImageSticker_editing_position_align_middle")
                                            || undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_position_align_bottum")
                                            || undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_position_align_right")
                                            || undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_position_align_center")
                                            || undoRedoAllData.getSubKeyundoredo().equals("ImageSticker_editing_position_align_left")) {
                                        // Canvas alignment is redone with the entry's position and
                                        // size, because setPositionAnchored takes all four values.
                                        autofitTextRel1.setPositionAnchored(undoRedoAllData.getStcposx(), undoRedoAllData.getStcposy(),
                                                undoRedoAllData.getStickerwidth(), undoRedoAllData.getStickerheight());
                                    }

                                }

                            }
                        }
                    }
                }
            } else if (undoRedoAllData.getType() !=
                    null && undoRedoAllData.getType().equals("BackgroundImage")) {
                // Background redo needs no id search: the entry's bitmap goes to the views of the
                // editor named by ActivityDetecting, and only when that editor's background
                // container exists. Otherwise nothing is drawn, although the entry has already
                // moved to undoArray.
                if(PosterConstant.ActivityDetecting.equals("ImageEditorActivity")&&ImageEditorActivity.backgroundContainer != null){

                    ImageEditorActivity.backgroundImage.setImageBitmap(undoRedoAllData.getBgbitmap());
                    if (undoRedoAllData.getBackgroundPath() != null && undoRedoAllData.getBackgroundPath().equals("color")) {

                        int currentcolor = undoRedoAllData.getBackgroundcolorstore();
                        int targetWidth = 1920;
                        int targetHeight = 1920;
                        // As in undo, a "color" path builds a new 1920 by 1920 ARGB_8888 bitmap
                        // filled with the stored colour, 14,745,600 bytes at 4 bytes per pixel.
                        Bitmap colorBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                        colorBitmap.eraseColor(currentcolor);
                        PosterConstant.currentBgBitmap = colorBitmap;
                    } else {
                        PosterConstant.currentBgBitmap = undoRedoAllData.getBgbitmap();
                    }
                    // The path is copied as stored, null included.
                    PosterConstant.currentBgBitmapPath = undoRedoAllData.getBackgroundPath();
                }

                else if(PosterConstant.ActivityDetecting.equals("PosterMakerEditorActivity")&&PosterMakerEditorActivity.backgroundContainer != null){
                    // The poster editor's three background views all get the entry's bitmap.
                    PosterMakerEditorActivity.backgroundImage.setImageBitmap(undoRedoAllData.getBgbitmap());
                    PosterMakerEditorActivity.backgroundPreview.setImageBitmap(undoRedoAllData.getBgbitmap());
                    PosterMakerEditorActivity.backgroundOverlay.setImageBitmap(undoRedoAllData.getBgbitmap());
                    if (undoRedoAllData.getBackgroundPath() != null && undoRedoAllData.getBackgroundPath().equals("color")) {

                        int currentcolor = undoRedoAllData.getBackgroundcolorstore();
                        int targetWidth = 1920;
                        int targetHeight = 1920;
                        Bitmap colorBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
                        colorBitmap.eraseColor(currentcolor);
                        PosterConstant.currentBgBitmap = colorBitmap;
                    } else {
                        PosterConstant.currentBgBitmap = undoRedoAllData.getBgbitmap();
                    }
                    PosterConstant.currentBgBitmapPath = undoRedoAllData.getBackgroundPath();
                }

            } else if (undoRedoAllData.getType()
                    != null && undoRedoAllData.getType().equals("BackgroundImage_opacity")) {
                // The cast needs the activity argument to be an ImageEditorActivity whenever
                // ActivityDetecting names it; otherwise it throws ClassCastException.
                if(PosterConstant.ActivityDetecting.equals("ImageEditorActivity")&&ImageEditorActivity.backgroundContainer != null){

                    // Alpha goes to the view and to the activity's backgroundOpacity field, so
                    // both hold the redone value.
                    ImageEditorActivity.backgroundImage.setAlpha(undoRedoAllData.getBackgroundopacity());
                    ((ImageEditorActivity) activity).backgroundOpacity = undoRedoAllData.getBackgroundopacity();

                }

                else if(PosterConstant.ActivityDetecting.equals("PosterMakerEditorActivity")&&PosterMakerEditorActivity.backgroundContainer != null){
                    // The poster editor's three background views all get the entry's opacity.
                    PosterMakerEditorActivity.backgroundImage.setAlpha(undoRedoAllData.getBackgroundopacity());
                    PosterMakerEditorActivity.backgroundPreview.setAlpha(undoRedoAllData.getBackgroundopacity());
                    PosterMakerEditorActivity.backgroundOverlay.setAlpha(undoRedoAllData.getBackgroundopacity());

                }
            }

        }

    }
}
