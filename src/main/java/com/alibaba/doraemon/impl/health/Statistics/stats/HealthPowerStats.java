/*
 * Describes one power-usage monitor point to a statistics artifact fetched from Doraemon, then
 * turns PowerStatsModel snapshots into commits against it. The static initializer runs register
 * once at class load. It declares every dimension name (string keys such as process name, top
 * thread names and wakelock or alarm stacks) and every measure name (numeric counts, byte totals,
 * ratios and times) under one module and monitor point, and sets sIsRegistered on success. The
 * three public commit methods differ only in the type, error type and rule type they pass to
 * doCommit. doCommit copies model fields into a dimension-value set and a measure-value set and
 * commits them. If registration did not happen at load time, every later commit returns without
 * reporting, because register is not called again.
 */
package com.alibaba.doraemon.impl.health.Statistics.stats;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.health.HealthSwitch;
import com.alibaba.doraemon.health.HealthSwitchProvider;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.List;

public class HealthPowerStats {

    /**
     * Together with MODULE, this names the registration in register and every commit in doCommit,
     * so the two must match in both calls.
     */
    private static final String MONITOR_POINT = "monitors";
    private static final String MODULE = "power";
    private static final String TAG = "HealthPowerStats";
    /**
     * Written only by register, which runs once from the static initializer. If the artifact was
     * missing at that moment, this stays false and doCommit skips every report.
     */
    private static boolean sIsRegistered = false;
    
    /**
     * Values of the type dimension: normal comes from commitNormaStats, err from both
     * commitErrorStats overloads.
     */
    private static final String TYPE_NORMAL = "normal";
    private static final String TYPE_ERROR = "err";
    /**
     * Rule type used by the two-argument commitErrorStats. The three-argument overload takes any
     * rule type from its caller, such as RULE_HW.
     */
    private static final String RULE_GENERAL = "general";
    public static final String RULE_HW = "hw";

    /**
     * Filled from the static PowerStatsModel.version, so every commit carries that one version
     * string rather than a value from the model instance.
     */
    private static final String DIMENSION_VERSION = "statVer";

    private static final String DIMENSION_STATS_TYPE = "type";
    private static final String DIMENSION_STATS_ERR_TYPE = "errType";//一般用于唯一标识异常信息
    private static final String DIMENSION_STATS_RULE_TYPE = "ruleType";//一般用于标识命中的异常现在信息
    private static final String DIMENSION_IS_BG = "isBg";//标识是否是后台进程
    private static final String DIMENSION_BG_ID = "bgId";//后台ID
    private static final String DIMENSION_LOW_POWER = "isLp";//标识是否是低功耗模式
    private static final String DIMENSION_PROC_NAME = "procName";
    private static final String DIMENSION_TOP1_THREAD = "top1ThreadName";
    private static final String DIMENSION_TOP2_THREAD = "top2ThreadName";
    private static final String DIMENSION_TOP3_THREAD = "top3ThreadName";
    private static final String DIMENSION_TOP4_THREAD = "top4ThreadName";
    private static final String DIMENSION_TOP5_THREAD = "top5ThreadName";
    private static final String DIMENSION_TOP6_THREAD = "top6ThreadName";
    private static final String DIMENSION_TOP7_THREAD = "top7ThreadName";
    private static final String DIMENSION_TOP8_THREAD = "top8ThreadName";
    /**
     * Index i names the dimension for the i-th entry of threadJiffiesStatList. The array length of
     * 8 caps how many threads are reported, and it runs parallel to DIMENSION_THREAD_JIFFIES.
     */
    private static final String[] DIMENSION_THREAD_NAMES = {
            DIMENSION_TOP1_THREAD, DIMENSION_TOP2_THREAD, DIMENSION_TOP3_THREAD,
            DIMENSION_TOP4_THREAD, DIMENSION_TOP5_THREAD, DIMENSION_TOP6_THREAD,
            DIMENSION_TOP7_THREAD, DIMENSION_TOP8_THREAD};

    private static final String DIMENSION_WIFI_LAST_STACK = "wifiLastStack";
    private static final String DIMENSION_BT_LAST_STACK = "bluetoothLastStack";

