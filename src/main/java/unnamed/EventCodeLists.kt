/*
 * Holds two process-wide lists of event codes. The network list is filled on the first
 * isNetworkEvent call that finds it empty. The pause list is filled by whichever caller first
 * finds it empty. Both getters return the live lists, so a change made by any caller is seen by
 * all others.
 */
package unnamed

import com.alibaba.dingtalk.flashminutes.offline.event.OfflineFlashMinutesEventCode

class EventCodeLists {

    companion object {

        private val networkEvents = mutableListOf<OfflineFlashMinutesEventCode>()

        private val pauseEvents = mutableListOf<OfflineFlashMinutesEventCode>()

        fun getNetworkEvents(): MutableList<OfflineFlashMinutesEventCode> {
            return networkEvents
        }

        fun getPauseEvents(): MutableList<OfflineFlashMinutesEventCode> {
            return pauseEvents
        }

        /**
         * Adds the five network codes only when the list is empty, then checks membership. If a
         * caller adds anything before the first call, the five defaults are never added.
         */
        fun isNetworkEvent(eventCode: OfflineFlashMinutesEventCode): Boolean {
            if (getNetworkEvents().isEmpty()) {
                getNetworkEvents().add(OfflineFlashMinutesEventCode.STATUS_CONNECT_FAILED)
                getNetworkEvents().add(OfflineFlashMinutesEventCode.STATUS_CONF_ING)
                getNetworkEvents().add(OfflineFlashMinutesEventCode.STATUS_TELE_ING)
                getNetworkEvents().add(OfflineFlashMinutesEventCode.STATUS_NETWORK_ERROR)
                getNetworkEvents().add(OfflineFlashMinutesEventCode.STATUS_RECONNECTING)
            }
            return getNetworkEvents().contains(eventCode)
        }
    }
}
