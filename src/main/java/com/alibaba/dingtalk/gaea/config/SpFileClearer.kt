/*
 * Runnable for the "dumpSp" thread that saves each named SharedPreferences file to a debug dump
 * and then reports the command through uploadAlarm.
 */
package com.alibaba.dingtalk.gaea.config

import android.content.Context

import com.alibaba.doraemon.Doraemon

import unnamed.DebugLogger

internal class SpFileClearer(
    private val spFiles: Array<String>,
    private val impl: GaeaServiceImpl,
    private val param: String
) : Runnable {
    override fun run() {
        // Starts at 1 because element 0 is the command token; empty names are skipped.
        for (i in 1 until spFiles.size) {
            val name = spFiles[i]
            if (name.isNotEmpty()) {
                // A null context skips the save, but the alarm is still sent after the loop.
                val context = Doraemon.getContext()
                context?.getSharedPreferences(spFiles[i], Context.MODE_PRIVATE)?.apply {
                    DebugLogger.saveDump(this, name)
                }
            }
        }
        impl.uploadAlarm(param)
    }

}
