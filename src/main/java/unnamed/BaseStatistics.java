package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.statistics.unify.FullFlowUnifyStatistics;

/**
 * A flow reported to the full-flow statistics under its biz type; nothing is reported until a
 * subclass sets enabled.
 */
public abstract class BaseStatistics {
    protected boolean enabled;

    protected abstract String getModelName();

    protected abstract String getBizType();

    protected abstract String getVersion();

    protected FullFlowUnifyStatistics getStatistics() {
        return (FullFlowUnifyStatistics) ((Statistics) Doraemon.getArtifact("STATISTICS")).getUnifyStatistics(1);
    }
}
