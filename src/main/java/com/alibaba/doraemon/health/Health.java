package com.alibaba.doraemon.health;

import android.app.Application;

import unnamed.MonitorConfig;

/**
 * The "HEALTH" artifact: memory, traffic and power monitors of the app.
 */
public interface Health {
    void init(Application application);

    void setBarrierPolicy(Object policy, Object settings, long appStartTime);

    void enableMemTrack(MonitorConfig config);

    void addNetworkMonitor(String name, NetworkMonitor monitor);

    void addHealthWarner(HealthWarner warner);
}
