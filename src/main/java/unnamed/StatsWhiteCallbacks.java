package unnamed;

import com.alibaba.doraemon.stats.StatsWhiteCallback;

/** The traffic of posts being sent is the person's own doing, so it is let through in the background. */
public final class StatsWhiteCallbacks implements StatsWhiteCallback {
    private static final StatsWhiteCallbacks INSTANCE = new StatsWhiteCallbacks();

    public static StatsWhiteCallbacks getInstance() {
        return INSTANCE;
    }

    /** While a post is being sent (its task has not ended); else other traffic is not taken for theirs. */
    @Override
    public boolean isWhiteStats() {
        for (PostTask task : ComposeTaskManager.getInstance().getPostTaskManager().taskByPost.values()) {
            if (!task.isEnd()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getWhiteStatsTag() {
        return "CirclePostSending";
    }

    /** Sending goes on whatever the network. */
    @Override
    public boolean isValid(com.alibaba.doraemon.stats.NetworkStatusMonitor.NetworkStatus status) {
        return true;
    }

}
