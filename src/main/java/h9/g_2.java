/*
 * Static entry points that each forward their arguments unchanged to i_2 or h_2 and return that
 * result. The variants taking an int mask and an Object marker pass both straight through as well.
 */
package h9;

public final class g_2 {
    public static final <T> q0_2<T> a(j0_2 receiver, r8.g_2 context, l0_2 mode,
            y8.p<? super j0_2, ? super r8.d_2<? super T>, ? extends Object> block) {
        return i_2.a(receiver, context, mode, block);
    }

    public static q0_2 b(j0_2 receiver, r8.g_2 context, l0_2 mode, y8.p block, int mask, Object marker) {
        return i_2.b(receiver, context, mode, block, mask, marker);
    }

    public static final r1_2 c(j0_2 receiver, r8.g_2 context, l0_2 mode,
            y8.p<? super j0_2, ? super r8.d_2<? super p8.t_2>, ? extends Object> block) {
        return i_2.c(receiver, context, mode, block);
    }

    public static r1_2 d(j0_2 receiver, r8.g_2 context, l0_2 mode, y8.p block, int mask, Object marker) {
        return i_2.d(receiver, context, mode, block, mask, marker);
    }

    /**
     * e and f forward to h_2 and declare InterruptedException; the other methods go to i_2 and
     * declare none.
     */
    public static final <T> T e(r8.g_2 context, y8.p<? super j0_2, ? super r8.d_2<? super T>, ? extends Object> block)
            throws InterruptedException {
        return h_2.a(context, block);
    }

    public static Object f(r8.g_2 context, y8.p block, int mask, Object marker) throws InterruptedException {
        return h_2.b(context, block, mask, marker);
    }

    /**
     * The caller's continuation is passed through as the last argument to i_2.e.
     */
    public static final <T> Object g(r8.g_2 context,
            y8.p<? super j0_2, ? super r8.d_2<? super T>, ? extends Object> block,
            r8.d_2<? super T> continuation) {
        return i_2.e(context, block, continuation);
    }
}
