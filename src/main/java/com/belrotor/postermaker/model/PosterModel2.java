package com.belrotor.postermaker.model;

/**
 * One photo of the photo API ("urls" raw/full/regular/small/thumb), shown by the Photos tab.
 */
public class PosterModel2 {
    private String id, raw, full, regular, small, thumb;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public void setRegular(String regular) {
        this.regular = regular;
    }

    public void setSmall(String small) {
        this.small = small;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    /** The small picture shown in the grid. */
    public String getThumbnailUrl() {
        return small != null && !small.isEmpty() ? small : thumb;
    }

    /** The picture saved and applied when the tile is used. */
    public String getDownloadUrl() {
        return regular != null && !regular.isEmpty() ? regular : full;
    }
}
