package unnamed;

import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

/** What the running conference tells the person, and when. */
public final class ConfStateHelper {
    /** Local setting: the person turned off the notices of their own mic and camera changes. */
    public static final String KEY_NOTIFY_MUTED = "conf_notify_muted";

    private ConfStateHelper() {
    }

    public static boolean isNotifyMuted() {
        return PreferenceUtils2.getBoolean(KEY_NOTIFY_MUTED, false);
    }

    /** When a member starts sharing a screen, the page switches to the gallery focused on them. */
    public static boolean isGalleryOnScreenShare(IConfSession session) {
        return session != null && MainModuleInterface.getInstance().getBoolean("conf", "gallery_on_screen_share", true);
    }

    /** With the joining screen on, role notices wait until self is in the conference. */
    public static boolean shouldWaitRunningForRole(IConfSession session) {
        return session != null && session.getSessionConfig() != null
                && session.getSessionConfig().getProperty(SessionConfig.GrayKey.OPT_JOINING_CONF_UI);
    }
}
