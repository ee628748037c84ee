/*
 * Delegates both encoder methods to the wrapped Bitmap encoder. a returns that encoder's answer,
 * and b takes the drawable's Bitmap, wraps it with the pool in e_2 and returns the wrapped
 * encoder's result.
 */
package x1;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import java.io.File;

// Encodes a BitmapDrawable by handing its Bitmap to a Bitmap encoder.
public class b_2 implements o1.k_2<BitmapDrawable> {
    private final r1.d_2 bitmapPool;
    private final o1.k_2<Bitmap> encoder;

    public b_2(r1.d_2 bitmapPool, o1.k_2<Bitmap> encoder) {
        this.bitmapPool = bitmapPool;
        this.encoder = encoder;
    }

    @NonNull
    @Override
    public o1.c_2 a(@NonNull o1.h_2 options) {
        return encoder.a(options);
    }

    @Override
    public boolean b(@NonNull q1.v_2<BitmapDrawable> resource, @NonNull File file, @NonNull o1.h_2 options) {
        // Only the Bitmap is taken from the drawable; other drawable state, such as its bounds, is
        // not passed on.
        return encoder.b(new e_2(resource.get().getBitmap(), bitmapPool), file,
                options);
    }
}
