/*
 * Stores a wide set of values in one mutable object (bitmaps, a color filter, view references, two
 * lists of per-sticker records, paths, colors, offsets and sizes) so that one part of the program
 * can fill it and another can read it back later. Each accessor only reads or writes its own
 * single field, with no check, conversion or copy, and no accessor touches any other field, so
 * stored values never depend on each other. Most fields are public, so callers can also assign
 * them directly and bypass the setters. Fields never set keep Java's defaults (null, 0, 0.0 or
 * false), apart from the few given explicit initial values.
 */
package com.belrotor.postermaker.NewAdded.Modelclass;

import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;
import android.view.View;

import app.listener.TextInfo;
import app.listener.TextStickerView;

import com.belrotor.postermaker.model.ComponentInfo;

import app.sticker2.StickerView;

import java.util.ArrayList;

/*
 * Undo Redo Data
 * UndoRedoAllData
 *
 * */

public class UndoRedoAllData {
    /**
     * Bitmaps here and below are held as the same object the caller passed in. Nothing in this
     * class copies, scales or recycles them, so anything done to the bitmap elsewhere shows
     * through this record.
     */
    public Bitmap ReplaceBitmap;
    public ComponentInfo componentInfo;
    /**
     * Kept apart from the private colorfilterposition below: setting the filter does not update
     * the position, and setting the position does not update the filter.
     */
    public ColorMatrixColorFilter colorFilter;
    public Bitmap cropfilterbitmapstore ;
    /**
     * Both lists stay null until their setters run or the fields are assigned, so readers must
     * allow for null. The setters store the caller's list object itself, so later adds or removes
     * on that list change what this record holds.
     */
    public ArrayList<ImageStickerUndoRedo> ImageStickerUndoRedoList;
    public ArrayList<TextStickerUndoRedo> TextStickerUndoRedoList;
    /**
     * Private, like the few other fields without public access, so these values can only be
     * reached through their getters and setters.
     */
    private int currentviewwidth;
    private int currentviewheight;
    public String bgpath;
    private float ROTATION;
    public Uri uristc;
    /**
     * Despite its name this is an int, not a View; the View reference is held in mainview.
     */
    public int view;
    public String textstcname;
    public String type;
    private String Checkcustom;
    /**
     * Defaults to 0, so a record whose id was never set cannot be told apart from one set to 0.
     */
    private int UndoRedoId;
    public String SubKeyundoredo;
    public String subtype;
    /**
     * stcposx and stcposy are independent floats, both 0 until set.
     */
    public float stcposx;
    /**
     * Holding the view reference here keeps that StickerView reachable for as long as this record
     * is reachable.
     */
    public StickerView resizableStickerView;
    public float stcposy;
    public String id;
    public String Replacepath;
    public TextStickerView autofitTextRel;
    public float opacityseekval;
    public int tintColor;
    private int colorfilterposition;
    public TextInfo textInfo;
    /**
     * Starts as an empty string rather than null, so getTextcapt returns non-null unless null is
     * assigned explicitly.
     */
    public String textcapt = "";
    /**
     * Starts as "normal"; setTextbullteing replaces it with any value, null included.
     */
    public String textbullteing = "normal";
    /**
     * The resize sizes and the sticker sizes below are four separate ints. No ratio between them
     * is kept or checked.
     */
    public String resizecheck;
    public int resizewidth;
    public int resizeheight;
    public int stickerwidth;