    private static final String DIMENSION_WAKELOCK_TIME_TOP1_STACK = "top1TimeWakelockStack";
    private static final String DIMENSION_WAKELOCK_TIME_TOP2_STACK = "top2TimeWakelockStack";
    /**
     * Parallel to DIMENSION_WAKELOCK_TIME_TAGS and VALUE_WAKELOCK_TIME_TIMES. Its length of 2 caps
     * how many entries of wakelockTimeStatList are reported.
     */
    private static final String[] DIMENSION_WAKELOCK_TIME_STACKS = {
            DIMENSION_WAKELOCK_TIME_TOP1_STACK, DIMENSION_WAKELOCK_TIME_TOP2_STACK
    };
    private static final String DIMENSION_WAKELOCK_TIME_TOP1_TAG = "top1TimeWakelockTag";
    private static final String DIMENSION_WAKELOCK_TIME_TOP2_TAG = "top2TimeWakelockTag";
    private static final String[] DIMENSION_WAKELOCK_TIME_TAGS = {
            DIMENSION_WAKELOCK_TIME_TOP1_TAG, DIMENSION_WAKELOCK_TIME_TOP2_TAG
    };

    private static final String DIMENSION_WAKELOCK_COUNT_TOP1_STACK = "top1CountWakelockStack";
    private static final String DIMENSION_WAKELOCK_COUNT_TOP2_STACK = "top2CountWakelockStack";
    /**
     * Parallel to DIMENSION_WAKELOCK_COUNT_TAGS and VALUE_WAKELOCK_COUNT_COUNTS. Its length of 2
     * caps the entries read from wakelockCountStatList.
     */
    private static final String[] DIMENSION_WAKELOCK_COUNT_STACKS = {
            DIMENSION_WAKELOCK_COUNT_TOP1_STACK, DIMENSION_WAKELOCK_COUNT_TOP2_STACK
    };
    private static final String DIMENSION_WAKELOCK_COUNT_TOP1_TAG = "top1CountWakelockTag";
    private static final String DIMENSION_WAKELOCK_COUNT_TOP2_TAG = "top2CountWakelockTag";
    private static final String[] DIMENSION_WAKELOCK_COUNT_TAGS = {
            DIMENSION_WAKELOCK_COUNT_TOP1_TAG, DIMENSION_WAKELOCK_COUNT_TOP2_TAG
    };

    /**
     * Only the first entry of workingWakelockTimeStatList is reported, so this is a single slot
     * rather than an array.
     */
    private static final String DIMENSION_WAKELOCK_WORKING_TOP1_STACK = "top1WorkingWakelockStack";
    private static final String DIMENSION_WAKELOCK_WORKING_TOP1_TAG = "top1WorkingWakelockTag";

    private static final String DIMENSION_ALARM_COUNT_TOP1_STACK = "top1CountAlarmStack";
    private static final String DIMENSION_ALARM_COUNT_TOP2_STACK = "top2CountAlarmStack";
    /**
     * Parallel to VALUE_ALARM_COUNT_COUNTS, and its length of 2 caps the entries read from
     * alarmStatList. Alarms report a stack but no tag.
     */
    private static final String[] DIMENSION_ALARM_COUNT_STACKS = {
            DIMENSION_ALARM_COUNT_TOP1_STACK, DIMENSION_ALARM_COUNT_TOP2_STACK
    };



