package unnamed;

import java.util.HashMap;

/**
 * Tracking of the minutes pages.
 */
public final class MetricTrack {

    /** Clicks on the current page, by name. */
    public static final class SpmPage {
        public static void track(String name) {
            TrackerManager.getInstance().ctrlClicked(name, new HashMap<String, String>());
        }
    }
}
