/*
 * Groups an image sticker's editable state: placement values, file paths, three bitmaps, a URI,
 * opacity, tint, a colour filter, and brightness, contrast and saturation. Every field is public
 * and also has a getter and setter that store and return the value with no checks or copying. As a
 * result, bitmaps, the URI and the colour filter are shared by reference with whoever set them.
 */
package com.belrotor.postermaker.NewAdded.Modelclass;

import android.graphics.Bitmap;
import android.graphics.ColorMatrixColorFilter;
import android.net.Uri;

public class ImageStickerUndoRedo {
    /**
     * These float placement values are kept apart from the int stcpos_x and stcpos_y below, and
     * both pairs read 0 until set.
     */
    public float addedpos_x, addedpos_y;
    public String checkforstc;
    public String Replacepath;
    public int stcpos_x, stcpos_y;
    /**
     * Bitmaps are held by reference, so a bitmap recycled elsewhere is also recycled as seen
     * through this object.
     */
    public Bitmap cropbitmap;
    public Bitmap filterbitmap;
    public Bitmap ReplaceBitmap;

    public Bitmap getFilterbitmap() {
        return filterbitmap;
    }

    public void setFilterbitmap(Bitmap filterbitmap) {
        this.filterbitmap = filterbitmap;
    }

    public void setReplaceBitmap(Bitmap replaceBitmap) {
        ReplaceBitmap = replaceBitmap;
    }

    public Bitmap getReplaceBitmap() {
        return ReplaceBitmap;
    }

    public void setCroppath(String croppath) {
        this.croppath = croppath;
    }

    public String getCroppath() {
        return croppath;
    }

    public String croppath;
    public Uri uristc;
    /**
     * This field backs setBrithness and getBrithness, whose names differ from the field's.
     */
    public float cont_brithness;

    public void setAddedpos_x(float addedpos_x) {
        this.addedpos_x = addedpos_x;
    }

    public void setAddedpos_y(float addedpos_y) {
        this.addedpos_y = addedpos_y;
    }

    public void setCheckforstc(String checkforstc) {
        this.checkforstc = checkforstc;
    }

    public void setStcpos_x(int stcpos_x) {
        this.stcpos_x = stcpos_x;
    }

    public void setStcpos_y(int stcpos_y) {
        this.stcpos_y = stcpos_y;
    }

    public void setUristc(Uri uristc) {
        this.uristc = uristc;
    }

    public float getAddedpos_x() {
        return addedpos_x;
    }

    public float getAddedpos_y() {
        return addedpos_y;
    }

    public String getCheckforstc() {
        return checkforstc;
    }

    public int getStcpos_x() {
        return stcpos_x;
    }

    public int getStcpos_y() {
        return stcpos_y;
    }

    public Uri getUristc() {
        return uristc;
    }

    public void setSubstate(String substate) {
        Substate = substate;
    }

    public String getSubstate() {
        return Substate;
    }

    /**
     * The value is stored without any range check and reads 0 until set.
     */
    public void setOpacityseekval(int opacityseekval) {
        this.opacityseekval = opacityseekval;
    }

    public String Substate;
    public int opacityseekval;

    public void setReplacepath(String replacepath) {
        Replacepath = replacepath;
    }

    public String getReplacepath() {
        return Replacepath;
    }

    public void setCropbitmap(Bitmap cropbitmap) {
        this.cropbitmap = cropbitmap;
    }

    public Bitmap getCropbitmap() {
        return cropbitmap;
    }

    public int getOpacityseekval() {
        return opacityseekval;
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
    }

    public void setColorFilter(ColorMatrixColorFilter colorfilter) {
        this.colorFilter = colorfilter;
    }

    public int getTintColor() {
        return tintColor;
    }

    public ColorMatrixColorFilter getColorFilter() {
        return colorFilter;
    }

    /**
     * tintColor reads 0 and colorFilter null until their setters run.
     */
    public int tintColor;
    public ColorMatrixColorFilter colorFilter;

    /**
     * Brightness, contrast and saturation read 0f until set; no neutral value is applied here.
     */
    public void setBrithness(float cont_brithness) {
        this.cont_brithness = cont_brithness;
    }

    public float getBrithness() {
        return cont_brithness;
    }

    /**
     * This writes cont_contraast, which is declared further down with cont_saturation.
     */
    public void setContraast(float cont_contraast) {
        this.cont_contraast = cont_contraast;
    }

    public float getContraast() {
        return cont_contraast;
    }

    public void setSaturation(float cont_saturation) {

        this.cont_saturation = cont_saturation;
    }

    public float getSaturation() {
        return cont_saturation;
    }

    public float cont_contraast;
    public float cont_saturation;


}
