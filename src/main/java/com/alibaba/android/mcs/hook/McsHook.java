/*
 * Raises the process's open-file-descriptor limit and installs native hooks on fd-set checks and
 * on the process killing itself, all through the mcshook native library. Each public entry point
 * first checks its own static flag, so once it has succeeded, later calls return at once. The
 * hooks also need initByteHook, which requires API 21 or later, loads the library through
 * initMcsHook and runs the native hook setup only once. Native code reports back through
 * onFdCheckFail and onMethodHooked, which forward to the optional Logger and MethodHookCallback
 * and dump the current stack.
 */
package com.alibaba.android.mcs.hook;

import android.os.Build;
import android.util.Log;

/**
 * <pre>
 * hook for mcs sdk
 * provides ability to:
 * 1.increase the fd limit(maximum 2048)
 * 2.hook the fd check in android 5.x-7.x
 * 3.hook self-process killing
 * </pre>
 */
public class McsHook {

    private static final String TAG = "McsHook";

    /**
     * Upper bound for the new limit: a larger max value is clamped down to this before modifyFd is
     * called.
     */
    private static final int TARGET_FD_LIMIT = 2048;
    // whether mcshook.so has been loaded successfully
    private static boolean sInited = false;
    /**
     * Set only after initByteHookNative has run, which happens only after the library has loaded.
     */
    private static boolean sByteHookInited = false;
    private static boolean sFdLimitIncreased = false;
    private static boolean sFdChkHooked = false;
    private static boolean sSelfProcessKillingHooked = false;

    public interface Logger {
        void log(String log);
    }

    private static Logger sLogger = null;

    public interface MethodHookCallback {
        void onMethodHook(String method, String caller, String callersName);
    }

    private static MethodHookCallback sMethodHookCallback = null;

    public static void setLogger(Logger logger) {
        sLogger = logger;
    }

    public static void setMethodHookCallback(MethodHookCallback callback) {
        sMethodHookCallback = callback;
    }

    /**
     * If the load fails, this returns false without setting sInited, so the next caller tries
     * System.loadLibrary again.
     */
    private static boolean initMcsHook() {
        if (sInited) {
            return true;
        }
        log("init mcs hook ");
        try {
            System.loadLibrary("mcshook");
        } catch (Throwable e) {
            e.printStackTrace();
            log("load failed" + e.getMessage());
            return false;
        }
        sInited = true;
        return true;
    }

