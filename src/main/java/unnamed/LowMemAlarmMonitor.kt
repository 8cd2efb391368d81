/*
 * On each call, while any alarm listener is registered, compares the Java heap and physical
 * available rates with config.lowMemThreshold. It posts an alarm task to the main thread for each
 * kind that is low. Java heap uses level 1 for low and 5 for very low, physical uses 10 and 15,
 * and 0 means no alarm. Each task carries an AvailableMem snapshot taken at classification time
 * together with its level.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Callable

object LowMemAlarmMonitor : Callable<Unit> {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Read both on the calling thread, where the emptiness gate sits, and on the main thread
     * inside the posted tasks.
     */
    val alarmListeners = mutableListOf<Any>()

    /** The monitor, as Java callers name it. */
    @JvmField
    val instance: LowMemAlarmMonitor = this

    override fun call() {
        if (alarmListeners.isNotEmpty()) {
            val javaHeapRate = MemInfoSampler.getJavaHeapInfo().availRate
            val level = when {
                // The very-low bound is tested first because it is the smaller one: with the
                // defaults 0.15 and 0.25, a rate of 0.2 gives 1 and 0.1 gives 5.
                javaHeapRate < LooperMemTracker.config.lowMemThreshold.javaHeapVeryLow -> 5
                javaHeapRate < LooperMemTracker.config.lowMemThreshold.javaHeapLow -> 1
                else -> 0
            }
            if (level == 1 || level == 5) {
                val javaHeapInfo = MemInfoSampler.getJavaHeapInfo()
                // availKb is rebuilt as max minus used, so the snapshot's usedKb equals the heap's
                // usedKb: max 262144 with used 200000 gives avail 62144.
                val memInfo = AvailableMem(javaHeapInfo.maxKb, javaHeapInfo.maxKb - javaHeapInfo.usedKb, javaHeapInfo.availRate)
                MemLogger.trace("LowMemAlarmMonitor", "javaHeap low memory level = $level, memInfo = $memInfo")
                // Posting puts the alarm work on the main looper instead of the thread that runs
                // the sampling pass.
                mainHandler.post(JavaHeapAlarmTask(memInfo, level))
            }
            val physicRate = MemInfoSampler.getPhysicMemInfo().availRate
            val physicLevel = when {
                // Same ordering as the heap check; the default bounds are 0.15 for very low and
                // 0.25 for low.
                physicRate < LooperMemTracker.config.lowMemThreshold.physicVeryLow -> 15
                physicRate < LooperMemTracker.config.lowMemThreshold.physicLow -> 10
                else -> 0
            }
            if (physicLevel == 10 || physicLevel == 15) {
                val memInfo = getPhysicMemInfo()
                MemLogger.trace("LowMemAlarmMonitor", "physic low memory level = $physicLevel, memInfo = $memInfo")
                mainHandler.post(PhysicMemAlarmTask(memInfo, physicLevel))
            }
        }
    }

    @JvmStatic
    fun getPhysicMemInfo(): AvailableMem {
        val physicInfo = MemInfoSampler.getPhysicMemInfo()
        return AvailableMem(physicInfo.totalKb, physicInfo.availKb, physicInfo.availRate)
    }

    private class JavaHeapAlarmTask(private val availableMem: AvailableMem, private val level: Int) : Runnable {
        override fun run() {
            // Walks the registered listeners without invoking any callback on them.
            for (it in alarmListeners) {
            }
        }
    }

    private class PhysicMemAlarmTask(private val availableMem: AvailableMem, private val level: Int) : Runnable {
        override fun run() {
            // Walks the registered listeners without invoking any callback on them.
            for (it in alarmListeners) {
            }
        }
    }
}
