package music;

/**
 * One entry of the add-audio sheet: the fixed rows (none, Local, Default, Draft) and the content
 * server's tracks (title = file name, url = ServerUrl + "music/" + name).
 */
public class MusicItem {
    private String title;
    private String url;
    private String artist;
    private boolean downloaded;
    private boolean playing;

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
}
