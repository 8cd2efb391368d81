/*
 * Decides whether measured app activity passes thresholds read from the PowerStatistics monitor
 * config. That activity is network traffic, launch count, alarms, wakelock time, Bluetooth and
 * Wi-Fi scans, thread CPU jiffies and LWP connection bursts. Feature-based checks first derive a
 * window start from the background and discharging stamps and from now minus the configured check
 * time, then count or sum scene stamps inside it. Raw-counter checks scale values measured over
 * more than an hour down to a per-hour rate. On overheat a PowerStatsModel goes to IPowerStats
 * when one was supplied, and, only if isEnableRobotWarn is set, a warning map goes to
 * WarnerContainer; most warnings pass through notifyPowerWarn, whose per-type state lets one
 * window warn once.
 */
package com.alibaba.doraemon.impl.health.Statistics.checker;

import android.os.SystemClock;

import com.alibaba.doraemon.impl.health.Statistics.WarnerContainer;
import com.alibaba.doraemon.impl.health.Statistics.feature.AlarmMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.AppStatMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.BlueToothMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.DeviceStatMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.ThreadMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.WakeLockMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.WifiMonitorFeature;
import com.alibaba.doraemon.impl.health.Statistics.feature.utils.AppStats;
import com.alibaba.doraemon.impl.health.Statistics.feature.utils.TimeBreaker;
import com.alibaba.doraemon.impl.health.Statistics.power.PowerStatistics;
import com.alibaba.doraemon.impl.health.Statistics.stats.IPowerStats;
import com.alibaba.doraemon.impl.health.Statistics.stats.PowerStatsModel;
import com.alibaba.doraemon.impl.health.utils.HealthLogUtil;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 耗电异常检测
 */

public class PowerChecker implements IPowerChecker {

    private static final String TAG = "PowerChecker";

    /*通知消息内容*/
    private static final String WARN_TYPE_KEY = "type";
    /**
     * Keys of the warning map sent to WarnerContainer; the type key is filled in by
     * notifyPowerWarn, or set directly where that method is bypassed.
     */
    private static final String WARN_TIME_KEY = "time";
    private static final String WARN_VALUE_KEY = "value";
    private static final String WARN_INFO_KEY = "info";

    /**
     * These type names serve both as report tags for IPowerStats and as the dedup keys in
     * mLastWarnWindowStartStamp.
     */
    private static final String WARN_TYPE_ALARM = "Alarm";
    private static final String WARN_TYPE_BLUETOOTH = "Bluetooth";
    private static final String WARN_TYPE_LAUNCH = "Launch";
    private static final String WARN_TYPE_LWP = "Lwp";
    private static final String WARN_TYPE_THREAD = "Thread";
    private static final String WARN_TYPE_TRAFFIC = "Traffic";
    private static final String WARN_TYPE_WAKELOCK = "Wakelock";
    private static final String WARN_TYPE_WIFI = "Wifi";

    /**
     * Optional sink for overheat models; every report site checks it for null, so a null value
     * only turns off stats reporting while warnings still go out.
     */
    private IPowerStats mPowerStats;
    /**
     * Supplies the monitor config thresholds, the power reporter and the context; it is
     * dereferenced without null checks throughout, so it must not be null.
     */
    private PowerStatistics mPowerStatistics;

    /**
     * Package-private and non-final, so code in the same package can swap it;
     * reportLwpConnOverHeat is its only caller here.
     */
    IPowerExceptionHandler mExceptionHandler = new PowerExceptionHandler();


    /**
     * powerStats may be null, but statistics may not.
     */
    public PowerChecker(PowerStatistics statistics, IPowerStats powerStats) {
        mPowerStatistics = statistics;
        mPowerStats = powerStats;
    }

