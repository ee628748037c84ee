package layerButton;

/**
 * Click callback shared by the app's adapters; the four values are the adapter's choice
 * (for example view, position, item and a tag).
 */
public interface ItemClickListener<A, B, C, D> {
    void onItemClick(A a, B b, C c, D d);
}
