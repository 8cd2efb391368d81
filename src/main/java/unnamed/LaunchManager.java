/*
 * A lazily created singleton that owns the launch projects and task runners. As a
 * LaunchStatusListener, it acts only on the idle event, where it posts work to the main handler.
 * That work runs launchTaskRunner with an observer and then launches postLaunchTasks without one.
 * When the runner reports a project finished, the observer merges the task contexts into one
 * trace, reports it, and may start an alarm task.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.LaunchProjectObserver;
import com.alibaba.dingtalk.startup.lifecycle.LaunchStatusListener;
import com.alibaba.doraemon.Doraemon;

/**
 * 启动任务管理器
 */
public class LaunchManager implements LaunchStatusListener {

    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed manager to other threads.
     */
    private static volatile LaunchManager instance;

    public static LaunchManager getInstance() {
        if (instance == null) {
            synchronized (LaunchManager.class) {
                if (instance == null) {
                    instance = new LaunchManager();
                }
            }
        }
        return instance;
    }

    public final PlatformLaunchProject platformCollector;

    public final BusinessLaunchProject businessCollector;

    public final AttachProjectGroup attachProjectGroup;

    public final OnCreateLaunchProject onCreateCollector;

    public final DeviceInfoProject deviceInfo;

    public final CreateProjectTask sdkInfo;

    public final LaunchTaskRunner launchTaskRunner;

    /**
     * 空闲后执行的后置任务
     */
    public final IdleL2Task postLaunchTasks;


    /**
     * All collectors are created once here. onFinish reads their taskContext fields, and these
     * fields are final, so they are never replaced.
     */
    private LaunchManager() {
        platformCollector = new PlatformLaunchProject();
        businessCollector = new BusinessLaunchProject();
        attachProjectGroup = new AttachProjectGroup();
        onCreateCollector = new OnCreateLaunchProject();
        deviceInfo = new DeviceInfoProject();
        sdkInfo = new CreateProjectTask();
        launchTaskRunner = new LaunchTaskRunner();
        postLaunchTasks = new IdleL2Task();
    }


    @Override
    public void onLaunchBegin() {

    }

    @Override
    public void onIdle() {
        // 空闲时在主线程执行启动任务
        MainHandler3.getHandler().post(new Runnable() {
            @Override
            public final void run() {
                // A new LaunchContext is built for every idle event, and the application is also
                // set on its application field.
                LaunchContext launchContext = new LaunchContext(AppContextHolder3.getInstance().getApplication());
                launchContext.application = AppContextHolder3.getInstance().getApplication();
                // The runner gets the observer below. postLaunchTasks is then launched with a null
                // observer, so only the runner drives trace reporting.
                final LaunchManager manager = LaunchManager.getInstance();

                // 启动任务跟踪
                LaunchProjectObserver observer = new LaunchProjectObserver() {

                    @Override
                    public final void onFinish(String project) {
                        // Merges the contexts of the six owned projects, the launch runner and the
                        // stage recorder under the name dt-application. This runs on every
                        // onFinish call the runner makes.
                        LaunchTrace launchTrace = LaunchTrace.merge("dt-application",
                                manager.platformCollector.taskContext, manager.businessCollector.taskContext, manager.attachProjectGroup.taskContext, manager.onCreateCollector.taskContext, manager.deviceInfo.taskContext,
                                manager.sdkInfo.taskContext, LaunchStageRecorder.getInstance().record, manager.launchTaskRunner.taskContext);
                        LaunchRegistry.getReporter().reportSummary(launchTrace);
                        //告警发送
                        LaunchAlarmReporter alarmReporter = LaunchAlarmReporter.getInstance();
                        // The summary has already been reported by this point, so a disabled alarm
                        // reporter stops only the alarm step.
                        if (!alarmReporter.enabled) {
                            return;
                        }
                        AppContextHolder3.getInstance().getApplication();
                        // All four conditions must hold: main process, alarm available, a valid
                        // current user, and the general config flag, which defaults to false.
                        if (Doraemon.isMainProcess() && LaunchAlarmReporter.isAlarmAvailable() && LaunchUtils.isCurrentUserValid()
                                && GaeaConfigInterface.getModuleFlag(GaeaConfigInterface.getInstance(),
                                com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(),
                                "launch_alarm_enable_v2_android", false)) {
                            // Runs LaunchAlarmTask on the start-up worker thread rather than
                            // inline.
                            WorkerThreads.forName("start-up").start(new LaunchAlarmTask(alarmReporter));
                        }
                    }

                    @Override
                    public final void onTaskBegin(String str) {
                    }

                    @Override
                    public final void onStart(String str) {
                    }

                    @Override
                    public final void onTaskFinish(String str, long j) {
                    }
                };
                // 启动注册的任务
                manager.launchTaskRunner.launch(launchContext, observer);

                // 无论Launch是否成功都需要启动后置任务
                LaunchManager.getInstance().postLaunchTasks.launch(launchContext, null);
            }
        });
    }

    @Override
    public void onHomeShow() {
    }

    @Override
    public void onLaunchFinish() {
    }
}
