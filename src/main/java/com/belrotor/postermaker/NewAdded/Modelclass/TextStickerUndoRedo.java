/*
 * Holds one record of text-related values as a plain mutable bean: strings for name, substate,
 * font and alignment, ints for sizes, positions, colors, alpha and progress values, and floats for
 * spacing, shadow offset, font size and an extra position. Every field is public and also has a
 * matching getter and setter, so reading or writing either way has the same effect. No method
 * validates, converts or copies anything. A field never set keeps its Java default: 0 for numbers
 * and null for strings.
 */
package com.belrotor.postermaker.NewAdded.Modelclass;

/**
 * No constructor is declared, so each instance starts from the implicit no-argument constructor
 * and is filled field by field. There is no equals or hashCode, so two instances holding identical
 * values compare unequal.
 */
public class TextStickerUndoRedo {
    public String Textname;
    public String substate;
    public String fontName;
    public String textalignment;
    public int txtwidth;
    public int txtheight;
    /**
     * The color, alpha, opacity and shadow progress values are bare ints with no range or format
     * check. Any value a caller passes, negative or large, is stored as given.
     */
    public int textbackgroundcolor;
    public int stcpos_x;
    public int stcpos_y;
    public int textopacity;
    public int textrotation;
    public int textstickercolor;
    public int textalpha;
    public int textshadowcolor;
    public int textshdowprogress;
    public int textbackgroundalpha;
    public int filteradjust_color;
    /**
     * The sizes here mix types. txtwidth, txtheight and the stcpos pair are ints, while
     * progress_fontsize and the addedpos pair are floats. Moving a float such as 12.7f into one of
     * the int fields needs an explicit cast, which truncates it to 12.
     */
    public float progress_fontsize;

    public float linespace;
    public float letterspace;
    public int firstglitchcolor;
    public int secondglitchcolor;
    public float shadow_offset;
    /**
     * addedpos_x and addedpos_y are stored separately from the int stcpos_x and stcpos_y. The
     * class never relates the two pairs, so callers must keep them consistent.
     */
    public float addedpos_x;
    public float addedpos_y;

    public float getAddedpos_x() {
        return addedpos_x;
    }

    public void setAddedpos_x(float addedpos_x) {
        this.addedpos_x = addedpos_x;
    }

    public float getAddedpos_y() {
        return addedpos_y;
    }

    public void setAddedpos_y(float addedpos_y) {
        this.addedpos_y = addedpos_y;
    }

    public float getShadow_offset() {
        return shadow_offset;
    }

    public void setShadow_offset(float shadow_offset) {
        this.shadow_offset = shadow_offset;
    }

    public int getSecondglitchcolor() {
        return secondglitchcolor;
    }

    public void setSecondglitchcolor(int secondglitchcolor) {
        this.secondglitchcolor = secondglitchcolor;
    }

    public int getFirstglitchcolor() {
        return firstglitchcolor;
    }

    public void setFirstglitchcolor(int firstglitchcolor) {
        this.firstglitchcolor = firstglitchcolor;
    }

    public float getLetterspace() {
        return letterspace;
    }

    public void setLetterspace(float letterspace) {
        this.letterspace = letterspace;
    }

    public float getLinespace() {
        return linespace;
    }

    public void setLinespace(float linespace) {
        this.linespace = linespace;
    }

    public float getProgress_fontsize() {
        return progress_fontsize;
    }

    public void setProgress_fontsize(float progress_fontsize) {
        this.progress_fontsize = progress_fontsize;
    }

    public int getFilteradjust_color() {
        return filteradjust_color;
    }

    public void setFilteradjust_color(int filteradjust_color) {
        this.filteradjust_color = filteradjust_color;
    }

    public int getTextbackgroundalpha() {
        return textbackgroundalpha;
    }

    public void setTextbackgroundalpha(int textbackgroundalpha) {
        this.textbackgroundalpha = textbackgroundalpha;
    }

    public int getTextshdowprogress() {
        return textshdowprogress;
    }

    public void setTextshdowprogress(int textshdowprogress) {
        this.textshdowprogress = textshdowprogress;
    }

    public int getTextshadowcolor() {
        return textshadowcolor;
    }

    public void setTextshadowcolor(int textshadowcolor) {
        this.textshadowcolor = textshadowcolor;
    }

    public int getTextalpha() {
        return textalpha;
    }

    public void setTextalpha(int textalpha) {
        this.textalpha = textalpha;
    }

    public int getTextstickercolor() {
        return textstickercolor;
    }

    public void setTextstickercolor(int textstickercolor) {
        this.textstickercolor = textstickercolor;
    }

    public int getTextrotation() {
        return textrotation;
    }

    public void setTextrotation(int textrotation) {
        this.textrotation = textrotation;
    }

    public int getTextopacity() {
        return textopacity;
    }

    public void setTextopacity(int textopacity) {
        this.textopacity = textopacity;
    }

    public int getStcpos_y() {
        return stcpos_y;
    }

    public void setStcpos_y(int stcpos_y) {
        this.stcpos_y = stcpos_y;
    }

    public int getStcpos_x() {
        return stcpos_x;
    }

    public void setStcpos_x(int stcpos_x) {
        this.stcpos_x = stcpos_x;
    }

    public int getTextbackgroundcolor() {
        return textbackgroundcolor;
    }

    public void setTextbackgroundcolor(int textbackgroundcolor) {
        this.textbackgroundcolor = textbackgroundcolor;
    }

    public int getTxtheight() {
        return txtheight;
    }

    public void setTxtheight(int txtheight) {
        this.txtheight = txtheight;
    }

    public int getTxtwidth() {
        return txtwidth;
    }

    public void setTxtwidth(int txtwidth) {
        this.txtwidth = txtwidth;
    }

    public String getTextalignment() {
        return textalignment;
    }

    public void setTextalignment(String textalignment) {
        this.textalignment = textalignment;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getSubstate() {
        return substate;
    }

    public void setSubstate(String substate) {
        this.substate = substate;
    }

    /**
     * Returns the public field Textname, which can also be read directly. The result is null until
     * a name has been set.
     */
    public String getTextname() {
        return Textname;
    }

    /**
     * The parameter is lower-case textname while the field is capitalised Textname. Because the
     * names differ, the assignment reaches the field without a this qualifier.
     */
    public void setTextname(String textname) {
        Textname = textname;
    }
}
