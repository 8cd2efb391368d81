/*
 * Drives application startup in two phases. attachBaseContext checks that storage is writable,
 * patches the device model, and inspects up to five pending main-thread messages to record in
 * LaunchMonitor which kind of component started the process. It then wires launch listeners and
 * reporters, signals launch begin and runs the early collectors. runMethodOnCreate runs setup
 * keyed on the process name, runs the later collectors, signals launch finish and schedules an
 * idle callback. idleNotified is set true before the begin signal and false before the finish
 * signal, so the two methods are expected to run in that order.
 */
package com.alibaba.android.rimet.startup;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;

import com.alibaba.android.dingtalkbase.multidexsupport.MobanLifecycle;
import com.alibaba.android.rimet.LauncherApplication;
import com.alibaba.android.rimet.RimetDDContext;
import com.alibaba.android.rimet.alarm.AlarManager;
import com.alibaba.android.rimet.launch.LaunchMonitor;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.lifecycle.LaunchStatusListener;
import com.alibaba.wukong.auth.AuthService;
import com.selrovel.protocol.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

import unnamed.AccountManager2;
import unnamed.AppContextHolder3;
import unnamed.AppLaunchDelegate;
import unnamed.AppLogger;
import unnamed.AppReceiverManager;
import unnamed.ActivityWatcher;
import unnamed.BuildTimestamp;
import unnamed.CompatChecker;
import unnamed.DeviceInitTask;
import unnamed.ErrorReport;
import unnamed.HomeTabAppLoader;
import unnamed.IdleCallbacks;
import unnamed.LaunchAbHelper;
import unnamed.LaunchBootstrap;
import unnamed.LaunchManager;
import unnamed.LaunchManagerTask;
import unnamed.LaunchPreloader;
import unnamed.LaunchRegistry;
import unnamed.LaunchStatsReporter;
import unnamed.LaunchStatusIdleCallback;
import unnamed.LaunchStatusManager;
import unnamed.LaunchSwitches;
import unnamed.LaunchTask;
import unnamed.LaunchTracer;
import unnamed.MobanLifecycleDispatcher;
import unnamed.LooperMessageLogger;
import unnamed.PlusNewVersionHelper;
import unnamed.PreferenceUtils;
import unnamed.StringUtils2;

public class DDLaunchContext extends RimetDDContext {
    /**
     * Created only by registerReceiver, that is, in the MAIN process. It stays null elsewhere,
     * which onTerminate checks and getActivityWatcher does not.
     */
    private AppLaunchDelegate mLaunchReceiverDelegate;

