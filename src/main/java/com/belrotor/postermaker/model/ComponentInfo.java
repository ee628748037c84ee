/*
 * Plain mutable holder: every field is reached through its accessors with no checks, so null,
 * negative sizes or out-of-range values are stored as given. Unless set, numbers are 0, booleans
 * false and references null; bgDrawable and opacity are the only exceptions.
 */
package com.belrotor.postermaker.model;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Snapshot of an image sticker (StickerView.getComponentInfo / setComponentInfo) for undo, copy and drafts.
 * Defaults are the ones setComponentInfo relies on: no named drawable (show the bitmap or uri), opaque.
 */
public class ComponentInfo {
    /**
     * Position is kept as floats, while width and height are whole numbers.
     */
    private float posX;
    private float posY;
    private int width;
    private int height;
    /**
     * Two separate URIs with no link enforced between them. Either may be null alongside
     * sourceBitmap and filePath, and nothing here requires exactly one of them to be set.
     */
    private Uri imageUri;
    private Uri sourceUri;
    /**
     * Both flags start false until set.
     */
    private boolean locked;
    private boolean rotationLocked;
    /**
     * Two distinct keys; nothing here keeps them equal or different, and both start null.
     */
    private String imageKey;
    private String originalKey;
    private String stickerTag;
    /**
     * Starts as an empty string, not null, so the result of getBgDrawable can be compared with
     * isEmpty or equals without a null check.
     */
    private String bgDrawable = "";
    private String cacheKey;
    /**
     * A path string kept beside the two URIs; nothing here checks that the file exists.
     */
    private String filePath;
    private String position;
    private String colorMode;
    private String extra;
    private String label;
    /**
     * Held by reference: the setter stores the caller's Bitmap as is, so recycling or changing it
     * elsewhere also changes what this snapshot holds.
     */
    private Bitmap sourceBitmap;
    /**
     * rotation and rotationY are separate floats, stored as given with no wrapping into any range.
     */
    private float rotation;
    private float rotationY;
    /**
     * Defaults to 255f, while every other number here defaults to 0; the field of the same name in
     * StickerSaveInfo defaults to 0.
     */
    private float opacity = 255f;
    private int color;
    /**
     * order and layerIndex are separate ints, and nothing in this class keeps them consistent with
     * each other.
     */
    private int order;
    private int layerIndex;
    private int extraX;
    private int extraY;
    private int extraState;
    /**
     * An int rather than a boolean, so any int value is stored as given.
     */
    private int isEdit;
    private boolean visible;
    private String kind;
    private String editedPath;
    private float scale;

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

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public void setSourceUri(Uri sourceUri) {
        this.sourceUri = sourceUri;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isRotationLocked() {
        return rotationLocked;
    }

    public void setRotationLocked(boolean rotationLocked) {
        this.rotationLocked = rotationLocked;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public String getOriginalKey() {
        return originalKey;
    }

    public void setOriginalKey(String originalKey) {
        this.originalKey = originalKey;
    }

    public String getStickerTag() {
        return stickerTag;
    }

    public void setStickerTag(String stickerTag) {
        this.stickerTag = stickerTag;
    }

    public String getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(String bgDrawable) {
        this.bgDrawable = bgDrawable;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getColorMode() {
        return colorMode;
    }

    public void setColorMode(String colorMode) {
        this.colorMode = colorMode;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Bitmap getSourceBitmap() {
        return sourceBitmap;
    }

    public void setSourceBitmap(Bitmap sourceBitmap) {
        this.sourceBitmap = sourceBitmap;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotationY() {
        return rotationY;
    }

    public void setRotationY(float rotationY) {
        this.rotationY = rotationY;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getLayerIndex() {
        return layerIndex;
    }

    public void setLayerIndex(int layerIndex) {
        this.layerIndex = layerIndex;
    }

    public int getExtraX() {
        return extraX;
    }

    public void setExtraX(int extraX) {
        this.extraX = extraX;
    }

    public int getExtraY() {
        return extraY;
    }

    public void setExtraY(int extraY) {
        this.extraY = extraY;
    }

    public int getExtraState() {
        return extraState;
    }

    public void setExtraState(int extraState) {
        this.extraState = extraState;
    }

    public int getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public void setEditedPath(String editedPath) {
        this.editedPath = editedPath;
    }

    public float getScale() {
        return scale;
    }
}
