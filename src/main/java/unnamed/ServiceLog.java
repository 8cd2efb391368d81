package unnamed;

/**
 * Switches of the phone service's cards.
 */
public class ServiceLog {
    /** Avatars are shown on the caller card unless the switch turns them off. */
    public static boolean isAvatarDisabled() {
        return com.alibaba.android.dingtalk.userbase.ContactInterface.getInstance().getBooleanSwitch("conf_card_avatar_disabled", false);
    }

    public static void log(String tag, String message) {
        AppLogger.log("tele_conf", tag, message);
    }
}
