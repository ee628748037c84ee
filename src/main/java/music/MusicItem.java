package music;

/**
 * One entry of the add-audio sheet: the fixed rows (none, Local, Default, Draft) and the content
 * server's tracks (title = file name, url = ServerUrl + "music/" + name). The audio dialog's
 * device tracks are local, with the file's path as url and its display name as title.
 */
public class MusicItem {
    private String title;
    private String url;
    private String artist;
    private boolean downloaded;
    private boolean playing;
    private boolean local;
    private long duration;
    private String dateAdded;
    private String album;
    private int albumId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getArtist() {
        return artist;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }
}
