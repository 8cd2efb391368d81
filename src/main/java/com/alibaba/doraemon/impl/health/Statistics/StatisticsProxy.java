package com.alibaba.doraemon.impl.health.Statistics;

import android.app.Application;

import com.alibaba.doraemon.health.HealthSwitch;
import com.alibaba.doraemon.health.HealthSwitchProvider;
import com.alibaba.doraemon.health.NetworkMonitor;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerStatistics;
import com.alibaba.doraemon.impl.health.Statistics.traffic.TrafficStatistics;
import com.alibaba.doraemon.impl.health.utils.TraceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The health statistics of the process: the traffic statistics (the network sources' requests and
 * the kernel's per-tag counters) and, while the program's switch allows, the power statistics, started and stopped together and told as the app goes to the
 * background and back; and the traffic each source reported (bytes up and down), counted while the
 * statistics run.
 */
public class StatisticsProxy {
    private final Application application;
    private final Map<String, AtomicLong[]> traffic = new ConcurrentHashMap<>();
    private final TrafficStatistics mTrafficStatistics;
    private final List<StatisticsBase> mStatistics = new ArrayList<>();
    private volatile boolean started;
    private volatile boolean background;

    public StatisticsProxy(Application application) {
        this.application = application;
        mTrafficStatistics = TrafficStatistics.getInstance(application);
        mStatistics.add(mTrafficStatistics);
        HealthSwitchProvider provider = HealthSwitch.getSwitchProvider();
        if (provider != null && provider.isPowerMonitorEnable()) {
            mStatistics.add(new PowerStatistics(application));
        }
    }

    public void addNetworkMonitor(final String key, NetworkMonitor monitor) {
        if (key == null || monitor == null) {
            return;
        }
        mTrafficStatistics.addNetworkMonitor(key, monitor);
    }

    /** Counted only while the statistics run. */
    public void reportTraffic(String key, boolean isNetworkUp, boolean isAppEncrypt, long reqPayLoads, long rspPayLoads) {
        if (!started) {
            return;
        }
        AtomicLong[] counts = traffic.get(key);
        if (counts == null) {
            counts = new AtomicLong[]{new AtomicLong(), new AtomicLong()};
            AtomicLong[] old = ((ConcurrentHashMap<String, AtomicLong[]>) traffic).putIfAbsent(key, counts);
            if (old != null) {
                counts = old;
            }
        }
        counts[0].addAndGet(reqPayLoads);
        counts[1].addAndGet(rspPayLoads);
        mTrafficStatistics.reportTraffic(key, isNetworkUp, isAppEncrypt, reqPayLoads, rspPayLoads);
    }

    public boolean isStart() {
        return started;
    }

    public void doStart() {
        traffic.clear();
        for (StatisticsBase statistics : mStatistics) {
            if (!statistics.isStart()) {
                statistics.doStart();
            }
        }
        started = true;
    }

    public void doStop() {
        for (StatisticsBase statistics : mStatistics) {
            if (statistics.isStart()) {
                statistics.doStop();
            }
        }
        started = false;
    }

    public void enterBGStatistics() {
        background = true;
        for (StatisticsBase statistics : mStatistics) {
            statistics.enterBGStatistics();
        }
        dumpPowerReport();
    }

    public void enterFGStatistics() {
        background = false;
        for (StatisticsBase statistics : mStatistics) {
            statistics.enterFGStatistics();
        }
    }

    public void bgSampleStatistics() {
        for (StatisticsBase statistics : mStatistics) {
            statistics.bgSampleStatistics();
        }
        dumpPowerReport();
    }

    public void fgSampleStatistics() {
        for (StatisticsBase statistics : mStatistics) {
            statistics.fgSampleStatistics();
        }
        dumpPowerReport();
    }

    /** Writes the traffic of each source to the health trace. */
    public void dumpPowerReport() {
        for (Map.Entry<String, AtomicLong[]> entry : traffic.entrySet()) {
            TraceUtils.trace("HEALTH", "traffic", entry.getKey() + (background ? " bg" : " fg") + " up=" + entry.getValue()[0].get() + " down=" + entry.getValue()[1].get());
        }
    }
}
