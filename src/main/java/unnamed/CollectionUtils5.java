package unnamed;

import com.alibaba.android.mozisdk.utils.Filter;

import java.util.Collection;
import java.util.Map;

public final class CollectionUtils5 {
    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static <T> T find(Collection<T> c, Filter<T> filter) {
        if (c != null) {
            for (T t : c) {
                if (filter.filter(t)) {
                    return t;
                }
            }
        }
        return null;
    }

    public static String format(Collection<?> c) {
        return c == null ? "null" : c.toString();
    }

    public static String describe(Collection<?> c) {
        return format(c);
    }
}
