package owt.base.utils;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import owt.base.log.OwtLog;

/** Commits one statistic point (module, point, dimensions, measures) to the log. */
public class StatisticUtils {
    public static void commit(String module, String point, DimensionValueSet dimensions, MeasureValueSet measures) {
        OwtLog.i("StatisticUtils", module + "/" + point + " " + dimensions + " " + measures);
    }
}
