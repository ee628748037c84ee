/*
 * Holds one mutable record of values (booleans, ints, floats, Strings, and references to a
 * TextStickerInfo and a StickerSaveInfo) with paired accessors. Every method either returns one
 * field or assigns one field. No method validates, converts, derives or combines values, and none
 * depends on another, so calls may come in any order. Most fields are public, so a caller can
 * write a field directly or through its setter, and both reach the same storage. A few fields are
 * private and can be reached only through their accessors.
 */
package com.belrotor.postermaker.NewAdded.Modelclass;

import app.listener.TextStickerInfo;

import info.StickerSaveInfo;

/**
 * The class declares no constructor, so only the implicit no-argument one exists, and a new
 * instance holds Java defaults (0, false, null) except where a field has an initializer. The class
 * does not override equals or hashCode, so two instances holding identical values are still
 * unequal under equals and act as distinct keys in hash-based collections.
 */
public class WorkModelAllData {

    /**
     * Public boolean fields start as false. Reading the field directly and calling its accessor
     * return the same value, because the accessor only returns the field.
     */
    public boolean isposterfirstdata;
    public boolean ColorOnlyDone;
    /**
     * The explicit false matches the default a boolean field gets anyway. The getter at
     * isCropFilterDone() has the same name as this field, which Java permits because fields and
     * methods live in separate namespaces.
     */
    public boolean isCropFilterDone = false;
    /**
     * This field and the other private ones below it are reachable from outside only through their
     * getters and setters. A new instance reads them as 0 or null until a setter runs.
     */
    private int UndoRedoId;
    private String ViewRecognize;
    /**
     * These two fields are public and also have accessors. Assigning the field directly has the
     * same effect as calling the setter, because the setters do nothing beyond the assignment.
     */
    public String SubKeyundoredo;
    public String KeyStoredata;
    private int currentviewwidth;
    private int currentviewheight;
    private int aspectRatiowidth;
    private int aspectRatioheight;


    /**
     * Without an access modifier these two fields are package-private. Code in this package can
     * read or write them directly, while code in other packages must use
     * getAnimationName/setAnimationName and getAnimtype/setAnimtype.
     */
    String animationName, animtype;
    public String subtype, type;
    public String Flipping;
    public String uristc;
    public String textstcname;
    public int textstickercolor;
    /**
     * Private, so it can be reached only through getROTATION and setROTATION. It starts at 0f.
     */
    private float ROTATION;
    public int tintColor;
    public String Stickerpath, ReplaceBitmap, Replacepath;
    public boolean CheckIsfromReplacedone;
    public float Glitchtv1x, Glitchtv1y;
    public float linespace, letterspace;
    private String Checkcustom;
    public int glowcolorsave;
    public float glowradius;
    public String resizecheck;
    public int resizewidth, resizeheight;
    public int imagebrightness;
    public float opacityseekval;
    public int shadowtransperency, backgroundopacity;
    /**
     * The initializer applies only to shadow_offset. The other floats in this declaration still
     * start at 0f, but only because that is the Java default for fields.
     */
    public float shadow_offset = 0, progress_fontsize, topBottomShadow, leftRightShadow, neonradius, offsetshadow_new;
    public float stcposx, stcposy;
    public String checkforstc;
    /**
     * Holds a reference, not a copy. It stays null until setComponentInfo runs or the field is
     * assigned directly.
     */
    public StickerSaveInfo componentInfo;
    public boolean CheckIfOriginalAvailable;
    private int colorfilterposition;
    public String Textfilter;
    public int TxtfilterColor, SplicFilterColor, FilterColor;
    public float cont_contraast, cont_brithness, cont_saturation;
    public float TextScaleX, TextScaleY;
    public float echofirstpx, echofirstpy, echosecondpx, echosecondpy, echooffset;
    public int echofirstcolor, echosecondcolor, neoncolor, shadowColor;
    /**
     * Private. The accessors for it are gettextBgColor and settextBgColor, whose names do not
     * match the field, so a search by field name will not find them.
     */
    private int bgColor;
    public int txtfilterGlitchcolor;
    public float TextGlitchoffset;
    /**
     * Only textsplicborder and textsplicoffst have explicit initializers. splicoffset2,
     * borderthickness and splicthickness also start at 0f by default.
     */
    public float textsplicborder = 0, textsplicoffst = 0, splicoffset2, borderthickness, splicthickness;
    public String txtaligment;
    public int txtheight, txtwidth;
    /**
     * No getter or setter exists for this field. Any read or write goes through the public field
     * itself.
     */
    public int view;
    public int bordercolorsave;
    /**
     * Private float reached through getBgAlpha and setBgAlpha. A new instance reads 0f here.
     */
    private float bgAlpha;
    /**
     * These two Strings have non-null defaults: a new instance returns "normal" from
     * getTextbullteing and the empty string from getTextcapt. Most other String fields here start
     * as null.
     */
    public String textbullteing = "normal",
            textcapt = "";
    public String bgpath, bgbitmap;
    public TextStickerInfo textInfo;
    public String underline;
    public String fontstyle;
    public String fontsize;
    public int stickerwidth, stickerheight;
    public float textopacity;
    public String id;
    public String cropfilterbitmapstorePath;
    /**
     * The explicit 0 matches the float default. getTextfilterGlitchshadow returns 0f until a value
     * is set.
     */
    public float textfilterGlitchshadow=0;
    public String originalTextApi;
    /**
     * Starts as the empty string rather than null, so getExtraParams on a new instance returns a
     * non-null String. A later setExtraParams(null) would still store null, because the setter
     * does not check its argument.
     */
    public String extraParams="";
    /**
     * Private int. It can be reached only through getGlitchDegree and setGlitchDegree.
     */
    private int glitchDegree;
    public float fliphorizontal, flipvertical;

