/*
 * Bridges the database library's statistics hooks to the app's tracker, logger and alarm
 * dispatcher.
 */
package unnamed;

import com.alibaba.bee.DBStatisticInterface;

import java.util.Map;

public final class BeeDbStatisticImpl extends DBStatisticInterface {
    @Override
    public final void customEvent(String str, Map<String, String> map) {
        TrackerManager.getTracker().customEvent(str, map);
    }

    @Override
    public final void trace(String module, String tag, String message) {
        AppLogger.log(module, tag, message);
    }

    @Override
    public final void alarm(boolean z, Map<String, String> map) {
        if (map != null) {
            // Mutates the caller's map in place to tag the module. Dispatch happens when z is
            // false, or on every call while the stored preference is true. A null map is ignored.
            map.put("module", "BeeDb");
            boolean forceAlarm = PreferenceUtils.getBoolean("pref_key_search_vvip_list", false);
            if (!z || forceAlarm) {
                AlarmDispatcher.dispatch(map);
            }
        }
    }
}
