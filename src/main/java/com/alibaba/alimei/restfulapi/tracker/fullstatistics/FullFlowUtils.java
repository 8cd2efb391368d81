package com.alibaba.alimei.restfulapi.tracker.fullstatistics;

import com.alibaba.alimei.restfulapi.tracker.fullstatistics.model.AlimeiFullFlowUnifyStatisticsModel;

import unnamed.AppLogger;

/**
 * Reports a finished full-flow model: the flow, its result and its size and rate.
 */
public final class FullFlowUtils {

    private FullFlowUtils() {
    }

    public static void startStatistics(AlimeiFullFlowUnifyStatisticsModel model) {
        AppLogger.log("cmail", "FullFlowUtils", model.flowName + " " + model.reservation + " success=" + model.success
                + " errorCode=" + model.errorCode + " size=" + model.totalSize + " rate=" + model.rate);
    }
}
