/*
 * Implements both methods of o1.j_2 for Bitmap input. a accepts every source, and b returns the
 * same Bitmap in the private a_2 holder, ignoring width, height and options.
 */
package x1;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

// Wraps an already decoded Bitmap as a resource without transforming it.
public final class a0_2 implements o1.j_2<Bitmap, Bitmap> {

    @Override
    public q1.v_2<Bitmap> b(@NonNull Bitmap source, int width, int height,
                                @NonNull o1.h_2 options) {
        return new a_2(source);
    }

    @Override
    public boolean a(@NonNull Bitmap source, @NonNull o1.h_2 options) {
        return true;
    }

    /**
     * Holds the given Bitmap object itself and reports its size through j2.l_2.h.
     */
    private static final class a_2 implements q1.v_2<Bitmap> {
        private final Bitmap bitmap;

        a_2(@NonNull Bitmap bitmap) {
            this.bitmap = bitmap;
        }


        @NonNull
        @Override
        public Class<Bitmap> a() {
            return Bitmap.class;
        }

        @NonNull
        @Override
        public Bitmap get() {
            return bitmap;
        }

        @Override
        public int getSize() {
            return j2.l_2.h(bitmap);
        }

        /**
         * Releasing this holder leaves the Bitmap untouched.
         */
        @Override
        public void recycle() {
            // Do nothing.
        }
    }
}
