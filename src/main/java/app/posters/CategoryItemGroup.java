package app.posters;

import java.util.ArrayList;

/**
 * The items of one sub-category of elements or backgrounds.
 */
public class CategoryItemGroup {
    private ArrayList<ElementItem> items = new ArrayList<>();

    public ArrayList<ElementItem> getItems() {
        return items;
    }

    public void setItems(ArrayList<ElementItem> items) {
        this.items = items;
    }
}
