package app.posters;

/**
 * One element or background image from the editor data: "elements/<Type>/<SubCat>/<file>".
 * Producers set only category, name and url; the chip adapters copy id, image and type. The
 * other readers take the same values under their own names.
 */
public class ElementItem {
    private String id;
    private String category;
    private String name;
    private String url;
    private String type;
    // Filled only for Flaticon pack entries ("PackData"), which no producer here creates.
    private String query;
    private String iconType;
    private String styleId;
    private String color;
    private String stroke;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The file name: the name, or else the last segment of the url. */
    public String getFileName() {
        if (name != null && name.length() > 0) {
            return name;
        }
        return url == null ? null : url.substring(url.lastIndexOf('/') + 1);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return url;
    }

    public void setImage(String image) {
        this.url = image;
    }

    public String getImageUrl() {
        return url;
    }

    /** The plan: "free", "freenew", "pro" or "pronew", as the listing's sub-folder marks it. */
    public String getType() {
        return type == null ? "free" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isPro() {
        return getType().startsWith("pro");
    }

    public String getQuery() {
        return query;
    }

    public String getIconType() {
        return iconType;
    }

    public String getStyleId() {
        return styleId;
    }

    public String getColor() {
        return color;
    }

    public String getStroke() {
        return stroke;
    }
}