    @Override
    public void attachBaseContext() {
        // Runs first, so an unwritable files directory is reported before any launch work.
        lostPermissionDetect(getApplication());

        fixAiPadModel();
        // The "launch" span starts at the recorded application start time and is not ended in this
        // method; "attachOnCreate" is closed at the end.
        LaunchTracer.begin("launch", LauncherApplication.sAppStartTime);
        LaunchTracer.begin("attachOnCreate");
        final LaunchMonitor monitor = LaunchMonitor.getInstance();
        // 寻找启动组件：遍历主线程消息队列中的前几条消息
        final Looper mainLooper = Looper.getMainLooper();
        try {
            MessageQueue messageQueue;
            // Looper.getQueue is public only from API 23, so older releases read the private
            // mQueue field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                messageQueue = mainLooper.getQueue();
            } else {
                Field queueField = Looper.class.getDeclaredField("mQueue");
                queueField.setAccessible(true);
                messageQueue = (MessageQueue) queueField.get(mainLooper);
            }

            // mMessages is the head of the queue's pending linked list; successors are followed
            // through Message.next.
            Field messageField = MessageQueue.class.getDeclaredField("mMessages");
            messageField.setAccessible(true);
            Message messages = (Message) messageField.get(messageQueue);
            // count rises once per non-matching message, and the loop runs while count is below
            // five, so at most five messages are examined. A null message or a match ends the loop
            // earlier.
            int count = 0;
            do {
                if (messages == null) {
                    break;
                } else {
                    boolean quit = false;
                    if (messages.obj != null) {
                        String simpleName = messages.obj.getClass().getSimpleName();
                        Object obj = messages.obj;
                        // Matches on the payload's simple class name: launchType 1 is an activity,
                        // 2 service start arguments, 3 a service bind and 4 a broadcast receiver.
                        switch (simpleName) {
                            case "ActivityClientRecord":
                                // launchType is written before the fields are read. A failed
                                // lookup jumps to the outer catch and leaves launchType set, while
                                // launchIntent and token keep their previous values.
                                monitor.launchType = 1;
                                Field intentField = obj.getClass().getDeclaredField("intent");
                                intentField.setAccessible(true);
                                monitor.launchIntent = (Intent) intentField.get(obj);

                                Field tokenField = obj.getClass().getDeclaredField("token");
                                tokenField.setAccessible(true);
                                monitor.token = (IBinder) tokenField.get(obj);

                                quit = true;
                                break;
                            // For service starts, the Intent is read from the args field rather
                            // than an intent field.
                            case "ServiceArgsData":
                                monitor.launchType = 2;
                                Field aField = obj.getClass().getDeclaredField("args");
                                aField.setAccessible(true);
                                monitor.launchIntent = (Intent) aField.get(obj);

                                Field aField2 = obj.getClass().getDeclaredField("token");
                                aField2.setAccessible(true);
                                monitor.token = (IBinder) aField2.get(obj);

                                quit = true;
                                break;
                            case "BindServiceData":
                                monitor.launchType = 3;
                                Field bField = obj.getClass().getDeclaredField("intent");
                                bField.setAccessible(true);
                                monitor.launchIntent = (Intent) bField.get(obj);

                                Field bField2 = obj.getClass().getDeclaredField("token");
                                bField2.setAccessible(true);
                                monitor.token = (IBinder) bField2.get(obj);

                                quit = true;
                                break;
                            case "ReceiverData":
                                monitor.launchType = 4;
                                Field rField = obj.getClass().getDeclaredField("intent");
                                rField.setAccessible(true);
                                monitor.launchIntent = (Intent) rField.get(obj);

                                // The receiver token lives in the superclass field mToken, so it
                                // is read from there.
                                if (obj.getClass().getSuperclass() != null) {
                                    Field rSuperField = obj.getClass().getSuperclass().getDeclaredField("mToken");
                                    rSuperField.setAccessible(true);
                                    monitor.token = (IBinder) rSuperField.get(obj);
                                }
                                quit = true;
                                break;
                            // The walk stops at the first ClientTransaction even when no
                            // LaunchActivityItem is among its callbacks; in that case launchType
                            // and launchIntent are left untouched. No token is recorded in either
                            // case.
                            case "ClientTransaction":
                                Field mActivityCallbacksField = obj.getClass().getDeclaredField("mActivityCallbacks");
                                mActivityCallbacksField.setAccessible(true);
                                List mActivityCallbacks = (List) mActivityCallbacksField.get(obj);
                                if (mActivityCallbacks != null && !mActivityCallbacks.isEmpty()) {
                                    for (Object object : mActivityCallbacks) {
                                        if ("LaunchActivityItem".equals(object.getClass().getSimpleName())) {
                                            monitor.launchType = 1;
                                            Field mIntentField = object.getClass().getDeclaredField("mIntent");
                                            mIntentField.setAccessible(true);
                                            monitor.launchIntent = (Intent) mIntentField.get(object);
                                            break;
                                        }
                                    }
                                }

                                quit = true;
                                break;
                        }
                    }
                    if (quit) {
                        break;
                    }

                    // The private next link is only read to advance, so the queue itself is not
                    // changed.
                    Field messageNext = Message.class.getDeclaredField("next");
                    messageNext.setAccessible(true);
                    messages = (Message) messageNext.get(messages);
                    count++;
                }
            } while (count < 5);
        } catch (Throwable t) {
            // 反射失败时忽略
        }

        LaunchManager launchManager = LaunchManager.getInstance();
        Application appContext = getApplication();

        // The thread-log switch and the timeout period are assigned before LaunchBootstrap.init
        // runs; the registry hooks are set after it.
        LaunchRegistry.launchStarted = LaunchSwitches.isLaunchThreadLogEnabled();
        LaunchBootstrap.timeoutMs = LaunchAbHelper.getKeyLogLaunchThreadPeriod();
        LaunchBootstrap.init(appContext);
        LaunchRegistry.setLoginStatus(new LaunchTask());
        LaunchRegistry.setReporter(new LaunchStatsReporter());
        LaunchRegistry.setSwitch(DeviceInitTask.getInstance());
        LaunchRegistry.setLaunchAnalysis(new LaunchManagerTask(launchManager, appContext));
        // Both LaunchManager and AppReceiverManager are registered before the begin loop below, so
        // each of them receives onLaunchBegin.
        LaunchStatusManager.getInstance().addListener(launchManager);

        AppReceiverManager appReceiverManager = AppReceiverManager.getInstance();
        LaunchStatusManager.getInstance().addListener(appReceiverManager);

