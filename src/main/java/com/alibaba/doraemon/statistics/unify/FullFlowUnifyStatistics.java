package com.alibaba.doraemon.statistics.unify;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Full-flow statistics: each finished or failed run of a flow, with the time of each stage,
 * kept in memory.
 */
public class FullFlowUnifyStatistics {
    private final List<Object[]> runs = new ArrayList<>();

    public synchronized void commit(String flowName, String version, Map<String, Long> stageCosts,
            long totalCost, boolean success, String errorCode) {
        runs.add(new Object[]{flowName, version, stageCosts, totalCost, success, errorCode});
    }

    public synchronized List<Object[]> getRuns() {
        return new ArrayList<>(runs);
    }
}
