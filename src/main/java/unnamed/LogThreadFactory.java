/*
 * Supplies threads for the log executor and gives each one the same fixed name, so forwarded-log
 * work is identifiable.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class LogThreadFactory implements ThreadFactory {
    LogThreadFactory(LogChannelCallback callback) {
        this.callback = callback;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "multi-owtLog-executor");
    }

    final LogChannelCallback callback;
}
