package com.alibaba.android.dingtalkbase.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;

import com.alibaba.doraemon.Doraemon;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// Until LauncherApplication starts under the host (it needs DDLaunchContext), the plain application hosts the test.
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class DDProcessRebootReceiverTest {
    static final String REBOOT = "com.alibaba.android.rimet.reboot.PROCESS_REBOOT";
    static final String EXIT = "com.alibaba.android.rimet.reboot.PROCESS_EXIT";
    private Context context;

    private boolean initedHere;

    @After
    public void tearDown() {
        // The host keeps statics between test classes: the next one starts its own application.
        if (initedHere) {
            Doraemon.init(null, Doraemon.MODE_RELEASE);
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        if (Doraemon.getContext() == null) {
            Doraemon.init(context, Doraemon.MODE_DEBUG);
            initedHere = true;
        }
        ShadowProcess.clearKilledProcesses();
    }

    private void register(DDProcessRebootReceiver receiver) {
        IntentFilter filter = new IntentFilter(REBOOT);
        filter.addAction(EXIT);
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    private void send(String action) {
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void rebootEndsEveryProcessButTheRebootOne() {
        DDProcessRebootReceiver reboot = new DDProcessRebootReceiver("reboot", null);
        register(reboot);
        send(REBOOT);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        context.unregisterReceiver(reboot);

        register(new DDProcessRebootReceiver("tools", null));
        send(REBOOT);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void exitEndsTheBackgroundMainProcessUnlessIntercepted() {
        DDProcessRebootReceiver held = new DDProcessRebootReceiver("MAIN", new DDProcess.RebootInterceptor() {
            @Override
            public boolean interceptReboot(String processName) {
                return true;
            }
        });
        register(held);
        send(EXIT);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        context.unregisterReceiver(held);

        register(new DDProcessRebootReceiver("main", null));
        send(EXIT);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void exitLeavesOtherProcessesAlone() {
        register(new DDProcessRebootReceiver("push", null));
        send(EXIT);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void theDefaultInterrupterLetsOnlyMainBeHeldBack() {
        DDProcessRebootReceiver.MainRebootDefaultInterrupter interrupter =
                new DDProcessRebootReceiver.MainRebootDefaultInterrupter(context);
        assertFalse(interrupter.interceptReboot("tools"));
        // Without a live push process the main process is always kept.
        assertTrue(interrupter.interceptReboot("MAIN"));
    }
}
