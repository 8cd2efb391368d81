package unnamed;

import com.alibaba.wukong.im.category.CategoryObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The conversation categories the device holds, by id, as the sync keeps them; the SDK's
 * CategoryService reads them from here.
 */
public final class CategoryManager {
    private static final CategoryManager INSTANCE = new CategoryManager();

    private final Map<Long, CategoryObject> categories = new ConcurrentHashMap<Long, CategoryObject>();

    public static CategoryManager getInstance() {
        return INSTANCE;
    }

    public void addCategory(CategoryObject category) {
        if (category != null) {
            categories.put(category.id, category);
        }
    }

    /** Replaces the category of the same id; one the device does not hold is added. */
    public void updateCategory(CategoryObject category) {
        addCategory(category);
    }

    /** Removes the categories; true when one of them was held. */
    public boolean deleteCategories(List<Long> ids) {
        boolean removed = false;
        if (ids != null) {
            for (Long id : ids) {
                if (id != null && categories.remove(id) != null) {
                    removed = true;
                }
            }
        }
        return removed;
    }

    /** Puts the categories in the order given: each takes its place in the list as its index. */
    public void updateCategoryOrder(List<Long> orderedIds) {
        for (int i = 0; i < orderedIds.size(); i++) {
            CategoryObject category = categories.get(orderedIds.get(i));
            if (category != null) {
                category.index = i;
            }
        }
    }

    /** The category of that id; null when the device holds none. */
    public CategoryObject getCategory(long id) {
        return categories.get(id);
    }
}
