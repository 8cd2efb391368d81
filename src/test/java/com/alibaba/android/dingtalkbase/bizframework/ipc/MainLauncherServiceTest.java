package com.alibaba.android.dingtalkbase.bizframework.ipc;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.AppContextHolder3;
import unnamed.LaunchInfo;
import unnamed.TrackerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class MainLauncherServiceTest {

    private int wakeups() {
        int n = 0;
        for (String event : TrackerManager.getInstance().getEvents()) {
            if (event.contains("wakeup_main_process")) {
                n++;
            }
        }
        return n;
    }

    private Intent wakeup(int source) {
        return new Intent("intent_action_wakeup_main").putExtra("intent_key_start_service_source", source);
    }

    @Test
    public void aWakeUpSoonAfterLaunchIsTrackedAndTheServiceStopsAfterFiveSeconds() {
        // The launch of the application (just now) is the one the wake-up is measured from.
        int before = wakeups();
        ServiceController<MainLauncherService> controller = Robolectric.buildService(MainLauncherService.class, wakeup(1));
        controller.create().startCommand(0, 1);
        assertEquals(before + 1, wakeups());

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void lateOrOtherWakeUpsAreNotTracked() {
        AppContextHolder3.getInstance().launchInfo = new LaunchInfo(System.currentTimeMillis() - 25000L);
        int before = wakeups();
        Robolectric.buildService(MainLauncherService.class, wakeup(1)).create().startCommand(0, 1);
        AppContextHolder3.getInstance().launchInfo = new LaunchInfo(System.currentTimeMillis() - 1000L);
        Robolectric.buildService(MainLauncherService.class, wakeup(2)).create().startCommand(0, 1);
        AppContextHolder3.getInstance().launchInfo = null;
        Robolectric.buildService(MainLauncherService.class, wakeup(1)).create().startCommand(0, 1);
        assertEquals(before, wakeups());
    }
}
