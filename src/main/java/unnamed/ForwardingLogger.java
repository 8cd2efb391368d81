/*
 * OwtLog logger that echoes each non-debug message to the WebRTC log and then hands it to an
 * executor. The executor writes it over an IPC channel through LogWriteTask. LogChannelCallback
 * installs this logger once the log channel connects.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

import org.webrtc.mozi.Logging;

import owt.base.ipc.IPCClient;
import owt.base.log.OwtLog;

final class ForwardingLogger implements OwtLog.Logger {
    ForwardingLogger(LogChannelCallback callback, ScheduledExecutorService executor, IPCClient client) {
        this.channelCallback = callback;
        this.executor = executor;
        this.client = client;
    }

    @Override
    public void log(LogType logType, LogLevel logLevel, String tag, String message) {
        if (LogLevel.Debug == logLevel) {
            return;
        }

        // Info goes to local debug output; a level with no case prints nothing here but is still
        // forwarded.
        switch (logLevel) {
            case Info:
            case Debug:
                Logging.d(tag, message);
                break;
            case Error:
                Logging.e(tag, message);
                break;
            case Warning:
                Logging.w(tag, message);
                break;
        }

        // Queued rather than written inline, so the caller does not wait on the IPC write; with
        // the single-thread executor from LogChannelCallback, messages go out in submission order.
        executor.execute(new LogWriteTask(this, tag, message));
    }

    final LogChannelCallback channelCallback;
    final ScheduledExecutorService executor;
    final IPCClient client;
}
