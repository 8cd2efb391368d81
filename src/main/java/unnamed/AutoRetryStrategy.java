/*
 * Turns automatic retry on with at most three retries, which BaseRetryTask spaces 1, 5 and 10
 * minutes apart.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.onecircle.scheduler.RetryStrategy;

public final class AutoRetryStrategy implements RetryStrategy {
    @Override
    public boolean needAutoRetry() {
        return true;
    }

    @Override
    public int getMaxRetryCount() {
        return 3;
    }
}
