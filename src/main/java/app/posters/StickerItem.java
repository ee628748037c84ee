/*
 * Mirrors one "sticker" entry of a template. Its accessors turn the JSON-style names stc_width,
 * stc_height, stickeralpha and stcrotation into getWidth, getHeight, getAlpha and getRotation.
 */
package app.posters;

/**
 * One entry of a template's "sticker" array. Field names are the JSON keys.
 */
public class StickerItem {
    /**
     * x, y and the stc_ sizes are template pixels, and the editor multiplies each by the canvas
     * scale.
     */
    private int x;
    private int y;
    private int stc_width;
    private int stc_height;
    /**
     * A percentage. The editor converts it with alpha * 255 / 100, so 50 becomes 127.5 on the
     * sticker's 0–255 scale.
     */
    private float stickeralpha;
    /**
     * The editor compares only the last path segment of this url with the unpacked sticker files.
     * With no match, it takes the index-th sorted entry instead.
     */
    private String stickerurl;
    /**
     * The editor passes rotation on unscaled.
     */
    private int stcrotation;
    private String extra;
    /**
     * stc_type and type are distinct fields with their own accessors.
     */
    private String stc_type;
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
        return stc_width;
    }

    public void setWidth(int stc_width) {
        this.stc_width = stc_width;
    }

    public int getHeight() {
        return stc_height;
    }

    public void setHeight(int stc_height) {
        this.stc_height = stc_height;
    }

    public float getAlpha() {
        return stickeralpha;
    }

    public void setAlpha(float stickeralpha) {
        this.stickeralpha = stickeralpha;
    }

    public String getStickerUrl() {
        return stickerurl;
    }

    public void setStickerUrl(String stickerurl) {
        this.stickerurl = stickerurl;
    }

    public int getRotation() {
        return stcrotation;
    }

    public void setRotation(int stcrotation) {
        this.stcrotation = stcrotation;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getStcType() {
        return stc_type;
    }

    public void setStcType(String stc_type) {
        this.stc_type = stc_type;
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
