package com.belrotor.postermaker.imagefetcher;

import java.util.ArrayList;

/**
 * A MediaStore bucket (or "All Images") and its images, as built by AlbumScanner.
 */
public class AlbumFolder {
    private String id, name;
    private boolean checked;
    private final ArrayList<AlbumFile> albumFiles = new ArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /** Same value as getName. */
    public String getFolderName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void addAlbumFile(AlbumFile albumFile) {
        albumFiles.add(albumFile);
    }

    /** The live list: AlbumScanner sorts it in place. */
    public ArrayList<AlbumFile> getAlbumFiles() {
        return albumFiles;
    }

    /** Same list as getAlbumFiles. */
    public ArrayList<AlbumFile> getImages() {
        return albumFiles;
    }
}
