package com.alibaba.alimei.restfulapi.tracker;

import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;

import unnamed.TrackerManager;

/**
 * Commits one RPC's dimensions and measures to the app's statistics.
 */
public final class RpcTrackerWriter {

    private RpcTrackerWriter() {
    }

    public static void commit(String module, String point, Map<String, String> dimensions, Map<String, Double> measures) {
        DimensionValueSet dimensionValues = DimensionValueSet.create();
        for (Map.Entry<String, String> entry : dimensions.entrySet()) {
            dimensionValues.setValue(entry.getKey(), entry.getValue());
        }
        MeasureValueSet measureValues = MeasureValueSet.create();
        for (Map.Entry<String, Double> entry : measures.entrySet()) {
            measureValues.setValue(entry.getKey(), entry.getValue());
        }
        TrackerManager.getStatistics().commit(module, point, dimensionValues, measureValues);
    }
}
