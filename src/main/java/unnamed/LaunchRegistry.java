/*
 * Holds the launch framework's shared state in static fields: the Application, the process list,
 * the scheduler, the strategy, the logger, the reporter, the feature switch, the launch analysis
 * and the login status. Bootstrap code calls the setters, and the rest of the framework reads the
 * getters. The getters for the logger, the switch, the analysis and the login status build a
 * fallback on first use when nothing was set. The getters for the scheduler, the strategy and the
 * reporter return null until they are set.
 */
package unnamed;

import android.app.Application;

import com.alibaba.dingtalk.startup.ab.ISwitch;
import com.alibaba.dingtalk.startup.log.ILogger;
import com.alibaba.dingtalk.startup.loginstatus.ILoginStatus;
import com.alibaba.dingtalk.startup.monitor.ILaunchAnalysis;
import com.alibaba.dingtalk.startup.monitor.ILaunchReporter;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.dingtalk.startup.scheduler.ILaunchTaskScheduler;
import com.alibaba.dingtalk.startup.strategy.ILaunchTaskStrategy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LaunchRegistry {

    private static Application application;
    /**
     * A copy-on-write list, so iterating it while processes are being added from another thread
     * sees a stable snapshot.
     */
    public static List<Process> processes = new CopyOnWriteArrayList<>();
    private static ILaunchTaskScheduler taskScheduler;
    private static ILaunchTaskStrategy taskStrategy;
    private static ILogger logger;
    private static ILaunchReporter reporter;
    private static ISwitch switchProvider;
    private static ILaunchAnalysis launchAnalysis;
    public static ILoginStatus loginStatus;

    static {
        // Process.MAIN is always first in the list. Later additions go after it.
        processes.add(Process.MAIN);
    }

    /**
     * Read by LaunchBootstrap.init to decide whether the completion listener is registered.
     * Nothing shown here sets it.
     */
    public static boolean launchStarted;
    
    public static void setApplication(Application application) {
        LaunchRegistry.application = application;
    }

    public static Application getApplication() {
        return application;
    }

    public static List<Process> getProcesses() {
        return processes;
    }

    /**
     * Appends in the given order without removing duplicates. Adding a process twice lists it
     * twice.
     */
    public static void addProcesses(List<Process> addedProcesses) {
        processes.addAll(addedProcesses);
    }

    /**
     * Returns null until setTaskScheduler is called.
     */
    public static ILaunchTaskScheduler getTaskScheduler() {
        return taskScheduler;
    }

    public static void setTaskScheduler(ILaunchTaskScheduler taskScheduler) {
        LaunchRegistry.taskScheduler = taskScheduler;
    }

    /**
     * Returns null until set. LaunchTaskManager.launch calls build on it directly, so a strategy
     * must be installed before any launch.
     */
    public static ILaunchTaskStrategy getTaskStrategy() {
        return taskStrategy;
    }

    public static void setTaskStrategy(ILaunchTaskStrategy taskStrategy) {
        LaunchRegistry.taskStrategy = taskStrategy;
    }

    public static ILogger getLogger() {
        // Falls back to DefaultLogger, which is then cached, so code such as IdleCallbacks can log
        // even before bootstrap runs.
        if (logger == null) {
            logger = new DefaultLogger();
        }
        return logger;
    }

    public static void setLogger(ILogger logger) {
        LaunchRegistry.logger = logger;
    }

    /**
     * Returns null until set. LaunchTaskManager reports through it when a launch finishes.
     */
    public static ILaunchReporter getReporter() {
        return reporter;
    }

    public static void setReporter(ILaunchReporter reporter) {
        LaunchRegistry.reporter = reporter;
    }

    public static ISwitch getSwitch() {
        if (switchProvider == null) {
            // The fallback switch reports every feature as closed in the two-argument form and
            // returns the caller's default in the three-argument form. For example, the
            // launch-mode V2 check stays off until a real switch is installed.
            switchProvider = new ISwitch() {
                @Override
                public boolean isFeatureOpen(String groupName, String featureName) {
                    return false;
                }

                @Override
                public boolean isFeatureOpen(String groupName, String featureName, boolean defaultEnableState) {
                    return defaultEnableState;
                }
            };
        }
        return switchProvider;
    }

    public static void setSwitch(ISwitch switchProvider) {
        LaunchRegistry.switchProvider = switchProvider;
    }

    public static ILaunchAnalysis getLaunchAnalysis() {
        if (launchAnalysis == null) {
            // The fallback analysis ignores both monitoring calls.
            launchAnalysis = new ILaunchAnalysis() {
                @Override
                public void monitorLongCost() {}

                @Override
                public void cancelMonitorLongCost() {}
            };
        }
        return launchAnalysis;
    }

    public static void setLaunchAnalysis(ILaunchAnalysis launchAnalysis) {
        LaunchRegistry.launchAnalysis = launchAnalysis;
    }
    
    public static void setLoginStatus(ILoginStatus loginState) {
        loginStatus = loginState;
    }
    
    public static ILoginStatus getLoginStatus() {
        if (loginStatus == null) {
            // The fallback reports the user as not logged in.
            loginStatus = new ILoginStatus() {
                @Override
                public boolean isLogin() {
                    return false;
                }
            };
        }
        return loginStatus;
    }
}
