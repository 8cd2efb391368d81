/*
 * Samples process memory every 10 seconds and reports growth to app monitoring under
 * "album"/"album_memory". memoryCheckTask runs on the main handler, reposts itself while stopped
 * is false, and does each read on a new worker thread. The first sample becomes the baseline. A
 * later sample is merged into the running maximum and reported as "type_process" only when its
 * vmRSS exceeds both 500 and 1.5 times the baseline. MemoryStopReporter sends a final "type_stop"
 * report through the same merge and report path. The static block registers the dimension and
 * measure names that report fills in.
 */
package unnamed;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.utils.MemoryUtil;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public final class MemoryStatistic {
    /**
     * Static, so shared by all instances; it is sent as the "activity_uuid" dimension as is, even
     * when null.
     */
    public static String activityUuid;
    /**
     * Running per-field maximum of reported samples; null until the first merge.
     */
    volatile MemoryUtil.ProcessStatus maxStatus;
    public Runnable memoryCheckTask = new Runnable() {

        public final void run() {
            // Setting stopped ends the loop: the next pending run sees it and does not repost.
            if (!MemoryStatistic.this.stopped) {
                // Reposting happens before the read is started, so a slow read does not delay the
                // 10-second schedule; each tick starts its own thread.
                MainHandler3.getHandler().postDelayed(this, 10000);
                ActivityUtils2.newThread("MemoryStatistic", 1).start(new Runnable() {

                    public final void run() {
                        MemoryUtil.ProcessStatus readProcessStatus = MemoryUtil.readProcessStatus();
                        if (readProcessStatus != null) {
                            // The first non-null sample only sets the baseline and is never
                            // reported. For example, with a baseline vmRSS of 400, a sample of 650
                            // is reported (650 > 500 and 650 > 600), while 580 is not (580 is not
                            // above 600).
                            if (MemoryStatistic.this.startStatus == null) {
                                MemoryStatistic.this.startStatus = readProcessStatus;
                            } else if (readProcessStatus.vmRSS > 500 && readProcessStatus.vmRSS > MemoryStatistic.this.startStatus.vmRSS * 1.5f) {
                                // Report once resident memory exceeds 1.5 times the first sample
                                MemoryStatistic.this.mergeMaxStatus(readProcessStatus);
                                MemoryStatistic.this.report(readProcessStatus, "type_process");
                            }
                        }
                    }
                });
            }
        }
    };
    /**
     * Read by the check task on each tick.
     */
    public volatile boolean stopped;
    volatile MemoryUtil.ProcessStatus startStatus;

    static {
        // Registration runs once when the class is loaded, before any commit from report. A
        // registration failure is only printed.
        DimensionSet dimensionSet = DimensionSet.create();
        dimensionSet.addDimension("bit_64");
        dimensionSet.addDimension("album_opt");
        dimensionSet.addDimension("activity_uuid");
        dimensionSet.addDimension("type_statistic");
        MeasureSet measureSet = MeasureSet.create();
        measureSet.addMeasure("start_vm_rss");
        measureSet.addMeasure("start_fd_size");
        measureSet.addMeasure("start_thread_count");
        measureSet.addMeasure("start_vm_size");
        measureSet.addMeasure("start_vm_peak_size");
        measureSet.addMeasure("vm_rss");
        measureSet.addMeasure("fd_size");
        measureSet.addMeasure("thread_count");
        measureSet.addMeasure("vm_size");
        measureSet.addMeasure("vm_peak_size");
        measureSet.addMeasure("max_vm_rss");
        measureSet.addMeasure("max_fd_size");
        measureSet.addMeasure("max_thread_count");
        measureSet.addMeasure("max_vm_size");
        measureSet.addMeasure("max_vm_peak_size");
        measureSet.addMeasure("vm_rss_increase");
        measureSet.addMeasure("vm_peak_size_increase");
        try {
            TrackerManager.getStatistics().register("album", "album_memory", dimensionSet, measureSet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized because sampling workers and MemoryStopReporter may merge at the same time. A
     * fresh maxStatus is created even when the input is null, and each of the five fields keeps
     * the larger value.
     */
    final synchronized void mergeMaxStatus(MemoryUtil.ProcessStatus processStatus) {
        if (this.maxStatus == null) {
            this.maxStatus = new MemoryUtil.ProcessStatus();
        }
        if (processStatus != null) {
            this.maxStatus.fdSize = Math.max(this.maxStatus.fdSize, processStatus.fdSize);
            this.maxStatus.vmRSS = Math.max(this.maxStatus.vmRSS, processStatus.vmRSS);
            this.maxStatus.threadCount = Math.max(this.maxStatus.threadCount, processStatus.threadCount);
            this.maxStatus.vmPeakSize = Math.max(this.maxStatus.vmPeakSize, processStatus.vmPeakSize);
            this.maxStatus.vmSize = Math.max(this.maxStatus.vmSize, processStatus.vmSize);
        }
    }

    void report(MemoryUtil.ProcessStatus processStatus, String str) {
        Statistics statistics = TrackerManager.getStatistics();
        // Nothing is sent when there is no sample or no Statistics instance.
        if (processStatus != null && statistics != null) {
            DimensionValueSet dimensionValues = DimensionValueSet.create();
            dimensionValues.setValue("type_statistic", str);
            dimensionValues.setValue("bit_64", String.valueOf(AbiUtil.is64Bit()));
            dimensionValues.setValue("album_opt", String.valueOf(DoraemonSwitch.isAlbumImageLoadOpt()));
            dimensionValues.setValue("activity_uuid", activityUuid);
            MeasureValueSet measureValues = MeasureValueSet.create();
            // Start measures are filled only once a baseline exists.
            if (this.startStatus != null) {
                measureValues.setValue("start_vm_rss", this.startStatus.vmRSS);
                measureValues.setValue("start_fd_size", this.startStatus.fdSize);
                measureValues.setValue("start_thread_count", this.startStatus.threadCount);
                measureValues.setValue("start_vm_size", this.startStatus.vmSize);
                measureValues.setValue("start_vm_peak_size", this.startStatus.vmPeakSize);
            }
            if (processStatus != null) {
                measureValues.setValue("vm_rss", processStatus.vmRSS);
                measureValues.setValue("fd_size", processStatus.fdSize);
                measureValues.setValue("thread_count", processStatus.threadCount);
                measureValues.setValue("vm_size", processStatus.vmSize);
                measureValues.setValue("vm_peak_size", processStatus.vmPeakSize);
            }
            // Max measures are filled only after at least one merge.
            if (this.maxStatus != null) {
                measureValues.setValue("max_vm_rss", this.maxStatus.vmRSS);
                measureValues.setValue("max_fd_size", this.maxStatus.fdSize);
                measureValues.setValue("max_thread_count", this.maxStatus.threadCount);
                measureValues.setValue("max_vm_size", this.maxStatus.vmSize);
                measureValues.setValue("max_vm_peak_size", this.maxStatus.vmPeakSize);
            }
            // Increases are the maximum minus the baseline. For example, start vmRSS 400 and max
            // vmRSS 700 give vm_rss_increase 300.
            if (!(this.maxStatus == null || this.startStatus == null)) {
                measureValues.setValue("vm_rss_increase", this.maxStatus.vmRSS - this.startStatus.vmRSS);
                measureValues.setValue("vm_peak_size_increase", this.maxStatus.vmPeakSize - this.startStatus.vmPeakSize);
            }
            try {
                // A commit failure is printed and otherwise ignored.
                statistics.commit("album", "album_memory", dimensionValues, measureValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
