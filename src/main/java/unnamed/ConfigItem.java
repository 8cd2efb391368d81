package unnamed;

import java.util.Map;

/** One tab's entry of the home config: whether the tab is shown, and its title bar items by key. */
public class ConfigItem {
    public boolean enabled;
    public Map<String, ConfigSubItem> subItems;
}
