/*
 * Mirrors one "framestemplates" entry: the canvas size, a background and its colour, and three
 * item lists. The editor uses width and height to size the canvas and scale the items, and uses
 * posterbgcolor as the last background fallback. It lays imageItems, then sticker, then
 * textsticker.
 */
package app.posters;

import java.util.ArrayList;

/**
 * One entry of the template json's "framestemplates" array. Field names are the JSON keys.
 */
public class FrameTemplate {
    private String bg;
    private int picimage;
    /**
     * Template pixels. The editor takes them as the poster size only when both are above zero, and
     * a width of 0 makes its item scale 1.
     */
    private int width;
    private int height;
    /**
     * A colour string for Color.parseColor. A null or unparseable value falls back to white in the
     * editor.
     */
    private String posterbgcolor;
    /**
     * The lists start empty, not null, so a template without these keys loops zero times. The
     * setters can still replace a list with any other list, null included.
     */
    private ArrayList<ImageItem> imageItems = new ArrayList<>();
    private ArrayList<StickerItem> sticker = new ArrayList<>();
    private ArrayList<TextStickerItem> textsticker = new ArrayList<>();

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public int getPicImage() {
        return picimage;
    }

    public void setPicImage(int picimage) {
        this.picimage = picimage;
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

    public String getPosterBgColor() {
        return posterbgcolor;
    }

    public void setPosterBgColor(String posterbgcolor) {
        this.posterbgcolor = posterbgcolor;
    }

    public ArrayList<ImageItem> getImageItems() {
        return imageItems;
    }

    public void setImageItems(ArrayList<ImageItem> imageItems) {
        this.imageItems = imageItems;
    }

    public ArrayList<StickerItem> getStickerItems() {
        return sticker;
    }

    public void setStickerItems(ArrayList<StickerItem> sticker) {
        this.sticker = sticker;
    }

    public ArrayList<TextStickerItem> getTextItems() {
        return textsticker;
    }

    public void setTextItems(ArrayList<TextStickerItem> textsticker) {
        this.textsticker = textsticker;
    }
}
