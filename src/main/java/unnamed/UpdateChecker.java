package unnamed;

import android.app.Activity;

/**
 * The program's own update check for a screen: an automatic check (type 1, the home screen's
 * check after start) asks the update service quietly; any other type is the person's own check,
 * which is told when there is nothing newer. The answer is handled by {@link UpgradeManager}.
 */
public final class UpdateChecker {
    /** The home screen's automatic check. */
    public static final int TYPE_AUTO = 1;

    private Activity activity;
    private final int type;

    public UpdateChecker(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    /** Asks the update service, unless the screen is gone or the checker was released. */
    void check() {
        if (!DimenUtil.isActivityAlive(activity)) {
            return;
        }
        UpgradeManager.getInstance().checkUpgrade(type != TYPE_AUTO);
    }

    /** The screen is going: the checker lets go of it and checks no more. */
    public void release() {
        activity = null;
    }
}
