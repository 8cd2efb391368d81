package com.alibaba.doraemon.statistics.unify;

import com.alibaba.doraemon.impl.statistics.unify.model.FullFlowUnifyResultModel;
import com.alibaba.doraemon.impl.statistics.unify.model.FullFlowUnifyStatisticsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Full-flow statistics: each finished or failed run of a flow, with the time of each stage,
 * kept in memory.
 */
public class FullFlowUnifyStatistics {
    private final List<FullFlowUnifyResultModel> runs = new ArrayList<>();
    private final Map<String, FullFlowUnifyStatisticsModel> models = new HashMap<>();

    /** Starts a new run of the flow bizType; sub flows and the commit below refer to it. */
    public synchronized void startStatistics(String bizType, String version) {
        getUnifyStatisticsModel(bizType).startStatistics(bizType, version);
    }

    public synchronized FullFlowUnifyStatisticsModel getUnifyStatisticsModel(String bizType) {
        FullFlowUnifyStatisticsModel model = models.get(bizType);
        if (model == null) {
            model = new FullFlowUnifyStatisticsModel();
            models.put(bizType, model);
        }
        return model;
    }

    public void startSubFlowStatistics(String bizType, String subFlowName) {
        getUnifyStatisticsModel(bizType).stage(subFlowName + "_start");
    }

    public void endSubFlowStatistics(String bizType, String subFlowName) {
        getUnifyStatisticsModel(bizType).stage(subFlowName);
    }

    public void commitFailed(String bizType, String subFlowName, String errorCode, String errorMsg) {
        getUnifyStatisticsModel(bizType).finish(this, false, subFlowName + ":" + errorCode);
    }

    public void commitSuccess(String bizType) {
        getUnifyStatisticsModel(bizType).finish(this, true, null);
    }

    public synchronized void commit(String flowName, String version, Map<String, Long> stageCosts,
            long totalCost, boolean success, String errorCode) {
        runs.add(new FullFlowUnifyResultModel(flowName, version, stageCosts, totalCost, success, errorCode));
    }

    /** Keeps a run its model made (generalSuccessModel, generalFailedModel); none (null) keeps nothing. */
    public synchronized void commit(FullFlowUnifyResultModel run) {
        if (run != null) {
            runs.add(run);
        }
    }

    public synchronized List<FullFlowUnifyResultModel> getRuns() {
        return new ArrayList<>(runs);
    }
}
