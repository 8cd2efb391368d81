/*
 * Holds a lazily created singleton and the tolerance lookup and logger used by the fd check task.
 * The tolerance comes from the general/fd_monitor_tolerate config string, with 700 passed as the
 * default.
 */
package unnamed;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import java.util.concurrent.ScheduledExecutorService;

public final class FdMonitor {
    public boolean enabled;
    public ScheduledExecutorService scheduler;

    public static final class InstanceHolder {
        /**
         * Holder idiom: the JVM creates INSTANCE on first use of InstanceHolder, and class
         * initialization makes that thread-safe.
         */
        private static final FdMonitor INSTANCE = new FdMonitor();

        private InstanceHolder() {
        }

        public static FdMonitor getInstance() {
            return INSTANCE;
        }
    }

    public static int getFdTolerance() {
        String tol = MainModuleInterface.getInstance().getString("general", "fd_monitor_tolerate", "");
        return NumberUtils.parseInt(tol, 700);
    }

    public static void log(String msg) {
        AppLogger.log("fd_monitor", "FDMonitor", msg);
    }
}
