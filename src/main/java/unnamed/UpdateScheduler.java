package unnamed;

import android.app.Activity;

/**
 * Runs the update checks that screens schedule, one process-wide scheduler.
 */
public final class UpdateScheduler {
    private static final UpdateScheduler INSTANCE = new UpdateScheduler();

    private UpdateScheduler() {
    }

    public static UpdateScheduler getInstance() {
        return INSTANCE;
    }

    /** Runs the checker's check of the given type while the screen that asked is alive. */
    public void checkUpdate(Activity activity, int type, UpdateChecker checker) {
        if (checker == null || !DimenUtil.isActivityAlive(activity)) {
            return;
        }
        AppLogger.log("update", "UpdateScheduler", StringUtils2.concat("check update, type ", String.valueOf(type)));
        checker.check();
    }
}