    /**
     * Measure names start here. These keys go into the MeasureSet and carry numeric values, while
     * the keys above are dimensions.
     */
    private static final String MEASURE_TOTAL_TIME = "totalTime";
    private static final String MEASURE_THREAD_NUM = "threadNum";
    private static final String MEASURE_TOTAL_JIFFIES = "totalJiffies";
    private static final String MEASURE_TOP1_THREAD_JIFFIES = "top1ThreadJiffies";
    private static final String MEASURE_TOP2_THREAD_JIFFIES = "top2ThreadJiffies";
    private static final String MEASURE_TOP3_THREAD_JIFFIES = "top3ThreadJiffies";
    private static final String MEASURE_TOP4_THREAD_JIFFIES = "top4ThreadJiffies";
    private static final String MEASURE_TOP5_THREAD_JIFFIES = "top5ThreadJiffies";
    private static final String MEASURE_TOP6_THREAD_JIFFIES = "top6ThreadJiffies";
    private static final String MEASURE_TOP7_THREAD_JIFFIES = "top7ThreadJiffies";
    private static final String MEASURE_TOP8_THREAD_JIFFIES = "top8ThreadJiffies";
    /**
     * Holds measure names. Index i receives threadTotalJiffies of the thread whose name goes to
     * DIMENSION_THREAD_NAMES[i].
     */
    private static final String[] DIMENSION_THREAD_JIFFIES = {
            MEASURE_TOP1_THREAD_JIFFIES, MEASURE_TOP2_THREAD_JIFFIES,
            MEASURE_TOP3_THREAD_JIFFIES, MEASURE_TOP4_THREAD_JIFFIES,
            MEASURE_TOP5_THREAD_JIFFIES, MEASURE_TOP6_THREAD_JIFFIES,
            MEASURE_TOP7_THREAD_JIFFIES, MEASURE_TOP8_THREAD_JIFFIES
    };

    private static final String MEASURE_WAKELOCK_TOTAL_TIME = "wakelockTotalTime";//总的唤醒锁时间
    private static final String MEASURE_WAKELOCK_TOTAL_COUNT = "wakelockTotalCount";

    private static final String MEASURE_TOP1_WAKELOCK_TIME_TIME = "top1TimeWakelockTime";
    private static final String MEASURE_TOP2_WAKELOCK_TIME_TIME = "top2TimeWakelockTime";
    /**
     * Parallel to DIMENSION_WAKELOCK_TIME_STACKS: slot i receives wakelockTime of the i-th
     * reported entry.
     */
    private static final String[] VALUE_WAKELOCK_TIME_TIMES = {
            MEASURE_TOP1_WAKELOCK_TIME_TIME, MEASURE_TOP2_WAKELOCK_TIME_TIME
    };
    private static final String MEASURE_TOP1_WAKELOCK_COUNT_COUNT = "top1CountWakelockCount";
    private static final String MEASURE_TOP2_WAKELOCK_COUNT_COUNT = "top2CountWakelockCount";
    /**
     * Parallel to DIMENSION_WAKELOCK_COUNT_STACKS: slot i receives wakelockCount of the i-th
     * reported entry.
     */
    private static final String[] VALUE_WAKELOCK_COUNT_COUNTS = {
            MEASURE_TOP1_WAKELOCK_COUNT_COUNT, MEASURE_TOP2_WAKELOCK_COUNT_COUNT
    };
    private static final String MEASURE_TOP1_WAKELOCK_WORKING_TIME = "top1WorkingWakelockTime";//工作中唤醒锁时间最大项，对应 top1WorkingWakelockTag 和 top1WorkingWakelockStack

    private static final String MEASURE_ALARM_TOTAL_COUNT = "alarmTotalCount";//alarm总的个数
    private static final String MEASURE_ALARM_TOTAL_TRACE_COUNT = "alarmTotalTraceCount";//alarm注册堆栈总的个数
    private static final String MEASURE_TOP1_ALARM_COUNT_COUNT = "top1CountAlarmCount";//个数最多的alarm注册
    private static final String MEASURE_TOP2_ALARM_COUNT_COUNT = "top2CountAlarmCount";
    private static final String[] VALUE_ALARM_COUNT_COUNTS = {
            MEASURE_TOP1_ALARM_COUNT_COUNT, MEASURE_TOP2_ALARM_COUNT_COUNT
    };

    private static final String MEASURE_WIFI_TOTAL_SCAN_COUNT = "wifiTotalScanCount";//Wifi扫描次数 wifiTotalScanCount
    private static final String MEASURE_WIFI_TOTAL_QUERY_COUNT = "wifiTotalQueryCount";//Wifi查询次数
    private static final String MEASURE_MAX_CONTINUES_NET_COUNT = "maxContinuesNetCount";//最大连续网络访问次数

