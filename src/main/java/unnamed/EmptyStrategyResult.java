/*
 * Result used when there is nothing left to launch; both next variants do nothing.
 */
package unnamed;

import com.alibaba.dingtalk.startup.LaunchProjectObserver;
import com.alibaba.dingtalk.startup.strategy.StrategyResult;

public final class EmptyStrategyResult implements StrategyResult {
    @Override
    public final void next() {
        //空实现
    }

    @Override
    public final void next(LaunchProjectObserver observer) {
        //空实现
    }
}
