package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils2 {

    private CollectionUtils2() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** A copy to iterate while the original may change; empty for null. */
    public static <T> List<T> copyOf(Collection<T> collection) {
        return collection == null ? new ArrayList<T>() : new ArrayList<T>(collection);
    }
}
