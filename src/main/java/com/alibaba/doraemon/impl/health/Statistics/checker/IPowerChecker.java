/*
 * Defines the power-drain checks that PowerChecker implements. Each method takes either raw
 * counters with a duration, or the app-state, device-state and scene features from which a window
 * is derived, and compares the result against limits. reportLwpConnOverHeat applies no limit of
 * its own: it reports a case the caller has already judged. The window-start arguments serve as
 * warning dedup keys in PowerChecker.
 */
package com.alibaba.doraemon.impl.health.Statistics.checker;

import com.alibaba.doraemon.impl.health.Statistics.feature.AlarmMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.AppStatMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.BlueToothMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.DeviceStatMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.ThreadMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.WakeLockMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.WifiMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.utils.AppStats;

import java.util.List;

public interface IPowerChecker {
    /**
     * PowerChecker adds the four byte arguments after the duration into one total for the limit,
     * and also stores them separately in the report model.
     */
    void checkTraffic(long duringMills, long bytesWifi, long bytesMobile,
                      long animeBytesWifi,
                      long animeBytesMobile,
                      long windowStartTime, AppStats appStats);

    void checkLaunchCount(long during, int count,
                          long windowStartTime);

    void checkAlarm(AppStatMonitorFeature appStateFeature, DeviceStatMonitorFeature deviceStateFeature, AlarmMonitorFeature feature);

    void checkAlarmOfScreenOff(long timeDuring, int count, long currentStart);

    void checkWakelock(AppStatMonitorFeature appStateFeature, DeviceStatMonitorFeature deviceStateFeature, WakeLockMonitorFeature feature);

    void checkWakelockOfScreenOn(long timeDuring, long value, long currentStart);

    void checkBlueTooth(AppStatMonitorFeature appStateFeature, DeviceStatMonitorFeature deviceStateFeature, BlueToothMonitorFeature feature);

    void checkWifi(AppStatMonitorFeature appStateFeature, DeviceStatMonitorFeature deviceStateFeature, WifiMonitorFeature feature);

    void reportLwpConnOverHeat(long timeDuring, long maxContinuesNetCounts);

    /**
     * Each entry carries one thread's jiffies count over duringMills; a null or empty list means
     * nothing is checked.
     */
    void checkLongTimeThread(long duringMills, List<ThreadMonitorFeature.JiffiesSnapshot.ThreadJiffiesEntry> entries);
}
