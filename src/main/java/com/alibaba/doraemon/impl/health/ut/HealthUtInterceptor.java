package com.alibaba.doraemon.impl.health.ut;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.health.HealthSwitch;
import com.alibaba.doraemon.health.HealthSwitchProvider;
import com.alibaba.doraemon.impl.health.utils.TraceUtils;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.statistics.Statistics;

/**
 * Traces each tracking hit sent while the app is in the background, when the switch
 * "isMonitorBgUtHits" is on (hits in the background wake the radio).
 */
public class HealthUtInterceptor implements Statistics.UtEventInterceptor {
    @Override
    public void onEvent(String module, String event) {
        HealthSwitchProvider provider = HealthSwitch.getSwitchProvider();
        LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if (provider != null && provider.isMonitorBgUtHits() && monitor != null && monitor.isBackground()) {
            TraceUtils.trace("HEALTH", "bg_ut_hit", module + "/" + event);
        }
    }
}
