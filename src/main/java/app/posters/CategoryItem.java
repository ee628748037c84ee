package app.posters;

import java.util.ArrayList;

/**
 * A font family from the editor data ("fonts": {"Family": {"Style": [...]}}): its name and its
 * style groups.
 */
public class CategoryItem {
    private String name;
    private ArrayList<FontGroup> fontGroups = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<FontGroup> getFontGroups() {
        return fontGroups;
    }

    public void setFontGroups(ArrayList<FontGroup> fontGroups) {
        this.fontGroups = fontGroups;
    }
}
