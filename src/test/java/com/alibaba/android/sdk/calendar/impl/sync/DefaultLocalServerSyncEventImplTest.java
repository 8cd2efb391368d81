package com.alibaba.android.sdk.calendar.impl.sync;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.calendar.base.model.idl.CalendarEventModel;
import com.alibaba.android.sdk.calendar.auto.CalsdkCalendarModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import unnamed.CalendarDataCenter;

/**
 * The calendars the calendar SDK synced are kept in the device's calendar store; a null entry is skipped.
 */
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class DefaultLocalServerSyncEventImplTest {

    @Test
    public void syncedCalendarsAreKept() {
        CalendarEventModel event = new CalendarEventModel();
        event.uniqueId = "u1";
        event.startTime = 1700000000000L;
        event.endTime = 1700003600000L;
        CalsdkCalendarModel calendar = new CalsdkCalendarModel();
        calendar.calendarId = 31L;
        calendar.folderId = "sdk-folder";
        calendar.version = 2;
        calendar.timezone = "UTC";
        calendar.events = new ArrayList<>(Collections.singletonList(event));

        new DefaultLocalServerSyncEventImpl().onSync(new ArrayList<>(Arrays.asList(null, calendar)));

        assertEquals(1, CalendarDataCenter.getInstance().queryCalendars(Collections.singletonList("sdk-folder")).size());
        assertEquals("u1", CalendarDataCenter.getInstance().queryCalendars(Collections.singletonList("sdk-folder"))
                .get(0).getFirstEvent().uniqueId);
    }
}