    private static final String MEASURE_BT_TOTAL_REG_COUNT = "bluetoothTotalRegCount";//蓝牙注册次数
    private static final String MEASURE_BT_TOTAL_SCAN_COUNT = "bluetoothTotalScanCount";
    private static final String MEASURE_BT_TOTAL_DISCOVERY_COUNT = "bluetoothTotalDiscCount";

    private static final String MEASURE_LOC_TOTAL_SCAN_COUNT = "locationTotalScanCount";//定位扫描总次数

    private static final String MEASURE_WIFI_TX = "txWifi";//wifi数据发送总量
    private static final String MEASURE_WIFI_RX = "rxWifi";//wifi数据接收总量
    private static final String MEASURE_OTHER_TX = "txOther";//其他网络如ＧＰＲＳ发送数据到总量
    private static final String MEASURE_OTHER_RX = "rxOther";//其他网络如ＧＰＲＳ接收数据到总量
    private static final String MEASURE_RPC_COUNTS = "rpcCounts";//rpc总次数
    private static final String MEASURE_PUSH_COUNTS = "pushCount";//push总次数

    private static final String MEASURE_APP_FG_RATIO = "appFgRatio";//APP前台运行占比
    private static final String MEASURE_APP_BG_RATIO = "appBgRatio";//APP后台运行占比
    private static final String MEASURE_APP_FG_SRV_RATIO = "appFgSrvRatio";//前台进程服务（在后台）运行

    private static final String MEASURE_DEV_CHARGING_RATIO = "devChargingRatio";//在充电状态下，设备运行占比
    private static final String MEASURE_DEV_UNCHARGING_RATIO = "devUnChargingRatio";
    private static final String MEASURE_DEV_SCREEN_OFF_RATIO = "devScreenOffRatio";
    private static final String MEASURE_DEV_LOW_ENERGY_RATIO = "devLowEnergyRatio";

    private static final String MEASURE_SELF_LAUNCH_STAT_START_TIME = "selfLaunchStatStartTime";//自启动耗电统计起始时间
    private static final String MEASURE_SELF_LAUNCH_STAT_TIME = "selfLaunchStatTime";//自启动耗电统计时长
    private static final String MEASURE_SELF_LAUNCH_COUNT = "selfLaunchCount";//自启动耗电累积次数


    static {
        // Runs once when the class is first loaded, so the artifact lookup in register happens
        // only at that moment.
        register();
    }

    /**
     * Declares the schema by building one DimensionSet and one MeasureSet, then registering both
     * under MODULE and MONITOR_POINT. If the STATISTICS artifact is absent, it returns before
     * registering and leaves sIsRegistered false.
     */
    private static void register() {
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            return;
        }

        // Every dimension key that doCommit writes is added here. When adding a dimension, add it
        // in both places so committed keys stay within the registered set.
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension(DIMENSION_VERSION);
        dimensionSet.addDimension(DIMENSION_STATS_TYPE);
        dimensionSet.addDimension(DIMENSION_STATS_ERR_TYPE);
        dimensionSet.addDimension(DIMENSION_STATS_RULE_TYPE);
        dimensionSet.addDimension(DIMENSION_IS_BG);
        dimensionSet.addDimension(DIMENSION_BG_ID);
        dimensionSet.addDimension(DIMENSION_LOW_POWER);
        dimensionSet.addDimension(DIMENSION_PROC_NAME);
        dimensionSet.addDimension(DIMENSION_TOP1_THREAD);
        dimensionSet.addDimension(DIMENSION_TOP2_THREAD);
        dimensionSet.addDimension(DIMENSION_TOP3_THREAD);
        dimensionSet.addDimension(DIMENSION_TOP4_THREAD);
        dimensionSet.addDimension(DIMENSION_TOP5_THREAD);
        dimensionSet.addDimension(DIMENSION_TOP6_THREAD);
        dimensionSet.addDimension(DIMENSION_TOP7_THREAD);
        dimensionSet.addDimension(DIMENSION_TOP8_THREAD);

