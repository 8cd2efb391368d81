/*
 * Holds back foreground-only tasks until the first activity has been shown. next registers a
 * one-shot listener that builds and starts the deferred graph and then unregisters itself; the
 * observer passed in is not used.
 */
package unnamed;

import com.alibaba.dingtalk.startup.LaunchProjectObserver;

public final class ForegroundStrategyResult extends BaseStrategyResult {
    @Override
    public final void next(LaunchProjectObserver observer) {
        LaunchStatusManager.getInstance().addListener(new LaunchStatusAdapter() {
            @Override
            public final void onAfterFirstActivity() {
                super.onAfterFirstActivity();
                //启动第一屏就调用下一级
                ForegroundStrategyResult.super.proceed();
                LaunchStatusManager.getInstance().removeListener(this);
            }
        });
    }
}