    /**
     * 判断当前的时段内是否存在流量过高的耗电,在以下情况判定异常
     * 1.背景内
     * 2.不在充电状态
     * 3.耗电流量超过阀值
     *
     * @param during       检测的时长 ms
     * @param wifiRx       wifi接收的bytes
     * @param wifiTx       wifi发送的bytes
     * @param mobileRx     非wifi接收的bytes
     * @param mobileTx     非wifi发送的bytes
     * @param appStartTime 预警去重用的窗口起始时间戳
     * @param stats        当前app与设备的状态
     */
    @Override
    public void checkTraffic(long during, long wifiRx, long wifiTx, long mobileRx, long mobileTx,
                             long appStartTime, AppStats stats) {

        // All four counters are added into one total before any scaling.
        long totalBytes = wifiRx + wifiTx + mobileRx + mobileTx;

        float trafficBytes = 0;

        // 超过一小时按每小时折算
        if (during <= 3600000L) {
            // Up to one hour the raw total is compared with the hourly limit without being scaled
            // up; for example, 10 MB in 30 minutes stays 10 MB.
            trafficBytes = totalBytes;
        } else {
            // Longer windows become a per-hour rate: 100 MB over 7,200,000 ms is divided by 2.0,
            // giving 50 MB.
            trafficBytes = totalBytes / (during / 3.6E06F);
        }
        if (trafficBytes >= mPowerStatistics.getMonitorConfig().mTrafficMaxBytes) {
            // The log runs before the charging and background filters, so it records every
            // over-threshold case, including ones that are then not reported.
            HealthLogUtil.log(TAG, "#checkTraffic overHeat: timeDuring=%s, value=%s, devStat=%s, appStat=%s",
                    during, trafficBytes, stats.getDevStat(), stats.getAppStat());

            // 充电中
            if(stats.getDevStat() == 1){
                return;
            }
            // 非后台
            if(stats.getAppStat() != 2){
                return;
            }

            // Reached only when device state is not 1 and app state is exactly 2; any other app
            // state value skips both the report and the warning.
            if(mPowerStats != null){
                PowerStatsModel model = new PowerStatsModel();
                // The model is tagged with the reporter's current background id and the checked
                // duration.
                model.writeStatsId(mPowerStatistics.getPowerReporter().getCurrentBgId(), during, true);
                model.writeTrafficStats(wifiRx, wifiTx, mobileRx, mobileTx);
                mPowerStats.reportErrPowerStats(true,WARN_TYPE_TRAFFIC, model);
            }
            // With robot warnings off, the stats report above has already been sent; only the
            // notification is skipped.
            if(!mPowerStatistics.getMonitorConfig().isEnableRobotWarn){
                return;
            }
            Map<String, String> info = new HashMap<>();
            info.put(WARN_TIME_KEY, String.format("%.2f", during / 60000.0F) + "min");
            // Shows the raw, unscaled total in MiB (bytes / 1048576), not the per-hour figure that
            // was compared with the limit.
            info.put(WARN_VALUE_KEY, String.format("%.2f", totalBytes / 1048576.0F) + "Mb");
            info.put(WARN_INFO_KEY, String.format("devChargingRatio = %s", String.valueOf(stats.devChargingRatio)));

            // appStartTime is the dedup key, so a second overheat with the same window start sends
            // no second warning.
            notifyPowerWarn(WARN_TYPE_TRAFFIC, info, appStartTime);
        }
    }

    /**
     * 判断当前的时段内是否存在启动次数过高的耗电:
     * 10分钟内按10分钟阀值判断,否则按每小时折算后的阀值判断
     *
     * @param during       检测的时长 ms
     * @param launchCount  当前启动的次数
     * @param currentStart 预警去重用的窗口起始时间戳
     */
    @Override
    public void checkLaunchCount(long during, int launchCount, long currentStart) {
        HealthLogUtil.log(TAG, "checkLaunchCount duringMills =%s , count = %s", during, launchCount);

        boolean overheat = false;

        // There are three regimes: up to 10 minutes the count is compared with the per-10-minute
        // limit, from 10 to 60 minutes it is compared raw with the per-hour limit, and beyond an
        // hour it is scaled to per hour. For example, 30 launches in 90 minutes gives 30 / 1.5 =
        // 20 per hour.
        if (during <= 600000L) {
            overheat = launchCount >= mPowerStatistics.getMonitorConfig().mMaxLaunchCountPer10Min;

        } else {
            float newCount;
            if (during <= 3600000L) {
                newCount = launchCount;
            } else {
                newCount = launchCount / (during / 3.6E06F);
            }
            overheat = newCount >= mPowerStatistics.getMonitorConfig().mMaxLaunchCountPerHour;
        }
        // Unlike checkTraffic, no charging or background filter applies here.
        if (overheat) {

            if(mPowerStats != null){
                PowerStatsModel model = new PowerStatsModel();
                model.writeStatsId(mPowerStatistics.getPowerReporter().getCurrentBgId(), during, true);
                model.writeLaunchStats(currentStart,during,launchCount);

                // Uses the report overload that takes an extra "hw" tag.
                mPowerStats.reportErrPowerStats(true,WARN_TYPE_LAUNCH,"hw", model);
            }
            HealthLogUtil.log(TAG, "#checkLaunchCount overHeat: timeDuring=%s, value=%s",
                    during,launchCount);

            if(!mPowerStatistics.getMonitorConfig().isEnableRobotWarn){
                return;
            }
            Map<String, String> info = new HashMap<>();
            info.put(WARN_TIME_KEY, String.format("%.2f", during / 60000.0F) + "min");
            info.put(WARN_VALUE_KEY, String.valueOf(launchCount));

            notifyPowerWarn(WARN_TYPE_LAUNCH, info, currentStart);
        }
    }

