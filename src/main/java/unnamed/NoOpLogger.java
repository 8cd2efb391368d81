/*
 * ACLog logger whose log overloads both discard the level, message and throwable.
 */
package unnamed;

import com.alibaba.android.dingtalk.anrcanary.base.log.ACLog;

/**
 * 空实现日志打印。
 */
public final class NoOpLogger implements ACLog.Logger {

    @Override
    public final void log(LogLevel level, String msg) {

    }

    @Override
    public final void log(LogLevel level, String msg, Throwable throwable) {

    }

}
