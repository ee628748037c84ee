/*
 * Keeps one shared loader whose context and callback are one-shot settings. The next load consumes
 * and clears both, so a later load made without them gets no callback and uses the view's own
 * context. Because the state is shared, with and setCallback must be called right before the load
 * they belong to.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads a Uri into an ImageView asynchronously with Glide and reports the result.
 */
public class ImageLoader2 {
    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    private Context context;
    private ImageLoadCallback callback;

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public ImageLoader2 with(Context context) {
        this.context = context;
        return this;
    }

    public ImageLoader2 setCallback(ImageLoadCallback callback) {
        this.callback = callback;
        return this;
    }

    public void load(Uri uri, ImageView imageView) {
        // Both are copied to locals and cleared before the request starts, so calls made on this
        // instance afterwards cannot change which callback this request reports to.
        final ImageLoadCallback cb = callback;
        callback = null;
        final Context ctx = context != null ? context : imageView.getContext();
        context = null;
        Glide.with(ctx).load(uri).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (cb != null) {
                    cb.onError();
                }
                // Returning false lets Glide go on to put the result into the target as usual, so
                // the callback only observes it.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (cb != null) {
                    cb.onSuccess();
                }
                return false;
            }
        }).into(imageView);
    }
}