        dimensionSet.addDimension(DIMENSION_WIFI_LAST_STACK);
        dimensionSet.addDimension(DIMENSION_BT_LAST_STACK);
        dimensionSet.addDimension(DIMENSION_WAKELOCK_TIME_TOP1_STACK);
        dimensionSet.addDimension(DIMENSION_WAKELOCK_TIME_TOP2_STACK);
        dimensionSet.addDimension(DIMENSION_WAKELOCK_TIME_TOP1_TAG);
        dimensionSet.addDimension(DIMENSION_WAKELOCK_TIME_TOP2_TAG);
        dimensionSet.addDimension(DIMENSION_WAKELOCK_COUNT_TOP1_STACK);
        dimensionSet.addDimension(DIMENSION_WAKELOCK_COUNT_TOP2_STACK);
        dimensionSet.addDimension(DIMENSION_WAKELOCK_COUNT_TOP1_TAG);
        dimensionSet.addDimension(DIMENSION_WAKELOCK_COUNT_TOP2_TAG);
        dimensionSet.addDimension(DIMENSION_WAKELOCK_WORKING_TOP1_STACK);
        dimensionSet.addDimension(DIMENSION_WAKELOCK_WORKING_TOP1_TAG);
        dimensionSet.addDimension(DIMENSION_ALARM_COUNT_TOP1_STACK);
        dimensionSet.addDimension(DIMENSION_ALARM_COUNT_TOP2_STACK);

        // Likewise for measures: each key that doCommit sets on the MeasureValueSet has a matching
        // entry here.
        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure(MEASURE_TOTAL_TIME);
        measureSet.addMeasure(MEASURE_THREAD_NUM);
        measureSet.addMeasure(MEASURE_TOTAL_JIFFIES);
        measureSet.addMeasure(MEASURE_TOP1_THREAD_JIFFIES);
        measureSet.addMeasure(MEASURE_TOP2_THREAD_JIFFIES);
        measureSet.addMeasure(MEASURE_TOP3_THREAD_JIFFIES);
        measureSet.addMeasure(MEASURE_TOP4_THREAD_JIFFIES);
        measureSet.addMeasure(MEASURE_TOP5_THREAD_JIFFIES);
        measureSet.addMeasure(MEASURE_TOP6_THREAD_JIFFIES);
        measureSet.addMeasure(MEASURE_TOP7_THREAD_JIFFIES);
        measureSet.addMeasure(MEASURE_TOP8_THREAD_JIFFIES);

        measureSet.addMeasure(MEASURE_WAKELOCK_TOTAL_TIME);
        measureSet.addMeasure(MEASURE_WAKELOCK_TOTAL_COUNT);
        measureSet.addMeasure(MEASURE_TOP1_WAKELOCK_TIME_TIME);
        measureSet.addMeasure(MEASURE_TOP2_WAKELOCK_TIME_TIME);
        measureSet.addMeasure(MEASURE_TOP1_WAKELOCK_COUNT_COUNT);
        measureSet.addMeasure(MEASURE_TOP2_WAKELOCK_COUNT_COUNT);
        measureSet.addMeasure(MEASURE_TOP1_WAKELOCK_WORKING_TIME);

        measureSet.addMeasure(MEASURE_ALARM_TOTAL_COUNT);
        measureSet.addMeasure(MEASURE_ALARM_TOTAL_TRACE_COUNT);
        measureSet.addMeasure(MEASURE_TOP1_ALARM_COUNT_COUNT);
        measureSet.addMeasure(MEASURE_TOP2_ALARM_COUNT_COUNT);

        measureSet.addMeasure(MEASURE_WIFI_TOTAL_SCAN_COUNT);
        measureSet.addMeasure(MEASURE_WIFI_TOTAL_QUERY_COUNT);
        measureSet.addMeasure(MEASURE_MAX_CONTINUES_NET_COUNT);

        measureSet.addMeasure(MEASURE_BT_TOTAL_REG_COUNT);
        measureSet.addMeasure(MEASURE_BT_TOTAL_SCAN_COUNT);
        measureSet.addMeasure(MEASURE_BT_TOTAL_DISCOVERY_COUNT);

        measureSet.addMeasure(MEASURE_LOC_TOTAL_SCAN_COUNT);