    /**
     * The order matters: the version checks reject API levels below 21 before the library is
     * touched, and the native setup runs once with mode 0 and debug off.
     */
    private static boolean initByteHook() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            log("byte hook not supported, need android 4.1 at lease");
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            log("byte hook may have compat issue in 4.x, skip it");
            return false;
        }
        if (!initMcsHook()) {
            log("mcs hook not initialised yet");
            return false;
        }
        if (sByteHookInited) {
            return true;
        }
        initByteHookNative(0, false);
        sByteHookInited = true;
        return true;
    }

    /**
     * increase the fd limit(maximum 2048)
     */
    public static void increaseFdLimit() {
        if (sFdLimitIncreased) {
            return;
        }
        log("increase fd limit");
        if (!initMcsHook()) {
            log("mcs hook not initialised yet");
            return;
        }
        int curRlimit = getCurFd();
        int maxRlimit = getMaxFd();
        log("cur fd limit " + curRlimit);
        log("max fd limit " + maxRlimit);
        // cap the new limit at TARGET_FD_LIMIT
        if (maxRlimit > TARGET_FD_LIMIT) {
            maxRlimit = TARGET_FD_LIMIT;
        }
        // Example: cur 1024 and max 4096 give a clamped max of 2048, so modifyFd(2048) runs. If
        // cur is already 2048 or more, nothing is changed and the flag stays false, so a later
        // call checks again.
        if (curRlimit < maxRlimit) {
            // The flag is set whatever ret is, so a failed change is not retried.
            int ret = modifyFd(maxRlimit);
            log("modify fd limit to " + maxRlimit + ", result = " + ret);
            sFdLimitIncreased = true;
        }
    }

    /**
     * hook the fd check in android 5.x-7.x
     */
    public static void hookFDCheck() {
        // only applied on android 5.x - 7.x
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The check admits API 21 through 25 and runs before the flag check.
            log("skip hookFDCheck with OS version out of 5.x-7.x");
            return;
        }
        if (sFdChkHooked) {
            return;
        }
        log("hook fd check");
        if (!initByteHook()) {
            log("byte hook not initialised yet");
            return;
        }
        // The flag is set only after the native call returns.
        hookFDCheckNative();
        sFdChkHooked = true;
    }

    static native void hookFDCheckNative();

    /**
     * hook self-process killing
     */
    public static void hookSelfProcessKilling() {
        if (sSelfProcessKillingHooked) {
            return;
        }
        log("hook self process kill");
        if (!initByteHook()) {
            log("byte hook not initialised yet");
            return;
        }
        hookSelfProcessKillingNative();
        sSelfProcessKillingHooked = true;
    }

    static native void hookSelfProcessKillingNative();

    /**
     * Forwards only if hookSelfProcessKilling has already succeeded in this process. Otherwise it
     * only logs.
     */
    public static void setHookSelfProcessKillingWorking(boolean working, String reason) {
        if (!sSelfProcessKillingHooked) {
            log("self process kill not hooked yet");
            return;
        }
        setHookSelfProcessKillingWorkingNative(working, reason);
    }

    static native void setHookSelfProcessKillingWorkingNative(boolean working, String reason);

    public static void mockFdSetChk() {
        mockFdChk(0);
    }

    public static void mockFdClrChk() {
        mockFdChk(1);
    }

    public static void mockFdIssetChk() {
        mockFdChk(2);
    }

    /**
     * Receives 0, 1 or 2 from mockFdSetChk, mockFdClrChk and mockFdIssetChk. It goes through
     * initByteHook so the library and hook layer are ready before the native call.
     */
    static void mockFdChk(int fdsetType) {
        if (!initByteHook()) {
            log("byte hook not initialised yet");
            return;
        }
        mockFdChkNative(fdsetType);
    }

    static native void mockFdChkNative(int chkType);

    /**
     * Unlike the mock fd checks, mockKill and mockExit run no init step. Another entry point must
     * already have loaded the library, or the call throws UnsatisfiedLinkError.
     */
    public static native void mockKill(int sig);

    public static native void mockExit(int status);

    static native int getCurFd();

    static native int getMaxFd();

    static native int modifyFd(int maxFd);

    static native void initByteHookNative(int mode, boolean debug);

    /**
     * called from native when an fd check fails
     */
    static void onFdCheckFail(String fdsetType, int fd, String caller, String callerSym) {
        String info = "onFdCheckFail(" + fdsetType + ") " + fd + ", " + caller + ", " + callerSym;
        log(info);
        logStack();
    }

    /**
     * called from native when a hooked method is invoked
     */
    static void onMethodHooked(String method, String caller, String callerSym) {
        String info = "onMethodHooked, method = " + method + ", callerSo = " + caller + ", callerSymbol = " + callerSym;
        log(info);
        // The callback runs on the thread native code called from, before the stack dump.
        if (sMethodHookCallback != null) {
            sMethodHookCallback.onMethodHook(method, caller, callerSym);
        }
        logStack();
    }

    /**
     * Messages are dropped when no Logger is set.
     */
    static void log(String log) {
        if (sLogger != null) {
            sLogger.log(log);
        }
    }

    static void logStack() {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            sb.append(element).append("\n");
        }
        String info = sb.toString();
        // Written to Logcat at error level even without a Logger, and then also handed to the
        // Logger.
        Log.e(TAG, info);
        log(info);
    }
}
