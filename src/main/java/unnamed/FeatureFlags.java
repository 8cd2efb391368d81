package unnamed;

/**
 * Switches of features that the gray config turns on and off.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    /** The ding-kit entrance bar above the session list; on unless the config turns it off. */
    public static boolean isDingKitEntranceEnabled() {
        return ImGrayUtil.getImFlag("dingkit_entrance_enable_android", true, true);
    }

    /** Opens the invitation creation of a conversation: no page of this program creates one, so it is logged. */
    public static void navToCreateInvitation(android.app.Activity activity, com.alibaba.wukong.im.Conversation conversation, android.os.Bundle extras) {
        Logger4.log("FeatureFlags", "navToCreateInvitation: no invitation page in this program");
    }
}
