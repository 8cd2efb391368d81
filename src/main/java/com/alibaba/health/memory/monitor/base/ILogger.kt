/*
 * Defines the trace callback that memory monitoring reports through; MonitorHealthImpl supplies
 * one that forwards to TraceUtils.
 */
package com.alibaba.health.memory.monitor.base

import com.alibaba.doraemon.Doraemon

interface ILogger {
    fun trace(tag: String, msg: String)

    object ILoggerHelper {
        @JvmStatic
        fun defaultTrace(tag: String, msg: String) {
            Doraemon.getRunningMode()
        }
    }
}
