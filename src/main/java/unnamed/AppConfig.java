package unnamed;

import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;

/**
 * The photo browser's settings: whether it shows the current photo at once and fetches the list
 * behind it (lazy fetch, "1" in the photo settings), else waits for the list.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private final BaseConfig baseConfig = new BaseConfig();

    public static AppConfig get() {
        return INSTANCE;
    }

    public BaseConfig getBaseConfig() {
        return baseConfig;
    }

    public static class BaseConfig {
        public boolean isLazyFetch() {
            return "1".equals(CloudSettingMemCache.getInstance().getValue("photo", "browser_lazy_fetch"));
        }
    }
}
