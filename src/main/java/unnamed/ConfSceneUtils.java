package unnamed;

import android.content.Context;

/** Why a member's role changed (the "change_scene" of a role change). */
public final class ConfSceneUtils {
    /** The host left the conference and the role passed on. */
    public static final String SCENE_HOST_LEAVE = "host_leave";

    private ConfSceneUtils() {
    }

    public static boolean isOldHostLeave(Object scene) {
        return SCENE_HOST_LEAVE.equals(scene);
    }

    /** Tells self, who became host, why. */
    public static void onSceneChanged(Context context, Object scene) {
        TeleConfToast.getInstance().commonNotify(isOldHostLeave(scene)
                ? R.string.dt_conf_you_have_been_set_to_host_by_host_leave : R.string.dt_conf_be_host_by_leave);
    }
}
