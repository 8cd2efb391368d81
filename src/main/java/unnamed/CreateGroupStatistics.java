/*
 * Lazily created singleton of the sub-flow statistics for group creation. It reports with model
 * name and bizType "im_create_group" and version "1.0", and all flow calls come from
 * SubFlowStatistics.
 */
package unnamed;

/**
 * 建群的统计流程
 */
public class CreateGroupStatistics extends SubFlowStatistics {
    private static volatile SubFlowStatistics instance;

    /**
     * Double-checked locking on the volatile field, so concurrent first calls create only one
     * instance.
     */
    public static SubFlowStatistics getInstance() {
        if (instance == null) {
            synchronized (CreateGroupStatistics.class) {
                if (instance == null) {
                    instance = new CreateGroupStatistics();
                }
            }
        }
        return instance;
    }

    private CreateGroupStatistics() {
    }

    @Override
    protected final String getModelName() {
        return "im_create_group";
    }

    @Override
    protected final String getBizType() {
        return "im_create_group";
    }

    @Override
    protected final String getVersion() {
        return "1.0";
    }
}
