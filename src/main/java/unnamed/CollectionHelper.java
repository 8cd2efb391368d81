package unnamed;

import java.util.Collection;

/** Collection checks of the realm's code. */
public final class CollectionHelper {
    private CollectionHelper() {
    }

    /** True for no collection or one with nothing in it. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
