package com.alibaba.doraemon.impl.health;

import android.app.Application;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.health.Health;
import com.alibaba.doraemon.health.HealthWarner;
import com.alibaba.doraemon.health.monitor.Monitor;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerStatistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class PowerStatisticsTest {

    @Test
    public void alarmsPastTheLimitInTheBackgroundWarnOnceAWindow() {
        Application app = RuntimeEnvironment.getApplication();
        // As the program's switches give them (the launch's health task reads these preferences).
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("key_power_monitor_checker_switch", true)
                .putString("key_power_monitor_configs", "{\"mAlarmMaxCount\":3}")
                .commit();
        final List<Map<String, String>> warnings = new ArrayList<>();
        HealthWarner warner = new HealthWarner() {
            @Override
            public void robotAlarm(int code, Map<String, String> data) {
                warnings.add(data);
            }

            @Override
            public void warn(int code, Object... args) {
            }
        };
        Health health = (Health) Doraemon.getArtifact("HEALTH");
        health.addHealthWarner(warner);
        PowerStatistics statistics = new PowerStatistics(app);
        try {
            statistics.doStart();
            statistics.enterBGStatistics();
            SystemClock.sleep(60 * 1000);
            Monitor monitor = (Monitor) Doraemon.getArtifact("MONITOR");
            StackTraceElement caller = new StackTraceElement("com.example.Syncer", "schedule", null, 0);
            monitor.notifySystemResCalled(Monitor.RES_TYPE_ALARM, "set", caller);
            monitor.notifySystemResCalled(Monitor.RES_TYPE_ALARM, "set", caller);
            assertEquals(0, warnings.size());
            monitor.notifySystemResCalled(Monitor.RES_TYPE_ALARM, "setExact", caller);
            assertEquals(1, warnings.size());
            assertEquals("Alarm", warnings.get(0).get("type"));
            assertEquals("3", warnings.get(0).get("value"));
            monitor.notifySystemResCalled(Monitor.RES_TYPE_ALARM, "set", caller);
            assertEquals(1, warnings.size());
        } finally {
            statistics.doStop();
            health.removeHealthWarner(warner);
        }
    }
}