        // 通知启动开始
        LaunchStatusManager statusManager = LaunchStatusManager.getInstance();
        // idleNotified is raised before listeners hear onLaunchBegin; runMethodOnCreate lowers it
        // before onLaunchFinish.
        statusManager.idleNotified.set(true);
        for (LaunchStatusListener listener : statusManager.listeners) {
            if (listener != null) {
                listener.onLaunchBegin();
            }
        }

        // One LaunchContext carries the application and this context through all four early
        // collectors. Each is launched with a null second argument, in the order platform,
        // business, attach project group, onCreate.
        LaunchContext earlyContext = new LaunchContext(getApplication());
        earlyContext.application = getApplication();
        earlyContext.ddContext = this;
        LaunchManager.getInstance().platformCollector.launch(earlyContext, null);
        LaunchManager.getInstance().businessCollector.launch(earlyContext, null);

        BuildTimestamp.timestamp = 1657769285692L;
        // 兼容 vector drawable
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }

        LaunchManager.getInstance().attachProjectGroup.launch(earlyContext, null);
        LaunchManager.getInstance().onCreateCollector.launch(earlyContext, null);

        LaunchTracer.end("attachOnCreate");
    }

    /**
     * Rewrites Build.MODEL when the reported model contains "ipad" in any case, replacing each
     * occurrence with "!pad" regardless of case; for example "iPad Pro" becomes "!pad Pro". The
     * model is read through the aopsdk Build replacement, but the write goes to
     * android.os.Build.MODEL through reflection, and failures are only printed.
     */
    private void fixAiPadModel() {
        String aiCPUBrand = "ipad";
        if (com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL() != null
                && com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL().toLowerCase().contains(aiCPUBrand)) {
            String originModel = com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL();

            try {
                Field field = Build.class.getDeclaredField("MODEL");
                field.setAccessible(true);
                String anypad = originModel.replaceAll("(?i)" + aiCPUBrand, "!pad");
                field.set(null, anypad);
                Log.e("FixAIPad", "model replaced original:" + originModel + "final:" + anypad);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Process-specific setup runs after every registered MobanLifecycle has seen
     * onApplicationCreateBefore. setLocale and the later collectors then run in every process.
     */
    @Override
    public void runMethodOnCreate() {
        String currentProcessName = getCurProcessName(getApplication());

        // The reboot receiver is registered with the process name before any branch on that name.
        registerRebootReceiver(currentProcessName);

        // 启动生命周期分发
        Application application = getApplication();

        List<? extends MobanLifecycle> lifecycles = MobanLifecycleDispatcher.getLifecycles();
        if (lifecycles != null && !lifecycles.isEmpty()) {
            Iterator<? extends MobanLifecycle> iterator = lifecycles.iterator();
            while (iterator.hasNext()) {
                MobanLifecycle lifecycle = iterator.next();
                lifecycle.onApplicationCreateBefore(application);
            }
        }

        // Only the process named MAIN counts reboots, saves the version, turns off trace printing
        // for file logs, registers receivers and starts the preloader. initMindNlu runs here only
        // when its init-task switch is off.
        if ("MAIN".equals(currentProcessName)) {
            // 统计重启次数
            statisticReboot();
            saveCurrentVersion();

            Config.FILE_LOG_PRINT_TRACE = false;
            registerReceiver();

            if (!LaunchSwitches.isMindNluInitTaskEnabled()) {
                initMindNlu();
            }
            LaunchPreloader.getInstance().start();
        } else if ("tools".equals(currentProcessName) || ("sandboxed_privilege_process0".equals(currentProcessName) && PreferenceUtils.getBoolean(AppContextHolder3.getInstance().getContext(), "UCBindMotu", false))) {
            // 兼容OPPO机型主线程Looper消息的NPE
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 && CompatChecker.needsCompat()) {
                // Applies only on API 22 when CompatChecker.needsCompat is true, in the tools
                // process or in the sandboxed process with the UCBindMotu preference on. It reads
                // Looper's mHistoryList and that object's length field. The logger is installed
                // only when both were found, and a failure is logged rather than thrown.
                Looper mainLooper = Looper.getMainLooper();
                Object mHistoryList = null;
                Field mSizeField = null;
                try {
                    Field mHistoryListField = Looper.class.getDeclaredField("mHistoryList");
                    mHistoryListField.setAccessible(true);
                    mHistoryList = mHistoryListField.get(mainLooper);
                    if (mHistoryList != null) {
                        mSizeField = mHistoryList.getClass().getDeclaredField("length");
                        mSizeField.setAccessible(true);
                    }
                } catch (Throwable t) {
                    AppLogger.log("dingtalkbase", null, StringUtils2.join("compatOppoMessageNpe failed, error=", t.getMessage()));
                }
                if (mHistoryList != null && mSizeField != null) {
                    mainLooper.setMessageLogging(new LooperMessageLogger(mSizeField, mHistoryList));
                }
            }
        }

        setLocale();

        // A fresh LaunchContext feeds the device-info collector and then the sdk-info collector.
        LaunchContext laterContext = new LaunchContext(getApplication());
        laterContext.application = getApplication();
        laterContext.ddContext = this;
        LaunchManager.getInstance().deviceInfo.launch(laterContext, null);
        LaunchManager.getInstance().sdkInfo.launch(laterContext, null);

        // 通知启动结束
        LaunchStatusManager statusManager = LaunchStatusManager.getInstance();
        // idleNotified is lowered before onLaunchFinish. The LaunchStatusIdleCallback, built with
        // the same manager, is then posted through IdleCallbacks.postWhenIdle.
        statusManager.idleNotified.set(false);
        for (LaunchStatusListener listener : statusManager.listeners) {
            if (listener != null) {
                listener.onLaunchFinish();
            }
        }
        IdleCallbacks.postWhenIdle(new LaunchStatusIdleCallback(statusManager));
    }

    /**
     * Called only from the MAIN branch. Creates the launch delegate after the account and
     * connectivity receivers are registered, then runs its application-create step.
     */
    private void registerReceiver() {
        registerAccountReceiver();
        registerConnectivityReceiver();

        mLaunchReceiverDelegate = new AppLaunchDelegate();
        mLaunchReceiverDelegate.onApplicationCreate(getApplication());
    }

    /**
     * The teardown steps run one after another without depending on each other. The realm receiver
     * is unregistered only when it exists, and the launch delegate, which is null outside MAIN, is
     * skipped when null.
     */
    @Override
    public void onTerminate() {
        unRegisterMessageNotification();
        closeSearchEngine();
        LightAppRuntimeReverseInterface.getInterfaceImpl().stopStepCount(getApplication());

        HomeTabAppLoader homeTabAppLoader = HomeTabAppLoader.getInstance();
        Application application = getApplication();
        // Unregisters only when realmAppUpdateReceiver was created.
        if (application != null && homeTabAppLoader.realmAppUpdateReceiver != null) {
            LocalBroadcastManager.getInstance(application).unregisterReceiver(homeTabAppLoader.realmAppUpdateReceiver);
        }
        AppLaunchDelegate launchDelegate = mLaunchReceiverDelegate;
        if (launchDelegate != null) {
            launchDelegate.onApplicationTerminal(getApplication());
        }

        if (LaunchSwitches.isHomePlusAvailable()) {
            PlusNewVersionHelper.getInstance().clear();
        }
    }

    /**
     * Requires mLaunchReceiverDelegate to exist, which means the MAIN process after
     * runMethodOnCreate; otherwise this throws NullPointerException.
     */
    public ActivityWatcher getActivityWatcher() {
        return mLaunchReceiverDelegate.lifecycleCallbacks;
    }

    /**
     * Logged in only when the account uid is positive and equals the auth service's open id. For
     * example, uid 0 gives false even if the open id is also 0, and uid 42 with open id 7 gives
     * false.
     */
    @Override
    public boolean isLogin() {
        long uid = AccountManager2.getInstance().getUid();
        return uid > 0 && uid == AuthService.getInstance().getOpenId();
    }

    /**
     * 检测filesDir是否可写，不可写时上报
     */
    private void lostPermissionDetect(Context context) {
        // A null context or a null files directory skips the check.
        if (context == null) {
            return;
        }

        File filesDir = context.getFilesDir();
        if (filesDir != null && !filesDir.canWrite()) {
            AlarManager manager = AlarManager.getInstance();
            // The report carries the path plus the canWrite and canRead results as strings, both
            // queried again at this point.
            ErrorReport errorReport = new ErrorReport("launch_error_v3", 2021080615)
                    .addParam("path", filesDir.getPath())
                    .addParam("canWrite", "" + filesDir.canWrite())
                    .addParam("canRead", "" + filesDir.canRead());
            errorReport.message = "启动失去存储目录权限";
            // Hands the report, the string that hex2String returns for the literal, and the
            // context to the AlarManager singleton.
            manager.report(errorReport, LauncherApplication.hex2String("68747470733A2F2F6F6170692E64696E6774616C6B2E636F6D2F726F626F742F73656E643F6163636573735F746F6B656E3D63303866323134393865623632323039303538656230623232616661323335646235616665303536333563333039346433613066333334653331663637623131"), context);
        }
    }

}
