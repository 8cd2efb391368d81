/*
 * Holds calendars split into repeating and non-repeating groups, each with its own hasMore flag,
 * plus a maxVersion value. toString prints the group sizes, showing 0 for a null list, instead of
 * their contents.
 */
package unnamed;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public final class CalendarNewestObject {
    public List<CalendarObject> repeatCalendars;
    public boolean repeatHasMore;

    public List<CalendarObject> nonRepeatCalendars;
    public boolean nonRepeatHasMore;

    public long maxVersion;

    @Override
    public String toString() {
        return "CalendarNewestObject{" +
                "mRepeatCalendars.size=" + (repeatCalendars == null ? 0
                : repeatCalendars.size()) +
                ", mRepeatHasMore=" + repeatHasMore +
                ", mNonRepeatCalendars.size=" + (nonRepeatCalendars == null ? 0
                : nonRepeatCalendars.size()) +
                ", mNonRepeatHasMore=" + nonRepeatHasMore +
                ", mMaxVersion=" + maxVersion +
                '}';
    }
}
