/*
 * Static entry points that forward each call with unchanged arguments to the method of the same
 * name in w1_2; a and b return its x_2 result, the rest return nothing.
 */
package h9;

import java.util.concurrent.CancellationException;

public final class v1_2 {
    public static final x_2 a(r1_2 target) {
        return w1_2.a(target);
    }

    public static x_2 b(r1_2 target, int mask, Object marker) {
        return w1_2.b(target, mask, marker);
    }

    public static final void c(r8.g_2 context, CancellationException cause) {
        w1_2.c(context, cause);
    }

    public static final void d(r1_2 target) {
        w1_2.d(target);
    }

    public static final void e(r8.g_2 context) {
        w1_2.e(context);
    }
}
