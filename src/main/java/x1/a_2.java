/*
 * Adapts a decoder that yields Bitmap into one that yields BitmapDrawable. a forwards to the
 * wrapped decoder unchanged, and b decodes with it and then passes Resources and the bitmap
 * resource to u_2.c.
 */
package x1;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import java.io.IOException;

// Decodes with a Bitmap decoder and returns the result as a BitmapDrawable resource.
public class a_2<DataType> implements o1.j_2<DataType, BitmapDrawable> {

    private final Resources resources;
    private final o1.j_2<DataType, Bitmap> decoder;

    public a_2(@NonNull Resources resources, @NonNull o1.j_2<DataType, Bitmap> decoder) {
        // Both arguments pass through j2.k_2.d before being stored.
        this.resources = j2.k_2.d(resources);
        this.decoder = j2.k_2.d(decoder);
    }

    @Override
    public boolean a(@NonNull DataType source, @NonNull o1.h_2 options) throws IOException {
        return decoder.a(source, options);
    }

    @Override
    public q1.v_2<BitmapDrawable> b(@NonNull DataType source, int width, int height,
                                        @NonNull o1.h_2 options) throws IOException {
        // Width, height and options reach the wrapped decoder unchanged; this class adds no sizing
        // of its own.
        q1.v_2<Bitmap> bitmapResource = decoder.b(source, width, height, options);
        return u_2.c(resources, bitmapResource);
    }
}
