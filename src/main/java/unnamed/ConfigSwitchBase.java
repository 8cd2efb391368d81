package unnamed;

/**
 * Base of the meeting part's switch classes (ConfFeatureSwitches).
 */
public class ConfigSwitchBase {

    /** Whether a member is looked up by uid in one query, rather than by going through the member list. */
    public static boolean isSingleMemberQueryEnabled() {
        return com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getBoolean(
                com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance(), "conf", "single_member_query_enabled", true);
    }
}
