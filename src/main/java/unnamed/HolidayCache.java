package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The holiday arrangements the schedule's grids mark, by day ("yyyyMMdd").
 */
public final class HolidayCache {
    private static final HolidayCache INSTANCE = new HolidayCache();
    private final Map<String, HolidayArrangementObject> arrangements = new HashMap<>();

    public static HolidayCache getInstance() {
        return INSTANCE;
    }

    public synchronized void setHolidayArrangements(Map<String, HolidayArrangementObject> map) {
        arrangements.clear();
        if (map != null) {
            arrangements.putAll(map);
        }
    }

    /** The day's arrangement; null for an ordinary day. */
    public synchronized HolidayArrangementObject get(String date) {
        return arrangements.get(date);
    }
}
