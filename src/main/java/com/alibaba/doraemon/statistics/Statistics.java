package com.alibaba.doraemon.statistics;

import android.app.Activity;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;

/**
 * The "STATISTICS" artifact: page visits, custom events, rates, counts and durations.
 */
public interface Statistics {

    void skipPage(Activity activity);

    void leavePage(Activity activity, String pageName, Map<String, String> properties);

    void customEvent(String module, String event, Map<String, String> params);

    void commitRateSuccess(String module, String point);

    void commitRateFail(String module, String point, String errorCode, String errorMsg);

    void commitCountEvent(String module, String point, double value);

    void register(String module, String point, DimensionSet dimensions, MeasureSet measures);

    void commit(String module, String point, DimensionValueSet dimensionValues, MeasureValueSet measureValues);

    void endDurationStatistics(String module, String point, String measure);

    void endOffLineDurationStatistics(String point);

    void endOffLineSubDurationStatistics(String point, String subPoint);

    void startDurationStatistics(String module, String point, String measure);

    void startOffLineDurationStatistics(String point);

    /** The unify statistics of the given type (1: full-flow). */
    Object getUnifyStatistics(int type);

    void ctrlClicked(String control, Map<String, String> params);

    void commitCountEvent(String module, String point, String arg, double value);
    /** Registers a point that has measures only. */
    default void register(String module, String point, MeasureSet measures) {
        register(module, point, null, measures);
    }

    /** Registers the point; detail commits are kept the same way as any other. */
    default void register(String module, String point, DimensionSet dimensions, MeasureSet measures, boolean commitDetail) {
        register(module, point, dimensions, measures);
    }
}
