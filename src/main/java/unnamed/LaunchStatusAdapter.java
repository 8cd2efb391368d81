/*
 * Gives every LaunchStatusListener callback an empty default body, so subclasses override only
 * what they need.
 */
package unnamed;

import com.alibaba.dingtalk.startup.lifecycle.LaunchStatusListener;

public abstract class LaunchStatusAdapter implements LaunchStatusListener {

    @Override
    public void onLaunchBegin() {}

    @Override
    public void onHomeShow() {}

    @Override
    public void onLaunchFinish() {}

    /**
     * This hook and onLaunchTasksDone are not in the listener interface. LaunchStatusManager
     * delivers them only to listeners that extend this class.
     */
    public void onAfterFirstActivity() {
        // empty method body
    }

    public void onLaunchTasksDone() {}

    @Override
    public void onIdle() {}
}
