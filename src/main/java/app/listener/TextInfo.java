/*
 * Carries one text sticker's state in plain fields with getters and setters. Nothing is checked or
 * derived except getRawText, which falls back to the display text. Every field starts at Java's
 * zero, false or null, except opacity, bgDrawable and offsetString.
 */
package app.listener;

/**
 * Snapshot of a text sticker (TextStickerView.getTextInfo / applyTextInfo) for undo, copy and drafts.
 * Defaults are the ones applyTextInfo relies on: no offset, plain colour background, fully opaque.
 */
public class TextInfo {
    /**
     * Position is a float but width and height are ints, so a float size loses its fraction when a
     * caller casts it in.
     */
    private float posX;
    private float posY;
    private int width;
    private int height;
    private String text;
    /**
     * Null until setRawText is called, and the getter then answers with text, so raw and display
     * text only differ once a raw copy is stored.
     */
    private String rawText;
    private String fontName;
    private String fontStyleName;
    /**
     * Kept as a float with no minimum enforced here.
     */
    private float minTextSize;
    private int textColor;
    private String extraTag;
    /**
     * setOpacity stores any float unchecked; only an instance that never had it set reads 1.
     */
    private float opacity = 1f;
    private int shadowColor;
    private int shadowProg;
    private int bgColor;
    /**
     * A string, not an int; getBgDrawable returns "0" until it is set, and a later set to null is
     * returned as null.
     */
    private String bgDrawable = "0";
    private float bgAlpha;
    private float rotation;
    /**
     * Empty rather than null, so callers can use string methods on getOffsetString unless
     * setOffsetString(null) was called.
     */
    private String offsetString = "";
    /**
     * These int modes have no range check; whatever value is stored comes back unchanged.
     */
    private int justifyMode;
    private int underlineMode;
    private int bulletMode;
    private int shadowStyle;
    private int gradientIndex;
    /**
     * Shadow name, style, colour and prog are independent fields; none is derived from another.
     */
    private String shadowName;
    private String imageSource;
    /**
     * Stored as given; no uniqueness or range is enforced across snapshots.
     */
    private int order;
    private int shadowOpacity;
    private String stickerId;
    /**
     * Any float is kept, including zero or negative values.
     */
    private float lineSpacing;
    private boolean editable;
    private String stickerName;
    private int stickerColor;
    private boolean borderVisible;
    private String textEffect;
    private boolean visible;
    private String textStyle;

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The text before case or bullet changes; the plain text when none was stored. */
    public String getRawText() {
        // Example: with text "Sale" and no raw text stored this returns "Sale"; after
        // setRawText("SALE") it returns "SALE" whatever text becomes later.
        return rawText != null ? rawText : text;
    }

    public void setRawText(String rawText) {
        // Passing null brings back the fallback to text.
        this.rawText = rawText;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontStyleName() {
        return fontStyleName;
    }

    public void setFontStyleName(String fontStyleName) {
        this.fontStyleName = fontStyleName;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowProg() {
        return shadowProg;
    }

    public void setShadowProg(int shadowProg) {
        this.shadowProg = shadowProg;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        // bgColor and bgAlpha are separate fields; setting one leaves the other as it was.
        this.bgColor = bgColor;
    }

    public String getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(String bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public float getBgAlpha() {
        return bgAlpha;
    }

    public void setBgAlpha(float bgAlpha) {
        this.bgAlpha = bgAlpha;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        // Rotation is stored as given, with no wrapping into a fixed range.
        this.rotation = rotation;
    }

    public String getOffsetString() {
        return offsetString;
    }

    /**
     * Any string is stored, null included, replacing the empty default.
     */
    public void setOffsetString(String offsetString) {
        this.offsetString = offsetString;
    }

    public int getJustifyMode() {
        return justifyMode;
    }

    public void setJustifyMode(int justifyMode) {
        this.justifyMode = justifyMode;
    }

    public int getUnderlineMode() {
        return underlineMode;
    }

    public void setUnderlineMode(int underlineMode) {
        this.underlineMode = underlineMode;
    }

    public int getBulletMode() {
        return bulletMode;
    }

    public void setBulletMode(int bulletMode) {
        this.bulletMode = bulletMode;
    }

    public int getShadowStyle() {
        return shadowStyle;
    }

    public void setShadowStyle(int shadowStyle) {
        this.shadowStyle = shadowStyle;
    }

    public int getGradientIndex() {
        return gradientIndex;
    }

    public void setGradientIndex(int gradientIndex) {
        this.gradientIndex = gradientIndex;
    }

    public String getShadowName() {
        return shadowName;
    }

    public void setShadowName(String shadowName) {
        this.shadowName = shadowName;
    }

    public String getImageSource() {
        return imageSource;
    }

    public void setImageSource(String imageSource) {
        this.imageSource = imageSource;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Shadow opacity is an int while opacity is a float; the two are independent values.
     */
    public void setShadowOpacity(int shadowOpacity) {
        this.shadowOpacity = shadowOpacity;
    }

    public void setStickerId(String stickerId) {
        this.stickerId = stickerId;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setStickerName(String stickerName) {
        this.stickerName = stickerName;
    }

    public void setStickerColor(int stickerColor) {
        this.stickerColor = stickerColor;
    }

    public void setBorderVisible(boolean borderVisible) {
        this.borderVisible = borderVisible;
    }

    public void setTextEffect(String textEffect) {
        this.textEffect = textEffect;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getTextStyle() {
        return textStyle;
    }
}
