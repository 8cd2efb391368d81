/*
 * Turns automatic retry off, so BaseRetryTask ends on its first failure; handleFailure never reads
 * the count.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.onecircle.scheduler.RetryStrategy;

public final class NoRetryStrategy implements RetryStrategy {
    @Override
    public boolean needAutoRetry() {
        return false;
    }

    @Override
    public int getMaxRetryCount() {
        return 3;
    }
}
