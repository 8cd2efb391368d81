package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Follows which posts of each category were shown, so each is counted once a load: a refresh of a
 * category starts its count again.
 */
public final class CircleTracker {
    private static final CircleTracker INSTANCE = new CircleTracker();
    private final Map<String, Set<Long>> exposed = new HashMap<String, Set<Long>>();

    public static CircleTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void onCategoryRefresh(String categoryId) {
        exposed.remove(categoryId);
    }
}
