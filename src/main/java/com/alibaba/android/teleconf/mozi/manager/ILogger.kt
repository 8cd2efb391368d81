package com.alibaba.android.teleconf.mozi.manager

/**
 * 日志打印接口
 */
interface ILogger {
    /**
     * msg is nullable, so implementations must accept null.
     */
    fun log(msg: String?)
}
