package unnamed;

import java.util.Collection;

/**
 * Collection checks.
 */
public class CollectionUtils3 {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int sizeOf(Collection<?> collection) {
        return size(collection);
    }

    public static <T> java.util.List<T> newList(int capacity) {
        return new java.util.ArrayList<T>(capacity);
    }
}
