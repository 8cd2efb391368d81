package com.alibaba.android.calendarui.widget.monthview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.CalendarContext;

/**
 * A calendar popup is asked to dismiss once when its own host activity is destroyed, and not when
 * another activity goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class DDDismissRequestContextLifeCycleTest {

    @Test
    public void asksToDismissOnlyWhenTheHostIsDestroyed() {
        CalendarContext.setAppContext(RuntimeEnvironment.application);
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        final int[] requests = {0};
        new DDDismissRequestContextLifeCycle().register(host.get(), new DDDismissRequestContextLifeCycle.OnDismissImmeRequest() {
            @Override
            public void onDismissRequest() {
                requests[0]++;
            }
        });

        other.pause().stop().destroy();
        assertEquals(0, requests[0]);

        host.pause().stop().destroy();
        assertEquals(1, requests[0]);
    }
}
