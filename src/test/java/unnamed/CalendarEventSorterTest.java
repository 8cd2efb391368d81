package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.android.calendar.widget.ICalendarViewEvent;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The order the calendar views lay events out in: by start (ties by subject), or longest first
 * (ties by earlier start); null events count as starting at 0.
 */
public class CalendarEventSorterTest {

    private static ICalendarViewEvent event(final String subject, final long start, final long end) {
        return new ICalendarViewEvent() {
            public String getSubject() {
                return subject;
            }

            public long getShowStartTimeMillis() {
                return start;
            }

            public long getShowEndTimeMillis() {
                return end;
            }

            public DayEventDelegate getDayEventDelegate() {
                return null;
            }

            public boolean isAllDay() {
                return false;
            }

            public boolean isCrossDay() {
                return false;
            }

            public boolean canModifyStartAndEndTimeConcurrently() {
                return true;
            }

            public String getUniqueId() {
                return subject;
            }

            public String getEventId() {
                return subject;
            }
        };
    }

    @Test
    public void byStartTimeTiesGoBySubjectAndNullComesFirst() {
        ICalendarViewEvent b = event("b", 100, 200);
        ICalendarViewEvent a = event("a", 100, 300);
        ICalendarViewEvent early = event("z", 50, 60);
        List<ICalendarViewEvent> events = new ArrayList<ICalendarViewEvent>(Arrays.asList(b, null, a, early));

        CalendarEventSorter.sortByStartTime(events);

        assertNull(events.get(0));
        assertEquals(Arrays.asList(early, a, b), events.subList(1, 4));
    }

    @Test
    public void byDurationLongestFirstThenEarlierStart() {
        ICalendarViewEvent oneHourLate = event("late", 9 * 3600000L, 10 * 3600000L);
        ICalendarViewEvent twoHours = event("long", 9 * 3600000L, 11 * 3600000L);
        ICalendarViewEvent oneHourEarly = event("early", 8 * 3600000L, 9 * 3600000L);
        List<ICalendarViewEvent> events = new ArrayList<ICalendarViewEvent>(Arrays.asList(oneHourLate, twoHours, oneHourEarly));

        CalendarEventSorter.sortByDuration(events);

        assertEquals(Arrays.asList(twoHours, oneHourEarly, oneHourLate), events);
    }

    @Test
    public void removesNullEvents() {
        ICalendarViewEvent a = event("a", 1, 2);
        List<ICalendarViewEvent> events = new ArrayList<ICalendarViewEvent>(Arrays.asList(null, a, null));

        CalendarEventSorter.removeNullEvents(events);

        assertEquals(Arrays.asList(a), events);
    }
}