    @Override
    public void checkAlarm(AppStatMonitorFeature appStateFeature, DeviceStatMonitorFeature deviceStateFeature, AlarmMonitorFeature feature) {
        // Without any one of the features no window can be formed, so nothing is checked.
        if(appStateFeature == null || deviceStateFeature == null || feature == null){
            return;
        }

        // Elapsed realtime is paired with getWindowStartTime, while checkWakelock pairs
        // uptimeMillis with getWindowStartUpTime; mixing the two bases would skew the window.
        long currentTime = SystemClock.elapsedRealtime();

        long windowStartTime = getWindowStartTime(appStateFeature, deviceStateFeature, currentTime,
                mPowerStatistics.getMonitorConfig().mAlarmCheckTime);
        long during = currentTime - windowStartTime;
        // getWindowStartTime returns currentTime when findBgStamp or findDischargingStamp gives
        // null, so a zero duration means there is no usable window and the check is skipped.
        if (during == 0) {
            return;
        }

        PowerStatsModel sumModel = null;
        // Counts the stamps of the scene_alarm scene relative to windowStartTime.
        int count = TimeBreaker.configureCount(
                "scene_alarm",
                feature.getSceneStampList(),
                windowStartTime);

        if (count >= mPowerStatistics.getMonitorConfig().mAlarmMaxCount) {
            HealthLogUtil.log(TAG, "#onCheckAlarm OverHeat : timeDuring=%s, count = %s", during, count);

            // Unlike checkTraffic, the model here is built by the power reporter from its alarm
            // sections rather than filled in locally; it may be null, which the info step guards
            // against.
            sumModel = mPowerStatistics.getPowerReporter().dumpSections(AlarmMonitorFeature.class);

            if (mPowerStats != null) {
                mPowerStats.reportErrPowerStats(true,WARN_TYPE_ALARM, sumModel);
            }

            if(!mPowerStatistics.getMonitorConfig().isEnableRobotWarn){
                return;
            }

            Map<String, String> info = new HashMap<>();
            info.put(WARN_TIME_KEY, String.format("%.2f", during / 60000.0F) + "min");
            info.put(WARN_VALUE_KEY, String.valueOf(count));
            if (sumModel != null) {
                info.put(WARN_INFO_KEY, sumModel.dumpAlarmData());
            }
            // The dedup key is the derived window start, so while that start stays the same, only
            // the first overheat warns.
            notifyPowerWarn(WARN_TYPE_ALARM, info, windowStartTime);
        }
    }
    @Override
    public void checkAlarmOfScreenOff(long timeDuring, int count, long currentStart) {
        HealthLogUtil.log(TAG, "#onCheckAlarm screenOff: timeDuring=%s, count = %s", timeDuring, count);

        // No window is derived here; the caller supplies both the duration and the count, and the
        // count is scaled to per hour only beyond one hour. For example, 12 alarms over 2 hours
        // gives 6.
        float newCount ;
        if(timeDuring <= 3600000L){
            newCount = count;
        }else{
            newCount = count / (timeDuring / 3.6E06F);
        }

        if (newCount >= mPowerStatistics.getMonitorConfig().mAlarmMaxCountScreenOff) {
            HealthLogUtil.log(TAG, "#onCheckAlarm screenOff OverHeat : timeDuring=%s, count = %s", timeDuring, count);

            PowerStatsModel model = mPowerStatistics.getPowerReporter().dumpSections(AlarmMonitorFeature.class);

            if (mPowerStats != null) {
                mPowerStats.reportErrPowerStats(true,WARN_TYPE_ALARM, "hw", model);
            }

            if(!mPowerStatistics.getMonitorConfig().isEnableRobotWarn){
                return;
            }

            Map<String, String> info = new HashMap<>();
            info.put(WARN_TIME_KEY, String.format("%.2f", timeDuring / 60000.0F) + "min");
            info.put(WARN_VALUE_KEY, "本次熄屏Alarm次数: " + String.valueOf(count));
            if (model != null) {
                info.put(WARN_INFO_KEY, model.dumpAlarmData());
            }
            // Uses the same Alarm type as checkAlarm, so both checks share one dedup entry; a
            // warning from one suppresses the other only when both pass the same stamp.
            notifyPowerWarn(WARN_TYPE_ALARM, info, currentStart);
        }
    }

