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

        public WakelockStat(String stack, String tag, int count, long time) {
            wakelockStack = stack;
            wakelockTag = tag;
            wakelockCount = count;
            wakelockTime = time;
        }
    }

    /** An alarm by where it was set, and how often. */
    public static class AlarmStat {
        public String alarmStack;
        public int alarmCount;

        public AlarmStat(String stack, int count) {
            alarmStack = stack;
            alarmCount = count;
        }
    }

    /** A thread and the jiffies it used. */
    public static class ThreadJiffiesStat {
        public String threadName;
        public long threadTotalJiffies;

        public ThreadJiffiesStat(String name, long totalJiffies) {
            threadName = name;
            threadTotalJiffies = totalJiffies;
        }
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
    public long maxContinuesNetCounts;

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

    public void writeStatsId(String bgId, long duringMills, boolean isBg) {
        this.bgId = bgId;
        this.duringMills = duringMills;
        this.isBg = isBg;
    }

    public void writeProcJiffiesStats(String procName, int threadNum, long procTotalJiffies) {
        this.procName = procName;
        this.threadNum = threadNum;
        this.procTotalJiffies = procTotalJiffies;
    }

    public void writeThreadJiffiesStats(List<ThreadJiffiesStat> stats) {
        threadJiffiesStatList.clear();
        threadJiffiesStatList.addAll(stats);
    }

    public void writeWakelockStats(int totalWakeLockCount, long totalWakeLockTime) {
        this.totalWakeLockCount = totalWakeLockCount;
        this.totalWakeLockTime = totalWakeLockTime;
    }

    public void writeWorkingWakelockTimeStatsList(List<WakelockStat> stats) {
        workingWakelockTimeStatList.clear();
        workingWakelockTimeStatList.addAll(stats);
    }

    public void writeWakelockTimeStatsList(List<WakelockStat> stats) {
        wakelockTimeStatList.clear();
        wakelockTimeStatList.addAll(stats);
    }

    public void writeWakelockCountStatsList(List<WakelockStat> stats) {
        wakelockCountStatList.clear();
        wakelockCountStatList.addAll(stats);
    }

    public void writeAlarmStats(int totalAlarmCount, int totalAlarmTraceCount) {
        this.totalAlarmCount = totalAlarmCount;
        this.totalAlarmTraceCount = totalAlarmTraceCount;
    }

    public void writeAlarmStatsList(List<AlarmStat> stats) {
        alarmStatList.clear();
        alarmStatList.addAll(stats);
    }

    public void writeLaunchStats(long launchStatStartTime, long launchStatMills, int launchCounts) {
        this.launchStatStartTime = launchStatStartTime;
        this.launchStatMills = launchStatMills;
        this.launchCounts = launchCounts;
    }

    public void writeWifiStats(int wifiScanCount, int wifiQueryCount, String wifiLastStack) {
        this.wifiScanCount = wifiScanCount;
        this.wifiQueryCount = wifiQueryCount;
        this.wifiLastStack = wifiLastStack;
    }

    public void writeBluetoothStats(int bluetoothRegsCount, int bluetoothDiscCount, int bluetoothScanCount, String bluetoothLastStack) {
        this.bluetoothRegsCount = bluetoothRegsCount;
        this.bluetoothDiscCount = bluetoothDiscCount;
        this.bluetoothScanCount = bluetoothScanCount;
        this.bluetoothLastStack = bluetoothLastStack;
    }

    public void writeTrafficStats(long wifiRxBytes, long wifiTxBytes, long mobileRxBytes, long mobileTxBytes) {
        this.wifiRxBytes = wifiRxBytes;
        this.wifiTxBytes = wifiTxBytes;
        this.mobileRxBytes = mobileRxBytes;
        this.mobileTxBytes = mobileTxBytes;
    }

    public void writeLwpStats(int totalRpcCounts, int totalPushCounts, long maxContinuesNetCounts) {
        this.totalRpcCounts = totalRpcCounts;
        this.totalPushCounts = totalPushCounts;
        this.maxContinuesNetCounts = maxContinuesNetCounts;
    }

    public void writeAppStateStats(double appFgRatio, double appBgRatio, double appFgSrvRatio) {
        this.appFgRatio = appFgRatio;
        this.appBgRatio = appBgRatio;
        this.appFgSrvRatio = appFgSrvRatio;
    }

    public void writeDevStateStats(double devChargingRatio, double devUnChargingRatio, double devScreenOffRatio, double devLowEnergyRatio) {
        this.devChargingRatio = devChargingRatio;
        this.devUnChargingRatio = devUnChargingRatio;
        this.devScreenOffRatio = devScreenOffRatio;
        this.devLowEnergyRatio = devLowEnergyRatio;
    }

    /** The alarms for a warning: the totals, then each class with its count, a line each. */
    public String dumpAlarmData() {
        StringBuilder sb = new StringBuilder();
        sb.append("totalAlarmCount=").append(totalAlarmCount).append(", traceCount=").append(totalAlarmTraceCount);
        for (AlarmStat stat : alarmStatList) {
            sb.append("\n").append(stat.alarmStack).append(": ").append(stat.alarmCount);
        }
        return sb.toString();
    }

    /** The wake locks for a warning: the totals, then the locks still held and those taken most often and longest. */
    public String dumpWakelockData() {
        StringBuilder sb = new StringBuilder();
        sb.append("totalWakeLockCount=").append(totalWakeLockCount).append(", totalWakeLockTime=").append(totalWakeLockTime);
        appendWakelocks(sb, "locking", workingWakelockTimeStatList);
        appendWakelocks(sb, "count", wakelockCountStatList);
        appendWakelocks(sb, "time", wakelockTimeStatList);
        return sb.toString();
    }

    private static void appendWakelocks(StringBuilder sb, String title, List<WakelockStat> stats) {
        for (WakelockStat stat : stats) {
            sb.append("\n").append(title).append(": tag=").append(stat.wakelockTag).append(", stack=").append(stat.wakelockStack)
                    .append(", count=").append(stat.wakelockCount).append(", time=").append(stat.wakelockTime);
        }
    }
}
