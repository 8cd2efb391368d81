/*
 * Builds, once per process, two full-flow statistics trackers: a keyed session under flow name
 * "tele_voip_incoming" with four stages and a single record under "tele_voip_calling" with three
 * stages. Both share the unify statistics object returned by getUnifyStatistics(1) on the
 * "STATISTICS" artifact. The holder's instance is shared by all callers.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.statistics.unify.FullFlowUnifyStatistics;

public final class StatisticsRegistry {
    public UnifyStatSession incomingSession;
    public UnifyStatRecord callingRecord;

    public static final class FourLevelConfig {
        public static final String[] STAGES = {"1", "2", "3", "4"};
    }

    private StatisticsRegistry() {
        FullFlowUnifyStatistics fullFlowUnifyStatistics = (FullFlowUnifyStatistics) ((Statistics) Doraemon.getArtifact("STATISTICS")).getUnifyStatistics(1);
        this.incomingSession = new UnifyStatSession(fullFlowUnifyStatistics, "tele_voip_incoming", "1.0");
        // Every record the session starts copies this array, so each incoming flow enters stage
        // "1" as soon as it starts.
        this.incomingSession.stages = FourLevelConfig.STAGES;
        this.callingRecord = new UnifyStatRecord(fullFlowUnifyStatistics, "tele_voip_calling", "1.0");
        this.callingRecord.stages = ThreeLevelConfig.STAGES;
    }

    public static final class InstanceHolder {
        /**
         * Created on first use of InstanceHolder, through the package-private byte constructor
         * that delegates to the private one.
         */
        private static final StatisticsRegistry INSTANCE = new StatisticsRegistry((byte) 0);

        private InstanceHolder() {
        }

        public static StatisticsRegistry getInstance() {
            return INSTANCE;
        }
    }

    public static final class ThreeLevelConfig {
        public static final String[] STAGES = {"1", "2", "3"};
    }

    StatisticsRegistry(byte b) {
        this();
    }
}
