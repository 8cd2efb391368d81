/*
 * A process-wide singleton that samples memory and reports it through three paths.
 * componentCallbacks reports low_memory_info on onLowMemory or a severe onTrimMemory.
 * reportMemoryWarning commits memory_warning only when classifyOomReason finds a limit near.
 * scheduleNextReport posts message 1 to handler, which OverallReportHandler turns into one
 * periodic report. collectMemInfo gathers heap, PSS and device sizes, and readProcessStatus reads
 * /proc status and fd counts; every report uses both. Fields such as periodIndex, activityRecords,
 * currentActivity and lastWarningTime are shared with ActivityLifecycleTracker, MemoryWarningTask
 * and OverallReportHandler.
 */
package com.alibaba.android.rimet.statistic;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.MemoryUtil;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.util.LinkedList;

import unnamed.ActivityUtils2;
import unnamed.AppContextHolder3;
import unnamed.AppLogger;
import unnamed.DeviceCompatConfig;
import unnamed.FastJsonUtils;
import unnamed.FdReasonUtils;
import unnamed.LauncherGrayUtil;
import unnamed.TrackerManager;

public final class MemoryStatistic {
    /**
     * Read once at class load and used for the /proc/<pid>/status path and getProcessMemoryInfo.
     */
    private static final int myPid = android.os.Process.myPid();
    /**
     * Parallel to scheduleDelaysMs: label i names the cumulative delay at index i and becomes the
     * period_unit of that report.
     */
    static final String[] PERIOD_LABELS = {"1 min", "2 min", "5 min", "10 min", "15 min", "30 min", "1 hour", "2 hour", "3 hour", "5 hour"};
    /**
     * Offsets from the first scheduling, not gaps. scheduleNextReport posts the difference between
     * neighbours.
     */
    private static final int[] scheduleDelaysMs = {
            60000,  // 1 min
            120000,  // 2 min
            300000,  // 5 min
            600000,  // 10 min
            900000,  // 15 min
            1800000, // 30 min
            3600000, // 1 hour
            7200000, // 2 hour
            10800000, // 3 hour
            18000000, // 5 hour
    };
    /**
     * Created eagerly, so the constructor's flag reads run when the class initializes.
     */
    private static final MemoryStatistic sInstance = new MemoryStatistic();
    public Context context;
    public final boolean debugEnabled;
    public final boolean sampleEnabled;
    /**
     * Index of the next periodic report. OverallReportHandler advances it after each report, and
     * scheduling stops once it reaches 10.
     */
    int periodIndex = 0;
    /**
     * Compared with the growth in dalvikHeapUsed and nativeHeapUsed between the oldest activity
     * record and an onStop sample.
     */
    public int dalvikGrowthThreshold;
    public int nativeGrowthThreshold;
    public String processName;
    public int launchMode;
    public String processIdTag;
    public boolean launchModeSupported = false;
    public Handler handler;
    /**
     * Oldest first. When null, no records are kept and no growth alarms are raised.
     */
    public LinkedList<ActivityRecord> activityRecords;
    /**
     * elapsedRealtime in ms of the last growth alarm, or -1 if none has been sent yet.
     */
    long lastWarningTime = -1;
    String alarmConfig;
    /**
     * Bound to this instance, so the tracker reads and writes the fields here.
     */
    public Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleTracker(this);
    public ComponentCallbacks2 componentCallbacks = new ComponentCallbacks2() {
        public final void onLowMemory() {
            // onLowMemory is reported with level "100", above the two trim levels handled below.
            reportLowMemory("100");
        }

        public final void onConfigurationChanged(Configuration newConfig) {
        }

        public final void onTrimMemory(int level) {
            // Only these two trim levels are reported, as "80" for COMPLETE and "60" for MODERATE.
            // Other levels do nothing.
            if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE
                    || level == ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
                this.reportLowMemory(level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE ? "80" : "60");
            }
        }

