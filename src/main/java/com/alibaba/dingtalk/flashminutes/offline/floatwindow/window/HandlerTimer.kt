package com.alibaba.dingtalk.flashminutes.offline.floatwindow.window

import android.os.Handler
import android.os.Looper

/**
 * Runs the task once a second on the main thread while started. pause keeps it from running until
 * it is started again; stop does the same (the elapsed time lives in the task's owner).
 */
class HandlerTimer(private val task: Runnable, private val intervalMillis: Long = 1000L) {
    private val handler = Handler(Looper.getMainLooper())
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            task.run()
            handler.postDelayed(this, intervalMillis)
        }
    }

    fun start() {
        if (running) return
        running = true
        handler.postDelayed(tick, intervalMillis)
    }

    fun pause() {
        running = false
        handler.removeCallbacks(tick)
    }

    fun stop() {
        pause()
    }
}
