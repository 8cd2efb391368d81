package owt.conference.debugger;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Debug;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDebug;

import owt.base.GrayConfigProvider;
import owt.base.OwtClientConfig;
import owt.base.log.OwtLog;
import owt.base.utils.GrayField;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The tracing receivers, reached by the broadcasts the manifest registers them for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class TracingBroadcastReceiverTest {

    private final StringBuilder log = new StringBuilder();

    private void captureLog() {
        OwtLog.setLogger(new OwtLog.Logger() {
            @Override
            public void log(LogType type, LogLevel level, String module, String message) {
                log.append(message).append('\n');
            }
        });
    }

    @After
    public void tearDown() {
        ShadowDebug.reset();
        OwtLog.setLogger(null);
        OwtClientConfig.set(new OwtClientConfig());
    }

    private void switchTracing(final boolean on) {
        OwtClientConfig config = new OwtClientConfig();
        config.setGrayConfigProvider(new GrayConfigProvider() {
            @Override
            public boolean getBoolean(GrayField grayField) {
                return on;
            }

            @Override
            public boolean getBoolean(String domain, GrayField.Platform platform, boolean defValue) {
                return "multi_process_enabled_trunk".equals(domain) ? on : defValue;
            }

            @Override
            public String getString(String domain, GrayField.Platform platform, String defValue) {
                return defValue;
            }
        });
        OwtClientConfig.set(config);
    }

    /** A second start fails while a trace runs; without one, the probe starts and stops its own. */
    private static boolean tracingActive() {
        try {
            Debug.startMethodTracing("probe");
        } catch (RuntimeException alreadyStarted) {
            return true;
        }
        Debug.stopMethodTracing();
        return false;
    }

    /**
     * Under Robolectric both receivers share one process (on a device the second runs in :mcs), so
     * the broadcast is handed to one receiver as the system does: a new instance, then onReceive.
     */
    private void broadcast(String action, Class<? extends BroadcastReceiver> receiver) {
        try {
            receiver.newInstance().onReceive(RuntimeEnvironment.getApplication(), new Intent(action));
        } catch (InstantiationException | IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void bothReceiversRegisteredForTracingActions() {
        for (String action : new String[]{"dingtalk.mcs.start_tracing", "dingtalk.mcs.stop_tracing"}) {
            List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryBroadcastReceivers(new Intent(action), 0);
            Set<String> names = new HashSet<>();
            for (ResolveInfo info : receivers) {
                names.add(info.activityInfo.name);
            }
            assertTrue(names.contains(TracingBroadcastReceiver.class.getName()));
            assertTrue(names.contains(TracingBroadcastReceiverMcsProcess.class.getName()));
        }
    }

    @Test
    public void startAndStopTracingWhenSwitchedOn() {
        captureLog();
        switchTracing(true);
        broadcast("dingtalk.mcs.start_tracing", TracingBroadcastReceiver.class);
        assertTrue(tracingActive());
        broadcast("dingtalk.mcs.stop_tracing", TracingBroadcastReceiver.class);
        assertFalse(tracingActive());
        broadcast("dingtalk.mcs.start_tracing", TracingBroadcastReceiverMcsProcess.class);
        assertTrue(tracingActive());
        broadcast("dingtalk.mcs.stop_tracing", TracingBroadcastReceiverMcsProcess.class);
        assertFalse(tracingActive());
        String text = log.toString();
        assertEquals(4, text.split("receive action: dingtalk.mcs.").length - 1);
        assertFalse(text.contains("tracing disabled"));
    }

    @Test
    public void ignoredWhileSwitchOff() {
        captureLog();
        switchTracing(false);
        broadcast("dingtalk.mcs.start_tracing", TracingBroadcastReceiver.class);
        assertTrue(log.toString().contains("tracing disabled"));
        assertFalse(tracingActive());
    }
}
