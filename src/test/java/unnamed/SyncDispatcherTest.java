package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.calendar.base.model.idl.CalendarEventModel;
import com.alibaba.android.calendar.base.model.idl.CalendarModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A pushed calendar replaces the kept one only when its version is newer, and the push is acked
 * either way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class SyncDispatcherTest {

    private static SyncData push(long version, String subject) {
        CalendarEventModel event = new CalendarEventModel();
        event.uniqueId = "u-5";
        event.calendarId = 5L;
        event.startTime = 1000L;
        event.endTime = 2000L;
        event.originSubject = subject;
        CalendarModel calendar = new CalendarModel();
        calendar.calendarId = 5L;
        calendar.folderId = "folder-5";
        calendar.version = version;
        calendar.events = new ArrayList<CalendarEventModel>(Collections.singletonList(event));
        SyncData data = new SyncData();
        data.type = SyncDispatcher.TYPE_CALENDAR;
        data.model = calendar;
        return data;
    }

    private static CalendarObject kept() {
        List<CalendarObject> calendars = CalendarDataCenter.getInstance().queryCalendars(Collections.singletonList("folder-5"));
        assertEquals(1, calendars.size());
        return calendars.get(0);
    }

    @Test
    public void anOlderPushDoesNotReplaceANewerCalendar() {
        final List<String> acks = new ArrayList<String>();
        SyncAck ack = new SyncAck() {
            @Override
            public void success() {
                acks.add("ok");
            }
        };
        new SyncDispatcher().onReceived(Arrays.asList(push(3, "third")), ack);
        new SyncDispatcher().onReceived(Arrays.asList(push(2, "second")), ack);
        assertEquals(3L, kept().version);
        assertEquals("third", kept().getFirstEvent().subject);

        new SyncDispatcher().onReceived(Arrays.asList(push(4, "fourth")), ack);
        assertEquals("fourth", kept().getFirstEvent().subject);
        assertTrue(kept().getFirstEvent().mainEvent);
        assertEquals(3, acks.size());
    }
}
