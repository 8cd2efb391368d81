package unnamed;

import com.alibaba.dingtalk.startup.lifecycle.LaunchStatusListener;

/** Once the main thread is idle after launch: tells each launch listener, then the launch tasks' listeners. */
public final class LaunchStatusIdleCallback implements Runnable {
    private final LaunchStatusManager statusManager;

    public LaunchStatusIdleCallback(LaunchStatusManager statusManager) {
        this.statusManager = statusManager;
    }

    @Override
    public void run() {
        for (LaunchStatusListener listener : statusManager.listeners) {
            if (listener != null) {
                listener.onIdle();
            }
        }
        statusManager.notifyIdle();
    }
}
