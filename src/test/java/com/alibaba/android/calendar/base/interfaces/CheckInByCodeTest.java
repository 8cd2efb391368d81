package com.alibaba.android.calendar.base.interfaces;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.android.calendar.base.model.idl.CalendarEventModel;
import com.alibaba.android.calendar.base.model.idl.CalendarModel;
import com.alibaba.android.calendar.server.CalendarServer;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.android.rimet.start.Toasts;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The event check-in link with its code ("/page/dingcheckin?isNew=1&code="): the calendar service keeps the
 * person checked in to the code's event and the program says so; a code it doesn't know shows its refusal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class CheckInByCodeTest {

    @After
    public void tearDown() {
        AuthService.getInstance().logout(false);
    }

    private static void openLink(String code) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("dingtalk://dingtalkclient/page/dingcheckin?isNew=1&code=" + code);
        Robolectric.buildActivity(BokuiActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theCodesLinkChecksThePersonInToItsEvent() {
        AuthService.getInstance().autoLogin(5341L);
        CalendarEventModel event = new CalendarEventModel();
        event.uniqueId = "review-5341";
        CalendarModel calendar = new CalendarModel();
        calendar.calendarId = 5341L;
        calendar.folderId = "folder-5341";
        calendar.events = new ArrayList<CalendarEventModel>(Collections.singletonList(event));
        CalendarServer.get().save(calendar);

        openLink(CalendarServer.get().checkInCode("folder-5341", "review-5341"));
        assertEquals("Checked in", Toasts.latest());
        assertEquals(Collections.singleton(5341L), CalendarServer.get().checkedIn("folder-5341", "review-5341"));

        openLink("no-such-code");
        assertEquals("no such check-in code", Toasts.latest());
    }
}