        measureSet.addMeasure(MEASURE_WIFI_RX);
        measureSet.addMeasure(MEASURE_WIFI_TX);
        measureSet.addMeasure(MEASURE_OTHER_RX);
        measureSet.addMeasure(MEASURE_OTHER_TX);
        measureSet.addMeasure(MEASURE_RPC_COUNTS);
        measureSet.addMeasure(MEASURE_PUSH_COUNTS);

        measureSet.addMeasure(MEASURE_APP_FG_RATIO);
        measureSet.addMeasure(MEASURE_APP_BG_RATIO);
        measureSet.addMeasure(MEASURE_APP_FG_SRV_RATIO);

        measureSet.addMeasure(MEASURE_DEV_CHARGING_RATIO);
        measureSet.addMeasure(MEASURE_DEV_UNCHARGING_RATIO);
        measureSet.addMeasure(MEASURE_DEV_SCREEN_OFF_RATIO);
        measureSet.addMeasure(MEASURE_DEV_LOW_ENERGY_RATIO);

        measureSet.addMeasure(MEASURE_SELF_LAUNCH_STAT_START_TIME);
        measureSet.addMeasure(MEASURE_SELF_LAUNCH_STAT_TIME);
        measureSet.addMeasure(MEASURE_SELF_LAUNCH_COUNT);


