/*
 * Base of the unified statistics trackers: a subclass supplies business name, version and subtype,
 * startTracking opens a model with them, and endTracking or reportFailure commits it as success or
 * failure. An empty business name makes every method do nothing, and without startTracking there
 * is no model, so nothing is committed.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.unify.model.FullFlowUnifyStatisticsModel;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.statistics.unify.FullFlowUnifyStatistics;

/**
 * 统一服务化统计埋点封装
 */
public abstract class StatisticsTracker {
    private FullFlowUnifyStatisticsModel model;
    private final FullFlowUnifyStatistics statistics = (FullFlowUnifyStatistics) ((Statistics)Doraemon.getArtifact("STATISTICS")).getUnifyStatistics(1);

    StatisticsTracker() {
    }

    public final void startTracking() {
        if (TextUtils.isEmpty(getBizName())) {
            return;
        }
        model = new FullFlowUnifyStatisticsModel();
        model.startStatistics(getBizName(), getVersion());
        model.channelType = "lwp";
        model.vipFlag = VipUtils.isVip() ? "1" : "0";
        model.subType = getSubType();
    }

    public final void endTracking() {
        if (TextUtils.isEmpty(getBizName())) {
            return;
        }
        if (model != null) {
            statistics.commit(model.generalSuccessModel());
        }
    }

    /**
     * Reports with failure type "1"; stage and code go into the failed model as given.
     */
    public final void reportFailure(final String stage, final String code) {
        reportFailureWithCode("1", stage, code);
    }

    private void reportFailureWithCode(final String type, final String stage, final String code) {
        if (TextUtils.isEmpty(getBizName())) {
            return;
        }
        if (model != null) {
            statistics.commit(model.generalFailedModel(type, stage, code));
        }
    }

    abstract String getBizName();
    abstract String getVersion();
    abstract String getSubType();
}
