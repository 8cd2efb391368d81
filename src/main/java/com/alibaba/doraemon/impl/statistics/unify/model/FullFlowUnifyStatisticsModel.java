package com.alibaba.doraemon.impl.statistics.unify.model;

import android.os.SystemClock;

import com.alibaba.doraemon.statistics.unify.FullFlowUnifyStatistics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One run of a flow: its start, the time each stage was reached, and its end, committed to the
 * full-flow statistics.
 */
public class FullFlowUnifyStatisticsModel {
    /** The kind of the flow's subject (e.g. which picture a load is of). */
    public String subType;
    /** The flow's biz type and version, as the flow that keeps the model names them. */
    public String bizType;
    public String version;
    /** The channel the flow's requests go over (e.g. "lwp"). */
    public String channelType;
    /** "1" when the person is a VIP, "0" otherwise. */
    public String vipFlag;
    private String flowName;
    private long startTime;
    private final Map<String, Long> stageCosts = new LinkedHashMap<>();
    private boolean finished;

    public synchronized void startStatistics(String flowName, String version) {
        this.flowName = flowName;
        this.version = version;
        this.startTime = SystemClock.elapsedRealtime();
        this.stageCosts.clear();
        this.finished = false;
    }

    /** The first time a stage is reached counts; later ones are ignored. */
    public synchronized void stage(String stage) {
        if (!finished && startTime > 0 && !stageCosts.containsKey(stage)) {
            stageCosts.put(stage, SystemClock.elapsedRealtime() - startTime);
        }
    }

    public synchronized void finish(FullFlowUnifyStatistics statistics, boolean success, String errorCode) {
        if (finished || startTime == 0 || statistics == null) {
            return;
        }
        finished = true;
        statistics.commit(flowName, version, new LinkedHashMap<>(stageCosts), SystemClock.elapsedRealtime() - startTime, success, errorCode);
    }

    /** A sub flow of the run starts ("name_start" reached). */
    public void startSubFlow(String subFlowName) {
        stage(subFlowName + "_start");
    }

    /** A sub flow of the run ends with the result given ("Y": done), kept as its stage "name_result". */
    public void endSubFlow(String subFlowName, String result) {
        stage(subFlowName + "_" + result);
    }

    /** Forgets the run, so that it can start again. */
    public synchronized void clear() {
        startTime = 0;
        stageCosts.clear();
        finished = false;
    }

    /** The run ended well, as the statistics keep it. */
    public synchronized FullFlowUnifyResultModel generalSuccessModel() {
        return run(true, null);
    }

    /** The run failed (in the sub flow given, if any) with the error given, as the statistics keep it. */
    public synchronized FullFlowUnifyResultModel generalFailedModel(String subFlowName, String errorCode, String errorMsg) {
        return run(false, subFlowName == null ? errorCode : subFlowName + ":" + errorCode);
    }

    private FullFlowUnifyResultModel run(boolean success, String errorCode) {
        finished = true;
        return new FullFlowUnifyResultModel(flowName, version, new LinkedHashMap<>(stageCosts),
                SystemClock.elapsedRealtime() - startTime, success, errorCode);
    }
}
