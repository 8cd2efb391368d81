/*
 * Keeps a single repeating check loop on a Handler: each pass refreshes the memory sample through
 * MemInfoSampler, runs every registered Callable, then schedules the next pass. startLooper posts
 * the first pass after 5000 ms. Each later pass waits intervalMs. Going to the background sets
 * isStopped and removes the pending pass, and coming back to the foreground starts it again. While
 * handler is null, every post and remove is a no-op, so no loop runs.
 */
package unnamed

import android.os.Handler
import com.alibaba.doraemon.lifecycle.APPStateListener
import com.alibaba.doraemon.lifecycle.LifecycleMonitor
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

public object LooperMemTracker : APPStateListener, Callable<Unit> {
    var config: MonitorConfig = MonitorConfig.Builder().build()

    var lifecycleMonitor: LifecycleMonitor? = null
    var handler: Handler? = null

    private val looperTask = LooperCheckTask()
    @Volatile
    private var isStopped: Boolean = true
    val running = AtomicBoolean(false)
    /**
     * Only this value spaces the passes; MemStatusMonitor's staleness check reads
     * config.intervalMs instead, so the two are set separately.
     */
    var intervalMs: Long = 15000L

    private val callables: MutableList<Callable<Unit>> = mutableListOf()

    override fun call() {
        runCallables()
    }

    fun addCallable(callable: Callable<Unit>) {
        // The add is posted to the handler rather than done directly, so the list changes on the
        // thread that iterates it in runCallables.
        handler?.post { callables.add(callable) }
    }

    fun runCallables() {
        MemInfoSampler.refresh()
        for (service in callables) {
            service.call()
        }
    }

    fun startLooper() {
        // Returns if a loop is already live, so a second start cannot create a parallel chain of
        // passes.
        if (!isStopped) return
        handler?.removeCallbacks(looperTask)
        handler?.postDelayed(looperTask, 5000L)
        isStopped = false
    }

    override fun onEnterBackground() {
        MemLogger.trace("LooperMemTracker", "onEnterBackground and stopLooper")
        // The flag is set before removing the pending pass, so a pass that is already running sees
        // it at its check and does not repost.
        isStopped = true
        handler?.removeCallbacks(looperTask)
    }

    override fun onEnterForeground() {
        MemLogger.trace("LooperMemTracker", "onEnterForeground and startLooper")
        startLooper()
    }

    private class LooperCheckTask : Runnable {
        override fun run() {
            runCallables()
            // The stop check comes after the callables, so the pass in progress finishes its work
            // but stops the chain.
            if (isStopped) return
            handler?.removeCallbacks(this)
            handler?.postDelayed(this, intervalMs)
        }
    }
}