    public int stickerheight;
    public int textstickercolor;
    public float textopacity;
    public String underline;
    public int backgroundcolorstore;
    /**
     * The explicit 0.0F matches Java's default. This field is separate from offsetshadow_new,
     * which is reached through getshadowoffset_new and setshadowoffset_new.
     */
    public float shadow_offset = 0.0F;
    // The text zoom (1 = the size as committed); entries that don't record it read as unzoomed.
    public float TextScaleX = 1f;
    public float TextScaleY = 1f;
    /**
     * The float progress_fontsize and the String fontsize are unrelated fields, and setting one
     * leaves the other unchanged.
     */
    public float progress_fontsize;
    public String animtype;
    public String animationName;
    /**
     * The glitch coordinates and offset are floats, while glitchDegree further down is a private
     * int with its own accessors.
     */
    public float Glitchtv1x;
    public float Glitchtv1y;
    public float TextGlitchoffset;
    public String fontsize;
    public float letterspace;
    public float linespace;
    public int shadowtransperency;
    /**
     * Its accessor is isColorOnlyDone and it stays false until set.
     */
    public boolean ColorOnlyDone;
    public String KeyStoredata;
    /**
     * Its accessors are isIsposterfirstdata and setIsposterfirstdata.
     */
    public boolean isposterfirstdata;

    /**
     * Flipping is a String, while the two flip values below are floats. The three fields are set
     * separately and nothing keeps them consistent.
     */
    public String Flipping;
    public float fliphorizontal;
    public float flipvertical;
    public String Stickerpath;
    /**
     * The int imagebrightness is distinct from the float cont_brithness. getBrithness and
     * setBrithness use only cont_brithness.
     */
    public int imagebrightness;
    public float cont_contraast;
    public float cont_brithness;
    public float cont_saturation;
    public int   backgroundopacity;

    public int   bordercolorsave;
    public int   glowcolorsave;

    public float borderthickness;
    public float glowradius;
    /**
     * These shadow fields use accessors with irregular casing: getshadowoffset_new and
     * setshadowoffset_new for offsetshadow_new, gettopBottomShadow and settopbottomshadow,
     * getleftrightshadow and setleftrightShadow, and getshadowcolor and setshadowcolorr.
     */
    public float offsetshadow_new;
    public float topBottomShadow;
    public float leftRightShadow;
    public int shadowColor;

    public int neoncolor;
    /**
     * Read and written only through getneonintensity and setneonintensity.
     */
    public float neonradius;
    /**
     * A live View reference, held as given, like the sticker and text views above.
     */
    public View mainview;

    public float splicoffset2;
    public float splicthickness;

    public String Textfilter;
    public int TxtfilterColor;
    public int txtfilterGlitchcolor;
    public int txtheight;
    public int txtwidth;

    public int   echofirstcolor;        // Echo 1st color value
    public int   echosecondcolor;       // Echo 2nd color value
    public float echofirstpx;           // Echo 1st shadow value  X axis
    public float echofirstpy;           // Echo 1st shadow value  Y axis
    public float echosecondpx;           // Echo 2nd shadow value  X axis
    public float echosecondpy;           // Echo 2nd shadow value  Y axis
    public float echooffset;            // Echo offset value

    /**
     * The field and the method isCropFilterDone() share a name, which Java permits. The setter is
     * setCropFilterDone.
     */
    public boolean isCropFilterDone = false;

    public String backgroundPath;

    public String originalTextApi;
    /**
     * These three start as empty strings rather than null, while originalTextApi and checkforstc
     * start as null.
     */
    public String croporiginalbitmap = "";
    public String cropfilterbitmapstorePath = "";
    public String checkforstc;
    public String extraParams = "";

    public void setTextbullteing(String textbullteing) {
        this.textbullteing = textbullteing;
    }

    /**
     * Stores the argument named requestUrl into checkforstc, and getCheckforstc returns it
     * unchanged.
     */
    public void setCheckforstc(String requestUrl) {
        this.checkforstc = requestUrl;
    }

    public void setTextcapt(String textcapt) {
        this.textcapt = textcapt;
    }

    public String getTextcapt() {
        return textcapt;
    }

    public String getCheckforstc() {
        return checkforstc;
    }

    /**
     * The aspect ratio values are private ints, independent of currentviewwidth and
     * currentviewheight, and both start at 0.
     */
    private int aspectRatiowidth;
    private int aspectRatioheight;

     private int glitchDegree;