    @Override
    public void checkWakelock(AppStatMonitorFeature appStateFeature, DeviceStatMonitorFeature deviceStateFeature, WakeLockMonitorFeature feature) {
        if(appStateFeature == null || deviceStateFeature == null || feature == null){
            return;
        }

        // Uptime rather than elapsed realtime, to match getWindowStartUpTime and the window it
        // returns.
        long currentTime = SystemClock.uptimeMillis();

        long windowStartUpTime = getWindowStartUpTime(appStateFeature, deviceStateFeature, currentTime,
                mPowerStatistics.getMonitorConfig().mWakelockCheckTime);
        long timeDuring = currentTime - windowStartUpTime;
        if (timeDuring == 0) {
            return;
        }

        PowerStatsModel sumModel = null;

        // Sums the time spent in the scene_wakelock_locking scene within the window, in
        // milliseconds, as the later division by 60000 for minutes implies.
        long sumWakelockTimes = TimeBreaker.configureTime(
                "scene_wakelock_locking",
                feature.getSceneStampList(),
                windowStartUpTime);

        // Total locked time, not a rate, is compared with the limit, whatever the window length.
        if (sumWakelockTimes >= mPowerStatistics.getMonitorConfig().mWakelockMaxTime) {
            HealthLogUtil.log(TAG, "#onCheckWakelock OverHeat : timeDuring=%s, count = %s", timeDuring, sumWakelockTimes);

            sumModel = mPowerStatistics.getPowerReporter().dumpSections(WakeLockMonitorFeature.class);

            if (mPowerStats != null) {

                mPowerStats.reportErrPowerStats(true,WARN_TYPE_WAKELOCK, sumModel);
            }

            if(!mPowerStatistics.getMonitorConfig().isEnableRobotWarn){
                return;
            }

            Map<String, String> info = new HashMap<>();
            info.put(WARN_TIME_KEY, String.format("%.2f", timeDuring / 60000.0F) + "min");
            info.put(WARN_VALUE_KEY, String.format("%.2f", sumWakelockTimes / 60000.0F) + "min");
            if (sumModel != null) {
                info.put(WARN_INFO_KEY, sumModel.dumpWakelockData());
            }
            notifyPowerWarn(WARN_TYPE_WAKELOCK, info, windowStartUpTime);
        }
    }

