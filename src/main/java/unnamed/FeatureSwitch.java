package unnamed;

import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Switches of the minutes features: what this version does, and how an event reaches the minutes
 * pages (a local broadcast, unless the config publishes events to the web pages).
 */
public class FeatureSwitch {

    /** Whether immersive pages use the new nav bar (size button, more menu, icon font). */
    public static boolean isNewNavBarEnabled() {
        return com.alibaba.lightapp.runtime.RuntimeUtil.getBooleanConfig("immerse_new_navbar_android", true);
    }

    /** The offline recording's services outlive its screen (the float window brings it back). */
    public static boolean isEnabled() {
        return true;
    }

    /** A gray-release switch ("ga_...") by its key. */
    public static boolean isEnabled(String key) {
        return FeatureToggle3.isEnabled(key);
    }

    public static boolean isMonitorEnabled() {
        return true;
    }

    public static boolean isLocalBroadcastEnabled() {
        return !GaeaConfigInterface.getBooleanConfig(GaeaConfigInterface.getInstance(), "flashminutes",
                "enable_flash_minutes_publish_event_android", false);
    }

    /** Whether the browser now and then asks for feedback on the photo shown. */
    public static boolean isPreviewEnabled() {
        return "1".equals(CloudSettingMemCache.getInstance().getValue("photo", "preview_feedback"));
    }

    /** Whether the file space (cloud drive) is in the program: its module offers the doc tab. */
    public static boolean isSpaceFeatureEnabled() {
        return com.alibaba.dingtalk.cspacebase.space.SpaceInterface.getInstance().isDocTabEnabled();
    }

    /** Whether the group-type page sends its choice back over the channel instead of a fresh load. */
    public static boolean isCreateGroupUrlOptEnabled() {
        return "1".equals(CloudSettingMemCache.getInstance().getValue("im", "create_group_url_opt"));
    }

    /** Whether creating a group uses the new group-type list page. */
    public static boolean isCreateGroup0328OptEnabled() {
        return "1".equals(CloudSettingMemCache.getInstance().getValue("im", "create_group_0328_opt"));
    }

    /** Whether the members of a new group are checked for safety before it is made. */
    public static boolean isConvSafePreCheckEnabled() {
        return "1".equals(CloudSettingMemCache.getInstance().getValue("im", "conv_safe_pre_check"));
    }

    /** Whether the server's member-version commands ("ConvMemberLocalVersion") are heard; the im module's switch. */
    public static boolean isMemberVersionSupportCmdEnabled() {
        return ImGrayUtil.isMemberVersionSupportCmdEnabled();
    }

    /** Whether a mini widget's card may be locked and unlocked by its template (read by each renderer once). No file names
     * the switch of this or of the two below, so each is off. */
    public static boolean isCardLockEnabled() {
        return false;
    }

    /** Whether the action a mini widget's confirm or action sheet picks goes back through the whole event dispatch. */
    public static boolean isConfirmDispatchEnabled() {
        return false;
    }

    /** Whether a mini widget's confirm may open an action sheet (when the whole dispatch is off). */
    public static boolean isConfirmActionSheetEnabled() {
        return false;
    }
}
