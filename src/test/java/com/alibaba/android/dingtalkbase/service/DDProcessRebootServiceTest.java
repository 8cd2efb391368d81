package com.alibaba.android.dingtalkbase.service;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Until LauncherApplication starts under the host (it needs DDLaunchContext), the plain application hosts the test.
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class DDProcessRebootServiceTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void rebootRelaunchesTheAppAndEndsItsProcess() {
        Intent intent = new Intent(app, DDProcessRebootService.class)
                .setAction("com.alibaba.android.rimet.reboot.PROCESS_REBOOT");
        ServiceController<DDProcessRebootService> controller = Robolectric.buildService(DDProcessRebootService.class, intent);
        controller.create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();

        Intent launch = shadowOf(app).getNextStartedActivity();
        assertNotNull(launch);
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                launch.getComponent());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void otherActionsDoNothing() {
        Robolectric.buildService(DDProcessRebootService.class, new Intent("other")).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}
