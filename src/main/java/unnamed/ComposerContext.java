package unnamed;

import com.alibaba.android.dingtalk.feedscore.onecircle.scheduler.RetryStrategy;
import com.alibaba.android.dingtalk.feedscore.onecircle.service.IFeedRpcService;

/**
 * What the post composer's tasks share: the dispatcher they are queued on, the feed service that
 * publishes a post, the retry strategy of a failed send and the key of the signed-in account.
 */
public final class ComposerContext {
    private final TaskDispatcher taskDispatcher = new TaskDispatcher();
    private final IFeedRpcService feedRpcService = new FeedRpcService();
    private final RetryStrategy retryStrategy = new AutoRetryStrategy();

    public TaskDispatcher getTaskDispatcher() {
        return taskDispatcher;
    }

    public IFeedRpcService getFeedRpcService() {
        return feedRpcService;
    }

    public RetryStrategy getRetryStrategy() {
        return retryStrategy;
    }

    public String getAccountKey() {
        return AccountEnv.getAccountKey();
    }
}
