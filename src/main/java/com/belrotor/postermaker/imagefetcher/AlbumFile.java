/*
 * Plain holder that the scanner fills through setters; of its fields only path (through getPath or
 * f) and addDate can be read back here. No setter checks its input, so nulls and any numbers are
 * stored as given, and numbers that are never set stay 0.
 */
package com.belrotor.postermaker.imagefetcher;

/**
 * One image found by AlbumScanner in MediaStore.
 */
public class AlbumFile {
    private String path, bucketName, bucketId, mimeType;
    private int mediaType;
    private long addDate, size;
    /**
     * Stored as floats exactly as passed; this class does no range check on them.
     */
    private float latitude, longitude;

    public String getPath() {
        return path;
    }

    /** Same value as getPath. */
    public String f() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public long getAddDate() {
        return addDate;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }
}
