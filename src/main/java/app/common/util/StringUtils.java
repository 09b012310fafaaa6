package app.common.util;

import java.util.Collection;

/**
 * Null-safe emptiness and equality checks for texts and lists.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null or a text of length 0. */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True for null or a collection without elements. */
    public static boolean isEmpty(Collection<?> items) {
        return items == null || items.isEmpty();
    }

    /** True when both are null or both hold the same characters. */
    public static boolean equalsText(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null || a.length() != b.length()) {
            return false;
        }
        return a.toString().contentEquals(b);
    }
}
