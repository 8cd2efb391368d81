package com.alibaba.doraemon.statistics;

import android.os.SystemClock;

import com.alibaba.doraemon.statistics.unify.FullFlowUnifyStatistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Statistics kept in memory: registered points, committed records and started durations.
 */
public class StatisticsImpl implements Statistics {
    private final Map<String, Object[]> points = new HashMap<>();
    private final List<Object[]> records = new ArrayList<>();
    private final Map<String, Long> durations = new HashMap<>();
    private final Map<Integer, Object> unify = new HashMap<>();

    @Override
    public synchronized void register(String module, String point, DimensionSet dimensions, MeasureSet measures) {
        points.put(module + "/" + point, new Object[]{dimensions, measures});
    }

    @Override
    public synchronized void commit(String module, String point, DimensionValueSet dimensions, MeasureValueSet measures) {
        records.add(new Object[]{module, point, dimensions, measures});
    }

    public synchronized List<Object[]> getRecords() {
        return new ArrayList<>(records);
    }

    @Override
    public synchronized Object getUnifyStatistics(int type) {
        Object statistics = unify.get(type);
        if (statistics == null) {
            statistics = new FullFlowUnifyStatistics();
            unify.put(type, statistics);
        }
        return statistics;
    }

    @Override
    public synchronized void startDurationStatistics(String module, String point, String measure) {
        durations.put(module + "/" + point + "/" + measure, SystemClock.elapsedRealtime());
    }

    @Override
    public synchronized void startOffLineDurationStatistics(String point) {
        durations.put(point, SystemClock.elapsedRealtime());
    }
}
