package unnamed;

import com.alibaba.android.dingtalk.videokit.base.sdk.LogAdapter;
import com.alibaba.doraemon.Doraemon;

/**
 * Forwards video kit log calls to the live logger: info, warn and error always, debug only in
 * debug run mode or after setDebugEnabled(true), and verbose never.
 */
public class LiveLogAdapter implements LogAdapter {
    /**
     * Volatile so a change made on one thread is seen by logging on other threads.
     */
    private static volatile boolean debugEnabled = false;

    @Override
    public void onLogi(String tag, String msg) {
        LogHelper.logLive(tag, msg);
    }

    @Override
    public void onLogw(String tag, String msg) {
        LogHelper.logLive(tag, msg);
    }

    @Override
    public void onLoge(String tag, String msg) {
        LogHelper.logLive(tag, msg);
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    @Override
    public void onLogd(String tag, String msg) {
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG || debugEnabled) {
            LogHelper.logLive(tag, msg);
        }
    }

    @Override
    public void onLogv(String tag, String msg) {
    }
}
