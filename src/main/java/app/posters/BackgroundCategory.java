/*
 * Holds a category's id, name, image url, selection flag and two item lists. getTitle and getName
 * read the same name, and getGroups and getItemGroups return the same list.
 */
package app.posters;

import java.util.ArrayList;

/**
 * A category of elements or backgrounds from the editor data: name, its item groups and the
 * chip state.
 */
public class BackgroundCategory {
    private int id;
    private String name;
    private String imageUrl;
    private boolean selected;
    /**
     * Both lists start empty, not null, though setGroups may still replace groups with null.
     */
    private ArrayList<CategoryItemGroup> groups = new ArrayList<>();
    private ArrayList<ElementItem> elements = new ArrayList<>();

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ArrayList<CategoryItemGroup> getGroups() {
        return groups;
    }

    public ArrayList<CategoryItemGroup> getItemGroups() {
        // Returns the live list, so changes made through it change this category.
        return groups;
    }

    public void setGroups(ArrayList<CategoryItemGroup> groups) {
        this.groups = groups;
    }

    public ArrayList<ElementItem> getElements() {
        // With no setter, this list is only changed through the reference returned here.
        return elements;
    }
}
