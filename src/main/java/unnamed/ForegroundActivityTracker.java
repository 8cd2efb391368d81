package unnamed;

import android.app.Activity;

/** Tracks the screen in front. */
public final class ForegroundActivityTracker {

    private static final ForegroundActivityTracker INSTANCE = new ForegroundActivityTracker();

    private ForegroundActivityTracker() {
    }

    public static ForegroundActivityTracker getInstance() {
        return INSTANCE;
    }

    /** The screen in front now; null when none is. */
    public static Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }
}
