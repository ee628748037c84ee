package app.posters;

/**
 * One mask or sticker file of a poster, ordered by the number at the end of its name.
 */
public class FrameEntry {
    private int group;
    private String path;
    private int index;

    public FrameEntry(int group, String path) {
        this.group = group;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
