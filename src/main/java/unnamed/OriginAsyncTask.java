/*
 * Runs a chain of main-process startup steps inside one Runnable handed to the task's worker. The
 * chain ends the process if the app is debuggable, then sets up HTTP DNS and registers command
 * listeners on WKManager. It then starts account async init, schedules light-app runtime setup,
 * may load a native library and starts file descriptor monitoring. The steps run in order, so
 * nothing after the debuggable check runs if the process is killed there. PostLaunchActions runs
 * last.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import com.alibaba.android.dingtalk.userbase.AccountInterface;
import com.alibaba.android.dingtalkbase.utils.HttpDnsHelper;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.WKManager;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class OriginAsyncTask extends AsyncLaunchTask {
    @Override
    public String getName() {
        return "OriginAsyncTask";
    }

    @Override
    public final List<Process> loadProcesses() {
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        final Context appContext = launchContext.context;
        // execute only passes the Runnable to getWorker().start, so the launch context is read
        // before that and captured as appContext for later use.
        getWorker().start(new Runnable() {
            @Override
            public final void run() {
                // A debuggable build is not allowed to keep running
                if ((appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    Log.e("launch", "[OriginAsyncTask] debug environment invalid and exit !!!!!!");
                    AppLogger.log("launch", null, "[OriginAsyncTask] debug environment invalid and exit !!!!!!");
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                HttpDnsHelper.init(appContext);
                // Listeners are keyed by a command name; a "search_cmd" command calls the account
                // module's search handler.
                WKManager.registerListener(new CommandListener("search_cmd") {
                    @Override
                    public final void onReceived(CommandEvent event) {
                        AccountInterface.getInstance().handleSearchCommand();
                    }
                });
                // The debug command listeners are inner classes of the DebugCommandHandler
                // singleton, built with debugCommands.new, so each one belongs to that instance.
                // Those that take a Context get the application context.
                DebugCommandHandler debugCommands = DebugCommandHandler.getInstance();
                Context context = appContext;
                WKManager.registerListener(debugCommands.new OpenAccsListener("cmd_open_accs", context));
                WKManager.registerListener(debugCommands.new CloseAccsListener("cmd_close_accs", context));
                WKManager.registerListener(debugCommands.new OpenUtListener("cmd_open_ut", context));
                WKManager.registerListener(debugCommands.new CloseUtListener("cmd_close_ut", context));
                WKManager.registerListener(debugCommands.new DumpThreadListener("cmd_dump_thread"));
                WKManager.registerListener(debugCommands.new SwitchToLogListener("cmd_open_switchto_log"));
                WKManager.registerListener(debugCommands.new DumpLemonListener("cmd_dump_lemon"));
                WKManager.registerListener(debugCommands.new DumpGaeaListener("cmd_dump_gaea"));
                WKManager.registerListener(debugCommands.new DoraemonDebugLogListener("cmd_open_doraemon_debug_log"));
                WKManager.registerListener(debugCommands.new VideoKitLogListener("cmd_open_video_kit_log"));
                WKManager.registerListener(debugCommands.new KillProcessListener("cmd_kill_process"));
                WKManager.registerListener(debugCommands.new DumpNotificationListener("cmd_dump_notification"));
                WKManager.registerListener(debugCommands.new DumpPowerReportListener("cmd_dump_power_report"));
                AccountInterface.getInstance().initAsync();
                // initHpm is skipped when the launch came from the home screen.
                if (!LaunchSwitches.isLaunchedFromHome()) {
                    ServiceLocator.getInstance().getService(LightAppRuntimeReverseInterface.class).initHpm();
                }
                if (LaunchUtils.isCurrentUserValid()) {
                    // Beacon setup waits 2000 ms on MainHandler6, and is only scheduled if a valid
                    // user exists when this step runs.
                    MainHandler6.getInstance().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            ServiceLocator.getInstance().getService(LightAppRuntimeReverseInterface.class).initBeacon();
                        }
                    }, 2000);
                }
                AsyncStartupHelper.getInstance().init(appContext);
                if (NativeFeatureSwitch.isEnabled()) {
                    // Any Throwable, including a link error from loading c++_shared, is swallowed
                    // here so that the remaining startup steps still run.
                    try {
                        AppLogger.log("launch", null, StringUtils.concat(new String[]{"is64Bit = ", String.valueOf(com.alibaba.doraemon.utils.CommonUtils.is64Bit())}));
                        NativeLibLoader.load("c++_shared");
                    } catch (Throwable th) {
                    }
                }
                // Periodic file descriptor monitoring, only outside release builds on Android O and later
                FdMonitor instance = FdMonitor.InstanceHolder.getInstance();
                // Monitoring starts only when all three conditions hold: the running mode is not
                // release, the SDK is at least O (26), and the fd tolerance is positive. For
                // example, a tolerance of 0 keeps it off.
                if (!(Doraemon.getRunningMode() == Doraemon.MODE_RELEASE || Build.VERSION.SDK_INT < Build.VERSION_CODES.O || FdMonitor.getFdTolerance() <= 0)) {
                    // The enabled flag turns a second pass into a no-op, so the check is never
                    // scheduled twice. The scheduler is created lazily and then reused.
                    if (!instance.enabled) {
                        instance.enabled = true;
                        FdMonitor.log("start fd monitor");
                        if (instance.scheduler == null) {
                            instance.scheduler = Executors.newSingleThreadScheduledExecutor();
                        }
                        // The first check runs after 60000 ms, then again every 60000 ms at a
                        // fixed rate.
                        instance.scheduler.scheduleAtFixedRate(new FdMonitor$1(instance), 60000, 60000, TimeUnit.MILLISECONDS);
                    }
                }
                PostLaunchActions.run();
            }
        });
    }
}
