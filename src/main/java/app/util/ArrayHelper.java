package app.util;

import java.lang.reflect.Array;

/**
 * Copies of arrays, so that a class can keep and hand out arrays that callers can't change.
 */
public final class ArrayHelper {

    private ArrayHelper() {
    }

    /** A copy of the array, or null for null. */
    @SuppressWarnings("unchecked")
    public static <T> T[] copyOf(T[] array, Class<T> type) {
        if (array == null) {
            return null;
        }
        T[] copy = (T[]) Array.newInstance(type, array.length);
        System.arraycopy(array, 0, copy, 0, array.length);
        return copy;
    }
}
