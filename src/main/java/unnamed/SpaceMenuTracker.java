package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the clicks of the cloud space's bottom menus, by menu name.
 */
public final class SpaceMenuTracker {
    private SpaceMenuTracker() {
    }

    /** Counts a click of the menu; the page is left out of the event when not known. */
    public static void trackMenuClick(String page, String menuName) {
        Map<String, String> params = new HashMap<>();
        params.put("menu", menuName);
        if (!TextUtils.isEmpty(page)) {
            params.put("page", page);
        }
        TrackerManager.getInstance().ctrlClicked("space_bottom_menu_click", params);
    }
}