        // Registers under the same module and monitor point that doCommit later commits to.
        statistics.register(MODULE, MONITOR_POINT, dimensionSet, measureSet);
        // Set only after register has returned, so doCommit reports only against a registered
        // point.
        sIsRegistered = true;
    }

    /**
     * Error report with the general rule type. errorType becomes the errType dimension.
     */
    public static void commitErrorStats(PowerStatsModel model, String errorType) {
        doCommit(model, TYPE_ERROR, errorType, RULE_GENERAL);
    }

    /**
     * Error report whose rule type comes from the caller.
     */
    public static void commitErrorStats(PowerStatsModel model, String errorType, String ruleType) {
        doCommit(model, TYPE_ERROR, errorType, ruleType);
    }

    /**
     * Normal report: errType and ruleType are committed as empty strings.
     */
    public static void commitNormaStats(PowerStatsModel model) {
        doCommit(model, TYPE_NORMAL, "", "");
    }

    /**
     * Maps one model onto a dimension-value set and a measure-value set, then commits them. It
     * returns silently when registration did not happen, when the model is null, or when the
     * artifact is unavailable now. Scalar fields map one to one, while the ranked lists fill
     * numbered top slots up to each array's length. Slots with no list entry are left unset.
     */
    private static void doCommit(PowerStatsModel model, String type, String errorType, String ruleType) {
        if (!sIsRegistered) {
            return;
        }
        if (model == null) {
            return;
        }

        // Looked up again on each call rather than kept from register, so a missing artifact at
        // commit time skips the report.
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (statistics == null) {
            return;
        }
        
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue(DIMENSION_VERSION, PowerStatsModel.version);
        dimensionValueSet.setValue(DIMENSION_STATS_TYPE, type);
        dimensionValueSet.setValue(DIMENSION_STATS_ERR_TYPE, errorType);
        // The boolean is written as the string 1 or 0.
        dimensionValueSet.setValue(DIMENSION_IS_BG, model.isBg ? "1" : "0");
        dimensionValueSet.setValue(DIMENSION_BG_ID, model.bgId);
        dimensionValueSet.setValue(DIMENSION_STATS_RULE_TYPE, ruleType);

        // The low-power flag is read from the health switch provider at commit time, not taken
        // from the model. With no provider it defaults to 0.
        int isLowerPowerMode = 0;
        HealthSwitchProvider switchProvider = HealthSwitch.getSwitchProvider();
        if (switchProvider != null) {
            boolean isEnabled = switchProvider.isEnableLowPowerMode();
            isLowerPowerMode = isEnabled ? 1 : 0;
        }
        dimensionValueSet.setValue(DIMENSION_LOW_POWER, isLowerPowerMode == 0 ? "0" : "1");
        dimensionValueSet.setValue(DIMENSION_PROC_NAME, model.procName);

        dimensionValueSet.setValue(DIMENSION_WIFI_LAST_STACK, model.wifiLastStack);
        dimensionValueSet.setValue(DIMENSION_BT_LAST_STACK, model.bluetoothLastStack);

        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue(MEASURE_TOTAL_TIME, model.duringMills);
        measureValueSet.setValue(MEASURE_THREAD_NUM, model.threadNum);
        measureValueSet.setValue(MEASURE_TOTAL_JIFFIES, model.procTotalJiffies);
        measureValueSet.setValue(MEASURE_WAKELOCK_TOTAL_TIME, model.totalWakeLockTime);
        measureValueSet.setValue(MEASURE_WAKELOCK_TOTAL_COUNT, model.totalWakeLockCount);

        // The list is read without a null check, so model.wakelockTimeStatList must be non-null.
        // Example: with three entries, min(3, 2) = 2, so entries 0 and 1 fill top1 and top2 and
        // the third is dropped. A null entry at index 0 leaves the top1 slots unset while index 1
        // still fills top2.
        List<PowerStatsModel.WakelockStat> list = model.wakelockTimeStatList;
        for (int i = 0; i < Math.min(list.size(), DIMENSION_WAKELOCK_TIME_STACKS.length); i++) {
            PowerStatsModel.WakelockStat info = list.get(i);
            if (info != null) {
                dimensionValueSet.setValue(DIMENSION_WAKELOCK_TIME_STACKS[i], info.wakelockStack);
                dimensionValueSet.setValue(DIMENSION_WAKELOCK_TIME_TAGS[i], info.wakelockTag);
                measureValueSet.setValue(VALUE_WAKELOCK_TIME_TIMES[i], info.wakelockTime);
            }
        }

        // Same mapping for the count ranking, reading wakelockCount instead of wakelockTime. This
        // list must also be non-null.
        List<PowerStatsModel.WakelockStat> wakelockCountStats = model.wakelockCountStatList;
        for (int i = 0; i < Math.min(wakelockCountStats.size(), DIMENSION_WAKELOCK_COUNT_STACKS.length); i++) {
            PowerStatsModel.WakelockStat info = wakelockCountStats.get(i);
            if (info != null) {
                dimensionValueSet.setValue(DIMENSION_WAKELOCK_COUNT_STACKS[i], info.wakelockStack);
                dimensionValueSet.setValue(DIMENSION_WAKELOCK_COUNT_TAGS[i], info.wakelockTag);
                measureValueSet.setValue(VALUE_WAKELOCK_COUNT_COUNTS[i], info.wakelockCount);
            }
        }

        // Only index 0 is reported. An empty list or a null first entry leaves the
        // working-wakelock dimensions and measure unset.
        List<PowerStatsModel.WakelockStat> workingWakelockTimeStats = model.workingWakelockTimeStatList;
        if (workingWakelockTimeStats.size() > 0) {
            PowerStatsModel.WakelockStat info = workingWakelockTimeStats.get(0);
            if (info != null) {
                dimensionValueSet.setValue(DIMENSION_WAKELOCK_WORKING_TOP1_STACK, info.wakelockStack);
                dimensionValueSet.setValue(DIMENSION_WAKELOCK_WORKING_TOP1_TAG, info.wakelockTag);
                measureValueSet.setValue(MEASURE_TOP1_WAKELOCK_WORKING_TIME, info.wakelockTime);
            }
        }

        // These totals are set apart from the alarm list, so they are reported even when
        // alarmStatList is empty.
        measureValueSet.setValue(MEASURE_ALARM_TOTAL_COUNT, model.totalAlarmCount);
        measureValueSet.setValue(MEASURE_ALARM_TOTAL_TRACE_COUNT, model.totalAlarmTraceCount);

        // Up to two alarm entries: the stack goes in as a dimension and alarmCount as a measure. A
        // null entry is skipped, as in the wakelock loops.
        List<PowerStatsModel.AlarmStat> alarmStats = model.alarmStatList;
        for (int i = 0; i < Math.min(alarmStats.size(), DIMENSION_ALARM_COUNT_STACKS.length); i++) {
            PowerStatsModel.AlarmStat info = alarmStats.get(i);
            if (info != null) {
                dimensionValueSet.setValue(DIMENSION_ALARM_COUNT_STACKS[i], info.alarmStack);
                measureValueSet.setValue(VALUE_ALARM_COUNT_COUNTS[i], info.alarmCount);
            }
        }

        measureValueSet.setValue(MEASURE_WIFI_TOTAL_SCAN_COUNT, model.wifiScanCount);
        measureValueSet.setValue(MEASURE_WIFI_TOTAL_QUERY_COUNT, model.wifiQueryCount);
        measureValueSet.setValue(MEASURE_BT_TOTAL_REG_COUNT, model.bluetoothRegsCount);
        measureValueSet.setValue(MEASURE_BT_TOTAL_SCAN_COUNT, model.bluetoothScanCount);
        measureValueSet.setValue(MEASURE_BT_TOTAL_DISCOVERY_COUNT, model.bluetoothDiscCount);
        measureValueSet.setValue(MEASURE_LOC_TOTAL_SCAN_COUNT, model.locationScanCount);

        // Mobile traffic is reported under the other-network keys.
        measureValueSet.setValue(MEASURE_WIFI_RX, model.wifiRxBytes);
        measureValueSet.setValue(MEASURE_WIFI_TX, model.wifiTxBytes);
        measureValueSet.setValue(MEASURE_OTHER_RX, model.mobileRxBytes);
        measureValueSet.setValue(MEASURE_OTHER_TX, model.mobileTxBytes);

        measureValueSet.setValue(MEASURE_RPC_COUNTS, model.totalRpcCounts);
        measureValueSet.setValue(MEASURE_PUSH_COUNTS, model.totalPushCounts);
        measureValueSet.setValue(MEASURE_MAX_CONTINUES_NET_COUNT, model.maxContinuesNetCounts);

        measureValueSet.setValue(MEASURE_APP_FG_RATIO, model.appFgRatio);
        measureValueSet.setValue(MEASURE_APP_BG_RATIO, model.appBgRatio);
        measureValueSet.setValue(MEASURE_APP_FG_SRV_RATIO, model.appFgSrvRatio);

        measureValueSet.setValue(MEASURE_DEV_CHARGING_RATIO, model.devChargingRatio);
        measureValueSet.setValue(MEASURE_DEV_UNCHARGING_RATIO, model.devUnChargingRatio);
        measureValueSet.setValue(MEASURE_DEV_SCREEN_OFF_RATIO, model.devScreenOffRatio);
        measureValueSet.setValue(MEASURE_DEV_LOW_ENERGY_RATIO, model.devLowEnergyRatio);

        measureValueSet.setValue(MEASURE_SELF_LAUNCH_STAT_START_TIME, model.launchStatStartTime);
        measureValueSet.setValue(MEASURE_SELF_LAUNCH_STAT_TIME, model.launchStatMills);
        measureValueSet.setValue(MEASURE_SELF_LAUNCH_COUNT, model.launchCounts);

        // Fills up to eight thread name and jiffies pairs. With five entries, min(5, 8) = 5, so
        // top1 through top5 are set and top6 through top8 stay unset. The entry is fetched with
        // get(i) on each use, and the null check guards both reads.
        List<PowerStatsModel.ThreadJiffiesStat> threadJiffiesStats = model.threadJiffiesStatList;
        for (int i = 0; i < Math.min(threadJiffiesStats.size(), DIMENSION_THREAD_NAMES.length); i++) {
            if (threadJiffiesStats.get(i) != null) {
                dimensionValueSet.setValue(DIMENSION_THREAD_NAMES[i], threadJiffiesStats.get(i).threadName);
                measureValueSet.setValue(DIMENSION_THREAD_JIFFIES[i], threadJiffiesStats.get(i).threadTotalJiffies);
            }
        }

        // Any Exception from commit is caught and dropped, so a reporting failure never reaches
        // the caller.
        try {
            statistics.commit(MODULE, MONITOR_POINT, dimensionValueSet, measureValueSet);
        } catch (Exception e) {
        }
    }


}
