package listener;

/**
 * Told which font pack was picked: (font files of the pack, position, "", activity).
 */
public interface FontPackClickListener<A, B, C, D> {
    void onItemSelected(A a, B b, C c, D d);
}
