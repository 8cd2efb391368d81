/*
 * Implements the network library's ALog.ILog by forwarding each call, with its tag, message and
 * optional throwable, to the matching LogDelegate level.
 */
package unnamed;

import anet.channel.util.ALog;

public final class LogAdapter2 implements ALog.ILog {
    public final void d( String tag,  String msg) {
        LogDelegate.debug(tag, msg);
    }

    public final void i( String tag,  String msg) {
        LogDelegate.info(tag, msg);
    }

    public final void w( String tag,  String msg) {
        LogDelegate.warn(tag, msg);
    }

    public final void w( String tag,  String msg, Throwable tr) {
        LogDelegate.warn(tag, msg, tr);
    }

    public final void e( String tag,  String msg) {
        LogDelegate.error(tag, msg);
    }

    public final void e( String tag,  String msg, Throwable tr) {
        LogDelegate.error(tag, msg, tr);
    }

    /**
     * Left empty; the level is not stored here, and isPrintLog reads the current level from
     * LogDelegate instead.
     */
    public final void setLogLevel(int level) {
    }

    public final boolean isValid() {
        return LogDelegate.isValid();
    }

    public final boolean isPrintLog(int level) {
        // Maps the first letter of the delegate's level to V 0, D 1, I 2, W 3, E 4 and anything
        // else 5, then prints when the requested level is at least that. For example, with level
        // W, a request of 4 prints and a request of 2 does not.
        char logLevel = LogDelegate.getLogLevel().charAt(0);
        short type;
        switch (logLevel) {
            case 'D':
                type = 1;
                break;
            case 'E':
                type = 4;
                break;
            case 'I':
                type = 2;
                break;
            case 'V':
                type = 0;
                break;
            case 'W':
                type = 3;
                break;
            default:
                type = 5;
        }

        return level >= type;
    }
}
