package unnamed;

import com.alibaba.doraemon.impl.statistics.unify.model.FullFlowUnifyStatisticsModel;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.statistics.unify.FullFlowUnifyStatistics;
import com.alibaba.wukong.WKListener;
import com.alibaba.wukong.WKManager;

/**
 * Follows one launch as a full flow: the long connection coming up is a stage, and the flow ends
 * when the app first goes to the background (a connection never made ends it as failed).
 */
public class LaunchStatisticListener implements WKListener, WKManager.ConnectionListener, APPStateListener {
    private static final LaunchStatisticListener INSTANCE = new LaunchStatisticListener();

    public Object unifyStatistics;
    public FullFlowUnifyStatisticsModel statisticsModel;
    private volatile boolean connected;

    public static LaunchStatisticListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        if (connected) {
            this.connected = true;
            FullFlowUnifyStatisticsModel model = statisticsModel;
            if (model != null) {
                model.stage("lwp_connected");
            }
        }
    }

    @Override
    public void onEnterForeground() {
    }

    @Override
    public void onEnterBackground() {
        FullFlowUnifyStatisticsModel model = statisticsModel;
        if (model != null && unifyStatistics instanceof FullFlowUnifyStatistics) {
            model.finish((FullFlowUnifyStatistics) unifyStatistics, connected, connected ? null : "not_connected");
        }
    }
}
