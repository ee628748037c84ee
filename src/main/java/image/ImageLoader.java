package image;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * The app's image loader, kept once per process; init() sets up Glide (its caches and pools) so the
 * first list that loads thumbnails does not pay for it.
 */
public class ImageLoader {
    private static ImageLoader instance;
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public void init() {
        Glide.get(context);
    }
}
