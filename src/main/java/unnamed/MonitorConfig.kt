/*
 * Holds the monitor settings that LooperMemTracker exposes to the other monitors. Builder fills
 * each unset field with a default. The logger falls back to one that only does the default trace.
 * Heap thresholds fall back to 0.15/0.3/0.6, and physical thresholds are chosen by the device RAM
 * level. lowMemThreshold always starts from its defaults, since Builder has no setter for it.
 */
package unnamed

import com.alibaba.health.memory.monitor.DeviceRamLevel
import com.alibaba.health.memory.monitor.base.ILogger

public class MonitorConfig private constructor(
    var intervalMs: Long,
    internal var logger: ILogger,
    var lowMemThreshold: LowMemThreshold,
    var javaHeapThreshold: MemStatusThreshold,
    var physicThreshold: MemStatusThreshold
) {
    class Builder() {
        private var logger: ILogger? = null
        @JvmField
        var intervalMs: Long = 15000L
        @JvmField
        var javaHeapThreshold: MemStatusThreshold? = null
        @JvmField
        var physicThreshold: MemStatusThreshold? = null

        /**
         * Returns the builder so calls can be chained before build.
         */
        fun setLogger(log: ILogger): Builder {
            this.logger = log
            return this
        }

        fun build(): MonitorConfig {
            val defaultLogger: ILogger = logger ?: DefaultLogger()
            val defaultLowMemThreshold = LowMemThreshold()
            val defaultJavaHeapThreshold = javaHeapThreshold ?: MemStatusThreshold(0.15f, 0.3f, 0.6f)
            // Lower-RAM devices get higher cut-offs: at 10% available, a LOW device grades LOW
            // (below 0.16), while a HIGH device grades MODERATE (not below 0.1, but below 0.15).
            val defaultPhysicThreshold = physicThreshold ?: when (DeviceRamLevel.getRamLevel()) {
                DeviceRamLevel.LOW -> MemStatusThreshold(0.08f, 0.16f, 0.24f)
                DeviceRamLevel.MEDIUM -> MemStatusThreshold(0.06f, 0.12f, 0.18f)
                DeviceRamLevel.HIGH -> MemStatusThreshold(0.05f, 0.1f, 0.15f)
            }
            return MonitorConfig(
                intervalMs,
                defaultLogger,
                defaultLowMemThreshold,
                defaultJavaHeapThreshold,
                defaultPhysicThreshold
            )
        }

        private class DefaultLogger : ILogger {
            override fun trace(tag: String, msg: String) {
                ILogger.ILoggerHelper.defaultTrace(tag, msg)
            }
        }

        companion object
    }
}
