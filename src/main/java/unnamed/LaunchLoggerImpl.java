package unnamed;

import com.alibaba.dingtalk.startup.log.ILogger;

/** The launch framework's logger in the program: the program's log, module "startup". */
public final class LaunchLoggerImpl implements ILogger {
    @Override
    public void d(String tag, String msg) {
        AppLogger.debug("startup", tag + ": " + msg);
    }

    @Override
    public void i(String tag, String msg) {
        AppLogger.log("startup", tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        AppLogger.logError("startup", tag + ": " + msg);
    }
}
