package unnamed;

import android.app.Activity;

import com.alibaba.wukong.im.category.CategoryObject;

/**
 * Opens the chat list's category pages. The category page and its management page are in no file,
 * so each request is logged.
 */
public class CategoryNavigator {

    /** The page of one category: the conversations filed under it. */
    public static void openCategoryPage(Activity activity, CategoryObject category) {
        AppLogger.log("im", "CategoryNavigator", "open category page " + describe(category));
    }

    /** The category's own settings (edit: true opens them for changing). */
    public static void openCategory(Activity activity, CategoryObject category, boolean edit) {
        AppLogger.log("im", "CategoryNavigator", "open category " + describe(category) + " edit=" + edit);
    }

    /** The management page of the person's categories, from the category shown (fromList: from a row of the list). */
    public static void navigate(Activity activity, CategoryObject category, boolean fromList) {
        AppLogger.log("im", "CategoryNavigator", "manage categories from " + describe(category) + " fromList=" + fromList);
    }

    private static String describe(CategoryObject category) {
        return category == null ? "none" : category.id + " " + category.title;
    }
}
