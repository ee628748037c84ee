/*
 * Each method passes its arguments unchanged to the same-named static method of f0_2 or g0_2 and
 * returns that result, so behaviour and edge cases are those of the target.
 */
package q8;

import java.util.Map;

// Static entry points that delegate to the map helpers.
public final class d0_2 extends i0_2 {
    public static int a(int size) {
        return f0_2.a(size);
    }

    public static Map d() {
        return g0_2.d();
    }

    public static Map e(p8.m_2... entries) {
        return g0_2.e(entries);
    }

    public static Map i(Iterable iterable) {
        return g0_2.i(iterable);
    }

    public static Map k(Map map) {
        return g0_2.k(map);
    }

    public static Map m(Map map) {
        return g0_2.m(map);
    }
}
