package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * List helpers.
 */
public class ListUtils2 {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** A list that holds the one item and can't change. */
    public static <T> List<T> singletonList(T item) {
        return Collections.singletonList(item);
    }
}
