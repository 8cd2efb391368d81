package unnamed;

import java.util.List;

/**
 * What a plug-in decided for a message: the menu items the message's menu shows in place of its own.
 */
public final class PluginResult {
    private final List<MenuItem2> menuItems;

    public PluginResult(List<MenuItem2> menuItems) {
        this.menuItems = menuItems;
    }

    public List<MenuItem2> getMenuItems() {
        return menuItems;
    }
}
