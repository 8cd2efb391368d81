package unnamed;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.dingtalk.startup.monitor.ILaunchAnalysis;

/**
 * The launch analysis that DDLaunchContext registers over the launch manager: a launch still running
 * LaunchBootstrap.timeoutMs after it began logs the projects that have not reported their trace yet and
 * the main thread's stack.
 */
public final class LaunchManagerTask implements ILaunchAnalysis {
    private final LaunchManager launchManager;
    private final Application application;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable longCost = new Runnable() {
        @Override
        public void run() {
            StringBuilder builder = new StringBuilder(application.getPackageName()).append(" launch takes longer than ")
                    .append(LaunchBootstrap.timeoutMs).append("ms; projects not finished:");
            ContextAwareTask[] projects = {launchManager.platformCollector, launchManager.businessCollector,
                    launchManager.attachProjectGroup, launchManager.onCreateCollector, launchManager.deviceInfo,
                    launchManager.sdkInfo, launchManager.launchTaskRunner};
            for (ContextAwareTask project : projects) {
                if (project.taskContext == null) {
                    builder.append(' ').append(project.getProjectName());
                }
            }
            LaunchRegistry.getLogger().e("launch", LaunchAnalysisProvider.appendMainStack(builder).toString());
        }
    };

    public LaunchManagerTask(LaunchManager launchManager, Application application) {
        this.launchManager = launchManager;
        this.application = application;
    }

    @Override
    public void monitorLongCost() {
        handler.removeCallbacks(longCost);
        handler.postDelayed(longCost, LaunchBootstrap.timeoutMs);
    }

    @Override
    public void cancelMonitorLongCost() {
        handler.removeCallbacks(longCost);
    }
}
