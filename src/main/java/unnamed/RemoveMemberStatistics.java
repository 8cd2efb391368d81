package unnamed;

/**
 * 移除群成员的统计流程
 */
public class RemoveMemberStatistics extends SubFlowStatistics {
    private static volatile SubFlowStatistics instance;

    /**
     * Double-checked locking. The volatile field lets threads that skip the lock see a fully built
     * instance.
     */
    public static SubFlowStatistics getInstance() {
        if (instance == null) {
            synchronized (RemoveMemberStatistics.class) {
                if (instance == null) {
                    instance = new RemoveMemberStatistics();
                }
            }
        }
        return instance;
    }

    private RemoveMemberStatistics() {
    }

    @Override
    protected final String getModelName() {
        return "im_remove_member";
    }

    @Override
    protected final String getBizType() {
        // Same string as the model name. Every shared statistics call from the base class is keyed
        // by it.
        return "im_remove_member";
    }

    @Override
    protected final String getVersion() {
        return "1.0";
    }
}
