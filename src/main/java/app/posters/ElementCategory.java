/*
 * Holds one icon record filled through its setters. The read side is getId, which narrows the long
 * id to an int, getPath and getImageUrl, which both return the 512 px url, getName, which returns
 * the file name, and isPro.
 */
package app.posters;

/**
 * One icon from the icon API (one entry of its "data" array).
 */
public class ElementCategory {
    private long id;
    private String description;
    private String colors;
    private String color;
    private String shape;
    /**
     * familyId is an int while id and packId are longs.
     */
    private int familyId;
    private String familyName;
    private String teamName;
    private long added;
    private String tags;
    private int equivalents;
    private int packItems;
    private int position;
    /**
     * packId stays a long, unlike the id read through getId.
     */
    private long packId;
    private String packName;
    private String imageUrl512;
    private String fileName;
    private boolean selected;
    private boolean pro;

    public void setId(long id) {
        this.id = id;
    }

    /** Flaticon ids fit in an int; the selection lists keep them as Integer. */
    public int getId() {
        // The cast keeps the low 32 bits: an id of 2147483648 would come back as -2147483648, so
        // equal ints can come from different longs.
        return (int) id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public void setAdded(long added) {
        this.added = added;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setEquivalents(int equivalents) {
        this.equivalents = equivalents;
    }

    public void setPackItems(int packItems) {
        this.packItems = packItems;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPackId(long packId) {
        this.packId = packId;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setImageUrl512(String imageUrl512) {
        this.imageUrl512 = imageUrl512;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** The 512 px image url. */
    public String getPath() {
        // Both this and getImageUrl return the same field, so setImageUrl512 changes what each
        // returns.
        return imageUrl512;
    }

    public String getImageUrl() {
        return imageUrl512;
    }

    public String getName() {
        // Returns fileName, not description or packName.
        return fileName;
    }

    public void setPro(boolean pro) {
        this.pro = pro;
    }

    /** A premium icon (the entry's "premium" is 1). */
    public boolean isPro() {
        // False until setPro(true) is called.
        return pro;
    }
}