    public float getShadow_offset() {
        return shadow_offset;
    }

    public void setShadow_offset(float shadow_offset) {
        this.shadow_offset = shadow_offset;
    }

    public ArrayList<ImageStickerUndoRedo> getImageStickerUndoRedoList() {
        return ImageStickerUndoRedoList;
    }

    /**
     * Assigns the reference without copying, so the caller and this record share one list.
     */
    public void setImageStickerUndoRedoList(ArrayList<ImageStickerUndoRedo> arrayListImageredoundo) {
        this.ImageStickerUndoRedoList = arrayListImageredoundo;
    }

    public ArrayList<TextStickerUndoRedo> getTextStickerUndoRedoList() {
        return TextStickerUndoRedoList;
    }

    public void setTextStickerUndoRedoList(ArrayList<TextStickerUndoRedo> arrayListTextundoredo) {
        this.TextStickerUndoRedoList = arrayListTextundoredo;
    }
    /**
     * The bitmap, cropfilterbitmapstorePath and isCropFilterDone are three separate fields, and
     * setting any one of them leaves the others as they were.
     */
    public Bitmap getCropfilterbitmapstore() {
        return cropfilterbitmapstore;
    }
    public void setCropfilterbitmapstore(Bitmap cropfilterbitmapstore) {
        this.cropfilterbitmapstore = cropfilterbitmapstore;
    }
    /**
     * bgpath and backgroundPath are separate fields with separate accessors, and setting one does
     * not fill in the other.
     */
    public String getBgpath() {
        return bgpath;
    }

