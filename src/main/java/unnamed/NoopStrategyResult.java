/*
 * Result of filters that defer nothing, such as the process filter; both next variants do nothing.
 */
package unnamed;

import com.alibaba.dingtalk.startup.LaunchProjectObserver;
import com.alibaba.dingtalk.startup.strategy.StrategyResult;

public final class NoopStrategyResult implements StrategyResult {
    @Override
    public final void next() {
        //空实现
    }

    @Override
    public final void next(LaunchProjectObserver observer) {
        //空实现
    }
}
