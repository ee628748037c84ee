/*
 * Each method forwards its arguments, in the same order, to a same-named static method of n_2,
 * o_2, p, t_2 or w_2 and returns that result. No checks are added, so null or empty input behaves
 * exactly as in the target.
 */
package q8;

import java.util.Collection;
import java.util.List;
import java.util.Set;

// Static entry points that delegate to the collection helpers.
public final class m_2 extends w_2 {
    public static List b(Object element) {
        return n_2.b(element);
    }

    public static List d() {
        return o_2.d();
    }

    public static int e(List list) {
        return o_2.e(list);
    }

    public static List f(Object... elements) {
        return o_2.f(elements);
    }

    public static List g(List list) {
        return o_2.g(list);
    }

    public static void h() {
        o_2.h();
    }

    /**
     * Unlike its neighbours this forwards to p, passing the fallback value through untouched.
     */
    public static int i(Iterable iterable, int fallback) {
        return p.i(iterable, fallback);
    }

    public static boolean k(Collection collection, Iterable elements) {
        return t_2.k(collection, elements);
    }

    /**
     * All ten arguments, mask and marker included, reach w_2.m in the same order, so changing one
     * parameter means keeping that order aligned with the target.
     */
    public static Appendable m(Iterable iterable, Appendable appendable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, y8.l_2 transform, int mask, Object marker) {
        return w_2.m(iterable, appendable, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }

    /**
     * Takes the same arguments as m minus the Appendable, and returns the String that w_2.o
     * produces.
     */
    public static String o(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            int limit, CharSequence truncated, y8.l_2 transform, int mask, Object marker) {
        return w_2.o(iterable, separator, prefix, postfix, limit, truncated, transform, mask, marker);
    }

    public static Comparable p(Iterable iterable) {
        return w_2.p(iterable);
    }

    /**
     * The collection and the element go to w_2.q unchanged; whether the returned list is new is
     * decided there.
     */
    public static List q(Collection collection, Object element) {
        return w_2.q(collection, element);
    }

    public static Object r(Iterable iterable) {
        return w_2.r(iterable);
    }

    public static List u(Iterable iterable) {
        return w_2.u(iterable);
    }

    public static Set x(Iterable iterable) {
        return w_2.x(iterable);
    }

    public static Set y(Iterable iterable) {
        return w_2.y(iterable);
    }

    public static List z(Iterable iterable, Iterable other) {
        return w_2.z(iterable, other);
    }
}
