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

    /** The work tab shows a loading page with an error state in place of the pull-to-refresh indicator. */
    public static boolean isSimpleLoading() {
        return "1".equals(CloudSettingMemCache.getInstance().getValue("oa", "simple_loading"));
    }

    /** The unread counts of the micro apps' chats come with the workbench data, not from the chat list. */
    public static boolean shouldLoadUnread() {
        return "1".equals(CloudSettingMemCache.getInstance().getValue("oa", "load_unread"));
    }

    /** How long the work tab waits for an org's page before it shows the error state, in ms. */
    public static long getLoadTimeout() {
        return 10000;
    }

    /** The work tab takes the server's notices (red dots) at all. */
    public static boolean isRedDotEnabled() {
        return !"0".equals(CloudSettingMemCache.getInstance().getValue("oa", "red_dot"));
    }

    /** The notices are gathered and kept in one batch (new mode) instead of merged one by one. */
    public static boolean isNewRedDotModeEnabled() {
        return "1".equals(CloudSettingMemCache.getInstance().getValue("oa", "new_red_dot_mode"));
    }

    /** The page of the personal space's settings. */
    public static String getSpaceSettingsUrl() {
        return CloudSettingMemCache.getInstance().getValue("oa", "space_settings_url");
    }

    /** The home screen's work tab is the container page (OAContainerFragment) in place of OAFragment. */
    public static boolean isNewWorkTabEnabled() {
        return "1".equals(CloudSettingMemCache.getInstance().getValue("oa", "new_work_tab"));
    }

    /** The work tab shows the app center's bubble ad ("ADS_0268"). */
    public static boolean isWorkTabAdsEnabled() {
        return !"0".equals(CloudSettingMemCache.getInstance().getValue("oa", "work_tab_ads"));
    }

    /** The work tab's button shows the server's notice. */
    public static boolean isTabNotificationEnabled() {
        return !"0".equals(CloudSettingMemCache.getInstance().getValue("oa", "tab_notification"));
    }

    /** The notice is not shown on the tab while the tab is selected. */
    public static boolean isNotificationSuppressedWhenSelected() {
        return !"0".equals(CloudSettingMemCache.getInstance().getValue("oa", "suppress_selected_notification"));
    }

    /** An org's own app store takes the app center's place. */
    public static boolean isCustomAppStoreEnabled() {
        return "1".equals(CloudSettingMemCache.getInstance().getValue("oa", "custom_app_store"));
    }

    /** The page that sets up the person's own space. */
    public static String getPersonalSpaceUrl() {
        return CloudSettingMemCache.getInstance().getValue("oa", "personal_space_url");
    }

    /** The work tab's header takes the page's colour. */
    public static boolean isImmersiveBgEnabled() {
        return "1".equals(CloudSettingMemCache.getInstance().getValue("oa", "immersive_bg"));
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
