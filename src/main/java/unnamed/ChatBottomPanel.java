package unnamed;

import android.util.SparseBooleanArray;

/**
 * The bottom panel config of a chat of a sub kind: whether its message menu's emotion header is on,
 * which menu items (by type) it shows (all when none are given) and whether it shows its toolbar.
 */
public class ChatBottomPanel {
    public boolean enabled = true;
    public SparseBooleanArray visibleMenuIds;
    public boolean showToolbar;
    /** The names of the setting functions the panel lists (see ChatSettingFuncConverter). */
    public java.util.List<String> conversationSettingFunctions;

    /** Whether the panel shows the menu item with the id. */
    public boolean containsItem(int id) {
        return visibleMenuIds != null && visibleMenuIds.get(id);
    }
}
