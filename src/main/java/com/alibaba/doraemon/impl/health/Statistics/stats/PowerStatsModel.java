package com.alibaba.doraemon.impl.health.Statistics.stats;

import java.util.ArrayList;
import java.util.List;

/**
 * One sample of the power statistics of a process: how long it ran and what it spent (wake locks,
 * alarms, scans, traffic, network calls, launches, thread jiffies), with the share of time the app
 * and the device spent in each state. The monitor features fill it; HealthPowerStats reports it.
 */
public class PowerStatsModel {
    /** The version of the sample's layout, reported with each sample. */
    public static String version = "1";

    /** A wake lock by where it was taken: its tag, time held and times taken. */
    public static class WakelockStat {
        public String wakelockStack;
        public String wakelockTag;
        public long wakelockTime;
        public int wakelockCount;
    }

    /** An alarm by where it was set, and how often. */
    public static class AlarmStat {
        public String alarmStack;
        public int alarmCount;
    }

    /** A thread and the jiffies it used. */
    public static class ThreadJiffiesStat {
        public String threadName;
        public long threadTotalJiffies;
    }

    public boolean isBg;
    public String bgId;
    public String procName;
    public long duringMills;
    public int threadNum;
    public long procTotalJiffies;

    public long totalWakeLockTime;
    public int totalWakeLockCount;
    public final List<WakelockStat> wakelockTimeStatList = new ArrayList<>();
    public final List<WakelockStat> wakelockCountStatList = new ArrayList<>();
    public final List<WakelockStat> workingWakelockTimeStatList = new ArrayList<>();

    public int totalAlarmCount;
    public int totalAlarmTraceCount;
    public final List<AlarmStat> alarmStatList = new ArrayList<>();

    public int wifiScanCount;
    public int wifiQueryCount;
    public String wifiLastStack;
    public int bluetoothRegsCount;
    public int bluetoothScanCount;
    public int bluetoothDiscCount;
    public String bluetoothLastStack;
    public int locationScanCount;

    public long wifiRxBytes;
    public long wifiTxBytes;
    public long mobileRxBytes;
    public long mobileTxBytes;

    public int totalRpcCounts;
    public int totalPushCounts;
    public int maxContinuesNetCounts;

    public double appFgRatio;
    public double appBgRatio;
    public double appFgSrvRatio;
    public double devChargingRatio;
    public double devUnChargingRatio;
    public double devScreenOffRatio;
    public double devLowEnergyRatio;

    public long launchStatStartTime;
    public long launchStatMills;
    public int launchCounts;

    public final List<ThreadJiffiesStat> threadJiffiesStatList = new ArrayList<>();
}
