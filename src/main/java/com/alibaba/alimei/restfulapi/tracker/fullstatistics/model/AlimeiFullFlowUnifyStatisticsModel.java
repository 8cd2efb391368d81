package com.alibaba.alimei.restfulapi.tracker.fullstatistics.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One flow timed end to end in numbered sub-flows, each with its own cost and result.
 */
public class AlimeiFullFlowUnifyStatisticsModel {

    public String flowName;
    public String version;
    public String reservation;
    public String channelType;
    public long totalSize;
    public long transferSize;
    public double rate;
    public boolean success;
    public String failedStep;
    public String errorCode;
    public long startTime;
    public long cost;

    private final Map<String, SubFlowStatisticsModel> subSteps = new HashMap<String, SubFlowStatisticsModel>();

    public static class SubFlowStatisticsModel {
        public long startTime;
        public long cost;
        /** "Y" when the sub-flow ended well, "N" when it failed. */
        public String result;
    }

    public void startStatistics(String flowName, String version) {
        this.flowName = flowName;
        this.version = version;
        this.startTime = System.currentTimeMillis();
    }

    public void startSubFlow(String step) {
        SubFlowStatisticsModel sub = new SubFlowStatisticsModel();
        sub.startTime = System.currentTimeMillis();
        subSteps.put(step, sub);
    }

    public void endSubFlow(String step, String result) {
        SubFlowStatisticsModel sub = subSteps.get(step);
        if (sub != null) {
            sub.cost = System.currentTimeMillis() - sub.startTime;
            sub.result = result;
        }
    }

    public SubFlowStatisticsModel getSubStep(String step) {
        return subSteps.get(step);
    }

    public void generalFailedModel(String step, String errorCode, String retryCount) {
        this.success = false;
        this.failedStep = step;
        this.errorCode = errorCode;
        this.cost = System.currentTimeMillis() - startTime;
    }

    public void generalSuccessModel() {
        this.success = true;
        this.cost = System.currentTimeMillis() - startTime;
    }
}
