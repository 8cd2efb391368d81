package unnamed;

import com.alibaba.android.dingtalk.userbase.model.CustomEntryConfigObject;

/**
 * Holds the main organisation's custom entry config once it is known; null before that.
 */
public class CustomEntryConfigManager {
    private static final CustomEntryConfigManager INSTANCE = new CustomEntryConfigManager();
    private volatile CustomEntryConfigObject config;

    public static CustomEntryConfigManager getInstance() {
        return INSTANCE;
    }

    public CustomEntryConfigObject getConfig() {
        return config;
    }
}
