/*
 * Collects the paths of one unpacked poster as four lists of files by role and four single paths.
 * The editor picks the background path first and falls back to the gradient path when the
 * background is not an existing file. It matches the template's names against the mask, sticker
 * and font lists by file name.
 */
package app.posters;

import java.util.ArrayList;

/**
 * The files of one unpacked poster zip, sorted by role: masks, stickers, fonts and poster images,
 * plus the template json and the background, gradient and overlay images.
 */
public class PosterData {
    /**
     * The lists start empty, so callers can iterate without a null check. The setters store the
     * list they are given; they do not copy it.
     */
    private ArrayList<String> maskFiles = new ArrayList<>();
    private ArrayList<String> stickerFiles = new ArrayList<>();
    private ArrayList<String> fontFiles = new ArrayList<>();
    private ArrayList<String> posterImageFiles = new ArrayList<>();
    /**
     * The single paths default to "". new File("").isFile() is false, so the editor treats an
     * unset path as a missing file.
     */
    private String jsonPath = "";
    private String backgroundPath = "";
    private String gradientPath = "";
    private String overlayPath = "";

    public ArrayList<String> getMaskFiles() {
        return maskFiles;
    }

    public void setMaskFiles(ArrayList<String> maskFiles) {
        this.maskFiles = maskFiles;
    }

    public ArrayList<String> getStickerFiles() {
        return stickerFiles;
    }

    public void setStickerFiles(ArrayList<String> stickerFiles) {
        this.stickerFiles = stickerFiles;
    }

    public ArrayList<String> getFontFiles() {
        return fontFiles;
    }

    public void setFontFiles(ArrayList<String> fontFiles) {
        this.fontFiles = fontFiles;
    }

    public ArrayList<String> getPosterImageFiles() {
        return posterImageFiles;
    }

    public void setPosterImageFiles(ArrayList<String> posterImageFiles) {
        this.posterImageFiles = posterImageFiles;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    public String getGradientPath() {
        return gradientPath;
    }

    public void setGradientPath(String gradientPath) {
        this.gradientPath = gradientPath;
    }

    public String getOverlayPath() {
        return overlayPath;
    }

    public void setOverlayPath(String overlayPath) {
        this.overlayPath = overlayPath;
    }
}
