/*
 * Installs three exception interception points: a replacement Handler.Callback on ActivityThread's
 * mH handler that wraps selected lifecycle messages, an optional traversal-exception callback, and
 * a new default uncaught-exception handler. Each one asks the BandageListener whether to protect.
 * If so, it sets the shared bandaging flag, may finish the affected activity, and calls
 * loopMainLooper, which keeps running Looper.loop on the current thread without returning.
 * Otherwise, or with no listener, the exception goes to the default handler captured during
 * install. Activity finishes are counted in a five-minute window, and reaching the limit sends
 * lifecycle-message crashes straight to that handler.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.alibaba.android.dingtalk.anrcanary.compat.ANRCanaryCompat;
import com.alibaba.android.dingtalk.crash_bandage.CBLog;
import com.alibaba.android.dingtalk.crash_bandage.compat.IActivityKiller;
import com.alibaba.android.dingtalk.crash_bandage.interfaces.BandageAction;
import com.alibaba.android.dingtalk.crash_bandage.statistic.IViabilityListener;
import com.alibaba.android.dingtalk.crash_bandage.statistic.ViabilityResult;
import com.alibaba.android.dingtalk.crash_bandage.statistic.ViabilityType;
import com.alibaba.android.dingtalk.crash_bandage.traversal.ITraversalExceptionCallback;

import java.io.File;
import java.lang.reflect.Field;

/**
 * 主线程消息分发崩溃防护
 * <p>
 * 通过替换 ActivityThread 中 Handler 的 Callback 以及默认的未捕获异常处理器，在崩溃发生时由监听器决定是否防护，
 * 防护时在当前线程重新进入消息循环。
 */
public final class CrashBandage {

    /**
     * 缓存用于反射调用 finishActivity 关闭 Activity 的工具类
     */
    private static IActivityKiller activityKiller;
    /**
     * 是否已安装的标记
     */
    private static boolean installed = false;
    /**
     * 安装前默认的未捕获异常处理器
     */
    private static Thread.UncaughtExceptionHandler systemHandler;
    /**
     * 监听器
     */
    static BandageListener listener;

    /**
     * 是否防护中
     */
    static volatile boolean bandaging = false;
    /**
     * 当前线程是否已进入防护消息循环的标记
     */
    private static final ThreadLocal<Boolean> loopingFlag = new ThreadLocal<Boolean>() {
        // Every thread starts outside the protective loop until loopMainLooper sets that thread's
        // own flag.
        @Override
        protected final Boolean initialValue() {
            return false;
        }
    };

    /**
     * Start of the current five-minute counting window in SystemClock.uptimeMillis. A value of 0
     * means no window has been opened yet.
     */
    private static long windowStartMillis = 0L;
    /**
     * Time of the last counted finish. Finishes within 3000 ms of it are neither shown nor
     * counted.
     */
    private static long lastFinishMillis = 0L;
    /**
     * Number of finishes counted in the current window. It is reset to 1 when a new window opens.
     */
    private static int finishCount = 0;
    /**
     * Set when the count reaches the finish limit and never cleared in this class. After that, the
     * mH callback sends exceptions straight to callSystemHandler.
     */
    static boolean finishLimitReached = false;

    /**
     * 禁止实例化
     */
    private CrashBandage() {
    }

