/*
 * Holds a saved text sticker as plain fields with setters and getters. Nothing is checked or
 * derived, and every field starts at Java's zero, false or null.
 */
package app.listener;

/**
 * A text sticker as saved in a draft (WorkModelAllData).
 */
public class TextStickerInfo {
    private float posX;
    private float posY;
    private int width;
    private int height;
    /**
     * Rotation and position are floats, width and height ints, the same types TextInfo uses, so
     * these values copy across without conversion.
     */
    private float rotation;
    private String text;
    private String fontName;
    private int textColor;
    /**
     * Starts at 0 here, unlike TextInfo's opacity, which starts at 1, so a new instance that never
     * has this set reads 0.
     */
    private float textAlpha;
    /**
     * Alignment is a string here while TextInfo keeps an int justifyMode, so moving between them
     * needs a mapping both ways.
     */
    private String textAlignment;
    private int shadowColor;
    /**
     * Shadow colour and this value are independent ints with no range check.
     */
    private int shadowProgress;
    private int bgColor;
    /**
     * Starts null, unlike TextInfo's bgDrawable, which starts as "0".
     */
    private String bgDrawable;
    /**
     * Any float is kept; nothing clamps it.
     */
    private float bgAlpha;
    private String bgImage;
    private String extraValue;
    /**
     * Stored as given; no uniqueness is enforced between stickers.
     */
    private int order;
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

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextAlpha() {
        return textAlpha;
    }

    public void setTextAlpha(float textAlpha) {
        this.textAlpha = textAlpha;
    }

    public String getTextAlignment() {
        return textAlignment;
    }

    public void setTextAlignment(String textAlignment) {
        this.textAlignment = textAlignment;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowProgress() {
        return shadowProgress;
    }

    public void setShadowProgress(int shadowProgress) {
        this.shadowProgress = shadowProgress;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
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

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public void setExtraValue(String extraValue) {
        this.extraValue = extraValue;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTextStyle(String textStyle) {
        this.textStyle = textStyle;
    }
}
