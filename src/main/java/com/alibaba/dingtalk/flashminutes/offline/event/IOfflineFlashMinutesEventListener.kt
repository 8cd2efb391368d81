/*
 * Receives each event code together with an optional error message.
 */
package com.alibaba.dingtalk.flashminutes.offline.event

interface IOfflineFlashMinutesEventListener {
    fun onEventCallback(eventCode: OfflineFlashMinutesEventCode, errorMsg: String?)
}
