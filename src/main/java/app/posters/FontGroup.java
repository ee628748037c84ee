package app.posters;

import java.util.ArrayList;

/**
 * One style group of a font family (or a font pack): its name, its font files and default style.
 */
public class FontGroup {
    private String name;
    private ArrayList<FontFile> fonts = new ArrayList<>();
    private String defaultStyle;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<FontFile> getFonts() {
        return fonts;
    }

    public void setFonts(ArrayList<FontFile> fonts) {
        this.fonts = fonts;
    }

    public void setFontFiles(ArrayList<FontFile> fonts) {
        setFonts(fonts);
    }

    public String getDefaultStyle() {
        return defaultStyle;
    }

    public void setDefaultStyle(String defaultStyle) {
        this.defaultStyle = defaultStyle;
    }

    /** A pack is known by its name. */
    public String getPackId() {
        return name;
    }
}
