/*
 * Describes one downloadable font file: its file name, url, style, family, label, plan type and
 * rank. Each is set and read through plain accessors. getFolderName returns the family, which is
 * the folder between "fonts/" and the style.
 */
package app.posters;

/**
 * One font file on the server: "fonts/<family>/<style>/<fileName>" under ServerUrl.
 */
public class FontFile {
    private String fileName;
    private String url;
    /**
     * name has only a setter, and getFileName returns fileName, not name.
     */
    private String name;
    private String style;
    private String family;
    private String label;
    /**
     * A FontFile whose type is never set reads as "free". setType(null) makes getType return null,
     * unlike ElementItem.getType, which maps null to "free".
     */
    private String type = "free";
    /**
     * Reads as 0 until setRank is called.
     */
    private int rank;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public void setFamily(String family) {
        this.family = family;
    }

    /** Fonts are stored in a folder named after their family. */
    public String getFolderName() {
        return family;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
