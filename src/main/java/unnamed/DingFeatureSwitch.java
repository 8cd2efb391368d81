package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The light-app runtime's feature switches; on unless the config turns them off.
 */
public final class DingFeatureSwitch {

    /** Whether a plug-in or floating window lets go of its listeners when it is destroyed. */
    public static boolean isEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", "release_on_destroy_android", true);
    }

    /** Whether a closing screen skips its exit animation in the background and plays it on the UI thread. */
    public static boolean isFinishOptimizeEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", "finish_optimize_android", true);
    }

    /** Whether a minimized immersive page keeps running (it is then not paused and resumed with its bar). */
    public static boolean isImmerseEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("lightapp", "immerse_android", true);
    }
}
