package com.alibaba.doraemon.impl.statistics.unify.model;

import java.util.Map;

/**
 * One finished run of a flow as the full-flow statistics keep it: its stages' times, its total time, how it
 * ended, and the flow's own result values (two dimensions, two measures) its owner may add before committing.
 */
public class FullFlowUnifyResultModel {
    public final String flowName;
    public final String version;
    public final Map<String, Long> stageCosts;
    public final long totalCost;
    public final boolean success;
    public final String errorCode;
    public String dimenRes1;
    public String dimenRes2;
    public double measureRes1;
    public double measureRes2;

    public FullFlowUnifyResultModel(String flowName, String version, Map<String, Long> stageCosts, long totalCost,
                                    boolean success, String errorCode) {
        this.flowName = flowName;
        this.version = version;
        this.stageCosts = stageCosts;
        this.totalCost = totalCost;
        this.success = success;
        this.errorCode = errorCode;
    }
}
