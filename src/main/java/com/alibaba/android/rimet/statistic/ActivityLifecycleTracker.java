/*
 * Tracks activity lifecycle callbacks to sample process memory and raise an alarm when memory
 * grows across recently started activities. onActivityCreated names the current activity only if
 * none is set yet. The onActivityStarted and onActivityStopped work runs on the "MemoryStatistic"
 * worker thread. On start, a memory sample is logged and appended to
 * MemoryStatistic.activityRecords. On stop, a fresh sample is logged and compared with the oldest
 * stored sample. If the growth passes a threshold, a metric is committed and an alarm is sent, at
 * most once every 30 minutes. The list is then trimmed.
 */
package com.alibaba.android.rimet.statistic;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ActivityUtils2;
import unnamed.AlarmReporter;
import unnamed.AppLogger;
import unnamed.FastJsonUtils;
import unnamed.SafeUtils;
import unnamed.TrackerManager;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    final MemoryStatistic memoryStatistic;
    /**
     * Shared by the start and stop tasks, so every log line gets a sequence tag. getAndIncrement
     * returns 0 on the first call.
     */
    AtomicInteger trackCounter;

    ActivityLifecycleTracker(MemoryStatistic statistic) {
        this.memoryStatistic = statistic;
        this.trackCounter = new AtomicInteger(0);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only fills an empty name, so the first created activity is named here until a start task
        // overwrites it.
        if (TextUtils.isEmpty(this.memoryStatistic.currentActivity)) {
            this.memoryStatistic.currentActivity = activity.getClass().getName();
        }
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        // Sampling and logging run on the worker thread rather than inside lifecycle dispatch. Any
        // Throwable is swallowed, so a failed sample is silently dropped.
        ActivityUtils2.getThread("MemoryStatistic").start("getMemoryOnActStarted", new Runnable() {
            public void run() {
                try {
                    MemoryStatistic.MemInfo memInfo = MemoryStatistic.collectMemInfo();
                    // The name is set on the worker thread after sampling, so it reflects the most
                    // recently processed start.
                    memoryStatistic.currentActivity = activity.getClass().getName();
                    int trackId = trackCounter.getAndIncrement();
                    // Keeps the tag in 0..99, e.g. the 251st call gets counter 250 and tag 50.
                    trackId %= 100;
                    DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
                    sb.append("track").append("_").append(trackId).append(", ");
                    sb.append(memoryStatistic.currentActivity).append("_").append("onStart").append(", ");
                    sb.append(FastJsonUtils.toJsonString(memInfo));
                    AppLogger.log("memory_info", "MemoryStatistic", sb.toString());
                    // With a null list, start samples are only logged, and onActivityStopped
                    // returns right after its own log line.
                    if (memoryStatistic.activityRecords != null) {
                        MemoryStatistic.ActivityRecord activityRecord = new MemoryStatistic.ActivityRecord();
                        activityRecord.activityName = memoryStatistic.currentActivity;
                        activityRecord.memInfo = memInfo;
                        memoryStatistic.activityRecords.add(activityRecord);
                    }
                } catch (Throwable ignored) {
                }
            }
        });
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(final Activity activity) {
        // Read on the calling thread, so the task logs the activity that actually stopped even if
        // currentActivity changes meanwhile.
        final String name = activity.getClass().getName();
        ActivityUtils2.getThread("MemoryStatistic").start("getMemoryOnActStopped", new Runnable() {
            public void run() {
                try {
                    MemoryStatistic.MemInfo memInfo = MemoryStatistic.collectMemInfo();
                    int trackId = trackCounter.getAndIncrement();
                    trackId %= 100;
                    DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
                    sb.append("track").append("_").append(trackId).append(", ");
                    sb.append(name).append("_").append("onStop").append(", ");
                    sb.append(FastJsonUtils.toJsonString(memInfo));
                    AppLogger.log("memory_info", "MemoryStatistic", sb.toString());

                    if (memoryStatistic.activityRecords == null || memoryStatistic.activityRecords.isEmpty()) {
                        return;
                    }

                    // The oldest retained start sample is the baseline, so each delta is growth
                    // since that start. For example, dalvikHeapUsed 40000 then 70000 gives
                    // dalvikDelta 30000, which is compared with dalvikGrowthThreshold.
                    MemoryStatistic.ActivityRecord record = memoryStatistic.activityRecords.get(0);
                    // elapsedRealtime is monotonic, so the 30-minute spacing holds even if the
                    // wall clock changes.
                    long currentTimeMs = SystemClock.elapsedRealtime();
                    if (record != null && record.memInfo != null) {
                        int dalvikDelta = memInfo.dalvikHeapUsed - record.memInfo.dalvikHeapUsed;
                        int nativeDelta = memInfo.nativeHeapUsed - record.memInfo.nativeHeapUsed;
                        int totalPssDelta = memInfo.totalPss - record.memInfo.totalPss;
                        // Fires when either heap delta reaches its threshold and at least 1800000
                        // ms have passed since the last alarm. Because lastWarningTime starts at
                        // -1, the first alarm needs elapsedRealtime of at least 1799999.
                        if ((dalvikDelta >= memoryStatistic.dalvikGrowthThreshold || nativeDelta >= memoryStatistic.nativeGrowthThreshold) && currentTimeMs - memoryStatistic.lastWarningTime >= 1800000) {
                            // Stamped before the report is built, so the 30-minute spacing applies
                            // even if the commit or alarm below throws.
                            memoryStatistic.lastWarningTime = currentTimeMs;
                            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
                            dimensionValueSet.setValue("current_activity", memoryStatistic.currentActivity);
                            dimensionValueSet.setValue("process", memoryStatistic.processName);
                            Map<String, String> params = new HashMap();
                            int index = 0;
                            // index advances only for non-null named records, so keys run densely
                            // activity_1..activity_k, oldest first.
                            for (MemoryStatistic.ActivityRecord item : memoryStatistic.activityRecords) {
                                if (item != null && !TextUtils.isEmpty(item.activityName)) {
                                    ++index;
                                    dimensionValueSet.setValue("activity_" + index, item.activityName);
                                    params.put("activity_" + index, item.activityName);
                                }
                            }

                            MeasureValueSet valueSet = MeasureValueSet.create();
                            valueSet.setValue("dalvik_heap_size", memInfo.dalvikHeapSize);
                            valueSet.setValue("dalvik_heap_used", memInfo.dalvikHeapUsed);
                            valueSet.setValue("native_heap_size", memInfo.nativeHeapSize);
                            valueSet.setValue("native_heap_allocated", memInfo.nativeHeapUsed);
                            valueSet.setValue("dalvik_up", dalvikDelta);
                            valueSet.setValue("native_up", nativeDelta);
                            valueSet.setValue("total_pss_up", totalPssDelta);
                            // The commit carries names and sizes as dimensions and measures.
                            // params repeats the names plus five numbers as strings for the alarm.
                            TrackerManager.getInstance().commit("dingtalk_app", "activity_memory_info", dimensionValueSet, valueSet);
                            params.put("dalvik_heap_used", String.valueOf(memInfo.dalvikHeapUsed));
                            params.put("native_heap_allocated", String.valueOf(memInfo.nativeHeapUsed));
                            params.put("dalvik_up", String.valueOf(dalvikDelta));
                            params.put("native_up", String.valueOf(nativeDelta));
                            params.put("total_pss_up", String.valueOf(totalPssDelta));
                            // alarmConfig is filled on first need from SafeUtils.decrypt and then
                            // reused. If it stays empty, no alarm goes out, but the metric above
                            // is already committed.
                            if (TextUtils.isEmpty(memoryStatistic.alarmConfig)) {
                                memoryStatistic.alarmConfig = SafeUtils.decrypt("X2PVAzTKU4MmbxyHQ0PVN00/akkpVdPry/sws0e7FLb53J7qhQIrVTmQ5RpNGkueU6FZFdEdEI9o\n0ATW9Ni8+rCTYd9pblN0S6UDNTr+JDLCqutiHjk3WhBodp0UEhOY/kXcnk3dc7E9yL+/3No0z/KG\nOI5kt5OpWu6URBjdj8Uy1XyZ9FakpXPeojeUQM6t");
                            }

                            if (!TextUtils.isEmpty(memoryStatistic.alarmConfig)) {
                                AlarmReporter.sendAlarm(memoryStatistic.alarmConfig, params);
                            }
                        }
                    }

                    // Trimmed after the comparison, so the baseline just used was still the
                    // oldest. One record is removed per stop, and only when five or more are held.
                    if (memoryStatistic.activityRecords.size() >= 5) {
                        memoryStatistic.activityRecords.pollFirst();
                    }
                } catch (Throwable e) {
                    // Unlike the start task, stop failures are logged with the exception text.
                    AppLogger.log("memory_info", "MemoryStatistic", "[onStop]" + e.toString());
                }
            }
        });
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
