package owt.base.utils;

import java.util.Collection;
import java.util.Map;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    /** The first item the filter keeps, or null. */
    public static <T> T filter(Collection<T> c, Filter<T> filter) {
        if (c != null) {
            for (T t : c) {
                if (filter.filter(t)) {
                    return t;
                }
            }
        }
        return null;
    }
}