        private void reportLowMemory(final String level) {
            // The low-memory report runs on the worker thread. There is no catch here, so a throw
            // ends just this task.
            ActivityUtils2.getThread("MemoryStatistic")
                    .start("reportLowMemory", new Runnable() {
                        @Override
                        public void run() {
                            MemInfo memInfo = MemoryStatistic.collectMemInfo();
                            ProcessStatus status = MemoryStatistic.readProcessStatus();
                            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
                            // The reason is classified from the same two samples that are
                            // reported, so the oom_reason dimension matches the measures.
                            int oomReason = MemoryStatistic.classifyOomReason(memInfo, status);
                            dimensionValueSet.setValue("version", "4");
                            dimensionValueSet.setValue("process", processName);
                            dimensionValueSet.setValue("process_id", processIdTag);
                            dimensionValueSet.setValue("launch_mode", String.valueOf(launchMode));
                            dimensionValueSet.setValue("opt_type", (launchModeSupported ? OptType.LAUNCH_MODE_SUPPORT : OptType.NONE).value());
                            dimensionValueSet.setValue("trim_memory_level", level);
                            dimensionValueSet.setValue("current_activity", currentActivity);
                            dimensionValueSet.setValue("oom_reason", reasonName(oomReason));
                            dimensionValueSet.setValue("background", isAppInBackground() ? "1" : "0");
                            dimensionValueSet.setValue("device_low_memory", memInfo.isDeviceLowMemory ? "1" : "0");
                            dimensionValueSet.setValue("top_fd_reason", status.topFdReason);
                            dimensionValueSet.setValue("is_64_bit", Boolean.toString(ActivityUtils2.is64Bit()));
                            dimensionValueSet.setValue("kill_self", DeviceCompatConfig.isKillSelfEnabled()?"1":"0");

                            MeasureValueSet valueSet = MeasureValueSet.create();
                            valueSet.setValue("dalvik_heap_max_size", memInfo.dalvikMaxMemory);
                            valueSet.setValue("dalvik_heap_size", memInfo.dalvikHeapSize);
                            valueSet.setValue("dalvik_heap_used", memInfo.dalvikHeapUsed);
                            valueSet.setValue("vm_rss", status.vmRSS);
                            valueSet.setValue("native_heap_size", memInfo.nativeHeapSize);
                            valueSet.setValue("native_heap_allocated", memInfo.nativeHeapUsed);
                            valueSet.setValue("max_memory", memInfo.dalvikMaxMemory);
                            valueSet.setValue("total_pss", memInfo.totalPss);
                            valueSet.setValue("dalvik_pss", memInfo.dalvikPss);
                            valueSet.setValue("native_pss", memInfo.nativePss);
                            // Summary measures are sent only when collectMemInfo could read them
                            // (API 23+). graphics is also left out when it is 0.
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
                            valueSet.setValue("thread_count", status.threadCount);
                            valueSet.setValue("fd_size", status.fdSize);

                            TrackerManager.getInstance().commit("dingtalk_app", "low_memory_info", dimensionValueSet, valueSet);
                            
                            DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
                            sb.append("[onTrimMemory]memInfo: ").append("activity: ").append(currentActivity);
                            // The log line holds the raw sample and status as JSON, which keeps
                            // fields the metric does not carry.
                            sb.append(", level: ").append(level).append(", ").append(", reason: ").append(oomReason).append(", ").append(FastJsonUtils.toJsonString(memInfo)).append(", ").append(FastJsonUtils.toJsonString(status));
                            AppLogger.log("memory_info", "MemoryStatistic", sb.toString());
                        }
                    });
        }
    };
    /**
     * The runnable that MemoryWarningTask removes and reposts on the main handler. It is null
     * until assigned.
     */
    public Runnable checkRunnable = null;
    /**
     * Written by the lifecycle tracker and read by the low-memory and growth reports.
     */
    String currentActivity;

    private MemoryStatistic() {
        this.debugEnabled = LauncherGrayUtil.isReportRuntimeMemoryEnabled();
        this.sampleEnabled = LauncherGrayUtil.isReportActMemInfoEnabled();
    }

    public static MemoryStatistic getInstance() {
        return sInstance;
    }

    /**
     * Does nothing without a handler or after the last period. Otherwise it posts the gap to the
     * next offset: index 0 waits 60000, index 1 waits 60000, index 2 waits 180000, so reports land
     * at 1, 2, 5 min and so on.
     */
    public final void scheduleNextReport() {
        if (this.handler != null && this.periodIndex < scheduleDelaysMs.length) {
            Message msg = Message.obtain();
            // what 1 is the only message OverallReportHandler acts on.
            msg.what = 1;
            this.handler.sendMessageDelayed(msg, this.periodIndex == 0 ? scheduleDelaysMs[this.periodIndex] : (scheduleDelaysMs[this.periodIndex] - scheduleDelaysMs[this.periodIndex - 1]));
        }
    }

    /**
     * Returns false without committing when no risk is found, and also when anything in the report
     * throws. It returns true only after the commit, and MemoryWarningTask uses that result to
     * pick its next interval.
     */
    final boolean reportMemoryWarning() {
        MemInfo memInfo = MemoryStatistic.collectMemInfo();
        ProcessStatus status = MemoryStatistic.readProcessStatus();
        int oomReason = MemoryStatistic.classifyOomReason(memInfo, status);
        if (oomReason == -1) {
            return false;
        }
        try {
            DimensionValueSet dimensionValueSet = DimensionValueSet.create();
            // Any Throwable from this lookup or the report below is logged with its stack trace
            // and yields false.
            LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
            Activity activity = lifecycleMonitor.getForegroundTopActivity();
            dimensionValueSet.setValue("version", "4");
            // current_activity is set only when a foreground top activity exists.
            if (activity != null) {
                dimensionValueSet.setValue("current_activity", activity.getClass().getName());
            }
            dimensionValueSet.setValue("process", processName);
            dimensionValueSet.setValue("oom_reason", reasonName(oomReason));
            dimensionValueSet.setValue("background", lifecycleMonitor.isBackground() ? "1" : "0");
            dimensionValueSet.setValue("device_low_memory", memInfo.isDeviceLowMemory ? "1" : "0");
            dimensionValueSet.setValue("top_fd_reason", status.topFdReason);
            dimensionValueSet.setValue("kill_self", DeviceCompatConfig.isKillSelfEnabled()?"1":"0");

            MeasureValueSet valueSet = MeasureValueSet.create();
            valueSet.setValue("dalvik_heap_max_size", memInfo.dalvikMaxMemory);
            valueSet.setValue("dalvik_heap_used", memInfo.dalvikHeapUsed);
            valueSet.setValue("vm_rss", status.vmRSS);
            valueSet.setValue("native_heap_allocated", memInfo.nativeHeapUsed);
            valueSet.setValue("total_pss", memInfo.totalPss);
            valueSet.setValue("dalvik_pss", memInfo.dalvikPss);
            valueSet.setValue("native_pss", memInfo.nativePss);
            // graphics is added whenever it is positive, whether or not the summary was read,
            // since it stays 0 otherwise.
            if (memInfo.graphicsSize > 0) {
                valueSet.setValue("graphics", memInfo.graphicsSize);
            }
            valueSet.setValue("vm_peak_size", status.vmPeakSize);
            valueSet.setValue("vm_size", status.vmSize);
            valueSet.setValue("thread_count", status.threadCount);
            valueSet.setValue("fd_size", status.fdSize);

            TrackerManager.getInstance().commit("dingtalk_app", "memory_warning", dimensionValueSet, valueSet);
            DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
            sb.append("[MemWarning]memInfo: ").append(", reason: ").append(oomReason).append(", ").append(FastJsonUtils.toJsonString(memInfo)).append(", ").append(FastJsonUtils.toJsonString(status));
            AppLogger.log("memory_info", "MemoryStatistic", sb.toString());
            return true;
        } catch (Throwable e) {
            AppLogger.log("memory_info", "MemoryStatistic", CommonUtils.getStackMsg(e));
            return false;
        }
    }

    // Returns an OOM risk code (see reasonName), or -1 when no limit is close.
    private static int classifyOomReason(MemInfo memInfo, ProcessStatus status) {
        // vmSize is in MB, so dividing by 1024 gives GB. The checks run in order and the first
        // match wins. For example, on 32-bit, VmSize 3700000 kB gives 3613 MB, which is 3.53 GB,
        // so the result is 1 even if other limits are also near.
        float vmSizeMb = (float) status.vmSize / 1024;
        if (!ActivityUtils2.is64Bit() && vmSizeMb >= 3.5f) {
            return 1;
        }
        // The same 1000 threshold at which countOpenFds works out topFdReason, so a reason-2
        // report carries a real fd reason.
        if (status.fdSize >= 1000) {
            return 2;
        }
        // The >0 guard avoids dividing by zero when maxMemory was never read and kept its default
        // of 0.
        if (memInfo.dalvikMaxMemory > 0 && ((float) memInfo.dalvikHeapUsed / memInfo.dalvikMaxMemory) > 0.9f) {
            return 3;
        }
        // Native pressure counts only when the device also reports low memory, not from the ratio
        // alone.
        if (status.vmRSS > 0 && ((float) memInfo.nativeHeapSize / status.vmRSS) > 0.7f && memInfo.isDeviceLowMemory) {
            return 4;
        }
        if (status.threadCount > 500) {
            return 5;
        }
        return -1;
    }

    /**
     * One shared set holding every dimension and measure name that the commits in these classes
     * set, including activity_1 to activity_5 for the growth alarm.
     */
    public static void defineMetrics(DimensionSet dimensionSet, MeasureSet measureSet) {
        dimensionSet.addDimension("version");
        dimensionSet.addDimension("process");
        dimensionSet.addDimension("process_id");
        dimensionSet.addDimension("launch_mode");
        dimensionSet.addDimension("opt_type");
        dimensionSet.addDimension("period_unit");
        dimensionSet.addDimension("background");
        dimensionSet.addDimension("current_activity");
        dimensionSet.addDimension("trace_hash");
        dimensionSet.addDimension("activity_1");
        dimensionSet.addDimension("activity_2");
        dimensionSet.addDimension("activity_3");
        dimensionSet.addDimension("activity_4");
        dimensionSet.addDimension("activity_5");
        dimensionSet.addDimension("trim_memory_level");
        dimensionSet.addDimension("oom_reason");
        dimensionSet.addDimension("top_fd_reason");
        dimensionSet.addDimension("device_low_memory");
        dimensionSet.addDimension("is_64_bit");
        dimensionSet.addDimension("kill_self");

        measureSet.addMeasure("dalvik_heap_max_size");
        measureSet.addMeasure("dalvik_heap_used");
        measureSet.addMeasure("dalvik_heap_size");
        measureSet.addMeasure("vm_rss");
        measureSet.addMeasure("native_heap_allocated");
        measureSet.addMeasure("native_heap_size");
        measureSet.addMeasure("total_pss");
        measureSet.addMeasure("dalvik_pss");
        measureSet.addMeasure("native_pss");
        measureSet.addMeasure("graphics");
        measureSet.addMeasure("s_total_swap");
        measureSet.addMeasure("s_code");
        measureSet.addMeasure("s_java_heap");
        measureSet.addMeasure("s_native_heap");
        measureSet.addMeasure("s_stack");
        measureSet.addMeasure("s_priv_other");
        measureSet.addMeasure("s_system");
        measureSet.addMeasure("dalvik_heap_ratio");
        measureSet.addMeasure("native_heap_ratio");
        measureSet.addMeasure("vm_peak_size");
        measureSet.addMeasure("vm_size");
        measureSet.addMeasure("thread_count");
        measureSet.addMeasure("fd_size");
        measureSet.addMeasure("max_memory");
        measureSet.addMeasure("dalvik_up");
        measureSet.addMeasure("native_up");
        measureSet.addMeasure("total_pss_up");
    }

    /**
     * Never returns null. Any field whose line is missing, or that follows a read or parse
     * failure, keeps its default of 0 or "none".
     */
    static ProcessStatus readProcessStatus() {
        ProcessStatus status = new ProcessStatus();
        FDInfo fdInfo = countOpenFds();
        if (fdInfo != null) {
            status.fdSize = fdInfo.fdSize;
            status.topFdReason = fdInfo.topFdReason;
        }
        BufferedReader bufferedReader = null;
        try {
            // Lines look like "VmSize:   123456 kB". Splitting on whitespace gives the number at
            // index 1.
            bufferedReader = new BufferedReader(new FileReader(new File("/proc/" + MemoryStatistic.myPid + "/status")));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                if (TextUtils.isEmpty(line)) {
                    continue;
                }
                if (line.startsWith("VmSize") && line.contains("kB")) {
                    String[] split2 = line.split("\\s+");
                    if (split2.length <= 1) {
                        continue;
                    }
                    // kB shifted right by 10 gives MB, e.g. 3700000 kB becomes 3613.
                    status.vmSize = Long.parseLong(split2[1]) >> 10;
                    continue;
                }
                if (line.startsWith("VmRSS") && line.contains("kB")) {
                    String[] split2 = line.split("\\s+");
                    if (split2.length <= 1) {
                        continue;
                    }
                    status.vmRSS = Long.parseLong(split2[1]) >> 10;
                    continue;
                }
                if (line.startsWith("Threads")) {
                    String[] split2 = line.split("\\s+");
                    if (split2.length <= 1) {
                        continue;
                    }
                    // Threads is a plain count, so it is parsed without a unit shift.
                    status.threadCount = Integer.parseInt(split2[1]);
                    continue;
                }
                if (line.startsWith("VmPeak")) {
                    String[] split2 = line.split("\\s+");
                    if (split2.length <= 1) {
                        continue;
                    }
                    // Like VmSize, VmPeak is converted from kB to MB.
                    status.vmPeakSize = Long.parseLong(split2[1]) >> 10;
                }
            }
        } catch (Throwable e) {
            // A parse failure stops reading, but the values parsed before it are kept.
            Log.e("MemoryStatistic", "readMemContent: " + e.getMessage());
        } finally {
            // Runs on both success and failure, and tolerates the reader still being null if the
            // file could not be opened.
            closeQuietly(bufferedReader);
        }
        return status;
    }

    private static Debug.MemoryInfo readMemoryInfo() {
        Debug.MemoryInfo memoryInfo = null;
        try {
            // Above API 28, Debug.getMemoryInfo reads the current process directly. Older versions
            // ask ActivityManager for this pid. Either way it returns null on failure.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                memoryInfo = new Debug.MemoryInfo();
                Debug.getMemoryInfo(memoryInfo);
            } else {
                ActivityManager am = (ActivityManager) AppContextHolder3.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
                if (am != null) {
                    Debug.MemoryInfo[] arrayOfMemoryInfo = am.getProcessMemoryInfo(new int[]{myPid});
                    if (arrayOfMemoryInfo != null && arrayOfMemoryInfo.length > 0)
                        memoryInfo = arrayOfMemoryInfo[0];
                }
            }
        } catch (Throwable e) {
            Log.e("MemoryStatistic", "getRealTimeStatus: " + e.getMessage());
        }
        return memoryInfo;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
            Log.e("MemoryStatistic", "closeQuietly: " + e.getMessage());
        }
    }

    /**
     * Never returns null. If a step throws, it and every later field keep their defaults (0 or
     * false) and the stack is logged.
     */
    static MemInfo collectMemInfo() {
        MemInfo memInfo = new MemInfo();
        try {
            long[] heapDalvik = MemoryUtil.getHeapDalvik();
            // Both heap arrays are read as {size, used} and shifted right by 10.
            memInfo.dalvikHeapSize = (int) (heapDalvik[0] >> 10);
            memInfo.dalvikHeapUsed = (int) (heapDalvik[1] >> 10);

            long[] heapNative = MemoryUtil.getHeapNative();
            memInfo.nativeHeapSize = (int) (heapNative[0] >> 10);
            memInfo.nativeHeapUsed = (int) (heapNative[1] >> 10);

            // maxMemory is in bytes, so shifting right by 20 gives MB, e.g. 536870912 becomes 512.
            memInfo.dalvikMaxMemory = (int) (Runtime.getRuntime().maxMemory() >> 20);

            Debug.MemoryInfo debugInfo = MemoryStatistic.readMemoryInfo();
            if (debugInfo != null) {
                // PSS values are in kB, so shifting right by 10 gives MB, e.g. 204800 becomes 200.
                memInfo.totalPss = debugInfo.getTotalPss() >> 10;
                memInfo.dalvikPss = debugInfo.dalvikPss >> 10;
                memInfo.nativePss = debugInfo.nativePss >> 10;
                // getMemoryStat exists from API 23, and its summary values are kB strings
                // converted to MB.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    memInfo.isSummaryValid = true;
                    memInfo.graphicsSize = Integer.parseInt(debugInfo.getMemoryStat("summary.graphics")) >> 10;
                    memInfo.javaHeap = Integer.parseInt(debugInfo.getMemoryStat("summary.java-heap")) >> 10;
                    memInfo.nativeHeap = Integer.parseInt(debugInfo.getMemoryStat("summary.native-heap")) >> 10;
                    memInfo.code = Integer.parseInt(debugInfo.getMemoryStat("summary.code")) >> 10;
                    memInfo.stack = Integer.parseInt(debugInfo.getMemoryStat("summary.stack")) >> 10;
                    memInfo.privateOther = Integer.parseInt(debugInfo.getMemoryStat("summary.private-other")) >> 10;
                    memInfo.system = Integer.parseInt(debugInfo.getMemoryStat("summary.system")) >> 10;
                    memInfo.totalSwap = Integer.parseInt(debugInfo.getMemoryStat("summary.total-swap")) >> 10;
                }
            }

            ActivityManager manager = (ActivityManager) AppContextHolder3.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
            boolean isLowMemory = false;
            if (manager != null) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                manager.getMemoryInfo(memoryInfo);
                isLowMemory = memoryInfo.lowMemory;
            }
            // The device low-memory flag from ActivityManager. It stays false when no service is
            // available.
            memInfo.isDeviceLowMemory = isLowMemory;
        } catch (Throwable e) {
            AppLogger.log("memory_info", "MemoryStatistic", CommonUtils.getStackMsg(e));
        }
        return memInfo;
    }

    private static FDInfo countOpenFds() {
        try {
            // Counts the entries in this process's fd directory. A null listing counts as 0.
            File[] fds = new File("/proc/" + android.os.Process.myPid() + "/fd").listFiles();
            FDInfo fdInfo = new FDInfo();
            fdInfo.fdSize = fds == null ? 0 : fds.length;
            // topFdReason is worked out only at 1000 or more fds. Below that it stays "none".
            if (fdInfo.fdSize >= 1000) {
                fdInfo.topFdReason = FdReasonUtils.getTopFdReason(fds);
            }
            return fdInfo;
        } catch (Throwable e) {
            AppLogger.log("memory_info", "MemoryStatistic", "[getFdOpenSize] exception");
        }
        // On failure it returns null, and readProcessStatus then keeps fdSize 0 and topFdReason
        // "none".
        return null;
    }

    static boolean isAppInBackground() {
        LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        if (lifecycleMonitor != null) {
            return lifecycleMonitor.isBackground();
        }
        // With no lifecycle monitor the app is treated as foreground.
        return false;
    }

    /**
     * Maps the codes from classifyOomReason. -1, meaning no risk, falls to "none".
     */
    public static String reasonName(int reason) {
        switch (reason) {
            case 0:
                return "unknown";
            case 1:
                return "vmsize";
            case 2:
                return "fd";
            case 3:
                return "javaHeap";
            case 4:
                return "nativeHeap";
            case 5:
                return "thread";
            default:
                return "none";
        }
    }

    enum OptType {
        LAUNCH_MODE_SUPPORT("launch_mode_support"), NONE("none");
        private String type;

        OptType(String _type) {
            this.type = _type;
        }

        public final String value() {
            return this.type;
        }
    }

    /**
     * topFdReason defaults to "none" so it can always be sent as a dimension.
     */
    static class FDInfo {
        public int fdSize;
        public String topFdReason;
        private FDInfo() {
            topFdReason = "none";
        }
    }

    /**
     * Sizes are in MB, converted from the kB values in /proc status.
     */
    static class ProcessStatus {
        public long vmSize;
        public long vmRSS;
        public int threadCount;
        public long vmPeakSize;
        public int fdSize;
        public String topFdReason;
        private ProcessStatus() {
            topFdReason = "none";
        }
    }

    /**
     * dalvikMaxMemory, the PSS fields and the summary fields are in MB. The heap fields are
     * shifted by 10 from MemoryUtil's values.
     */
    static class MemInfo {
        public int dalvikHeapSize;
        public int dalvikHeapUsed;
        public int nativeHeapSize;
        public int nativeHeapUsed;
        public int dalvikMaxMemory;

        public int totalPss;
        public int dalvikPss;
        public int nativePss;
        public boolean isDeviceLowMemory = false;

        public int graphicsSize;
        public int totalSwap;
        public int code;
        public int javaHeap;
        public int nativeHeap;
        public int stack;
        public int privateOther;
        public int system;
        public boolean isSummaryValid = false;

        private MemInfo() {
        }
    }

    /**
     * Pairs an activity name with the memory sample taken on its start, and serves as the baseline
     * for the growth check.
     */
    static final class ActivityRecord {
        public String activityName;
        public MemInfo memInfo;
    }
}