    @Override
    public void checkWakelockOfScreenOn(long timeDuring, long value, long currentStartUp) {
        HealthLogUtil.log(TAG, "#onCheckWakelock screenOn: timeDuring=%s, value = %s", timeDuring, value);

        float newValue ;
        if(timeDuring <= 3600000L){
            newValue = value;
        }else{
            // For example, 1,800,000 ms of wakelock over 3 hours gives 600,000 ms per hour.
            newValue = value / (timeDuring / 3.6E06F);
        }

        if (newValue >= mPowerStatistics.getMonitorConfig().mWakelockMaxTimeScreenOn) {
            HealthLogUtil.log(TAG, "#onCheckWakelock screenOn OverHeat : timeDuring=%s, count = %s", timeDuring, value);

            PowerStatsModel model = mPowerStatistics.getPowerReporter().dumpSections(WakeLockMonitorFeature.class);

            if (mPowerStats != null) {
                // The hw_screen_on tag keeps these reports apart from the checkWakelock reports,
                // which are sent without a tag.
                mPowerStats.reportErrPowerStats(true,WARN_TYPE_WAKELOCK,"hw_screen_on", model);
            }

            if(!mPowerStatistics.getMonitorConfig().isEnableRobotWarn){
                return;
            }

            Map<String, String> info = new HashMap<>();
            info.put(WARN_TIME_KEY, String.format("%.2f", timeDuring / 60000.0F) + "min");
            // The value is printed as a raw float of minutes, not rounded like the time field.
            info.put(WARN_VALUE_KEY, "本次亮屏Wakelock时长: " + value / (1000.0f * 60.0f) + "min");
            if (model != null) {
                info.put(WARN_INFO_KEY, model.dumpWakelockData());
            }
            notifyPowerWarn(WARN_TYPE_WAKELOCK, info, currentStartUp);
        }
    }


    @Override
    public void checkBlueTooth(AppStatMonitorFeature appStateFeature, DeviceStatMonitorFeature deviceStateFeature, BlueToothMonitorFeature feature) {
        if(appStateFeature == null || deviceStateFeature == null || feature == null){
            return;
        }

        long currentTime = SystemClock.elapsedRealtime();

        long windowStartTime = getWindowStartTime(appStateFeature, deviceStateFeature, currentTime,
                mPowerStatistics.getMonitorConfig().mBlueToothCheckTime);
        long during = currentTime - windowStartTime;
        if (during == 0) {
            return;
        }

        int count = TimeBreaker.configureCount(
                "scene_bluetooth_scan",
                feature.getSceneStampList(),
                windowStartTime);

        if (count >= mPowerStatistics.getMonitorConfig().mBlueToothScanMaxCount) {
            HealthLogUtil.log(TAG, "#onCheckBlueTooth OverHeat : timeDuring=%s, count = %s", during, count);

            // Builds its own model from the scan count and the tracing's last stack, rather than
            // dumping reporter sections.
            if(mPowerStats != null){
                PowerStatsModel model = new PowerStatsModel();
                model.writeStatsId(mPowerStatistics.getPowerReporter().getCurrentBgId(), during, true);

                model.bluetoothScanCount = count;
                model.bluetoothLastStack = feature.getTracing().getLastStack();

                mPowerStats.reportErrPowerStats(true,WARN_TYPE_BLUETOOTH, model);
            }

            if(!mPowerStatistics.getMonitorConfig().isEnableRobotWarn){
                return;
            }

            Map<String, String> info = new HashMap<>();
            info.put(WARN_TIME_KEY, String.format("%.2f", during / 60000.0F) + "min");
            info.put(WARN_VALUE_KEY, String.valueOf(count));
            info.put(WARN_INFO_KEY, String.format("lastStack=%s", feature.getTracing().getLastStack()));
            notifyPowerWarn(WARN_TYPE_BLUETOOTH, info, windowStartTime);
        }
    }

