package app.imageloader;

/** Told when ImageLoader2 has put the image into its view, or failed to. */
public interface ImageLoadCallback {
    void onSuccess();

    void onError();
}
