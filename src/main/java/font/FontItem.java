package font;

/**
 * One downloaded font file of a font pack: display name, style code ("R", "RI", "B", "BI"),
 * file path and pack id.
 */
public class FontItem {
    private String name, style, path, packId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }
}
