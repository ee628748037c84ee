/*
 * Holds the saved state of one work draft as a mutable bean: two lists of WorkModelAllData items,
 * int sizes, colors and positions, one float, several string paths and ids, and three boolean
 * flags. Each method is a plain getter or setter with no checks or side effects. Callers fill the
 * fields one by one and read them back in any order. Nothing is derived or validated here, so any
 * rule about valid values lives with the code that sets them.
 */
package com.belrotor.postermaker.NewAdded.Modelclass;

import java.util.ArrayList;

public class WorkDraftSavingPojo {
    /**
     * Both lists stay null until their setters run, so readers must handle null before iterating.
     */
    private ArrayList<WorkModelAllData> textStickerArrayList;
    private ArrayList<WorkModelAllData> stickerArrayList;
    /**
     * Each of these ints starts at 0 and no setter limits its range, so 0 cannot be told apart
     * from a value that was never set.
     */
    private int aspectRatioheight, aspectRatiowidth, bacgroundopacity, backgroundcolor, currenttime, currentviewheight, currentviewwidth, musicposition, neoncolor, posterkey;
    /**
     * This field is reached only through getneonintensity and setneonintensity, not through
     * accessors named after it.
     */
    private float neonradius;
    /**
     * The string fields from here on start as empty strings, so a fresh object returns "" rather
     * than null until a setter stores another value, which may itself be null.
     */
    private String backgroundPath = "";
    private String thumbnailPath = "";
    private String DraftType = "";
    private String SharePath = "";
    private String audioPath = "";
    private String Poster_ID = "";
    /**
     * Each boolean flag starts false until its setter is called.
     */
    private boolean isDraftStore = false;
    private String FromActivity = "";
    private boolean isChecked = false;
    private String backgroundCatType = "";
    /**
     * Unlike the other strings, this one has no initializer and starts null.
     */
    private String galleryStoredPath;
    private boolean watermarkadded = false;

    public int getAspectRatioheight() {
        return aspectRatioheight;
    }

    public int getAspectRatiowidth() {
        return aspectRatiowidth;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public int getBacgroundopacity() {
        return bacgroundopacity;
    }

    public String getBackgroundCatType() {
        return backgroundCatType;
    }

    public String getBackgroundPath() {
        return backgroundPath;
    }

    public int getBackgroundcolor() {
        return backgroundcolor;
    }

    public int getCurrenttime() {
        return currenttime;
    }

    public int getCurrentviewheight() {
        return currentviewheight;
    }

    public int getCurrentviewwidth() {
        return currentviewwidth;
    }

    public String getDraftType() {
        return DraftType;
    }

    public String getFromActivity() {
        return FromActivity;
    }

    public String getGalleryStoredPath() {
        return galleryStoredPath;
    }

    public int getMusicposition() {
        return musicposition;
    }

    public String getPoster_ID() {
        return Poster_ID;
    }

    public int getPosterkey() {
        return posterkey;
    }

    public String getSharePath() {
        return SharePath;
    }

    /**
     * Returns the stored list itself, or null if none was set, so adding to or removing from the
     * result changes this draft too.
     */
    public ArrayList<WorkModelAllData> getStickerArrayList() {
        return stickerArrayList;
    }

    public ArrayList<WorkModelAllData> getTextStickerArrayList() {
        return textStickerArrayList;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    /**
     * The lower-case accessor names for the neon values differ from the bean pattern used
     * elsewhere, so tools that map getX or setX pairs by name may not match them.
     */
    public int getneoncolor() {
        return neoncolor;
    }

    /**
     * Returns neonradius, the same value that setneonintensity stores.
     */
    public float getneonintensity() {
        return neonradius;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isDraftStore() {
        return isDraftStore;
    }

    public boolean isWatermarkadded() {
        return watermarkadded;
    }

    public void setAspectRatioheight(int aspectRatioheight) {
        this.aspectRatioheight = aspectRatioheight;
    }

    public void setAspectRatiowidth(int aspectRatiowidth) {
        this.aspectRatiowidth = aspectRatiowidth;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setBacgroundopacity(int bacgroundopacity) {
        this.bacgroundopacity = bacgroundopacity;
    }

    public void setBackgroundCatType(String backgroundCatType) {
        this.backgroundCatType = backgroundCatType;
    }

    public void setBackgroundPath(String backgroundPath) {
        this.backgroundPath = backgroundPath;
    }

    public void setBackgroundcolor(int backgroundcolor) {
        this.backgroundcolor = backgroundcolor;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCurrenttime(int currenttime) {
        this.currenttime = currenttime;
    }

    public void setCurrentviewheight(int currentviewheight) {
        this.currentviewheight = currentviewheight;
    }

    public void setCurrentviewwidth(int currentviewwidth) {
        this.currentviewwidth = currentviewwidth;
    }

    public void setDraftStore(boolean draftStore) {
        isDraftStore = draftStore;
    }

    public void setDraftType(String draftType) {
        DraftType = draftType;
    }

    public void setFromActivity(String fromActivity) {
        FromActivity = fromActivity;
    }

    public void setGalleryStoredPath(String galleryStoredPath) {
        this.galleryStoredPath = galleryStoredPath;
    }

    public void setMusicposition(int musicposition) {
        this.musicposition = musicposition;
    }

    public void setPoster_ID(String poster_id) {
        Poster_ID = poster_id;
    }

    public void setPosterkey(int posterkey) {
        this.posterkey = posterkey;
    }

    public void setSharePath(String sharePath) {
        SharePath = sharePath;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later changes the caller makes
     * to that list show up in this draft.
     */
    public void setStickerArrayList(ArrayList<WorkModelAllData> stickerArrayList) {
        this.stickerArrayList = stickerArrayList;
    }

    public void setTextStickerArrayList(ArrayList<WorkModelAllData> textStickerArrayList) {
        this.textStickerArrayList = textStickerArrayList;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public void setWatermarkadded(boolean watermarkadded) {
        this.watermarkadded = watermarkadded;
    }

    public void setneoncolor(int neoncolor) {
        this.neoncolor = neoncolor;
    }

    /**
     * The parameter is written to neonradius, which getneonintensity returns, so a value of 2.5f
     * set here reads back as 2.5f there.
     */
    public void setneonintensity(float neonradius) {
        this.neonradius = neonradius;
    }
}
