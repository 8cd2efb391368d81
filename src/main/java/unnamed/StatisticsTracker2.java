package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.unify.model.FullFlowUnifyStatisticsModel;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.statistics.unify.FullFlowUnifyStatistics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The full-flow statistics of runs known by an id: a run begins, is marked, and is committed once as a
 * success or a failure to the unify statistics ("STATISTICS" artifact).
 */
public final class StatisticsTracker2 {
    private static final StatisticsTracker2 INSTANCE = new StatisticsTracker2();
    private final Map<String, FullFlowUnifyStatisticsModel> runs = new ConcurrentHashMap<>();
    private final AtomicLong sequence = new AtomicLong();

    public static StatisticsTracker2 getInstance() {
        return INSTANCE;
    }

    /** A new id of a run of the flow type: the type, '#', a number of its own. */
    public String genStatisticId(String type) {
        return type + "#" + sequence.incrementAndGet() + "_";
    }

    public void begin(String id) {
        FullFlowUnifyStatisticsModel model = new FullFlowUnifyStatisticsModel();
        model.startStatistics(id.substring(0, Math.max(0, id.indexOf('#'))), "1.0");
        runs.put(id, model);
    }

    /** What the run is of (an image, a video). */
    public void markExtra(String id, String extra) {
        FullFlowUnifyStatisticsModel model = runs.get(id);
        if (model != null) {
            model.subType = extra;
        }
    }

    public void commitSuccess(String id) {
        FullFlowUnifyStatisticsModel model = runs.remove(id);
        if (model != null) {
            statistics().commit(model.generalSuccessModel());
        }
    }

    public void commitFailed(String id, String code, String message) {
        FullFlowUnifyStatisticsModel model = runs.remove(id);
        if (model != null) {
            statistics().commit(model.generalFailedModel(null, code, message));
        }
    }

    private static FullFlowUnifyStatistics statistics() {
        return (FullFlowUnifyStatistics) ((Statistics) Doraemon.getArtifact("STATISTICS")).getUnifyStatistics(1);
    }
}
