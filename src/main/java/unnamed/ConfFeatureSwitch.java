package unnamed;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

/**
 * Switches of the conference engine, read from the app's "conf" config each call. Off unless the
 * config turns them on.
 */
public final class ConfFeatureSwitch {
    private ConfFeatureSwitch() {
    }

    /** On: a remote participant's uid is its user id; off: its participant id. */
    public static boolean isUserIdEnabled() {
        return MainModuleInterface.getInstance().getBoolean("conf", "mozi_participant_user_id_enabled", false);
    }
}
