/*
 * Holds back tasks that need a login until the launch tasks are done. next registers a one-shot
 * listener that builds and starts their graph and then unregisters itself; the observer is not
 * used.
 */
package unnamed;

import com.alibaba.dingtalk.startup.LaunchProjectObserver;

public final class LoginWaitStrategyResult extends BaseStrategyResult {
    @Override
    public final void next(LaunchProjectObserver observer) {
        LaunchStatusManager.getInstance().addListener(new LaunchStatusAdapter() {
            @Override
            public final void onLaunchTasksDone() {
                super.onLaunchTasksDone();
                //收到回调后调用下一级
                LoginWaitStrategyResult.super.proceed();
                LaunchStatusManager.getInstance().removeListener(this);
            }
        });
    }
}