    public void setBgpath(String bgpath) {
        this.bgpath = bgpath;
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

    public int getShadowtransperency() {
        return shadowtransperency;
    }

    public void setShadowtransperency(int shadowtransperency) {
        this.shadowtransperency = shadowtransperency;
    }

    public int getBackgroundopacity() {
        return backgroundopacity;
    }

    public void setBackgroundopacity(int backgroundopacity) {
        this.backgroundopacity = backgroundopacity;
    }

    public int getBackgroundcolorstore() {
        return backgroundcolorstore;
    }

    public void setBackgroundcolorstore(int backgroundcolorstore) {
        this.backgroundcolorstore = backgroundcolorstore;
    }

    public float getTextopacity() {
        return textopacity;
    }

    public void setTextopacity(float textopacity) {
        this.textopacity = textopacity;
    }

    public ComponentInfo getComponentInfo() {
        return componentInfo;
    }

    public void setComponentInfo(ComponentInfo componentInfo) {
        this.componentInfo = componentInfo;
    }

    public int getTextstickercolor() {
        return textstickercolor;
    }

    public void setTextstickercolor(int textstickercolor) {
        this.textstickercolor = textstickercolor;
    }

    public String getTextstcname() {
        return textstcname;
    }

    public void setTextstcname(String textstcname) {
        this.textstcname = textstcname;
    }

    public String getUnderline() {
        return underline;
    }

    public void setUnderline(String underline) {
        this.underline = underline;
    }

    public Uri getUristc() {
        return uristc;
    }

    public void setUristc(Uri uristc) {
        this.uristc = uristc;
    }

    /**
     * Returns bgbitmap, which is declared just below. Java lets methods refer to fields declared
     * later in the class body.
     */
    public Bitmap getBgbitmap() {
        return bgbitmap;
    }

    public void setBgbitmap(Bitmap bgbitmap) {
        this.bgbitmap = bgbitmap;
    }

    public Bitmap bgbitmap;

    public boolean isIsposterfirstdata() {
        return isposterfirstdata;
    }

    public void setIsposterfirstdata(boolean isposterfirstdata) {
        this.isposterfirstdata = isposterfirstdata;
    }

    public String getKeyStoredata() {
        return KeyStoredata;
    }

    /**
     * Assigns without this. because the parameter name differs from the field name only in case,
     * so there is no shadowing.
     */
    public void setKeyStoredata(String keyStoredata) {
        KeyStoredata = keyStoredata;
    }

    /**
     * Returns 0 when the id has never been set.
     */
    public int getUndoRedoId() {
        return UndoRedoId;
    }

    public void setUndoRedoId(int undoRedoId) {
        UndoRedoId = undoRedoId;
    }

    public ColorMatrixColorFilter getColorFilter() {
        return colorFilter;
    }

    public void setColorFilter(ColorMatrixColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    public boolean isColorOnlyDone() {
        return ColorOnlyDone;
    }

    public void setColorOnlyDone(boolean colorOnlyDone) {
        ColorOnlyDone = colorOnlyDone;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public float getStcposx() {
        return stcposx;
    }

    public void setStcposx(float stcposx) {
        this.stcposx = stcposx;
    }

    public float getStcposy() {
        return stcposy;
    }

    public void setStcposy(float stcposy) {
        this.stcposy = stcposy;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getGlitchtv1x() {
        return Glitchtv1x;
    }

    public void setGlitchtv1x(float glitchtv1x) {
        Glitchtv1x = glitchtv1x;
    }
    public float getGlitchtv1y() {
        return Glitchtv1y;
    }

    public void setGlitchtv1y(float glitchtv1y) {
        Glitchtv1y = glitchtv1y;
    }

    /**
     * ROTATION is private, so this pair of accessors is the only way to reach it.
     */
    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }
    public float getROTATION() {
        return ROTATION;
    }


    /**
     * Returns the int field view, not the View held in mainview.
     */
    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCheckcustom() {
        return Checkcustom;
    }

    public void setCheckcustom(String checkcustom) {
        Checkcustom = checkcustom;
    }



    public String getSubKeyundoredo() {
        return SubKeyundoredo;
    }

    public void setSubKeyundoredo(String subKeyundoredo) {
        SubKeyundoredo = subKeyundoredo;
    }


    /**
     * ReplaceBitmap and Replacepath are set independently, and nothing makes the path describe the
     * bitmap.
     */
    public Bitmap getReplaceBitmap() {
        return ReplaceBitmap;
    }
    public void setReplaceBitmap(Bitmap replaceBitmap) {
        this.ReplaceBitmap = replaceBitmap;
    }

    public StickerView getResizableStickerView() {
        return resizableStickerView;
    }

    /**
     * Stores the view reference without any check, null included.
     */
    public void setResizableStickerView(StickerView resizableStickerView) {
        this.resizableStickerView = resizableStickerView;
    }


    public String getReplacepath() {
        return Replacepath;
    }

    public void setReplacepath(String replacepath) {
        this.Replacepath = replacepath;
    }

    public TextStickerView getAutofitTextRel() {
        return autofitTextRel;
    }

    public void setAutofitTextRel(TextStickerView autofitTextRel) {
        this.autofitTextRel = autofitTextRel;
    }

    /**
     * opacityseekval is a float, unlike the int backgroundopacity and the float textopacity, which
     * have their own accessors.
     */
    public float getOpacityseekval() {
        return opacityseekval;
    }

    public void setOpacityseekval(float opacityseekval) {
        this.opacityseekval = opacityseekval;
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }
    public int getTintColor() {
        return tintColor;
    }

    /**
     * The position is private, defaults to 0 and is not tied to colorFilter.
     */
    public int getColorfilterposition() {
        return colorfilterposition;
    }

    public void setColorfilterposition(int colorfilterposition) {
        this.colorfilterposition = colorfilterposition;
    }

    public TextInfo getTextInfo() {
        return textInfo;
    }
    public void setTextInfo(TextInfo tinfo) {
        this.textInfo = tinfo;
    }

    public String getTextbullteing() {
        return textbullteing;
    }


    /**
     * Returns an empty string until set, since the field starts as an empty string.
     */
    public String getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }
    public String getResizecheck() {
        return resizecheck;
    }

    public void setResizecheck(String resizecheck) {
        this.resizecheck = resizecheck;
    }

    public int getStickerwidth() {
        return stickerwidth;
    }

    public void setStickerwidth(int stickerwidth) {
        this.stickerwidth = stickerwidth;
    }

    /**
     * These one-line accessors behave exactly like the multi-line ones.
     */
    public int getStickerheight() { return stickerheight; }

    public void setStickerheight(int stickerheight) {
        this.stickerheight = stickerheight;
    }

    public int getResizewidth() { return resizewidth; }

    public void setResizewidth(int resizewidth) {
        this.resizewidth = resizewidth;
    }

    public int getResizeheight() {
        return resizeheight;
    }

    public void setResizeheight(int resizeheight) {
        this.resizeheight = resizeheight;
    }

    /**
     * Both view sizes default to 0, so any division by them elsewhere needs them set first.
     */
    public int getCurrentviewwidth() {
        return currentviewwidth;
    }

    public void setCurrentviewwidth(int currentviewwidth) {
        this.currentviewwidth = currentviewwidth;
    }

    public int getCurrentviewheight() {
        return currentviewheight;
    }

    public void setCurrentviewheight(int currentviewheight) {
        this.currentviewheight = currentviewheight;
    }

    public int getAspectRatiowidth() {
        return aspectRatiowidth;
    }

    public void setAspectRatiowidth(int aspectRatiowidth) {
        this.aspectRatiowidth = aspectRatiowidth;
    }

    public int getAspectRatioheight() {
        return aspectRatioheight;
    }

    public void setAspectRatioheight(int aspectRatioheight) {
        this.aspectRatioheight = aspectRatioheight;
    }

    public String getAnimtype() {
        return animtype;
    }

    public void setAnimtype(String animtype) {
        this.animtype = animtype;
    }
    /**
     * glitchDegree is private and separate from the float glitch fields.
     */
    public int getGlitchDegree() {
        return glitchDegree;
    }

    public void setGlitchDegree(int glitchDegree) {
        this.glitchDegree = glitchDegree;
    }

    public float getTextGlitchoffset() {
        return TextGlitchoffset;
    }

    public void setTextGlitchoffset(float textGlitchoffset) {
        TextGlitchoffset = textGlitchoffset;
    }

    /**
     * Returns 1 until setTextScaleX runs, because of the field's initial value.
     */
    public float getTextScaleX() {
        return TextScaleX;
    }

    public void setTextScaleX(float textScaleX) {
        TextScaleX = textScaleX;
    }

    public float getTextScaleY() {
        return TextScaleY;
    }

    public void setTextScaleY(float textScaleY) {
        TextScaleY = textScaleY;
    }

    public String getAnimationName() {
        return animationName;
    }

    public void setAnimationName(String animationName) {
        this.animationName = animationName;
    }

    /**
     * Reads fontstyle, declared just after its setter, which stays null until set.
     */
    public String getFontstyle() {
        return fontstyle;
    }

    public void setFontstyle(String fontstyle) {
        this.fontstyle = fontstyle;
    }

    public String fontstyle;

   public float getProgress_fontsize() {
        return progress_fontsize;
    }

    public void setProgress_fontsize(float progress_fontsize) {
        this.progress_fontsize = progress_fontsize;
    }

    /**
     * The lowercase f in getfontsize and setfontsize sets these apart from getProgress_fontsize,
     * which reads the float field.
     */
    public String getfontsize() {
        return fontsize;
    }

    public void setfontsize(String fontsize) {
        this.fontsize = fontsize;
    }

    /**
     * txtaligment is declared after its accessors and stays null until set.
     */
    public String getTxtaligment() {
        return txtaligment;
    }

    public void setTxtaligment(String txtaligment) {
        this.txtaligment = txtaligment;
    }

    public String txtaligment;

    public String getStickerpath() {
        return Stickerpath;
    }

    public void setStickerpath(String stickerpath) {
        Stickerpath = stickerpath;
    }

    public float getFlipvertical() {
        return flipvertical;
    }

    public void setFlipvertical(float flipvertical) {
        this.flipvertical = flipvertical;
    }

    public float getFliphorizontal() {
        return fliphorizontal;
    }

    public void setFliphorizontal(float fliphorizontal) {
        this.fliphorizontal = fliphorizontal;
    }

    public String getFlipping() {
        return Flipping;
    }

    public void setFlipping(String flipping) {
        Flipping = flipping;
    }

    /**
     * Reads cont_brithness, not imagebrightness. The contrast and saturation accessors below also
     * read their cont_ fields.
     */
    public float getBrithness() {
        return cont_brithness;
    }

    public void setBrithness(float cont_brithness) {
        this.cont_brithness = cont_brithness;
    }

    public float getContraast() {
        return cont_contraast;
    }

    public void setContraast(float cont_contraast) {
        this.cont_contraast = cont_contraast;
    }

    public float getSaturation() {
        return cont_saturation;
    }

    public void setSaturation(float cont_saturation) {
        this.cont_saturation = cont_saturation;
    }
    /**
     * Uses the int imagebrightness only.
     */
    public int getImagebrightness() {
        return imagebrightness;
    }

    public void setImagebrightness(int imagebrightness) {
        this.imagebrightness = imagebrightness;
    }

    public float getBorderthickness() {
        return borderthickness;
    }

    public void setBorderthickness(float borderthickness) {
        this.borderthickness = borderthickness;
    }

    public int getBordercolorsave() {
        return bordercolorsave;
    }

    public void setBordercolorsave(int bordercolorsave) {
        this.bordercolorsave = bordercolorsave;
    }

    public float getGlowradius() {
        return glowradius;
    }

    public void setGlowradius(float glowradius) {
        this.glowradius = glowradius;
    }

    public int getGlowcolorsave() {
        return glowcolorsave;
    }

    public void setGlowcolorsave(int glowcolorsave) {
        this.glowcolorsave = glowcolorsave;
    }

    public float getshadowoffset_new() {
        return offsetshadow_new;
    }

    public void setshadowoffset_new(float offsetshadow_new) {
        this.offsetshadow_new = offsetshadow_new;
    }

    public float gettopBottomShadow() {
        return topBottomShadow;
    }

    /**
     * Lowercase setter name. Its getter is gettopBottomShadow.
     */
    public void settopbottomshadow(float topBottomShadow) {
        this.topBottomShadow = topBottomShadow;
    }

    public float getleftrightshadow() {
        return leftRightShadow;
    }

    public  void setleftrightShadow(float leftRightShadow) {
        this.leftRightShadow = leftRightShadow;
    }

   public int getshadowcolor() {
        return shadowColor;
    }

    /**
     * The setter name ends in a double r and is paired with getshadowcolor. Both work on
     * shadowColor.
     */
    public void setshadowcolorr(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setneoncolor(int neoncolor) {
        this.neoncolor = neoncolor;
    }

    public int getneoncolor() {
        return neoncolor;
    }

    /**
     * Returns neonradius. Nothing here links it to neoncolor.
     */
    public float getneonintensity() {
        return neonradius;
    }

    public void setneonintensity(float neonradius) {
        this.neonradius = neonradius;
    }

    /**
     * Returns the stored View reference, null if never set.
     */
    public View getMainview() {
        return mainview;
    }

    public void setMainview(View mainview) {
        this.mainview = mainview;
    }


    public float getSplicoffset2() {
        return splicoffset2;
    }

    public void setSplicoffset2(float splicoffset2) {
        this.splicoffset2 = splicoffset2;
    }

    public float getSplicthickness() {
        return splicthickness;
    }

    public void setSplicthickness(float splicthickness) {
        this.splicthickness = splicthickness;
    }
    /**
     * Textfilter is a String set apart from the two filter color ints below.
     */
    public String getTextfilter() {
        return Textfilter;
    }

    public void setTextfilter(String textfilter) {
        Textfilter = textfilter;
    }

    public int getTxtfilterColor() {
        return TxtfilterColor;
    }

    public void setTxtfilterColor(int txtfilterColor) {
        TxtfilterColor = txtfilterColor;
    }

    public int getTxtfilterGlitchcolor() {
        return txtfilterGlitchcolor;
    }

    public void setTxtfilterGlitchcolor(int txtfilterGlitchcolor) {
        this.txtfilterGlitchcolor = txtfilterGlitchcolor;
    }

    /**
     * txtheight and txtwidth are separate from the sticker and resize sizes above.
     */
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


    /**
     * The echo values have no defaults beyond Java's, so colors read as 0 and offsets as 0.0 until
     * set.
     */
    public int getEchofirstcolor() {
        return echofirstcolor;
    }

    public void setEchofirstcolor(int echofirstcolor) {
        this.echofirstcolor = echofirstcolor;
    }

    public int getEchosecondcolor() {
        return echosecondcolor;
    }

    public void setEchosecondcolor(int echosecondcolor) {
        this.echosecondcolor = echosecondcolor;
    }

    public float getEchofirstpx() {
        return echofirstpx;
    }

    public void setEchofirstpx(float echofirstpx) {
        this.echofirstpx = echofirstpx;
    }

    public float getEchofirstpy() {
        return echofirstpy;
    }

    public void setEchofirstpy(float echofirstpy) {
        this.echofirstpy = echofirstpy;
    }

    public float getEchosecondpx() {
        return echosecondpx;
    }

    public void setEchosecondpx(float echosecondpx) {
        this.echosecondpx = echosecondpx;
    }

    public float getEchosecondpy() {
        return echosecondpy;
    }

    public void setEchosecondpy(float echosecondpy) {
        this.echosecondpy = echosecondpy;
    }

    public float getEchooffset() {
        return echooffset;
    }

    public void setEchooffset(float echooffset) {
        this.echooffset = echooffset;
    }

    public boolean isCropFilterDone() {
        return isCropFilterDone;
    }

    /**
     * Despite the parameter name, this takes a boolean and only sets the flag, leaving the stored
     * bitmap and its path untouched.
     */
    public void setCropFilterDone(boolean cropFilterbitmapstore) {
        this.isCropFilterDone = cropFilterbitmapstore;

    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    public String getOriginalTextApi() {
        return originalTextApi;
    }

    /**
     * originalTextApi starts as null, unlike the empty-string fields near it.
     */
    public void setOriginalTextApi(String originalTextApi) {
        this.originalTextApi = originalTextApi;
    }

    public String getCroporiginalbitmap() {
        return croporiginalbitmap;
    }

    /**
     * Replaces the empty-string default, and accepts null.
     */
    public void setCroporiginalbitmap(String croporiginalbitmap) {
        this.croporiginalbitmap = croporiginalbitmap;
    }

    public String getCropfilterbitmapstorePath() {
        return cropfilterbitmapstorePath;
    }

    public void setCropfilterbitmapstorePath(String cropfilterbitmapstorePath) {
        this.cropfilterbitmapstorePath = cropfilterbitmapstorePath;
    }

    // The sticker's child index before and after a change of its layer order ("Sticker_layer_order").
    private int layerIndexBefore;
    /**
     * Both indices start at 0, so a record whose indices were never set reports a move from 0 to
     * 0.
     */
    private int layerIndexAfter;

    public int getLayerIndexBefore() {
        return layerIndexBefore;
    }

    /**
     * Stores the index without checking it against any range. Callers must supply a valid child
     * position.
     */
    public void setLayerIndexBefore(int layerIndexBefore) {
        this.layerIndexBefore = layerIndexBefore;
    }

    public int getLayerIndexAfter() {
        return layerIndexAfter;
    }

    public void setLayerIndexAfter(int layerIndexAfter) {
        this.layerIndexAfter = layerIndexAfter;
    }

}
