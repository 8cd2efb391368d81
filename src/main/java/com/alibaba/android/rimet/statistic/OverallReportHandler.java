/*
 * Handler that, on message 1, sends one periodic memory report from the worker thread. Each report
 * samples the background state, memory and process status, commits runtime_memory_info with
 * period_unit naming the elapsed period, and logs the raw samples. It then advances
 * memoryStatistic.periodIndex and calls scheduleNextReport. That call posts the next message 1,
 * which chains reports until the ten periods in MemoryStatistic are used up.
 */
package com.alibaba.android.rimet.statistic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import unnamed.ActivityUtils2;
import unnamed.AppLogger;
import unnamed.DeviceCompatConfig;
import unnamed.FastJsonUtils;
import unnamed.TrackerManager;

public final class OverallReportHandler extends Handler {
    final MemoryStatistic memoryStatistic;

    public OverallReportHandler(MemoryStatistic statistic, Looper looper) {
        super(looper);
        this.memoryStatistic = statistic;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what 1, the code posted by scheduleNextReport, starts a report.
        if (msg.what == 1) {
            ActivityUtils2.getThread("MemoryStatistic")
                    .start("reportOverallMemory", new Runnable() {
                        @Override
                        public void run() {
                            // The body runs once: the return after scheduling ends the loop.
                            while (true) {
                                try {
                                    boolean background = MemoryStatistic.isAppInBackground();
                                    MemoryStatistic.MemInfo memInfo = MemoryStatistic.collectMemInfo();
                                    MemoryStatistic.ProcessStatus status = MemoryStatistic.readProcessStatus();
                                    DimensionValueSet dimensionValueSet = DimensionValueSet.create();
                                    // Guarded, so a report at an out-of-range index still commits,
                                    // just without period_unit.
                                    if (memoryStatistic.periodIndex < MemoryStatistic.PERIOD_LABELS.length) {
                                        // The label is read before periodIndex is advanced, so
                                        // index 0 is tagged "1 min", matching the first 60000 ms
                                        // delay.
                                        dimensionValueSet.setValue("period_unit", MemoryStatistic.PERIOD_LABELS[memoryStatistic.periodIndex]);
                                    }
                                    dimensionValueSet.setValue("version", "4");
                                    dimensionValueSet.setValue("process", memoryStatistic.processName);
                                    dimensionValueSet.setValue("process_id", memoryStatistic.processIdTag);
                                    dimensionValueSet.setValue("launch_mode", String.valueOf(memoryStatistic.launchMode));
                                    dimensionValueSet.setValue("opt_type", (memoryStatistic.launchModeSupported ? MemoryStatistic.OptType.LAUNCH_MODE_SUPPORT : MemoryStatistic.OptType.NONE).value());
                                    dimensionValueSet.setValue("background", background ? "1" : "0");
                                    dimensionValueSet.setValue("trace_hash", DoraemonSwitch.isEnableMapCategory() ? "1" : "0");
                                    dimensionValueSet.setValue("top_fd_reason", status.topFdReason);
                                    dimensionValueSet.setValue("is_64_bit", Boolean.toString(ActivityUtils2.is64Bit()));
                                    dimensionValueSet.setValue("kill_self", DeviceCompatConfig.isKillSelfEnabled()?"1":"0");

                                    MeasureValueSet valueSet = MeasureValueSet.create();
                                    valueSet.setValue("dalvik_heap_size", memInfo.dalvikHeapSize);
                                    valueSet.setValue("dalvik_heap_used", memInfo.dalvikHeapUsed);
                                    valueSet.setValue("native_heap_size", memInfo.nativeHeapSize);
                                    valueSet.setValue("native_heap_allocated", memInfo.nativeHeapUsed);
                                    valueSet.setValue("max_memory", memInfo.dalvikMaxMemory);
                                    // Rounded to two decimals, and 0 when max is unknown. For
                                    // example, used 460 and max 512 gives 0.8984, then
                                    // round(89.84) = 90, so the ratio is 0.9.
                                    valueSet.setValue("dalvik_heap_ratio", memInfo.dalvikMaxMemory <= 0 ? 0.0D : (double)Math.round((double) memInfo.dalvikHeapUsed * 1.0D / (double)memInfo.dalvikMaxMemory * 100.0D) / 100.0D);
                                    valueSet.setValue("total_pss", memInfo.totalPss);
                                    valueSet.setValue("dalvik_pss", memInfo.dalvikPss);
                                    valueSet.setValue("native_pss", memInfo.nativePss);
                                    if (memInfo.isSummaryValid) {
                                        if (memInfo.graphicsSize > 0) {
                                            valueSet.setValue("graphics", memInfo.graphicsSize);
                                        }
                                        valueSet.setValue("s_java_heap", memInfo.javaHeap);
                                        valueSet.setValue("s_native_heap", memInfo.nativeHeap);
                                        valueSet.setValue("s_code", memInfo.code);
                                        valueSet.setValue("s_stack", memInfo.stack);
                                        valueSet.setValue("s_priv_other", memInfo.privateOther);
                                        valueSet.setValue("s_system", memInfo.system);
                                        valueSet.setValue("s_total_swap", memInfo.totalSwap);
                                    }
                                    valueSet.setValue("vm_peak_size", status.vmPeakSize);
                                    valueSet.setValue("vm_size", status.vmSize);
                                    valueSet.setValue("vm_rss", status.vmRSS);
                                    // Same two-decimal rounding, e.g. nativeHeapUsed 150 with
                                    // vmRSS 400 gives 0.38. The ratio is 0 when vmRSS could not be
                                    // read.
                                    if (status.vmRSS > 0L) {
                                        double nativeHeapRatio = (double)memInfo.nativeHeapUsed * 1.0D / (double)status.vmRSS;
                                        valueSet.setValue("native_heap_ratio", (double)Math.round(nativeHeapRatio * 100.0D) / 100.0D);
                                    } else {
                                        valueSet.setValue("native_heap_ratio", 0.0D);
                                    }
                                    valueSet.setValue("thread_count", status.threadCount);
                                    valueSet.setValue("fd_size", status.fdSize);
                                    TrackerManager.getInstance()
                                            .commit("dingtalk_app", "runtime_memory_info", dimensionValueSet, valueSet);
                                    DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
                                    sb.append("[Overall]").append(FastJsonUtils.toJsonString(memInfo)).append(", ").append(FastJsonUtils.toJsonString(status));
                                    AppLogger.log("memory_info", "MemoryStatistic", sb.toString());
                                } catch (Throwable e) {
                                    AppLogger.log("memory_info", "MemoryStatistic", CommonUtils.getStackMsg(e));
                                }

                                // Advanced outside the try, so a failed report still moves to the
                                // next period and keeps the chain going.
                                ++memoryStatistic.periodIndex;
                                memoryStatistic.scheduleNextReport();
                                return;
                            }
                        }
                    });
        }
    }
}
