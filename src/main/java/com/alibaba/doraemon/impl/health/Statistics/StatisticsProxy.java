package com.alibaba.doraemon.impl.health.Statistics;

import android.app.Application;

import com.alibaba.doraemon.health.NetworkMonitor;
import com.alibaba.doraemon.impl.health.utils.TraceUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The health statistics of the process: the traffic of each network source (bytes up and down),
 * counted while the statistics run, and sampled as the app goes to the background and back.
 */
public class StatisticsProxy {
    private final Application application;
    private final Map<String, AtomicLong[]> traffic = new ConcurrentHashMap<>();
    private volatile boolean started;
    private volatile boolean background;

    public StatisticsProxy(Application application) {
        this.application = application;
    }

    public void addNetworkMonitor(final String key, NetworkMonitor monitor) {
        if (key == null || monitor == null) {
            return;
        }
        monitor.setNetworkListener(new NetworkMonitor.NetEventListener() {
            @Override
            public void onRequest(long txBytes, long rxBytes, String url, String scene) {
                reportTraffic(key, true, false, txBytes, rxBytes);
            }
        });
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
    }

    public boolean isStart() {
        return started;
    }

    public void doStart() {
        traffic.clear();
        started = true;
    }

    public void doStop() {
        started = false;
    }

    public void enterBGStatistics() {
        background = true;
        dumpPowerReport();
    }

    public void enterFGStatistics() {
        background = false;
    }

    public void bgSampleStatistics() {
        dumpPowerReport();
    }

    public void fgSampleStatistics() {
        dumpPowerReport();
    }

    /** Writes the traffic of each source to the health trace. */
    public void dumpPowerReport() {
        for (Map.Entry<String, AtomicLong[]> entry : traffic.entrySet()) {
            TraceUtils.trace("HEALTH", "traffic", entry.getKey() + (background ? " bg" : " fg") + " up=" + entry.getValue()[0].get() + " down=" + entry.getValue()[1].get());
        }
    }
}