    /**
     * Returns the stored value unchanged. It is 0 until setUndoRedoId runs.
     */
    public int getUndoRedoId() {
        return UndoRedoId;
    }

    /**
     * Accepts any int, including negatives and 0, and stores it without checks.
     */
    public void setUndoRedoId(int undoRedoId) {
        UndoRedoId = undoRedoId;
    }

    public String getViewRecognize() {
        return ViewRecognize;
    }

    public void setViewRecognize(String viewRecognize) {
        ViewRecognize = viewRecognize;
    }

    public String getSubKeyundoredo() {
        return SubKeyundoredo;
    }

    public void setSubKeyundoredo(String subKeyundoredo) {
        SubKeyundoredo = subKeyundoredo;
    }

    /**
     * Returns the field of the same name. Both start as false through the initializer above.
     */
    public boolean isCropFilterDone() {
        return isCropFilterDone;
    }

    public void setCropFilterDone(boolean cropFilterDone) {
        isCropFilterDone = cropFilterDone;
    }

    public String getKeyStoredata() {
        return KeyStoredata;
    }

    public void setKeyStoredata(String keyStoredata) {
        KeyStoredata = keyStoredata;
    }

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

    public String getCheckcustom() {
        return Checkcustom;
    }

    public void setCheckcustom(String checkcustom) {
        Checkcustom = checkcustom;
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

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getAnimtype() {
        return animtype;
    }

    public void setAnimtype(String animtype) {
        this.animtype = animtype;
    }

    public String getUristc() {
        return uristc;
    }

    public void setUristc(String uristc) {
        this.uristc = uristc;
    }

    public String getFlipping() {
        return Flipping;
    }

    public void setFlipping(String flipping) {
        Flipping = flipping;
    }

    public String getCheckforstc() {
        return checkforstc;
    }

    public void setCheckforstc(String checkforstc) {
        this.checkforstc = checkforstc;
    }

    public String getTextstcname() {
        return textstcname;
    }

    public void setTextstcname(String textstcname) {
        this.textstcname = textstcname;
    }

    public int getTextstickercolor() {
        return textstickercolor;
    }

    public void setTextstickercolor(int textstickercolor) {
        this.textstickercolor = textstickercolor;
    }

    public float getROTATION() {
        return ROTATION;
    }

    /**
     * Stores the float as given, with no wrapping or range check. For example, setROTATION(450f)
     * followed by getROTATION() returns 450f, not 90f.
     */
    public void setROTATION(float ROTATION) {
        this.ROTATION = ROTATION;
    }

    public int getTintColor() {
        return tintColor;
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }

    public String getStickerpath() {
        return Stickerpath;
    }

    public void setStickerpath(String stickerpath) {
        Stickerpath = stickerpath;
    }

    public String getAnimationName() {
        return animationName;
    }

    public void setAnimationName(String animationName) {
        this.animationName = animationName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }


    public String getReplaceBitmap() {
        return ReplaceBitmap;
    }

    public void setReplaceBitmap(String replaceBitmap) {
        ReplaceBitmap = replaceBitmap;
    }

    public String getReplacepath() {
        return Replacepath;
    }

    public void setReplacepath(String replacepath) {
        Replacepath = replacepath;
    }

    public boolean isCheckIsfromReplacedone() {
        return CheckIsfromReplacedone;
    }

    public void setCheckIsfromReplacedone(boolean checkIsfromReplacedone) {
        CheckIsfromReplacedone = checkIsfromReplacedone;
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

    public float gettopBottomShadow() {
        return topBottomShadow;
    }

    /**
     * The setter name uses a lowercase "b" (settopbottomshadow) while the getter is
     * gettopBottomShadow. Both touch topBottomShadow, so a rename must cover both spellings.
     */
    public void settopbottomshadow(float topBottomShadow) {
        this.topBottomShadow = topBottomShadow;
    }

    public float getleftrightshadow() {
        return leftRightShadow;
    }

    /**
     * Pairs with getleftrightshadow. Both read and write leftRightShadow even though their
     * capitalization differs from each other and from the field.
     */
    public void setleftrightShadow(float leftRightShadow) {
        this.leftRightShadow = leftRightShadow;
    }

    /**
     * Returns neonradius under the name "neonintensity". setneonintensity writes that same field,
     * so the pair exposes one value under a name that differs from the field.
     */
    public float getneonintensity() {
        return neonradius;
    }

    public void setneonintensity(float neonradius) {
        this.neonradius = neonradius;
    }

    public int getneoncolor() {
        return neoncolor;
    }

    public void setneoncolor(int neoncolor) {
        this.neoncolor = neoncolor;
    }

    public float getshadowoffset_new() {
        return offsetshadow_new;
    }

    /**
     * Writes offsetshadow_new, which is a separate field from shadow_offset. Setting one leaves
     * the other as it was.
     */
    public void setshadowoffset_new(float offsetshadow_new) {
        this.offsetshadow_new = offsetshadow_new;
    }

    public int getshadowcolor() {
        return shadowColor;
    }

    /**
     * The setter name ends in "colorr" while the getter is getshadowcolor. Both act on
     * shadowColor, which is also public.
     */
    public void setshadowcolorr(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    /**
     * Reads the private bgColor field, which starts at 0. settextBgColor is the only method that
     * changes it.
     */
    public int gettextBgColor() {
        return bgColor;
    }

    public void settextBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public float getShadow_offset() {
        return shadow_offset;
    }

    public void setShadow_offset(float shadow_offset) {
        this.shadow_offset = shadow_offset;
    }

    public float getProgress_fontsize() {
        return progress_fontsize;
    }

    public void setProgress_fontsize(float progress_fontsize) {
        this.progress_fontsize = progress_fontsize;
    }

    public String getTxtaligment() {
        return txtaligment;
    }

    public void setTxtaligment(String txtaligment) {
        this.txtaligment = txtaligment;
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

    public int getBordercolorsave() {
        return bordercolorsave;
    }

    public void setBordercolorsave(int bordercolorsave) {
        this.bordercolorsave = bordercolorsave;
    }

    public String getTextbullteing() {
        return textbullteing;
    }

    public void setTextbullteing(String textbullteing) {
        this.textbullteing = textbullteing;
    }

    public String getTextcapt() {
        return textcapt;
    }

    public void setTextcapt(String textcapt) {
        this.textcapt = textcapt;
    }

    public String getBgpath() {
        return bgpath;
    }

    public void setBgpath(String bgpath) {
        this.bgpath = bgpath;
    }

    public String getBgbitmap() {
        return bgbitmap;
    }

    public void setBgbitmap(String bgbitmap) {
        this.bgbitmap = bgbitmap;
    }

    /**
     * Returns the private bgAlpha. This value is a float, while backgroundopacity below is an int
     * stored in its own field, so the two are independent.
     */
    public float getBgAlpha() {
        return bgAlpha;
    }

    public void setBgAlpha(float bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public TextStickerInfo getTextInfo() {
        return textInfo;
    }

    /**
     * Stores the caller's TextStickerInfo reference directly, so any change the caller later makes
     * to that object is seen through getTextInfo().
     */
    public void setTextInfo(TextStickerInfo textInfo) {
        // Whatever object the caller passes becomes the stored value; passing null is also
        // accepted.
        this.textInfo = textInfo;
    }

    public String getUnderline() {
        return underline;
    }

    public void setUnderline(String underline) {
        this.underline = underline;
    }

    public String getFontstyle() {
        return fontstyle;
    }

    public void setFontstyle(String fontstyle) {
        this.fontstyle = fontstyle;
    }

    public String getfontsize() {
        return fontsize;
    }

    /**
     * The parameter is named fontsizes but the field is fontsize. The value is a String and is
     * stored without parsing, so a caller needing a number must convert it, and progress_fontsize
     * is a separate float field.
     */
    public void setfontsize(String fontsizes) {
        this.fontsize = fontsizes;
    }


    public int getStickerwidth() {
        return stickerwidth;
    }

    public void setStickerwidth(int stickerwidth) {
        this.stickerwidth = stickerwidth;
    }

    public int getStickerheight() {
        return stickerheight;
    }

    public void setStickerheight(int stickerheight) {
        this.stickerheight = stickerheight;
    }

    public float getTextopacity() {
        return textopacity;
    }

    public void setTextopacity(float textopacity) {
        this.textopacity = textopacity;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getResizecheck() {
        return resizecheck;
    }

    public void setResizecheck(String resizecheck) {
        this.resizecheck = resizecheck;
    }

    public int getResizewidth() {
        return resizewidth;
    }

    public void setResizewidth(int resizewidth) {
        this.resizewidth = resizewidth;
    }

    public int getResizeheight() {
        return resizeheight;
    }

    public void setResizeheight(int resizeheight) {
        this.resizeheight = resizeheight;
    }

    public int getGlowcolorsave() {
        return glowcolorsave;
    }

    public void setGlowcolorsave(int glowcolorsave) {
        this.glowcolorsave = glowcolorsave;
    }

    public float getGlowradius() {
        return glowradius;
    }

    public void setGlowradius(float glowradius) {
        this.glowradius = glowradius;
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

    public int getImagebrightness() {
        return imagebrightness;
    }

    public void setImagebrightness(int imagebrightness) {
        this.imagebrightness = imagebrightness;
    }

    public float getOpacityseekval() {
        return opacityseekval;
    }

    public void setOpacityseekval(float opacityseekval) {
        this.opacityseekval = opacityseekval;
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

    /**
     * Private int that starts at 0. It is reachable only through this getter and
     * setColorfilterposition.
     */
    public int getColorfilterposition() {
        return colorfilterposition;
    }

    public void setColorfilterposition(int colorfilterposition) {
        this.colorfilterposition = colorfilterposition;
    }

    public String getTextfilter() {
        return Textfilter;
    }

    public void setTextfilter(String textfilter) {
        this.Textfilter = textfilter;
    }

    public int getTxtfilterColor() {
        return TxtfilterColor;
    }

    public void setTxtfilterColor(int TxtfilterColor) {
        this.TxtfilterColor = TxtfilterColor;
    }
    public int getSplicFilterColor() {
        return SplicFilterColor;
    }

    public void setSplicFilterColor(int SplicFilterColor) {
        this.SplicFilterColor = SplicFilterColor;
    }

    public int getFilterColor() {
        return FilterColor;
    }

    public void setFilterColor(int FilterColor) {
        this.FilterColor = FilterColor;
    }

    /**
     * The accessor drops the cont_ prefix and reads cont_brithness. getContraast and getSaturation
     * do the same for cont_contraast and cont_saturation.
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

    public boolean isColorOnlyDone() {
        return ColorOnlyDone;
    }

    public void setColorOnlyDone(boolean colorOnlyDone) {
        ColorOnlyDone = colorOnlyDone;
    }

    public float getEchofirstpx() {
        return echofirstpx;
    }

    /**
     * The parameter name differs from the field, so the assignment would resolve to the field even
     * without this.
     */
    public void setEchofirstpx(float echpofirstpx){
        this.echofirstpx=echpofirstpx;

    }
    public float getEchofirstpy() {
        return echofirstpy;
    }
    public void setEchofirstpy(float echofirstpy){
        this.echofirstpy=echofirstpy;

    }

    public float getEchosecondpx() {
        return echosecondpx;
    }

    public void setEchosecondpx(float echosecondpx){
        this.echosecondpx=echosecondpx;

    }
    public float getEchosecondpy() {
        return echosecondpy;
    }
    public void setEchosecondpy(float echosecondpy){
        this.echosecondpy=echosecondpy;

    }
    /**
     * Returns echooffset, a single float kept apart from the two echo position pairs above it.
     */
    public float getEchooffset() {
        return echooffset;
    }

    public void setEchooffset(float echooffset){
        this.echooffset=echooffset;

    }

    public int getEchofirstcolor() {
        return echofirstcolor;
    }

    public void setEchofirstcolor(int echofirstcolor){
        this.echofirstcolor=echofirstcolor;

    }
    public int getEchosecondcolor() {
        return echosecondcolor;
    }
    public void setEchosecondcolor(int echosecondcolor){
        this.echosecondcolor=echosecondcolor;

    }

    public float getTextGlitchoffset() {
        return TextGlitchoffset;
    }

    public void setTextGlitchoffset(float TextGlitchoffset) {
        this.TextGlitchoffset =TextGlitchoffset;
    }



    /**
     * Returns the int field txtfilterGlitchcolor. That field is distinct from TxtfilterColor and
     * from the float TextGlitchoffset.
     */
    public int getTxtfilterGlitchcolor() {
        return txtfilterGlitchcolor;
    }

    public void setTxtfilterGlitchcolor(int txtfilterGlitchcolor) {
        this.txtfilterGlitchcolor = txtfilterGlitchcolor;
    }

    public String getCropfilterbitmapstorePath() {
        return cropfilterbitmapstorePath;
    }

    /**
     * Stores the path String unchanged, with no check that it is non-null or non-empty.
     */
    public void setCropfilterbitmapstorePath(String cropfilterbitmapstorePath) {
        this.cropfilterbitmapstorePath = cropfilterbitmapstorePath;
    }


    public String getOriginalTextApi() {
        return originalTextApi;
    }

    public void setOriginalTextApi(String originalTextApi) {
        this.originalTextApi = originalTextApi;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * Private int. These two accessors are the only access to it from outside the class.
     */
    public int getGlitchDegree() {
            return glitchDegree;
        }

        public void setGlitchDegree(int glitchDegree) {
            this.glitchDegree = glitchDegree;
        }
        /**
         * This boolean getter uses a get prefix, while the other boolean accessors here use is.
         * Code that looks up accessors by name must use getCheckIfOriginalAvailable.
         */
        public boolean getCheckIfOriginalAvailable() {
            return CheckIfOriginalAvailable;
        }

        public void setCheckIfOriginalAvailable(boolean CheckIfOriginalAvailable) {
            this.CheckIfOriginalAvailable =CheckIfOriginalAvailable ;
        }

    public StickerSaveInfo getComponentInfo() {
        return componentInfo;
    }

    /**
     * Stores the reference itself, so changes the caller later makes to the same StickerSaveInfo
     * object are visible through getComponentInfo.
     */
    public void setComponentInfo(StickerSaveInfo componentInfo) {
        this.componentInfo = componentInfo;
    }

    /**
     * The name has a doubled "Is" because the field name already begins with "is" and the getter
     * prefix is added to it.
     */
    public boolean isIsposterfirstdata() {
        return isposterfirstdata;
    }

    public void setIsposterfirstdata(boolean isposterfirstdata) {
        this.isposterfirstdata = isposterfirstdata;
    }

    public float getFliphorizontal() {
        return fliphorizontal;
    }

    /**
     * The field is a float, not a boolean, and is stored as given. Any float value, including 0f
     * or negatives, round-trips through getFliphorizontal unchanged.
     */
    public void setFliphorizontal(float fliphorizontal) {
        this.fliphorizontal = fliphorizontal;
    }

    public float getFlipvertical() {
        return flipvertical;
    }

    public void setFlipvertical(float flipvertical) {
        this.flipvertical = flipvertical;
    }

    /**
     * borderthickness starts at 0f by default and is also reachable as a public field.
     */
    public float getBorderthickness() {
        return borderthickness;
    }

    public void setBorderthickness(float borderthickness) {
        this.borderthickness = borderthickness;
    }

    /**
     * splicoffset2 has no initializer, unlike textsplicoffst, but both read as 0f on a new
     * instance.
     */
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

    public float getTextfilterGlitchshadow() {
        return textfilterGlitchshadow;
    }

    public void setTextfilterGlitchshadow(float textfilterGlitchshadow) {
        this.textfilterGlitchshadow = textfilterGlitchshadow;
    }

    /**
     * Returns textsplicborder, which starts at 0 through its initializer and also through the
     * float default.
     */
    public float getTextsplicborder() {
        return textsplicborder;
    }

    public void setTextsplicborder(float textsplicborder) {
        this.textsplicborder = textsplicborder;
    }

    public float getTextsplicoffst() {
        return textsplicoffst;
    }

    /**
     * Like every setter here, it assigns the argument and does nothing else, so calling it twice
     * with the same value has no further effect.
     */
    public void setTextsplicoffst(float textsplicoffst) {
        this.textsplicoffst = textsplicoffst;
    }

}
