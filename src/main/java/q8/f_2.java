/*
 * Each method hands its array or char array unchanged to the same-named static method of i_2 or
 * j_2 and returns that result; the class keeps no state.
 */
package q8;

import java.util.List;

// Static entry points that delegate to the array helpers.
public final class f_2 extends j_2 {
    public static List b(Object[] array) {
        return i_2.b(array);
    }

    public static List g(Object[] array) {
        return j_2.g(array);
    }

    public static char k(char[] chars) {
        return j_2.k(chars);
    }

    public static Object l(Object[] array) {
        return j_2.l(array);
    }

    public static List m(Object[] array) {
        return j_2.m(array);
    }
}
