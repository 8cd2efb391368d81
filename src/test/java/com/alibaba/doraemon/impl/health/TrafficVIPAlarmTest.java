package com.alibaba.doraemon.impl.health;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.health.Health;
import com.alibaba.doraemon.health.HealthSettings;
import com.alibaba.doraemon.health.HealthWarner;
import com.alibaba.doraemon.impl.health.Statistics.traffic.StatsParser;
import com.alibaba.doraemon.impl.health.Statistics.traffic.TrafficVIPAlarm;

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
public class TrafficVIPAlarmTest {

    @Test
    public void aVipUserPastTheDaysBackgroundTrafficIsWarnedOnce() {
        Health health = (Health) Doraemon.getArtifact("HEALTH");
        final List<Object[]> warnings = new ArrayList<>();
        HealthWarner warner = new HealthWarner() {
            @Override
            public void robotAlarm(int code, Map<String, String> data) {
            }

            @Override
            public void warn(int code, Object... args) {
                warnings.add(new Object[]{code, args[0]});
            }
        };
        health.addHealthWarner(warner);
        health.setHealthSettings(new HealthSettings() {
            @Override
            public boolean isVipUser() {
                return true;
            }

            @Override
            public long getBgTrafficThreshold() {
                return 1000;
            }
        });
        try {
            TrafficVIPAlarm alarm = new TrafficVIPAlarm();
            alarm.init(RuntimeEnvironment.getApplication());
            StatsParser.TrafficIncInfo info = new StatsParser.TrafficIncInfo();
            info.mBgOtherInc = 600;
            alarm.checkWarn(TrafficVIPAlarm.VIP_TYPE_TRAFFIC, info);
            assertEquals(0, warnings.size());
            alarm.checkWarn(TrafficVIPAlarm.VIP_TYPE_TRAFFIC, info);
            assertEquals(1, warnings.size());
            assertEquals(TrafficVIPAlarm.VIP_TYPE_TRAFFIC, warnings.get(0)[0]);
            assertEquals(1200f, warnings.get(0)[1]);
            alarm.checkWarn(TrafficVIPAlarm.VIP_TYPE_TRAFFIC, info);
            assertEquals(1, warnings.size());
        } finally {
            health.removeHealthWarner(warner);
            health.setHealthSettings(null);
        }
    }
}
