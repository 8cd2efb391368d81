package unnamed;

import java.util.Collection;

/**
 * Collection helpers.
 */
public final class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
