/*
 * Singleton keyed flow statistics for group management. Each key is also stored as the model's
 * subType, so every management action is tracked under its own model.
 */
package unnamed;

import com.alibaba.doraemon.impl.statistics.unify.model.FullFlowUnifyStatisticsModel;

public class GroupManageStatistics extends FlowStatisticsBase {

    private static volatile GroupManageStatistics instance;

    public static GroupManageStatistics getInstance() {
        if (instance == null) {
            synchronized (GroupManageStatistics.class) {
                if (instance == null) {
                    instance = new GroupManageStatistics();
                }
            }
        }
        return instance;
    }

    private GroupManageStatistics() {
    }

    @Override
    public final void startStatistics(String key) {
        super.startStatistics(key);
        // Reads the model back after the base start and tags it with the raw key. A null or empty
        // key is stored under "def" but gets the null or empty value as its subType.
        FullFlowUnifyStatisticsModel model = getModel(key);
        if(null != model){
            model.subType = key;
        }
    }

    @Override
    protected final String getModelName() {
        return "im_group_manage";
    }

    @Override
    protected final String getBizType() {
        return "im_group_manage";
    }

    @Override
    protected final String getVersion() {
        return "1.0";
    }
}
