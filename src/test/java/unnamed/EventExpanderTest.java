package unnamed;

import static org.junit.Assert.assertEquals;

import android.text.format.Time;

import com.alibaba.android.calendar.data.protocol.DateException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The recurrence rules the schedule rests on: interval, count, until, weekdays and left-out dates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class EventExpanderTest {
    private static final long HOUR = 3600 * 1000L;
    private static final long DAY = 24 * HOUR;

    private static List<Long> expand(String rrule, String exdate, long begin, long end) throws DateException {
        Time start = new Time("UTC");
        start.parse("20220307T090000Z"); // a Monday
        return EventExpander.ExpanderInstance.getInstance().expand(start,
                new ExpandRange(rrule, null, null, exdate), begin, end, null);
    }

    private static long at(String time) {
        Time t = new Time("UTC");
        t.parse(time);
        return t.toMillis(false);
    }

    @Test
    public void weeklyOnTwoDaysCountsFromTheFirstAndLeavesOutTheExceptions() throws Exception {
        List<Long> starts = expand("FREQ=WEEKLY;BYDAY=MO,WE;COUNT=4", "UTC;20220309T090000Z",
                at("20220301T000000Z"), at("20220401T000000Z"));
        assertEquals(Arrays.asList(at("20220307T090000Z"), at("20220314T090000Z"), at("20220316T090000Z")), starts);
    }

    @Test
    public void everyOtherDayUntilAndOnlyInsideTheWindow() throws Exception {
        List<Long> starts = expand("FREQ=DAILY;INTERVAL=2;UNTIL=20220313T235959Z", null,
                at("20220308T000000Z"), at("20220401T000000Z"));
        assertEquals(Arrays.asList(at("20220309T090000Z"), at("20220311T090000Z"), at("20220313T090000Z")), starts);
    }

    @Test(expected = DateException.class)
    public void aRuleWithoutAKnownFrequencyIsRefused() throws Exception {
        new ExpandRange("FREQ=SOMETIMES", null, null, null);
    }
}
