package unnamed

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.alibaba.dingtalk.flashminutes.offline.event.IOfflineFlashMinutesEventListener
import com.alibaba.dingtalk.flashminutes.offline.event.IOfflineFlashMinutesEventService
import com.alibaba.dingtalk.flashminutes.offline.event.OfflineFlashMinutesEventCode

/**
 * Keeps the offline recording's current event code and hands each event to its subscribers.
 * Recording may start only while no call, meeting or login-out holds the microphone.
 */
class EventService : IOfflineFlashMinutesEventService {
    private val listeners = mutableListOf<IOfflineFlashMinutesEventListener>()
    private var currentCode = OfflineFlashMinutesEventCode.STATUS_OK

    override fun subcribeOfflineFlashMinutesEvent(mOfflineFlashMinutesEventListener: IOfflineFlashMinutesEventListener) {
        if (!listeners.contains(mOfflineFlashMinutesEventListener)) {
            listeners.add(mOfflineFlashMinutesEventListener)
        }
    }

    override fun unSubcribeOfflineFlashMinutesEvent(mOfflineFlashMinutesEventListener: IOfflineFlashMinutesEventListener) {
        listeners.remove(mOfflineFlashMinutesEventListener)
    }

    override fun canStartRecord(): Boolean {
        return currentCode != OfflineFlashMinutesEventCode.STATUS_TELE_ING
                && currentCode != OfflineFlashMinutesEventCode.STATUS_CONF_ING
                && currentCode != OfflineFlashMinutesEventCode.STATUS_NOT_ALLOW_RECORD
                && currentCode != OfflineFlashMinutesEventCode.STATUS_LOGIN_OUT
    }

    override fun getCurrentEventCode(): OfflineFlashMinutesEventCode {
        return currentCode
    }

    override fun notifyEvent(eventCode: OfflineFlashMinutesEventCode, errorMsg: String?) {
        currentCode = eventCode
        FlashMinutesLogger.log("OfflineFlashMinutesEventService", "notifyEvent: $eventCode")
        for (listener in listeners.toList()) {
            listener.onEventCallback(eventCode, errorMsg)
        }
    }

    override fun resetEventCode() {
        currentCode = OfflineFlashMinutesEventCode.STATUS_OK
    }

    /** The web pages of minutes hear the event as a local broadcast named by it. */
    override fun publishOfflineFlashMinutesEventToWeb(eventName: String, intent: Intent) {
        val event = Intent("com.flash.minutes.web.event.$eventName")
        intent.extras?.let { event.putExtras(it) }
        LocalBroadcastManager.getInstance(ResourceUtils4.getContext()).sendBroadcast(event)
    }

    override fun onDestroy() {
        listeners.clear()
        currentCode = OfflineFlashMinutesEventCode.STATUS_OK
    }
}
