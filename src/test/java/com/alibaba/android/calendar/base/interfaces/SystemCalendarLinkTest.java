package com.alibaba.android.calendar.base.interfaces;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The phone calendar's event link ("/page/system_calendar_detail?eventId=") opens that event of the phone's calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class SystemCalendarLinkTest {

    @Test
    public void theLinkOpensTheEventOfThePhonesCalendar() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("dingtalk://dingtalkclient/page/system_calendar_detail?eventId=4207");
        Robolectric.buildActivity(BokuiActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("content://com.android.calendar/events/4207", opened.getDataString());
    }
}
