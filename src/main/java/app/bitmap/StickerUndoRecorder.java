/*
 * Builds one UndoRedoAllData record per bordered sticker and passes each to
 * PosterConstant.AddUndoReduData in child order. Text records copy position plus size, rotation
 * and a set of text style values read from the view. Image records hold only position, the view
 * reference and its component info. Both kinds mark the change with string keys.
 */
package app.bitmap;

import android.view.View;
import android.widget.FrameLayout;

import app.listener.TextStickerView;
import app.sticker2.StickerView;

import com.belrotor.postermaker.NewAdded.Modelclass.PosterConstant;
import com.belrotor.postermaker.NewAdded.Modelclass.UndoRedoAllData;

/**
 * Scans all child views of the FrameLayout and pushes position undo records for:
 *  - TextStickerView with visible border
 *  - StickerView with visible border
 */
public class StickerUndoRecorder {

    /**
     * Adds position undo records for the text and image stickers
     * in the given FrameLayout whose border is visible.
     *
     * @param containerLayout the FrameLayout holding the stickers
     */
    public static void recordStickerUndo(FrameLayout containerLayout) {
        int count = containerLayout.getChildCount();
        // Records are pushed in child index order, so with several bordered stickers the last one
        // pushed belongs to the highest-indexed child.
        for (int index = 0; index < count; index++) {
            View childView = containerLayout.getChildAt(index);

            // --- Text Stickers ---
            if (childView instanceof TextStickerView) {
                // This check and the image check below are independent rather than else-if, so a
                // view that is an instance of both types would produce two records.
                TextStickerView textSticker = (TextStickerView) childView;
                // Stickers without a visible border are skipped and produce no record.
                if (textSticker.getBorderVisibility()) {
                    // getX and getY give the view's left and top plus translation, in pixels
                    // relative to the container.
                    float textX = textSticker.getX();
                    float textY = textSticker.getY();
                    UndoRedoAllData undoRedoTextStc = new UndoRedoAllData();
                    // These three strings mark the record as a text position change; the image
                    // branch uses its own sub-key and type but the same "Position" filter.
                    undoRedoTextStc.setSubKeyundoredo("TEXTSticker_editing_textPosition_aligntop");
                    undoRedoTextStc.setType("Text_sticker_All");
                    undoRedoTextStc.setTextfilter("Position");
                    undoRedoTextStc.setStcposx(textX);
                    undoRedoTextStc.setStcposy(textY);
                    // Both the live view and the TextInfo returned by the view are stored on the
                    // record, and colour and text are read from that same TextInfo.
                    undoRedoTextStc.setAutofitTextRel(textSticker);
                    undoRedoTextStc.setTextInfo(textSticker.getTextInfo());
                    undoRedoTextStc.setUndoRedoId(textSticker.getId());
                    undoRedoTextStc.setTextstickercolor(textSticker.getTextInfo().getTextColor());
                    undoRedoTextStc.setTextstcname(textSticker.getTextInfo().getText());
                    undoRedoTextStc.setTxtwidth(textSticker.getWidth());
                    undoRedoTextStc.setTxtheight(textSticker.getHeight());
                    undoRedoTextStc.setTxtaligment(textSticker.getAlignment());
                    undoRedoTextStc.setTextbullteing(textSticker.getBulleting());
                    // Rotation is the view's rotation in degrees.
                    undoRedoTextStc.setROTATION(textSticker.getRotation());
                    undoRedoTextStc.setTextcapt(textSticker.getSettextcapit());
                    undoRedoTextStc.setUnderline(textSticker.getTextunderline());
                    undoRedoTextStc.setfontsize(textSticker.getfontsizetemp());
                    undoRedoTextStc.setTextGlitchoffset(textSticker.getGlithchoffset());
                    undoRedoTextStc.setShadow_offset(textSticker.getshadowoffset_new());
                    undoRedoTextStc.setLinespace(textSticker.getLinespace());
                    undoRedoTextStc.setLetterspace(textSticker.getLetterspace());
                    undoRedoTextStc.setTxtfilterColor(textSticker.getFilterColor());
                    undoRedoTextStc.setShadowtransperency(textSticker.getshadowcolor());
                    undoRedoTextStc.setTextopacity(textSticker.getopacity());
                    undoRedoTextStc.setFontstyle(textSticker.getFontName());
                    undoRedoTextStc.setMainview(childView);
                    PosterConstant.AddUndoReduData(undoRedoTextStc);
                }
            }

            // --- Image Stickers ---
            if (childView instanceof StickerView) {
                StickerView stickerView = (StickerView) childView;
                if (stickerView.getBorderVisbilty()) {
                    float stcposx = stickerView.getX();
                    float stcposy = stickerView.getY();
                    UndoRedoAllData undoRedoStickerstc = new UndoRedoAllData();
                    undoRedoStickerstc.setSubKeyundoredo("ImageSticker_editing_position_align_top");
                    undoRedoStickerstc.setType("IMAGE_STICKER_All");
                    undoRedoStickerstc.setTextfilter("Position");
                    undoRedoStickerstc.setStcposx(stcposx);
                    undoRedoStickerstc.setStcposy(stcposy);
                    // Unlike the text record, no size, rotation or styling is stored here, only
                    // position, the view and its component info.
                    undoRedoStickerstc.setResizableStickerView(stickerView);
                    undoRedoStickerstc.setComponentInfo(stickerView.getComponentInfo());
                    // getId returns View.NO_ID (-1) for a view without an assigned id, so such
                    // stickers all get that undo id.
                    undoRedoStickerstc.setUndoRedoId(stickerView.getId());
                    undoRedoStickerstc.setMainview(childView);
                    PosterConstant.AddUndoReduData(undoRedoStickerstc);
                }
            }
        }
    }
}
