package search;

/** Receives the text typed in the home screen's search box. */
public interface SearchListener {
    void onSearch(String query);
}
