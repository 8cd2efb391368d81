package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The schedule of another person who shares it: only the kept calendars that person owns.
 */
public class UserEventManager extends LocalEventManager {
    private final long userId;

    public UserEventManager(long userId) {
        this.userId = userId;
    }

    @Override
    protected List<CalendarObject> queryCalendars() {
        List<CalendarObject> result = new ArrayList<>();
        for (CalendarObject calendar : super.queryCalendars()) {
            if (calendar.owner == userId) {
                result.add(calendar);
            }
        }
        return result;
    }
}
