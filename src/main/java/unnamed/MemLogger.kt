/*
 * Sends each trace both to the default ILogger helper and to the logger in LooperMemTracker's
 * current config.
 */
package unnamed

import com.alibaba.doraemon.Doraemon
import com.alibaba.health.memory.monitor.base.ILogger

internal object MemLogger : ILogger {
    override fun trace(tag: String, msg: String) {
        ILogger.ILoggerHelper.defaultTrace(tag, msg)
        // The config is read on every call, so replacing it redirects later traces.
        LooperMemTracker.config.logger.trace(tag, msg)
    }

    // Only evaluates the running mode; nothing is written.
    fun debugLog(tag: String, text: String) {
        Doraemon.getRunningMode() == Doraemon.MODE_DEBUG
    }
}
