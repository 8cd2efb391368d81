/*
 * Takes one last process memory reading, merges it into MemoryStatistic's running maximum, and
 * reports it tagged "type_stop". The merge comes first so the report's max and increase values
 * include this reading.
 */
package unnamed;

import com.alibaba.doraemon.utils.MemoryUtil;

public final class MemoryStopReporter implements Runnable {
    final MemoryStatistic memoryStatistic;

    public MemoryStopReporter(MemoryStatistic memoryStatistic) {
        this.memoryStatistic = memoryStatistic;
    }

    @Override
    public final void run() {
        MemoryUtil.ProcessStatus readProcessStatus = MemoryUtil.readProcessStatus();
        memoryStatistic.mergeMaxStatus(readProcessStatus);
        memoryStatistic.report(readProcessStatus, "type_stop");
    }
}
