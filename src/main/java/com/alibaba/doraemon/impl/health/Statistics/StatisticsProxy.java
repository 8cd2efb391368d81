package com.alibaba.doraemon.impl.health.Statistics;

import android.app.Application;

import com.alibaba.doraemon.health.HealthSwitch;
import com.alibaba.doraemon.health.HealthSwitchProvider;
import com.alibaba.doraemon.health.NetworkMonitor;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerStatistics;
import com.alibaba.doraemon.impl.health.Statistics.traffic.TrafficStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * The health statistics of the process: the traffic statistics (the network sources' requests and
 * the kernel's per-tag counters) and, while the program's power monitor switch is on, the power
 * statistics; started and stopped together and told as the app goes to the background and back.
 */
public class StatisticsProxy {
    private final Application application;
    private final TrafficStatistics mTrafficStatistics;
    private PowerStatistics mPowerStatistics;
    private final List<StatisticsBase> mStatistics = new ArrayList<>();
    private volatile boolean started;

    public StatisticsProxy(Application application) {
        this.application = application;
        mTrafficStatistics = TrafficStatistics.getInstance(application);
        mStatistics.add(mTrafficStatistics);
        HealthSwitchProvider provider = HealthSwitch.getSwitchProvider();
        if (provider != null && provider.isPowerMonitorEnable()) {
            mPowerStatistics = new PowerStatistics(application);
            mStatistics.add(mPowerStatistics);
        }
    }

    public void addNetworkMonitor(final String key, NetworkMonitor monitor) {
        if (key == null || monitor == null) {
            return;
        }
        mTrafficStatistics.addNetworkMonitor(key, monitor);
    }

    public void reportTraffic(String key, boolean isNetworkUp, boolean isAppEncrypt, long reqPayLoads, long rspPayLoads) {
        mTrafficStatistics.reportTraffic(key, isNetworkUp, isAppEncrypt, reqPayLoads, rspPayLoads);
    }

    public boolean isStart() {
        return started;
    }

    public void doStart() {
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
        for (StatisticsBase statistics : mStatistics) {
            statistics.enterBGStatistics();
        }
    }

    public void enterFGStatistics() {
        for (StatisticsBase statistics : mStatistics) {
            statistics.enterFGStatistics();
        }
    }

    public void bgSampleStatistics() {
        for (StatisticsBase statistics : mStatistics) {
            statistics.bgSampleStatistics();
        }
    }

    public void fgSampleStatistics() {
        for (StatisticsBase statistics : mStatistics) {
            statistics.fgSampleStatistics();
        }
    }

    /** The power statistics' report of now; nothing while the power monitor is off. */
    public void dumpPowerReport() {
        if (mPowerStatistics != null) {
            mPowerStatistics.dumpPowerReport();
        }
    }
}