    @Override
    public void checkWifi(AppStatMonitorFeature appStateFeature, DeviceStatMonitorFeature deviceStateFeature, WifiMonitorFeature feature) {

        if(appStateFeature == null || deviceStateFeature == null || feature == null){
            return;
        }

        long currentTime = SystemClock.elapsedRealtime();

        long windowStartTime = getWindowStartTime(appStateFeature, deviceStateFeature, currentTime,
                mPowerStatistics.getMonitorConfig().mWifiCheckTime);
        long during = currentTime - windowStartTime;
        if (during == 0) {
            return;
        }

        int count = TimeBreaker.configureCount(
                "scene_wifi_scan",
                feature.getSceneStampList(),
                windowStartTime);

        // Follows the same flow as checkBlueTooth, using Wi-Fi scan stamps, the Wi-Fi limit and
        // the Wi-Fi check time.
        if (count >= mPowerStatistics.getMonitorConfig().mWifiScanMaxCount) {
            HealthLogUtil.log(TAG, "#oncheckWifi OverHeat : timeDuring=%s, count = %s", during, count);

            if(mPowerStats != null){
                PowerStatsModel model = new PowerStatsModel();
                model.writeStatsId(mPowerStatistics.getPowerReporter().getCurrentBgId(), during, true);

                model.wifiScanCount = count;
                model.wifiLastStack = feature.getTracing().getLastStack();

                mPowerStats.reportErrPowerStats(true,WARN_TYPE_WIFI, model);
            }

            if(!mPowerStatistics.getMonitorConfig().isEnableRobotWarn){
                return;
            }

            Map<String, String> info = new HashMap<>();
            info.put(WARN_TIME_KEY, String.format("%.2f", during / 60000.0F) + "min");
            info.put(WARN_VALUE_KEY, String.valueOf(count));
            info.put(WARN_INFO_KEY, String.format("lastStack=%s", feature.getTracing().getLastStack()));
            notifyPowerWarn(WARN_TYPE_WIFI, info, windowStartTime);
        }
    }

    /**
     * Derives the elapsed-realtime window start from the background stamp, the discharging stamp
     * and the lower bound currentTime - checkTime. A return of currentTime means no window exists,
     * which callers turn into a zero duration and an early return.
     */
    private long getWindowStartTime(AppStatMonitorFeature appStateFeature, DeviceStatMonitorFeature deviceStateFeature, long currentTime,
                                    long checkTime) {
        if(appStateFeature == null || deviceStateFeature == null){
            return currentTime;
        }
        TimeBreaker.Stamp appStateStamp = appStateFeature.findBgStamp();
        if (appStateStamp == null) {
            return currentTime;
        }
        TimeBreaker.Stamp deviceStateStamp = deviceStateFeature.findDischargingStamp();
        if (deviceStateStamp == null) {
            return currentTime;
        }

        // For example, currentTime 10,000,000 with checkTime 3,600,000 passes 6,400,000 as the
        // bound to be combined with the two stamps.
        return TimeBreaker.Stamp.getMinimumWindowStartTime(appStateStamp, deviceStateStamp,
                currentTime - checkTime);
    }

    /**
     * Same as getWindowStartTime but for uptime values, combined by getMinimumWindowStartUpTime,
     * so currentTime must come from uptimeMillis.
     */
    private long getWindowStartUpTime(AppStatMonitorFeature appStateFeature, DeviceStatMonitorFeature deviceStateFeature, long currentTime,
                                    long checkTime) {

        if(appStateFeature == null || deviceStateFeature == null){
            return currentTime;
        }

        TimeBreaker.Stamp appStateStamp = appStateFeature.findBgStamp();
        if (appStateStamp == null) {
            return currentTime;
        }
        TimeBreaker.Stamp deviceStateStamp = deviceStateFeature.findDischargingStamp();
        if (deviceStateStamp == null) {
            return currentTime;
        }

        return TimeBreaker.Stamp.getMinimumWindowStartUpTime(appStateStamp, deviceStateStamp,
                currentTime - checkTime);
    }

    /**
     * Holds, per type, the window start of the last warning sent; each type has at most one entry,
     * which is overwritten on each sent warning and never removed.
     */
    private Map<String, Long> mLastWarnWindowStartStamp = new HashMap<>();  // 上次预警的窗口时间戳

    // 同一类型在同一窗口内只预警一次
    private void notifyPowerWarn(String type, Map<String, String> info, long windowStartStamp) {
        // A null info becomes an empty map so the type is still sent; a non-null map is changed in
        // place.
        if (info == null) {
            info = new HashMap<>();
        }
        info.put(WARN_TYPE_KEY, type);

        Long lastWindowStartStamp = mLastWarnWindowStartStamp.get(type);
        // Suppresses the warning only when the stored stamp equals the new one, so the first
        // warning of a type or a new window always notifies. For example, Alarm sent with 5000,
        // then 5000 again is skipped, then 9000 is sent and stored.
        boolean needNotify = !(lastWindowStartStamp != null &&
                lastWindowStartStamp.equals(windowStartStamp));

        if (needNotify) {

            // The stamp is stored only after sending, so a skipped warning leaves the entry
            // unchanged.
            WarnerContainer.notifyHealthWarn(61, info);

            // 更新起始时间戳
            mLastWarnWindowStartStamp.put(type, windowStartStamp);
        }

    }

