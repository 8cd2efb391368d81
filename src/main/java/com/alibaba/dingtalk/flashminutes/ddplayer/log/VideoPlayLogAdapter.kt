/*
 * A log adapter that passes every info log to BaseLogAdapter unchanged; messages containing
 * "[monitorDataSource]" are matched, but nothing extra is done with them.
 */
package com.alibaba.dingtalk.flashminutes.ddplayer.log

import unnamed.BaseLogAdapter

class VideoPlayLogAdapter : BaseLogAdapter() {
    companion object {}
    interface ILogInfo {
        fun onLogi(logInfo: String?)
    }
    override fun onLogi(tag: String?, msg: String?) {
        super.onLogi(tag, msg)
        msg?.let {
            // 监控数据源日志暂不做处理
            if (msg.contains("[monitorDataSource]")) {
            }
        }
    }
}
