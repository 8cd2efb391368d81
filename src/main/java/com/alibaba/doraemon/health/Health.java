package com.alibaba.doraemon.health;

import android.app.Application;
import android.content.Context;

import java.util.Map;

import unnamed.MonitorConfig;

/**
 * The "HEALTH" artifact: memory, traffic and power monitors of the app.
 */
public interface Health {
    void init(Application application);

    void init(Application application, Context context);

    void addNetworkMonitor(String key, NetworkMonitor monitor);

    void reportTraffic(String key, boolean isNetworkUp, boolean isAppEncrypt, long reqPayLoads, long rspPayLoads);

    void setBarrierPolicy(BarrierPolicy policy, String[] names, long timeout);

    void setBarrierPolicy(BarrierPolicy policy);

    BarrierPolicy getBarrierPolicy();

    void addHealthWarner(HealthWarner warner);

    void removeHealthWarner(HealthWarner warner);

    void startHealthStatistics();

    void stopHealthStatistics();

    void setHealthSettings(HealthSettings settings);

    void enableOlympic(Map<String, Object> options);

    void enableMemTrack(MonitorConfig config);

    void dumpPowerReport();

    void addMemoryDumper(MemoryDumper dumper);

    void addStatisticsWarner(StatisticsWarner warner);

    void removeStatisticsWarner(StatisticsWarner warner);

    HealthWarner.PowerFreqInfo getPowerFreqInfo();

    void startRecord(int time);

    void stopRecord(int interval, HealthDataCollector collector);
}
