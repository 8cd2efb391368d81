package unnamed;

import android.os.SystemClock;

import com.alibaba.doraemon.statistics.unify.FullFlowUnifyStatistics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One run of a flow: started, its stages begun and ended, then finished or failed, which commits
 * the stage times to the full-flow statistics.
 */
public class UnifyStatRecord {
    public String[] stages;
    private final FullFlowUnifyStatistics statistics;
    private final String flowName;
    private final String version;
    private final Map<String, Long> stageStarts = new LinkedHashMap<>();
    private final Map<String, Long> stageCosts = new LinkedHashMap<>();
    private long startTime;

    public UnifyStatRecord(FullFlowUnifyStatistics statistics, String flowName, String version) {
        this.statistics = statistics;
        this.flowName = flowName;
        this.version = version;
    }

    public synchronized void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public synchronized void beginStage(String stage) {
        stageStarts.put(stage, SystemClock.elapsedRealtime());
    }

    /** Ends a begun stage; a stage not begun is ignored. */
    public synchronized void endStage(String stage) {
        Long begin = stageStarts.remove(stage);
        if (begin != null) {
            stageCosts.put(stage, SystemClock.elapsedRealtime() - begin);
        }
    }

    public synchronized void finish() {
        commit(true, null);
    }

    public synchronized void fail(String errorCode) {
        commit(false, errorCode);
    }

    private void commit(boolean success, String errorCode) {
        if (statistics != null) {
            statistics.commit(flowName, version, new LinkedHashMap<>(stageCosts),
                    SystemClock.elapsedRealtime() - startTime, success, errorCode);
        }
    }
}
