/*
 * Sets up the launch framework once, from the Application. It registers the ten extra processes
 * after the built-in first entry and installs each collaborator in LaunchRegistry. It adds the
 * completion listener to the status manager only when a launch has already started, and then
 * starts the launch-mode provider.
 */
package unnamed;

import android.app.Application;

import com.alibaba.dingtalk.startup.process.Process;

import java.util.ArrayList;
import java.util.List;

public final class LaunchBootstrap {

    public static long timeoutMs = 6000;
    
    /**
     * The registry is filled before LaunchStatusManager or LaunchModeProvider is touched. These
     * read it, for example the application and the feature switch.
     */
    public static void init(Application application) {
        List<Process> processes = new ArrayList<>();
        processes.add(Process.b);
        processes.add(Process.c);
        processes.add(Process.d);
        processes.add(Process.e);
        processes.add(Process.f);
        processes.add(Process.g);
        processes.add(Process.h);
        processes.add(Process.i);
        processes.add(Process.j);
        processes.add(Process.k);

        LaunchRegistry.setApplication(application);
        // These processes are appended after the entry that the registry's static block adds, so
        // the list order is that entry first, then this list's order.
        LaunchRegistry.addProcesses(processes);
        LaunchRegistry.setLaunchAnalysis(new LaunchAnalysisProvider());
        LaunchRegistry.setReporter(new LaunchTraceListener());
        LaunchRegistry.setTaskScheduler(new LaunchSchedulerRouter());
        LaunchRegistry.setTaskStrategy(new CompositeLaunchStrategy());
        LaunchRegistry.setLogger(new LaunchLoggerImpl());
        LaunchCompletionListener launchCompletionListener = LaunchCompletionListener.getInstance();
        // The completion listener instance is fetched in every case, but it is registered only
        // when launchStarted is true.
        if (LaunchRegistry.launchStarted) {
            LaunchStatusManager.getInstance().addListener(launchCompletionListener);
        }
        LaunchModeProvider.getInstance().start();
    }
}
