/*
 * Runs deferred home work whenever the whole app goes to the background. onCreate registers one
 * app-state listener with the lifecycle monitor, and onDestroy unregisters it and clears the
 * field, so a later onCreate registers again; the listener on background runs the primary tasks,
 * then the secondary tasks, both with the shared application context.
 */
package unnamed;

import android.os.Bundle;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

/**
 * 首页所有的后台行为，应该都在这里处理
 *
 */
@RegisterPlugin("home_backgroundTask_lifecycle")
public class HomeBackgroundTaskPlugin extends HomeLifecycleBase {

    /**
     * Non-null exactly while a listener is registered; the null check in onCreate stops a second
     * registration.
     */
    private APPStateListener appStateListener;


    @Override
    public String getTAG() {
        return "HomeBackgroundTaskPlugin";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (appStateListener == null) {
            appStateListener = new APPStateListener() {
                @Override
                public void onEnterForeground() {

                }

                @Override
                public void onEnterBackground() {
                    // The primary tasks are started before the secondary tasks on each background
                    // switch.
                    BackgroundHelper.getInstance().runPrimaryTask(AppContextHolder3.getInstance().getContext());
                    BackgroundHelper.getInstance().runSecondaryTask(AppContextHolder3.getInstance().getContext());
                }
            };
            ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).registerAppStateListener(appStateListener);
        }
    }

    @Override
    public void onDestroy() {
        if (appStateListener != null) {
            ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).unregisterAppStateListener(
                    appStateListener);
            // Clearing the field lets a later onCreate register a fresh listener.
            appStateListener = null;
        }
    }

}
