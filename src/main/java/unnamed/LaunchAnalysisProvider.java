package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.dingtalk.startup.monitor.ILaunchAnalysis;

/**
 * Watches for a launch that takes too long: after LaunchBootstrap.timeoutMs without a cancel, the
 * main thread's stack is logged.
 */
public final class LaunchAnalysisProvider implements ILaunchAnalysis {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable longCost = new Runnable() {
        @Override
        public void run() {
            StringBuilder builder = new StringBuilder("launch takes longer than ").append(LaunchBootstrap.timeoutMs).append("ms:");
            LaunchRegistry.getLogger().e("launch", appendMainStack(builder).toString());
        }
    };

    /** The main thread's stack, a frame a line, after what the builder holds. */
    static StringBuilder appendMainStack(StringBuilder builder) {
        for (StackTraceElement element : Looper.getMainLooper().getThread().getStackTrace()) {
            builder.append("\n  ").append(element);
        }
        return builder;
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
