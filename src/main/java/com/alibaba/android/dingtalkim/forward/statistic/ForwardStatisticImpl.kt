package com.alibaba.android.dingtalkim.forward.statistic

import unnamed.AppLogger

/** Counts how forwards end. */
object ForwardStatisticImpl {
    @JvmStatic
    val instance: ForwardStatisticImpl
        get() = this

    fun onFail(code: String?, reason: String?) {
        AppLogger.log("im", "Forward", "fail $code $reason")
    }

    fun onForwardFinish() {
        AppLogger.log("im", "Forward", "finish")
    }
}
