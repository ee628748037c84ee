/*
 * Mirrors one "textsticker" entry, and its accessors give the JSON keys, textshdowcolor and
 * textroatation among them, readable getter names. The editor turns each entry into text view
 * data. It scales position and size to the canvas, parses colours with fallbacks, converts alpha
 * from percent, and matches the font name against the poster's font files.
 */
package app.posters;

/**
 * One entry of a template's "textsticker" array. Field names are the JSON keys.
 */
public class TextStickerItem {
    /**
     * Template pixels, each multiplied by the canvas scale in the editor. The editor rounds width
     * and height and raises them to at least 1.
     */
    private int x;
    private int y;
    private int width;
    private int height;
    /**
     * Stays unscaled. The editor stores it as its decimal string, so 24 becomes "24.0".
     */
    private double textsize;
    /**
     * A percentage that the editor divides by 100, so 60 gives 0.6. A value of 0 or less becomes
     * 1.0, so an unset alpha never hides the text.
     */
    private int textalpha;
    /**
     * A colour string. A null or unparseable value reads as black in the editor.
     */
    private String textshdowcolor;
    /**
     * Copied unchanged into the text info.
     */
    private int textshdowprogress;
    private String textcolor;
    /**
     * When this is 0 or less, the editor ignores textbackgroundcolor and uses colour 0, which is
     * fully transparent.
     */
    private int textbackgroundalpha;
    private String textbackgroundcolor;
    /**
     * The text itself. The editor stores it as both the sticker text and the original text.
     */
    private String textname;
    /**
     * A font file name. Only its last path segment is compared with the poster's font files, and
     * with no match the font style is "".
     */
    private String font;
    private String extra;
    private String textbackgrounddrawable;
    /**
     * Copied without scaling into both the view data and the text info.
     */
    private int textroatation;
    /**
     * When null, the editor uses "center".
     */
    private String textalignment;
    private String type;
    private String animation;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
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

    public double getTextSize() {
        return textsize;
    }

    public void setTextSize(double textsize) {
        this.textsize = textsize;
    }

    public int getTextAlpha() {
        return textalpha;
    }

    public void setTextAlpha(int textalpha) {
        this.textalpha = textalpha;
    }

    public String getShadowColor() {
        return textshdowcolor;
    }

    public void setShadowColor(String textshdowcolor) {
        this.textshdowcolor = textshdowcolor;
    }

    public int getShadowProgress() {
        return textshdowprogress;
    }

    public void setShadowProgress(int textshdowprogress) {
        this.textshdowprogress = textshdowprogress;
    }

    public String getTextColor() {
        return textcolor;
    }

    public void setTextColor(String textcolor) {
        this.textcolor = textcolor;
    }

    public int getBackgroundAlpha() {
        return textbackgroundalpha;
    }

    public void setBackgroundAlpha(int textbackgroundalpha) {
        this.textbackgroundalpha = textbackgroundalpha;
    }

    public String getBackgroundColor() {
        return textbackgroundcolor;
    }

    public void setBackgroundColor(String textbackgroundcolor) {
        this.textbackgroundcolor = textbackgroundcolor;
    }

    public String getTextName() {
        return textname;
    }

    public void setTextName(String textname) {
        this.textname = textname;
    }

    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getBackgroundDrawable() {
        return textbackgrounddrawable;
    }

    public void setBackgroundDrawable(String textbackgrounddrawable) {
        this.textbackgrounddrawable = textbackgrounddrawable;
    }

    public int getRotation() {
        return textroatation;
    }

    public void setRotation(int textroatation) {
        this.textroatation = textroatation;
    }

    public String getTextAlignment() {
        return textalignment;
    }

    public void setTextAlignment(String textalignment) {
        this.textalignment = textalignment;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnimation() {
        return animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }
}
