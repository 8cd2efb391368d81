/*
 * Lazily created singleton of the sub-flow statistics for adding group members. It reports with
 * model name and bizType "im_add_member" and version "1.0", and all flow calls come from
 * SubFlowStatistics.
 */
package unnamed;

/**
 * 增加群成员的统计流程
 */
public class AddMemberStatistics extends SubFlowStatistics {
    private static volatile SubFlowStatistics instance;

    /**
     * Double-checked locking on the volatile field, so concurrent first calls create only one
     * instance.
     */
    public static SubFlowStatistics getInstance() {
        if (instance == null) {
            synchronized (AddMemberStatistics.class) {
                if (instance == null) {
                    instance = new AddMemberStatistics();
                }
            }
        }
        return instance;
    }

    private AddMemberStatistics() {
    }

    @Override
    protected final String getModelName() {
        return "im_add_member";
    }

    @Override
    protected final String getBizType() {
        return "im_add_member";
    }

    @Override
    protected final String getVersion() {
        return "1.0";
    }
}
