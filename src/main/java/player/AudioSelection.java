package player;

/**
 * The music chosen in the trim dialog: label, icon asset path, trimmed file path and settings.
 */
public class AudioSelection {
    public static final AudioSelection defaults = new AudioSelection();

    public String iconPath;
    public String name;
    public String path;
    public String settings;
}
