package com.alibaba.doraemon.impl.statistics.unify;

import com.alibaba.doraemon.impl.statistics.unify.model.FullFlowUnifyStatisticsModel;
import com.alibaba.doraemon.statistics.unify.FullFlowUnifyStatistics;

import java.util.HashMap;
import java.util.Map;

/**
 * The runs of the full-flow statistics, by flow type and key (a message, a picture url, ...). A
 * key may be bound to an alias, under which later steps of the same run are reported.
 */
public class FullFlowStatisticsManager {

    private static final FullFlowStatisticsManager INSTANCE = new FullFlowStatisticsManager();

    private final Map<String, FlowStatistics> runs = new HashMap<>();
    private final FullFlowUnifyStatistics committed = new FullFlowUnifyStatistics();

    public static FullFlowStatisticsManager getInstance() {
        return INSTANCE;
    }

    /** The key of a message in its conversation. */
    public static String getCombineKey(long messageId, String conversationId) {
        return conversationId + "_" + messageId;
    }

    private final java.util.Set<String> switchedOff = new java.util.HashSet<>();

    /** Sets the flow type up before its runs: whether its runs are committed (on by default). */
    public synchronized void initStatistics(String type, boolean enabled) {
        if (enabled) {
            switchedOff.remove(type);
        } else {
            switchedOff.add(type);
        }
    }

    /** The device's network type now (ConnectivityManager.TYPE_*, -1 without a connection). */
    public int getNetworkType() {
        return unnamed.DeviceUtils.getNetworkType();
    }

    /** Starts a new run of the flow type under key. */
    public synchronized FlowStatistics start(String type, String key) {
        FlowStatistics statistics = new FlowStatistics(switchedOff.contains(type) ? null : type);
        runs.put(type + "/" + key, statistics);
        return statistics;
    }

    /** The run under key; a key with no run gets one that reports nowhere. */
    public synchronized FlowStatistics getStatistics(String type, String key) {
        FlowStatistics statistics = runs.get(type + "/" + key);
        return statistics != null ? statistics : new FlowStatistics(null);
    }

    /** Later reports under alias go to the run of key. */
    public synchronized void bindAlias(String type, String key, String alias) {
        FlowStatistics statistics = runs.get(type + "/" + key);
        if (statistics != null && alias != null) {
            runs.put(type + "/" + alias, statistics);
        }
    }

    public FullFlowUnifyStatistics getCommitted() {
        return committed;
    }

    /** One run: its steps, and its end with an error. */
    public class FlowStatistics {
        private final FullFlowUnifyStatisticsModel model = new FullFlowUnifyStatisticsModel();

        FlowStatistics(String type) {
            if (type != null) {
                model.startStatistics(type, null);
            }
        }

        public FlowStatistics startStep(String step) {
            model.stage(step);
            return this;
        }

        /** The run ended well. */
        public void end() {
            model.finish(committed, true, null);
        }

        public void error(String code, String reason) {
            model.finish(committed, false, code);
        }

        public FullFlowUnifyStatisticsModel getFullFlowUnifyStatisticsModel() {
            return model;
        }
    }
}