    /**
     * Runs its body only once, because installed is set before the disable check, so a disabled
     * process does not retry on later calls. Protection is skipped unless an app context, a files
     * directory and a process key all exist, and no file named by that key is present in the
     * disable directory.
     */
    public static void install(Context context, BandageListener listener, BandageConfig config) {
        if (installed) {
            return;
        }
        installed = true;
        BandageConfigs.init(context == null ? null : context.getApplicationContext(), config);
        // The static field is what loopMainLooper and handleChoreographerCrash read. The anonymous
        // callbacks below capture the listener parameter itself.
        CrashBandage.listener = listener;
        // Defaults to disabled, so any missing piece (context, files directory or process key)
        // leaves protection off.
        boolean needDisable = true;
        Context ctx = BandageConfigs.getAppContext();
        if (ctx != null) {
            File filesDir = ctx.getFilesDir();
            if (filesDir != null) {
                Long key = ProcessKeys.getProcessKey();
                if (key != null) {
                    // Disable markers live at filesDir/<disable dir
                    // name>/disable_crash_bandage/<process key>. Only the file for this process's
                    // key disables installation.
                    File disableDir = new File(filesDir, BandageConfigs.getDisableDirName() + File.separator + "disable_crash_bandage");
                    File disableFile = new File(filesDir, BandageConfigs.getDisableDirName() + File.separator + "disable_crash_bandage" + File.separator + key);
                    needDisable = disableFile.exists();
                    // When this process is not disabled but the disable directory exists, the
                    // listener gets dispatchDisable(false) and every entry's path is passed to
                    // BandageLogger.log.
                    if (!needDisable && disableDir.isDirectory() && disableDir.listFiles() != null) {
                        if (listener != null) {
                            listener.dispatchDisable(false);
                        }
                        for (File file : disableDir.listFiles()) {
                            BandageLogger.log(file.getAbsolutePath());
                        }
                    }
                    "needDisable = ".concat(String.valueOf(needDisable));
                    CBLog.trace();
                }
            }
        }
        if (needDisable) {
            return;
        }
        try {
            // API 28 and above use ReflectiveActivityKiller. Below API 15 activityKiller stays null,
            // so finishActivityForMessage does nothing there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                activityKiller = new ReflectiveActivityKiller();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                activityKiller = new ActivityKillerApi26();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                activityKiller = new ActivityKillerApi24();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activityKiller = new ActivityKillerApi21();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                activityKiller = new ActivityKillerApi15();
            } else {
                activityKiller = null;
            }
            // Reaches the current ActivityThread through reflection and reads its private mH
            // handler. Any failure here is caught below and skips only the callback hook.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getDeclaredMethod("currentActivityThread").invoke(null);
            Field handlerField = activityThreadClass.getDeclaredField("mH");
            handlerField.setAccessible(true);
            final Handler handler = (Handler) handlerField.get(activityThread);
            Field callbackField = Handler.class.getDeclaredField("mCallback");
            callbackField.setAccessible(true);
            // The previous callback is kept and still invoked after this one, so an existing
            // mCallback hook keeps running.
            final Handler.Callback callback = (Handler.Callback) callbackField.get(handler);
            callbackField.set(handler, new Handler.Callback() {
                @Override
                public final boolean handleMessage(Message msg) {
                    boolean done = false;
                    // On API 28 and above, message 159 is wrapped the same way as the codes below,
                    // and its activity is finished as a launch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && msg.what == 159) {
                        try {
                            // Calling handleMessage directly and then returning true makes
                            // Handler.dispatchMessage skip its own handleMessage call, so the
                            // message runs once, inside this try block.
                            handler.handleMessage(msg);
                        } catch (Throwable exception) {
                            try {
                                // With no listener, or after too many finishes in the window,
                                // there is no protection.
                                if (listener == null || finishLimitReached) {
                                    callSystemHandler(Looper.getMainLooper().getThread(), exception);
                                } else {
                                    // This is a crash while protection is already active. If this
                                    // thread is already in the protective loop, loopMainLooper
                                    // returns at once and the callback returns normally to that
                                    // loop.
                                    if (isLooping() || bandaging) {
                                        finishActivityForMessage(msg, 159);
                                        listener.dispatchException(exception);
                                        loopMainLooper(Thread.currentThread());
                                    } else {
                                        // This is the first crash, so the listener decides. True
                                        // starts protection and enters the loop, which does not
                                        // return.
                                        boolean crash = listener.dispatchCrash(Looper.getMainLooper().getThread(), exception);
                                        if (crash) {
                                            bandaging = true;
                                            finishActivityForMessage(msg, 159);
                                            loopMainLooper(Thread.currentThread());
                                        } else {
                                            callSystemHandler(Looper.getMainLooper().getThread(), exception);
                                        }
                                    }
                                }
                            } catch (Throwable internalError) {
                                CBLog.logError(internalError.getLocalizedMessage(), internalError);
                                internalError.printStackTrace();
                            }
                        }
                        done = true;
                    }
                    // These codes are wrapped on every API level. finishActivityForMessage acts on
                    // all of them except 109.
                    switch (msg.what) {
                        case 100:
                        case 101:
                        case 102:
                        case 104:
                        case 107:
                        case 109: {
                            try {
                                handler.handleMessage(msg);
                            } catch (Throwable exception) {
                                try {
                                    if (listener == null || finishLimitReached) {
                                        callSystemHandler(Looper.getMainLooper().getThread(), exception);
                                    } else {
                                        if (isLooping() || bandaging) {
                                            finishActivityForMessage(msg, msg.what);
                                            listener.dispatchException(exception);
                                            loopMainLooper(Thread.currentThread());
                                        } else {
                                            boolean crash = listener.dispatchCrash(Looper.getMainLooper().getThread(), exception);
                                            if (crash) {
                                                bandaging = true;
                                                finishActivityForMessage(msg, msg.what);
                                                loopMainLooper(Thread.currentThread());
                                            } else {
                                                callSystemHandler(Looper.getMainLooper().getThread(), exception);
                                            }
                                        }
                                    }
                                } catch (Throwable internalError) {
                                    CBLog.logError(internalError.getLocalizedMessage(), internalError);
                                    internalError.printStackTrace();
                                }
                            }
                            done = true;
                            break;
                        }
                    }
                    // The non-short-circuit | makes the previous callback run even when this one
                    // already handled the message. True from either one stops the Handler's own
                    // dispatch.
                    return callback != null ? done | callback.handleMessage(msg) : done;
                }
            });
        } catch (Throwable error) {
            CBLog.logError(error.getLocalizedMessage(), error);
            error.printStackTrace();
        }
        boolean enableTraversalExceptionBandage = BandageConfigs.isTraversalBandageEnabled();
        "enableTraversalExceptionBandage=".concat(String.valueOf(enableTraversalExceptionBandage));
        CBLog.trace();
        if (enableTraversalExceptionBandage) {
            // Receives the context as passed to install, not its application context.
            ANRCanaryCompat.hookFreeReflection(context);
            ViabilityNotifier.InstanceHolder.getInstance().listener = new IViabilityListener() {
                @Override
                public final void notifyViability(ViabilityType type, ViabilityResult result, int e2eTime) {
                    if (listener != null) {
                        listener.dispatchViability(type, result, e2eTime);
                    }
                }
            };
            // For traversal exceptions the listener's BandageAction decides. A null action, or one
            // that is not a bandage, goes to the system handler.
            TraversalHook.install(new ITraversalExceptionCallback() {
                @Override
                public final void onTraversalException(Throwable exception) {
                    try {
                        new StringBuilder("onCatchTraversalException, exception = ").append(exception.getLocalizedMessage());
                        CBLog.trace();
                        Thread thread = Thread.currentThread();
                        if (listener == null) {
                            callSystemHandler(thread, exception);
                        } else {
                            BandageAction action = listener.dispatchBandage(thread, exception);
                            "bandageChoreographerException = ".concat(String.valueOf(action));
                            CBLog.trace();
                            if (action == null || !action.isBandage()) {
                                callSystemHandler(thread, exception);
                            } else {
                                // The first protected exception on this path sets bandaging
                                // without calling dispatchException. Later ones are reported.
                                if (isLooping() || bandaging) {
                                    listener.dispatchException(exception);
                                } else {
                                    bandaging = true;
                                }
                                // Finishes the activity returned by ActivityStack.getTopActivity,
                                // not the one tied to a message, and skips recordFinishActivity,
                                // so this finish is not counted toward the limit.
                                if (action.needFinishActivity()) {
                                    Activity activity = ActivityStack.getTopActivity();
                                    if (activity != null) {
                                        new StringBuilder("finishChoreographerExceptionActivity, activity = ")
                                                .append(activity.getClass().getSimpleName());
                                        CBLog.trace();
                                        BandageLogger.showMessage(BandageConfigs.getAppContext(), ResourceIds.StringIds.dt_crash_bandage_finish_activity);
                                        activity.finish();
                                    }
                                } else {
                                    CBLog.trace();
                                }

                                // Loops only when the current thread is the main thread or a
                                // HandlerThread. Otherwise it returns and this callback ends.
                                loopMainLooper(thread);
                            }
                        }
                    } catch (Throwable error) {
                        CBLog.logError(error.getLocalizedMessage(), error);
                        error.printStackTrace();
                    }
                }
            });

        }
        // Captured before replacement, so callSystemHandler can delegate to the handler that was
        // active before install.
        systemHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public final void uncaughtException(Thread thread, Throwable exception) {
                try {
                    if (listener == null) {
                        callSystemHandler(thread, exception);
                    } else {
                        // Exceptions thrown from Choreographer.doFrame go to the system handler
                        // here and are not protected.
                        if (handleChoreographerCrash(thread, exception)) {
                            return;
                        }
                        // Only the bandaging flag is checked. Once protection is active, every
                        // later uncaught exception re-enters the loop without asking
                        // dispatchCrash.
                        if (bandaging) {
                            listener.dispatchException(exception);
                            // For a thread that is neither the main thread nor a HandlerThread,
                            // loopMainLooper returns at once, and this handler returns without
                            // calling the system handler.
                            loopMainLooper(thread);
                        } else {
                            boolean crash = listener.dispatchCrash(thread, exception);
                            if (crash) {
                                bandaging = true;
                                loopMainLooper(thread);
                            } else {
                                callSystemHandler(thread, exception);
                            }
                        }
                    }
                } catch (Throwable error) {
                    CBLog.logError(error.getLocalizedMessage(), error);
                    error.printStackTrace();
                }
            }

        });
    }


    /**
     * Maps a message code to a killer method: 100 and 159 finish a launch, 107 a resume, 101 and
     * 102 a pause, and 104 a stop. Other codes do nothing. Only launch and resume finishes go
     * through recordFinishActivity and count toward the limit. Nothing happens when activityKiller
     * is null.
     */
    static void finishActivityForMessage(Message message, int what) {
        if (activityKiller == null) {
            return;
        }
        switch (what) {
            case 100:
            case 159: {
                activityKiller.finishLaunchActivity(message);
                recordFinishActivity();
                break;
            }
            case 107: {
                activityKiller.finishResumeActivity(message);
                recordFinishActivity();
                break;
            }
            case 101:
            case 102: {
                activityKiller.finishPauseActivity(message);
                break;
            }
            case 104: {
                activityKiller.finishStopActivity(message);
                break;
            }
        }
    }

    /**
     * 关闭 Activity 后调用，统计 5 分钟窗口内的关闭次数并记录是否达到上限。
     */
    private static void recordFinishActivity() {
        // A zero limit skips counting, the finish message and the limit entirely.
        int limit = BandageConfigs.getFinishLimit();
        if (limit == 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();

        // Debounce: a finish within 3000 ms of the last counted one is ignored, so finishes at
        // 10.0 s and 12.5 s count once.
        if (lastFinishMillis > 0 && now - lastFinishMillis <= 3000) {
            return;
        }
        lastFinishMillis = now;
        BandageLogger.showMessage(BandageConfigs.getAppContext(), ResourceIds.StringIds.dt_crash_bandage_finish_activity);

        // The window is 5 × 60 × 1000 = 300000 ms. With the default limit 5, finishes at 0:10,
        // 0:20, 0:30, 0:40 and 0:50 give counts 1 to 5, and the fifth sets finishLimitReached. A
        // finish after 5:10 opens a new window at count 1. The opening finish is never compared,
        // so a limit of 1 is reached on the second finish in a window.
        boolean inWindow = windowStartMillis > 0 && now - windowStartMillis <= 5 * 60 * 1000;
        if (inWindow) {
            finishCount++;
            if (finishCount >= limit) {
                finishLimitReached = true;
            }
        } else {
            windowStartMillis = now;
            finishCount = 1;
        }
    }
    /**
     * 调用系统的崩溃处理
     *
     * @param thread  出现异常的线程
     * @param throwable 异常对象
     */
    static void callSystemHandler(Thread thread, Throwable throwable) {
        new StringBuilder("callSystemCrash, throwable = ").append(throwable.getLocalizedMessage());
        CBLog.trace();
        // With no previous handler, the exception is only traced and then dropped.
        if (systemHandler != null) {
            systemHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * @return 当前线程是否已进入防护消息循环
     */
    static boolean isLooping() {
        Boolean looping = loopingFlag.get();
        return looping != null && looping;
    }

    /**
     * 在主线程或 HandlerThread 上重新进入消息循环，循环中出现的异常交给监听器后继续循环，不会返回。
     *
     * @param thread 发生崩溃的线程
     */
    static void loopMainLooper(Thread thread) {
        // Re-entrance guard: a thread that is already looping returns at once, so the caller's
        // frame can unwind back into the running loop.
        if (isLooping()) {
            return;
        }
        // The thread argument is only compared here, and Looper.loop always runs on the calling
        // thread.
        if (thread == Looper.getMainLooper().getThread() || thread instanceof HandlerThread) {
            loopingFlag.set(true);
            if (listener != null) {
                listener.dispatchLoopStart();
            }
            // Each exception escaping Looper.loop is checked for a Choreographer frame and
            // reported, and then the loop restarts. The method has no normal return.
            while (true) {
                try {
                    Looper.loop();
                } catch (Throwable throwable) {
                    handleChoreographerCrash(Thread.currentThread(), throwable);
                    if (listener != null) {
                        listener.dispatchException(throwable);
                    }
                }
            }
        }
    }

    /**
     * Scans the stack from the outermost frame inward for Choreographer.doFrame in
     * Choreographer.java. On a match it passes the static listener to ProcessKeys.recordListener
     * when protection is active, hands the exception to callSystemHandler and returns true. A null
     * throwable or stack returns false.
     */
    private static boolean handleChoreographerCrash(Thread thread, Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        if (stackTrace == null){
            return false;
        }
        for (int index = stackTrace.length - 1; index >= 0; index--) {
            StackTraceElement element = stackTrace[index];
            if (("android.view.Choreographer".equals(element.getClassName())
                    && "Choreographer.java".equals(element.getFileName())
                    && "doFrame".equals(element.getMethodName()))) {
                if (isLooping() || bandaging) {
                    ProcessKeys.recordListener(listener);
                }
                callSystemHandler(thread, throwable);
                return true;
            }
        }
        return false;
    }
}
