/*
 * Holds the metadata of one audio track in public mutable fields, and is Serializable so it can
 * travel with the process's serialization. It formats the duration as a "mm:ss" string and returns
 * the title with line breaks removed. Equality and hashing use size, duration, date added, title,
 * MIME type, path, album and artist only. label, albumId, albumArt and selected never affect
 * whether two instances are equal.
 */
package app.audio;

import android.text.TextUtils;

import java.io.Serializable;

public class AudioInfo implements Serializable {

    public String label;
    public String path;
    public String title;
    public long size;
    public long duration;
    public String mimeType;
    public long dateAdded;
    public String artist;
    public String album;
    public long albumId;
    public boolean selected;
    public String albumArt;

    /**
     * duration is in milliseconds and whole seconds are kept. For example, 75000 gives 75 s and
     * "01:15", 5000 gives "00:05" and 30000 gives "00:30". Minutes are not capped, so 3725 s gives
     * "62:05".
     */
    public String getDurationText() {
        long second = duration / 1000;
        String durationTxt = second < 10 ? "00:0" + second :
                (second >= 60 ? (second / 60 < 10 ? "0" + second / 60 : second / 60) + ":" + (second % 60 < 10 ? "0" + second % 60 : second % 60) : "00:" + second);
        return durationTxt;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        // title must be non-null here. Every newline is removed from the returned copy, and the
        // field itself is left unchanged.
        return title.replace("\n", "");
    }

    public String getAlbumArt() {
        return albumArt;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean equals (Object object)
    {
        boolean sameSame = false;
        // The exact class comparison means a subclass instance is never equal to an AudioInfo.
        if (object != null && object.getClass() == AudioInfo.class)
        {
            AudioInfo o = (AudioInfo)object;
            sameSame = size == o.size &&
                    duration == o.duration &&
                    dateAdded == o.dateAdded &&
                    TextUtils.equals(title, o.title) &&
                    TextUtils.equals(mimeType, o.mimeType) &&
                    TextUtils.equals(path, o.path) &&
                    TextUtils.equals(album, o.album) &&
                    TextUtils.equals(artist, o.artist);
        }

        // The identity check lets an object equal itself.
        return this == object || sameSame;
    }

    @Override
    public int hashCode() {
        // Each long is folded into an int by XORing its high and low 32 bits. Null strings add 0,
        // and the fields match equals, so equal objects hash alike.
        int result = (int) (size ^ (size >>> 32));
        result = 31 * result + (int) (duration ^ (duration >>> 32));
        result = 31 * result + (int) (dateAdded ^ (dateAdded >>> 32));
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + (album != null ? album.hashCode() : 0);
        result = 31 * result + (artist != null ? artist.hashCode() : 0);
        return result;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    @Override
    public String toString() {
        return "AudioInfo{" +
                "name='" + title + '\n' +
                ", path='" + path + '\n' +
                ", size=" + size +
                ", duration=" + duration +
                ", addTime=" + dateAdded +
                ", mimeType='" + mimeType + '\n' +
                ", album='" + album + '\n' +
                ", artist='" + artist + '\'' +
                '}';
    }
}
