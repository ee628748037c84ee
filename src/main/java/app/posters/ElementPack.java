/*
 * Holds one icon pack's fields as plain values filled by the setters. A few getters return the
 * same field under a second name: getPackId returns id, getStyleColor returns color, getStyleShape
 * returns shape, and getThumbUrl returns sprite.
 */
package app.posters;

/**
 * One icon pack from the icon API.
 */
public class ElementPack {
    /**
     * Stored as a long, and getId and getPackId both return this one field.
     */
    private long id;
    private String description;
    /**
     * colors and color are separate fields, and getStyleColor reads only color.
     */
    private String colors;
    private String color;
    private String shape;
    private int familyId;
    private String familyName;
    private String teamName;
    /**
     * A long, unlike the int counters below, and no getter here returns it.
     */
    private long added;
    private String tags;
    private int equivalents;
    private int packItems;
    private String sprite;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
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

    public void setSprite(String sprite) {
        this.sprite = sprite;
    }

    /**
     * This getter and getId read the same id field, so a setId call changes both.
     */
    public long getPackId() {
        return id;
    }

    public String getStyleColor() {
        return color;
    }

    public String getStyleShape() {
        return shape;
    }

    /** The pack's sprite image. */
    public String getThumbUrl() {
        return sprite;
    }
}
