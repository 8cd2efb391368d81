package unnamed;

import com.alibaba.android.mozisdk.utils.Filter;

import java.util.Collection;

/** Collection helpers of the conference services. */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    /** The first item the filter keeps, or null. */
    public static <T> T find(Collection<?> c, Filter filter) {
        if (c == null || filter == null) {
            return null;
        }
        for (Object item : c) {
            if (filter.filter(item)) {
                return (T) item;
            }
        }
        return null;
    }

    /** A snapshot of the collection, in its order. */
    public static <T> java.util.List<T> of(Collection<T> c) {
        return new java.util.ArrayList<>(c);
    }
}
