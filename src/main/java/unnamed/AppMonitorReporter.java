package unnamed;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

/** Commits one statistic of a monitor point of a module to the app monitor. */
public final class AppMonitorReporter {
    private AppMonitorReporter() {
    }

    public static void commit(String module, String monitorPoint, DimensionValueSet dimensions, MeasureValueSet measures) {
        AppMonitor.Stat.commit(module, monitorPoint, dimensions, measures);
    }
}