    @Override
    public void reportLwpConnOverHeat(long timeDuring, long maxContinuesNetCounts) {

        // There is no threshold here, because the caller has already judged the overheat; every
        // call reports, runs the handler and, when enabled, warns.
        HealthLogUtil.log(TAG, "#onLwpConn OverHeat : timeDuring=%s, count = %s", timeDuring, maxContinuesNetCounts);


        if(mPowerStats != null){
            PowerStatsModel model = new PowerStatsModel();
            model.writeStatsId(mPowerStatistics.getPowerReporter().getCurrentBgId(), timeDuring, true);
            model.maxContinuesNetCounts = maxContinuesNetCounts;

            mPowerStats.reportErrPowerStats(true,WARN_TYPE_LWP,"hw", model);
        }


        // The handler runs whatever isEnableRobotWarn and mPowerStats are.
        mExceptionHandler.onLwpOverheat(mPowerStatistics.getContext());

        if(!mPowerStatistics.getMonitorConfig().isEnableRobotWarn){
            return;
        }

        Map<String, String> info = new HashMap<>();
        // The type is set directly and the map goes straight to WarnerContainer, so LWP warnings
        // skip the per-window dedup of notifyPowerWarn and go out on every call.
        info.put(WARN_TYPE_KEY, WARN_TYPE_LWP);
        info.put(WARN_TIME_KEY, String.format("%.2f", timeDuring / 60000.0F) + "min");

        info.put(WARN_VALUE_KEY, String.format("maxContinuesLwpCount:%s",
                String.valueOf(maxContinuesNetCounts)));

        WarnerContainer.notifyHealthWarn(61, info);
    }

    //检测一段时间内超过阀值的线程CPU工作时间
    @Override
    public void checkLongTimeThread(long duringMills, List<ThreadMonitorFeature.JiffiesSnapshot.ThreadJiffiesEntry> entries) {
        if(entries == null || entries.size() == 0){
            return;
        }
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();

        // Whole minutes, rounded down, with a minimum of 1 to avoid dividing by zero: 150,000 ms
        // gives 2 and 30,000 ms gives 1.
        final long minutes = Math.max(1, duringMills/(1000 * 60));

        boolean isOver = false;
        for(ThreadMonitorFeature.JiffiesSnapshot.ThreadJiffiesEntry entry : entries){
            long value = entry.get();
            // The threshold applies to each thread's total jiffies, not to the per-minute rate,
            // which is only printed.
            if(value >= mPowerStatistics.getMonitorConfig().mThreadTimeThreshold){
                if(!isOver){
                    isOver = true;
                }
                // Writes one line per thread over the threshold: (+ when isNewAdded, else ~ /
                // stat) name (tid), then per-minute/total jiffies; for example, 1200 jiffies over
                // 2 minutes prints 600/1200.
                sb.append("(").append(entry.isNewAdded ? "+" : "~").append("/")
                        .append(entry.stat).append(")").append(entry.name).append("(")
                        .append(entry.tid).append(")") .append("\t").append((value)/minutes)
                        .append("/").append(value).append("\tjiffies")
                        .append("\n");
            }
        }

        // Nothing goes to IPowerStats for threads, only a log and, if enabled, a warning without
        // dedup.
        if(isOver){
            String data = sb.toString();

            HealthLogUtil.log(TAG, "on checkLongTimeThread overheat\n" + data);

            if(!mPowerStatistics.getMonitorConfig().isEnableRobotWarn){
                return;
            }

            Map<String, String> info = new HashMap<>();
            info.put(WARN_TIME_KEY, String.format("%.2f", duringMills / 60000.0F) + "min");
            info.put(WARN_INFO_KEY, data);
            info.put(WARN_TYPE_KEY, WARN_TYPE_THREAD);

            WarnerContainer.notifyHealthWarn(61, info);
        }

    }
}
