/*
 * On each call, grades the Java heap and physical available rates into RuntimeMemLevel values
 * using the config thresholds. It combines the two into the more severe level. When that combined
 * level changes, it posts the old and new levels to the listeners on the main thread. The per-kind
 * levels are readable from outside, while the combined level stays private. getJavaHeapMemInfo
 * refreshes the sample only if it is stale, then builds a snapshot.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.alibaba.health.memory.monitor.RuntimeMemLevel
import java.util.concurrent.Callable

public object MemStatusMonitor : Callable<Unit> {
    var physicLevel = RuntimeMemLevel.NORMAL
        private set
    private var level = RuntimeMemLevel.NORMAL
    var javaHeapLevel = RuntimeMemLevel.NORMAL
        private set

    private val mainHandler = Handler(Looper.getMainLooper())
    private val listeners: MutableList<MemStatusListener> = mutableListOf()

    override fun call() {
        val javaHeapRate = MemInfoSampler.getJavaHeapInfo().availRate
        javaHeapLevel = levelFor(javaHeapRate, LooperMemTracker.config.javaHeapThreshold)
        val physicRate = MemInfoSampler.getPhysicMemInfo().availRate
        physicLevel = levelFor(physicRate, LooperMemTracker.config.physicThreshold)
        // Takes the worse of the two kinds: heap MODERATE with physical LOW gives LOW.
        val newLevel = when {
            javaHeapLevel == RuntimeMemLevel.CRITICAL || physicLevel == RuntimeMemLevel.CRITICAL -> RuntimeMemLevel.CRITICAL
            javaHeapLevel == RuntimeMemLevel.LOW || physicLevel == RuntimeMemLevel.LOW -> RuntimeMemLevel.LOW
            javaHeapLevel == RuntimeMemLevel.MODERATE || physicLevel == RuntimeMemLevel.MODERATE -> RuntimeMemLevel.MODERATE
            else -> RuntimeMemLevel.NORMAL
        }
        // Only a change notifies; repeating the same level does nothing. The level is updated even
        // with no listeners, so a listener added later hears only later changes.
        if (level != newLevel) {
            MemLogger.trace("MemStatusMonitor", "mem status changed from $level to $newLevel, javaHeapLevel=$javaHeapLevel, physicLevel=$physicLevel")
            // The old value is kept before being overwritten so the notifier can report both ends
            // of the change.
            val oldLevel = level
            level = newLevel
            if (listeners.isNotEmpty()) {
                mainHandler.post(MemStatusNotifier(oldLevel, newLevel))
            }
        }
    }

    fun getJavaHeapMemInfo(): AvailableMem {
        refreshIfStale()
        val javaHeapInfo = MemInfoSampler.getJavaHeapInfo()
        return AvailableMem(javaHeapInfo.maxKb, javaHeapInfo.maxKb - javaHeapInfo.usedKb, javaHeapInfo.availRate)
    }

    fun addListener(listener: MemStatusListener) {
        listeners.add(listener)
    }

    /**
     * Cut-offs are tested from smallest up, which assumes critical < low < moderate. With heap
     * defaults 0.15/0.3/0.6, a ratio of 0.4 gives MODERATE and 0.6 or more gives NORMAL.
     */
    private fun levelFor(ratio: Float, threshold: MemStatusThreshold): RuntimeMemLevel {
        return when {
            ratio < threshold.critical -> RuntimeMemLevel.CRITICAL
            ratio < threshold.low -> RuntimeMemLevel.LOW
            ratio < threshold.moderate -> RuntimeMemLevel.MODERATE
            else -> RuntimeMemLevel.NORMAL
        }
    }

    fun refreshIfStale() {
        // With an interval of 15000 ms, a refresh happens only once more than 22500 ms have passed
        // since the last one.
        if ((System.currentTimeMillis() - MemInfoSampler.lastRefreshTime()).toDouble() > LooperMemTracker.config.intervalMs.toDouble() * 1.5) {
            MemInfoSampler.refresh()
        }
    }

    private class MemStatusNotifier(private val from: RuntimeMemLevel, private val to: RuntimeMemLevel) : Runnable {
        override fun run() {
            // Runs on the main thread and iterates the live list.
            for (memStatusListener in listeners) {
                memStatusListener.onMemStatusChange(from, to)
            }
        }
    }

    /**
     * Subclasses override the no-op callback to receive level transitions.
     */
    public abstract class MemStatusListener {
        open fun onMemStatusChange(from: RuntimeMemLevel, to: RuntimeMemLevel) {
        }
    }
}
