package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Where a person came into each category of the feed from, for the click records. */
public final class CategoryTracker {
    private static final CategoryTracker INSTANCE = new CategoryTracker();
    private final Map<String, CategoryInfo> infos = new HashMap<>();

    public static CategoryTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void recordCategoryEnter(String categoryId, String enterFrom, String pageName, String source) {
        infos.put(categoryId, new CategoryInfo(enterFrom, pageName, source));
    }

    /** The category's record; an empty one for a category never entered. */
    public synchronized CategoryInfo getCategoryInfo(String categoryId) {
        CategoryInfo info = infos.get(categoryId);
        return info != null ? info : new CategoryInfo(null, null, null);
    }

    public synchronized void removeCategories(List<String> categoryIds) {
        for (String id : categoryIds) {
            infos.remove(id);
        }
    }

    public static final class CategoryInfo {
        private final String enterFrom;
        final String pageName;
        final String source;

        CategoryInfo(String enterFrom, String pageName, String source) {
            this.enterFrom = enterFrom;
            this.pageName = pageName;
            this.source = source;
        }

        public String getEnterFrom() {
            return enterFrom;
        }
    }
}
