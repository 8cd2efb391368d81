/*
 * Event hub contract: listeners subscribe, notifyEvent publishes a code with an optional error
 * message, and the current code can be read or reset. It can also forward a named event with an
 * Intent to the web side.
 */
package com.alibaba.dingtalk.flashminutes.offline.event

import android.content.Intent

interface IOfflineFlashMinutesEventService {
    fun subcribeOfflineFlashMinutesEvent(mOfflineFlashMinutesEventListener: IOfflineFlashMinutesEventListener)
    fun unSubcribeOfflineFlashMinutesEvent(mOfflineFlashMinutesEventListener: IOfflineFlashMinutesEventListener)
    fun canStartRecord(): Boolean
    fun getCurrentEventCode(): OfflineFlashMinutesEventCode
    fun notifyEvent(eventCode: OfflineFlashMinutesEventCode, errorMsg: String?)
    fun resetEventCode()
    fun publishOfflineFlashMinutesEventToWeb(eventName: String, intent: Intent)
    fun onDestroy()

    object EventNotifier {
        // @JvmStatic lets Java call sendEvent on EventNotifier directly, and it always notifies
        // with a null error message.
        @JvmStatic
        fun sendEvent(notifier: IOfflineFlashMinutesEventService, code: OfflineFlashMinutesEventCode) {
            notifier.notifyEvent(eventCode = code, errorMsg = null)
        }
    }
}
