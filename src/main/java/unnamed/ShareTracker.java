/*
 * Sends share click events to TrackerManager under a fixed tracker prefix. The single-argument
 * form sends no extra arguments.
 */
package unnamed;

import java.util.Map;

public final class ShareTracker {
    
    private static final String SHARE_TRACKER_PREFIX = "DingtalkShare";
    
    public static void reportClick(String control, Map<String, String>args) {
        TrackerManager.getInstance().ctrlClicked(SHARE_TRACKER_PREFIX, control, args);
    }

    public static void reportClick(String control) {
        TrackerManager.getInstance().ctrlClicked(SHARE_TRACKER_PREFIX, control, null);
    }
    
}
