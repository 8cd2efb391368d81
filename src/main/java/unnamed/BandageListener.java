/*
 * Base class for the callbacks that CrashBandage invokes when it intercepts an exception.
 * Subclasses override the protected on* hooks, and CrashBandage calls only the final dispatch*
 * wrappers. Each wrapper runs its hook inside a try block, passes any Throwable to CBLog.logError,
 * prints its stack trace, and then returns a fallback, so a failing hook does not propagate into
 * the crash-handling path. The defaults mean no protection: onCrash returns false and onBandage
 * returns BandageAction.NOT.
 */
package unnamed;

import com.alibaba.android.dingtalk.crash_bandage.CBLog;
import com.alibaba.android.dingtalk.crash_bandage.interfaces.BandageAction;
import com.alibaba.android.dingtalk.crash_bandage.statistic.ViabilityResult;
import com.alibaba.android.dingtalk.crash_bandage.statistic.ViabilityType;

/**
 * 防护监听器。各 dispatch 方法会捕获回调中抛出的异常，只记录日志。
 * 防护时是在当前线程对消息队列再次循环，并非一个新的线程。
 */
public abstract class BandageListener {

    public BandageListener() {
    }

    /**
     * A hook that throws counts as false, so CrashBandage hands the exception to the previous
     * default handler instead of protecting.
     */
    final boolean dispatchCrash(Thread thread, Throwable throwable) {
        boolean crash = false;
        try {
            crash = onCrash(thread, throwable);
        } catch (Throwable error) {
            CBLog.logError(error.getLocalizedMessage(), error);
            error.printStackTrace();
        }
        return crash;
    }

    final void dispatchException(Throwable throwable) {
        try {
            onException(throwable);
        } catch (Throwable error) {
            CBLog.logError(error.getLocalizedMessage(), error);
            error.printStackTrace();
        }
    }

    final void dispatchLoopStart() {
        try {
            onLoopStart();
        } catch (Throwable error) {
            CBLog.logError(error.getLocalizedMessage(), error);
            error.printStackTrace();
        }
    }

    final void dispatchDisable(boolean disable) {
        try {
            onDisable(disable);
        } catch (Throwable error) {
            CBLog.logError(error.getLocalizedMessage(), error);
            error.printStackTrace();
        }
    }

    /**
     * Starts as NOT, so a throwing hook yields no protection. onBandage may still return null,
     * which CrashBandage also treats as no protection.
     */
    final BandageAction dispatchBandage(Thread thread, Throwable throwable) {
        BandageAction action = BandageAction.NOT;
        try {
            action = onBandage(thread, throwable);
        } catch (Throwable error) {
            CBLog.logError(error.getLocalizedMessage(), error);
            error.printStackTrace();
        }
        return action;
    }

    final void dispatchViability(ViabilityType type, ViabilityResult result, int e2eTime) {
        try {
            this.onViability(type, result, e2eTime);
        } catch (Throwable error) {
            CBLog.logError(error.getLocalizedMessage(), error);
            error.printStackTrace();
        }
    }

    /**
     * Returning true makes CrashBandage set bandaging and re-enter the message loop. On the mH
     * path it also finishes the activity of the failed message.
     */
    protected boolean onCrash(Thread thread, Throwable throwable) {
        return false;
    }

    protected void onException(Throwable throwable) {
    }

    protected void onLoopStart() {
    }

    /**
     * 禁防护状态回调
     *
     * @param traversable 禁防护状态
     */
    protected void onDisable(boolean traversable) {
    }

    /**
     * 遍历型异常触发回调
     *
     * @return 防护动作，默认 {@code BandageAction.NOT}
     */
    protected BandageAction onBandage(Thread thread, Throwable throwable) {
        return BandageAction.NOT;
    }

    /**
     * 生存状态回调。
     *
     * @param type 类型 {@link ViabilityType}
     * @param result 结果 {@link ViabilityResult}
     * @param flag 状态标记
     */
    protected void onViability(ViabilityType type, ViabilityResult result, int flag) {
    }

}
