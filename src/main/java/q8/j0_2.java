package q8;

import java.util.Set;

// Static entry point that delegates to the set helpers.
public final class j0_2 extends m0_2 {
    /**
     * Both arguments reach m0_2.d unchanged, so its handling of empty elements applies here.
     */
    public static Set d(Set set, Iterable elements) {
        return m0_2.d(set, elements);
    }
}
