package unnamed;

import java.util.Collection;

/**
 * List helpers.
 */
public class ListUtils2 {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
