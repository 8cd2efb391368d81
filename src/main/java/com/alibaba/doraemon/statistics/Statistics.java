package com.alibaba.doraemon.statistics;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

/**
 * The statistics artifact: monitor points are registered, then records committed to them.
 */
public interface Statistics {
    String STATISTICS_ARTIFACT = "STATISTICS";

    void register(String module, String point, DimensionSet dimensions, MeasureSet measures);

    void commit(String module, String point, DimensionValueSet dimensions, MeasureValueSet measures);

    Object getUnifyStatistics(int type);

    void startDurationStatistics(String module, String point, String measure);

    void startOffLineDurationStatistics(String point);
}
