package com.alibaba.dingtalk.flashminutes.offline.sync

/**
 * Keeps the transcript results an offline recording gets back until they are shown.
 */
interface IOfflineFlashMinutesSyncResultService {
    fun onDestroy()
}
