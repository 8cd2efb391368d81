/*
 * A Runnable that calls onIdle on every non-null listener held by the given LaunchStatusManager.
 * Because it iterates the copy-on-write list, listeners may unregister themselves during the call.
 */
package unnamed;

import com.alibaba.dingtalk.startup.lifecycle.LaunchStatusListener;

public final class LaunchStatusNotifier implements Runnable {
    private final LaunchStatusManager manager;

    public LaunchStatusNotifier(LaunchStatusManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        for (LaunchStatusListener listener : manager.listeners) {
            if (listener != null) {
                listener.onIdle();
            }
        }
    }
}
